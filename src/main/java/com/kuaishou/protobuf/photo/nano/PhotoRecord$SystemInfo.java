/*
 * Records paired start and finish readings as optional field 10 of PhotoRecord$Record: four
 * doubles for CPU and memory, four ints for battery temperature and level, and two charging flags.
 * Each value is written only when it differs from its default: doubles by raw bit pattern, ints by
 * != 0, flags only when true. computeSerializedSize mirrors writeTo, so the length prefix the
 * parent writes is exact. mergeFrom overwrites each field with its last occurrence. Because the
 * parent reuses one instance across repeated field-10 entries, values absent from a later entry
 * survive from an earlier one.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

@SuppressWarnings("all")
public final class PhotoRecord$SystemInfo  extends MessageNano   {
    static private volatile PhotoRecord$SystemInfo[] _emptyArray;
    /**
     * Shared zero-length array built once under the library lock; the volatile field makes the
     * unlocked check see it fully built.
     */
    static public PhotoRecord$SystemInfo[] emptyArray() {
        // Lazily initializes the empty array
        if(_emptyArray==null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                if(_emptyArray==null) {
                    _emptyArray=new PhotoRecord$SystemInfo[0];
                }
            }
        } 
        return _emptyArray;
    }
  /**
   * Fields 1 to 4 are fixed 64-bit doubles, each costing 9 bytes when non-zero; -0.0D is written
   * because its bits differ from 0.0D.
   */
  public double recordStartCpuUtilization;
  public double recordFinishCpuUtilization;
  public double recordStartUsedMem;
  public double recordFinishUsedMem;
  /**
   * Fields 5 to 8 are int32 varints. A reading of 0 is never written, and a negative one takes ten
   * value bytes.
   */
  public int recordStartBatteryTemperature;
  public int recordFinishBatteryTemperature;
  public int recordStartBatteryLevel;
  public int recordFinishBatteryLevel;
  /**
   * Flags are written only when true, so false and absent parse the same.
   */
  public boolean recordStartIsCharging;
  public boolean recordFinishIsCharging;

  public PhotoRecord$SystemInfo() {
    super();
    clear();
  }

  public PhotoRecord$SystemInfo clear() {
    recordStartCpuUtilization = 0.0D;
    recordFinishCpuUtilization = 0.0D;
    recordStartUsedMem = 0.0D;
    recordFinishUsedMem = 0.0D;
    recordStartBatteryTemperature = 0;
    recordFinishBatteryTemperature = 0;
    recordStartBatteryLevel = 0;
    recordFinishBatteryLevel = 0;
    recordStartIsCharging = false;
    recordFinishIsCharging = false;
    // -1 discards any size cached before the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    // Every double comparison uses bits, so NaN is written while positive zero is omitted.
    if(Double.doubleToLongBits(this.recordStartCpuUtilization)!=Double.doubleToLongBits(0.0D)) {
      output.writeDouble(1,this.recordStartCpuUtilization);
    }
    if(Double.doubleToLongBits(this.recordFinishCpuUtilization)!=Double.doubleToLongBits(0.0D)) {
      output.writeDouble(2,this.recordFinishCpuUtilization);
    }
    if(Double.doubleToLongBits(this.recordStartUsedMem)!=Double.doubleToLongBits(0.0D)) {
      output.writeDouble(3,this.recordStartUsedMem);
    }
    if(Double.doubleToLongBits(this.recordFinishUsedMem)!=Double.doubleToLongBits(0.0D)) {
      output.writeDouble(4,this.recordFinishUsedMem);
    }
    if(this.recordStartBatteryTemperature!=0) {
      output.writeInt32(5,this.recordStartBatteryTemperature);
    }
    if(this.recordFinishBatteryTemperature!=0) {
      output.writeInt32(6,this.recordFinishBatteryTemperature);
    }
    if(this.recordStartBatteryLevel!=0) {
      output.writeInt32(7,this.recordStartBatteryLevel);
    }
    if(this.recordFinishBatteryLevel!=0) {
      output.writeInt32(8,this.recordFinishBatteryLevel);
    }
    if(this.recordStartIsCharging!=false) {
      output.writeBool(9,this.recordStartIsCharging);
    }
    if(this.recordFinishIsCharging!=false) {
      output.writeBool(10,this.recordFinishIsCharging);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size=super.computeSerializedSize();
    // Example: with only recordStartCpuUtilization = 0.5 and recordStartIsCharging = true set, the
    // size is 9 + 2 = 11 bytes, matching what writeTo emits.
    if(Double.doubleToLongBits(this.recordStartCpuUtilization)!=Double.doubleToLongBits(0.0D)) {
      size+=CodedOutputByteBufferNano.computeDoubleSize(1,this.recordStartCpuUtilization);
    }
    if(Double.doubleToLongBits(this.recordFinishCpuUtilization)!=Double.doubleToLongBits(0.0D)) {
      size+=CodedOutputByteBufferNano.computeDoubleSize(2,this.recordFinishCpuUtilization);
    }
    if(Double.doubleToLongBits(this.recordStartUsedMem)!=Double.doubleToLongBits(0.0D)) {
      size+=CodedOutputByteBufferNano.computeDoubleSize(3,this.recordStartUsedMem);
    }
    if(Double.doubleToLongBits(this.recordFinishUsedMem)!=Double.doubleToLongBits(0.0D)) {
      size+=CodedOutputByteBufferNano.computeDoubleSize(4,this.recordFinishUsedMem);
    }
    if(this.recordStartBatteryTemperature!=0) {
      size+=CodedOutputByteBufferNano.computeInt32Size(5,this.recordStartBatteryTemperature);
    }
    if(this.recordFinishBatteryTemperature!=0) {
      size+=CodedOutputByteBufferNano.computeInt32Size(6,this.recordFinishBatteryTemperature);
    }
    if(this.recordStartBatteryLevel!=0) {
      size+=CodedOutputByteBufferNano.computeInt32Size(7,this.recordStartBatteryLevel);
    }
    if(this.recordFinishBatteryLevel!=0) {
      size+=CodedOutputByteBufferNano.computeInt32Size(8,this.recordFinishBatteryLevel);
    }
    if(this.recordStartIsCharging!=false) {
      size+=CodedOutputByteBufferNano.computeBoolSize(9,this.recordStartIsCharging);
    }
    if(this.recordFinishIsCharging!=false) {
      size+=CodedOutputByteBufferNano.computeBoolSize(10,this.recordFinishIsCharging);
    }
    return size;
  }

  @Override
  public PhotoRecord$SystemInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    for (;;) {
      int tag=input.readTag();
      switch (tag) {
        case 0: {
          return this;
        }
        default: {
          // Unknown tags are skipped and not stored; a false result ends parsing early.
          if(!WireFormatNano.parseUnknownField(input,tag)) {
            return this;
          }
          break;
        }

        // Tag 9 = 1 << 3 | 1, a fixed 64-bit double; tags 17, 25 and 33 follow for fields 2 to 4.
        case 9: {
          this.recordStartCpuUtilization=input.readDouble();
          break;
        }

        case 17: {
          this.recordFinishCpuUtilization=input.readDouble();
          break;
        }

        case 25: {
          this.recordStartUsedMem=input.readDouble();
          break;
        }

        case 33: {
          this.recordFinishUsedMem=input.readDouble();
          break;
        }

        // Tag 40 = 5 << 3 | 0, a varint; tags 48, 56 and 64 follow for fields 6 to 8.
        case 40: {
          this.recordStartBatteryTemperature=input.readInt32();
          break;
        }

        case 48: {
          this.recordFinishBatteryTemperature=input.readInt32();
          break;
        }

        case 56: {
          this.recordStartBatteryLevel=input.readInt32();
          break;
        }

        case 64: {
          this.recordFinishBatteryLevel=input.readInt32();
          break;
        }

        // Tag 72 = 9 << 3 | 0 and tag 80 = 10 << 3 | 0, both bool varints.
        case 72: {
          this.recordStartIsCharging=input.readBool();
          break;
        }

        case 80: {
          this.recordFinishIsCharging=input.readBool();
          break;
        }
      }
    }
  }

  /**
   * Parses a whole byte array into a new instance; malformed data raises
   * InvalidProtocolBufferNanoException.
   */
  static public PhotoRecord$SystemInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new PhotoRecord$SystemInfo(),data);
  }

  static public PhotoRecord$SystemInfo parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    return new PhotoRecord$SystemInfo().mergeFrom(input);
  }
}

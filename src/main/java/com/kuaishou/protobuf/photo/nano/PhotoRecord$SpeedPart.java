/*
 * Holds a long start, a long duration and a float scale as repeated field 19 of
 * PhotoRecord$Record. writeTo skips zero longs and a scale whose bits equal positive 0.0F.
 * computeSerializedSize uses the same tests, so the parent's length prefix fits. mergeFrom reads
 * until input ends and keeps the last value of each field.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

@SuppressWarnings("all")
public final class PhotoRecord$SpeedPart  extends MessageNano   {
    static private volatile PhotoRecord$SpeedPart[] _emptyArray;
    static public PhotoRecord$SpeedPart[] emptyArray() {
        // Lazily initializes the empty array
        if(_emptyArray==null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                if(_emptyArray==null) {
                    _emptyArray=new PhotoRecord$SpeedPart[0];
                }
            }
        } 
        return _emptyArray;
    }
  public long start;
  public long duration;
  /**
   * A scale of 0.0F is never written, so after parsing it cannot be told apart from one never set.
   */
  public float scale;

  public PhotoRecord$SpeedPart() {
    super();
    clear();
  }

  public PhotoRecord$SpeedPart clear() {
    start = 0L;
    duration = 0L;
    scale = 0.0F;
    // -1 forces the size to be recomputed after the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if(this.start!=0L) {
      output.writeInt64(1,this.start);
    }
    if(this.duration!=0L) {
      output.writeInt64(2,this.duration);
    }
    // -0.0F differs in bits and is written. Example: scale = 2.0F adds 5 bytes, one tag byte and
    // four value bytes.
    if(Float.floatToIntBits(this.scale)!=Float.floatToIntBits(0.0F)) {
      output.writeFloat(3,this.scale);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size=super.computeSerializedSize();
    if(this.start!=0L) {
      size+=CodedOutputByteBufferNano.computeInt64Size(1,this.start);
    }
    if(this.duration!=0L) {
      size+=CodedOutputByteBufferNano.computeInt64Size(2,this.duration);
    }
    if(Float.floatToIntBits(this.scale)!=Float.floatToIntBits(0.0F)) {
      size+=CodedOutputByteBufferNano.computeFloatSize(3,this.scale);
    }
    return size;
  }

  @Override
  public PhotoRecord$SpeedPart mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    for (;;) {
      int tag=input.readTag();
      switch (tag) {
        case 0: {
          return this;
        }
        default: {
          // Skipped tags are not kept; a false result returns early.
          if(!WireFormatNano.parseUnknownField(input,tag)) {
            return this;
          }
          break;
        }

        case 8: {
          this.start=input.readInt64();
          break;
        }

        case 16: {
          this.duration=input.readInt64();
          break;
        }

        // Tag 29 = 3 << 3 | 5, a fixed 32-bit float.
        case 29: {
          this.scale=input.readFloat();
          break;
        }
      }
    }
  }

  static public PhotoRecord$SpeedPart parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new PhotoRecord$SpeedPart(),data);
  }

  static public PhotoRecord$SpeedPart parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    return new PhotoRecord$SpeedPart().mergeFrom(input);
  }
}

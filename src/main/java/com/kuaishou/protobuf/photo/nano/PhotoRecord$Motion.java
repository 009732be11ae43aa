/*
 * Stores one sample as an element of PhotoRecord$Record's repeated field 18: twelve doubles for
 * acceleration, attitude, gravity and rate along X, Y and Z, plus a long focus value. Every double
 * is compared with 0.0D by raw bit pattern, so only positive zero counts as unset and is omitted.
 * writeTo and computeSerializedSize run the same tests in the same order, and they must agree
 * because the parent writes the computed size as the length prefix. mergeFrom accepts fields in
 * any order and keeps the last value seen for each.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

@SuppressWarnings("all")
public final class PhotoRecord$Motion  extends MessageNano   {
    static private volatile PhotoRecord$Motion[] _emptyArray;
    /**
     * Returns the single shared zero-length array that PhotoRecord$Record.clear() assigns to
     * motion.
     */
    static public PhotoRecord$Motion[] emptyArray() {
        // Lazily initializes the empty array
        if(_emptyArray==null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                if(_emptyArray==null) {
                    _emptyArray=new PhotoRecord$Motion[0];
                }
            }
        } 
        return _emptyArray;
    }
  /**
   * Fields 1 to 12 are fixed 64-bit on the wire. Each non-zero double costs 9 bytes: one tag byte
   * and eight value bytes.
   */
  public double accelerationX;
  public double accelerationY;
  public double accelerationZ;
  public double attitudeX;
  public double attitudeY;
  public double attitudeZ;
  public double gravityX;
  public double gravityY;
  public double gravityZ;
  public double rateX;
  public double rateY;
  public double rateZ;
  /**
   * Written as a varint int64, so a negative focus takes ten value bytes plus the tag.
   */
  public long focus;

  public PhotoRecord$Motion() {
    super();
    clear();
  }

  public PhotoRecord$Motion clear() {
    accelerationX = 0.0D;
    accelerationY = 0.0D;
    accelerationZ = 0.0D;
    attitudeX = 0.0D;
    attitudeY = 0.0D;
    attitudeZ = 0.0D;
    gravityX = 0.0D;
    gravityY = 0.0D;
    gravityZ = 0.0D;
    rateX = 0.0D;
    rateY = 0.0D;
    rateZ = 0.0D;
    focus = 0L;
    // -1 invalidates any size cached before the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    // Because bits are compared rather than values, -0.0D and NaN are written while 0.0D is
    // skipped. Readings of exactly zero are never sent.
    if(Double.doubleToLongBits(this.accelerationX)!=Double.doubleToLongBits(0.0D)) {
      output.writeDouble(1,this.accelerationX);
    }
    if(Double.doubleToLongBits(this.accelerationY)!=Double.doubleToLongBits(0.0D)) {
      output.writeDouble(2,this.accelerationY);
    }
    if(Double.doubleToLongBits(this.accelerationZ)!=Double.doubleToLongBits(0.0D)) {
      output.writeDouble(3,this.accelerationZ);
    }
    if(Double.doubleToLongBits(this.attitudeX)!=Double.doubleToLongBits(0.0D)) {
      output.writeDouble(4,this.attitudeX);
    }
    if(Double.doubleToLongBits(this.attitudeY)!=Double.doubleToLongBits(0.0D)) {
      output.writeDouble(5,this.attitudeY);
    }
    if(Double.doubleToLongBits(this.attitudeZ)!=Double.doubleToLongBits(0.0D)) {
      output.writeDouble(6,this.attitudeZ);
    }
    if(Double.doubleToLongBits(this.gravityX)!=Double.doubleToLongBits(0.0D)) {
      output.writeDouble(7,this.gravityX);
    }
    if(Double.doubleToLongBits(this.gravityY)!=Double.doubleToLongBits(0.0D)) {
      output.writeDouble(8,this.gravityY);
    }
    if(Double.doubleToLongBits(this.gravityZ)!=Double.doubleToLongBits(0.0D)) {
      output.writeDouble(9,this.gravityZ);
    }
    if(Double.doubleToLongBits(this.rateX)!=Double.doubleToLongBits(0.0D)) {
      output.writeDouble(10,this.rateX);
    }
    if(Double.doubleToLongBits(this.rateY)!=Double.doubleToLongBits(0.0D)) {
      output.writeDouble(11,this.rateY);
    }
    if(Double.doubleToLongBits(this.rateZ)!=Double.doubleToLongBits(0.0D)) {
      output.writeDouble(12,this.rateZ);
    }
    // Any non-zero focus is written, negative values included.
    if(this.focus!=0L) {
      output.writeInt64(13,this.focus);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size=super.computeSerializedSize();
    // Example: a sample with only accelerationX = 9.8 sums to 9 bytes, matching the single tag-9
    // entry writeTo emits.
    if(Double.doubleToLongBits(this.accelerationX)!=Double.doubleToLongBits(0.0D)) {
      size+=CodedOutputByteBufferNano.computeDoubleSize(1,this.accelerationX);
    }
    if(Double.doubleToLongBits(this.accelerationY)!=Double.doubleToLongBits(0.0D)) {
      size+=CodedOutputByteBufferNano.computeDoubleSize(2,this.accelerationY);
    }
    if(Double.doubleToLongBits(this.accelerationZ)!=Double.doubleToLongBits(0.0D)) {
      size+=CodedOutputByteBufferNano.computeDoubleSize(3,this.accelerationZ);
    }
    if(Double.doubleToLongBits(this.attitudeX)!=Double.doubleToLongBits(0.0D)) {
      size+=CodedOutputByteBufferNano.computeDoubleSize(4,this.attitudeX);
    }
    if(Double.doubleToLongBits(this.attitudeY)!=Double.doubleToLongBits(0.0D)) {
      size+=CodedOutputByteBufferNano.computeDoubleSize(5,this.attitudeY);
    }
    if(Double.doubleToLongBits(this.attitudeZ)!=Double.doubleToLongBits(0.0D)) {
      size+=CodedOutputByteBufferNano.computeDoubleSize(6,this.attitudeZ);
    }
    if(Double.doubleToLongBits(this.gravityX)!=Double.doubleToLongBits(0.0D)) {
      size+=CodedOutputByteBufferNano.computeDoubleSize(7,this.gravityX);
    }
    if(Double.doubleToLongBits(this.gravityY)!=Double.doubleToLongBits(0.0D)) {
      size+=CodedOutputByteBufferNano.computeDoubleSize(8,this.gravityY);
    }
    if(Double.doubleToLongBits(this.gravityZ)!=Double.doubleToLongBits(0.0D)) {
      size+=CodedOutputByteBufferNano.computeDoubleSize(9,this.gravityZ);
    }
    if(Double.doubleToLongBits(this.rateX)!=Double.doubleToLongBits(0.0D)) {
      size+=CodedOutputByteBufferNano.computeDoubleSize(10,this.rateX);
    }
    if(Double.doubleToLongBits(this.rateY)!=Double.doubleToLongBits(0.0D)) {
      size+=CodedOutputByteBufferNano.computeDoubleSize(11,this.rateY);
    }
    if(Double.doubleToLongBits(this.rateZ)!=Double.doubleToLongBits(0.0D)) {
      size+=CodedOutputByteBufferNano.computeDoubleSize(12,this.rateZ);
    }
    if(this.focus!=0L) {
      size+=CodedOutputByteBufferNano.computeInt64Size(13,this.focus);
    }
    return size;
  }

  @Override
  public PhotoRecord$Motion mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    for (;;) {
      int tag=input.readTag();
      switch (tag) {
        case 0: {
          return this;
        }
        default: {
          // Unrecognised tags are skipped and not kept; a false result stops parsing with the
          // fields read so far.
          if(!WireFormatNano.parseUnknownField(input,tag)) {
            return this;
          }
          break;
        }

        // Tag 9 = 1 << 3 | 1: field 1, wire type 1 (fixed 64-bit). The later double tags step by 8
        // up to 97 for field 12.
        case 9: {
          this.accelerationX=input.readDouble();
          break;
        }

        case 17: {
          this.accelerationY=input.readDouble();
          break;
        }

        case 25: {
          this.accelerationZ=input.readDouble();
          break;
        }

        case 33: {
          this.attitudeX=input.readDouble();
          break;
        }

        case 41: {
          this.attitudeY=input.readDouble();
          break;
        }

        case 49: {
          this.attitudeZ=input.readDouble();
          break;
        }

        case 57: {
          this.gravityX=input.readDouble();
          break;
        }

        case 65: {
          this.gravityY=input.readDouble();
          break;
        }

        case 73: {
          this.gravityZ=input.readDouble();
          break;
        }

        case 81: {
          this.rateX=input.readDouble();
          break;
        }

        case 89: {
          this.rateY=input.readDouble();
          break;
        }

        case 97: {
          this.rateZ=input.readDouble();
          break;
        }

        // Tag 104 = 13 << 3 | 0, a varint.
        case 104: {
          this.focus=input.readInt64();
          break;
        }
      }
    }
  }

  /**
   * Parses a whole byte array into a new sample; malformed data raises
   * InvalidProtocolBufferNanoException.
   */
  static public PhotoRecord$Motion parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new PhotoRecord$Motion(),data);
  }

  static public PhotoRecord$Motion parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    return new PhotoRecord$Motion().mergeFrom(input);
  }
}

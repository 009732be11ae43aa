/*
 * Holds two string ids and a float intensity as one entry of repeated field 2 of
 * PhotoRecord$Makeup. writeTo writes fields 1 to 3 only when they differ from their defaults.
 * computeSerializedSize mirrors those tests, so the parent's length prefix agrees with the written
 * body. mergeFrom reads tags until input ends, and a repeated occurrence of a field replaces the
 * earlier value.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

@SuppressWarnings("all")
public final class PhotoRecord$Makeup$Part  extends MessageNano   {
    static private volatile PhotoRecord$Makeup$Part[] _emptyArray;
    /**
     * The shared zero-length array that PhotoRecord$Makeup.clear() assigns to its part field, so
     * an unset list is never null.
     */
    static public PhotoRecord$Makeup$Part[] emptyArray() {
        // Lazily initializes the empty array
        if(_emptyArray==null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                if(_emptyArray==null) {
                    _emptyArray=new PhotoRecord$Makeup$Part[0];
                }
            }
        } 
        return _emptyArray;
    }
  public String partId;
  public String materialId;
  public float intensity;

  public PhotoRecord$Makeup$Part() {
    super();
    clear();
  }

  public PhotoRecord$Makeup$Part clear() {
    partId = "";
    materialId = "";
    intensity = 0.0F;
    // -1 means no size has been computed since the reset, so the next size query recomputes it.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    // partId and materialId must not be null, since equals is called on them; empty strings are
    // omitted.
    if(!this.partId.equals("")) {
      output.writeString(1,this.partId);
    }
    if(!this.materialId.equals("")) {
      output.writeString(2,this.materialId);
    }
    // Bit comparison: -0.0F is written while 0.0F is skipped. Example: intensity = 0.5F adds 5
    // bytes, one tag byte and four value bytes.
    if(Float.floatToIntBits(this.intensity)!=Float.floatToIntBits(0.0F)) {
      output.writeFloat(3,this.intensity);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size=super.computeSerializedSize();
    if(!this.partId.equals("")) {
      size+=CodedOutputByteBufferNano.computeStringSize(1,this.partId);
    }
    if(!this.materialId.equals("")) {
      size+=CodedOutputByteBufferNano.computeStringSize(2,this.materialId);
    }
    if(Float.floatToIntBits(this.intensity)!=Float.floatToIntBits(0.0F)) {
      size+=CodedOutputByteBufferNano.computeFloatSize(3,this.intensity);
    }
    return size;
  }

  @Override
  public PhotoRecord$Makeup$Part mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    for (;;) {
      int tag=input.readTag();
      switch (tag) {
        case 0: {
          return this;
        }
        default: {
          // A false result ends parsing early, with the fields read so far kept.
          if(!WireFormatNano.parseUnknownField(input,tag)) {
            return this;
          }
          break;
        }

        case 10: {
          this.partId=input.readString();
          break;
        }

        case 18: {
          this.materialId=input.readString();
          break;
        }

        // Tag 29 = 3 << 3 | 5, a fixed 32-bit float read as four little-endian bytes.
        case 29: {
          this.intensity=input.readFloat();
          break;
        }
      }
    }
  }

  static public PhotoRecord$Makeup$Part parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new PhotoRecord$Makeup$Part(),data);
  }

  static public PhotoRecord$Makeup$Part parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    return new PhotoRecord$Makeup$Part().mergeFrom(input);
  }
}

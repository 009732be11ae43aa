/*
 * Packs an int lookupId, a float intensity, two ints position and segmentIndex, and a string name
 * into one message, used as repeated field 22 of PhotoRecord$Record. writeTo and
 * computeSerializedSize skip the same defaults: 0, positive 0.0F and the empty string. That keeps
 * the size the parent writes as the length prefix exact. mergeFrom reads until input ends and lets
 * later occurrences overwrite earlier ones.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

@SuppressWarnings("all")
public final class PhotoRecord$RecordFilter  extends MessageNano   {
    static private volatile PhotoRecord$RecordFilter[] _emptyArray;
    static public PhotoRecord$RecordFilter[] emptyArray() {
        // Lazily initializes the empty array
        if(_emptyArray==null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                if(_emptyArray==null) {
                    _emptyArray=new PhotoRecord$RecordFilter[0];
                }
            }
        } 
        return _emptyArray;
    }
  /**
   * Written as int32 varints. A negative value is sign-extended to ten value bytes, so -1 costs 11
   * bytes with its tag.
   */
  public int lookupId;
  public float intensity;
  public int position;
  public int segmentIndex;
  public String name;

  public PhotoRecord$RecordFilter() {
    super();
    clear();
  }

  public PhotoRecord$RecordFilter clear() {
    lookupId = 0;
    intensity = 0.0F;
    position = 0;
    segmentIndex = 0;
    name = "";
    // -1 invalidates the cached size from before the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if(this.lookupId!=0) {
      output.writeInt32(1,this.lookupId);
    }
    // Bit comparison: -0.0F is written while 0.0F is skipped.
    if(Float.floatToIntBits(this.intensity)!=Float.floatToIntBits(0.0F)) {
      output.writeFloat(2,this.intensity);
    }
    if(this.position!=0) {
      output.writeInt32(3,this.position);
    }
    if(this.segmentIndex!=0) {
      output.writeInt32(4,this.segmentIndex);
    }
    // name must not be null, since equals is called on it.
    if(!this.name.equals("")) {
      output.writeString(5,this.name);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size=super.computeSerializedSize();
    if(this.lookupId!=0) {
      size+=CodedOutputByteBufferNano.computeInt32Size(1,this.lookupId);
    }
    if(Float.floatToIntBits(this.intensity)!=Float.floatToIntBits(0.0F)) {
      size+=CodedOutputByteBufferNano.computeFloatSize(2,this.intensity);
    }
    if(this.position!=0) {
      size+=CodedOutputByteBufferNano.computeInt32Size(3,this.position);
    }
    if(this.segmentIndex!=0) {
      size+=CodedOutputByteBufferNano.computeInt32Size(4,this.segmentIndex);
    }
    if(!this.name.equals("")) {
      size+=CodedOutputByteBufferNano.computeStringSize(5,this.name);
    }
    return size;
  }

  @Override
  public PhotoRecord$RecordFilter mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    for (;;) {
      int tag=input.readTag();
      switch (tag) {
        case 0: {
          return this;
        }
        default: {
          // Unknown tags are skipped and dropped; a false result ends parsing early.
          if(!WireFormatNano.parseUnknownField(input,tag)) {
            return this;
          }
          break;
        }

        case 8: {
          this.lookupId=input.readInt32();
          break;
        }

        // Tag 21 = 2 << 3 | 5, a fixed 32-bit float.
        case 21: {
          this.intensity=input.readFloat();
          break;
        }

        case 24: {
          this.position=input.readInt32();
          break;
        }

        case 32: {
          this.segmentIndex=input.readInt32();
          break;
        }

        // Tag 42 = 5 << 3 | 2, a length-delimited string.
        case 42: {
          this.name=input.readString();
          break;
        }
      }
    }
  }

  static public PhotoRecord$RecordFilter parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new PhotoRecord$RecordFilter(),data);
  }

  static public PhotoRecord$RecordFilter parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    return new PhotoRecord$RecordFilter().mergeFrom(input);
  }
}

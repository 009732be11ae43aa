/*
 * Pairs two long values, location and stop, as repeated field 24 of PhotoRecord$Record. Each is a
 * varint int64 written only when non-zero. computeSerializedSize adds exactly the same fields, so
 * the size agrees with writeTo. mergeFrom reads until input ends, keeping the last value seen for
 * each known tag and skipping all others.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

@SuppressWarnings("all")
public final class PhotoRecord$TimingStop  extends MessageNano   {
    static private volatile PhotoRecord$TimingStop[] _emptyArray;
    static public PhotoRecord$TimingStop[] emptyArray() {
        // Lazily initializes the empty array
        if(_emptyArray==null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                if(_emptyArray==null) {
                    _emptyArray=new PhotoRecord$TimingStop[0];
                }
            }
        } 
        return _emptyArray;
    }
  /**
   * A negative value is written as a ten-byte varint.
   */
  public long location;
  public long stop;

  public PhotoRecord$TimingStop() {
    super();
    clear();
  }

  public PhotoRecord$TimingStop clear() {
    location = 0L;
    stop = 0L;
    // -1 marks the cached size stale after the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if(this.location!=0L) {
      output.writeInt64(1,this.location);
    }
    if(this.stop!=0L) {
      output.writeInt64(2,this.stop);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Example: location = 1 and stop = 0 give 2 bytes, one tag byte and one value byte.
    int size=super.computeSerializedSize();
    if(this.location!=0L) {
      size+=CodedOutputByteBufferNano.computeInt64Size(1,this.location);
    }
    if(this.stop!=0L) {
      size+=CodedOutputByteBufferNano.computeInt64Size(2,this.stop);
    }
    return size;
  }

  @Override
  public PhotoRecord$TimingStop mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    for (;;) {
      int tag=input.readTag();
      switch (tag) {
        case 0: {
          return this;
        }
        default: {
          // Unknown tags are dropped; a false result ends parsing with what was read.
          if(!WireFormatNano.parseUnknownField(input,tag)) {
            return this;
          }
          break;
        }

        // Tag 8 = 1 << 3 | 0 and tag 16 = 2 << 3 | 0, both varints.
        case 8: {
          this.location=input.readInt64();
          break;
        }

        case 16: {
          this.stop=input.readInt64();
          break;
        }
      }
    }
  }

  static public PhotoRecord$TimingStop parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new PhotoRecord$TimingStop(),data);
  }

  static public PhotoRecord$TimingStop parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    return new PhotoRecord$TimingStop().mergeFrom(input);
  }
}

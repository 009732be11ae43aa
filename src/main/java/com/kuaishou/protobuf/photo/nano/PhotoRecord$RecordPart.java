/*
 * Pairs a long start with a long duration as repeated field 20 of PhotoRecord$Record. Both are
 * varint int64 values written only when non-zero, and computeSerializedSize counts exactly what
 * writeTo emits. A part with both values 0 therefore has an empty body, yet it still appears in
 * the parent list as an entry of length 0.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

@SuppressWarnings("all")
public final class PhotoRecord$RecordPart  extends MessageNano   {
    static private volatile PhotoRecord$RecordPart[] _emptyArray;
    static public PhotoRecord$RecordPart[] emptyArray() {
        // Lazily initializes the empty array
        if(_emptyArray==null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                if(_emptyArray==null) {
                    _emptyArray=new PhotoRecord$RecordPart[0];
                }
            }
        } 
        return _emptyArray;
    }
  /**
   * A negative value is still written, taking ten value bytes.
   */
  public long start;
  public long duration;

  public PhotoRecord$RecordPart() {
    super();
    clear();
  }

  public PhotoRecord$RecordPart clear() {
    start = 0L;
    duration = 0L;
    // -1 marks the cached size stale.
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
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Example: start = 300 and duration = 0 give 3 bytes, one tag byte and two varint bytes for
    // 300.
    int size=super.computeSerializedSize();
    if(this.start!=0L) {
      size+=CodedOutputByteBufferNano.computeInt64Size(1,this.start);
    }
    if(this.duration!=0L) {
      size+=CodedOutputByteBufferNano.computeInt64Size(2,this.duration);
    }
    return size;
  }

  @Override
  public PhotoRecord$RecordPart mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    for (;;) {
      int tag=input.readTag();
      switch (tag) {
        case 0: {
          return this;
        }
        default: {
          // A false result ends parsing, keeping what was read.
          if(!WireFormatNano.parseUnknownField(input,tag)) {
            return this;
          }
          break;
        }

        // Tag 8 = 1 << 3 | 0 and tag 16 = 2 << 3 | 0, both varints.
        case 8: {
          this.start=input.readInt64();
          break;
        }

        case 16: {
          this.duration=input.readInt64();
          break;
        }
      }
    }
  }

  static public PhotoRecord$RecordPart parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new PhotoRecord$RecordPart(),data);
  }

  static public PhotoRecord$RecordPart parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    return new PhotoRecord$RecordPart().mergeFrom(input);
  }
}

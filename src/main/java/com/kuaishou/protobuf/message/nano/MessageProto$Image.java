/*
 * Holds image metadata, a URI string, width, height and a byte length, and reads and writes it in
 * protocol buffer wire format. All four fields are scalars with zero or empty-string defaults set
 * by clear(), and writeTo and computeSerializedSize skip those defaults with the same tests.
 * mergeFrom overwrites a field each time its tag appears, so when a field number repeats the last
 * value wins.
 */
package com.kuaishou.protobuf.message.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 图像图片信息
 */
public final class MessageProto$Image extends MessageNano {

  private static volatile MessageProto$Image[] _emptyArray;
  public static MessageProto$Image[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new MessageProto$Image[0];
        }
      }
    }
    return _emptyArray;
  }

  // optional string uri = 1;
  public String uri;

  // optional int32 width = 2;
  /**
   * 图片宽度
   */
  public int width;

  // optional int32 height = 3;
  public int height;

  // optional int64 lengthInBytes = 4;
  /**
   * 图片长度（字节）
   */
  public long lengthInBytes;

  public MessageProto$Image() {
    clear();
  }

  public MessageProto$Image clear() {
    uri = "";
    width = 0;
    height = 0;
    lengthInBytes = 0L;
    // -1 marks the cached serialized size as stale.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // uri must be non-null, since equals is called on it; an empty uri is not written.
    if (!this.uri.equals("")) {
      output.writeString(1, this.uri);
    }
    if (this.width != 0) {
      output.writeInt32(2, this.width);
    }
    if (this.height != 0) {
      output.writeInt32(3, this.height);
    }
    // Written as an int64 varint; e.g. 300 costs a one-byte tag plus two varint bytes, 3 in all.
    if (this.lengthInBytes != 0L) {
      output.writeInt64(4, this.lengthInBytes);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.uri.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.uri);
    }
    if (this.width != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.width);
    }
    if (this.height != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.height);
    }
    if (this.lengthInBytes != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(4, this.lengthInBytes);
    }
    return size;
  }

  @Override
  public MessageProto$Image mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      // A tag of 0 means end of input and ends the loop.
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unknown fields are skipped; false means an end-group tag, which ends this message.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          this.uri = input.readString();
          break;
        }
        // Tag 16 is field 2 as a varint (2 << 3 | 0); 24 and 32 are fields 3 and 4 in the same
        // way.
        case 16: {
          this.width = input.readInt32();
          break;
        }
        case 24: {
          this.height = input.readInt32();
          break;
        }
        case 32: {
          this.lengthInBytes = input.readInt64();
          break;
        }
      }
    }
  }

  public static MessageProto$Image parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new MessageProto$Image(), data);
  }

  public static MessageProto$Image parseFrom(CodedInputByteBufferNano input)
          throws IOException {
    return new MessageProto$Image().mergeFrom(input);
  }
}

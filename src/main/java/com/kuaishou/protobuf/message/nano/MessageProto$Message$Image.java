/*
 * Holds image metadata nested under the message type, a URI, width, height and byte length, with
 * the same layout and field numbers as the top-level Image. clear() sets empty and zero defaults,
 * writeTo and computeSerializedSize skip those defaults with matching checks, and mergeFrom
 * overwrites each field it meets and skips unknown fields until end of input.
 */
package com.kuaishou.protobuf.message.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class MessageProto$Message$Image extends MessageNano {

  private static volatile MessageProto$Message$Image[] _emptyArray;
  /**
   * Double-checked lazy creation under the library's lock; every caller gets the same zero-length
   * array.
   */
  public static MessageProto$Message$Image[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new MessageProto$Message$Image[0];
        }
      }
    }
    return _emptyArray;
  }

  // optional string uri = 1;
  public String uri;

  // optional int32 width = 2;
  public int width;

  // optional int32 height = 3;
  public int height;

  // optional int64 lengthInBytes = 4;
  public long lengthInBytes;

  public MessageProto$Message$Image() {
    clear();
  }

  public MessageProto$Message$Image clear() {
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
    // uri must be non-null, since equals is called on it.
    if (!this.uri.equals("")) {
      output.writeString(1, this.uri);
    }
    if (this.width != 0) {
      output.writeInt32(2, this.width);
    }
    if (this.height != 0) {
      output.writeInt32(3, this.height);
    }
    // Written as an int64 varint; e.g. 300 takes a one-byte tag plus two varint bytes.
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
  public MessageProto$Message$Image mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // readTag returns 0 at end of input, which ends the loop.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unknown fields are skipped; false means an end-group tag.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          this.uri = input.readString();
          break;
        }
        // Tags 16, 24 and 32 are fields 2, 3 and 4 as varints (field << 3 | 0).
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

  public static MessageProto$Message$Image parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new MessageProto$Message$Image(), data);
  }

  /**
   * Reads from the stream's current position until it reports end of input, so any limit must
   * already be set on the stream.
   */
  public static MessageProto$Message$Image parseFrom(CodedInputByteBufferNano input)
          throws IOException {
    return new MessageProto$Message$Image().mergeFrom(input);
  }
}

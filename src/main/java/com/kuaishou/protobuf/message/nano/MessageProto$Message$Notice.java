/*
 * Wraps a single notice type code and reads and writes it as protocol buffer field 1. clear() sets
 * type to 0, which both writeTo and computeSerializedSize leave out. mergeFrom keeps only the
 * values 0 to 2 and skips every other field until end of input.
 */
package com.kuaishou.protobuf.message.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class MessageProto$Message$Notice extends MessageNano {

  private static volatile MessageProto$Message$Notice[] _emptyArray;
  public static MessageProto$Message$Notice[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new MessageProto$Message$Notice[0];
        }
      }
    }
    return _emptyArray;
  }

  // optional Message.Notice.Type type = 1;
  public int type;

  public MessageProto$Message$Notice() {
    clear();
  }

  public MessageProto$Message$Notice clear() {
    type = 0;
    // -1 marks the cached serialized size as stale.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // A zero type is the default, so an all-default notice adds no bytes of its own.
    if (this.type != 0) {
      output.writeInt32(1, this.type);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.type != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
    }
    return size;
  }

  @Override
  public MessageProto$Message$Notice mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    while (true) {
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
        case 8: {
          // Tag 8 is field 1 as a varint; any value but 0, 1 or 2 is ignored and type keeps its
          // previous value, e.g. reading 5 after 1 leaves 1.
          int value = input.readInt32();
          switch (value) {
            case 0:
            case 1:
            case 2:
              this.type = value;
              break;
          }
          break;
        }
      }
    }
  }

  public static MessageProto$Message$Notice parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new MessageProto$Message$Notice(), data);
  }

  public static MessageProto$Message$Notice parseFrom(CodedInputByteBufferNano input)
          throws IOException {
    return new MessageProto$Message$Notice().mergeFrom(input);
  }
}

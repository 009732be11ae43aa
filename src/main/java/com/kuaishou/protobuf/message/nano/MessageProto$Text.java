/*
 * Wraps one text string as protocol buffer field 1. clear() sets it to empty, writeTo and
 * computeSerializedSize skip it when empty, and mergeFrom keeps the last value read and skips
 * unknown fields.
 */
package com.kuaishou.protobuf.message.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class MessageProto$Text extends MessageNano {

  private static volatile MessageProto$Text[] _emptyArray;
  public static MessageProto$Text[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new MessageProto$Text[0];
        }
      }
    }
    return _emptyArray;
  }

  // optional string text = 1;
  public String text;

  public MessageProto$Text() {
    clear();
  }

  public MessageProto$Text clear() {
    text = "";
    // -1 marks the cached serialized size as stale.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // text must be non-null, since equals is called on it; an empty text writes nothing and reads
    // back as empty.
    if (!this.text.equals("")) {
      output.writeString(1, this.text);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.text.equals("")) {
      // e.g. "hello" adds a one-byte tag, a one-byte length and 5 bytes, 7 in all.
      size += CodedOutputByteBufferNano.computeStringSize(1, this.text);
    }
    return size;
  }

  @Override
  public MessageProto$Text mergeFrom(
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
        // Tag 10 is field 1, length-delimited; a later occurrence replaces an earlier one.
        case 10: {
          this.text = input.readString();
          break;
        }
      }
    }
  }

  public static MessageProto$Text parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new MessageProto$Text(), data);
  }

  public static MessageProto$Text parseFrom(CodedInputByteBufferNano input)
          throws IOException {
    return new MessageProto$Text().mergeFrom(input);
  }
}

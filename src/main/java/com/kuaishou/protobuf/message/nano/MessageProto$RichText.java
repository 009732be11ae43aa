/*
 * Holds a text string and an extra-info string and converts them to and from protocol buffer wire
 * format. clear() sets both to empty. writeTo and computeSerializedSize omit empty strings with
 * identical checks, and mergeFrom replaces a field each time its tag appears, skipping unknown
 * fields.
 */
package com.kuaishou.protobuf.message.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class MessageProto$RichText extends MessageNano {

  private static volatile MessageProto$RichText[] _emptyArray;
  public static MessageProto$RichText[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new MessageProto$RichText[0];
        }
      }
    }
    return _emptyArray;
  }

  // optional string text = 1;
  public String text;

  // optional string extraInfo = 2;
  public String extraInfo;

  public MessageProto$RichText() {
    clear();
  }

  public MessageProto$RichText clear() {
    text = "";
    extraInfo = "";
    // -1 marks the cached serialized size as stale.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Both strings must be non-null, since equals is called on them.
    if (!this.text.equals("")) {
      output.writeString(1, this.text);
    }
    if (!this.extraInfo.equals("")) {
      output.writeString(2, this.extraInfo);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.text.equals("")) {
      // Each string costs a one-byte tag, a varint length and its UTF-8 bytes; e.g. "hi" adds 1 +
      // 1 + 2 = 4.
      size += CodedOutputByteBufferNano.computeStringSize(1, this.text);
    }
    if (!this.extraInfo.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.extraInfo);
    }
    return size;
  }

  @Override
  public MessageProto$RichText mergeFrom(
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
        // Tags 10 and 18 are fields 1 and 2 with wire type 2.
        case 10: {
          this.text = input.readString();
          break;
        }
        case 18: {
          this.extraInfo = input.readString();
          break;
        }
      }
    }
  }

  public static MessageProto$RichText parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new MessageProto$RichText(), data);
  }

  public static MessageProto$RichText parseFrom(CodedInputByteBufferNano input)
          throws IOException {
    return new MessageProto$RichText().mergeFrom(input);
  }
}

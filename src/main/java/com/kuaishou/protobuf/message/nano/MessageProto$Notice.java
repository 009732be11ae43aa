/*
 * Holds a notice as a text string and an opaque byte payload, read and written in protocol buffer
 * wire format. clear() sets text to empty and payload to the library's shared empty byte array.
 * writeTo and computeSerializedSize skip an empty text and a payload whose content equals the
 * empty array. mergeFrom replaces each field whenever its tag appears.
 */
package com.kuaishou.protobuf.message.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class MessageProto$Notice extends MessageNano {

  private static volatile MessageProto$Notice[] _emptyArray;
  public static MessageProto$Notice[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new MessageProto$Notice[0];
        }
      }
    }
    return _emptyArray;
  }

  // optional string text = 1;
  public String text;

  // optional bytes payload = 2;
  public byte[] payload;

  public MessageProto$Notice() {
    clear();
  }

  public MessageProto$Notice clear() {
    text = "";
    payload = WireFormatNano.EMPTY_BYTES;
    // -1 marks the cached serialized size as stale.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // text must be non-null, since equals is called on it.
    if (!this.text.equals("")) {
      output.writeString(1, this.text);
    }
    // Arrays.equals compares contents, so any zero-length payload counts as absent, not only the
    // shared instance.
    if (!Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(2, this.payload);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.text.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.text);
    }
    if (!Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
      // Counts tag, varint length and raw bytes; e.g. a 3-byte payload adds 1 + 1 + 3 = 5.
      size += CodedOutputByteBufferNano.computeBytesSize(2, this.payload);
    }
    return size;
  }

  @Override
  public MessageProto$Notice mergeFrom(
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
        case 10: {
          this.text = input.readString();
          break;
        }
        case 18: {
          // Tag 18 is field 2, length-delimited; the bytes read replace any earlier payload rather
          // than being appended.
          this.payload = input.readBytes();
          break;
        }
      }
    }
  }

  public static MessageProto$Notice parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new MessageProto$Notice(), data);
  }

  public static MessageProto$Notice parseFrom(CodedInputByteBufferNano input)
          throws IOException {
    return new MessageProto$Notice().mergeFrom(input);
  }
}

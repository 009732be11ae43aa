/*
 * Holds a link preview made of five strings, url, icon URL, title, description and name, and
 * converts it to and from protocol buffer wire format. clear() resets every field to the empty
 * string. writeTo writes only non-empty strings in field-number order, and computeSerializedSize
 * adds the sizes of the same fields, so the two agree. mergeFrom overwrites a field each time its
 * tag appears and skips unknown fields until end of input.
 */
package com.kuaishou.protobuf.message.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class MessageProto$Link extends MessageNano {

  private static volatile MessageProto$Link[] _emptyArray;
  public static MessageProto$Link[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new MessageProto$Link[0];
        }
      }
    }
    return _emptyArray;
  }

  // optional string url = 1;
  public String url;

  // optional string iconUrl = 2;
  public String iconUrl;

  // optional string title = 3;
  public String title;

  // optional string desc = 4;
  public String desc;

  // optional string name = 5;
  public String name;

  public MessageProto$Link() {
    clear();
  }

  public MessageProto$Link clear() {
    url = "";
    iconUrl = "";
    title = "";
    desc = "";
    name = "";
    // -1 marks the cached serialized size as stale.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Every string field must be non-null, since equals is called on it.
    if (!this.url.equals("")) {
      output.writeString(1, this.url);
    }
    if (!this.iconUrl.equals("")) {
      output.writeString(2, this.iconUrl);
    }
    if (!this.title.equals("")) {
      output.writeString(3, this.title);
    }
    if (!this.desc.equals("")) {
      output.writeString(4, this.desc);
    }
    if (!this.name.equals("")) {
      output.writeString(5, this.name);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Each string costs a one-byte tag, a varint length and its UTF-8 bytes; e.g. url "abc" adds 1
    // + 1 + 3 = 5.
    if (!this.url.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.url);
    }
    if (!this.iconUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.iconUrl);
    }
    if (!this.title.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.title);
    }
    if (!this.desc.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.desc);
    }
    if (!this.name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.name);
    }
    return size;
  }

  @Override
  public MessageProto$Link mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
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
        // Tags 10, 18, 26, 34 and 42 are fields 1 to 5 with wire type 2 (field << 3 | 2).
        case 10: {
          this.url = input.readString();
          break;
        }
        case 18: {
          this.iconUrl = input.readString();
          break;
        }
        case 26: {
          this.title = input.readString();
          break;
        }
        case 34: {
          this.desc = input.readString();
          break;
        }
        case 42: {
          this.name = input.readString();
          break;
        }
      }
    }
  }

  /**
   * Wraps the bytes, merges them into a new instance and reports malformed input as
   * InvalidProtocolBufferNanoException.
   */
  public static MessageProto$Link parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new MessageProto$Link(), data);
  }

  public static MessageProto$Link parseFrom(CodedInputByteBufferNano input)
          throws IOException {
    return new MessageProto$Link().mergeFrom(input);
  }
}

/*
 * Holds a link card with several images: URL, source type code, source name, title, icon URL,
 * description, a list of image URL strings and a fallback image URL. clear() resets the strings to
 * empty, sourceType to 0 and imageUrls to the library's shared empty string array. writeTo emits
 * fields in number order, skipping defaults and null list entries, and computeSerializedSize
 * applies the same tests. mergeFrom overwrites scalars, appends image URLs, keeps sourceType only
 * for 0 to 2, and skips unknown fields.
 */
package com.kuaishou.protobuf.message.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class MessageProto$MultiImageLink extends MessageNano {

  private static volatile MessageProto$MultiImageLink[] _emptyArray;
  public static MessageProto$MultiImageLink[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new MessageProto$MultiImageLink[0];
        }
      }
    }
    return _emptyArray;
  }

  // optional string url = 1;
  public String url;

  // optional SourceType sourceType = 2;
  public int sourceType;

  // optional string sourceName = 3;
  public String sourceName;

  // optional string title = 4;
  public String title;

  // optional string iconUrl = 5;
  public String iconUrl;

  // optional string desc = 6;
  public String desc;

  // repeated string imageUrls = 7;
  public String[] imageUrls;

  // optional string errImageUrl = 8;
  public String errImageUrl;

  public MessageProto$MultiImageLink() {
    clear();
  }

  public MessageProto$MultiImageLink clear() {
    url = "";
    sourceType = 0;
    sourceName = "";
    title = "";
    iconUrl = "";
    desc = "";
    // The library's shared empty array stands for no image URLs.
    imageUrls = WireFormatNano.EMPTY_STRING_ARRAY;
    errImageUrl = "";
    // -1 marks the cached serialized size as stale.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // All single string fields must be non-null, since equals is called on them.
    if (!this.url.equals("")) {
      output.writeString(1, this.url);
    }
    // A zero sourceType is the default and is not written.
    if (this.sourceType != 0) {
      output.writeInt32(2, this.sourceType);
    }
    if (!this.sourceName.equals("")) {
      output.writeString(3, this.sourceName);
    }
    if (!this.title.equals("")) {
      output.writeString(4, this.title);
    }
    if (!this.iconUrl.equals("")) {
      output.writeString(5, this.iconUrl);
    }
    if (!this.desc.equals("")) {
      output.writeString(6, this.desc);
    }
    if (this.imageUrls != null && this.imageUrls.length > 0) {
      for (int i = 0; i < this.imageUrls.length; i++) {
        String element = this.imageUrls[i];
        // Null URLs are skipped here and in computeSerializedSize alike.
        if (element != null) {
          output.writeString(7, element);
        }
      }
    }
    if (!this.errImageUrl.equals("")) {
      output.writeString(8, this.errImageUrl);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.url.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.url);
    }
    if (this.sourceType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.sourceType);
    }
    if (!this.sourceName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.sourceName);
    }
    if (!this.title.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.title);
    }
    if (!this.iconUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.iconUrl);
    }
    if (!this.desc.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, this.desc);
    }
    if (this.imageUrls != null && this.imageUrls.length > 0) {
      int dataCount = 0;
      int dataSize = 0;
      for (int i = 0; i < this.imageUrls.length; i++) {
        String element = this.imageUrls[i];
        if (element != null) {
          dataCount++;
          dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
        }
      }
      size += dataSize;
      // Field 7 with wire type 2 has tag 58, one byte, so each element adds one tag byte; e.g. two
      // 10-character ASCII URLs give 2 × 11 + 2 = 24.
      size += 1 * dataCount;
    }
    if (!this.errImageUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(8, this.errImageUrl);
    }
    return size;
  }

  @Override
  public MessageProto$MultiImageLink mergeFrom(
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
          this.url = input.readString();
          break;
        }
        case 16: {
          // Tag 16 is field 2 as a varint; values other than 0, 1 or 2 are dropped, so e.g. 3
          // leaves sourceType unchanged.
          int value = input.readInt32();
          switch (value) {
            case 0:
            case 1:
            case 2:
              this.sourceType = value;
              break;
          }
          break;
        }
        case 26: {
          this.sourceName = input.readString();
          break;
        }
        case 34: {
          this.title = input.readString();
          break;
        }
        case 42: {
          this.iconUrl = input.readString();
          break;
        }
        case 50: {
          this.desc = input.readString();
          break;
        }
        case 58: {
          // Tag 58 is field 7; counts the run of consecutive tag-58 entries without consuming
          // them, and new URLs are appended after existing ones.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
          int i = this.imageUrls == null ? 0 : this.imageUrls.length;
          String[] newArray = new String[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.imageUrls, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = input.readString();
            // Consumes the next tag, known to be 58 inside the run.
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = input.readString();
          // Replaces the list only after the whole run is read.
          this.imageUrls = newArray;
          break;
        }
        // Tag 66 is field 8, length-delimited.
        case 66: {
          this.errImageUrl = input.readString();
          break;
        }
      }
    }
  }

  public static MessageProto$MultiImageLink parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new MessageProto$MultiImageLink(), data);
  }

  public static MessageProto$MultiImageLink parseFrom(CodedInputByteBufferNano input)
          throws IOException {
    return new MessageProto$MultiImageLink().mergeFrom(input);
  }
}

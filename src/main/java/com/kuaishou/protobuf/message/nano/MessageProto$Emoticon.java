/*
 * Describes an emoticon: string ids and a name, a type code, big image URLs as nested PicUrl
 * messages, pixel width and height, and a list of Code entries. clear() sets the defaults and
 * points both repeated fields at shared empty arrays. writeTo emits fields in field-number order,
 * leaving out defaults and null array entries, and computeSerializedSize repeats those checks.
 * mergeFrom overwrites scalars, appends to the repeated fields and skips unknown tags, so merging
 * two encodings joins their lists.
 */
package com.kuaishou.protobuf.message.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.socket.nano.UserInfos$PicUrl;

import java.io.IOException;

public final class MessageProto$Emoticon extends MessageNano {

  private static volatile MessageProto$Emoticon[] _emptyArray;
  /**
   * Double-checked lazy creation under the library's lock; the volatile field publishes one shared
   * zero-length array to all threads.
   */
  public static MessageProto$Emoticon[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new MessageProto$Emoticon[0];
        }
      }
    }
    return _emptyArray;
  }

  // optional string id = 1;
  public String id;

  // optional string packageId = 2;
  public String packageId;

  // optional string name = 3;
  public String name;

  // optional Emoticon.Type type = 4;
  public int type;

  // repeated PicUrl bigUrl = 5;
  public UserInfos$PicUrl[] bigUrl;

  // optional int32 width = 6;
  public int width;

  // optional int32 height = 7;
  public int height;

  // repeated Emoticon.Code emoticonCode = 8;
  public MessageProto$Emoticon$Code[] emoticonCode;

  public MessageProto$Emoticon() {
    clear();
  }

  public MessageProto$Emoticon clear() {
    id = "";
    packageId = "";
    name = "";
    type = 0;
    // Defaults share the zero-length arrays from emptyArray, so an empty instance allocates
    // nothing for its lists.
    bigUrl = UserInfos$PicUrl.emptyArray();
    width = 0;
    height = 0;
    emoticonCode = MessageProto$Emoticon$Code.emptyArray();
    // -1 marks the cached serialized size as stale.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // The string fields must be non-null, since equals is called on them; empty strings are the
    // defaults and are omitted.
    if (!this.id.equals("")) {
      output.writeString(1, this.id);
    }
    if (!this.packageId.equals("")) {
      output.writeString(2, this.packageId);
    }
    if (!this.name.equals("")) {
      output.writeString(3, this.name);
    }
    // 0 is the default type and is omitted; a decoder that finds no field 4 gets 0 back.
    if (this.type != 0) {
      output.writeInt32(4, this.type);
    }
    if (this.bigUrl != null && this.bigUrl.length > 0) {
      for (int i = 0; i < this.bigUrl.length; i++) {
        UserInfos$PicUrl element = this.bigUrl[i];
        if (element != null) {
          // Each element becomes its own length-prefixed field 5 entry; null slots are skipped,
          // matching computeSerializedSize.
          output.writeMessage(5, element);
        }
      }
    }
    if (this.width != 0) {
      output.writeInt32(6, this.width);
    }
    if (this.height != 0) {
      output.writeInt32(7, this.height);
    }
    if (this.emoticonCode != null && this.emoticonCode.length > 0) {
      for (int i = 0; i < this.emoticonCode.length; i++) {
        MessageProto$Emoticon$Code element = this.emoticonCode[i];
        if (element != null) {
          output.writeMessage(8, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.id.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
    }
    if (!this.packageId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.packageId);
    }
    if (!this.name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.name);
    }
    if (this.type != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, this.type);
    }
    if (this.bigUrl != null && this.bigUrl.length > 0) {
      for (int i = 0; i < this.bigUrl.length; i++) {
        UserInfos$PicUrl element = this.bigUrl[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(5, element);
        }
      }
    }
    if (this.width != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(6, this.width);
    }
    if (this.height != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(7, this.height);
    }
    if (this.emoticonCode != null && this.emoticonCode.length > 0) {
      for (int i = 0; i < this.emoticonCode.length; i++) {
        MessageProto$Emoticon$Code element = this.emoticonCode[i];
        if (element != null) {
          // computeMessageSize counts the tag, the length prefix and the nested message's own size
          // for each element.
          size += CodedOutputByteBufferNano.computeMessageSize(8, element);
        }
      }
    }
    return size;
  }

  @Override
  public MessageProto$Emoticon mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          this.id = input.readString();
          break;
        }
        case 18: {
          this.packageId = input.readString();
          break;
        }
        case 26: {
          this.name = input.readString();
          break;
        }
        case 32: {
          // Tag 32 is field 4 as a varint; values outside 0 to 5 are dropped and type keeps its
          // previous value, e.g. reading 9 leaves it unchanged.
          int value = input.readInt32();
          switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
              this.type = value;
              break;
          }
          break;
        }
        case 42: {
          // Tag 42 is field 5, length-delimited; counts the run of consecutive tag-42 entries
          // without consuming them, and new elements are appended after existing ones.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
          int i = this.bigUrl == null ? 0 : this.bigUrl.length;
          UserInfos$PicUrl[] newArray = new UserInfos$PicUrl[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.bigUrl, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            // Each slot gets a new PicUrl that readMessage fills from its length-prefixed bytes.
            newArray[i] = new UserInfos$PicUrl();
            input.readMessage(newArray[i]);
            // Consumes the following tag, known to be 42 while the run lasts.
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = new UserInfos$PicUrl();
          input.readMessage(newArray[i]);
          this.bigUrl = newArray;
          break;
        }
        case 48: {
          this.width = input.readInt32();
          break;
        }
        case 56: {
          this.height = input.readInt32();
          break;
        }
        case 66: {
          // Tag 66 is field 8; the same run-counting and appending as for bigUrl applies to the
          // Code entries.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
          int i = this.emoticonCode == null ? 0 : this.emoticonCode.length;
          MessageProto$Emoticon$Code[] newArray = new MessageProto$Emoticon$Code[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.emoticonCode, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new MessageProto$Emoticon$Code();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = new MessageProto$Emoticon$Code();
          input.readMessage(newArray[i]);
          // The grown array replaces the old one only once every element in the run has been read.
          this.emoticonCode = newArray;
          break;
        }
      }
    }
  }

  public static MessageProto$Emoticon parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new MessageProto$Emoticon(), data);
  }

  public static MessageProto$Emoticon parseFrom(CodedInputByteBufferNano input)
          throws IOException {
    return new MessageProto$Emoticon().mergeFrom(input);
  }
}

/*
 * Describes a photo entry: a string id, a type code, a cover URL plus a list of PicUrl covers, and
 * an optional nested Profile. clear() sets empty strings, zero, the shared empty PicUrl array and
 * a null profile. writeTo and computeSerializedSize apply the same presence tests and include
 * profile only when it is non-null. mergeFrom overwrites scalars, appends covers, and merges a
 * repeated profile field into the existing Profile object instead of replacing it.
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

public final class MessageProto$Message$Photo extends MessageNano {

  private static volatile MessageProto$Message$Photo[] _emptyArray;
  public static MessageProto$Message$Photo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new MessageProto$Message$Photo[0];
        }
      }
    }
    return _emptyArray;
  }

  // optional string id = 1;
  public String id;

  // optional Message.Photo.Type type = 2;
  public int type;

  // optional string coverUrl = 3;
  public String coverUrl;

  // repeated PicUrl coverUrls = 4;
  public UserInfos$PicUrl[] coverUrls;

  // optional Message.Profile profile = 5;
  public MessageProto$Message$Profile profile;

  public MessageProto$Message$Photo() {
    clear();
  }

  public MessageProto$Message$Photo clear() {
    id = "";
    type = 0;
    coverUrl = "";
    coverUrls = UserInfos$PicUrl.emptyArray();
    // null means absent; mergeFrom creates the Profile the first time field 5 appears.
    profile = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // id and coverUrl must be non-null, since equals is called on them.
    if (!this.id.equals("")) {
      output.writeString(1, this.id);
    }
    // A zero type is the default and is omitted.
    if (this.type != 0) {
      output.writeInt32(2, this.type);
    }
    if (!this.coverUrl.equals("")) {
      output.writeString(3, this.coverUrl);
    }
    if (this.coverUrls != null && this.coverUrls.length > 0) {
      for (int i = 0; i < this.coverUrls.length; i++) {
        UserInfos$PicUrl element = this.coverUrls[i];
        if (element != null) {
          output.writeMessage(4, element);
        }
      }
    }
    // Written as a length-prefixed nested message; computeSerializedSize counts the same bytes.
    if (this.profile != null) {
      output.writeMessage(5, this.profile);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.id.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
    }
    if (this.type != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
    }
    if (!this.coverUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.coverUrl);
    }
    if (this.coverUrls != null && this.coverUrls.length > 0) {
      for (int i = 0; i < this.coverUrls.length; i++) {
        UserInfos$PicUrl element = this.coverUrls[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(4, element);
        }
      }
    }
    if (this.profile != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(5, this.profile);
    }
    return size;
  }

  @Override
  public MessageProto$Message$Photo mergeFrom(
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
          this.id = input.readString();
          break;
        }
        case 16: {
          // Tag 16 is field 2 as a varint; only 0 to 7 are kept, so e.g. 8 is read and discarded
          // and type stays as it was.
          int value = input.readInt32();
          switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
              this.type = value;
              break;
          }
          break;
        }
        case 26: {
          this.coverUrl = input.readString();
          break;
        }
        case 34: {
          // Tag 34 is field 4; counts the run of consecutive tag-34 entries without consuming
          // them, e.g. 1 cover held and a run of 2 gives a 3-slot array filled from index 1.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
          int i = this.coverUrls == null ? 0 : this.coverUrls.length;
          UserInfos$PicUrl[] newArray = new UserInfos$PicUrl[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.coverUrls, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new UserInfos$PicUrl();
            input.readMessage(newArray[i]);
            // Consumes the next tag, still 34 inside the run.
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = new UserInfos$PicUrl();
          input.readMessage(newArray[i]);
          // Replaces the list only after the whole run is read.
          this.coverUrls = newArray;
          break;
        }
        case 42: {
          // Reuses an existing profile, so two field-5 entries merge: a later userName overwrites
          // the earlier one, while headUrls from both are joined.
          if (this.profile == null) {
            this.profile = new MessageProto$Message$Profile();
          }
          input.readMessage(this.profile);
          break;
        }
      }
    }
  }

  public static MessageProto$Message$Photo parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new MessageProto$Message$Photo(), data);
  }

  public static MessageProto$Message$Photo parseFrom(CodedInputByteBufferNano input)
          throws IOException {
    return new MessageProto$Message$Photo().mergeFrom(input);
  }
}

/*
 * Describes a photo: a string id, a type code, a cover URL, a list of PicUrl covers, an optional
 * Profile, and cover width and height. clear() sets empty strings, zeros, the shared empty PicUrl
 * array and a null profile. writeTo emits the set fields in number order and computeSerializedSize
 * mirrors its checks. mergeFrom overwrites scalars, appends covers, merges a repeated profile into
 * the existing object and drops type values outside 0 to 7.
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

public final class MessageProto$Photo extends MessageNano {

  private static volatile MessageProto$Photo[] _emptyArray;
  public static MessageProto$Photo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new MessageProto$Photo[0];
        }
      }
    }
    return _emptyArray;
  }

  // optional string id = 1;
  public String id;

  // optional Photo.Type type = 2;
  public int type;

  // optional string coverUrl = 3;
  public String coverUrl;

  // repeated PicUrl coverUrls = 4;
  public UserInfos$PicUrl[] coverUrls;

  // optional Profile profile = 5;
  public MessageProto$Profile profile;

  // optional int32 coverWidth = 6;
  public int coverWidth;

  // optional int32 coverHeight = 7;
  public int coverHeight;

  public MessageProto$Photo() {
    clear();
  }

  public MessageProto$Photo clear() {
    id = "";
    type = 0;
    coverUrl = "";
    coverUrls = UserInfos$PicUrl.emptyArray();
    // null means no profile; mergeFrom creates one the first time field 5 appears.
    profile = null;
    coverWidth = 0;
    coverHeight = 0;
    // -1 marks the cached serialized size as stale.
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
    // Written as a length-prefixed nested message only when present.
    if (this.profile != null) {
      output.writeMessage(5, this.profile);
    }
    // A zero width or height is not written, so after a round trip it cannot be told apart from
    // unset.
    if (this.coverWidth != 0) {
      output.writeInt32(6, this.coverWidth);
    }
    if (this.coverHeight != 0) {
      output.writeInt32(7, this.coverHeight);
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
    if (this.coverWidth != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(6, this.coverWidth);
    }
    if (this.coverHeight != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(7, this.coverHeight);
    }
    return size;
  }

  @Override
  public MessageProto$Photo mergeFrom(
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
          // Tag 16 is field 2 as a varint; only 0 to 7 are kept, so e.g. 8 is read and discarded.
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
          // them, e.g. 1 cover held plus a run of 2 fills indexes 1 and 2 of a 3-slot array.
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
          // Reuses an existing profile, so a second field-5 entry overwrites its strings and
          // appends its head images.
          if (this.profile == null) {
            this.profile = new MessageProto$Profile();
          }
          input.readMessage(this.profile);
          break;
        }
        // Tags 48 and 56 are fields 6 and 7 as varints (field << 3 | 0).
        case 48: {
          this.coverWidth = input.readInt32();
          break;
        }
        case 56: {
          this.coverHeight = input.readInt32();
          break;
        }
      }
    }
  }

  public static MessageProto$Photo parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new MessageProto$Photo(), data);
  }

  public static MessageProto$Photo parseFrom(CodedInputByteBufferNano input)
          throws IOException {
    return new MessageProto$Photo().mergeFrom(input);
  }
}

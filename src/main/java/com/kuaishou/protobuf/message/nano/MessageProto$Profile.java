/*
 * Holds a user profile, id, name, signature and head-image URL strings plus a list of PicUrl head
 * images, and converts it to and from protocol buffer wire format. clear(), run by the
 * constructor, sets empty strings and the shared empty PicUrl array. writeTo and
 * computeSerializedSize use matching checks, so the reported size equals the bytes written.
 * mergeFrom overwrites the strings, appends head images and skips unknown fields until end of
 * input.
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

public final class MessageProto$Profile extends MessageNano {

  private static volatile MessageProto$Profile[] _emptyArray;
  /**
   * Double-checked lazy creation under the library's lock; every caller gets one shared
   * zero-length array.
   */
  public static MessageProto$Profile[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new MessageProto$Profile[0];
        }
      }
    }
    return _emptyArray;
  }

  // optional string userId = 1;
  public String userId;

  // optional string userName = 2;
  public String userName;

  // optional string userSignature = 3;
  public String userSignature;

  // optional string headUrl = 4;
  public String headUrl;

  // repeated PicUrl headUrls = 5;
  public UserInfos$PicUrl[] headUrls;

  public MessageProto$Profile() {
    clear();
  }

  public MessageProto$Profile clear() {
    userId = "";
    userName = "";
    userSignature = "";
    headUrl = "";
    // The shared empty array from PicUrl stands for no head images.
    headUrls = UserInfos$PicUrl.emptyArray();
    // -1 marks the cached serialized size as stale.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // The string fields must be non-null, since equals is called on them; empty ones are omitted.
    if (!this.userId.equals("")) {
      output.writeString(1, this.userId);
    }
    if (!this.userName.equals("")) {
      output.writeString(2, this.userName);
    }
    if (!this.userSignature.equals("")) {
      output.writeString(3, this.userSignature);
    }
    if (!this.headUrl.equals("")) {
      output.writeString(4, this.headUrl);
    }
    if (this.headUrls != null && this.headUrls.length > 0) {
      for (int i = 0; i < this.headUrls.length; i++) {
        UserInfos$PicUrl element = this.headUrls[i];
        // Null slots are skipped here and in computeSerializedSize alike.
        if (element != null) {
          output.writeMessage(5, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.userId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.userId);
    }
    if (!this.userName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.userName);
    }
    if (!this.userSignature.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.userSignature);
    }
    if (!this.headUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.headUrl);
    }
    if (this.headUrls != null && this.headUrls.length > 0) {
      for (int i = 0; i < this.headUrls.length; i++) {
        UserInfos$PicUrl element = this.headUrls[i];
        if (element != null) {
          // Adds tag, length prefix and nested size for each non-null element.
          size += CodedOutputByteBufferNano.computeMessageSize(5, element);
        }
      }
    }
    return size;
  }

  @Override
  public MessageProto$Profile mergeFrom(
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
          this.userId = input.readString();
          break;
        }
        case 18: {
          this.userName = input.readString();
          break;
        }
        case 26: {
          this.userSignature = input.readString();
          break;
        }
        case 34: {
          this.headUrl = input.readString();
          break;
        }
        case 42: {
          // Tag 42 is field 5, length-delimited; e.g. 2 images held and a run of 3 gives a 5-slot
          // array, with reading starting at index 2.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
          int i = this.headUrls == null ? 0 : this.headUrls.length;
          UserInfos$PicUrl[] newArray = new UserInfos$PicUrl[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.headUrls, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new UserInfos$PicUrl();
            input.readMessage(newArray[i]);
            // Consumes the next tag, known to be 42 inside the run.
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = new UserInfos$PicUrl();
          input.readMessage(newArray[i]);
          // Replaces the list only after every element in the run is read.
          this.headUrls = newArray;
          break;
        }
      }
    }
  }

  public static MessageProto$Profile parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new MessageProto$Profile(), data);
  }

  public static MessageProto$Profile parseFrom(CodedInputByteBufferNano input)
          throws IOException {
    return new MessageProto$Profile().mergeFrom(input);
  }
}

/*
 * Holds one recommended-user record and converts it to and from the protobuf wire format, with a
 * repeated list of RepresentPhoto messages nested under field 5. clear() sets every field to its
 * default. writeTo and computeSerializedSize both skip fields still at their default, and they
 * must test the same conditions so that a size computed first matches the bytes written later.
 * mergeFrom reads tag by tag into an existing object, overwriting scalars and appending photos,
 * and the parseFrom methods start it on a fresh instance.
 */
package com.kuaishou.protobuf.oversea.pymk.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class RecoUserParams extends MessageNano {
  private static volatile RecoUserParams[] _emptyArray;
  public String recoUserId;
  public String profileUserId;
  public String recoOpenLocation;
  public int index;
  public RepresentPhoto[] photo;
  public int followLocation;
  public String expTag;

  public static RecoUserParams[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new RecoUserParams[0];
        }
      }
    }
    return _emptyArray;
  }

  public RecoUserParams() {
    clear();
  }

  public RecoUserParams clear() {
    recoUserId = "";
    profileUserId = "";
    recoOpenLocation = "";
    index = 0;
    photo = RepresentPhoto.emptyArray();
    followLocation = 0;
    expTag = "";
    // -1 marks the cached serialized size as not yet computed, since every field it depended on
    // has just been reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Empty strings and zero ints are not written, so they cost no bytes and parse back as the
    // same defaults that clear() sets.
    if (!this.recoUserId.equals("")) {
      output.writeString(1, this.recoUserId);
    }
    if (!this.profileUserId.equals("")) {
      output.writeString(2, this.profileUserId);
    }
    if (!this.recoOpenLocation.equals("")) {
      output.writeString(3, this.recoOpenLocation);
    }
    if (this.index != 0) {
      output.writeInt32(4, this.index);
    }
    // Each non-null photo is written as its own field-5 entry; null slots are skipped here and in
    // computeSerializedSize alike, keeping the two in step.
    if (this.photo != null && this.photo.length > 0) {
      for (int i = 0; i < this.photo.length; i++) {
        RepresentPhoto element = this.photo[i];
        if (element != null) {
          output.writeMessage(5, element);
        }
      }
    }
    if (this.followLocation != 0) {
      output.writeInt32(6, this.followLocation);
    }
    if (!this.expTag.equals("")) {
      output.writeString(7, this.expTag);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // For example, a recoUserId of "abc" adds one tag byte, one length byte and three content
    // bytes, 5 bytes in all.
    if (!this.recoUserId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.recoUserId);
    }
    if (!this.profileUserId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.profileUserId);
    }
    if (!this.recoOpenLocation.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.recoOpenLocation);
    }
    if (this.index != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, this.index);
    }
    if (this.photo != null && this.photo.length > 0) {
      for (int i = 0; i < this.photo.length; i++) {
        RepresentPhoto element = this.photo[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(5, element);
        }
      }
    }
    if (this.followLocation != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(6, this.followLocation);
    }
    if (!this.expTag.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(7, this.expTag);
    }
    return size;
  }

  @Override
  public RecoUserParams mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // Each tag is the field number shifted left three bits joined with the wire type, so 10 is
      // field 1 length-delimited and 32 is field 4 varint; 0 means the input is exhausted.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unrecognised fields are skipped and not kept; false comes back on an end-group tag,
          // which ends this message.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          this.recoUserId = input.readString();
          break;
        }
        case 18: {
          this.profileUserId = input.readString();
          break;
        }
        case 26: {
          this.recoOpenLocation = input.readString();
          break;
        }
        case 32: {
          this.index = input.readInt32();
          break;
        }
        case 42: {
          // Counts how many field-5 entries follow back to back, so the array is grown once per
          // run instead of once per entry.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
          int i = this.photo == null ? 0 : this.photo.length;
          RepresentPhoto[] newArray = new RepresentPhoto[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.photo, 0, newArray, 0, i);
          }
          // Every new entry but the last is followed by readTag to consume the next field-5 tag,
          // while the tag after the last entry is left to the outer loop. With 1 existing photo
          // and 2 new ones, the array has 3 slots: this loop fills slot 1 and slot 2 is filled
          // below.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new RepresentPhoto();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new RepresentPhoto();
          input.readMessage(newArray[i]);
          this.photo = newArray;
          break;
        }
        case 48: {
          int value = input.readInt32();
          // Values outside 0 to 4 are ignored, and followLocation keeps whatever it held before.
          switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
              this.followLocation = value;
              break;
          }
          break;
        }
        case 58: {
          this.expTag = input.readString();
          break;
        }
      }
    }
  }
  public static RecoUserParams parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new RecoUserParams(), data);
  }

  public static RecoUserParams parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new RecoUserParams().mergeFrom(input);
  }
}

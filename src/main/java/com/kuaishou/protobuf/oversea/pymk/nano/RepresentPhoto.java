/*
 * Holds one photo entry, an id string and an int index, and converts it to and from the protobuf
 * wire format; RecoUserParams stores these in its repeated field 5. writeTo and
 * computeSerializedSize skip default values by the same tests, and mergeFrom reads tags until its
 * input ends.
 */
package com.kuaishou.protobuf.oversea.pymk.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class RepresentPhoto extends MessageNano {
  private static volatile RepresentPhoto[] _emptyArray;
  public String photoId;
  public int index;

  public static RepresentPhoto[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new RepresentPhoto[0];
        }
      }
    }
    return _emptyArray;
  }

  public RepresentPhoto() {
    clear();
  }

  public RepresentPhoto clear() {
    photoId = "";
    index = 0;
    // -1 marks the stored serialized size as not yet computed after a reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!this.photoId.equals("")) {
      output.writeString(1, this.photoId);
    }
    // Zero is not written; an index of 300 adds one tag byte plus a two-byte varint, 3 bytes in
    // all.
    if (this.index != 0) {
      output.writeInt32(2, this.index);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Must stay in step with writeTo, because the length prefix written for this message inside
    // RecoUserParams comes from its computed size.
    int size = super.computeSerializedSize();
    if (!this.photoId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.photoId);
    }
    if (this.index != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.index);
    }
    return size;
  }

  @Override
  public RepresentPhoto mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // Tag 10 is field 1 as a length-delimited string and 16 is field 2 as a varint; 0 means no
      // more input, which for a nested photo is the end of its length-limited slice.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unknown fields are skipped without being kept; an end-group tag stops parsing.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          this.photoId = input.readString();
          break;
        }
        case 16: {
          this.index = input.readInt32();
          break;
        }
      }
    }
  }
  public static RepresentPhoto parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new RepresentPhoto(), data);
  }

  public static RepresentPhoto parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new RepresentPhoto().mergeFrom(input);
  }
}

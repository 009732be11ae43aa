/*
 * Defines a protocol-buffer nano message holding a source page string and three boolean flags. The
 * constructor runs clear() to set defaults. writeTo and computeSerializedSize include only a
 * non-empty string and true flags, and must agree so the size matches the bytes written. mergeFrom
 * reads tagged fields into the current instance, and both parseFrom helpers run it on a fresh
 * Share.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface PhotoShare {

  public static final class Share extends MessageNano {

    /**
     * Shared zero-length array, created once under the library lock; volatile so other threads see
     * it fully built.
     */
    private static volatile Share[] _emptyArray;
    public String fromPage;
    public boolean magicFaceTagEnabled;
    public boolean musicTagEnabled;
    public boolean sameFrameEnabled;

    public static Share[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Share[0];
          }
        }
      }
      return _emptyArray;
    }

    public Share() {
      clear();
    }

    public Share clear() {
      fromPage = "";
      magicFaceTagEnabled = false;
      musicTagEnabled = false;
      sameFrameEnabled = false;
      // Marks any cached size stale so it is recomputed after the reset.
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.fromPage.equals("")) {
        output.writeString(1, this.fromPage);
      }
      // False flags are skipped, so a default Share writes none of its own fields.
      if (this.magicFaceTagEnabled) {
        output.writeBool(2, this.magicFaceTagEnabled);
      }
      if (this.musicTagEnabled) {
        output.writeBool(3, this.musicTagEnabled);
      }
      if (this.sameFrameEnabled) {
        output.writeBool(4, this.sameFrameEnabled);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.fromPage.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.fromPage);
      }
      if (this.magicFaceTagEnabled) {
        // Each true flag costs 2 bytes: one tag byte and one value byte; all three true plus
        // fromPage "ab" total 10 bytes.
        size += CodedOutputByteBufferNano.computeBoolSize(2, this.magicFaceTagEnabled);
      }
      if (this.musicTagEnabled) {
        size += CodedOutputByteBufferNano.computeBoolSize(3, this.musicTagEnabled);
      }
      if (this.sameFrameEnabled) {
        size += CodedOutputByteBufferNano.computeBoolSize(4, this.sameFrameEnabled);
      }
      return size;
    }

    @Override
    public Share mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Tags 16, 24 and 32 are fields 2, 3 and 4 with varint wire type. A flag absent from the
      // stream keeps its current value, so merging into an existing Share never turns a true flag
      // false unless the stream sends false.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Unrecognized tags go to parseUnknownField; a false result ends the read.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.fromPage = input.readString();
            break;
          }
          case 16: {
            this.magicFaceTagEnabled = input.readBool();
            break;
          }
          case 24: {
            this.musicTagEnabled = input.readBool();
            break;
          }
          case 32: {
            this.sameFrameEnabled = input.readBool();
            break;
          }
        }
      }
    }

    public static Share parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      // Fills a new Share from the whole byte array through the library's static mergeFrom helper.
      return MessageNano.mergeFrom(new Share(), data);
    }

    public static Share parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new Share().mergeFrom(input);
    }
  }
}

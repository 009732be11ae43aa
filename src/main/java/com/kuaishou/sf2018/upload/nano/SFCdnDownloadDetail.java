/*
 * Holds one download entry, a URL string as field 1 and a signed int32 code as field 2, as a
 * protocol buffer nano message. writeTo and computeSerializedSize skip the same default values, so
 * they must stay in step field by field, and mergeFrom reads tags until input ends, overwriting
 * each field it meets.
 */
package com.kuaishou.sf2018.upload.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class SFCdnDownloadDetail extends MessageNano {
  /**
   * Zero-length array shared by all callers; volatile plus the second null check under the lock
   * keep it to one instance across threads.
   */
  private static volatile SFCdnDownloadDetail[] _emptyArray;
  public String resourceUrl;
  public int code;

  public static SFCdnDownloadDetail[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new SFCdnDownloadDetail[0];
        }
      }
    }
    return _emptyArray;
  }

  public SFCdnDownloadDetail() {
    clear();
  }

  public SFCdnDownloadDetail clear() {
    resourceUrl = "";
    code = 0;
    // -1 marks the cached serialized size as stale, so the next size query recomputes it.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (!this.resourceUrl.equals("")) {
      output.writeString(1, this.resourceUrl);
    }
    if (code != 0) {
      // Declared int32, so a negative code is sign-extended and takes ten bytes on the wire.
      output.writeInt32(2, this.code);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.resourceUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.resourceUrl);
    }
    if (code != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.code);
    }
    return size;
  }

  @Override
  public SFCdnDownloadDetail mergeFrom(
          CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Skips a field this message does not know; it returns false on an end-group tag, which
          // ends the parse.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // Tag 10 is field 1 with wire type 2 (length-delimited): 1 << 3 | 2.
        case 10: {
          this.resourceUrl = input.readString();
          break;
        }
        case 16: {
          this.code = input.readInt32();
          break;
        }
      }
    }
  }

  public static SFCdnDownloadDetail parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new SFCdnDownloadDetail(), data);
  }

  public static SFCdnDownloadDetail parseFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new SFCdnDownloadDetail().mergeFrom(input);
  }
}

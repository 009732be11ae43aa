/*
 * Carries two strings, the video source and the app id of a share, as a protobuf nano message. The
 * constructor clears both strings to "", and writeTo and computeSerializedSize skip a string that
 * is still empty, so a cleared instance contributes no field bytes. mergeFrom reads strings back
 * by tag until the input ends.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.MessageNano;

/**
 * 三方渠道回流信息
 */
public final class PhotoVideoInfo$ThirdParty extends MessageNano {
  private static volatile PhotoVideoInfo$ThirdParty[] _emptyArray;
  /**
   * 视频来源
   */
  public String source;
  /**
   * 分享来源的appId
   */
  public String appIdFromShare;

  /**
   * Shares one zero-length array across callers, created once under the library lock.
   */
  public static PhotoVideoInfo$ThirdParty[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new PhotoVideoInfo$ThirdParty[0];
        }
      }
    }
    return _emptyArray;
  }

  public PhotoVideoInfo$ThirdParty() {
    clear();
  }

  /**
   * Setting cachedSize to -1 forces the next size query to recompute.
   */
  public PhotoVideoInfo$ThirdParty clear() {
    source = "";
    appIdFromShare = "";
    cachedSize = -1;
    return this;
  }

  /**
   * Both strings must be non-null, since equals is called on each before writing.
   */
  @Override
  public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (!this.source.equals("")) {
      output.writeString(1, this.source);
    }
    if (!this.appIdFromShare.equals("")) {
      output.writeString(2, this.appIdFromShare);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.source.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeStringSize(1, this.source);
    }
    if (!this.appIdFromShare.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeStringSize(2, this.appIdFromShare);
    }
    return size;
  }

  /**
   * A repeated tag overwrites the earlier string; unknown tags are skipped until readTag returns 0
   * or an end-group tag appears.
   */
  @Override
  public PhotoVideoInfo$ThirdParty mergeFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // Tag 10 is field 1 with wire type 2, length-delimited (1 * 8 + 2); tag 18 is field 2.
        case 10: {
          this.source = input.readString();
          break;
        }
        case 18: {
          this.appIdFromShare = input.readString();
          break;
        }
      }
    }
  }

  /**
   * Builds a new instance and merges the whole array into it.
   */
  public static PhotoVideoInfo$ThirdParty parseFrom(byte[] data)
      throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    return com.google.protobuf.nano.MessageNano.mergeFrom(new PhotoVideoInfo$ThirdParty(), data);
  }

  public static PhotoVideoInfo$ThirdParty parseFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new PhotoVideoInfo$ThirdParty().mergeFrom(input);
  }
}

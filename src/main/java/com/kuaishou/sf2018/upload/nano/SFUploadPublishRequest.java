/*
 * Carries a publish request: a context string, video width and height, a failure count, and up to
 * four nested response-info messages for the cover, video, config and face uploads. Numbers are
 * uint32 and left out at 0, the string when empty, and each nested message when null. On parse a
 * nested field reuses an object already present, so a second occurrence merges into it instead of
 * replacing it. writeTo and computeSerializedSize check the same fields in the same order, which
 * keeps the reported size equal to the bytes written.
 */
package com.kuaishou.sf2018.upload.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class SFUploadPublishRequest extends MessageNano {
  private static volatile SFUploadPublishRequest[] _emptyArray;
  public String context;
  public int videoWidth;
  public int videoHeight;
  public int failureTimes;
  /**
   * Null means absent; nothing is written for a null nested message.
   */
  public SFCdnResponseInfo coverResponseInfo;
  public SFCdnResponseInfo videoResponseInfo;
  public SFCdnResponseInfo configResponseInfo;
  public SFCdnResponseInfo faceResponseInfo;

  public static SFUploadPublishRequest[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new SFUploadPublishRequest[0];
        }
      }
    }
    return _emptyArray;
  }

  public SFUploadPublishRequest() {
    clear();
  }

  public SFUploadPublishRequest clear() {
    context = "";
    videoWidth = 0;
    videoHeight = 0;
    failureTimes = 0;
    coverResponseInfo = null;
    videoResponseInfo = null;
    configResponseInfo = null;
    faceResponseInfo = null;
    // Resets only this message's cached size; each nested message keeps its own.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (!this.context.equals("")) {
      output.writeString(1, this.context);
    }
    if (this.videoWidth != 0) {
      output.writeUInt32(2, this.videoWidth);
    }
    if (this.videoHeight != 0) {
      output.writeUInt32(3, this.videoHeight);
    }
    if (this.failureTimes != 0) {
      output.writeUInt32(4, this.failureTimes);
    }
    if (this.coverResponseInfo != null) {
      // writeMessage writes the tag, then the nested message's cached size as a length prefix,
      // then its fields; that cached size is filled in when the outer size is computed.
      output.writeMessage(5, this.coverResponseInfo);
    }
    if (this.videoResponseInfo != null) {
      output.writeMessage(6, this.videoResponseInfo);
    }
    if (this.configResponseInfo != null) {
      output.writeMessage(7, this.configResponseInfo);
    }
    if (this.faceResponseInfo != null) {
      output.writeMessage(8, this.faceResponseInfo);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.context.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.context);
    }
    if (this.videoWidth != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(2, this.videoWidth);
    }
    if (this.videoHeight != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(3, this.videoHeight);
    }
    if (this.failureTimes != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(4, this.failureTimes);
    }
    if (this.coverResponseInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(5, this.coverResponseInfo);
    }
    if (this.videoResponseInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(6, this.videoResponseInfo);
    }
    if (this.configResponseInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(7, this.configResponseInfo);
    }
    if (this.faceResponseInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(8, this.faceResponseInfo);
    }
    return size;
  }

  @Override
  public SFUploadPublishRequest mergeFrom(
          CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unknown fields are skipped; an end-group tag ends the parse early.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          this.context = input.readString();
          break;
        }
        case 16: {
          this.videoWidth = input.readUInt32();
          break;
        }
        case 24: {
          this.videoHeight = input.readUInt32();
          break;
        }
        case 32: {
          this.failureTimes = input.readUInt32();
          break;
        }
        // Tag 42 is field 5 with wire type 2: 5 << 3 | 2.
        case 42: {
          // Created only when absent, so fields of an existing object that the input does not set
          // keep their earlier values.
          if (this.coverResponseInfo == null) {
            this.coverResponseInfo = new SFCdnResponseInfo();
          }
          // Reads the length prefix, limits the input to that many bytes and runs the nested
          // mergeFrom within them.
          input.readMessage(this.coverResponseInfo);
          break;
        }
        case 50: {
          if (this.videoResponseInfo == null) {
            this.videoResponseInfo = new SFCdnResponseInfo();
          }
          input.readMessage(this.videoResponseInfo);
          break;
        }
        case 58: {
          if (this.configResponseInfo == null) {
            this.configResponseInfo = new SFCdnResponseInfo();
          }
          input.readMessage(this.configResponseInfo);
          break;
        }
        case 66: {
          if (this.faceResponseInfo == null) {
            this.faceResponseInfo = new SFCdnResponseInfo();
          }
          input.readMessage(this.faceResponseInfo);
          break;
        }
      }
    }
  }

  /**
   * Parses the whole array into a new instance; malformed bytes raise
   * InvalidProtocolBufferNanoException.
   */
  public static SFUploadPublishRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new SFUploadPublishRequest(), data);
  }

  public static SFUploadPublishRequest parseFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new SFUploadPublishRequest().mergeFrom(input);
  }
}

/*
 * Records one upload reply: a response code, body text, a cost, a string-to-string header map, and
 * a client-side error code and message. Numbers are written as uint32 and omitted at 0, strings
 * when empty, and the map when null; writeTo and computeSerializedSize test the same conditions in
 * the same field order. mergeFrom adds one header entry for each field-4 occurrence it reads.
 */
package com.kuaishou.sf2018.upload.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MapFactories.MapFactory;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.util.Map;

public final class SFCdnResponseInfo extends MessageNano {
  private static volatile SFCdnResponseInfo[] _emptyArray;
  public int responseCode;
  public String responseContent;
  public int cost;
  /**
   * Null until an entry is parsed or a caller assigns a map; clear() resets it to null, not to an
   * empty map.
   */
  public Map<String, String> responseHeader;
  public int clientErrCode;
  public String clientErrMsg;

  public static SFCdnResponseInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new SFCdnResponseInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public SFCdnResponseInfo() {
    clear();
  }

  public SFCdnResponseInfo clear() {
    responseCode = 0;
    responseContent = "";
    cost = 0;
    responseHeader = null;
    clientErrCode = 0;
    clientErrMsg = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (this.responseCode != 0) {
      // uint32 encoding of a Java int: a negative value is sent as its unsigned 32-bit pattern and
      // takes five bytes.
      output.writeUInt32(1, this.responseCode);
    }
    if (!this.responseContent.equals("")) {
      output.writeString(2, this.responseContent);
    }
    if (this.cost != 0) {
      output.writeUInt32(3, this.cost);
    }
    if (this.responseHeader != null) {
      // Each entry is written as its own field-4 message holding the key as field 1 and the value
      // as field 2, so an empty map writes nothing.
      InternalNano.serializeMapField(
          output, this.responseHeader,
          4, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
    }
    if (this.clientErrCode != 0) {
      output.writeUInt32(5, this.clientErrCode);
    }
    if (!this.clientErrMsg.equals("")) {
      output.writeString(6, this.clientErrMsg);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.responseCode != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(1, this.responseCode);
    }
    if (!this.responseContent.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.responseContent);
    }
    if (this.cost != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(3, this.cost);
    }
    if (this.responseHeader != null) {
      size += InternalNano.computeMapFieldSize(
          this.responseHeader, 4, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
    }
    if (this.clientErrCode != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(5, this.clientErrCode);
    }
    if (!this.clientErrMsg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, this.clientErrMsg);
    }
    return size;
  }

  @Override
  public SFCdnResponseInfo mergeFrom(
          CodedInputByteBufferNano input) throws java.io.IOException {
    // Factory used to create the header map when the first entry arrives and the field is still
    // null.
    MapFactory responseHeaderFactory = MapFactories.getMapFactory();
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unknown fields are skipped; an end-group tag stops parsing and returns what was read
          // so far.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.responseCode = input.readUInt32();
          break;
        }
        case 18: {
          this.responseContent = input.readString();
          break;
        }
        case 24: {
          this.cost = input.readUInt32();
          break;
        }
        case 34: {
          // Reads one length-delimited entry whose key has tag 10 and value tag 18, puts it into
          // the map and returns that map; a repeated key replaces the earlier value.
          this.responseHeader = InternalNano.mergeMapEntry(
              input, this.responseHeader, responseHeaderFactory,
              InternalNano.TYPE_STRING, InternalNano.TYPE_STRING, null,
              10, 18);
          break;
        }
        case 40: {
          this.clientErrCode = input.readUInt32();
          break;
        }
        case 50: {
          this.clientErrMsg = input.readString();
          break;
        }
      }
    }
  }

  public static SFCdnResponseInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new SFCdnResponseInfo(), data);
  }

  public static SFCdnResponseInfo parseFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new SFCdnResponseInfo().mergeFrom(input);
  }
}

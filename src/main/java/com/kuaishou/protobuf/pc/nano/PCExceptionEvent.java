/*
 * Holds one exception report, with a type code, user and device ids, version strings, message,
 * file key, timestamp and application name, and converts it to and from the protobuf wire format.
 * clear() resets every field to zero or empty. writeTo and computeSerializedSize skip the same
 * default-valued fields, so the computed size matches the written bytes. mergeFrom reads tag by
 * tag and keeps type only when it is one of the codes in PCExceptionEvent$Type, and parseFrom
 * starts it on a new instance.
 */
package com.kuaishou.protobuf.pc.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PCExceptionEvent extends MessageNano {
  private static volatile PCExceptionEvent[] _emptyArray;
  public int type;
  public long userId;
  public String deviceId;
  public String version;
  public String systemVersion;
  public String exceptionMessage;
  public String fileKey;
  public long timestamp;
  public String application;

  public PCExceptionEvent() {
    clear();
  }

  public static PCExceptionEvent[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new PCExceptionEvent[0];
        }
      }
    }
    return _emptyArray;
  }

  public PCExceptionEvent clear() {
    type = 0;
    userId = 0L;
    deviceId = "";
    version = "";
    systemVersion = "";
    exceptionMessage = "";
    fileKey = "";
    timestamp = 0L;
    application = "";
    // -1 marks the cached serialized size as not yet computed after the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.type != 0) {
      output.writeInt32(1, this.type);
    }
    // userId and timestamp are written as unsigned varints, so a negative long is treated as a
    // large unsigned value and takes the full ten bytes.
    if (this.userId != 0L) {
      output.writeUInt64(2, this.userId);
    }
    if (!this.deviceId.equals("")) {
      output.writeString(3, this.deviceId);
    }
    if (!this.version.equals("")) {
      output.writeString(4, this.version);
    }
    if (!this.systemVersion.equals("")) {
      output.writeString(5, this.systemVersion);
    }
    if (!this.exceptionMessage.equals("")) {
      output.writeString(6, this.exceptionMessage);
    }
    if (!this.fileKey.equals("")) {
      output.writeString(7, this.fileKey);
    }
    if (this.timestamp != 0L) {
      output.writeUInt64(8, this.timestamp);
    }
    if (!this.application.equals("")) {
      output.writeString(9, this.application);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.type != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
    }
    // For example, a userId of 200 needs a two-byte varint plus one tag byte, 3 bytes in all.
    if (this.userId != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(2, this.userId);
    }
    if (!this.deviceId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.deviceId);
    }
    if (!this.version.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.version);
    }
    if (!this.systemVersion.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.systemVersion);
    }
    if (!this.exceptionMessage.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, this.exceptionMessage);
    }
    if (!this.fileKey.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(7, this.fileKey);
    }
    if (this.timestamp != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(8, this.timestamp);
    }
    if (!this.application.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(9, this.application);
    }
    return size;
  }

  @Override
  public PCExceptionEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // Tags combine field number and wire type: 8 is field 1 varint, 16 is field 2 varint, 26 is
      // field 3 length-delimited, and so on up to 74 for field 9; 0 ends the input.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unrecognised fields are skipped and dropped; an end-group tag returns false and ends
          // the message.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          int value = input.readInt32();
          // Codes outside 0 to 3 are dropped and type keeps its prior value, so a report with an
          // unlisted code reads as if the field had not been sent.
          switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
              this.type = value;
              break;
          }
          break;
        }
        case 16: {
          // readUInt64 stores the raw 64 bits, so values above Long.MAX_VALUE appear negative in
          // the long field.
          this.userId = input.readUInt64();
          break;
        }
        case 26: {
          this.deviceId = input.readString();
          break;
        }
        case 34: {
          this.version = input.readString();
          break;
        }
        case 42: {
          this.systemVersion = input.readString();
          break;
        }
        case 50: {
          this.exceptionMessage = input.readString();
          break;
        }
        case 58: {
          this.fileKey = input.readString();
          break;
        }
        case 64: {
          this.timestamp = input.readUInt64();
          break;
        }
        case 74: {
          this.application = input.readString();
          break;
        }
      }
    }
  }
  /**
   * Wraps the array in a reader, merges into a new event, and reports malformed input as
   * InvalidProtocolBufferNanoException.
   */
  public static PCExceptionEvent parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new PCExceptionEvent(), data);
  }

  public static PCExceptionEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new PCExceptionEvent().mergeFrom(input);
  }
}

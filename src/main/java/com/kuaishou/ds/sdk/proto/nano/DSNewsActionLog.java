/*
 * Holds one user action record as a protobuf nano message and converts it to and from wire bytes.
 * clear sets defaults, and writeTo and computeSerializedSize skip any field still at its default.
 * Those two methods must list the same fields in the same way so the cached size matches the
 * written bytes. mergeFrom reads tags until input ends, parsing a nested DSNewsPullAggrDataLog
 * into section and a DSNewsPullDataLog into cell.
 */
package com.kuaishou.ds.sdk.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DSNewsActionLog extends MessageNano {
  /**
   * Shared zero-length array; emptyArray creates it once, using double-checked locking on the
   * library's init lock.
   */
  private static volatile DSNewsActionLog[] _emptyArray;
  public String sessionId;
  public String userId;
  public int actionType;
  public DSNewsPullAggrDataLog section;
  public DSNewsPullDataLog cell;
  
  public static DSNewsActionLog[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new DSNewsActionLog[0];
        }
      }
    }
    return _emptyArray;
  }
  
  public DSNewsActionLog() {
    clear();
  }
  
  public DSNewsActionLog clear() {
    sessionId = "";
    userId = "";
    actionType = 0;
    section = null;
    cell = null;
    // -1 marks the cached serialized size as not yet computed.
    cachedSize = -1;
    return this;
  }
  
  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // Empty strings, zero and null count as unset and aren't written, so a cleared message
    // contributes no bytes of its own.
    if (!this.sessionId.equals("")) {
      output.writeString(1, this.sessionId);
    }
    if (!this.userId.equals("")) {
      output.writeString(2, this.userId);
    }
    if (this.actionType != 0) {
      output.writeInt32(3, this.actionType);
    }
    if (this.section != null) {
      output.writeMessage(4, this.section);
    }
    if (this.cell != null) {
      output.writeMessage(5, this.cell);
    }
    super.writeTo(output);
  }
  
  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.sessionId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.sessionId);
    }
    if (!this.userId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.userId);
    }
    if (this.actionType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.actionType);
    }
    if (this.section != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(4, this.section);
    }
    if (this.cell != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(5, this.cell);
    }
    return size;
  }
  
  @Override
  public DSNewsActionLog mergeFrom(
      CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // A tag is the field number shifted left by 3 plus the wire type. Here 10, 18, 34 and 42 are
      // fields 1, 2, 4 and 5, length-delimited, and 24 is field 3 as a varint. A tag of 0 means
      // end of input.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unrecognised fields are skipped; a false result from parseUnknownField stops parsing.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          this.sessionId = input.readString();
          break;
        }
        case 18: {
          this.userId = input.readString();
          break;
        }
        case 24: {
          int value = input.readInt32();
          // Values outside the known action types are consumed and dropped, so for example 9
          // leaves actionType at its earlier value.
          switch (value) {
            case DSNewsActionLog$DSNewsActionType.NEWS_ACTION_UNKNOWN:
            case DSNewsActionLog$DSNewsActionType.CLICK:
            case DSNewsActionLog$DSNewsActionType.FOLLOW:
            case DSNewsActionLog$DSNewsActionType.LIKE:
            case DSNewsActionLog$DSNewsActionType.COMMENT:
            case DSNewsActionLog$DSNewsActionType.CLICK_FROM_USER:
            case DSNewsActionLog$DSNewsActionType.CLICK_TARGET_AUTHOR:
            case DSNewsActionLog$DSNewsActionType.CLICK_MOMENT_PHOTO:
              this.actionType = value;
              break;
          }
          break;
        }
        case 34: {
          // A repeated field 4 merges into the existing section instead of replacing it; field 5
          // does the same for cell.
          if (this.section == null) {
            this.section = new DSNewsPullAggrDataLog();
          }
          input.readMessage(this.section);
          break;
        }
        case 42: {
          if (this.cell == null) {
            this.cell = new DSNewsPullDataLog();
          }
          input.readMessage(this.cell);
          break;
        }
      }
    }
  }
  
  public static DSNewsActionLog parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    // Malformed bytes surface as InvalidProtocolBufferNanoException.
    return MessageNano.mergeFrom(new DSNewsActionLog(), data);
  }
  
  public static DSNewsActionLog parseFrom(
      CodedInputByteBufferNano input) throws IOException {
    return new DSNewsActionLog().mergeFrom(input);
  }
}

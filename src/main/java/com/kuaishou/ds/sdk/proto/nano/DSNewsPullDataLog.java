/*
 * Records one pulled news item as a protobuf nano message with userId, targetId, an int type and a
 * long timestamp. clear sets empty strings and zeros, writeTo and computeSerializedSize omit
 * fields at those values, and mergeFrom reads tags until input ends. The class is used for the
 * elements of DSNewsPullAggrDataLog.news and for DSNewsActionLog.cell.
 */
package com.kuaishou.ds.sdk.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DSNewsPullDataLog extends MessageNano {
  /**
   * Also serves as the initial value of DSNewsPullAggrDataLog.news.
   */
  private static volatile DSNewsPullDataLog[] _emptyArray;
  public String userId;
  public String targetId;
  public int type;
  public long timestamp;
  
  public static DSNewsPullDataLog[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new DSNewsPullDataLog[0];
        }
      }
    }
    return _emptyArray;
  }
  
  public DSNewsPullDataLog() {
    clear();
  }
  
  public DSNewsPullDataLog clear() {
    userId = "";
    targetId = "";
    type = 0;
    timestamp = 0L;
    cachedSize = -1;
    return this;
  }
  
  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (!this.userId.equals("")) {
      output.writeString(1, this.userId);
    }
    if (!this.targetId.equals("")) {
      output.writeString(2, this.targetId);
    }
    if (this.type != 0) {
      output.writeInt32(3, this.type);
    }
    // A timestamp of 0 can't be told apart from an unset one, so it isn't written.
    if (this.timestamp != 0L) {
      output.writeInt64(4, this.timestamp);
    }
    super.writeTo(output);
  }
  
  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.userId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.userId);
    }
    if (!this.targetId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.targetId);
    }
    if (this.type != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.type);
    }
    if (this.timestamp != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(4, this.timestamp);
    }
    return size;
  }
  
  @Override
  public DSNewsPullDataLog mergeFrom(
      CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // Tags 10 and 18 are fields 1 and 2 as length-delimited strings; 24 and 32 are fields 3 and
      // 4 as varints.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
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
          this.targetId = input.readString();
          break;
        }
        case 24: {
          int value = input.readInt32();
          // Only types 0 to 4 are stored; any other value, for example 7, is consumed and ignored,
          // so type keeps its earlier value.
          switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
              this.type = value;
              break;
          }
          break;
        }
        case 32: {
          this.timestamp = input.readInt64();
          break;
        }
      }
    }
  }
  
  public static DSNewsPullDataLog parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new DSNewsPullDataLog(), data);
  }
  
  public static DSNewsPullDataLog parseFrom(
      CodedInputByteBufferNano input) throws IOException {
    return new DSNewsPullDataLog().mergeFrom(input);
  }
}

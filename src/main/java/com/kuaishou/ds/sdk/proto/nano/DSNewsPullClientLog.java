/*
 * Carries exactly one of two log kinds, a DSNewsRealShowLog or a DSNewsActionLog, as a protobuf
 * oneof. logCase_ records what log_ holds: 0 for none, 1 for real-show and 2 for action. Every
 * getter, has-check, writer and size method branches on logCase_, so the two fields must always
 * change together. Setting one kind replaces the other, and clear or clearLog drops both.
 */
package com.kuaishou.ds.sdk.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DSNewsPullClientLog extends MessageNano {
  /**
   * These constants equal both the logCase_ values and the wire field numbers used in writeTo.
   */
  public static final int REAL_SHOW_LOG_FIELD_NUMBER = 1;
  public static final int ACTION_LOG_FIELD_NUMBER = 2;
  
  private static volatile DSNewsPullClientLog[] _emptyArray;
  
  private int logCase_ = 0;
  
  /**
   * Its runtime type is fixed by logCase_, and the casts elsewhere rely on that pairing.
   */
  private Object log_;
  
  public static DSNewsPullClientLog[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new DSNewsPullClientLog[0];
        }
      }
    }
    return _emptyArray;
  }
  
  public DSNewsPullClientLog() {
    clear();
  }
  
  public DSNewsPullClientLog clear() {
    clearLog();
    cachedSize = -1;
    return this;
  }
  
  public int getLogCase() {
    return this.logCase_;
  }
  
  public DSNewsPullClientLog clearLog() {
    this.logCase_ = 0;
    this.log_ = null;
    return this;
  }
  
  public boolean hasRealShowLog() {
    return this.logCase_ == 1;
  }
  
  public DSNewsRealShowLog getRealShowLog() {
    // Returns null rather than throwing when the other kind, or nothing, is set.
    if (this.logCase_ == 1) {
      return (DSNewsRealShowLog) this.log_;
    }
    return null;
  }
  
  public DSNewsPullClientLog setRealShowLog(DSNewsRealShowLog value) {
    // Rejecting null keeps the rule that a non-zero case always has a message to cast and write.
    if (value == null) {
      throw new NullPointerException();
    }
    this.logCase_ = 1;
    this.log_ = value;
    return this;
  }
  
  public boolean hasActionLog() {
    return this.logCase_ == 2;
  }
  
  public DSNewsActionLog getActionLog() {
    if (this.logCase_ == 2) {
      return (DSNewsActionLog) this.log_;
    }
    return null;
  }
  
  public DSNewsPullClientLog setActionLog(DSNewsActionLog value) {
    if (value == null) {
      throw new NullPointerException();
    }
    this.logCase_ = 2;
    this.log_ = value;
    return this;
  }
  
  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // At most one branch runs, because logCase_ holds a single value.
    if (this.logCase_ == 1) {
      output.writeMessage(1, (MessageNano) this.log_);
    }
    if (this.logCase_ == 2) {
      output.writeMessage(2, (MessageNano) this.log_);
    }
    super.writeTo(output);
  }
  
  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.logCase_ == 1) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, (MessageNano) this.log_);
    }
    if (this.logCase_ == 2) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, (MessageNano) this.log_);
    }
    return size;
  }
  
  @Override
  public DSNewsPullClientLog mergeFrom(
      CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0: {
          return this;
        }
        case 10: {
          // Tag 10 is field 1, length-delimited. If the same kind is already set, the new bytes
          // merge into it; otherwise a fresh message replaces whatever was held. So a real-show
          // entry followed by an action entry leaves only the action log.
          if (this.logCase_ != 1) {
            this.log_ = new DSNewsRealShowLog();
          }
          input.readMessage((MessageNano) this.log_);
          this.logCase_ = 1;
          break;
        }
        case 18: {
          if (this.logCase_ != 2) {
            this.log_ = new DSNewsActionLog();
          }
          input.readMessage((MessageNano) this.log_);
          this.logCase_ = 2;
          break;
        }
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }
  
  public static DSNewsPullClientLog parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new DSNewsPullClientLog(), data);
  }
  
  public static DSNewsPullClientLog parseFrom(
      CodedInputByteBufferNano input) throws IOException {
    return new DSNewsPullClientLog().mergeFrom(input);
  }
}

/*
 * Holds one real-time tag client log record: a client timestamp in milliseconds plus at most one
 * of four payloads, two show logs and two action logs. The four payloads share a single Object
 * slot, and an int case marker says which one it holds. Each setter stores its payload and sets
 * the case; each getter casts the slot only when the case matches and otherwise returns null, so
 * the case number must always agree with the slot's runtime type. writeTo and
 * computeSerializedSize walk the same fields in the same order, and mergeFrom reads wire tags back
 * into the slot, switching the case as each payload field arrives.
 */
package com.kuaishou.protobuf.tag.log.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class RealTimeTagClientLogProto$RealTimeTagClientLog extends MessageNano {
    public static final int TAG_LIST_ACTION_FIELD_NUMBER = 4;
    public static final int TAG_LIST_REAL_SHOW_FIELD_NUMBER = 3;
    public static final int TAG_NAVI_ACTION_FIELD_NUMBER = 2;
    public static final int TAG_NAVI_REAL_SHOW_FIELD_NUMBER = 1;
    /**
     * Shared zero-length array, created lazily by emptyArray and reused by every caller; volatile
     * so that a thread reading it outside the lock sees a fully published array.
     */
    private static volatile RealTimeTagClientLogProto$RealTimeTagClientLog[] _emptyArray;
    /**
     * Serialized as field 7 only when non-zero, so 0 and an unset timestamp look the same on the
     * wire.
     */
    public long clientTimestampMs;
    /**
     * Holds the payload for the current case: a TagRealShowLog for cases 1 and 3, a TagActionLog
     * for cases 2 and 4, and null for case 0.
     */
    private Object log_;
    /**
     * 0 means no payload; 1 to 4 match the field numbers of the payload fields and the
     * FIELD_NUMBER constants above.
     */
    private int logCase_;

    public final int getLogCase() {
        return this.logCase_;
    }

    /**
     * Resets only the payload and leaves clientTimestampMs as it is; returns this so calls can be
     * chained.
     */
    public final RealTimeTagClientLogProto$RealTimeTagClientLog clearLog() {
        this.logCase_ = 0;
        this.log_ = null;
        return this;
    }

    /**
     * Double-checked locking: the unlocked check skips the lock after the first call, and the
     * second check inside the lock stops two racing threads from each creating an array.
     */
    public static RealTimeTagClientLogProto$RealTimeTagClientLog[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RealTimeTagClientLogProto$RealTimeTagClientLog[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * clear already zeroes logCase_, so the explicit assignment only makes the starting case plain
     * before clear runs.
     */
    public RealTimeTagClientLogProto$RealTimeTagClientLog() {
        this.logCase_ = 0;
        clear();
    }

    public final boolean hasTagNaviRealShow() {
        return this.logCase_ == 1;
    }

    /**
     * Returns null rather than throwing when another payload is set; for example, after
     * setTagListRealShow (case 3) this getter returns null even though the slot holds a
     * TagRealShowLog of the same type.
     */
    public final RealTimeTagClientLogProto$TagRealShowLog getTagNaviRealShow() {
        if (this.logCase_ == 1) {
            return (RealTimeTagClientLogProto$TagRealShowLog) this.log_;
        }
        return null;
    }

    /**
     * Setting any payload replaces whichever payload was held before, since all four share one
     * slot; null is rejected so the case never points at an empty slot.
     */
    public final RealTimeTagClientLogProto$RealTimeTagClientLog setTagNaviRealShow(RealTimeTagClientLogProto$TagRealShowLog value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.logCase_ = 1;
        this.log_ = value;
        return this;
    }

    public final boolean hasTagNaviAction() {
        return this.logCase_ == 2;
    }

    public final RealTimeTagClientLogProto$TagActionLog getTagNaviAction() {
        if (this.logCase_ == 2) {
            return (RealTimeTagClientLogProto$TagActionLog) this.log_;
        }
        return null;
    }

    public final RealTimeTagClientLogProto$RealTimeTagClientLog setTagNaviAction(RealTimeTagClientLogProto$TagActionLog value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.logCase_ = 2;
        this.log_ = value;
        return this;
    }

    public final boolean hasTagListRealShow() {
        return this.logCase_ == 3;
    }

    public final RealTimeTagClientLogProto$TagRealShowLog getTagListRealShow() {
        if (this.logCase_ == 3) {
            return (RealTimeTagClientLogProto$TagRealShowLog) this.log_;
        }
        return null;
    }

    public final RealTimeTagClientLogProto$RealTimeTagClientLog setTagListRealShow(RealTimeTagClientLogProto$TagRealShowLog value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.logCase_ = 3;
        this.log_ = value;
        return this;
    }

    public final boolean hasTagListAction() {
        return this.logCase_ == 4;
    }

    public final RealTimeTagClientLogProto$TagActionLog getTagListAction() {
        if (this.logCase_ == 4) {
            return (RealTimeTagClientLogProto$TagActionLog) this.log_;
        }
        return null;
    }

    public final RealTimeTagClientLogProto$RealTimeTagClientLog setTagListAction(RealTimeTagClientLogProto$TagActionLog value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.logCase_ = 4;
        this.log_ = value;
        return this;
    }

    /**
     * cachedSize -1 marks the cached serialized size as stale, so the next size request recomputes
     * it.
     */
    public final RealTimeTagClientLogProto$RealTimeTagClientLog clear() {
        this.clientTimestampMs = 0;
        clearLog();
        this.cachedSize = -1;
        return this;
    }

    /**
     * Because logCase_ holds one value, at most one of the four payload checks writes anything,
     * and the payload always comes before the timestamp.
     */
    public final void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        RealTimeTagClientLogProto$RealTimeTagClientLog message = this;
        if (message.logCase_ == 1) {
            codedOutputByteBufferNano.writeMessage(1, (MessageNano) message.log_);
        }
        if (message.logCase_ == 2) {
            codedOutputByteBufferNano.writeMessage(2, (MessageNano) message.log_);
        }
        if (message.logCase_ == 3) {
            codedOutputByteBufferNano.writeMessage(3, (MessageNano) message.log_);
        }
        if (message.logCase_ == 4) {
            codedOutputByteBufferNano.writeMessage(4, (MessageNano) message.log_);
        }
        // A non-zero timestamp is written as an unsigned varint under field 7; a negative long
        // takes the full ten bytes.
        if (message.clientTimestampMs != 0) {
            codedOutputByteBufferNano.writeUInt64(7, message.clientTimestampMs);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    /**
     * Must count exactly the fields writeTo writes, under the same conditions, or a buffer sized
     * from it would be too small or too large.
     */
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        RealTimeTagClientLogProto$RealTimeTagClientLog message = this;
        if (message.logCase_ == 1) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, (MessageNano) message.log_);
        }
        if (message.logCase_ == 2) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, (MessageNano) message.log_);
        }
        if (message.logCase_ == 3) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(3, (MessageNano) message.log_);
        }
        if (message.logCase_ == 4) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(4, (MessageNano) message.log_);
        }
        return message.clientTimestampMs != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeUInt64Size(7, message.clientTimestampMs) : computeSerializedSize;
    }

    /**
     * Each wire tag is the field number shifted left by three, ORed with the wire type: 10, 18, 26
     * and 34 are fields 1 to 4 as length-delimited messages, and 56 is field 7 as a varint. The
     * loop ends at tag 0, the end of input, or when parseUnknownField reports that reading should
     * stop.
     */
    public final RealTimeTagClientLogProto$RealTimeTagClientLog mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag != 0) {
                if (readTag != 10) {
                    if (readTag != 18) {
                        if (readTag != 26) {
                            if (readTag != 34) {
                                if (readTag != 56) {
                                    if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                                        break;
                                    }
                                } else {
                                    this.clientTimestampMs = codedInputByteBufferNano.readUInt64();
                                }
                            } else {
                                // A fresh TagActionLog is made only when the slot holds another
                                // case; if field 4 repeats, the second copy is merged into the
                                // existing object instead of replacing it.
                                if (this.logCase_ != 4) {
                                    this.log_ = new RealTimeTagClientLogProto$TagActionLog();
                                }
                                codedInputByteBufferNano.readMessage((MessageNano) this.log_);
                                this.logCase_ = 4;
                            }
                        } else {
                            if (this.logCase_ != 3) {
                                this.log_ = new RealTimeTagClientLogProto$TagRealShowLog();
                            }
                            codedInputByteBufferNano.readMessage((MessageNano) this.log_);
                            this.logCase_ = 3;
                        }
                    } else {
                        if (this.logCase_ != 2) {
                            this.log_ = new RealTimeTagClientLogProto$TagActionLog();
                        }
                        codedInputByteBufferNano.readMessage((MessageNano) this.log_);
                        this.logCase_ = 2;
                    }
                } else {
                    // When field 1 follows a different payload, the earlier payload is discarded,
                    // so the last payload field on the wire wins.
                    if (this.logCase_ != 1) {
                        this.log_ = new RealTimeTagClientLogProto$TagRealShowLog();
                    }
                    codedInputByteBufferNano.readMessage((MessageNano) this.log_);
                    this.logCase_ = 1;
                }
            } else {
                break;
            }
        }
        return this;
    }

    /**
     * Builds a new message and fills it from the whole byte array; malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    public static RealTimeTagClientLogProto$RealTimeTagClientLog parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RealTimeTagClientLogProto$RealTimeTagClientLog(), data);
    }

    /**
     * Reads until the stream ends or a stop tag appears, so the stream must be positioned at the
     * start of this message.
     */
    public static RealTimeTagClientLogProto$RealTimeTagClientLog parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new RealTimeTagClientLogProto$RealTimeTagClientLog().mergeFrom(codedInputByteBufferNano);
    }
}

/*
 * Holds one tag action log entry: a session id string, an action type number and an optional tag
 * identity. Empty string, zero and null are the defaults set by clear and are the values writeTo
 * skips, so a field left at its default never appears on the wire. mergeFrom reads fields 1, 2 and
 * 3 back, keeps only known action types, and merges repeated tag fields into one object.
 */
package com.kuaishou.protobuf.tag.log.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class RealTimeTagClientLogProto$TagActionLog extends MessageNano {
    private static volatile RealTimeTagClientLogProto$TagActionLog[] _emptyArray;
    /**
     * Meant to hold one of the TagActionType constants, 0 to 3; mergeFrom keeps the current value
     * when the wire carries anything else.
     */
    public int actionType;
    public String sessionId;
    /**
     * Null means no tag; it is written as field 3 only when set.
     */
    public RealTimeTagClientLogProto$TagIdentityClient tag;

    public static RealTimeTagClientLogProto$TagActionLog[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RealTimeTagClientLogProto$TagActionLog[0];
                }
            }
        }
        return _emptyArray;
    }

    public RealTimeTagClientLogProto$TagActionLog() {
        clear();
    }

    public final RealTimeTagClientLogProto$TagActionLog clear() {
        this.sessionId = "";
        this.actionType = 0;
        this.tag = null;
        this.cachedSize = -1;
        return this;
    }

    public final void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        RealTimeTagClientLogProto$TagActionLog message = this;
        // sessionId must not be null here, since equals is called on it; clear and readString only
        // ever store non-null strings.
        if (!message.sessionId.equals("")) {
            codedOutputByteBufferNano.writeString(1, message.sessionId);
        }
        if (message.actionType != 0) {
            codedOutputByteBufferNano.writeInt32(2, message.actionType);
        }
        if (message.tag != null) {
            codedOutputByteBufferNano.writeMessage(3, message.tag);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        RealTimeTagClientLogProto$TagActionLog message = this;
        if (!message.sessionId.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, message.sessionId);
        }
        if (message.actionType != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, message.actionType);
        }
        return message.tag != null ? computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(3, message.tag) : computeSerializedSize;
    }

    /**
     * Tags 10, 16 and 26 are field 1 as a string, field 2 as a varint and field 3 as a message.
     */
    public final RealTimeTagClientLogProto$TagActionLog mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag != 0) {
                if (readTag != 10) {
                    if (readTag != 16) {
                        if (readTag != 26) {
                            if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                                break;
                            }
                        } else {
                            // An existing tag object is reused, so two field-3 entries on the wire
                            // merge into one TagIdentityClient rather than the second replacing
                            // the first.
                            if (this.tag == null) {
                                this.tag = new RealTimeTagClientLogProto$TagIdentityClient();
                            }
                            codedInputByteBufferNano.readMessage(this.tag);
                        }
                    } else {
                        int readInt32 = codedInputByteBufferNano.readInt32();
                        // For example, a wire value of 5 is read and dropped, leaving actionType
                        // at whatever it held before, which is 0 after clear.
                        if (readInt32 == 0 || readInt32 == 1 || readInt32 == 2 || readInt32 == 3) {
                            this.actionType = readInt32;
                        }
                    }
                } else {
                    this.sessionId = codedInputByteBufferNano.readString();
                }
            } else {
                break;
            }
        }
        return this;
    }

    public static RealTimeTagClientLogProto$TagActionLog parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RealTimeTagClientLogProto$TagActionLog(), data);
    }

    public static RealTimeTagClientLogProto$TagActionLog parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new RealTimeTagClientLogProto$TagActionLog().mergeFrom(codedInputByteBufferNano);
    }
}

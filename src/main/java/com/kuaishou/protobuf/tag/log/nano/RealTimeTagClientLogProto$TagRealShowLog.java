/*
 * Records one tag show event: a session id and a list of tag identities. writeTo emits each
 * non-null identity as its own field-2 message, and computeSerializedSize adds the same entries.
 * mergeFrom reads consecutive field-2 messages into fresh objects appended after any already held.
 * A default instance shares the zero-length array from TagIdentityClient.emptyArray.
 */
package com.kuaishou.protobuf.tag.log.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class RealTimeTagClientLogProto$TagRealShowLog extends MessageNano {
    private static volatile RealTimeTagClientLogProto$TagRealShowLog[] _emptyArray;
    public String sessionId;
    /**
     * Null elements are skipped on write and sizing; when more identities are parsed, the array is
     * replaced rather than grown in place.
     */
    public RealTimeTagClientLogProto$TagIdentityClient[] tagIdentity;

    public static RealTimeTagClientLogProto$TagRealShowLog[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RealTimeTagClientLogProto$TagRealShowLog[0];
                }
            }
        }
        return _emptyArray;
    }

    public RealTimeTagClientLogProto$TagRealShowLog() {
        clear();
    }

    public final RealTimeTagClientLogProto$TagRealShowLog clear() {
        this.sessionId = "";
        // The shared empty array has no slots, so nothing can be stored in it; mergeFrom always
        // allocates a new array before adding.
        this.tagIdentity = RealTimeTagClientLogProto$TagIdentityClient.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    public final void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        RealTimeTagClientLogProto$TagRealShowLog message = this;
        if (!message.sessionId.equals("")) {
            codedOutputByteBufferNano.writeString(1, message.sessionId);
        }
        RealTimeTagClientLogProto$TagIdentityClient[] tags = message.tagIdentity;
        if (tags != null && tags.length > 0) {
            int i = 0;
            while (true) {
                // The field is read again on each pass instead of reusing the local copy taken for
                // the length check.
                tags = message.tagIdentity;
                if (i >= tags.length) {
                    break;
                }
                RealTimeTagClientLogProto$TagIdentityClient client = tags[i];
                if (client != null) {
                    codedOutputByteBufferNano.writeMessage(2, client);
                }
                i++;
            }
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        RealTimeTagClientLogProto$TagRealShowLog message = this;
        if (!message.sessionId.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, message.sessionId);
        }
        RealTimeTagClientLogProto$TagIdentityClient[] tags = message.tagIdentity;
        if (tags != null && tags.length > 0) {
            int i = 0;
            while (true) {
                tags = message.tagIdentity;
                if (i >= tags.length) {
                    break;
                }
                RealTimeTagClientLogProto$TagIdentityClient client = tags[i];
                if (client != null) {
                    // computeMessageSize counts the tag, the length prefix and the nested
                    // message's own size, so each element costs at least two bytes even when
                    // empty.
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, client);
                }
                i++;
            }
        }
        return computeSerializedSize;
    }

    public final RealTimeTagClientLogProto$TagRealShowLog mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag != 0) {
                if (readTag != 10) {
                    if (readTag != 18) {
                        if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                            break;
                        }
                    } else {
                        // Sizes the new array once, from the identities already held plus the
                        // number of consecutive field-2 entries ahead; for example, 1 held and 2
                        // incoming give 3 slots, with slots 1 and 2 filled here.
                        int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 18);
                        int i = this.tagIdentity == null ? 0 : this.tagIdentity.length;
                        RealTimeTagClientLogProto$TagIdentityClient[] clients = new RealTimeTagClientLogProto$TagIdentityClient[repeatedFieldArrayLength + i];
                        if (i != 0) {
                            System.arraycopy(this.tagIdentity, 0, clients, 0, i);
                        }
                        while (i < clients.length - 1) {
                            // Each element is a new object, so repeated entries are appended
                            // rather than merged as a single message field would be.
                            clients[i] = new RealTimeTagClientLogProto$TagIdentityClient();
                            codedInputByteBufferNano.readMessage(clients[i]);
                            // Consumes the next tag, which the count above shows is another field
                            // 2; the last element is read after the loop so the tag that follows
                            // it stays for the outer loop.
                            codedInputByteBufferNano.readTag();
                            i++;
                        }
                        clients[i] = new RealTimeTagClientLogProto$TagIdentityClient();
                        codedInputByteBufferNano.readMessage(clients[i]);
                        this.tagIdentity = clients;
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

    public static RealTimeTagClientLogProto$TagRealShowLog parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RealTimeTagClientLogProto$TagRealShowLog(), data);
    }

    public static RealTimeTagClientLogProto$TagRealShowLog parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new RealTimeTagClientLogProto$TagRealShowLog().mergeFrom(codedInputByteBufferNano);
    }
}

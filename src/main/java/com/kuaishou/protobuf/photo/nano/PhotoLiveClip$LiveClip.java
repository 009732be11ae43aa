/*
 * Carries a live clip record: two unsigned 64-bit ids, a type code and a double score, serialized
 * through the nano runtime. writeTo and computeSerializedSize check the fields in the same order
 * against the same defaults, so the computed size matches the bytes written. mergeFrom reverses
 * them by tag, and the last value wins when a tag repeats. Parsing stores only type values 0 to 2.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PhotoLiveClip$LiveClip extends MessageNano {
    private static volatile PhotoLiveClip$LiveClip[] _emptyArray;
    public long liveStreamId;
    public long liveStreamUserId;
    public double musicStationScore;
    public int type;

    public static PhotoLiveClip$LiveClip[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PhotoLiveClip$LiveClip[0];
                }
            }
        }
        return _emptyArray;
    }

    public PhotoLiveClip$LiveClip() {
        clear();
    }

    /**
     * Every field defaults to zero; resetting cachedSize forces a fresh size computation.
     */
    public final PhotoLiveClip$LiveClip clear() {
        this.liveStreamId = 0L;
        this.liveStreamUserId = 0L;
        this.type = 0;
        this.musicStationScore = 0.0d;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        long liveStreamId = this.liveStreamId;
        // Ids are written as unsigned varints, so a negative long is encoded as its
        // two's-complement bit pattern in the maximum ten bytes rather than rejected.
        if (liveStreamId != 0) {
            output.writeUInt64(1, liveStreamId);
        }
        long liveStreamUserId = this.liveStreamUserId;
        if (liveStreamUserId != 0) {
            output.writeUInt64(2, liveStreamUserId);
        }
        int type = this.type;
        if (type != 0) {
            output.writeInt32(3, type);
        }
        // Comparing raw bits means -0.0 and NaN differ from the 0.0 default and are written; only
        // positive zero is skipped.
        if (Double.doubleToLongBits(this.musicStationScore) != Double.doubleToLongBits(0.0d)) {
            output.writeDouble(4, this.musicStationScore);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        long liveStreamId = this.liveStreamId;
        if (liveStreamId != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, liveStreamId);
        }
        long liveStreamUserId = this.liveStreamUserId;
        if (liveStreamUserId != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(2, liveStreamUserId);
        }
        int type = this.type;
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, type);
        }
        // A double field always costs one tag byte plus eight fixed bytes, so a nonzero score adds
        // 9 to the size.
        return Double.doubleToLongBits(this.musicStationScore) != Double.doubleToLongBits(0.0d) ? size + CodedOutputByteBufferNano.computeDoubleSize(4, this.musicStationScore) : size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public final PhotoLiveClip$LiveClip mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 8, 16 and 24 are fields 1 to 3 as varints; 33 is field 4 with wire type 1, the
            // fixed 64-bit form used for the double.
            if (tag == 8) {
                this.liveStreamId = input.readUInt64();
            } else if (tag == 16) {
                this.liveStreamUserId = input.readUInt64();
            } else if (tag == 24) {
                // Values other than 0, 1 or 2 are consumed and dropped, so type keeps whatever it
                // held before.
                int value = input.readInt32();
                switch (value) {
                    case 0:
                    case 1:
                    case 2:
                        this.type = value;
                        break;
                }
            } else if (tag == 33) {
                this.musicStationScore = input.readDouble();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static PhotoLiveClip$LiveClip parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PhotoLiveClip$LiveClip(), data);
    }

    public static PhotoLiveClip$LiveClip parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PhotoLiveClip$LiveClip().mergeFrom(input);
    }
}

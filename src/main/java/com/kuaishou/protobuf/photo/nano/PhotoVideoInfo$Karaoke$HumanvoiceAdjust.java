/*
 * Holds two int32 offsets and converts them to and from the protobuf wire format with the nano
 * runtime. clear zeroes both offsets and drops the cached size, and the constructor depends on it.
 * writeTo and computeSerializedSize both skip zero values in field order 1 then 2, so their
 * results agree. mergeFrom reads tags until the input ends, and each parseFrom starts from a
 * cleared instance.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PhotoVideoInfo$Karaoke$HumanvoiceAdjust extends MessageNano {
    private static volatile PhotoVideoInfo$Karaoke$HumanvoiceAdjust[] _emptyArray;
    public int adjustOffset;
    public int defaultOffset;

    public static PhotoVideoInfo$Karaoke$HumanvoiceAdjust[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PhotoVideoInfo$Karaoke$HumanvoiceAdjust[0];
                }
            }
        }
        return _emptyArray;
    }

    public PhotoVideoInfo$Karaoke$HumanvoiceAdjust() {
        clear();
    }

    public final PhotoVideoInfo$Karaoke$HumanvoiceAdjust clear() {
        this.defaultOffset = 0;
        this.adjustOffset = 0;
        // Invalidates the cached size so a later size query cannot return a figure computed before
        // the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int defaultValue = this.defaultOffset;
        // Zero is the default and is omitted, so a zero offset cannot be told apart from an absent
        // one after a round trip.
        if (defaultValue != 0) {
            output.writeInt32(1, defaultValue);
        }
        int adjustValue = this.adjustOffset;
        if (adjustValue != 0) {
            output.writeInt32(2, adjustValue);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int defaultValue = this.defaultOffset;
        // Example: defaultOffset 5 costs 1 tag byte + 1 varint byte = 2. A negative int32 is
        // sign-extended to a 10-byte varint, so -1 costs 11.
        if (defaultValue != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, defaultValue);
        }
        int adjustValue = this.adjustOffset;
        return adjustValue != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(2, adjustValue) : size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public final PhotoVideoInfo$Karaoke$HumanvoiceAdjust mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 and 16 is field 2, both varint; any other tag goes to the
            // unknown-field branch.
            if (tag == 8) {
                this.defaultOffset = input.readInt32();
            } else if (tag != 16) {
                // Skips a field this message does not know; a false return ends parsing early with
                // the fields read so far.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.adjustOffset = input.readInt32();
            }
        }
    }

    public static PhotoVideoInfo$Karaoke$HumanvoiceAdjust parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PhotoVideoInfo$Karaoke$HumanvoiceAdjust(), data);
    }

    public static PhotoVideoInfo$Karaoke$HumanvoiceAdjust parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PhotoVideoInfo$Karaoke$HumanvoiceAdjust().mergeFrom(input);
    }
}

/*
 * Describes a span with a start, a duration and a mode, and converts it to and from the protobuf
 * wire format with the nano runtime. clear resets all three fields and the cached size, and the
 * constructor calls it. writeTo and computeSerializedSize skip zero values in field order 1 to 3,
 * so the size matches the bytes. mergeFrom reads tags until the input ends and keeps mode limited
 * to the Mode constants.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PhotoVideoInfo$Karaoke$OriginalPart extends MessageNano {
    private static volatile PhotoVideoInfo$Karaoke$OriginalPart[] _emptyArray;
    public long duration;
    /**
     * Expected to hold one of the Mode constants; mergeFrom never stores any other value.
     */
    public int mode;
    public long start;

    public static PhotoVideoInfo$Karaoke$OriginalPart[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PhotoVideoInfo$Karaoke$OriginalPart[0];
                }
            }
        }
        return _emptyArray;
    }

    public PhotoVideoInfo$Karaoke$OriginalPart() {
        clear();
    }

    public final PhotoVideoInfo$Karaoke$OriginalPart clear() {
        this.start = 0L;
        this.duration = 0L;
        this.mode = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        long startValue = this.start;
        // A zero start, duration or mode is the default and writes nothing.
        if (startValue != 0) {
            output.writeInt64(1, startValue);
        }
        long durationValue = this.duration;
        if (durationValue != 0) {
            output.writeInt64(2, durationValue);
        }
        int modeValue = this.mode;
        if (modeValue != 0) {
            output.writeInt32(3, modeValue);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        long startValue = this.start;
        // Example: start 300 encodes as the varint bytes AC 02, so with its 1 tag byte the field
        // costs 3.
        if (startValue != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, startValue);
        }
        long durationValue = this.duration;
        if (durationValue != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, durationValue);
        }
        int modeValue = this.mode;
        return modeValue != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(3, modeValue) : size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public final PhotoVideoInfo$Karaoke$OriginalPart mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 8, 16 and 24 are fields 1, 2 and 3 with varint wire type.
            if (tag == 8) {
                this.start = input.readInt64();
            } else if (tag == 16) {
                this.duration = input.readInt64();
            } else if (tag != 24) {
                // Unknown tags are skipped; a false return stops parsing and returns the fields
                // read so far.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // Example: reading 5 leaves mode at its earlier value, and reading 1 stores 1; the
                // value's bytes are consumed either way.
                int value = input.readInt32();
                // Unknown enum values are ignored
                if (value == 0 || value == 1 || value == 2) {
                    this.mode = value;
                }
            }
        }
    }

    public static PhotoVideoInfo$Karaoke$OriginalPart parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PhotoVideoInfo$Karaoke$OriginalPart(), data);
    }

    public static PhotoVideoInfo$Karaoke$OriginalPart parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PhotoVideoInfo$Karaoke$OriginalPart().mergeFrom(input);
    }
}

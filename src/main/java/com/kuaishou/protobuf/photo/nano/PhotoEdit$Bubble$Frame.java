/*
 * Carries two ints (start, end) and two double times, serialized as protobuf fields 1 to 4.
 * clear() resets all four to zero and marks the cached size stale. writeTo and
 * computeSerializedSize apply identical tests, field by field in the same order, so the size they
 * report equals the bytes written. mergeFrom maps each tag back onto its field, and
 * PhotoEdit$Bubble keeps a repeated array of these.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PhotoEdit$Bubble$Frame extends MessageNano {

    /**
     * A shared zero-length array, built lazily under InternalNano.LAZY_INIT_LOCK.
     * PhotoEdit$Bubble.clear() uses it as the default for its frame list.
     */
    private static volatile PhotoEdit$Bubble$Frame[] _emptyArray;
    public int start;
    public int end;
    public double startTime;
    public double endTime;

    public PhotoEdit$Bubble$Frame() {
        clear();
    }

    public static PhotoEdit$Bubble$Frame[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PhotoEdit$Bubble$Frame[0];
                }
            }
        }
        return _emptyArray;
    }

    public static PhotoEdit$Bubble$Frame parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Malformed bytes raise InvalidProtocolBufferNanoException instead of returning a partly
        // filled object.
        return MessageNano.mergeFrom(new PhotoEdit$Bubble$Frame(), data);
    }

    public static PhotoEdit$Bubble$Frame parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new PhotoEdit$Bubble$Frame().mergeFrom(input);
    }

    public final PhotoEdit$Bubble$Frame clear() {
        start = 0;
        end = 0;
        startTime = 0.0D;
        endTime = 0.0D;
        // Setting -1 invalidates any size cached before the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.start != 0) {
            output.writeInt32(1, this.start);
        }
        if (this.end != 0) {
            output.writeInt32(2, this.end);
        }
        // Doubles are compared by bit pattern, so only +0.0 counts as the default. -0.0 has
        // different bits and is written, and so is NaN.
        if (Double.doubleToLongBits(this.startTime) != Double
                .doubleToLongBits(0.0D)) {
            output.writeDouble(3, this.startTime);
        }
        if (Double.doubleToLongBits(this.endTime) != Double
                .doubleToLongBits(0.0D)) {
            output.writeDouble(4, this.endTime);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.start != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.start);
        }
        if (this.end != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.end);
        }
        // This must keep the same test as writeTo. A mismatch would make the length prefix of an
        // enclosing Bubble entry disagree with its bytes.
        if (Double.doubleToLongBits(this.startTime) != Double
                .doubleToLongBits(0.0D)) {
            size += CodedOutputByteBufferNano
                    .computeDoubleSize(3, this.startTime);
        }
        if (Double.doubleToLongBits(this.endTime) != Double
                .doubleToLongBits(0.0D)) {
            size += CodedOutputByteBufferNano
                    .computeDoubleSize(4, this.endTime);
        }
        return size;
    }

    @Override
    public final PhotoEdit$Bubble$Frame mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint, and tag 16 is field 2 as a varint (2 << 3 | 0).
                case 8: {
                    this.start = input.readInt32();
                    break;
                }
                case 16: {
                    this.end = input.readInt32();
                    break;
                }
                // Tag 25 is field 3 with wire type 1 (3 << 3 | 1), an 8-byte double. Tag 33 is
                // field 4 the same way (4 << 3 | 1).
                case 25: {
                    this.startTime = input.readDouble();
                    break;
                }
                case 33: {
                    this.endTime = input.readDouble();
                    break;
                }
                default: {
                    // Unknown fields are skipped; an end-group tag stops the loop and returns what
                    // was read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}

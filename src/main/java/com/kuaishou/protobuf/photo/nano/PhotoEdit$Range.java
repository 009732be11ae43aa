/*
 * Holds a start and a duration as doubles in protobuf fields 1 and 2. It is nested by Audio,
 * Effect and MagicFinger, and PhotoEdit$Edit holds a repeated list of it. clear() zeroes both.
 * writeTo and computeSerializedSize skip a value whose bits equal +0.0, and mergeFrom reads tags 9
 * and 17 back as 8-byte doubles.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PhotoEdit$Range extends MessageNano {

    /**
     * A shared zero-length array, used by PhotoEdit$Edit.clear() as the default for cutRange.
     */
    private static volatile PhotoEdit$Range[] _emptyArray;
    public double start;
    public double duration;

    public PhotoEdit$Range() {
        clear();
    }

    public static PhotoEdit$Range[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PhotoEdit$Range[0];
                }
            }
        }
        return _emptyArray;
    }

    public static PhotoEdit$Range parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Malformed input raises InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new PhotoEdit$Range(), data);
    }

    public static PhotoEdit$Range parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new PhotoEdit$Range().mergeFrom(input);
    }

    /**
     * 时间范围
     * 1) 开始时间
     * 2) 持续时间
     */
    public final PhotoEdit$Range clear() {
        start = 0.0D;
        duration = 0.0D;
        // Setting -1 tells the base class to recompute the size next time.
        cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The bit comparison writes -0.0 and NaN; only +0.0 is treated as the default and skipped.
        if (Double.doubleToLongBits(this.start) != Double
                .doubleToLongBits(0.0D)) {
            output.writeDouble(1, this.start);
        }
        if (Double.doubleToLongBits(this.duration) != Double
                .doubleToLongBits(0.0D)) {
            output.writeDouble(2, this.duration);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (Double.doubleToLongBits(this.start) != Double
                .doubleToLongBits(0.0D)) {
            // Each present double costs 9 bytes, a one-byte tag plus 8 data bytes, so a range with
            // both values set adds 18.
            size += CodedOutputByteBufferNano
                    .computeDoubleSize(1, this.start);
        }
        if (Double.doubleToLongBits(this.duration) != Double
                .doubleToLongBits(0.0D)) {
            size += CodedOutputByteBufferNano
                    .computeDoubleSize(2, this.duration);
        }
        return size;
    }

    @Override
    public final PhotoEdit$Range mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 9 is field 1 (1 << 3 | 1) and tag 17 is field 2 (2 << 3 | 1), both with the
                // 8-byte wire type.
                case 9: {
                    this.start = input.readDouble();
                    break;
                }
                case 17: {
                    this.duration = input.readDouble();
                    break;
                }
                default: {
                    // Unknown fields are skipped; an end-group tag returns what was read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}

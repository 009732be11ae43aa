/*
 * Stores an x,y pair of floats as protobuf fields 1 and 2. Its serialization methods skip a
 * coordinate equal to +0.0F, and mergeFrom reads fixed 4-byte floats back. PhotoEdit$Bubble uses
 * four of these for its corners.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PhotoEdit$Bubble$Location extends MessageNano {

    /**
     * A lazily created shared zero-length array, published through the volatile field and the
     * shared lazy-init lock.
     */
    private static volatile PhotoEdit$Bubble$Location[] _emptyArray;
    public float x;
    public float y;

    public PhotoEdit$Bubble$Location() {
        clear();
    }

    public static PhotoEdit$Bubble$Location[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PhotoEdit$Bubble$Location[0];
                }
            }
        }
        return _emptyArray;
    }

    public static PhotoEdit$Bubble$Location parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Malformed input raises InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new PhotoEdit$Bubble$Location(), data);
    }

    public static PhotoEdit$Bubble$Location parseFrom(
            CodedInputByteBufferNano input) throws IOException {
        return new PhotoEdit$Bubble$Location().mergeFrom(input);
    }

    public final PhotoEdit$Bubble$Location clear() {
        x = 0.0F;
        y = 0.0F;
        // Setting -1 forces the next size query to recompute.
        cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The bit comparison makes -0.0F differ from 0.0F, so -0.0F is written while +0.0F is
        // omitted.
        if (Float.floatToIntBits(this.x) != Float.floatToIntBits(0.0F)) {
            output.writeFloat(1, this.x);
        }
        if (Float.floatToIntBits(this.y) != Float.floatToIntBits(0.0F)) {
            output.writeFloat(2, this.y);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each float present costs one tag byte plus 4 bytes. For example, x = 1.5F adds 5 bytes.
        if (Float.floatToIntBits(this.x) != Float.floatToIntBits(0.0F)) {
            size += CodedOutputByteBufferNano.computeFloatSize(1, this.x);
        }
        if (Float.floatToIntBits(this.y) != Float.floatToIntBits(0.0F)) {
            size += CodedOutputByteBufferNano.computeFloatSize(2, this.y);
        }
        return size;
    }

    @Override
    public final PhotoEdit$Bubble$Location mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 13 is field 1 with wire type 5, a fixed 32-bit value (1 << 3 | 5). Tag 21 is
                // field 2 (2 << 3 | 5).
                case 13: {
                    this.x = input.readFloat();
                    break;
                }
                case 21: {
                    this.y = input.readFloat();
                    break;
                }
                default: {
                    // Unknown fields are skipped, and an end-group tag returns the message as read
                    // so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}

/*
 * Holds two boolean switches and two strings as protobuf fields 1 to 4; PhotoEdit$EditFilter nests
 * it as its field 5. clear() returns them to false and to their cleared string value. writeTo and
 * computeSerializedSize test the same conditions in the same order, and mergeFrom maps tags 8, 18,
 * 26 and 32 back to the fields.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PhotoEdit$EditFilter$EnhancementFilterConfig extends MessageNano {

    /**
     * A lazily built shared zero-length array, published through the volatile field.
     */
    private static volatile PhotoEdit$EditFilter$EnhancementFilterConfig[] _emptyArray;
    public boolean enabled;
    public String gray;
    public String dehaze;
    public boolean whiteBalance;

    public PhotoEdit$EditFilter$EnhancementFilterConfig() {
        clear();
    }

    public static PhotoEdit$EditFilter$EnhancementFilterConfig[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PhotoEdit$EditFilter$EnhancementFilterConfig[0];
                }
            }
        }
        return _emptyArray;
    }

    public static PhotoEdit$EditFilter$EnhancementFilterConfig parseFrom(
            byte[] data) throws InvalidProtocolBufferNanoException {
        // Wraps the bytes and merges them into a fresh instance. Malformed input raises
        // InvalidProtocolBufferNanoException.
        return MessageNano
                .mergeFrom(new PhotoEdit$EditFilter$EnhancementFilterConfig(),
                        data);
    }

    public static PhotoEdit$EditFilter$EnhancementFilterConfig parseFrom(
            CodedInputByteBufferNano input) throws IOException {
        return new PhotoEdit$EditFilter$EnhancementFilterConfig()
                .mergeFrom(input);
    }

    public final PhotoEdit$EditFilter$EnhancementFilterConfig clear() {
        enabled = false;
        gray = "";
        dehaze = "";
        whiteBalance = false;
        // Setting -1 marks the cached size stale after the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A true bool costs two bytes, the tag plus a one-byte varint. false costs nothing.
        if (this.enabled) {
            output.writeBool(1, this.enabled);
        }
        // Strings still at their cleared value are skipped, so the reader gets the same value from
        // clear().
        if (!this.gray.equals("")) {
            output.writeString(2, this.gray);
        }
        if (!this.dehaze.equals("")) {
            output.writeString(3, this.dehaze);
        }
        if (this.whiteBalance) {
            output.writeBool(4, this.whiteBalance);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Sums the same fields writeTo emits. A mismatch would corrupt the length prefix an
        // enclosing EditFilter writes.
        int size = super.computeSerializedSize();
        if (this.enabled) {
            size += CodedOutputByteBufferNano.computeBoolSize(1, this.enabled);
        }
        if (!this.gray.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.gray);
        }
        if (!this.dehaze.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(3, this.dehaze);
        }
        if (this.whiteBalance) {
            size += CodedOutputByteBufferNano
                    .computeBoolSize(4, this.whiteBalance);
        }
        return size;
    }

    @Override
    public final PhotoEdit$EditFilter$EnhancementFilterConfig mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint. Tags 18 and 26 are fields 2 and 3,
                // length-delimited.
                case 8: {
                    this.enabled = input.readBool();
                    break;
                }
                case 18: {
                    this.gray = input.readString();
                    break;
                }
                case 26: {
                    this.dehaze = input.readString();
                    break;
                }
                // Tag 32 is field 4 as a varint (4 << 3 | 0). readBool treats any nonzero varint
                // as true.
                case 32: {
                    this.whiteBalance = input.readBool();
                    break;
                }
                default: {
                    // Unknown fields are skipped; an end-group tag returns what has been read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}

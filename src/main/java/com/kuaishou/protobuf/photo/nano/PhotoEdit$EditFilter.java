/*
 * Holds a filter name, a float strength, a selection-type int, an enhancement switch and an
 * optional EnhancementFilterConfig, as protobuf fields 1 to 5. clear() resets them and leaves the
 * nested config null. writeTo and computeSerializedSize share the same tests in the same order.
 * mergeFrom reads tags back, filters the selection type to its listed values and merges the nested
 * config in place. PhotoEdit$Edit carries one of these as field 10.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PhotoEdit$EditFilter extends MessageNano {

    /**
     * A shared zero-length array, created on first call under InternalNano.LAZY_INIT_LOCK.
     */
    private static volatile PhotoEdit$EditFilter[] _emptyArray;
    public String filter;
    public float filterValue;
    /**
     * Holds a PhotoEdit$EditFilter$FilterSelectType value. mergeFrom stores only 0 to 3.
     */
    public int filterSelectType;
    public boolean enhancementEnabled;
    /**
     * Stays null until it is set or read. When present it is written as field 5, even if all its
     * own fields are at defaults.
     */
    public PhotoEdit$EditFilter$EnhancementFilterConfig enhancementFilterConfig;

    public PhotoEdit$EditFilter() {
        clear();
    }

    public static PhotoEdit$EditFilter[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PhotoEdit$EditFilter[0];
                }
            }
        }
        return _emptyArray;
    }

    public static PhotoEdit$EditFilter parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Malformed bytes raise InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new PhotoEdit$EditFilter(), data);
    }

    public static PhotoEdit$EditFilter parseFrom(
            CodedInputByteBufferNano input) throws IOException {
        return new PhotoEdit$EditFilter().mergeFrom(input);
    }

    public final PhotoEdit$EditFilter clear() {
        filter = "";
        filterValue = 0.0F;
        filterSelectType = 0;
        enhancementEnabled = false;
        enhancementFilterConfig = null;
        // Setting -1 invalidates the cached size.
        cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.filter.equals("")) {
            output.writeString(1, this.filter);
        }
        // The bit comparison makes -0.0F and NaN count as set, so they are written; only +0.0F is
        // skipped.
        if (Float.floatToIntBits(this.filterValue) != Float
                .floatToIntBits(0.0F)) {
            output.writeFloat(2, this.filterValue);
        }
        if (this.filterSelectType != 0) {
            output.writeInt32(3, this.filterSelectType);
        }
        if (this.enhancementEnabled) {
            output.writeBool(4, this.enhancementEnabled);
        }
        if (this.enhancementFilterConfig != null) {
            output.writeMessage(5, this.enhancementFilterConfig);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Has to mirror writeTo exactly, since an enclosing Edit writes this length before the
        // bytes.
        int size = super.computeSerializedSize();
        if (!this.filter.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(1, this.filter);
        }
        if (Float.floatToIntBits(this.filterValue) != Float
                .floatToIntBits(0.0F)) {
            size += CodedOutputByteBufferNano
                    .computeFloatSize(2, this.filterValue);
        }
        if (this.filterSelectType != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(3, this.filterSelectType);
        }
        if (this.enhancementEnabled) {
            size += CodedOutputByteBufferNano
                    .computeBoolSize(4, this.enhancementEnabled);
        }
        if (this.enhancementFilterConfig != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(5, this.enhancementFilterConfig);
        }
        return size;
    }

    @Override
    public final PhotoEdit$EditFilter mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited (1 << 3 | 2). Tag 21 below is field 2 as a
                // fixed 4-byte float (2 << 3 | 5).
                case 10: {
                    this.filter = input.readString();
                    break;
                }
                case 21: {
                    this.filterValue = input.readFloat();
                    break;
                }
                // Values other than 0 to 3 are read and dropped, so filterSelectType keeps its
                // previous value. For example, 7 leaves it at 0 on a fresh message.
                case 24: {
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3: {
                            this.filterSelectType = value;
                            break;
                        }
                    }
                    break;
                }
                // Tag 32 is field 4 as a varint; any nonzero value reads as true.
                case 32: {
                    this.enhancementEnabled = input.readBool();
                    break;
                }
                case 42: {
                    // The nested config is created on first sight and then merged into, so
                    // repeated tag-42 entries combine.
                    if (this.enhancementFilterConfig == null) {
                        this.enhancementFilterConfig = new PhotoEdit$EditFilter$EnhancementFilterConfig();
                    }
                    input.readMessage(this.enhancementFilterConfig);
                    break;
                }
                default: {
                    // Unknown fields are skipped; an end-group tag ends parsing of this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}

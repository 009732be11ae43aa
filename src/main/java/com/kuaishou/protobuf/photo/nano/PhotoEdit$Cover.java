/*
 * Holds a double timestamp and three strings as protobuf fields 1 to 4, and reads and writes them
 * through the nano runtime. clear() resets them and marks the cached size stale. writeTo and
 * computeSerializedSize share the same default tests in the same order, and mergeFrom maps tags 9,
 * 18, 26 and 34 back onto the fields. PhotoEdit$Edit carries one of these as its field 11.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PhotoEdit$Cover extends MessageNano {

    /**
     * A zero-length array shared by every caller, created on first use under
     * InternalNano.LAZY_INIT_LOCK.
     */
    private static volatile PhotoEdit$Cover[] _emptyArray;
    public double customTimestamp;
    public String editTitle;
    public String titleStyle;
    public String indexs;

    public PhotoEdit$Cover() {
        clear();
    }

    public static PhotoEdit$Cover[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PhotoEdit$Cover[0];
                }
            }
        }
        return _emptyArray;
    }

    public static PhotoEdit$Cover parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Malformed bytes raise InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new PhotoEdit$Cover(), data);
    }

    public static PhotoEdit$Cover parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new PhotoEdit$Cover().mergeFrom(input);
    }

    /**
     * 封面编辑信息:
     * 1) 自定义时间戳
     * 2) 标题及标题样式
     */
    public final PhotoEdit$Cover clear() {
        customTimestamp = 0.0D;
        editTitle = "";
        titleStyle = "";
        indexs = "";
        // Setting -1 tells the base class to recompute the size on the next request.
        cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The bit comparison treats -0.0 as different from +0.0, so -0.0 and NaN are written and
        // only +0.0 is skipped.
        if (Double.doubleToLongBits(this.customTimestamp) != Double
                .doubleToLongBits(0.0D)) {
            output.writeDouble(1, this.customTimestamp);
        }
        // Strings still at their cleared value are not written, so reading them back yields the
        // value clear() set.
        if (!this.editTitle.equals("")) {
            output.writeString(2, this.editTitle);
        }
        if (!this.titleStyle.equals("")) {
            output.writeString(3, this.titleStyle);
        }
        if (!this.indexs.equals("")) {
            output.writeString(4, this.indexs);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Has to follow writeTo test for test. An enclosing Edit writes this length as a prefix
        // before the bytes.
        int size = super.computeSerializedSize();
        if (Double.doubleToLongBits(this.customTimestamp) != Double
                .doubleToLongBits(0.0D)) {
            // A present double costs one tag byte plus 8 bytes, 9 in all.
            size += CodedOutputByteBufferNano
                    .computeDoubleSize(1, this.customTimestamp);
        }
        if (!this.editTitle.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, this.editTitle);
        }
        if (!this.titleStyle.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(3, this.titleStyle);
        }
        if (!this.indexs.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.indexs);
        }
        return size;
    }

    @Override
    public final PhotoEdit$Cover mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 9 is field 1 with wire type 1 (1 << 3 | 1), read as an 8-byte double.
                case 9: {
                    this.customTimestamp = input.readDouble();
                    break;
                }
                // Tags 18, 26 and 34 are fields 2, 3 and 4, each length-delimited (n << 3 | 2). A
                // later occurrence replaces an earlier one.
                case 18: {
                    this.editTitle = input.readString();
                    break;
                }
                case 26: {
                    this.titleStyle = input.readString();
                    break;
                }
                case 34: {
                    this.indexs = input.readString();
                    break;
                }
                default: {
                    // Unknown fields are skipped, and an end-group tag returns what was read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}

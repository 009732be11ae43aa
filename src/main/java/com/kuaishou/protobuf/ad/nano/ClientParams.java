/*
 * Encodes and decodes a protobuf message of nine int32 fields and one string field, numbered 1 to
 * 10, through the nano runtime. clear puts every field at zero or the empty string. writeTo and
 * computeSerializedSize emit only the fields that differ from those defaults, and mergeFrom reads
 * tag by tag until the input ends. The base class sizes its output with computeSerializedSize
 * before it calls writeTo, so both methods must test the same fields under the same conditions. On
 * reading, each int field accepts only a fixed set of small codes and drops any other value.
 */
package com.kuaishou.protobuf.ad.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ClientParams extends MessageNano {
    /**
     * Shared zero-length array returned by emptyArray; it is built on first use and never
     * replaced.
     */
    private static volatile ClientParams[] _emptyArray;
    public int adPhotoToProfileType;
    public int commentDialogExpandType;
    public int itemClickType;
    public int itemCloseType;
    public int itemShowType;
    public int landingPageEntrySource;
    public String negativeType;
    public int newDetailPageTabClickType;
    public int reportType;
    public int shareChannel;

    public static ClientParams[] emptyArray() {
        // The unlocked test keeps later calls cheap, and the second test under the lock stops two
        // threads from each creating an array; volatile makes the finished array visible to every
        // thread.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ClientParams[0];
                }
            }
        }
        return _emptyArray;
    }

    public ClientParams() {
        clear();
    }

    /**
     * Resets the message for reuse and returns it so calls can be chained.
     */
    public final ClientParams clear() {
        this.itemShowType = 0;
        this.itemClickType = 0;
        this.itemCloseType = 0;
        this.shareChannel = 0;
        this.reportType = 0;
        this.commentDialogExpandType = 0;
        this.negativeType = "";
        this.adPhotoToProfileType = 0;
        this.newDetailPageTabClickType = 0;
        this.landingPageEntrySource = 0;
        // -1 marks the cached size as unknown, so the next size request recomputes it instead of
        // reusing a value from before the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Zero is the default, so it stays off the wire; a reader that sees no field 1 keeps zero,
        // which gives the same result.
        if (this.itemShowType != 0) {
            output.writeInt32(1, this.itemShowType);
        }
        if (this.itemClickType != 0) {
            output.writeInt32(2, this.itemClickType);
        }
        if (this.itemCloseType != 0) {
            output.writeInt32(3, this.itemCloseType);
        }
        if (this.shareChannel != 0) {
            output.writeInt32(4, this.shareChannel);
        }
        if (this.reportType != 0) {
            output.writeInt32(5, this.reportType);
        }
        if (this.commentDialogExpandType != 0) {
            output.writeInt32(6, this.commentDialogExpandType);
        }
        // negativeType must not be null, because equals would throw here and again in
        // computeSerializedSize.
        if (!this.negativeType.equals("")) {
            output.writeString(7, this.negativeType);
        }
        if (this.adPhotoToProfileType != 0) {
            output.writeInt32(8, this.adPhotoToProfileType);
        }
        if (this.newDetailPageTabClickType != 0) {
            output.writeInt32(9, this.newDetailPageTabClickType);
        }
        if (this.landingPageEntrySource != 0) {
            output.writeInt32(10, this.landingPageEntrySource);
        }
        // Runs after the declared fields, so anything the base class writes comes last.
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each int32 term is the tag plus the varint value; for itemShowType 3 that is 1 + 1 = 2
        // bytes, while a negative value takes 10 value bytes.
        if (this.itemShowType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.itemShowType);
        }
        if (this.itemClickType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.itemClickType);
        }
        if (this.itemCloseType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.itemCloseType);
        }
        if (this.shareChannel != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.shareChannel);
        }
        if (this.reportType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.reportType);
        }
        if (this.commentDialogExpandType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.commentDialogExpandType);
        }
        if (!this.negativeType.equals("")) {
            // A string term is the tag, a length varint and the UTF-8 bytes; "abc" gives 1 + 1 + 3
            // = 5 bytes.
            size += CodedOutputByteBufferNano.computeStringSize(7, this.negativeType);
        }
        if (this.adPhotoToProfileType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, this.adPhotoToProfileType);
        }
        if (this.newDetailPageTabClickType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, this.newDetailPageTabClickType);
        }
        if (this.landingPageEntrySource != 0) {
            // Returning here gives the same total as adding to size and falling through.
            return size + CodedOutputByteBufferNano.computeInt32Size(10, this.landingPageEntrySource);
        }
        return size;
    }

    @Override
    public final ClientParams mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag yields 0 once the input is exhausted, which ends the loop normally.
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            int value;
            switch (tag) {
                // A tag is the field number shifted left by three plus the wire type, so 8 is
                // field 1 as a varint; 16, 24 and the rest follow for fields 2 onward.
                case 8:
                    value = input.readInt32();
                    // Only codes 0 to 5 are stored; any other value is already consumed from the
                    // input but leaves itemShowType unchanged, so reading 9 after 2 keeps 2.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            this.itemShowType = value;
                            break;
                        default:
                    }
                    break;
                case 16:
                    value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            this.itemClickType = value;
                            break;
                        default:
                    }
                    break;
                case 24:
                    value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            this.itemCloseType = value;
                            break;
                        default:
                    }
                    break;
                case 32:
                    value = input.readInt32();
                    // shareChannel has the widest accepted range, 0 to 9; values outside it are
                    // dropped in the same way.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                            this.shareChannel = value;
                            break;
                        default:
                    }
                    break;
                case 40:
                    value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            this.reportType = value;
                            break;
                        default:
                    }
                    break;
                case 48:
                    value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                            this.commentDialogExpandType = value;
                            break;
                        default:
                    }
                    break;
                // 58 is field 7 with wire type 2, which is length-delimited, so the string is
                // stored without any value check.
                case 58:
                    this.negativeType = input.readString();
                    break;
                case 64:
                    value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            this.adPhotoToProfileType = value;
                            break;
                        default:
                    }
                    break;
                case 72:
                    value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                            this.newDetailPageTabClickType = value;
                            break;
                        default:
                    }
                    break;
                case 80:
                    value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                            this.landingPageEntrySource = value;
                            break;
                        default:
                    }
                    break;
                default:
                    // Unknown tags are skipped; parseUnknownField returns false at an end-group
                    // tag, which stops reading and returns the message as filled so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
        // Fields absent from the input keep their earlier values, and a field read twice keeps its
        // last value, so this merges rather than replaces.
        return this;
    }

    /**
     * Starts from a freshly cleared instance; the base mergeFrom turns malformed bytes into
     * InvalidProtocolBufferNanoException.
     */
    public static ClientParams parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ClientParams(), data);
    }

    /**
     * Reads into a new instance from a stream the caller positions; read errors propagate as
     * IOException.
     */
    public static ClientParams parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ClientParams().mergeFrom(input);
    }
}

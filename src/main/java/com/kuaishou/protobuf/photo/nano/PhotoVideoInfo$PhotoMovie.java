/*
 * Holds a count and a theme string as a protobuf nano message with fields 1 and 2. clear(), run by
 * the constructor, sets count to 0 and theme to the empty string. writeTo() and
 * computeSerializedSize() both skip those defaults, so their outputs stay in step. mergeFrom()
 * overwrites either field each time it appears.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PhotoVideoInfo$PhotoMovie extends MessageNano {
    private static volatile PhotoVideoInfo$PhotoMovie[] _emptyArray;
    public int count;
    /**
     * Must not be null, because writeTo() and computeSerializedSize() call equals() on it.
     */
    public String theme;

    public static PhotoVideoInfo$PhotoMovie[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PhotoVideoInfo$PhotoMovie[0];
                }
            }
        }
        return _emptyArray;
    }

    public PhotoVideoInfo$PhotoMovie() {
        clear();
    }

    public final PhotoVideoInfo$PhotoMovie clear() {
        this.count = 0;
        this.theme = "";
        // -1 marks the cached size as stale, so it is recomputed after a reset.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int countValue = this.count;
        if (countValue != 0) {
            output.writeInt32(1, countValue);
        }
        if (!this.theme.equals("")) {
            output.writeString(2, this.theme);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int countValue = this.count;
        if (countValue != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, countValue);
        }
        // Example: count 3 and theme "ab" give 2 + 4 = 6 bytes; the string costs one tag byte, one
        // length byte and two UTF-8 bytes.
        return !this.theme.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(2, this.theme) : size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public final PhotoVideoInfo$PhotoMovie mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.count = input.readInt32();
            } else if (tag == 18) {
                // Tag 18 is field 2, length-delimited, read as a UTF-8 string; tag 8 above is
                // field 1 as a varint.
                this.theme = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static PhotoVideoInfo$PhotoMovie parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PhotoVideoInfo$PhotoMovie(), data);
    }

    public static PhotoVideoInfo$PhotoMovie parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PhotoVideoInfo$PhotoMovie().mergeFrom(input);
    }
}

/*
 * Holds one small protobuf message with author, latitude and longitude strings, a network type and
 * a time value, and serializes it through the nano runtime. writeTo and computeSerializedSize skip
 * every field equal to its default and must list the same fields with the same numbers, because
 * the computed size frames this message when it is nested. mergeFrom reads tags until the input
 * ends, and the last value seen for each field wins. Both parseFrom methods start from a freshly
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

public final class Common extends MessageNano {
    /**
     * Shared zero-length array created once under the runtime's lazy-init lock; volatile so the
     * double-checked read in emptyArray sees a fully published array.
     */
    private static volatile Common[] _emptyArray;
    public String author;
    public String latitude;
    public String longitude;
    public int networkType;
    public long time;

    public static Common[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Common[0];
                }
            }
        }
        return _emptyArray;
    }

    public Common() {
        clear();
    }

    /**
     * Resets every field to its proto3 default so that writeTo omits it, and sets cachedSize to -1
     * so the next size query recomputes instead of reusing a stale value.
     */
    public final Common clear() {
        this.author = "";
        this.latitude = "";
        this.longitude = "";
        this.networkType = 0;
        this.time = 0L;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Strings are written only when non-empty; for author "ab" this emits tag byte 10, length
        // byte 2 and two data bytes.
        if (!this.author.equals("")) {
            output.writeString(1, this.author);
        }
        if (!this.latitude.equals("")) {
            output.writeString(2, this.latitude);
        }
        if (!this.longitude.equals("")) {
            output.writeString(3, this.longitude);
        }
        int networkType = this.networkType;
        if (networkType != 0) {
            output.writeInt32(4, networkType);
        }
        long time = this.time;
        if (time != 0) {
            output.writeInt64(5, time);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.author.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.author);
        }
        if (!this.latitude.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.latitude);
        }
        if (!this.longitude.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.longitude);
        }
        int networkType = this.networkType;
        if (networkType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, networkType);
        }
        long time = this.time;
        if (time != 0) {
            return size + CodedOutputByteBufferNano.computeInt64Size(5, time);
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public final Common mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags pack field number and wire type as (field << 3) | type: 10 is field 1
            // length-delimited, 32 is field 4 varint and 40 is field 5 varint.
            if (tag == 10) {
                this.author = input.readString();
            } else if (tag == 18) {
                this.latitude = input.readString();
            } else if (tag == 26) {
                this.longitude = input.readString();
            } else if (tag == 32) {
                // Only 0, 1 and 2 are stored; any other value, such as 3 or -1, is read and
                // discarded, leaving networkType unchanged.
                int value = input.readInt32();
                switch (value) {
                    case 0:
                    case 1:
                    case 2:
                        this.networkType = value;
                        break;
                }
            } else if (tag == 40) {
                this.time = input.readInt64();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static Common parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Common(), data);
    }

    public static Common parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Common().mergeFrom(input);
    }
}

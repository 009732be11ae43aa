/*
 * Holds two int32 values and converts them to and from the protobuf wire format with the nano
 * runtime. The constructor calls clear, which zeroes both values and drops the cached size.
 * writeTo and computeSerializedSize both skip zero values in field order 1 then 2, so the size
 * matches the bytes written. mergeFrom reads tags until the input ends, and each parseFrom starts
 * from a cleared instance.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PhotoVideoInfo$Karaoke$Volume extends MessageNano {
    private static volatile PhotoVideoInfo$Karaoke$Volume[] _emptyArray;
    public int accompany;
    public int record;

    public static PhotoVideoInfo$Karaoke$Volume[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PhotoVideoInfo$Karaoke$Volume[0];
                }
            }
        }
        return _emptyArray;
    }

    public PhotoVideoInfo$Karaoke$Volume() {
        clear();
    }

    public final PhotoVideoInfo$Karaoke$Volume clear() {
        this.record = 0;
        this.accompany = 0;
        // -1 forces the next size query to recompute instead of returning a size from before the
        // reset.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int recordValue = this.record;
        // A zero value writes nothing, so an all-zero message serialises to an empty byte array.
        if (recordValue != 0) {
            output.writeInt32(1, recordValue);
        }
        int accompanyValue = this.accompany;
        if (accompanyValue != 0) {
            output.writeInt32(2, accompanyValue);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int recordValue = this.record;
        // Example: record 100 costs 1 tag byte + 1 varint byte = 2, and record 200 costs 3 because
        // values above 127 need a second varint byte.
        if (recordValue != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, recordValue);
        }
        int accompanyValue = this.accompany;
        return accompanyValue != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(2, accompanyValue) : size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public final PhotoVideoInfo$Karaoke$Volume mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 and 16 is field 2, both varint; a repeated field overwrites the
            // earlier value.
            if (tag == 8) {
                this.record = input.readInt32();
            } else if (tag != 16) {
                // Skips unrecognised fields; a false return ends parsing early with the values
                // read so far.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.accompany = input.readInt32();
            }
        }
    }

    public static PhotoVideoInfo$Karaoke$Volume parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PhotoVideoInfo$Karaoke$Volume(), data);
    }

    public static PhotoVideoInfo$Karaoke$Volume parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PhotoVideoInfo$Karaoke$Volume().mergeFrom(input);
    }
}

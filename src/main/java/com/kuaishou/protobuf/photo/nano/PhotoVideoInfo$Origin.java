/*
 * Carries width, height, duration and file length as a protobuf nano message with fields 1 to 4.
 * The constructor runs clear() to zero every field. writeTo() emits each field only when it is
 * non-zero, and computeSerializedSize() counts the same bytes. mergeFrom() reads tags until the
 * input ends and overwrites any field that appears again. Unlike the karaoke message, it checks no
 * value range on read.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PhotoVideoInfo$Origin extends MessageNano {
    private static volatile PhotoVideoInfo$Origin[] _emptyArray;
    public long duration;
    public long fileLength;
    public int height;
    public int width;

    /**
     * Lazily builds one zero-length array shared by all callers, using a double-checked lock on
     * the shared nano lock.
     */
    public static PhotoVideoInfo$Origin[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PhotoVideoInfo$Origin[0];
                }
            }
        }
        return _emptyArray;
    }

    public PhotoVideoInfo$Origin() {
        clear();
    }

    public final PhotoVideoInfo$Origin clear() {
        this.width = 0;
        this.height = 0;
        this.duration = 0;
        this.fileLength = 0;
        // -1 forces the serialized size to be recomputed on the next request.
        this.cachedSize = -1;
        return this;
    }

    /**
     * All four fields default to zero, so a message with every field at zero writes nothing of its
     * own.
     */
    @Override // com.google.protobuf.nano.MessageNano
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int widthValue = this.width;
        if (widthValue != 0) {
            output.writeInt32(1, widthValue);
        }
        int heightValue = this.height;
        if (heightValue != 0) {
            output.writeInt32(2, heightValue);
        }
        long durationValue = this.duration;
        if (durationValue != 0) {
            output.writeInt64(3, durationValue);
        }
        long fileLengthValue = this.fileLength;
        if (fileLengthValue != 0) {
            output.writeInt64(4, fileLengthValue);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int widthValue = this.width;
        if (widthValue != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, widthValue);
        }
        int heightValue = this.height;
        if (heightValue != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, heightValue);
        }
        long durationValue = this.duration;
        if (durationValue != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, durationValue);
        }
        long fileLengthValue = this.fileLength;
        // Example: width 1080 and height 1920 alone cost 3 + 3 = 6 bytes, each taking one tag byte
        // and two varint bytes.
        return fileLengthValue != 0 ? size + CodedOutputByteBufferNano.computeInt64Size(4, fileLengthValue) : size;
    }

    /**
     * Tags 8, 16, 24 and 32 are fields 1 to 4 as varints; a field seen twice keeps its last value,
     * and other tags are skipped by parseUnknownField().
     */
    @Override // com.google.protobuf.nano.MessageNano
    public final PhotoVideoInfo$Origin mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.width = input.readInt32();
            } else if (tag == 16) {
                this.height = input.readInt32();
            } else if (tag == 24) {
                this.duration = input.readInt64();
            } else if (tag == 32) {
                this.fileLength = input.readInt64();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    /**
     * Parses a complete byte array into a new message and throws on malformed input.
     */
    public static PhotoVideoInfo$Origin parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PhotoVideoInfo$Origin(), data);
    }

    public static PhotoVideoInfo$Origin parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PhotoVideoInfo$Origin().mergeFrom(input);
    }
}

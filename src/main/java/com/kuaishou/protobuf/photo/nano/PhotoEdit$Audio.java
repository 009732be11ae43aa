/*
 * Holds an int volume and an optional PhotoEdit$Range, and moves them to and from the protobuf
 * wire format through the nano runtime. The constructor calls clear() to set the defaults. writeTo
 * and computeSerializedSize go through the same fields with the same skip-if-default tests, so the
 * reported size matches the bytes written. mergeFrom reads the tags back into those same fields,
 * and PhotoEdit$Edit keeps a repeated list of these.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PhotoEdit$Audio extends MessageNano {

    /**
     * One shared zero-length array, created on the first call to emptyArray(). It is volatile so
     * the double-checked lock below publishes it safely to other threads.
     */
    private static volatile PhotoEdit$Audio[] _emptyArray;
    public int volume;
    public PhotoEdit$Range audioRange;

    public PhotoEdit$Audio() {
        clear();
    }

    public static PhotoEdit$Audio[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PhotoEdit$Audio[0];
                }
            }
        }
        return _emptyArray;
    }

    public static PhotoEdit$Audio parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Wraps the bytes and merges them into a fresh instance. Malformed input ends in
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new PhotoEdit$Audio(), data);
    }

    public static PhotoEdit$Audio parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new PhotoEdit$Audio().mergeFrom(input);
    }

    /**
     * 1) 音量
     * 2) 截取
     */
    public final PhotoEdit$Audio clear() {
        volume = 0;
        audioRange = null;
        // Setting -1 marks the cached size as stale, so the next size query recomputes it after
        // the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A zero volume is the default and is left out of the output. A reader then gets 0 back
        // from clear().
        if (this.volume != 0) {
            output.writeInt32(1, this.volume);
        }
        if (this.audioRange != null) {
            output.writeMessage(2, this.audioRange);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.volume != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.volume);
        }
        if (this.audioRange != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(2, this.audioRange);
        }
        return size;
    }

    @Override
    public final PhotoEdit$Audio mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with varint wire type (1 << 3 | 0). Tag 18 below is field 2,
                // length-delimited (2 << 3 | 2).
                case 8: {
                    this.volume = input.readInt32();
                    break;
                }
                case 18: {
                    // An existing range is reused, so a second occurrence of field 2 merges into
                    // it instead of replacing it.
                    if (this.audioRange == null) {
                        this.audioRange = new PhotoEdit$Range();
                    }
                    input.readMessage(this.audioRange);
                    break;
                }
                default: {
                    // Unknown tags are skipped. A false return means an end-group tag, which ends
                    // this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}

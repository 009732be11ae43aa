/*
 * Pairs a name string with an optional PhotoEdit$Range, as protobuf fields 1 and 2; PhotoEdit$Edit
 * keeps a repeated list of these as field 16. clear() resets both. writeTo and
 * computeSerializedSize share the same skip tests, and mergeFrom reads tag 10 into the name and
 * merges tag 18 into the range.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PhotoEdit$MagicFinger extends MessageNano {

    /**
     * A shared zero-length array built once under the lazy-init lock, used by
     * PhotoEdit$Edit.clear().
     */
    private static volatile PhotoEdit$MagicFinger[] _emptyArray;
    public String magicFingerName;
    public PhotoEdit$Range range;

    public PhotoEdit$MagicFinger() {
        clear();
    }

    public static PhotoEdit$MagicFinger[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PhotoEdit$MagicFinger[0];
                }
            }
        }
        return _emptyArray;
    }

    public static PhotoEdit$MagicFinger parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Malformed bytes raise InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new PhotoEdit$MagicFinger(), data);
    }

    public static PhotoEdit$MagicFinger parseFrom(
            CodedInputByteBufferNano input) throws IOException {
        return new PhotoEdit$MagicFinger().mergeFrom(input);
    }

    /**
     * 魔法手指(多个): magicFinger
     * 1) 魔法名字: magicFingerName
     * 2) 时长(开始时间, 持续时间): range
     */
    public final PhotoEdit$MagicFinger clear() {
        magicFingerName = "";
        range = null;
        // Setting -1 marks the cached size stale after the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A name still at its cleared value is omitted.
        if (!this.magicFingerName.equals("")) {
            output.writeString(1, this.magicFingerName);
        }
        // A non-null range is written even if both of its values are zero, as an entry of length
        // 0.
        if (this.range != null) {
            output.writeMessage(2, this.range);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Mirrors writeTo, because an enclosing Edit writes this value as the length prefix.
        int size = super.computeSerializedSize();
        if (!this.magicFingerName.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(1, this.magicFingerName);
        }
        if (this.range != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(2, this.range);
        }
        return size;
    }

    @Override
    public final PhotoEdit$MagicFinger mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited. A later occurrence replaces the name.
                case 10: {
                    this.magicFingerName = input.readString();
                    break;
                }
                case 18: {
                    // An existing range is merged into, so two field-2 entries combine their start
                    // and duration.
                    if (this.range == null) {
                        this.range = new PhotoEdit$Range();
                    }
                    input.readMessage(this.range);
                    break;
                }
                default: {
                    // Unknown fields are skipped; an end-group tag returns the message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}

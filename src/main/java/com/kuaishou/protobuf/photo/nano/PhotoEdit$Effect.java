/*
 * Pairs a name string with an optional PhotoEdit$Range, as protobuf fields 1 and 2; PhotoEdit$Edit
 * keeps a repeated list of these. clear() resets both. writeTo and computeSerializedSize skip a
 * cleared name or a null range under the same tests. mergeFrom reads tag 10 into the name and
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

public final class PhotoEdit$Effect extends MessageNano {

    /**
     * A shared zero-length array, used by PhotoEdit$Edit.clear() as the default for its effect
     * list.
     */
    private static volatile PhotoEdit$Effect[] _emptyArray;
    public String effectName;
    public PhotoEdit$Range range;

    public PhotoEdit$Effect() {
        clear();
    }

    public static PhotoEdit$Effect[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PhotoEdit$Effect[0];
                }
            }
        }
        return _emptyArray;
    }

    public static PhotoEdit$Effect parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Malformed input throws InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new PhotoEdit$Effect(), data);
    }

    public static PhotoEdit$Effect parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new PhotoEdit$Effect().mergeFrom(input);
    }

    /**
     * 特效(多个): effect
     * 1) 特效名字: effectName
     * 2) 时长(开始时间, 持续时间): range
     */
    public final PhotoEdit$Effect clear() {
        effectName = "";
        range = null;
        // Setting -1 marks the cached size stale.
        cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A name still at its cleared value is left out of the output.
        if (!this.effectName.equals("")) {
            output.writeString(1, this.effectName);
        }
        // A non-null range is written even when both of its doubles are zero, which gives a
        // zero-length entry.
        if (this.range != null) {
            output.writeMessage(2, this.range);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Must match writeTo, because the enclosing Edit uses this size as the entry's length
        // prefix.
        int size = super.computeSerializedSize();
        if (!this.effectName.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(1, this.effectName);
        }
        if (this.range != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(2, this.range);
        }
        return size;
    }

    @Override
    public final PhotoEdit$Effect mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    this.effectName = input.readString();
                    break;
                }
                case 18: {
                    // An existing range is merged into rather than replaced when field 2 appears
                    // again.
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

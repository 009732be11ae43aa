/*
 * Holds two strings, text and frame, as protobuf fields 1 and 2; PhotoEdit$Edit keeps a repeated
 * list of these as field 12. clear() resets both. writeTo and computeSerializedSize omit a string
 * left at its cleared value, under matching tests. mergeFrom reads tags 10 and 18 back, with a
 * later occurrence overwriting an earlier one.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PhotoEdit$FrameTextInfo extends MessageNano {

    /**
     * A shared zero-length array, lazily created and used as the default list in PhotoEdit$Edit.
     */
    private static volatile PhotoEdit$FrameTextInfo[] _emptyArray;
    public String text;
    public String frame;

    public PhotoEdit$FrameTextInfo() {
        clear();
    }

    public static PhotoEdit$FrameTextInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PhotoEdit$FrameTextInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static PhotoEdit$FrameTextInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Malformed bytes raise InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new PhotoEdit$FrameTextInfo(), data);
    }

    public static PhotoEdit$FrameTextInfo parseFrom(
            CodedInputByteBufferNano input) throws IOException {
        return new PhotoEdit$FrameTextInfo().mergeFrom(input);
    }

    /**
     * 文字(多个): frameTextInfo
     * 1) 文字内容: text
     * 2) 文字位置: frame
     */
    public final PhotoEdit$FrameTextInfo clear() {
        text = "";
        frame = "";
        // Setting -1 forces the size to be recomputed on the next request.
        cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Strings still at their cleared value are not written, and reading an absent field
        // returns that same value.
        if (!this.text.equals("")) {
            output.writeString(1, this.text);
        }
        if (!this.frame.equals("")) {
            output.writeString(2, this.frame);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Must agree with writeTo, because an enclosing Edit writes this size as the entry length.
        int size = super.computeSerializedSize();
        if (!this.text.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.text);
        }
        if (!this.frame.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.frame);
        }
        return size;
    }

    @Override
    public final PhotoEdit$FrameTextInfo mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 and tag 18 is field 2, both length-delimited (n << 3 | 2).
                case 10: {
                    this.text = input.readString();
                    break;
                }
                case 18: {
                    this.frame = input.readString();
                    break;
                }
                default: {
                    // Unknown fields are skipped; an end-group tag ends the loop.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}

/*
 * Holds a width and height pair as a protocol buffer message and converts it to and from the wire
 * format. clear resets both fields and the cached size. writeTo and computeSerializedSize skip
 * exactly the same zero fields, so the size the base class caches matches the bytes written.
 * mergeFrom reads tag by tag until the input ends, and both parseFrom helpers merge into a freshly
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

public final class PhotoVideoInfo$Atlas$Element extends MessageNano
{
    /**
     * One zero-length array is shared by every caller. It is created lazily under the library's
     * shared lock, and the field is volatile so the double-checked read sees a fully published
     * array.
     */
    private static volatile PhotoVideoInfo$Atlas$Element[] _emptyArray;
    public int height;
    public int width;

    public static PhotoVideoInfo$Atlas$Element[] emptyArray()
    {
        if (PhotoVideoInfo$Atlas$Element._emptyArray == null)
        {
            synchronized (InternalNano.LAZY_INIT_LOCK)
            {
                if (PhotoVideoInfo$Atlas$Element._emptyArray == null)
                {
                    PhotoVideoInfo$Atlas$Element._emptyArray = new PhotoVideoInfo$Atlas$Element[0];
                }
            }
        }
        return PhotoVideoInfo$Atlas$Element._emptyArray;
    }

    public PhotoVideoInfo$Atlas$Element()
    {
        clear();
    }

    public final PhotoVideoInfo$Atlas$Element clear()
    {
        width = 0;
        height = 0;
        // -1 marks the cached serialized size as stale, so the next size query recomputes it.
        cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output)
            throws IOException
    {
        // Zero is the cleared value and is not written, since a reader gets 0 back anyway.
        // Example: width 720 costs one tag byte plus a two-byte varint, three bytes in all.
        if (width != 0)
        {
            output.writeInt32(1, width);
        }
        if (height != 0)
        {
            output.writeInt32(2, height);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        if (width != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(1, width);
        }
        if (height != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(2, height);
        }
        return size;
    }

    @Override
    public final PhotoVideoInfo$Atlas$Element mergeFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        while (true)
        {
            int tag = input.readTag();
            switch (tag)
            {
                // Tag 0 means the input is exhausted. Each tag is the field number times 8 plus
                // the wire type, so 8 is field 1 and 16 is field 2, both varints.
                case 0:
                    return this;
                case 8:
                    // A later occurrence of field 1 overwrites an earlier one.
                    width = input.readInt32();
                    break;
                case 16:
                    height = input.readInt32();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag))
                    {
                        return this;
                    }
                    break;
            }
        }
    }

    public static PhotoVideoInfo$Atlas$Element parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new PhotoVideoInfo$Atlas$Element(), data);
    }

    public static PhotoVideoInfo$Atlas$Element parseFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        return new PhotoVideoInfo$Atlas$Element().mergeFrom(input);
    }
}

/*
 * Carries width, height, duration, a configuration id and a transcode flag as a protocol buffer
 * message. writeTo leaves out each field that holds its cleared value (zero or false).
 * computeSerializedSize applies the same tests, so the size cached by the base class agrees with
 * the bytes written. mergeFrom overwrites each field as its tag arrives, so a later occurrence of
 * a field wins.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PhotoVideoInfo$Encode extends MessageNano
{
    private static volatile PhotoVideoInfo$Encode[] _emptyArray;
    /**
     * configId and duration are 64-bit and travel as int64 varints under fields 4 and 3.
     */
    public long configId;
    public long duration;
    public int height;
    public boolean transcode;
    public int width;

    public static PhotoVideoInfo$Encode[] emptyArray()
    {
        if (PhotoVideoInfo$Encode._emptyArray == null)
        {
            synchronized (InternalNano.LAZY_INIT_LOCK)
            {
                if (PhotoVideoInfo$Encode._emptyArray == null)
                {
                    PhotoVideoInfo$Encode._emptyArray = new PhotoVideoInfo$Encode[0];
                }
            }
        }
        return PhotoVideoInfo$Encode._emptyArray;
    }

    public PhotoVideoInfo$Encode()
    {
        clear();
    }

    public final PhotoVideoInfo$Encode clear()
    {
        width = 0;
        height = 0;
        duration = 0;
        configId = 0;
        transcode = false;
        // Invalidates the cached size after the fields change.
        cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output)
            throws IOException
    {
        if (width != 0)
        {
            output.writeInt32(1, width);
        }
        if (height != 0)
        {
            output.writeInt32(2, height);
        }
        // A duration of 1000 takes a two-byte varint plus one tag byte. A negative width or height
        // would take ten bytes, because int32 values are sign-extended to 64 bits on the wire.
        if (duration != 0)
        {
            output.writeInt64(3, duration);
        }
        if (configId != 0)
        {
            output.writeInt64(4, configId);
        }
        // Only true is written, as a single-byte varint after tag 40.
        if (transcode != false)
        {
            output.writeBool(5, transcode);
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
        if (duration != 0)
        {
            size += CodedOutputByteBufferNano.computeInt64Size(3, duration);
        }
        if (configId != 0)
        {
            size += CodedOutputByteBufferNano.computeInt64Size(4, configId);
        }
        if (transcode != false)
        {
            size += CodedOutputByteBufferNano.computeBoolSize(5, transcode);
        }
        return size;
    }

    @Override
    public final PhotoVideoInfo$Encode mergeFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        while (true)
        {
            int tag = input.readTag();
            switch (tag)
            {
                case 0:
                    return this;
                case 8:
                    width = input.readInt32();
                    break;
                case 16:
                    height = input.readInt32();
                    break;
                // Tags 24, 32 and 40 are fields 3, 4 and 5 with the varint wire type (field number
                // times 8).
                case 24:
                    duration = input.readInt64();
                    break;
                case 32:
                    configId = input.readInt64();
                    break;
                case 40:
                    transcode = input.readBool();
                    break;
                // Unrecognised fields are skipped; false from parseUnknownField signals an
                // end-group tag and stops parsing.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag))
                    {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException when the bytes are truncated or malformed.
     */
    public static PhotoVideoInfo$Encode parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new PhotoVideoInfo$Encode(), data);
    }

    /**
     * Reads from the stream's current position until the stream ends or an end-group tag appears.
     */
    public static PhotoVideoInfo$Encode parseFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        return new PhotoVideoInfo$Encode().mergeFrom(input);
    }
}

/*
 * Describes a set of image elements as a protocol buffer message: a count, a type code, and two
 * repeated lists of PhotoVideoInfo$Atlas$Element, the second under field 4. writeTo encodes the
 * message, and computeSerializedSize mirrors its skip rules field by field so the cached size
 * stays exact. mergeFrom appends incoming list entries to whatever arrays are already present and
 * overwrites the scalars, so merging twice accumulates elements. clear restores the shared empty
 * arrays and invalidates the cached size.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PhotoVideoInfo$Atlas extends MessageNano
{
    private static volatile PhotoVideoInfo$Atlas[] _emptyArray;
    public int count;
    public PhotoVideoInfo$Atlas$Element[] croppedElement;
    public PhotoVideoInfo$Atlas$Element[] element;
    /**
     * Holds one of the PhotoVideoInfo$Atlas$Type values; mergeFrom stores only 0 to 4 here.
     */
    public int type;

    public static PhotoVideoInfo$Atlas[] emptyArray()
    {
        if (PhotoVideoInfo$Atlas._emptyArray == null)
        {
            synchronized (InternalNano.LAZY_INIT_LOCK)
            {
                if (PhotoVideoInfo$Atlas._emptyArray == null)
                {
                    PhotoVideoInfo$Atlas._emptyArray = new PhotoVideoInfo$Atlas[0];
                }
            }
        }
        return PhotoVideoInfo$Atlas._emptyArray;
    }

    public PhotoVideoInfo$Atlas()
    {
        clear();
    }

    public final PhotoVideoInfo$Atlas clear()
    {
        count = 0;
        type = 0;
        // These are shared zero-length arrays rather than null, so readers can take the length
        // without a null check; writeTo and computeSerializedSize still tolerate null.
        element = PhotoVideoInfo$Atlas$Element.emptyArray();
        croppedElement = PhotoVideoInfo$Atlas$Element.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output)
            throws IOException
    {
        if (count != 0)
        {
            output.writeInt32(1, count);
        }
        if (type != 0)
        {
            output.writeInt32(2, type);
        }
        // Null arrays and null entries are skipped, so a sparse array serializes as if the nulls
        // were absent. Each entry is written as its own length-delimited field 3 record.
        if (element != null && element.length > 0)
        {
            for (int i = 0; i < element.length; i++)
            {
                PhotoVideoInfo$Atlas$Element elements = element[i];
                if (elements != null)
                {
                    output.writeMessage(3, elements);
                }
            }
        }
        if (croppedElement != null && croppedElement.length > 0)
        {
            for (int i = 0; i < croppedElement.length; i++)
            {
                PhotoVideoInfo$Atlas$Element elements = croppedElement[i];
                if (elements != null)
                {
                    output.writeMessage(4, elements);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        if (count != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(1, count);
        }
        if (type != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(2, type);
        }
        // Each entry costs its tag, a length varint and its body. An element with width 720 and
        // height 1280 has a 6-byte body, so it costs 1 + 1 + 6 = 8 bytes.
        if (element != null && element.length > 0)
        {
            for (int i = 0; i < element.length; i++)
            {
                PhotoVideoInfo$Atlas$Element elements = element[i];
                if (elements != null)
                {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, elements);
                }
            }
        }
        if (croppedElement != null && croppedElement.length > 0)
        {
            for (int i = 0; i < croppedElement.length; i++)
            {
                PhotoVideoInfo$Atlas$Element elements = croppedElement[i];
                if (elements != null)
                {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, elements);
                }
            }
        }
        return size;
    }

    @Override
    public final PhotoVideoInfo$Atlas mergeFrom(CodedInputByteBufferNano input)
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
                    count = input.readInt32();
                    break;
                case 16:
                    // Values outside 0 to 4 are read and dropped, leaving type as it was rather
                    // than storing an unrecognised code.
                    int value = input.readInt32();
                    switch (value)
                    {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            type = value;
                            break;
                        default:
                    }
                    break;
                case 26:
                    // Counts how many consecutive field 3 records follow and then rewinds, so the
                    // array grows once for the whole run instead of once per element.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = element == null ? 0 : element.length;
                    PhotoVideoInfo$Atlas$Element[] elements = new PhotoVideoInfo$Atlas$Element[i + arrayLength];
                    if (i != 0)
                    {
                        System.arraycopy(element, 0, elements, 0, i);
                    }
                    // Every element but the last is followed by a readTag that consumes the next
                    // record's repeated tag. The last one is read without it, so the outer loop
                    // reads the following tag itself. Example: 2 existing and 3 incoming entries
                    // give length 5; indices 2 and 3 are read here and index 4 below.
                    while (i < elements.length - 1)
                    {
                        elements[i] = new PhotoVideoInfo$Atlas$Element();
                        input.readMessage(elements[i]);
                        input.readTag();
                        i++;
                    }
                    elements[i] = new PhotoVideoInfo$Atlas$Element();
                    input.readMessage(elements[i]);
                    element = elements;
                    break;
                // Applies the same run-and-append logic as field 3 to croppedElement, using tag
                // 34.
                case 34:
                    arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    i = croppedElement == null ? 0 : croppedElement.length;
                    PhotoVideoInfo$Atlas$Element[] elements2 = new PhotoVideoInfo$Atlas$Element[i + arrayLength];
                    if (i != 0)
                    {
                        System.arraycopy(croppedElement, 0, elements2, 0, i);
                    }
                    while (i < elements2.length - 1)
                    {
                        elements2[i] = new PhotoVideoInfo$Atlas$Element();
                        input.readMessage(elements2[i]);
                        input.readTag();
                        i++;
                    }
                    elements2[i] = new PhotoVideoInfo$Atlas$Element();
                    input.readMessage(elements2[i]);
                    croppedElement = elements2;
                    break;
                // Unknown fields are skipped; parseUnknownField returns false at an end-group tag,
                // which ends this message.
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
     * Parses a complete buffer; malformed bytes raise InvalidProtocolBufferNanoException.
     */
    public static PhotoVideoInfo$Atlas parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new PhotoVideoInfo$Atlas(), data);
    }

    public static PhotoVideoInfo$Atlas parseFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        return new PhotoVideoInfo$Atlas().mergeFrom(input);
    }
}

/*
 * Holds camera and image metadata, such as orientation, make, model, exposure and GPS readings, as
 * a 22-field protocol buffer message. Fourteen fields are strings; the rest are six int32 codes
 * and two doubles. writeTo emits each field in field-number order only when it differs from its
 * cleared value, and computeSerializedSize repeats those exact tests to give the byte count the
 * base class caches. mergeFrom assigns fields as their tags arrive until the input ends. clear
 * must run before use, as the constructor does, because the string fields start out null and
 * writeTo calls equals on them.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PhotoVideoInfo$ExifInfo extends MessageNano
{
    private static volatile PhotoVideoInfo$ExifInfo[] _emptyArray;
    /**
     * String fields must be non-null whenever writeTo or computeSerializedSize runs, since both
     * call equals on each one; clear sets every one of them to a non-null value.
     */
    public String aperture;
    public String datetime;
    public String exifStringInfo;
    public String exposureTime;
    public int flash;
    /**
     * focalLength and gpsAltitude are doubles sent as fixed 8-byte values under fields 20 and 15.
     */
    public double focalLength;
    public double gpsAltitude;
    public int gpsAltitudeRef;
    public String gpsDatestamp;
    public String gpsLatitude;
    public String gpsLatitudeRef;
    public String gpsLongitude;
    public String gpsLongitudeRef;
    public String gpsProcessingMethod;
    public String gpsTimestamp;
    public int imageLength;
    public int imageWidth;
    public String iso;
    public String make;
    public String model;
    public int orientation;
    public int whiteBalance;

    public static PhotoVideoInfo$ExifInfo[] emptyArray()
    {
        if (PhotoVideoInfo$ExifInfo._emptyArray == null)
        {
            synchronized (InternalNano.LAZY_INIT_LOCK)
            {
                if (PhotoVideoInfo$ExifInfo._emptyArray == null)
                {
                    PhotoVideoInfo$ExifInfo._emptyArray = new PhotoVideoInfo$ExifInfo[0];
                }
            }
        }
        return PhotoVideoInfo$ExifInfo._emptyArray;
    }

    public PhotoVideoInfo$ExifInfo()
    {
        clear();
    }

    public final PhotoVideoInfo$ExifInfo clear()
    {
        // Resets every field to its cleared value and marks the cached size stale with -1. Numeric
        // fields go to zero, and the strings go to their non-null cleared value.
        orientation = 0;
        datetime = "";
        make = "";
        model = "";
        flash = 0;
        imageWidth = 0;
        imageLength = 0;
        gpsLatitude = "";
        gpsLongitude = "";
        gpsLatitudeRef = "";
        gpsLongitudeRef = "";
        exposureTime = "";
        aperture = "";
        iso = "";
        // gpsAltitude and focalLength reset to positive zero, which the bit-pattern test in
        // writeTo treats as unset.
        gpsAltitude = 0.0;
        gpsAltitudeRef = 0;
        gpsTimestamp = "";
        gpsDatestamp = "";
        whiteBalance = 0;
        focalLength = 0.0;
        gpsProcessingMethod = "";
        exifStringInfo = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output)
            throws IOException
    {
        if (orientation != 0)
        {
            output.writeInt32(1, orientation);
        }
        // Strings are written as length-prefixed UTF-8 under wire type 2; a string equal to its
        // cleared value is omitted.
        if (!datetime.equals(""))
        {
            output.writeString(2, datetime);
        }
        if (!make.equals(""))
        {
            output.writeString(3, make);
        }
        if (!model.equals(""))
        {
            output.writeString(4, model);
        }
        if (flash != 0)
        {
            output.writeInt32(5, flash);
        }
        if (imageWidth != 0)
        {
            output.writeInt32(6, imageWidth);
        }
        if (imageLength != 0)
        {
            output.writeInt32(7, imageLength);
        }
        if (!gpsLatitude.equals(""))
        {
            output.writeString(8, gpsLatitude);
        }
        if (!gpsLongitude.equals(""))
        {
            output.writeString(9, gpsLongitude);
        }
        if (!gpsLatitudeRef.equals(""))
        {
            output.writeString(10, gpsLatitudeRef);
        }
        if (!gpsLongitudeRef.equals(""))
        {
            output.writeString(11, gpsLongitudeRef);
        }
        if (!exposureTime.equals(""))
        {
            output.writeString(12, exposureTime);
        }
        if (!aperture.equals(""))
        {
            output.writeString(13, aperture);
        }
        if (!iso.equals(""))
        {
            output.writeString(14, iso);
        }
        // Compares bit patterns, so -0.0, whose sign bit is set, counts as non-default and is
        // written, while +0.0 is skipped. Each written double costs its tag plus 8 bytes.
        if (Double.doubleToLongBits(gpsAltitude) != Double.doubleToLongBits(0.0))
        {
            output.writeDouble(15, gpsAltitude);
        }
        // Field 16 is the first whose tag, 128, needs a two-byte varint, so each field from here
        // on costs one extra tag byte.
        if (gpsAltitudeRef != 0)
        {
            output.writeInt32(16, gpsAltitudeRef);
        }
        if (!gpsTimestamp.equals(""))
        {
            output.writeString(17, gpsTimestamp);
        }
        if (!gpsDatestamp.equals(""))
        {
            output.writeString(18, gpsDatestamp);
        }
        if (whiteBalance != 0)
        {
            output.writeInt32(19, whiteBalance);
        }
        // Uses the same bit-pattern test as gpsAltitude; field 20 with wire type 1 gives tag 161.
        if (Double.doubleToLongBits(focalLength) != Double.doubleToLongBits(0.0))
        {
            output.writeDouble(20, focalLength);
        }
        if (!gpsProcessingMethod.equals(""))
        {
            output.writeString(21, gpsProcessingMethod);
        }
        if (!exifStringInfo.equals(""))
        {
            output.writeString(22, exifStringInfo);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        // Must stay test-for-test identical to writeTo. A field counted here but not written, or
        // the reverse, would make the cached size disagree with the encoded length and corrupt any
        // enclosing message's length prefix.
        if (orientation != 0)
        {
            // Example: orientation 6 costs 2 bytes, the tag byte 8 and one varint byte.
            size += CodedOutputByteBufferNano.computeInt32Size(1, orientation);
        }
        // computeStringSize counts the tag, the UTF-8 byte length as a varint, and the bytes
        // themselves. A 5-character ASCII string under field 2 costs 1 + 1 + 5 = 7 bytes.
        if (!datetime.equals(""))
        {
            size += CodedOutputByteBufferNano.computeStringSize(2, datetime);
        }
        if (!make.equals(""))
        {
            size += CodedOutputByteBufferNano.computeStringSize(3, make);
        }
        if (!model.equals(""))
        {
            size += CodedOutputByteBufferNano.computeStringSize(4, model);
        }
        if (flash != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(5, flash);
        }
        if (imageWidth != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(6, imageWidth);
        }
        if (imageLength != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(7, imageLength);
        }
        if (!gpsLatitude.equals(""))
        {
            size += CodedOutputByteBufferNano.computeStringSize(8, gpsLatitude);
        }
        if (!gpsLongitude.equals(""))
        {
            size += CodedOutputByteBufferNano.computeStringSize(9, gpsLongitude);
        }
        if (!gpsLatitudeRef.equals(""))
        {
            size += CodedOutputByteBufferNano.computeStringSize(10, gpsLatitudeRef);
        }
        if (!gpsLongitudeRef.equals(""))
        {
            size += CodedOutputByteBufferNano.computeStringSize(11, gpsLongitudeRef);
        }
        if (!exposureTime.equals(""))
        {
            size += CodedOutputByteBufferNano.computeStringSize(12, exposureTime);
        }
        if (!aperture.equals(""))
        {
            size += CodedOutputByteBufferNano.computeStringSize(13, aperture);
        }
        if (!iso.equals(""))
        {
            size += CodedOutputByteBufferNano.computeStringSize(14, iso);
        }
        if (Double.doubleToLongBits(gpsAltitude) != Double.doubleToLongBits(0.0))
        {
            size += CodedOutputByteBufferNano.computeDoubleSize(15, gpsAltitude);
        }
        if (gpsAltitudeRef != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(16, gpsAltitudeRef);
        }
        if (!gpsTimestamp.equals(""))
        {
            size += CodedOutputByteBufferNano.computeStringSize(17, gpsTimestamp);
        }
        if (!gpsDatestamp.equals(""))
        {
            size += CodedOutputByteBufferNano.computeStringSize(18, gpsDatestamp);
        }
        if (whiteBalance != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(19, whiteBalance);
        }
        if (Double.doubleToLongBits(focalLength) != Double.doubleToLongBits(0.0))
        {
            size += CodedOutputByteBufferNano.computeDoubleSize(20, focalLength);
        }
        if (!gpsProcessingMethod.equals(""))
        {
            size += CodedOutputByteBufferNano.computeStringSize(21, gpsProcessingMethod);
        }
        if (!exifStringInfo.equals(""))
        {
            size += CodedOutputByteBufferNano.computeStringSize(22, exifStringInfo);
        }
        return size;
    }

    @Override
    public final PhotoVideoInfo$ExifInfo mergeFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        while (true)
        {
            int tag = input.readTag();
            switch (tag)
            {
                // Tag 0 marks the end of input. Each case is the field number times 8 plus the
                // wire type: 8 is field 1 as a varint, 18 is field 2 length-delimited, and 121 is
                // field 15 as 15 × 8 + 1 for a 64-bit double.
                case 0:
                    return this;
                case 8:
                    orientation = input.readInt32();
                    break;
                case 18:
                    datetime = input.readString();
                    break;
                case 26:
                    make = input.readString();
                    break;
                case 34:
                    model = input.readString();
                    break;
                case 40:
                    flash = input.readInt32();
                    break;
                case 48:
                    imageWidth = input.readInt32();
                    break;
                case 56:
                    imageLength = input.readInt32();
                    break;
                case 66:
                    gpsLatitude = input.readString();
                    break;
                case 74:
                    gpsLongitude = input.readString();
                    break;
                case 82:
                    gpsLatitudeRef = input.readString();
                    break;
                case 90:
                    gpsLongitudeRef = input.readString();
                    break;
                case 98:
                    exposureTime = input.readString();
                    break;
                case 106:
                    aperture = input.readString();
                    break;
                case 114:
                    iso = input.readString();
                    break;
                // Wire type 1 means a fixed 64-bit value, read here as a little-endian double.
                case 121:
                    gpsAltitude = input.readDouble();
                    break;
                // 128 is field 16 with the varint wire type; the tag itself is read as a two-byte
                // varint.
                case 128:
                    gpsAltitudeRef = input.readInt32();
                    break;
                case 138:
                    gpsTimestamp = input.readString();
                    break;
                case 146:
                    gpsDatestamp = input.readString();
                    break;
                case 152:
                    whiteBalance = input.readInt32();
                    break;
                case 161:
                    focalLength = input.readDouble();
                    break;
                case 170:
                    gpsProcessingMethod = input.readString();
                    break;
                case 178:
                    exifStringInfo = input.readString();
                    break;
                // Fields not listed above are skipped and discarded; false from parseUnknownField
                // means an end-group tag, which ends this message.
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
     * Builds a cleared instance, then merges the whole array into it; malformed or truncated bytes
     * raise InvalidProtocolBufferNanoException.
     */
    public static PhotoVideoInfo$ExifInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new PhotoVideoInfo$ExifInfo(), data);
    }

    /**
     * Reads from the stream's current position until the stream ends or an end-group tag appears.
     */
    public static PhotoVideoInfo$ExifInfo parseFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        return new PhotoVideoInfo$ExifInfo().mergeFrom(input);
    }
}

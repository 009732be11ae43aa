/*
 * Holds karaoke recording settings as a protobuf nano message and converts them to and from the
 * wire format. The constructor runs clear(), which resets every field to its default. writeTo()
 * emits fields 1 to 20 in number order and skips any field that holds a default.
 * computeSerializedSize() adds up exactly the same fields, so its total must match what writeTo()
 * writes. mergeFrom() reads tags until the input ends: it overwrites scalars, merges into existing
 * nested messages and appends to the three repeated arrays. emptyArray() hands out one shared
 * zero-length array of this type.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PhotoVideoInfo$Karaoke extends MessageNano {
    /**
     * Zero-length array created lazily by emptyArray(); volatile so that a thread reading it
     * outside the lock sees the fully built array.
     */
    private static volatile PhotoVideoInfo$Karaoke[] _emptyArray;
    /**
     * Field 18; it must not be null, because writeTo() calls equals() on it, and the empty string
     * counts as unset.
     */
    public String duetOriginPhotoId;
    public PhotoRecord$RecordPart[] duetSungPart;
    /**
     * Field 7, a nested message; null means absent and is not written.
     */
    public PhotoVideoInfo$Karaoke$HumanvoiceAdjust humanvoiceAdjust;
    public String musicId;
    /**
     * Field 9; mergeFrom() keeps only values 0 to 9.
     */
    public int musicType;
    /**
     * Field 15, repeated; clear() sets it to a shared empty array, and mergeFrom() swaps in a
     * larger new array rather than writing into the old one.
     */
    public PhotoVideoInfo$Karaoke$OriginalPart[] originalPart;
    /**
     * Field 17, stored as read with no range check, like separate in field 14.
     */
    public int pitch;
    public long realEnd;
    public long realStart;
    public PhotoRecord$RecordPart[] recordPart;
    public int separate;
    public long singEnd;
    public long singStart;
    public PhotoVideoInfo$Karaoke$Volume volume;
    /**
     * Field 1; mergeFrom() keeps only 0, 1 or 2.
     */
    public int recordMode;
    /**
     * Field 2; mergeFrom() keeps only 0 to 3.
     */
    public int recordRange;
    /**
     * Field 4; mergeFrom() keeps only 0 to 18, while voiceChange in field 5 keeps only 0 to 14.
     */
    public int voiceEffect;
    public int voiceChange;
    public boolean noiseReductionSwitch;
    /**
     * Field 20, written and read as an unsigned 32-bit varint, unlike the other int fields.
     */
    public int duet;

    /**
     * Returns one zero-length array shared by all callers. The first null check skips the lock
     * once the array exists, and the second check inside the lock stops two threads that both saw
     * null from each creating their own.
     */
    public static PhotoVideoInfo$Karaoke[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PhotoVideoInfo$Karaoke[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Starting from clear() leaves the strings as "" rather than null and the repeated fields as
     * empty arrays, which writeTo() relies on when it calls equals() and reads lengths.
     */
    public PhotoVideoInfo$Karaoke() {
        clear();
    }

    /**
     * Returns this so a reset can be chained; nested messages become null so they are omitted on
     * write.
     */
    public final PhotoVideoInfo$Karaoke clear() {
        this.recordMode = 0;
        this.recordRange = 0;
        this.volume = null;
        this.voiceEffect = 0;
        this.voiceChange = 0;
        this.noiseReductionSwitch = false;
        this.humanvoiceAdjust = null;
        this.musicId = "";
        this.musicType = 0;
        this.realStart = 0;
        this.realEnd = 0;
        this.singStart = 0;
        this.singEnd = 0;
        this.separate = 0;
        this.originalPart = PhotoVideoInfo$Karaoke$OriginalPart.emptyArray();
        this.recordPart = PhotoRecord$RecordPart.emptyArray();
        this.pitch = 0;
        this.duetOriginPhotoId = "";
        this.duetSungPart = PhotoRecord$RecordPart.emptyArray();
        this.duet = 0;
        // -1 marks the cached serialized size as stale, so the next size request recomputes it
        // instead of reusing a value from before the reset.
        this.cachedSize = -1;
        return this;
    }

    /**
     * Each field is written only when it differs from its default (0, false, "", null or an empty
     * array), so a freshly cleared message writes nothing of its own. Any change here must be
     * mirrored in computeSerializedSize(), since that count is what writeTo() must produce.
     */
    @Override // com.google.protobuf.nano.MessageNano
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int recordModeValue = this.recordMode;
        if (recordModeValue != 0) {
            output.writeInt32(1, recordModeValue);
        }
        int recordRangeValue = this.recordRange;
        if (recordRangeValue != 0) {
            output.writeInt32(2, recordRangeValue);
        }
        PhotoVideoInfo$Karaoke$Volume volumeValue = this.volume;
        if (volumeValue != null) {
            // The nested message goes out length-prefixed; an empty but non-null Volume still
            // writes its tag and a zero length.
            output.writeMessage(3, volumeValue);
        }
        int voiceEffectValue = this.voiceEffect;
        if (voiceEffectValue != 0) {
            output.writeInt32(4, voiceEffectValue);
        }
        int voiceChangeValue = this.voiceChange;
        if (voiceChangeValue != 0) {
            output.writeInt32(5, voiceChangeValue);
        }
        boolean noiseReductionValue = this.noiseReductionSwitch;
        if (noiseReductionValue) {
            output.writeBool(6, noiseReductionValue);
        }
        PhotoVideoInfo$Karaoke$HumanvoiceAdjust humanvoiceAdjustValue = this.humanvoiceAdjust;
        if (humanvoiceAdjustValue != null) {
            output.writeMessage(7, humanvoiceAdjustValue);
        }
        // An empty musicId is treated as unset and is not written.
        if (!this.musicId.equals("")) {
            output.writeString(8, this.musicId);
        }
        int musicTypeValue = this.musicType;
        if (musicTypeValue != 0) {
            output.writeInt32(9, musicTypeValue);
        }
        long realStartValue = this.realStart;
        if (realStartValue != 0) {
            output.writeInt64(10, realStartValue);
        }
        long realEndValue = this.realEnd;
        if (realEndValue != 0) {
            output.writeInt64(11, realEndValue);
        }
        long singStartValue = this.singStart;
        if (singStartValue != 0) {
            output.writeInt64(12, singStartValue);
        }
        long singEndValue = this.singEnd;
        if (singEndValue != 0) {
            output.writeInt64(13, singEndValue);
        }
        int separateValue = this.separate;
        if (separateValue != 0) {
            output.writeInt32(14, separateValue);
        }
        PhotoVideoInfo$Karaoke$OriginalPart[] originalParts = this.originalPart;
        // duetIndex stays 0 until the duetSungPart loop below uses it; the first two loops keep
        // their own index.
        int duetIndex = 0;
        if (originalParts != null && originalParts.length > 0) {
            int index = 0;
            while (true) {
                // The array is re-read from the field on each pass, and null elements are skipped,
                // so an array of [a, null, b] writes two field-15 entries.
                PhotoVideoInfo$Karaoke$OriginalPart[] parts = this.originalPart;
                if (index >= parts.length) {
                    break;
                }
                PhotoVideoInfo$Karaoke$OriginalPart part = parts[index];
                if (part != null) {
                    output.writeMessage(15, part);
                }
                index++;
            }
        }
        // Each recordPart entry goes out as its own length-prefixed field-16 message, not packed
        // together.
        PhotoRecord$RecordPart[] recordParts = this.recordPart;
        if (recordParts != null && recordParts.length > 0) {
            int index = 0;
            while (true) {
                PhotoRecord$RecordPart[] parts = this.recordPart;
                if (index >= parts.length) {
                    break;
                }
                PhotoRecord$RecordPart part = parts[index];
                if (part != null) {
                    output.writeMessage(16, part);
                }
                index++;
            }
        }
        int pitchValue = this.pitch;
        if (pitchValue != 0) {
            output.writeInt32(17, pitchValue);
        }
        if (!this.duetOriginPhotoId.equals("")) {
            output.writeString(18, this.duetOriginPhotoId);
        }
        PhotoRecord$RecordPart[] duetSungParts = this.duetSungPart;
        if (duetSungParts != null && duetSungParts.length > 0) {
            while (true) {
                PhotoRecord$RecordPart[] parts = this.duetSungPart;
                if (duetIndex >= parts.length) {
                    break;
                }
                PhotoRecord$RecordPart part = parts[duetIndex];
                if (part != null) {
                    output.writeMessage(19, part);
                }
                duetIndex++;
            }
        }
        int duetValue = this.duet;
        if (duetValue != 0) {
            // Because this is the unsigned encoding, a negative duet takes five bytes rather than
            // the ten that writeInt32 would use.
            output.writeUInt32(20, duetValue);
        }
        // Lets the base class append its own output after all known fields.
        super.writeTo(output);
    }

    /**
     * Uses the same default checks as writeTo(), field by field; each compute call counts the tag
     * plus the value, and message sizes include the length prefix. For example, recordMode = 2
     * with every other field at its default gives 2 bytes: one tag byte for field 1 and one varint
     * byte for the value.
     */
    @Override // com.google.protobuf.nano.MessageNano
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int recordModeValue = this.recordMode;
        if (recordModeValue != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, recordModeValue);
        }
        int recordRangeValue = this.recordRange;
        if (recordRangeValue != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, recordRangeValue);
        }
        PhotoVideoInfo$Karaoke$Volume volumeValue = this.volume;
        if (volumeValue != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, volumeValue);
        }
        int voiceEffectValue = this.voiceEffect;
        if (voiceEffectValue != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, voiceEffectValue);
        }
        int voiceChangeValue = this.voiceChange;
        if (voiceChangeValue != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, voiceChangeValue);
        }
        boolean noiseReductionValue = this.noiseReductionSwitch;
        if (noiseReductionValue) {
            size += CodedOutputByteBufferNano.computeBoolSize(6, noiseReductionValue);
        }
        PhotoVideoInfo$Karaoke$HumanvoiceAdjust humanvoiceAdjustValue = this.humanvoiceAdjust;
        if (humanvoiceAdjustValue != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, humanvoiceAdjustValue);
        }
        if (!this.musicId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.musicId);
        }
        int musicTypeValue = this.musicType;
        if (musicTypeValue != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, musicTypeValue);
        }
        long realStartValue = this.realStart;
        if (realStartValue != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(10, realStartValue);
        }
        long realEndValue = this.realEnd;
        if (realEndValue != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(11, realEndValue);
        }
        long singStartValue = this.singStart;
        if (singStartValue != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(12, singStartValue);
        }
        long singEndValue = this.singEnd;
        if (singEndValue != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(13, singEndValue);
        }
        int separateValue = this.separate;
        if (separateValue != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(14, separateValue);
        }
        PhotoVideoInfo$Karaoke$OriginalPart[] originalParts = this.originalPart;
        int duetIndex = 0;
        if (originalParts != null && originalParts.length > 0) {
            int index = 0;
            while (true) {
                PhotoVideoInfo$Karaoke$OriginalPart[] parts = this.originalPart;
                if (index >= parts.length) {
                    break;
                }
                PhotoVideoInfo$Karaoke$OriginalPart part = parts[index];
                if (part != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(15, part);
                }
                index++;
            }
        }
        PhotoRecord$RecordPart[] recordParts = this.recordPart;
        if (recordParts != null && recordParts.length > 0) {
            int index = 0;
            while (true) {
                PhotoRecord$RecordPart[] parts = this.recordPart;
                if (index >= parts.length) {
                    break;
                }
                PhotoRecord$RecordPart part = parts[index];
                if (part != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(16, part);
                }
                index++;
            }
        }
        int pitchValue = this.pitch;
        if (pitchValue != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(17, pitchValue);
        }
        if (!this.duetOriginPhotoId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(18, this.duetOriginPhotoId);
        }
        PhotoRecord$RecordPart[] duetSungParts = this.duetSungPart;
        if (duetSungParts != null && duetSungParts.length > 0) {
            while (true) {
                PhotoRecord$RecordPart[] parts = this.duetSungPart;
                if (duetIndex >= parts.length) {
                    break;
                }
                PhotoRecord$RecordPart part = parts[duetIndex];
                if (part != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(19, part);
                }
                duetIndex++;
            }
        }
        int duetValue = this.duet;
        // Folds the last field into the return value: duet = 1 adds 3 bytes, because field 20's
        // tag 160 needs two varint bytes, plus one byte for the value.
        return duetValue != 0 ? size + CodedOutputByteBufferNano.computeUInt32Size(20, duetValue) : size;
    }

    /**
     * Dispatches on the whole tag (field number times 8 plus wire type), so a known field that
     * arrives with an unexpected wire type falls through to parseUnknownField() and is skipped.
     * Scalars take the last value seen, nested messages merge into any existing instance, and
     * repeated fields append.
     */
    @Override // com.google.protobuf.nano.MessageNano
    public final PhotoVideoInfo$Karaoke mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Enum fields ignore values outside their known range.
            if (tag == 8) {
                // Tag 8 is field 1 as a varint; a value such as 5 is read and then dropped,
                // leaving recordMode as it was.
                int recordModeValue = input.readInt32();
                if (recordModeValue == 0 || recordModeValue == 1 || recordModeValue == 2) {
                    this.recordMode = recordModeValue;
                }
            } else if (tag == 16) {
                int recordRangeValue = input.readInt32();
                if (recordRangeValue == 0 || recordRangeValue == 1 || recordRangeValue == 2 || recordRangeValue == 3) {
                    this.recordRange = recordRangeValue;
                }
            } else if (tag == 26) {
                // Tag 26 is field 3, length-delimited; reusing an existing Volume means a second
                // occurrence merges into the first rather than replacing it.
                if (this.volume == null) {
                    this.volume = new PhotoVideoInfo$Karaoke$Volume();
                }
                input.readMessage(this.volume);
            } else if (tag == 32) {
                int voiceEffectValue = input.readInt32();
                switch (voiceEffectValue) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                        this.voiceEffect = voiceEffectValue;
                        break;
                }
            } else if (tag == 40) {
                int voiceChangeValue = input.readInt32();
                switch (voiceChangeValue) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                        this.voiceChange = voiceChangeValue;
                        break;
                }
            } else if (tag == 48) {
                this.noiseReductionSwitch = input.readBool();
            } else if (tag == 58) {
                if (this.humanvoiceAdjust == null) {
                    this.humanvoiceAdjust = new PhotoVideoInfo$Karaoke$HumanvoiceAdjust();
                }
                input.readMessage(this.humanvoiceAdjust);
            } else if (tag == 66) {
                this.musicId = input.readString();
            } else if (tag == 72) {
                // Values outside 0 to 9 are consumed but not stored.
                int musicTypeValue = input.readInt32();
                switch (musicTypeValue) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        this.musicType = musicTypeValue;
                        break;
                }
            } else if (tag == 80) {
                this.realStart = input.readInt64();
            } else if (tag == 88) {
                this.realEnd = input.readInt64();
            } else if (tag == 96) {
                this.singStart = input.readInt64();
            } else if (tag == 104) {
                this.singEnd = input.readInt64();
            } else if (tag == 112) {
                this.separate = input.readInt32();
            } else if (tag == 122) {
                // Tag 122 is field 15, length-delimited. The helper counts how many field-15
                // entries follow back to back, starting with the one just tagged, and returns the
                // input to this position, so the array can be sized once.
                int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 122);
                PhotoVideoInfo$Karaoke$OriginalPart[] oldParts = this.originalPart;
                int index;
                if (oldParts == null) {
                    index = 0;
                } else {
                    index = oldParts.length;
                }
                // New entries go after any already held: with 2 existing parts and 3 consecutive
                // entries on the wire, the array gets 5 slots, slots 0 and 1 are copied, and slots
                // 2 to 4 are parsed.
                PhotoVideoInfo$Karaoke$OriginalPart[] newParts = new PhotoVideoInfo$Karaoke$OriginalPart[(index + repeatedFieldArrayLength)];
                if (index != 0) {
                    System.arraycopy(oldParts, 0, newParts, 0, index);
                }
                while (index < newParts.length - 1) {
                    newParts[index] = new PhotoVideoInfo$Karaoke$OriginalPart();
                    input.readMessage(newParts[index]);
                    // Consumes the tag between entries; the count above guarantees it is field 15
                    // again, so its value is not checked.
                    input.readTag();
                    index++;
                }
                // The last entry is read without consuming a following tag, which leaves the next
                // tag for the outer loop's readTag().
                newParts[index] = new PhotoVideoInfo$Karaoke$OriginalPart();
                input.readMessage(newParts[index]);
                this.originalPart = newParts;
            } else if (tag == 130) {
                // Same append pattern for recordPart, field 16 with tag 130.
                int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 130);
                PhotoRecord$RecordPart[] oldParts = this.recordPart;
                int index;
                if (oldParts == null) {
                    index = 0;
                } else {
                    index = oldParts.length;
                }
                PhotoRecord$RecordPart[] newParts = new PhotoRecord$RecordPart[(index + repeatedFieldArrayLength)];
                if (index != 0) {
                    System.arraycopy(oldParts, 0, newParts, 0, index);
                }
                while (index < newParts.length - 1) {
                    newParts[index] = new PhotoRecord$RecordPart();
                    input.readMessage(newParts[index]);
                    input.readTag();
                    index++;
                }
                newParts[index] = new PhotoRecord$RecordPart();
                input.readMessage(newParts[index]);
                this.recordPart = newParts;
            } else if (tag == 136) {
                this.pitch = input.readInt32();
            } else if (tag == 146) {
                this.duetOriginPhotoId = input.readString();
            } else if (tag == 154) {
                // Same append pattern for duetSungPart, field 19 with tag 154.
                int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 154);
                PhotoRecord$RecordPart[] oldParts = this.duetSungPart;
                int index;
                if (oldParts == null) {
                    index = 0;
                } else {
                    index = oldParts.length;
                }
                PhotoRecord$RecordPart[] newParts = new PhotoRecord$RecordPart[(index + repeatedFieldArrayLength)];
                if (index != 0) {
                    System.arraycopy(oldParts, 0, newParts, 0, index);
                }
                while (index < newParts.length - 1) {
                    newParts[index] = new PhotoRecord$RecordPart();
                    input.readMessage(newParts[index]);
                    input.readTag();
                    index++;
                }
                newParts[index] = new PhotoRecord$RecordPart();
                input.readMessage(newParts[index]);
                this.duetSungPart = newParts;
            } else if (tag == 160) {
                // Tag 160 is field 20 as a varint, read unsigned to match writeTo().
                this.duet = input.readUInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    /**
     * Fills a new message from a complete byte array; malformed data raises
     * InvalidProtocolBufferNanoException.
     */
    public static PhotoVideoInfo$Karaoke parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PhotoVideoInfo$Karaoke(), data);
    }

    /**
     * Reads from the stream's current position until the input ends or an end-group tag appears,
     * and returns the new message.
     */
    public static PhotoVideoInfo$Karaoke parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PhotoVideoInfo$Karaoke().mergeFrom(input);
    }
}

/*
 * Aggregates a whole edit as protobuf fields 1 to 18: enum ints, beauty and music settings, nested
 * filter, cover and music messages, six repeated message lists and a voice-change value. clear()
 * zeroes scalars, sets single messages to null and each list to its type's shared empty array.
 * writeTo and computeSerializedSize visit fields in the same order under the same skip rules, so
 * the size equals the bytes written. mergeFrom drops enum values outside listed ranges, merges
 * single messages into existing ones and appends list entries.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PhotoEdit$Edit extends MessageNano {

    /**
     * A shared zero-length array of Edit, built once under the double-checked lock in
     * emptyArray().
     */
    private static volatile PhotoEdit$Edit[] _emptyArray;
    /**
     * Holds a PhotoEdit$EditorVersion value. mergeFrom stores only 0 to 3 here.
     */
    public int editorVersion;
    /**
     * Holds a PhotoEdit$DecodeType value. mergeFrom stores only 0, 1 or 2.
     */
    public int decodeType;
    public boolean editBeauty;
    public float beautyValue;
    public String backgroundMusic;
    public int bgmMusicVolum;
    public int recordMusicVolum;
    public boolean usePresetMusic;
    public PhotoMusic.Music editMusic;
    public PhotoEdit$EditFilter editerFilter;
    public PhotoEdit$Cover cover;
    /**
     * clear() never leaves the repeated lists null. Each holds the shared zero-length array of its
     * element type until entries are merged or assigned.
     */
    public PhotoEdit$FrameTextInfo[] frameTextInfo;
    public PhotoEdit$Bubble[] bubble;
    public PhotoEdit$Effect[] effect;
    public PhotoEdit$Range[] cutRange;
    public PhotoEdit$MagicFinger[] magicFinger;
    public PhotoEdit$Audio[] editAudio;
    /**
     * mergeFrom keeps only values 0 to 14 for this field.
     */
    public int editVoiceChange;

    public PhotoEdit$Edit() {
        clear();
    }

    public static PhotoEdit$Edit[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PhotoEdit$Edit[0];
                }
            }
        }
        return _emptyArray;
    }

    public static PhotoEdit$Edit parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Wraps the bytes and merges them into a fresh Edit. Malformed input throws
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new PhotoEdit$Edit(), data);
    }

    public static PhotoEdit$Edit parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new PhotoEdit$Edit().mergeFrom(input);
    }

    public final PhotoEdit$Edit clear() {
        editorVersion = 0;
        decodeType = 0;
        editBeauty = false;
        beautyValue = 0.0F;
        backgroundMusic = "";
        bgmMusicVolum = 0;
        recordMusicVolum = 0;
        usePresetMusic = false;
        // Single nested messages start as null, which means absent; writeTo omits them until they
        // are set or read.
        editMusic = null;
        editerFilter = null;
        cover = null;
        // Each repeated list starts from its element type's shared empty array, so the writers
        // below can loop over it without a null case.
        frameTextInfo = PhotoEdit$FrameTextInfo.emptyArray();
        bubble = PhotoEdit$Bubble.emptyArray();
        effect = PhotoEdit$Effect.emptyArray();
        cutRange = PhotoEdit$Range.emptyArray();
        magicFinger = PhotoEdit$MagicFinger.emptyArray();
        editAudio = PhotoEdit$Audio.emptyArray();
        editVoiceChange = 0;
        // Setting -1 invalidates the cached size so the next query recomputes it.
        cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.editorVersion != 0) {
            output.writeInt32(1, this.editorVersion);
        }
        if (this.decodeType != 0) {
            output.writeInt32(2, this.decodeType);
        }
        // Booleans are written only when true. false is the default and adds nothing to the
        // output.
        if (this.editBeauty) {
            output.writeBool(3, this.editBeauty);
        }
        // The bit comparison means -0.0F and NaN are written, while +0.0F is treated as the
        // default and skipped.
        if (Float.floatToIntBits(this.beautyValue) != Float
                .floatToIntBits(0.0F)) {
            output.writeFloat(4, this.beautyValue);
        }
        // A backgroundMusic string still at its cleared value is not written.
        if (!this.backgroundMusic.equals("")) {
            output.writeString(5, this.backgroundMusic);
        }
        if (this.bgmMusicVolum != 0) {
            output.writeInt32(6, this.bgmMusicVolum);
        }
        if (this.recordMusicVolum != 0) {
            output.writeInt32(7, this.recordMusicVolum);
        }
        if (this.usePresetMusic) {
            output.writeBool(8, this.usePresetMusic);
        }
        // A null nested message is omitted. A non-null one is written even if all its own fields
        // are defaults, which produces an empty field-9 entry.
        if (this.editMusic != null) {
            output.writeMessage(9, this.editMusic);
        }
        if (this.editerFilter != null) {
            output.writeMessage(10, this.editerFilter);
        }
        if (this.cover != null) {
            output.writeMessage(11, this.cover);
        }
        // Each non-null element becomes its own field-12 entry. Null slots are skipped and leave
        // no trace in the output.
        if (this.frameTextInfo != null && this.frameTextInfo.length > 0) {
            for (int i = 0; i < this.frameTextInfo.length; i++) {
                PhotoEdit$FrameTextInfo element = this.frameTextInfo[i];
                if (element != null) {
                    output.writeMessage(12, element);
                }
            }
        }
        if (this.bubble != null && this.bubble.length > 0) {
            for (int i = 0; i < this.bubble.length; i++) {
                PhotoEdit$Bubble element = this.bubble[i];
                if (element != null) {
                    output.writeMessage(13, element);
                }
            }
        }
        if (this.effect != null && this.effect.length > 0) {
            for (int i = 0; i < this.effect.length; i++) {
                PhotoEdit$Effect element = this.effect[i];
                if (element != null) {
                    output.writeMessage(14, element);
                }
            }
        }
        if (this.cutRange != null && this.cutRange.length > 0) {
            for (int i = 0; i < this.cutRange.length; i++) {
                PhotoEdit$Range element = this.cutRange[i];
                if (element != null) {
                    output.writeMessage(15, element);
                }
            }
        }
        if (this.magicFinger != null && this.magicFinger.length > 0) {
            for (int i = 0; i < this.magicFinger.length; i++) {
                PhotoEdit$MagicFinger element = this.magicFinger[i];
                if (element != null) {
                    output.writeMessage(16, element);
                }
            }
        }
        // Field 17 needs a two-byte tag: 17 << 3 | 2 = 138 is above 127, so it takes a second
        // varint byte.
        if (this.editAudio != null && this.editAudio.length > 0) {
            for (int i = 0; i < this.editAudio.length; i++) {
                PhotoEdit$Audio element = this.editAudio[i];
                if (element != null) {
                    output.writeMessage(17, element);
                }
            }
        }
        // Field 18 goes last so that the write order matches the size order below.
        if (this.editVoiceChange != 0) {
            output.writeInt32(18, this.editVoiceChange);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Must match writeTo condition for condition. Callers use this value as the length prefix
        // when Edit is nested, and getSerializedSize caches it in cachedSize.
        int size = super.computeSerializedSize();
        if (this.editorVersion != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.editorVersion);
        }
        if (this.decodeType != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, this.decodeType);
        }
        if (this.editBeauty) {
            size += CodedOutputByteBufferNano
                    .computeBoolSize(3, this.editBeauty);
        }
        if (Float.floatToIntBits(this.beautyValue) != Float
                .floatToIntBits(0.0F)) {
            size += CodedOutputByteBufferNano
                    .computeFloatSize(4, this.beautyValue);
        }
        if (!this.backgroundMusic.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(5, this.backgroundMusic);
        }
        if (this.bgmMusicVolum != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(6, this.bgmMusicVolum);
        }
        if (this.recordMusicVolum != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(7, this.recordMusicVolum);
        }
        if (this.usePresetMusic) {
            size += CodedOutputByteBufferNano
                    .computeBoolSize(8, this.usePresetMusic);
        }
        if (this.editMusic != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(9, this.editMusic);
        }
        if (this.editerFilter != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(10, this.editerFilter);
        }
        if (this.cover != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, this.cover);
        }
        // Sums one message entry per non-null element, the same elements writeTo emits.
        if (this.frameTextInfo != null && this.frameTextInfo.length > 0) {
            for (int i = 0; i < this.frameTextInfo.length; i++) {
                PhotoEdit$FrameTextInfo element = this.frameTextInfo[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(12, element);
                }
            }
        }
        if (this.bubble != null && this.bubble.length > 0) {
            for (int i = 0; i < this.bubble.length; i++) {
                PhotoEdit$Bubble element = this.bubble[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(13, element);
                }
            }
        }
        if (this.effect != null && this.effect.length > 0) {
            for (int i = 0; i < this.effect.length; i++) {
                PhotoEdit$Effect element = this.effect[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(14, element);
                }
            }
        }
        if (this.cutRange != null && this.cutRange.length > 0) {
            for (int i = 0; i < this.cutRange.length; i++) {
                PhotoEdit$Range element = this.cutRange[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(15, element);
                }
            }
        }
        if (this.magicFinger != null && this.magicFinger.length > 0) {
            for (int i = 0; i < this.magicFinger.length; i++) {
                PhotoEdit$MagicFinger element = this.magicFinger[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(16, element);
                }
            }
        }
        if (this.editAudio != null && this.editAudio.length > 0) {
            for (int i = 0; i < this.editAudio.length; i++) {
                PhotoEdit$Audio element = this.editAudio[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(17, element);
                }
            }
        }
        // Tag 144 for field 18 takes two bytes, which computeInt32Size accounts for.
        if (this.editVoiceChange != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(18, this.editVoiceChange);
        }
        return size;
    }

    @Override
    public final PhotoEdit$Edit mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint. A value outside 0 to 3 is read and dropped,
                // leaving editorVersion as it was.
                case 8: {
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3: {
                            this.editorVersion = value;
                            break;
                        }
                    }
                    break;
                }
                // Tag 16 is field 2. The same filtering applies, so only 0, 1 and 2 are stored in
                // decodeType.
                case 16: {
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2: {
                            this.decodeType = value;
                            break;
                        }
                    }
                    break;
                }
                // Tag 24 is field 3 as a varint (3 << 3 | 0). readBool gives true for any nonzero
                // value.
                case 24: {
                    this.editBeauty = input.readBool();
                    break;
                }
                // Tag 37 is field 4 with wire type 5 (4 << 3 | 5), a fixed 4-byte float.
                case 37: {
                    this.beautyValue = input.readFloat();
                    break;
                }
                // Tags 42, 48, 56 and 64 cover fields 5 to 8. Each later occurrence overwrites the
                // earlier value.
                case 42: {
                    this.backgroundMusic = input.readString();
                    break;
                }
                case 48: {
                    this.bgmMusicVolum = input.readInt32();
                    break;
                }
                case 56: {
                    this.recordMusicVolum = input.readInt32();
                    break;
                }
                case 64: {
                    this.usePresetMusic = input.readBool();
                    break;
                }
                // Single nested messages are created on first sight and merged into afterwards, so
                // two field-9 entries combine into one Music.
                case 74: {
                    if (this.editMusic == null) {
                        this.editMusic = new PhotoMusic.Music();
                    }
                    input.readMessage(this.editMusic);
                    break;
                }
                case 82: {
                    if (this.editerFilter == null) {
                        this.editerFilter = new PhotoEdit$EditFilter();
                    }
                    input.readMessage(this.editerFilter);
                    break;
                }
                case 90: {
                    if (this.cover == null) {
                        this.cover = new PhotoEdit$Cover();
                    }
                    input.readMessage(this.cover);
                    break;
                }
                case 98: {
                    // Counts the run of consecutive tag-98 entries without consuming them, so the
                    // array is grown once for the whole run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                            input, 98);
                    int i = this.frameTextInfo == null ? 0 : this.frameTextInfo.length;
                    // Existing items stay in front and new ones are appended. For example, 1
                    // existing item and a run of 2 give a length-3 array.
                    PhotoEdit$FrameTextInfo[] newArray = new PhotoEdit$FrameTextInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.frameTextInfo, 0, newArray, 0, i);
                    }
                    // Each entry but the last is followed by a repeat of tag 98, which is read and
                    // dropped here. The last entry's following tag is left for the outer loop's
                    // readTag.
                    while (i < newArray.length - 1) {
                        newArray[i] = new PhotoEdit$FrameTextInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new PhotoEdit$FrameTextInfo();
                    input.readMessage(newArray[i]);
                    this.frameTextInfo = newArray;
                    break;
                }
                // The same append pattern as field 12, here for bubble entries under tag 106 (13
                // << 3 | 2).
                case 106: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                            input, 106);
                    int i = this.bubble == null ? 0 : this.bubble.length;
                    PhotoEdit$Bubble[] newArray = new PhotoEdit$Bubble[i
                            + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.bubble, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new PhotoEdit$Bubble();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new PhotoEdit$Bubble();
                    input.readMessage(newArray[i]);
                    this.bubble = newArray;
                    break;
                }
                // The same pattern for effects, under tag 114 (14 << 3 | 2).
                case 114: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                            input, 114);
                    int i = this.effect == null ? 0 : this.effect.length;
                    PhotoEdit$Effect[] newArray = new PhotoEdit$Effect[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.effect, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new PhotoEdit$Effect();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new PhotoEdit$Effect();
                    input.readMessage(newArray[i]);
                    this.effect = newArray;
                    break;
                }
                // The same pattern for cutRange entries, under tag 122 (15 << 3 | 2).
                case 122: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                            input, 122);
                    int i = this.cutRange == null ? 0 : this.cutRange.length;
                    PhotoEdit$Range[] newArray = new PhotoEdit$Range[i
                            + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.cutRange, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new PhotoEdit$Range();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new PhotoEdit$Range();
                    input.readMessage(newArray[i]);
                    this.cutRange = newArray;
                    break;
                }
                // From field 16 upward the tag takes two varint bytes: 130 = 16 << 3 | 2. readTag
                // returns the decoded value, so the case label is still 130.
                case 130: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                            input, 130);
                    int i = this.magicFinger == null ? 0 : this.magicFinger.length;
                    PhotoEdit$MagicFinger[] newArray = new PhotoEdit$MagicFinger[i
                            + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.magicFinger, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new PhotoEdit$MagicFinger();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new PhotoEdit$MagicFinger();
                    input.readMessage(newArray[i]);
                    this.magicFinger = newArray;
                    break;
                }
                // Audio entries under tag 138 (17 << 3 | 2) are appended the same way.
                case 138: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                            input, 138);
                    int i = this.editAudio == null ? 0 : this.editAudio.length;
                    PhotoEdit$Audio[] newArray = new PhotoEdit$Audio[i
                            + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.editAudio, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new PhotoEdit$Audio();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new PhotoEdit$Audio();
                    input.readMessage(newArray[i]);
                    this.editAudio = newArray;
                    break;
                }
                // Tag 144 is field 18 as a varint (18 << 3 | 0). Only values 0 to 14 are stored;
                // any other value is read and dropped.
                case 144: {
                    int value = input.readInt32();
                    switch (value) {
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
                        case 14: {
                            this.editVoiceChange = value;
                            break;
                        }
                    }
                    break;
                }
                default: {
                    // Unknown fields are skipped; an end-group tag ends this message and returns
                    // it.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}

/*
 * Describes one bubble as protobuf fields 1 to 7: a repeated list of Frame entries, two strings
 * and four optional corner Location messages. clear() sets the list to the shared zero-length
 * Frame array, the strings to their cleared value and the corners to null. writeTo and
 * computeSerializedSize walk the fields in the same order under the same conditions. mergeFrom
 * appends frames and merges corner messages into any that are already present, and PhotoEdit$Edit
 * holds an array of these.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PhotoEdit$Bubble extends MessageNano {

    /**
     * A shared zero-length array for parents that hold lists of bubbles. It is created once under
     * the double-checked lock in emptyArray().
     */
    private static volatile PhotoEdit$Bubble[] _emptyArray;
    /**
     * clear() never leaves this null. Null slots inside the array are skipped on output rather
     * than written.
     */
    public PhotoEdit$Bubble$Frame[] frame;
    public String bubbleName;
    public String text;
    public PhotoEdit$Bubble$Location topLeft;
    public PhotoEdit$Bubble$Location topRight;
    public PhotoEdit$Bubble$Location bottomLeft;
    public PhotoEdit$Bubble$Location bottomRight;

    public PhotoEdit$Bubble() {
        clear();
    }

    public static PhotoEdit$Bubble[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PhotoEdit$Bubble[0];
                }
            }
        }
        return _emptyArray;
    }

    public static PhotoEdit$Bubble parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Wraps the bytes and merges them into a new instance. Malformed input throws
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new PhotoEdit$Bubble(), data);
    }

    public static PhotoEdit$Bubble parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new PhotoEdit$Bubble().mergeFrom(input);
    }

    public final PhotoEdit$Bubble clear() {
        // The shared empty array is used instead of null, so writers and mergeFrom see length 0 on
        // a fresh message.
        frame = PhotoEdit$Bubble$Frame.emptyArray();
        bubbleName = "";
        text = "";
        topLeft = null;
        topRight = null;
        bottomLeft = null;
        bottomRight = null;
        // Setting -1 marks the cached size stale after the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Each element is written as its own field-1 entry with the same tag, which is how a
        // repeated message field is encoded. The null test on the array covers callers who assign
        // null directly.
        if (this.frame != null && this.frame.length > 0) {
            for (int i = 0; i < this.frame.length; i++) {
                PhotoEdit$Bubble$Frame element = this.frame[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        // A string that still equals its cleared value is omitted, and a reader gets that same
        // value back from clear().
        if (!this.bubbleName.equals("")) {
            output.writeString(2, this.bubbleName);
        }
        if (!this.text.equals("")) {
            output.writeString(3, this.text);
        }
        // A non-null corner is written even when its own coordinates are both zero, which gives an
        // entry of length 0.
        if (this.topLeft != null) {
            output.writeMessage(4, this.topLeft);
        }
        if (this.topRight != null) {
            output.writeMessage(5, this.topRight);
        }
        if (this.bottomLeft != null) {
            output.writeMessage(6, this.bottomLeft);
        }
        if (this.bottomRight != null) {
            output.writeMessage(7, this.bottomRight);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.frame != null && this.frame.length > 0) {
            for (int i = 0; i < this.frame.length; i++) {
                PhotoEdit$Bubble$Frame element = this.frame[i];
                if (element != null) {
                    // Adds one entry per non-null frame, matching writeTo element for element.
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, element);
                }
            }
        }
        if (!this.bubbleName.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, this.bubbleName);
        }
        if (!this.text.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.text);
        }
        if (this.topLeft != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(4, this.topLeft);
        }
        if (this.topRight != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(5, this.topRight);
        }
        if (this.bottomLeft != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(6, this.bottomLeft);
        }
        if (this.bottomRight != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(7, this.bottomRight);
        }
        return size;
    }

    @Override
    public final PhotoEdit$Bubble mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Counts how many field-1 entries follow in a row, without consuming them, so
                    // the array can be grown once for the whole run.
                    int arrayLength = WireFormatNano
                            .getRepeatedFieldArrayLength(input, 10);
                    int i = this.frame == null ? 0 : this.frame.length;
                    // New entries go after the existing frames, so repeated calls to mergeFrom
                    // accumulate rather than replace.
                    PhotoEdit$Bubble$Frame[] newArray = new PhotoEdit$Bubble$Frame[i+ arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.frame, 0, newArray, 0, i);
                    }
                    // Every entry but the last is read, and then its following tag, already known
                    // to be 10, is consumed. The last entry leaves the next tag for the outer
                    // loop. For example, 2 frames already held plus a run of 3 give an array of 5:
                    // indexes 2 and 3 are read in this loop and index 4 below.
                    while (i < newArray.length - 1) {
                        newArray[i] = new PhotoEdit$Bubble$Frame();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new PhotoEdit$Bubble$Frame();
                    input.readMessage(newArray[i]);
                    this.frame = newArray;
                    break;
                }
                case 18: {
                    // Tags 18 and 26 are fields 2 and 3, length-delimited. A later occurrence
                    // overwrites an earlier one.
                    this.bubbleName = input.readString();
                    break;
                }
                case 26: {
                    this.text = input.readString();
                    break;
                }
                case 34: {
                    // Corner messages are merged into an existing object, so repeated tags 34, 42,
                    // 50 and 58 combine fields instead of replacing them.
                    if (this.topLeft == null) {
                        this.topLeft = new PhotoEdit$Bubble$Location();
                    }
                    input.readMessage(this.topLeft);
                    break;
                }
                case 42: {
                    if (this.topRight == null) {
                        this.topRight = new PhotoEdit$Bubble$Location();
                    }
                    input.readMessage(this.topRight);
                    break;
                }
                case 50: {
                    if (this.bottomLeft == null) {
                        this.bottomLeft = new PhotoEdit$Bubble$Location();
                    }
                    input.readMessage(this.bottomLeft);
                    break;
                }
                case 58: {
                    if (this.bottomRight == null) {
                        this.bottomRight = new PhotoEdit$Bubble$Location();
                    }
                    input.readMessage(this.bottomRight);
                    break;
                }
                default: {
                    // Unknown fields are skipped; an end-group tag ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}

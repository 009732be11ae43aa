/*
 * Bundles six optional nested messages plus a repeated list of further PhotoMeta entries in
 * inherit, so the structure can nest to any depth. writeTo emits the fields in number order from 3
 * to 9, skipping null members and null array slots, and computeSerializedSize walks the same
 * fields so that the length prefix used for nesting matches. mergeFrom creates a nested message
 * the first time its tag appears and merges later occurrences into that same instance. Inherit
 * entries are appended to the existing array.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PhotoMeta extends MessageNano {
    private static volatile PhotoMeta[] _emptyArray;
    public Common common;
    public PhotoEdit$Edit edit;
    /**
     * Set to the shared empty array by clear; entries may still be null and are skipped on output.
     */
    public PhotoMeta[] inherit;
    public PhotoLiveClip$LiveClip liveClip;
    public PhotoRecord$Record record;
    public PhotoShare.Share share;
    public PhotoVideoInfo$VideoInfo videoInfo;

    /**
     * Also serves as clear's default for inherit, so every cleared message shares this one
     * zero-length array.
     */
    public static PhotoMeta[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PhotoMeta[0];
                }
            }
        }
        return _emptyArray;
    }

    public PhotoMeta() {
        clear();
    }

    /**
     * Nested members become null rather than empty instances, so writeTo omits them entirely.
     */
    public final PhotoMeta clear() {
        this.common = null;
        this.videoInfo = null;
        this.record = null;
        this.edit = null;
        this.share = null;
        this.liveClip = null;
        this.inherit = emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        Common common = this.common;
        if (common != null) {
            output.writeMessage(3, common);
        }
        PhotoVideoInfo$VideoInfo videoInfo = this.videoInfo;
        if (videoInfo != null) {
            output.writeMessage(4, videoInfo);
        }
        PhotoRecord$Record record = this.record;
        if (record != null) {
            output.writeMessage(5, record);
        }
        PhotoEdit$Edit edit = this.edit;
        if (edit != null) {
            output.writeMessage(6, edit);
        }
        PhotoShare.Share share = this.share;
        if (share != null) {
            output.writeMessage(7, share);
        }
        PhotoMeta[] inherit = this.inherit;
        // Each non-null entry is written as its own field 8 record, so an array of three produces
        // three length-delimited entries in sequence.
        if (inherit != null && inherit.length > 0) {
            int i = 0;
            while (true) {
                PhotoMeta[] items = this.inherit;
                if (i >= items.length) {
                    break;
                }
                PhotoMeta photoMeta = items[i];
                if (photoMeta != null) {
                    output.writeMessage(8, photoMeta);
                }
                i++;
            }
        }
        PhotoLiveClip$LiveClip liveClip = this.liveClip;
        if (liveClip != null) {
            output.writeMessage(9, liveClip);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        Common common = this.common;
        if (common != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, common);
        }
        PhotoVideoInfo$VideoInfo videoInfo = this.videoInfo;
        if (videoInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, videoInfo);
        }
        PhotoRecord$Record record = this.record;
        if (record != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, record);
        }
        PhotoEdit$Edit edit = this.edit;
        if (edit != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, edit);
        }
        PhotoShare.Share share = this.share;
        if (share != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, share);
        }
        PhotoMeta[] inherit = this.inherit;
        if (inherit != null && inherit.length > 0) {
            int i = 0;
            while (true) {
                PhotoMeta[] items = this.inherit;
                if (i >= items.length) {
                    break;
                }
                PhotoMeta photoMeta = items[i];
                if (photoMeta != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(8, photoMeta);
                }
                i++;
            }
        }
        PhotoLiveClip$LiveClip liveClip = this.liveClip;
        // Every nested message costs its tag byte, a varint length and its own serialized size,
        // which computeMessageSize obtains from that child.
        return liveClip != null ? size + CodedOutputByteBufferNano.computeMessageSize(9, liveClip) : size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public final PhotoMeta mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 26) {
                // A second occurrence of tag 26 merges into the existing Common instead of
                // replacing it, so fields present in the later bytes override and absent ones
                // persist.
                if (this.common == null) {
                    this.common = new Common();
                }
                input.readMessage(this.common);
            } else if (tag == 34) {
                if (this.videoInfo == null) {
                    this.videoInfo = new PhotoVideoInfo$VideoInfo();
                }
                input.readMessage(this.videoInfo);
            } else if (tag == 42) {
                if (this.record == null) {
                    this.record = new PhotoRecord$Record();
                }
                input.readMessage(this.record);
            } else if (tag == 50) {
                if (this.edit == null) {
                    this.edit = new PhotoEdit$Edit();
                }
                input.readMessage(this.edit);
            } else if (tag == 58) {
                if (this.share == null) {
                    this.share = new PhotoShare.Share();
                }
                input.readMessage(this.share);
            } else if (tag == 66) {
                // Counts how many tag-66 entries follow back to back, including the one whose tag
                // was just read, without consuming them, so the array grows once per run.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                PhotoMeta[] oldInherit = this.inherit;
                int length = oldInherit == null ? 0 : oldInherit.length;
                // Worked case: two existing entries and a run of three give a five-slot array;
                // slots 2 and 3 are filled in the loop and slot 4 after it.
                PhotoMeta[] newInherit = new PhotoMeta[arrayLength + length];
                if (length != 0) {
                    System.arraycopy(oldInherit, 0, newInherit, 0, length);
                }
                // consecutive entries share tag 66; the tag after the last one is left for the outer loop
                while (length < newInherit.length - 1) {
                    newInherit[length] = new PhotoMeta();
                    input.readMessage(newInherit[length]);
                    input.readTag();
                    length++;
                }
                newInherit[length] = new PhotoMeta();
                input.readMessage(newInherit[length]);
                // The array is assigned only after every read succeeds, so an IOException partway
                // through a run leaves inherit at its previous array.
                this.inherit = newInherit;
            } else if (tag == 74) {
                if (this.liveClip == null) {
                    this.liveClip = new PhotoLiveClip$LiveClip();
                }
                input.readMessage(this.liveClip);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException on malformed bytes; the result is always a fresh
     * message, not a merge into an existing one.
     */
    public static PhotoMeta parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PhotoMeta(), data);
    }

    public static PhotoMeta parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PhotoMeta().mergeFrom(input);
    }
}

/*
 * Holds the same six optional nested messages as PhotoMeta, without the inherit list, and
 * serializes them through the nano runtime. Field numbers run from 3 to 8, and liveClip uses field
 * 8, the number PhotoMeta gives to inherit, while PhotoMeta puts liveClip at 9. writeTo and
 * computeSerializedSize visit the fields in the same order with the same null checks. mergeFrom
 * creates each nested message the first time its tag appears and merges later occurrences into it.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PhotoMetaForHive extends MessageNano {
    /**
     * Lazily created zero-length array shared by all callers of emptyArray; volatile plus the
     * shared lock give one published instance.
     */
    private static volatile PhotoMetaForHive[] _emptyArray;
    public Common common;
    public PhotoEdit$Edit edit;
    public PhotoLiveClip$LiveClip liveClip;
    public PhotoRecord$Record record;
    public PhotoShare.Share share;
    public PhotoVideoInfo$VideoInfo videoInfo;

    public static PhotoMetaForHive[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PhotoMetaForHive[0];
                }
            }
        }
        return _emptyArray;
    }

    public PhotoMetaForHive() {
        clear();
    }

    /**
     * All members become null, so a cleared message writes no fields of its own.
     */
    public final PhotoMetaForHive clear() {
        this.common = null;
        this.videoInfo = null;
        this.record = null;
        this.edit = null;
        this.share = null;
        this.liveClip = null;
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
        PhotoLiveClip$LiveClip liveClip = this.liveClip;
        if (liveClip != null) {
            // The tag for this write is (8 << 3) | 2 = 66, the same value PhotoMeta uses for an
            // inherit entry.
            output.writeMessage(8, liveClip);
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
        PhotoLiveClip$LiveClip liveClip = this.liveClip;
        // An unset liveClip contributes nothing to the size.
        return liveClip != null ? size + CodedOutputByteBufferNano.computeMessageSize(8, liveClip) : size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public final PhotoMetaForHive mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 26, 34, 42, 50 and 58 are fields 3 to 7 with wire type 2, each a
            // length-prefixed nested message.
            if (tag == 26) {
                if (this.common == null) {
                    this.common = new Common();
                }
                // readMessage reads the length prefix, then merges into the existing instance, so
                // two tag-26 records combine instead of the second replacing the first.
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
     * Parses a complete byte array into a new instance, throwing
     * InvalidProtocolBufferNanoException on malformed input.
     */
    public static PhotoMetaForHive parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PhotoMetaForHive(), data);
    }

    /**
     * Reads from the stream's current position until its end or an end-group tag and returns a new
     * instance built from those fields.
     */
    public static PhotoMetaForHive parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PhotoMetaForHive().mergeFrom(input);
    }
}

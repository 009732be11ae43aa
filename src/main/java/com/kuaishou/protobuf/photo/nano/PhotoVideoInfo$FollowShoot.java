/*
 * Holds one id string and two flags, and converts them to and from the protobuf wire format with
 * the nano runtime. The constructor relies on clear to set the defaults. writeTo and
 * computeSerializedSize visit the fields in the same order and skip the same default values, so
 * the reported size matches the bytes written. mergeFrom overwrites fields from a tag stream, and
 * the parseFrom helpers run it on a fresh instance.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PhotoVideoInfo$FollowShoot extends MessageNano {
    /**
     * Shared zero-length array, built on first call of emptyArray; volatile so a thread that sees
     * it non-null also sees the finished array.
     */
    private static volatile PhotoVideoInfo$FollowShoot[] _emptyArray;
    public String followShootOriginPhotoId;
    public boolean hasLrc;
    public boolean hasShownOriginPhoto;

    public static PhotoVideoInfo$FollowShoot[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PhotoVideoInfo$FollowShoot[0];
                }
            }
        }
        return _emptyArray;
    }

    public PhotoVideoInfo$FollowShoot() {
        clear();
    }

    public final PhotoVideoInfo$FollowShoot clear() {
        this.followShootOriginPhotoId = "";
        this.hasLrc = false;
        this.hasShownOriginPhoto = false;
        // -1 marks the cached size as unknown, so the next size query recomputes it instead of
        // reusing a value from before the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty id or a false flag writes no bytes, so a cleared message serialises to nothing.
        if (!this.followShootOriginPhotoId.equals("")) {
            output.writeString(1, this.followShootOriginPhotoId);
        }
        if (this.hasLrc) {
            output.writeBool(2, this.hasLrc);
        }
        if (this.hasShownOriginPhoto) {
            output.writeBool(3, this.hasShownOriginPhoto);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: id "abc" costs 1 tag byte + 1 length byte + 3 bytes = 5; adding hasLrc true
        // costs 2 more, giving 7.
        if (!this.followShootOriginPhotoId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.followShootOriginPhotoId);
        }
        if (this.hasLrc) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, this.hasLrc);
        }
        return this.hasShownOriginPhoto ? size + CodedOutputByteBufferNano.computeBoolSize(3, this.hasShownOriginPhoto) : size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public final PhotoVideoInfo$FollowShoot mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag is field number shifted left 3 bits plus wire type: 10 is field 1
            // length-delimited, 16 is field 2 varint, 24 is field 3 varint; a repeated field
            // simply overwrites the earlier value.
            if (tag == 10) {
                this.followShootOriginPhotoId = input.readString();
            } else if (tag == 16) {
                this.hasLrc = input.readBool();
            } else if (tag != 24) {
                // Unrecognised fields are skipped; a false return stops parsing and keeps whatever
                // was read so far.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.hasShownOriginPhoto = input.readBool();
            }
        }
    }

    public static PhotoVideoInfo$FollowShoot parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PhotoVideoInfo$FollowShoot(), data);
    }

    public static PhotoVideoInfo$FollowShoot parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PhotoVideoInfo$FollowShoot().mergeFrom(input);
    }
}

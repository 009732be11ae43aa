/*
 * Encodes and decodes a protobuf message of eight fields through the nano runtime: two int64
 * fields, two strings and four int32 fields, numbered 1 to 8. clear sets the defaults, writeTo and
 * computeSerializedSize skip fields still at zero or the empty string, and mergeFrom stores every
 * known field without range checks. The base class calls computeSerializedSize before writeTo, so
 * both must apply the same conditions in step.
 */
package com.kuaishou.protobuf.ad.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UniverseClientAdLog extends MessageNano {
    /**
     * Shared zero-length array, created once under the runtime's lazy-init lock.
     */
    private static volatile UniverseClientAdLog[] _emptyArray;
    public int action;
    public int adPos;
    public String extField;
    public int gridPos;
    public String gridUnitId;
    public long pageId;
    public long subPageId;
    public int type;

    public static UniverseClientAdLog[] emptyArray() {
        // Double-checked locking; volatile makes the array built inside the lock visible to other
        // threads.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UniverseClientAdLog[0];
                }
            }
        }
        return _emptyArray;
    }

    public UniverseClientAdLog() {
        clear();
    }

    public final UniverseClientAdLog clear() {
        this.pageId = 0;
        this.subPageId = 0;
        this.gridUnitId = "";
        this.gridPos = 0;
        this.adPos = 0;
        this.action = 0;
        this.type = 0;
        this.extField = "";
        // -1 forces the serialized size to be recomputed after the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An int64 term is the tag plus the varint; pageId 300 gives 1 + 2 = 3 bytes.
        if (this.pageId != 0) {
            output.writeInt64(1, this.pageId);
        }
        if (this.subPageId != 0) {
            output.writeInt64(2, this.subPageId);
        }
        // gridUnitId and extField must not be null, because equals would throw here and in
        // computeSerializedSize.
        if (!this.gridUnitId.equals("")) {
            output.writeString(3, this.gridUnitId);
        }
        if (this.gridPos != 0) {
            output.writeInt32(4, this.gridPos);
        }
        if (this.adPos != 0) {
            output.writeInt32(5, this.adPos);
        }
        if (this.action != 0) {
            output.writeInt32(6, this.action);
        }
        if (this.type != 0) {
            output.writeInt32(7, this.type);
        }
        if (!this.extField.equals("")) {
            output.writeString(8, this.extField);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.pageId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.pageId);
        }
        if (this.subPageId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.subPageId);
        }
        if (!this.gridUnitId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.gridUnitId);
        }
        if (this.gridPos != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.gridPos);
        }
        if (this.adPos != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.adPos);
        }
        if (this.action != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.action);
        }
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.type);
        }
        // Skipping an empty extField here mirrors the check in writeTo, so the computed size
        // matches the bytes written.
        if (this.extField.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(8, this.extField);
    }

    @Override
    public final UniverseClientAdLog mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag of 0 means the input is exhausted.
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            switch (tag) {
                case 8:
                    this.pageId = input.readInt64();
                    break;
                case 16:
                    this.subPageId = input.readInt64();
                    break;
                // 26 is field 3 with wire type 2; the same rule gives 66 for extField, field 8.
                case 26:
                    this.gridUnitId = input.readString();
                    break;
                case 32:
                    this.gridPos = input.readInt32();
                    break;
                case 40:
                    this.adPos = input.readInt32();
                    break;
                case 48:
                    // action and type take any int32 as read, with no list of accepted codes.
                    this.action = input.readInt32();
                    break;
                case 56:
                    this.type = input.readInt32();
                    break;
                case 66:
                    this.extField = input.readString();
                    break;
                default:
                    // An end-group tag makes parseUnknownField return false, which ends reading
                    // early; other unknown fields are skipped.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
        // Fields missing from the input keep their current values, so this merges into the
        // message.
        return this;
    }

    /**
     * Parses into a freshly cleared instance; malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static UniverseClientAdLog parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UniverseClientAdLog(), data);
    }

    public static UniverseClientAdLog parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UniverseClientAdLog().mergeFrom(input);
    }
}

/*
 * Identifies one tag by a numeric type, a string id and a list of photo id strings. writeTo and
 * computeSerializedSize both skip a zero type, an empty id and null array entries, and they must
 * apply the same skips to stay in step. mergeFrom accepts only a fixed set of type values and
 * appends every photo id it reads to the array already held, so merging twice concatenates the
 * lists.
 */
package com.kuaishou.protobuf.tag.log.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class RealTimeTagClientLogProto$TagIdentityClient extends MessageNano {
    private static volatile RealTimeTagClientLogProto$TagIdentityClient[] _emptyArray;
    public String id;
    /**
     * Never null after clear, which sets a shared empty array; null elements are allowed and are
     * skipped when writing and sizing.
     */
    public String[] photoId;
    public int type;

    public static RealTimeTagClientLogProto$TagIdentityClient[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RealTimeTagClientLogProto$TagIdentityClient[0];
                }
            }
        }
        return _emptyArray;
    }

    public RealTimeTagClientLogProto$TagIdentityClient() {
        clear();
    }

    public final RealTimeTagClientLogProto$TagIdentityClient clear() {
        this.type = 0;
        this.id = "";
        this.photoId = WireFormatNano.EMPTY_STRING_ARRAY;
        this.cachedSize = -1;
        return this;
    }

    public final void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        RealTimeTagClientLogProto$TagIdentityClient message = this;
        if (message.type != 0) {
            codedOutputByteBufferNano.writeInt32(1, message.type);
        }
        if (!message.id.equals("")) {
            codedOutputByteBufferNano.writeString(2, message.id);
        }
        // The array is re-read from the field on each pass, and each entry is written as a
        // separate field-3 string rather than packed together.
        String[] photoIds = message.photoId;
        if (photoIds != null && photoIds.length > 0) {
            int i = 0;
            while (true) {
                String[] currentPhotoIds = message.photoId;
                if (i >= currentPhotoIds.length) {
                    break;
                }
                String str = currentPhotoIds[i];
                if (str != null) {
                    codedOutputByteBufferNano.writeString(3, str);
                }
                i++;
            }
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        RealTimeTagClientLogProto$TagIdentityClient message = this;
        if (message.type != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, message.type);
        }
        if (!message.id.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, message.id);
        }
        String[] photoIds = message.photoId;
        if (photoIds == null || photoIds.length <= 0) {
            return computeSerializedSize;
        }
        // For example, two ASCII ids of 3 and 5 characters cost 4 and 6 bytes with their length
        // prefixes, plus 2 tag bytes, 12 in all; null entries add nothing.
        int dataSize = 0;
        int count = 0;
        for (int index = 0; index < message.photoId.length; index++) {
            String str = message.photoId[index];
            if (str != null) {
                count++;
                dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(str);
            }
        }
        // each element carries a one-byte tag
        return (computeSerializedSize + dataSize) + (count * 1);
    }

    public final RealTimeTagClientLogProto$TagIdentityClient mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag != 0) {
                if (readTag != 8) {
                    if (readTag != 18) {
                        if (readTag != 26) {
                            if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                                break;
                            }
                        } else {
                            // Counts how many field-26 entries follow back to back from here
                            // without consuming them, so the new array can be sized once; for
                            // example, 2 held ids and 3 incoming give an array of 5.
                            int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 26);
                            int i = this.photoId == null ? 0 : this.photoId.length;
                            String[] newPhotoIds = new String[repeatedFieldArrayLength + i];
                            if (i != 0) {
                                System.arraycopy(this.photoId, 0, newPhotoIds, 0, i);
                            }
                            // The tag that opened this field was already consumed, so each pass
                            // reads a string and then the next tag, which the count shows is 26;
                            // the last string is read outside the loop so the tag after it is left
                            // for the outer loop.
                            while (i < newPhotoIds.length - 1) {
                                newPhotoIds[i] = codedInputByteBufferNano.readString();
                                codedInputByteBufferNano.readTag();
                                i++;
                            }
                            newPhotoIds[i] = codedInputByteBufferNano.readString();
                            this.photoId = newPhotoIds;
                        }
                    } else {
                        this.id = codedInputByteBufferNano.readString();
                    }
                } else {
                    // For example, 2 is not in the list, so a wire value of 2 leaves type
                    // unchanged.
                    int readInt32 = codedInputByteBufferNano.readInt32();
                    // values outside the known tag types are ignored
                    switch (readInt32) {
                        case 0:
                        case 1:
                        case 128:
                        case 129:
                        case 130:
                        case 131:
                        case 132:
                        case 133:
                        case 134:
                        case 135:
                        case 256:
                        case 384:
                        case 512:
                        case 65536:
                            this.type = readInt32;
                            break;
                        default:
                            break;
                    }
                }
            } else {
                break;
            }
        }
        return this;
    }

    public static RealTimeTagClientLogProto$TagIdentityClient parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RealTimeTagClientLogProto$TagIdentityClient(), data);
    }

    public static RealTimeTagClientLogProto$TagIdentityClient parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new RealTimeTagClientLogProto$TagIdentityClient().mergeFrom(codedInputByteBufferNano);
    }
}

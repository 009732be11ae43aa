/*
 * Holds one record of a device and user snapshot as a protobuf nano message: two millisecond
 * timestamps, a user id, a device id, four optional nested messages and a repeated WiFi list.
 * clear() sets the defaults, and writeTo and computeSerializedSize leave out any field that still
 * holds its default. Both walk fields 1 to 9 in the same order and skip the same cases, so the
 * computed size matches the bytes written. mergeFrom reads tags until input ends, and the static
 * parseFrom methods run it on a fresh instance.
 */
package com.kuaishou.proto.reco.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.client.log.packages.nano.ClientBase$DevicePackage;
import com.kuaishou.client.log.packages.nano.ClientBase$LocationPackage;
import com.kuaishou.client.log.packages.nano.ClientBase$NetworkPackage;
import com.kuaishou.client.log.packages.nano.ClientCommon$AppPackage;
import com.kuaishou.client.log.stat.packages.nano.ClientStat$WiFiPackage;

import java.io.IOException;

public final class UserDeviceStat extends MessageNano {
    /**
     * Shared zero-length array, created lazily. It is volatile so the double-checked locking in
     * emptyArray() publishes a fully built array to other threads.
     */
    private static volatile UserDeviceStat[] _emptyArray;
    public ClientCommon$AppPackage app;
    public long clientTimsMs;
    public ClientBase$DevicePackage device;
    public String deviceId;
    public ClientBase$LocationPackage location;
    public ClientBase$NetworkPackage network;
    public long serverTimeMs;
    public long userId;
    /**
     * Holds field 8, one entry per WiFi message. It is reset to the shared empty array rather than
     * null, but writeTo and mergeFrom also accept null.
     */
    public ClientStat$WiFiPackage[] wifi;

    public static UserDeviceStat[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UserDeviceStat[0];
                }
            }
        }
        return _emptyArray;
    }

    public UserDeviceStat() {
        clear();
    }

    /**
     * Returns this so calls can be chained. Setting cachedSize to -1 marks the cached size as
     * stale so it is computed again.
     */
    public final UserDeviceStat clear() {
        this.serverTimeMs = 0;
        this.clientTimsMs = 0;
        this.userId = 0;
        this.deviceId = "";
        this.app = null;
        this.network = null;
        this.location = null;
        this.wifi = ClientStat$WiFiPackage.emptyArray();
        this.device = null;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Nested messages are written only when non-null, and their own writeTo runs inside
     * writeMessage. The base class writeTo runs after all nine fields.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.serverTimeMs != 0) {
            output.writeInt64(1, this.serverTimeMs);
        }
        if (this.clientTimsMs != 0) {
            output.writeInt64(2, this.clientTimsMs);
        }
        if (this.userId != 0) {
            // userId is encoded as an unsigned varint, so a negative long still takes the full ten
            // bytes after the tag.
            output.writeUInt64(3, this.userId);
        }
        if (!this.deviceId.equals("")) {
            output.writeString(4, this.deviceId);
        }
        if (this.app != null) {
            output.writeMessage(5, this.app);
        }
        if (this.network != null) {
            output.writeMessage(6, this.network);
        }
        if (this.location != null) {
            output.writeMessage(7, this.location);
        }
        if (this.wifi != null && this.wifi.length > 0) {
            for (int i = 0; i < this.wifi.length; i++) {
                ClientStat$WiFiPackage element = this.wifi[i];
                // Null slots in the array are skipped here and in computeSerializedSize alike,
                // which keeps the two results in step.
                if (element != null) {
                    output.writeMessage(8, element);
                }
            }
        }
        if (this.device != null) {
            output.writeMessage(9, this.device);
        }
        super.writeTo(output);
    }

    /**
     * The size is the sum of tag plus payload for each field that is present. For example,
     * serverTimeMs = 1 adds 2 bytes: one tag byte and one varint byte.
     */
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.serverTimeMs != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.serverTimeMs);
        }
        if (this.clientTimsMs != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.clientTimsMs);
        }
        if (this.userId != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(3, this.userId);
        }
        if (!this.deviceId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.deviceId);
        }
        if (this.app != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.app);
        }
        if (this.network != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.network);
        }
        if (this.location != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, this.location);
        }
        if (this.wifi != null && this.wifi.length > 0) {
            for (int i = 0; i < this.wifi.length; i++) {
                ClientStat$WiFiPackage element = this.wifi[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(8, element);
                }
            }
        }
        if (this.device != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(9, this.device);
        }
        return size;
    }

    /**
     * Each tag is the field number shifted left by 3, ORed with the wire type. For example, 8 is
     * field 1 as a varint and 34 is field 4 (4<<3 | 2) as a length-delimited string. Scalars are
     * overwritten, so the last value read wins. Nested messages are merged into any existing
     * instance.
     */
    public UserDeviceStat mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            ClientBase$DevicePackage readMessage;
            switch (tag) {
                // A tag of 0 means the input is exhausted, which ends the merge normally.
                case 0:
                    return this;
                case 8:
                    this.serverTimeMs = input.readInt64();
                    break;
                case 16:
                    this.clientTimsMs = input.readInt64();
                    break;
                case 24:
                    this.userId = input.readUInt64();
                    break;
                case 34:
                    this.deviceId = input.readString();
                    break;
                case 42:
                    if (this.app == null) {
                        this.app = new ClientCommon$AppPackage();
                    }
                    input.readMessage(this.app);
                    break;
                case 50:
                    if (this.network == null) {
                        this.network = new ClientBase$NetworkPackage();
                    }
                    input.readMessage(this.network);
                    break;
                case 58:
                    if (this.location == null) {
                        this.location = new ClientBase$LocationPackage();
                    }
                    input.readMessage(this.location);
                    break;
                case 66:
                    int i;
                    // Counts how many consecutive field-8 entries start at the current position,
                    // so the array grows only once. For example, 2 existing entries plus 3
                    // incoming gives a new array of 5, with indices 2, 3 and 4 filled from the
                    // input.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                    if (this.wifi == null) {
                        i = 0;
                    } else {
                        i = this.wifi.length;
                    }
                    ClientStat$WiFiPackage[] newArray = new ClientStat$WiFiPackage[(i + length)];
                    if (i != 0) {
                        System.arraycopy(this.wifi, 0, newArray, 0, i);
                    }
                    while (true) {
                        int i2 = i;
                        if (i2 < newArray.length - 1) {
                            newArray[i2] = new ClientStat$WiFiPackage();
                            input.readMessage(newArray[i2]);
                            // Consumes the tag of the next repeated element. Because it runs only
                            // between elements and not after the last one, the outer loop's
                            // readTag sees the field that follows the list.
                            input.readTag();
                            i = i2 + 1;
                        } else {
                            newArray[i2] = new ClientStat$WiFiPackage();
                            input.readMessage(newArray[i2]);
                            this.wifi = newArray;
                            break;
                        }
                    }
                    break;
                case 74:
                    if (this.device == null) {
                        readMessage = new ClientBase$DevicePackage();
                        this.device = readMessage;
                    }
                    input.readMessage(this.device);
                    break;
                default:
                    // Unknown fields are skipped. A false result, as for an end-group tag, stops
                    // the merge and returns the message built so far.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    /**
     * Unlike the stream overload, the MessageNano helper wraps the whole array and rejects
     * malformed data with InvalidProtocolBufferNanoException.
     */
    public static UserDeviceStat parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UserDeviceStat(), data);
    }

    /**
     * Reads from the stream's current position until a zero tag or an end-group tag is reached.
     */
    public static UserDeviceStat parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UserDeviceStat().mergeFrom(input);
    }
}

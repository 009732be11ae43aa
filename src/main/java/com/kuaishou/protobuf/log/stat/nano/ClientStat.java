// Stand-in for the ClientStat messages of the Kanas log protocol (outside code; the .proto is not in
// this project): only the messages and fields the Kanas helpers and KanasHelper fill, with field
// numbers of this project's choosing.
package com.kuaishou.protobuf.log.stat.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Outer type of the stat messages; each message is a nested class.
 */
public interface ClientStat {
  /**
   * Holds one stat event; the fields Kanas callers fill are the API cost and the Wi-Fi scan.
   */
  final class StatPackage extends MessageNano {
    private static volatile StatPackage[] _emptyArray;
    public ApiCostDetailStatEvent apiCostDetailStatEvent;
    public WiFiStatEvent wifiStatEvent;

    public StatPackage() {
      clear();
    }

    public static StatPackage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new StatPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    public StatPackage clear() {
      apiCostDetailStatEvent = null;
      wifiStatEvent = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.apiCostDetailStatEvent != null) {
        output.writeMessage(1, this.apiCostDetailStatEvent);
      }
      if (this.wifiStatEvent != null) {
        output.writeMessage(2, this.wifiStatEvent);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.apiCostDetailStatEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.apiCostDetailStatEvent);
      }
      if (this.wifiStatEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.wifiStatEvent);
      }
      return size;
    }

    @Override
    public StatPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            if (this.apiCostDetailStatEvent == null) {
              this.apiCostDetailStatEvent = new ApiCostDetailStatEvent();
            }
            input.readMessage(this.apiCostDetailStatEvent);
            break;
          }
          case 18: {
            if (this.wifiStatEvent == null) {
              this.wifiStatEvent = new WiFiStatEvent();
            }
            input.readMessage(this.wifiStatEvent);
            break;
          }
        }
      }
    }

    public static StatPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new StatPackage(), data);
    }

    public static StatPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new StatPackage().mergeFrom(input);
    }
  }

  /**
   * Timings and outcome of one HTTP call. String fields start as "" and must not be set to null.
   */
  final class ApiCostDetailStatEvent extends MessageNano {
    private static volatile ApiCostDetailStatEvent[] _emptyArray;
    public String url;
    public String host;
    public int httpCode;
    public int errorCode;
    public String errorMessage;
    public String errorDomain;
    public long requestCost;
    public long dnsStart;
    public long dnsCost;
    public long connectEstablishStart;
    public long connectEstablishCost;
    public long requestStart;
    public long responseStart;
    public long responseSize;
    public long responseCost;
    public long requestSize;
    public long waitingResponseCost;
    public long totalCost;
    public boolean keepAlive;
    public boolean proxyUsed;
    public float ratio;
    public String requestId;
    public String xKslogid;

    public ApiCostDetailStatEvent() {
      clear();
    }

    public static ApiCostDetailStatEvent[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ApiCostDetailStatEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    public ApiCostDetailStatEvent clear() {
      url = "";
      host = "";
      httpCode = 0;
      errorCode = 0;
      errorMessage = "";
      errorDomain = "";
      requestCost = 0L;
      dnsStart = 0L;
      dnsCost = 0L;
      connectEstablishStart = 0L;
      connectEstablishCost = 0L;
      requestStart = 0L;
      responseStart = 0L;
      responseSize = 0L;
      responseCost = 0L;
      requestSize = 0L;
      waitingResponseCost = 0L;
      totalCost = 0L;
      keepAlive = false;
      proxyUsed = false;
      ratio = 0.0F;
      requestId = "";
      xKslogid = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.url.equals("")) {
        output.writeString(1, this.url);
      }
      if (!this.host.equals("")) {
        output.writeString(2, this.host);
      }
      if (this.httpCode != 0) {
        output.writeInt32(3, this.httpCode);
      }
      if (this.errorCode != 0) {
        output.writeInt32(4, this.errorCode);
      }
      if (!this.errorMessage.equals("")) {
        output.writeString(5, this.errorMessage);
      }
      if (!this.errorDomain.equals("")) {
        output.writeString(6, this.errorDomain);
      }
      if (this.requestCost != 0L) {
        output.writeInt64(7, this.requestCost);
      }
      if (this.dnsStart != 0L) {
        output.writeInt64(8, this.dnsStart);
      }
      if (this.dnsCost != 0L) {
        output.writeInt64(9, this.dnsCost);
      }
      if (this.connectEstablishStart != 0L) {
        output.writeInt64(10, this.connectEstablishStart);
      }
      if (this.connectEstablishCost != 0L) {
        output.writeInt64(11, this.connectEstablishCost);
      }
      if (this.requestStart != 0L) {
        output.writeInt64(12, this.requestStart);
      }
      if (this.responseStart != 0L) {
        output.writeInt64(13, this.responseStart);
      }
      if (this.responseSize != 0L) {
        output.writeInt64(14, this.responseSize);
      }
      if (this.responseCost != 0L) {
        output.writeInt64(15, this.responseCost);
      }
      if (this.requestSize != 0L) {
        output.writeInt64(16, this.requestSize);
      }
      if (this.waitingResponseCost != 0L) {
        output.writeInt64(17, this.waitingResponseCost);
      }
      if (this.totalCost != 0L) {
        output.writeInt64(18, this.totalCost);
      }
      if (this.keepAlive) {
        output.writeBool(19, this.keepAlive);
      }
      if (this.proxyUsed) {
        output.writeBool(20, this.proxyUsed);
      }
      if (Float.floatToIntBits(this.ratio) != Float.floatToIntBits(0.0F)) {
        output.writeFloat(21, this.ratio);
      }
      if (!this.requestId.equals("")) {
        output.writeString(22, this.requestId);
      }
      if (!this.xKslogid.equals("")) {
        output.writeString(23, this.xKslogid);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.url.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.url);
      }
      if (!this.host.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.host);
      }
      if (this.httpCode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.httpCode);
      }
      if (this.errorCode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.errorCode);
      }
      if (!this.errorMessage.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.errorMessage);
      }
      if (!this.errorDomain.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, this.errorDomain);
      }
      if (this.requestCost != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(7, this.requestCost);
      }
      if (this.dnsStart != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(8, this.dnsStart);
      }
      if (this.dnsCost != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(9, this.dnsCost);
      }
      if (this.connectEstablishStart != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(10, this.connectEstablishStart);
      }
      if (this.connectEstablishCost != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(11, this.connectEstablishCost);
      }
      if (this.requestStart != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(12, this.requestStart);
      }
      if (this.responseStart != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(13, this.responseStart);
      }
      if (this.responseSize != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(14, this.responseSize);
      }
      if (this.responseCost != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(15, this.responseCost);
      }
      if (this.requestSize != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(16, this.requestSize);
      }
      if (this.waitingResponseCost != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(17, this.waitingResponseCost);
      }
      if (this.totalCost != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(18, this.totalCost);
      }
      if (this.keepAlive) {
        size += CodedOutputByteBufferNano.computeBoolSize(19, this.keepAlive);
      }
      if (this.proxyUsed) {
        size += CodedOutputByteBufferNano.computeBoolSize(20, this.proxyUsed);
      }
      if (Float.floatToIntBits(this.ratio) != Float.floatToIntBits(0.0F)) {
        size += CodedOutputByteBufferNano.computeFloatSize(21, this.ratio);
      }
      if (!this.requestId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(22, this.requestId);
      }
      if (!this.xKslogid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(23, this.xKslogid);
      }
      return size;
    }

    @Override
    public ApiCostDetailStatEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.url = input.readString();
            break;
          }
          case 18: {
            this.host = input.readString();
            break;
          }
          case 24: {
            this.httpCode = input.readInt32();
            break;
          }
          case 32: {
            this.errorCode = input.readInt32();
            break;
          }
          case 42: {
            this.errorMessage = input.readString();
            break;
          }
          case 50: {
            this.errorDomain = input.readString();
            break;
          }
          case 56: {
            this.requestCost = input.readInt64();
            break;
          }
          case 64: {
            this.dnsStart = input.readInt64();
            break;
          }
          case 72: {
            this.dnsCost = input.readInt64();
            break;
          }
          case 80: {
            this.connectEstablishStart = input.readInt64();
            break;
          }
          case 88: {
            this.connectEstablishCost = input.readInt64();
            break;
          }
          case 96: {
            this.requestStart = input.readInt64();
            break;
          }
          case 104: {
            this.responseStart = input.readInt64();
            break;
          }
          case 112: {
            this.responseSize = input.readInt64();
            break;
          }
          case 120: {
            this.responseCost = input.readInt64();
            break;
          }
          case 128: {
            this.requestSize = input.readInt64();
            break;
          }
          case 136: {
            this.waitingResponseCost = input.readInt64();
            break;
          }
          case 144: {
            this.totalCost = input.readInt64();
            break;
          }
          case 152: {
            this.keepAlive = input.readBool();
            break;
          }
          case 160: {
            this.proxyUsed = input.readBool();
            break;
          }
          case 173: {
            this.ratio = input.readFloat();
            break;
          }
          case 178: {
            this.requestId = input.readString();
            break;
          }
          case 186: {
            this.xKslogid = input.readString();
            break;
          }
        }
      }
    }

    public static ApiCostDetailStatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ApiCostDetailStatEvent(), data);
    }

    public static ApiCostDetailStatEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ApiCostDetailStatEvent().mergeFrom(input);
    }
  }

  /**
   * The Wi-Fi networks seen in one scan.
   */
  final class WiFiStatEvent extends MessageNano {
    private static volatile WiFiStatEvent[] _emptyArray;
    public WiFiPackage[] wifi;

    public WiFiStatEvent() {
      clear();
    }

    public static WiFiStatEvent[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new WiFiStatEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    public WiFiStatEvent clear() {
      wifi = WiFiPackage.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.wifi != null && this.wifi.length > 0) {
        for (int i = 0; i < this.wifi.length; i++) {
          WiFiPackage element = this.wifi[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.wifi != null && this.wifi.length > 0) {
        for (int i = 0; i < this.wifi.length; i++) {
          WiFiPackage element = this.wifi[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public WiFiStatEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.wifi == null ? 0 : this.wifi.length;
            WiFiPackage[] newArray = new WiFiPackage[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.wifi, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new WiFiPackage();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // The last element leaves the following tag for the loop to read.
            newArray[i] = new WiFiPackage();
            input.readMessage(newArray[i]);
            this.wifi = newArray;
            break;
          }
        }
      }
    }

    public static WiFiStatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new WiFiStatEvent(), data);
    }

    public static WiFiStatEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new WiFiStatEvent().mergeFrom(input);
    }
  }

  /**
   * One Wi-Fi network of a scan; connected marks the one the device is on.
   */
  final class WiFiPackage extends MessageNano {
    private static volatile WiFiPackage[] _emptyArray;
    public String ssid;
    public String bssid;
    public String capabilities;
    public int frequency;
    public int level;
    public boolean connected;
    public long timestamp;

    public WiFiPackage() {
      clear();
    }

    public static WiFiPackage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new WiFiPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    public WiFiPackage clear() {
      ssid = "";
      bssid = "";
      capabilities = "";
      frequency = 0;
      level = 0;
      connected = false;
      timestamp = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.ssid.equals("")) {
        output.writeString(1, this.ssid);
      }
      if (!this.bssid.equals("")) {
        output.writeString(2, this.bssid);
      }
      if (!this.capabilities.equals("")) {
        output.writeString(3, this.capabilities);
      }
      if (this.frequency != 0) {
        output.writeInt32(4, this.frequency);
      }
      if (this.level != 0) {
        output.writeInt32(5, this.level);
      }
      if (this.connected) {
        output.writeBool(6, this.connected);
      }
      if (this.timestamp != 0L) {
        output.writeInt64(7, this.timestamp);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.ssid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.ssid);
      }
      if (!this.bssid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.bssid);
      }
      if (!this.capabilities.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.capabilities);
      }
      if (this.frequency != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.frequency);
      }
      if (this.level != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.level);
      }
      if (this.connected) {
        size += CodedOutputByteBufferNano.computeBoolSize(6, this.connected);
      }
      if (this.timestamp != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(7, this.timestamp);
      }
      return size;
    }

    @Override
    public WiFiPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.ssid = input.readString();
            break;
          }
          case 18: {
            this.bssid = input.readString();
            break;
          }
          case 26: {
            this.capabilities = input.readString();
            break;
          }
          case 32: {
            this.frequency = input.readInt32();
            break;
          }
          case 40: {
            this.level = input.readInt32();
            break;
          }
          case 48: {
            this.connected = input.readBool();
            break;
          }
          case 56: {
            this.timestamp = input.readInt64();
            break;
          }
        }
      }
    }

    public static WiFiPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new WiFiPackage(), data);
    }

    public static WiFiPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new WiFiPackage().mergeFrom(input);
    }
  }

  /**
   * An app launch: how it was started (mode), from where (source), and a free-text detail.
   */
  final class LaunchEvent extends MessageNano {
    private static volatile LaunchEvent[] _emptyArray;
    public int mode;
    public int source;
    public String detail;

    public LaunchEvent() {
      clear();
    }

    public static LaunchEvent[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new LaunchEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    public LaunchEvent clear() {
      mode = 0;
      source = 0;
      detail = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.mode != 0) {
        output.writeInt32(1, this.mode);
      }
      if (this.source != 0) {
        output.writeInt32(2, this.source);
      }
      if (!this.detail.equals("")) {
        output.writeString(3, this.detail);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.mode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.mode);
      }
      if (this.source != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.source);
      }
      if (!this.detail.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.detail);
      }
      return size;
    }

    @Override
    public LaunchEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.mode = input.readInt32();
            break;
          }
          case 16: {
            this.source = input.readInt32();
            break;
          }
          case 26: {
            this.detail = input.readString();
            break;
          }
        }
      }
    }

    public static LaunchEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new LaunchEvent(), data);
    }

    public static LaunchEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new LaunchEvent().mergeFrom(input);
    }
  }
}

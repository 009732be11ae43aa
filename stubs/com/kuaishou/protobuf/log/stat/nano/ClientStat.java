// Stand-in for the ClientStat messages of the Kanas log protocol (outside code; the .proto is not in
// this project): only the messages and fields the Kanas helpers and KanasHelper fill, for the Kanas
// stand-in to keep; nothing serialises them.
package com.kuaishou.protobuf.log.stat.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Outer type of the stat messages; each message is a nested class.
 */
public interface ClientStat {
  /**
   * Holds one stat event; the fields Kanas callers fill are the API cost and the Wi-Fi scan.
   */
  final class StatPackage extends MessageNano {
    public ApiCostDetailStatEvent apiCostDetailStatEvent;
    public WiFiStatEvent wifiStatEvent;

    public StatPackage() {
      clear();
    }

    public StatPackage clear() {
      apiCostDetailStatEvent = null;
      wifiStatEvent = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public StatPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      // nothing reads these messages back, so their fields are not parsed
      input.skipMessage();
      return this;
    }
  }

  /**
   * Timings and outcome of one HTTP call. String fields start as "" and must not be set to null.
   */
  final class ApiCostDetailStatEvent extends MessageNano {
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
    public ApiCostDetailStatEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
      // nothing reads these messages back, so their fields are not parsed
      input.skipMessage();
      return this;
    }
  }

  /**
   * The Wi-Fi networks seen in one scan.
   */
  final class WiFiStatEvent extends MessageNano {
    public WiFiPackage[] wifi;

    public WiFiStatEvent() {
      clear();
    }

    public WiFiStatEvent clear() {
      wifi = WiFiPackage.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public WiFiStatEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
      // nothing reads these messages back, so their fields are not parsed
      input.skipMessage();
      return this;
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
    public WiFiPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      // nothing reads these messages back, so their fields are not parsed
      input.skipMessage();
      return this;
    }
  }

  /**
   * An app launch: how it was started (mode), from where (source), and a free-text detail.
   */
  final class LaunchEvent extends MessageNano {
    public int mode;
    public int source;
    public String detail;

    public LaunchEvent() {
      clear();
    }

    public LaunchEvent clear() {
      mode = 0;
      source = 0;
      detail = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public LaunchEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
      // nothing reads these messages back, so their fields are not parsed
      input.skipMessage();
      return this;
    }
  }
}

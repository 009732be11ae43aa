/*
 * Holds one resource package's name, version and two timing values and encodes them as protobuf
 * fields 1 to 4. Fields left at their clear() defaults are skipped by both writeTo() and
 * computeSerializedSize(), which use identical checks so the computed size matches the written
 * bytes. mergeFrom() overwrites each field with the last value seen for its tag.
 */
package com.kuaishou.client.log.task.detail.packages.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Hybrid中的资源包信息
 */
public final class ClientTaskDetail$HybridPackage extends MessageNano {

  /**
   * Shared empty array used as the default for repeated fields of this type, such as hybridPackage
   * in the detail record, created lazily under the runtime lock.
   */
  private static volatile ClientTaskDetail$HybridPackage[] _emptyArray;
  /**
   * 资源包名
   */
  public String name;
  /**
   * 资源包Version
   */
  public String version;
  /**
   * 资源包下载耗时
   */
  public long downloadCost;
  /**
   * 资源包解压耗时
   */
  public long unzipCost;

  public static ClientTaskDetail$HybridPackage[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ClientTaskDetail$HybridPackage[0];
        }
      }
    }
    return _emptyArray;
  }

  public ClientTaskDetail$HybridPackage() {
    clear();
  }

  /**
   * Restores defaults so the strings are non-null after construction, and resets the cached size
   * to -1 so it is recomputed.
   */
  public final ClientTaskDetail$HybridPackage clear() {
    name = "";
    version = "";
    downloadCost = 0L;
    unzipCost = 0L;
    cachedSize = -1;
    return this;
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!this.name.equals("")) {
      output.writeString(1, this.name);
    }
    if (!this.version.equals("")) {
      output.writeString(2, this.version);
    }
    // Costs are written as unsigned varints: 300 takes two value bytes plus one tag byte, while a
    // negative long would take ten value bytes.
    if (this.downloadCost != 0L) {
      output.writeUInt64(3, this.downloadCost);
    }
    if (this.unzipCost != 0L) {
      output.writeUInt64(4, this.unzipCost);
    }
    super.writeTo(output);
  }

  @Override
  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
    }
    if (!this.version.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.version);
    }
    if (this.downloadCost != 0L) {
      // Mirrors writeTo(): for downloadCost 300, computeUInt64Size(3, 300) is 1 tag byte + 2
      // varint bytes = 3.
      size += CodedOutputByteBufferNano.computeUInt64Size(3, this.downloadCost);
    }
    if (this.unzipCost != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(4, this.unzipCost);
    }
    return size;
  }

  @Override
  public final ClientTaskDetail$HybridPackage mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    // Tags 10 and 18 are fields 1 and 2 as strings, 24 and 32 are fields 3 and 4 as varints; a
    // repeated tag simply replaces the earlier value.
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unknown tags are skipped; a false result from the skip stops parsing.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          this.name = input.readString();
          break;
        }
        case 18: {
          this.version = input.readString();
          break;
        }
        case 24: {
          this.downloadCost = input.readUInt64();
          break;
        }
        case 32: {
          this.unzipCost = input.readUInt64();
          break;
        }
      }
    }
  }

  /**
   * Parses a whole byte array into a fresh instance, so absent fields keep their cleared defaults.
   */
  public static ClientTaskDetail$HybridPackage parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ClientTaskDetail$HybridPackage(), data);
  }

  public static ClientTaskDetail$HybridPackage parseFrom(
          CodedInputByteBufferNano input) throws IOException {
    return new ClientTaskDetail$HybridPackage().mergeFrom(input);
  }
}

/*
 * Holds a preset package's name together with its version before and after an upgrade as three
 * protobuf string fields. writeTo() and computeSerializedSize() skip strings still at their
 * clear() value using identical checks, so the computed size matches the written bytes.
 * mergeFrom() keeps the last value read for each field and skips unknown ones.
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
 * 预制升级包信息
 */
public final class ClientTaskDetail$HybridUpgradePackage extends MessageNano {

  /**
   * Shared empty array for repeated fields of this type, created lazily under the runtime lock.
   */
  private static volatile ClientTaskDetail$HybridUpgradePackage[] _emptyArray;
  /**
   * 资源包名
   */
  public String name;
  /**
   * 资源升级前版本
   */
  public String beforeVersion;
  /**
   * 资源升级后版本
   */
  public String afterVersion;

  public static ClientTaskDetail$HybridUpgradePackage[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ClientTaskDetail$HybridUpgradePackage[0];
        }
      }
    }
    return _emptyArray;
  }

  public ClientTaskDetail$HybridUpgradePackage() {
    clear();
  }

  /**
   * Gives all three strings non-null defaults and resets the cached size to -1 so it is
   * recomputed.
   */
  public final ClientTaskDetail$HybridUpgradePackage clear() {
    name = "";
    beforeVersion = "";
    afterVersion = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Each string costs one tag byte, a length varint and its UTF-8 bytes: a name of "abc" adds 1
    // + 1 + 3 = 5 bytes.
    if (!this.name.equals("")) {
      output.writeString(1, this.name);
    }
    if (!this.beforeVersion.equals("")) {
      output.writeString(2, this.beforeVersion);
    }
    if (!this.afterVersion.equals("")) {
      output.writeString(3, this.afterVersion);
    }
    super.writeTo(output);
  }

  @Override
  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
    }
    if (!this.beforeVersion.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.beforeVersion);
    }
    if (!this.afterVersion.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.afterVersion);
    }
    return size;
  }

  @Override
  public final ClientTaskDetail$HybridUpgradePackage mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    // Tags 10, 18 and 26 are fields 1, 2 and 3 as length-delimited strings; tag 0 marks the end of
    // input.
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
          this.beforeVersion = input.readString();
          break;
        }
        case 26: {
          this.afterVersion = input.readString();
          break;
        }
      }
    }
  }

  /**
   * Parses a whole byte array into a fresh instance, so absent fields keep their cleared defaults.
   */
  public static ClientTaskDetail$HybridUpgradePackage parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ClientTaskDetail$HybridUpgradePackage(), data);
  }

  public static ClientTaskDetail$HybridUpgradePackage parseFrom(
          CodedInputByteBufferNano input) throws IOException {
    return new ClientTaskDetail$HybridUpgradePackage().mergeFrom(input);
  }
}

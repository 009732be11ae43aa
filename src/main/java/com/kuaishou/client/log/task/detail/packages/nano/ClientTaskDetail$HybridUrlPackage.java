/*
 * Holds a downloaded package's link and version as protobuf string fields 1 and 2. writeTo() and
 * computeSerializedSize() omit a field still at its clear() value, and mergeFrom() keeps the last
 * value read for each tag.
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
 * Hybrid作为URL下载的资源包信息
 */
public final class ClientTaskDetail$HybridUrlPackage extends MessageNano {

  /**
   * Shared empty array used as the default for hybridUrlPackage lists, created lazily under the
   * runtime lock.
   */
  private static volatile ClientTaskDetail$HybridUrlPackage[] _emptyArray;
  /**
   * 资源包链接
   */
  public String link;
  /**
   * 资源包Version
   */
  public String version;

  public static ClientTaskDetail$HybridUrlPackage[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ClientTaskDetail$HybridUrlPackage[0];
        }
      }
    }
    return _emptyArray;
  }

  public ClientTaskDetail$HybridUrlPackage() {
    clear();
  }

  /**
   * Gives both strings non-null defaults and resets the cached size to -1.
   */
  public final ClientTaskDetail$HybridUrlPackage clear() {
    link = "";
    version = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Fields equal to their cleared value are not written, so a fully cleared instance writes
    // neither field.
    if (!this.link.equals("")) {
      output.writeString(1, this.link);
    }
    if (!this.version.equals("")) {
      output.writeString(2, this.version);
    }
    super.writeTo(output);
  }

  @Override
  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Same checks as writeTo(); a version of "1.0" adds 1 tag byte + 1 length byte + 3 = 5.
    if (!this.link.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.link);
    }
    if (!this.version.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.version);
    }
    return size;
  }

  @Override
  public final ClientTaskDetail$HybridUrlPackage mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    // Tags 10 and 18 are fields 1 and 2 as strings; tag 0 means input ended.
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
          this.link = input.readString();
          break;
        }
        case 18: {
          this.version = input.readString();
          break;
        }
      }
    }
  }

  /**
   * Parses a whole byte array into a fresh instance; malformed data raises
   * InvalidProtocolBufferNanoException.
   */
  public static ClientTaskDetail$HybridUrlPackage parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ClientTaskDetail$HybridUrlPackage(), data);
  }

  public static ClientTaskDetail$HybridUrlPackage parseFrom(
          CodedInputByteBufferNano input) throws IOException {
    return new ClientTaskDetail$HybridUrlPackage().mergeFrom(input);
  }
}

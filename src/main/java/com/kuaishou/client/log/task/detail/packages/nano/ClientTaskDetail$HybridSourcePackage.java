/*
 * Holds one locally sourced package's name, version and preset status code, encoded as protobuf
 * fields 1 to 3. writeTo() and computeSerializedSize() omit fields at their clear() defaults with
 * matching checks. mergeFrom() keeps only status codes listed in the Status annotation and lets
 * later values overwrite earlier ones.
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
 * 本地源中的资源包信息
 */
public final class ClientTaskDetail$HybridSourcePackage extends MessageNano {

  /**
   * Shared empty array used as the default for hybridSourcePackage lists, created lazily under the
   * runtime lock.
   */
  private static volatile ClientTaskDetail$HybridSourcePackage[] _emptyArray;
  /**
   * 资源名
   */
  public String name;
  /**
   * 资源包Version
   */
  public String version;
  /**
   * 资源包预制状态
   * {@link ClientTaskDetail$HybridSourcePackage$Status}
   */
  public int status;

  public static ClientTaskDetail$HybridSourcePackage[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ClientTaskDetail$HybridSourcePackage[0];
        }
      }
    }
    return _emptyArray;
  }

  public ClientTaskDetail$HybridSourcePackage() {
    clear();
  }

  /**
   * Status 0 is the UNKNOWN1 code, so a cleared record reads as unknown and writes no status
   * field.
   */
  public final ClientTaskDetail$HybridSourcePackage clear() {
    name = "";
    version = "";
    status = 0;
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
    // Status 0 is not written; the reader's own clear() then supplies 0, so the round trip still
    // yields UNKNOWN1.
    if (this.status != 0) {
      output.writeInt32(3, this.status);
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
    if (this.status != 0) {
      // Uses the same test as writeTo(); a status of 4 adds one tag byte and one value byte.
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.status);
    }
    return size;
  }

  @Override
  public final ClientTaskDetail$HybridSourcePackage mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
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
          this.name = input.readString();
          break;
        }
        case 18: {
          this.version = input.readString();
          break;
        }
        // Tag 24 is field 3 as a varint.
        case 24: {
          int value = input.readInt32();
          // Only codes 0 to 4 are stored; any other value, such as 7, is read and dropped, leaving
          // status at its previous value.
          switch (value) {
            case ClientTaskDetail$HybridSourcePackage$Status.UNKNOWN1:
            case ClientTaskDetail$HybridSourcePackage$Status.INEXISTENCE:
            case ClientTaskDetail$HybridSourcePackage$Status.DOWNLOADING:
            case ClientTaskDetail$HybridSourcePackage$Status.UNPACKING:
            case ClientTaskDetail$HybridSourcePackage$Status.AVAILABLE:
              this.status = value;
              break;
          }
          break;
        }
      }
    }
  }

  /**
   * Parses a whole byte array into a fresh instance; malformed data raises
   * InvalidProtocolBufferNanoException.
   */
  public static ClientTaskDetail$HybridSourcePackage parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ClientTaskDetail$HybridSourcePackage(), data);
  }

  public static ClientTaskDetail$HybridSourcePackage parseFrom(
          CodedInputByteBufferNano input) throws IOException {
    return new ClientTaskDetail$HybridSourcePackage().mergeFrom(input);
  }
}

/*
 * Holds one record of hybrid resource packages as three repeated nested messages and converts it
 * to and from the protobuf wire format with the nano runtime. clear() resets each list to the
 * shared empty array of its element type. writeTo() and computeSerializedSize() walk the three
 * lists in the same field order 1, 2, 3 and skip null elements the same way, so the written bytes
 * match the computed size. mergeFrom() appends decoded elements to whatever the lists already
 * hold, and the parseFrom() helpers start from a fresh, cleared instance.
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
 * Hybrid多个包信息
 */
public final class ClientTaskDetail$HybridDetailPackage extends MessageNano {

  /**
   * Shared zero-length array handed out by emptyArray(); volatile so a thread that sees it
   * non-null also sees the finished array.
   */
  private static volatile ClientTaskDetail$HybridDetailPackage[] _emptyArray;
  /**
   * 通过URL下载的资源信息
   */
  public ClientTaskDetail$HybridUrlPackage[] hybridUrlPackage;
  /**
   * 本地源中的资源信息
   */
  public ClientTaskDetail$HybridSourcePackage[] hybridSourcePackage;
  /**
   * 通过Hybrid刷新接口下载的资源信息
   */
  public ClientTaskDetail$HybridPackage[] hybridPackage;

  /**
   * Returns one shared empty array, created on the first call under the runtime's lazy-init lock;
   * the second null check inside the lock stops two racing threads from each creating one.
   */
  public static ClientTaskDetail$HybridDetailPackage[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ClientTaskDetail$HybridDetailPackage[0];
        }
      }
    }
    return _emptyArray;
  }

  /**
   * Calling clear() here means the three lists start as empty arrays rather than null.
   */
  public ClientTaskDetail$HybridDetailPackage() {
    clear();
  }

  /**
   * Resets all three lists to empty arrays and returns this so calls can be chained.
   */
  public final ClientTaskDetail$HybridDetailPackage clear() {
    hybridUrlPackage = ClientTaskDetail$HybridUrlPackage.emptyArray();
    hybridSourcePackage = ClientTaskDetail$HybridSourcePackage.emptyArray();
    hybridPackage = ClientTaskDetail$HybridPackage.emptyArray();
    // -1 marks the cached size as not yet computed, so the next size query recomputes it after the
    // reset.
    cachedSize = -1;
    return this;
  }

  /**
   * Writes each non-null element as a length-delimited message under its field number; an empty or
   * null list writes nothing for that field.
   */
  @Override
  public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (hybridUrlPackage != null && hybridUrlPackage.length > 0) {
      for (int i = 0; i < hybridUrlPackage.length; i++) {
        ClientTaskDetail$HybridUrlPackage element = hybridUrlPackage[i];
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    if (hybridSourcePackage != null && hybridSourcePackage.length > 0) {
      for (int i = 0; i < hybridSourcePackage.length; i++) {
        ClientTaskDetail$HybridSourcePackage element = hybridSourcePackage[i];
        if (element != null) {
          output.writeMessage(2, element);
        }
      }
    }
    if (hybridPackage != null && hybridPackage.length > 0) {
      for (int i = 0; i < hybridPackage.length; i++) {
        ClientTaskDetail$HybridPackage element = hybridPackage[i];
        if (element != null) {
          output.writeMessage(3, element);
        }
      }
    }
    // Lets the base class append its own output after the three fields.
    super.writeTo(output);
  }

  /**
   * Must count exactly the elements writeTo() writes, using the same null and empty checks, or the
   * size used for length prefixes would not match the bytes produced.
   */
  @Override
  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (hybridUrlPackage != null && hybridUrlPackage.length > 0) {
      for (int i = 0; i < hybridUrlPackage.length; i++) {
        ClientTaskDetail$HybridUrlPackage element = hybridUrlPackage[i];
        if (element != null) {
          // Each element costs one tag byte, a length varint and its own serialized size; an
          // element of 20 bytes adds 1 + 1 + 20 = 22.
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    if (hybridSourcePackage != null && hybridSourcePackage.length > 0) {
      for (int i = 0; i < hybridSourcePackage.length; i++) {
        ClientTaskDetail$HybridSourcePackage element = hybridSourcePackage[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, element);
        }
      }
    }
    if (hybridPackage != null && hybridPackage.length > 0) {
      for (int i = 0; i < hybridPackage.length; i++) {
        ClientTaskDetail$HybridPackage element = hybridPackage[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, element);
        }
      }
    }
    return size;
  }

  @Override
  public final ClientTaskDetail$HybridDetailPackage mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    // Reads tags until input ends; a tag packs field number and wire type as number * 8 + type, so
    // 10, 18 and 26 are fields 1, 2 and 3 as length-delimited messages.
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // Tag 0 means the end of input was reached.
        case 0:
          return this;
        default: {
          // Unrecognised tags are skipped; a false result from the skip ends parsing and returns
          // what was read so far.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          // Counts how many consecutive records with this same tag start here, the current one
          // included, so the array grows once for the whole run.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          // Existing elements are kept and the new ones appended after them, so merging twice
          // accumulates rather than replaces.
          int i = hybridUrlPackage == null ? 0 : hybridUrlPackage.length;
          ClientTaskDetail$HybridUrlPackage[] newArray =
                  new ClientTaskDetail$HybridUrlPackage[i + arrayLength];
          if (i != 0) {
            System.arraycopy(hybridUrlPackage, 0, newArray, 0, i);
          }
          // Example: 2 existing elements and a run of 3 gives length 5; indices 2 and 3 are read
          // here, each followed by readTag() to consume the next identical tag, and index 4 is
          // read below.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new ClientTaskDetail$HybridUrlPackage();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = new ClientTaskDetail$HybridUrlPackage();
          // The last element is read without consuming a tag, because the outer loop's readTag()
          // reads the next one.
          input.readMessage(newArray[i]);
          hybridUrlPackage = newArray;
          break;
        }
        // Same append logic for field 2, hybridSourcePackage.
        case 18: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          int i = hybridSourcePackage == null ? 0 : hybridSourcePackage.length;
          ClientTaskDetail$HybridSourcePackage[] newArray =
                  new ClientTaskDetail$HybridSourcePackage[i + arrayLength];
          if (i != 0) {
            System.arraycopy(hybridSourcePackage, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new ClientTaskDetail$HybridSourcePackage();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = new ClientTaskDetail$HybridSourcePackage();
          input.readMessage(newArray[i]);
          hybridSourcePackage = newArray;
          break;
        }
        // Same append logic for field 3, hybridPackage.
        case 26: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
          int i = hybridPackage == null ? 0 : hybridPackage.length;
          ClientTaskDetail$HybridPackage[] newArray =
                  new ClientTaskDetail$HybridPackage[i + arrayLength];
          if (i != 0) {
            System.arraycopy(hybridPackage, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new ClientTaskDetail$HybridPackage();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = new ClientTaskDetail$HybridPackage();
          input.readMessage(newArray[i]);
          hybridPackage = newArray;
          break;
        }
      }
    }
  }

  /**
   * Decodes a complete byte array into a new instance; malformed data surfaces as
   * InvalidProtocolBufferNanoException.
   */
  public static ClientTaskDetail$HybridDetailPackage parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ClientTaskDetail$HybridDetailPackage(), data);
  }

  /**
   * Decodes from an open input into a new instance, stopping at end of input or when an
   * unknown-field skip fails.
   */
  public static ClientTaskDetail$HybridDetailPackage parseFrom(
          CodedInputByteBufferNano input) throws IOException {
    return new ClientTaskDetail$HybridDetailPackage().mergeFrom(input);
  }
}

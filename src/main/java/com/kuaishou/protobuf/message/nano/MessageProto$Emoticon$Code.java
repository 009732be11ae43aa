/*
 * Holds one emoticon code entry, an optional language string and a list of code strings, and
 * converts it to and from protocol buffer wire format through the nano runtime. The constructor
 * runs clear(), which sets the defaults that writeTo and computeSerializedSize then skip with the
 * same tests, so the size reported matches the bytes written. mergeFrom reads tags until end of
 * input, overwriting language and appending to code. The parseFrom helpers build a fresh instance
 * and merge the input into it.
 */
package com.kuaishou.protobuf.message.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class MessageProto$Emoticon$Code extends MessageNano {

  private static volatile MessageProto$Emoticon$Code[] _emptyArray;
  /**
   * Creates the array lazily under the library's shared lock with a double null check; the
   * volatile field makes the array visible to other threads, and every caller gets the same
   * zero-length instance.
   */
  public static MessageProto$Emoticon$Code[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new MessageProto$Emoticon$Code[0];
        }
      }
    }
    return _emptyArray;
  }

  // optional string language = 1;
  public String language;

  // repeated string code = 2;
  public String[] code;

  public MessageProto$Emoticon$Code() {
    clear();
  }

  public MessageProto$Emoticon$Code clear() {
    language = "";
    code = WireFormatNano.EMPTY_STRING_ARRAY;
    // -1 marks the cached serialized size as not yet computed, so it is worked out again after a
    // reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // language must be non-null, since equals is called on it; the empty default is not written,
    // so it reads back as empty.
    if (!this.language.equals("")) {
      output.writeString(1, this.language);
    }
    if (this.code != null && this.code.length > 0) {
      for (int i = 0; i < this.code.length; i++) {
        String element = this.code[i];
        // Null entries are skipped here and in computeSerializedSize alike, so the two stay in
        // step.
        if (element != null) {
          output.writeString(2, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.language.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.language);
    }
    if (this.code != null && this.code.length > 0) {
      int dataCount = 0;
      int dataSize = 0;
      for (int i = 0; i < this.code.length; i++) {
        String element = this.code[i];
        if (element != null) {
          dataCount++;
          dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
        }
      }
      size += dataSize;
      // Each element's tag (field 2, wire type 2, value 18) fits in one byte; e.g. {"ab", "c"}
      // gives dataSize 3 + 2 = 5 plus 2 tag bytes, 7 in all.
      size += 1 * dataCount;
    }
    return size;
  }

  @Override
  public MessageProto$Emoticon$Code mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // readTag returns 0 at end of input.
        case 0:
          return this;
        default: {
          // parseUnknownField skips a field this class does not know; false means an end-group
          // tag, which ends this message.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          this.language = input.readString();
          break;
        }
        case 18: {
          // Counts the run of consecutive tag-18 entries, starting at the current one, without
          // consuming them; new strings go after any already held.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          int i = this.code == null ? 0 : this.code.length;
          String[] newArray = new String[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.code, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = input.readString();
            // Consumes the next tag, already known to be 18, so the loop can read the following
            // string.
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = input.readString();
          this.code = newArray;
          break;
        }
      }
    }
  }

  public static MessageProto$Emoticon$Code parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new MessageProto$Emoticon$Code(), data);
  }

  public static MessageProto$Emoticon$Code parseFrom(CodedInputByteBufferNano input)
          throws IOException {
    return new MessageProto$Emoticon$Code().mergeFrom(input);
  }
}

/*
 * Groups news entries under an aggregate id as a protobuf nano message. It has a string aggrId, a
 * repeated DSNewsPullDataLog news and a string gossipId. writeTo and computeSerializedSize must
 * agree field by field, and both omit defaults. Parsing appends to news rather than replacing it,
 * so merging two inputs concatenates their lists.
 */
package com.kuaishou.ds.sdk.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DSNewsPullAggrDataLog extends MessageNano {
  private static volatile DSNewsPullAggrDataLog[] _emptyArray;
  public String aggrId;
  public DSNewsPullDataLog[] news;
  public String gossipId;
  
  public static DSNewsPullAggrDataLog[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new DSNewsPullAggrDataLog[0];
        }
      }
    }
    return _emptyArray;
  }
  
  public DSNewsPullAggrDataLog() {
    clear();
  }
  
  public DSNewsPullAggrDataLog clear() {
    aggrId = "";
    // Starts from the shared empty array rather than null, though writeTo and mergeFrom also
    // accept null.
    news = DSNewsPullDataLog.emptyArray();
    gossipId = "";
    cachedSize = -1;
    return this;
  }
  
  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (!this.aggrId.equals("")) {
      output.writeString(1, this.aggrId);
    }
    if (this.news != null && this.news.length > 0) {
      for (int i = 0; i < this.news.length; i++) {
        DSNewsPullDataLog element = this.news[i];
        // Null slots are skipped on write, so they disappear after a round trip.
        if (element != null) {
          output.writeMessage(2, element);
        }
      }
    }
    if (!this.gossipId.equals("")) {
      output.writeString(3, this.gossipId);
    }
    super.writeTo(output);
  }
  
  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.aggrId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.aggrId);
    }
    if (this.news != null && this.news.length > 0) {
      for (int i = 0; i < this.news.length; i++) {
        DSNewsPullDataLog element = this.news[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, element);
        }
      }
    }
    if (!this.gossipId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.gossipId);
    }
    return size;
  }
  
  @Override
  public DSNewsPullAggrDataLog mergeFrom(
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
          this.aggrId = input.readString();
          break;
        }
        case 18: {
          // Counts how many consecutive tag-18 entries follow, including the one just read.
          // Example: 2 existing entries plus 3 incoming give a 5-slot array, with the old ones
          // copied to the front.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          int i = this.news == null ? 0 : this.news.length;
          DSNewsPullDataLog[] newArray = new DSNewsPullDataLog[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.news, 0, newArray, 0, i);
          }
          // Every element but the last reads its message and then consumes the next tag, which is
          // known to be another 18. The last is read without that step, so the outer loop's
          // readTag sees the following field.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new DSNewsPullDataLog();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = new DSNewsPullDataLog();
          input.readMessage(newArray[i]);
          this.news = newArray;
          break;
        }
        case 26: {
          this.gossipId = input.readString();
          break;
        }
      }
    }
  }
  
  public static DSNewsPullAggrDataLog parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new DSNewsPullAggrDataLog(), data);
  }
  
  public static DSNewsPullAggrDataLog parseFrom(
      CodedInputByteBufferNano input) throws IOException {
    return new DSNewsPullAggrDataLog().mergeFrom(input);
  }
}

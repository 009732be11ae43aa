/*
 * Wraps a list of download entries as repeated message field 1. Parsing appends to whatever array
 * is already held rather than replacing it, and writing skips null slots. computeSerializedSize
 * walks the array with the same null test, so the size it reports matches what writeTo emits.
 */
package com.kuaishou.sf2018.upload.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class SFCdnDownloadResponse extends MessageNano {
  private static volatile SFCdnDownloadResponse[] _emptyArray;
  /**
   * clear() sets this to the shared empty array, so it is non-null after construction, though
   * writeTo still tolerates null.
   */
  public SFCdnDownloadDetail[] downloadDetail;

  public static SFCdnDownloadResponse[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new SFCdnDownloadResponse[0];
        }
      }
    }
    return _emptyArray;
  }

  public SFCdnDownloadResponse() {
    clear();
  }

  public SFCdnDownloadResponse clear() {
    downloadDetail = SFCdnDownloadDetail.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (this.downloadDetail != null && this.downloadDetail.length > 0) {
      for (int i = 0; i < this.downloadDetail.length; i++) {
        SFCdnDownloadDetail element = this.downloadDetail[i];
        // A null slot is dropped from the output instead of raising an error.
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
    if (this.downloadDetail != null && this.downloadDetail.length > 0) {
      for (int i = 0; i < this.downloadDetail.length; i++) {
        SFCdnDownloadDetail element = this.downloadDetail[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    return size;
  }

  @Override
  public SFCdnDownloadResponse mergeFrom(
          CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      // A switch matches by value, so the default placed first still runs only for tags no case
      // lists.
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
          // Counts the consecutive field-1 tags starting at the one just read, then rewinds the
          // input to the first of those messages.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          // Existing elements are kept and new ones go after them: 2 already held plus 3 counted
          // gives a newArray of 5, with indices 2 to 4 filled from input.
          int i = this.downloadDetail == null ? 0 : this.downloadDetail.length;
          SFCdnDownloadDetail[] newArray =
              new SFCdnDownloadDetail[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.downloadDetail, 0, newArray, 0, i);
          }
          // Every message but the last is followed by a readTag that consumes the next tag, known
          // to be another 10.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new SFCdnDownloadDetail();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          // The last message is read without consuming a tag, so the outer loop's readTag sees
          // whatever field follows.
          newArray[i] = new SFCdnDownloadDetail();
          input.readMessage(newArray[i]);
          this.downloadDetail = newArray;
          break;
        }
      }
    }
  }

  public static SFCdnDownloadResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new SFCdnDownloadResponse(), data);
  }

  public static SFCdnDownloadResponse parseFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new SFCdnDownloadResponse().mergeFrom(input);
  }
}

/*
 * Declares no fields: clear() only resets the cached size, and mergeFrom skips every field it
 * reads until end of input or an end-group tag. Writing and size computation come from
 * MessageNano, and the parseFrom helpers return a fresh instance after consuming the input.
 */
package com.kuaishou.protobuf.message.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class MessageProto$Message extends MessageNano {

  private static volatile MessageProto$Message[] _emptyArray;
  public static MessageProto$Message[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new MessageProto$Message[0];
        }
      }
    }
    return _emptyArray;
  }

  public MessageProto$Message() {
    clear();
  }

  public MessageProto$Message clear() {
    // -1 marks the cached serialized size as stale.
    cachedSize = -1;
    return this;
  }

  @Override
  public MessageProto$Message mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Every tag other than 0 lands here, since no field is declared, and its content is not
          // kept.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public static MessageProto$Message parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new MessageProto$Message(), data);
  }

  public static MessageProto$Message parseFrom(CodedInputByteBufferNano input)
          throws IOException {
    return new MessageProto$Message().mergeFrom(input);
  }
}

// Stand-in for the UserInfos$PicUrl nano message (outside code: its package and .proto are not in this project).
package com.kuaishou.socket.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Declares no fields. Parsing skips every tag as unknown, so nothing parsed is kept.
 */
public final class UserInfos$PicUrl extends MessageNano {

  private static volatile UserInfos$PicUrl[] _emptyArray;

  public static UserInfos$PicUrl[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new UserInfos$PicUrl[0];
        }
      }
    }
    return _emptyArray;
  }

  public UserInfos$PicUrl() {
  }

  @Override
  public final UserInfos$PicUrl mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // False on an end-group tag ends parsing.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }
}

// Stand-in for the ClientBase$NetworkPackage nano message (outside code: its package and .proto are not in this project).
package com.kuaishou.client.log.packages.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Declares no fields. Parsing skips every tag as unknown, so nothing parsed is kept.
 */
public final class ClientBase$NetworkPackage extends MessageNano {

  public ClientBase$NetworkPackage() {
  }

  @Override
  public final ClientBase$NetworkPackage mergeFrom(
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

package com.kuaishou.client.log.task.detail.packages.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Declares no fields. Parsing skips every tag as unknown, so nothing parsed is kept.
 */
public final class ClientTaskDetail$IOSPatchParsePackage extends MessageNano {

  public ClientTaskDetail$IOSPatchParsePackage() {
  }

  @Override
  public final ClientTaskDetail$IOSPatchParsePackage mergeFrom(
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

/*
 * Holds a name string and an embed flag as the nested message that PhotoRecord$MagicEmoji stores
 * in field 12. clear() resets both to defaults. writeTo and computeSerializedSize emit only
 * non-default values, in field-number order. The two must agree byte for byte, because the parent
 * writes the computed size as the length prefix before this body. mergeFrom reads tags until input
 * ends, overwriting a field each time it reappears.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

@SuppressWarnings("all")
public final class PhotoRecord$MagicEmoji$SwapInfo  extends MessageNano   {
    static private volatile PhotoRecord$MagicEmoji$SwapInfo[] _emptyArray;
    /**
     * Hands every caller the same zero-length array, built once under the library's lazy-init
     * lock. The volatile field lets the unlocked first check see a fully built array.
     */
    static public PhotoRecord$MagicEmoji$SwapInfo[] emptyArray() {
        // Lazily initializes the empty array
        if(_emptyArray==null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                if(_emptyArray==null) {
                    _emptyArray=new PhotoRecord$MagicEmoji$SwapInfo[0];
                }
            }
        } 
        return _emptyArray;
    }
  public String name;
  public boolean embed;

  public PhotoRecord$MagicEmoji$SwapInfo() {
    super();
    clear();
  }

  public PhotoRecord$MagicEmoji$SwapInfo clear() {
    name = "";
    embed = false;
    // Marks the cached size as stale, so the next size query recomputes it instead of reusing a
    // length from before the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    // name must not be null, since equals is called on it. An empty name is never written, so
    // after parsing an empty name and an absent one look the same.
    if(!this.name.equals("")) {
      output.writeString(1,this.name);
    }
    if(this.embed!=false) {
      output.writeBool(2,this.embed);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size=super.computeSerializedSize();
    if(!this.name.equals("")) {
      size+=CodedOutputByteBufferNano.computeStringSize(1,this.name);
    }
    if(this.embed!=false) {
      size+=CodedOutputByteBufferNano.computeBoolSize(2,this.embed);
    }
    return size;
  }

  /**
   * Unknown tags are skipped, not stored, so re-serializing a parsed instance drops them.
   */
  @Override
  public PhotoRecord$MagicEmoji$SwapInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    for (;;) {
      // readTag returns 0 at end of input, which exits through case 0.
      int tag=input.readTag();
      switch (tag) {
        case 0: {
          return this;
        }
        default: {
          if(!WireFormatNano.parseUnknownField(input,tag)) {
            return this;
          }
          break;
        }

        // Tag 10 is field 1, wire type 2 (length-delimited): 1 << 3 | 2 = 10.
        case 10: {
          this.name=input.readString();
          break;
        }

        // Tag 16 is field 2 as a varint: 2 << 3 | 0 = 16.
        case 16: {
          this.embed=input.readBool();
          break;
        }
      }
    }
  }

  static public PhotoRecord$MagicEmoji$SwapInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new PhotoRecord$MagicEmoji$SwapInfo(),data);
  }

  /**
   * Reads until the stream ends or an end-group tag, so a caller must bound the input if other
   * data follows.
   */
  static public PhotoRecord$MagicEmoji$SwapInfo parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    return new PhotoRecord$MagicEmoji$SwapInfo().mergeFrom(input);
  }
}

/*
 * Carries thirteen fields as one message that PhotoRecord$Record keeps in its repeated field 21:
 * nine strings, two longs, a float and an optional nested PhotoRecord$MagicEmoji$SwapInfo. writeTo
 * skips every field still at its default and writes the rest in field-number order. That is why
 * slimmingIntensity (field 5) is written between magicFaceTag and image, although it is declared
 * later. computeSerializedSize applies the same tests in the same order, so the parent's length
 * prefix matches the bytes written. mergeFrom overwrites scalars on each occurrence, and folds
 * repeated occurrences of field 12 into one SwapInfo object.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

@SuppressWarnings("all")
public final class PhotoRecord$MagicEmoji  extends MessageNano   {
    static private volatile PhotoRecord$MagicEmoji[] _emptyArray;
    static public PhotoRecord$MagicEmoji[] emptyArray() {
        // Lazily initializes the empty array
        if(_emptyArray==null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                if(_emptyArray==null) {
                    _emptyArray=new PhotoRecord$MagicEmoji[0];
                }
            }
        } 
        return _emptyArray;
    }
  public String name;
  public String magicEmojiId;
  public String type;
  public String magicFaceTag;
  public String image;
  public String imageUrls;
  public String resource;
  public String resourceUrls;
  /**
   * location and duration are int64 varints written only when non-zero; a negative value takes ten
   * value bytes.
   */
  public long location;
  public long duration;
  public float slimmingIntensity;
  /**
   * Null means absent: clear() leaves it null rather than building an empty instance, so nothing
   * is written for field 12 until a caller or mergeFrom creates one.
   */
  public PhotoRecord$MagicEmoji$SwapInfo swapInfo;
  public String kmojiSettings;

  public PhotoRecord$MagicEmoji() {
    super();
    clear();
  }

  /**
   * Resets every field, including swapInfo to null, which makes the instance reusable for a fresh
   * mergeFrom.
   */
  public PhotoRecord$MagicEmoji clear() {
    name = "";
    magicEmojiId = "";
    type = "";
    magicFaceTag = "";
    image = "";
    imageUrls = "";
    resource = "";
    resourceUrls = "";
    location = 0L;
    duration = 0L;
    slimmingIntensity = 0.0F;
    swapInfo = null;
    kmojiSettings = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    // Every String field must be non-null here and in computeSerializedSize, because equals is
    // called on each.
    if(!this.name.equals("")) {
      output.writeString(1,this.name);
    }
    if(!this.magicEmojiId.equals("")) {
      output.writeString(2,this.magicEmojiId);
    }
    if(!this.type.equals("")) {
      output.writeString(3,this.type);
    }
    if(!this.magicFaceTag.equals("")) {
      output.writeString(4,this.magicFaceTag);
    }
    // Compares raw bits, not values. -0.0F has different bits from 0.0F and so is written, as is
    // NaN; only positive zero is treated as unset.
    if(Float.floatToIntBits(this.slimmingIntensity)!=Float.floatToIntBits(0.0F)) {
      output.writeFloat(5,this.slimmingIntensity);
    }
    if(!this.image.equals("")) {
      output.writeString(6,this.image);
    }
    if(!this.imageUrls.equals("")) {
      output.writeString(7,this.imageUrls);
    }
    if(!this.resource.equals("")) {
      output.writeString(8,this.resource);
    }
    if(!this.resourceUrls.equals("")) {
      output.writeString(9,this.resourceUrls);
    }
    if(this.location!=0L) {
      output.writeInt64(10,this.location);
    }
    if(this.duration!=0L) {
      output.writeInt64(11,this.duration);
    }
    // An all-default SwapInfo is still written, as its tag plus a zero length, so a parsed copy
    // gets a non-null swapInfo back.
    if(this.swapInfo!=null) {
      output.writeMessage(12,this.swapInfo);
    }
    if(!this.kmojiSettings.equals("")) {
      output.writeString(13,this.kmojiSettings);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Must test exactly what writeTo tests. Example: with only name = "ab" set, the size is 1 tag
    // byte, 1 length byte and 2 data bytes, 4 in all.
    int size=super.computeSerializedSize();
    if(!this.name.equals("")) {
      size+=CodedOutputByteBufferNano.computeStringSize(1,this.name);
    }
    if(!this.magicEmojiId.equals("")) {
      size+=CodedOutputByteBufferNano.computeStringSize(2,this.magicEmojiId);
    }
    if(!this.type.equals("")) {
      size+=CodedOutputByteBufferNano.computeStringSize(3,this.type);
    }
    if(!this.magicFaceTag.equals("")) {
      size+=CodedOutputByteBufferNano.computeStringSize(4,this.magicFaceTag);
    }
    if(Float.floatToIntBits(this.slimmingIntensity)!=Float.floatToIntBits(0.0F)) {
      size+=CodedOutputByteBufferNano.computeFloatSize(5,this.slimmingIntensity);
    }
    if(!this.image.equals("")) {
      size+=CodedOutputByteBufferNano.computeStringSize(6,this.image);
    }
    if(!this.imageUrls.equals("")) {
      size+=CodedOutputByteBufferNano.computeStringSize(7,this.imageUrls);
    }
    if(!this.resource.equals("")) {
      size+=CodedOutputByteBufferNano.computeStringSize(8,this.resource);
    }
    if(!this.resourceUrls.equals("")) {
      size+=CodedOutputByteBufferNano.computeStringSize(9,this.resourceUrls);
    }
    if(this.location!=0L) {
      size+=CodedOutputByteBufferNano.computeInt64Size(10,this.location);
    }
    if(this.duration!=0L) {
      size+=CodedOutputByteBufferNano.computeInt64Size(11,this.duration);
    }
    if(this.swapInfo!=null) {
      size+=CodedOutputByteBufferNano.computeMessageSize(12,this.swapInfo);
    }
    if(!this.kmojiSettings.equals("")) {
      size+=CodedOutputByteBufferNano.computeStringSize(13,this.kmojiSettings);
    }
    return size;
  }

  @Override
  public PhotoRecord$MagicEmoji mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    for (;;) {
      int tag=input.readTag();
      switch (tag) {
        case 0: {
          return this;
        }
        default: {
          // Skips the value of an unrecognised tag. A false result, as for an end-group tag, stops
          // parsing and returns what was read so far.
          if(!WireFormatNano.parseUnknownField(input,tag)) {
            return this;
          }
          break;
        }

        case 10: {
          this.name=input.readString();
          break;
        }

        case 18: {
          this.magicEmojiId=input.readString();
          break;
        }

        case 26: {
          this.type=input.readString();
          break;
        }

        case 34: {
          this.magicFaceTag=input.readString();
          break;
        }

        // Tag 45 is field 5 with wire type 5 (fixed 32-bit): 5 << 3 | 5 = 45.
        case 45: {
          this.slimmingIntensity=input.readFloat();
          break;
        }

        case 50: {
          this.image=input.readString();
          break;
        }

        case 58: {
          this.imageUrls=input.readString();
          break;
        }

        case 66: {
          this.resource=input.readString();
          break;
        }

        case 74: {
          this.resourceUrls=input.readString();
          break;
        }

        // Tag 80 = 10 << 3 | 0, a varint int64.
        case 80: {
          this.location=input.readInt64();
          break;
        }

        case 88: {
          this.duration=input.readInt64();
          break;
        }

        // Tag 98 = 12 << 3 | 2. The existing SwapInfo is reused, so two field-12 entries merge: a
        // later name overwrites, but a later entry without embed leaves an earlier true in place.
        case 98: {
          if(this.swapInfo==null) {
            this.swapInfo=new PhotoRecord$MagicEmoji$SwapInfo();
          }
          input.readMessage(this.swapInfo);
          break;
        }

        case 106: {
          this.kmojiSettings=input.readString();
          break;
        }
      }
    }
  }

  /**
   * Parses a complete byte array into a new instance. Malformed bytes surface as
   * InvalidProtocolBufferNanoException.
   */
  static public PhotoRecord$MagicEmoji parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new PhotoRecord$MagicEmoji(),data);
  }

  static public PhotoRecord$MagicEmoji parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    return new PhotoRecord$MagicEmoji().mergeFrom(input);
  }
}

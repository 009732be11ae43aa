/*
 * Defines a protocol-buffer nano message for one music entry: text identifiers and names, an
 * integer type code, and three 64-bit numbers. The constructor runs clear() to set every field to
 * its default. writeTo and computeSerializedSize visit fields in field-number order and skip
 * default values, and they must stay in step so the computed size matches the bytes written.
 * mergeFrom reads tagged fields from a stream into the current instance, and both parseFrom
 * helpers run it on a fresh Music.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface PhotoMusic {

  public static final class Music extends MessageNano {

    /**
     * Shared zero-length array handed out by emptyArray(); volatile so the double-checked
     * initialization below publishes a fully built array to other threads.
     */
    private static volatile Music[] _emptyArray;
    public String id;
    public String name;
    public String url;
    public String artist;
    /**
     * Holds one of the Type codes; mergeFrom only stores values 0 through 9 here, though code may
     * assign any int directly.
     */
    public int type;
    public long channelId;
    public long usedStart;
    public long usedDuration;
    public String tagSourcePhotoId;
    public String expTag;

    public static Music[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          // Tested again under the lock because another thread may have created the array between
          // the first test and taking the lock, and only one instance should ever be stored.
          if (_emptyArray == null) {
            _emptyArray = new Music[0];
          }
        }
      }
      return _emptyArray;
    }

    public Music() {
      clear();
    }

    public Music clear() {
      id = "";
      name = "";
      url = "";
      artist = "";
      type = 0;
      channelId = 0L;
      usedStart = 0L;
      usedDuration = 0L;
      tagSourcePhotoId = "";
      expTag = "";
      // -1 marks any cached serialized size as stale, so the next size query recomputes it from
      // the reset fields.
      cachedSize = -1;
      return this;
    }

    /**
     * Source-only annotation grouping the allowed type codes; nothing of it remains at run time,
     * and the field stays a plain int.
     */
    @Retention(RetentionPolicy.SOURCE)
    public static @interface Type {
      int UNKNOWN = 0;
      int BGM = 1;
      int KARA = 2;
      int LIP = 3;
      int ELECTRICAL = 4;
      int BAIDU = 5;
      int LOCAL = 6;
      int ORIGINAL = 7;
      int COVER = 8;
      int SOUND_TRACK = 9;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Default values (empty string, zero) are left out, so a freshly cleared Music writes only
      // what the superclass adds.
      if (!this.id.equals("")) {
        output.writeString(1, this.id);
      }
      if (!this.name.equals("")) {
        output.writeString(2, this.name);
      }
      if (!this.url.equals("")) {
        output.writeString(3, this.url);
      }
      if (!this.artist.equals("")) {
        output.writeString(4, this.artist);
      }
      if (this.type != 0) {
        output.writeInt32(5, this.type);
      }
      if (this.channelId != 0L) {
        output.writeInt64(6, this.channelId);
      }
      if (this.usedStart != 0L) {
        output.writeInt64(7, this.usedStart);
      }
      if (this.usedDuration != 0L) {
        output.writeInt64(8, this.usedDuration);
      }
      if (!this.tagSourcePhotoId.equals("")) {
        output.writeString(9, this.tagSourcePhotoId);
      }
      if (!this.expTag.equals("")) {
        output.writeString(10, this.expTag);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Each branch mirrors one in writeTo; for example, id "ab" adds 4 bytes: one tag byte, one
      // length byte and two content bytes.
      if (!this.id.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
      }
      if (!this.name.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
      }
      if (!this.url.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.url);
      }
      if (!this.artist.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.artist);
      }
      if (this.type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.type);
      }
      if (this.channelId != 0L) {
        // channelId 300 costs 3 bytes: tag 48 in one byte plus a two-byte varint, while any
        // negative int64 takes the full ten varint bytes.
        size += CodedOutputByteBufferNano.computeInt64Size(6, this.channelId);
      }
      if (this.usedStart != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(7, this.usedStart);
      }
      if (this.usedDuration != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(8, this.usedDuration);
      }
      if (!this.tagSourcePhotoId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(9, this.tagSourcePhotoId);
      }
      if (!this.expTag.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(10, this.expTag);
      }
      return size;
    }

    @Override
    public Music mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Each tag is the field number times 8 plus the wire type, so 10 is field 1 length-delimited
      // and 40 is field 5 varint. Fields not present in the stream keep their current values, and
      // a repeated field ends with its last value.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Unrecognized tags go to parseUnknownField; a false result ends this message's read.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.id = input.readString();
            break;
          }
          case 18: {
            this.name = input.readString();
            break;
          }
          case 26: {
            this.url = input.readString();
            break;
          }
          case 34: {
            this.artist = input.readString();
            break;
          }
          case 40: {
            int value = input.readInt32();
            // Codes outside 0..9 are dropped and the previous type is kept; reading 12, for
            // example, leaves type unchanged.
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
              case 6:
              case 7:
              case 8:
              case 9:
                this.type = value;
                break;
              default:
                break;
            }
            break;
          }
          case 48: {
            this.channelId = input.readInt64();
            break;
          }
          case 56: {
            this.usedStart = input.readInt64();
            break;
          }
          case 64: {
            this.usedDuration = input.readInt64();
            break;
          }
          case 74: {
            this.tagSourcePhotoId = input.readString();
            break;
          }
          case 82: {
            this.expTag = input.readString();
            break;
          }
        }
      }
    }

    public static Music parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      // Fills a new Music from the whole byte array through the library's static mergeFrom helper.
      return MessageNano.mergeFrom(new Music(), data);
    }

    public static Music parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      // Reads from the stream's current position until mergeFrom stops.
      return new Music().mergeFrom(input);
    }
  }
}

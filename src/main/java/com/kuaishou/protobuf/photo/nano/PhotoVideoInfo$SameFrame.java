/*
 * Holds the same-frame page settings as a protobuf nano message and converts them between Java
 * fields and the wire format. The constructor runs clear to set every field to its default.
 * writeTo and computeSerializedSize walk the seven fields in field-number order with identical
 * skip conditions, so the two must change together or the computed size will not match the bytes
 * written. mergeFrom reads tags until the input ends, and both parseFrom helpers merge into a
 * fresh instance.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.MessageNano;

/**
 * 同框页参数
 */
public final class PhotoVideoInfo$SameFrame extends MessageNano {
  private static volatile PhotoVideoInfo$SameFrame[] _emptyArray;
  /**
   * 布局样式
   */
  public int layoutType;
  /**
   * 同框页最终使用到的视频下载地址的原路id
   */
  public String sameFrameOriginPhotoId;
  /**
   * 参与合拍次数
   */
  public int joinVideoTimes;
  /**
   * 可用同框次数
   */
  public int availableDepth;
  /**
   * 是否有词
   */
  public boolean hasLrc;
  /**
   * 是否允许合拍
   */
  public boolean allow;
  /**
   * 拍摄源是否开启录音
   */
  public boolean recordAudioSwitch;

  /**
   * Lazily builds one shared zero-length array using double-checked locking on the library-wide
   * lock; the volatile field lets other threads see the finished array.
   */
  public static PhotoVideoInfo$SameFrame[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new PhotoVideoInfo$SameFrame[0];
        }
      }
    }
    return _emptyArray;
  }

  public PhotoVideoInfo$SameFrame() {
    clear();
  }

  /**
   * Resets all fields and sets cachedSize to -1, so the next size query recomputes instead of
   * reusing a stale byte count; returns this for chaining.
   */
  public PhotoVideoInfo$SameFrame clear() {
    layoutType = 0;
    sameFrameOriginPhotoId = "";
    joinVideoTimes = 0;
    availableDepth = 0;
    hasLrc = false;
    allow = false;
    recordAudioSwitch = false;
    cachedSize = -1;
    return this;
  }

  /**
   * Writes only non-default fields, so a freshly cleared message emits nothing of its own before
   * super.writeTo. sameFrameOriginPhotoId must be non-null because equals is called on it.
   */
  @Override
  public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (this.layoutType != 0) {
      output.writeInt32(1, this.layoutType);
    }
    if (!this.sameFrameOriginPhotoId.equals("")) {
      output.writeString(2, this.sameFrameOriginPhotoId);
    }
    if (this.joinVideoTimes != 0) {
      output.writeInt32(3, this.joinVideoTimes);
    }
    if (this.availableDepth != 0) {
      output.writeInt32(4, this.availableDepth);
    }
    if (this.hasLrc != false) {
      output.writeBool(5, this.hasLrc);
    }
    if (this.allow != false) {
      output.writeBool(6, this.allow);
    }
    if (this.recordAudioSwitch != false) {
      output.writeBool(7, this.recordAudioSwitch);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Starts from the base-class size and adds tag-plus-value bytes for each field that writeTo
    // would emit.
    int size = super.computeSerializedSize();
    if (this.layoutType != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeInt32Size(1, this.layoutType);
    }
    if (!this.sameFrameOriginPhotoId.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeStringSize(2, this.sameFrameOriginPhotoId);
    }
    if (this.joinVideoTimes != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeInt32Size(3, this.joinVideoTimes);
    }
    if (this.availableDepth != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeInt32Size(4, this.availableDepth);
    }
    if (this.hasLrc != false) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeBoolSize(5, this.hasLrc);
    }
    if (this.allow != false) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeBoolSize(6, this.allow);
    }
    if (this.recordAudioSwitch != false) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeBoolSize(7, this.recordAudioSwitch);
    }
    return size;
  }

  /**
   * Each known tag overwrites its field, so when a field repeats, the last value read wins; fields
   * absent from the input keep their current values.
   */
  @Override
  public PhotoVideoInfo$SameFrame mergeFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      // readTag returns 0 at end of input, which ends the loop.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Skips unknown fields; a false result (an end-group tag) also ends this message.
          if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // Tag 8 is field 1, varint (1 << 3 | 0). Only 0 to 5 are stored; a value such as 9 is
        // dropped and layoutType keeps its prior value.
        case 8: {
          int value = input.readInt32();
          switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
              this.layoutType = value;
              break;
          }
          break;
        }
        case 18: {
          this.sameFrameOriginPhotoId = input.readString();
          break;
        }
        case 24: {
          this.joinVideoTimes = input.readInt32();
          break;
        }
        case 32: {
          this.availableDepth = input.readInt32();
          break;
        }
        case 40: {
          this.hasLrc = input.readBool();
          break;
        }
        case 48: {
          this.allow = input.readBool();
          break;
        }
        case 56: {
          this.recordAudioSwitch = input.readBool();
          break;
        }
      }
    }
  }

  /**
   * Malformed bytes surface as InvalidProtocolBufferNanoException rather than a partial object.
   */
  public static PhotoVideoInfo$SameFrame parseFrom(byte[] data)
      throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    return com.google.protobuf.nano.MessageNano.mergeFrom(new PhotoVideoInfo$SameFrame(), data);
  }

  public static PhotoVideoInfo$SameFrame parseFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new PhotoVideoInfo$SameFrame().mergeFrom(input);
  }
}

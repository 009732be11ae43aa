/*
 * Carries the client-side description of one video as a protobuf nano message with thirty fields,
 * nine of them nested messages such as SameFrame and ThirdParty. The constructor calls clear,
 * which sets strings to "", numbers and flags to zero or false, and nested messages to null.
 * writeTo and computeSerializedSize then visit fields 1 to 30 in order under the same conditions,
 * and mergeFrom maps each wire tag back to its field. Three int fields are filtered on read to the
 * value ranges this class lists, so other numbers are not stored.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.MessageNano;

/**
 * 客户端视频信息。
 */
public final class PhotoVideoInfo$VideoInfo extends MessageNano {
  private static volatile PhotoVideoInfo$VideoInfo[] _emptyArray;
  /**
   * 视频上传的任务id
   */
  public String meta;
  /**
   * 创建时间
   */
  public long createTime;
  /**
   * 本地文件路径
   */
  public String filePath;
  /**
   * 虽然名为album，但真实含义为video的来源策略
   */
  public String album;
  /**
   * 来自拍摄
   */
  public PhotoVideoInfo$ExifInfo exif;
  /**
   * 来自秒拍，原秒拍源信息
   */
  public PhotoVideoInfo$Origin origin;
  /**
   * 来自滤镜，滤镜逻辑
   */
  public PhotoVideoInfo$Encode encode;
  /**
   * 上传源文件的本地crc
   */
  public String encodeCrc;
  /**
   * 上传源文件的服务器crc
   */
  public String uploadCrc;
  /**
   * 是否通过管道上传的该视频
   */
  public boolean pipelineUpload;
  /**
   * 旋转角度
   */
  public int rotationDegree;
  /**
   * 快慢动作参数
   */
  public float speedRate;
  /**
   * 作品标题
   */
  public String title;
  /**
   * 拼接合并时缓存的task id
   */
  public String taskId;
  /**
   * 是否是相册编辑
   */
  public boolean importedVideo;
  /**
   * 是否是AR眼镜拍摄。
   */
  public boolean glass;
  /**
   * 是否是长视频
   */
  public boolean longVideo;
  /**
   * 是否有声音
   */
  public boolean hasSound;
  /**
   * 视频拼接的模式
   */
  public int videoCombination;
  /**
   * 同框参数
   */
  public PhotoVideoInfo$SameFrame sameFrame;
  /**
   * 影集中的视频相关信息
   */
  public PhotoVideoInfo$PhotoMovie photoMovie;
  /**
   * 图集相关信息
   */
  public PhotoVideoInfo$Atlas atlas;
  /**
   * 三方渠道回流信息
   */
  public PhotoVideoInfo$ThirdParty thirdParty;
  /**
   * 热点标签
   */
  public String activity;
  /**
   * 背景音乐来源
   */
  public int musicSource;
  /**
   * KTV 信息
   */
  public PhotoVideoInfo$Karaoke karaoke;
  /**
   * 跟随拍摄信息
   */
  public PhotoVideoInfo$FollowShoot followShoot;
  /**
   * 付费类型
   */
  public int payPhoto;
  /**
   * 本地相册导入
   */
  public boolean localAlbumImportedVideo;
  /**
   * 美好寄语
   */
  public String wishWord;

  /**
   * Double-checked lazy creation of one shared zero-length array; the volatile field publishes it
   * to other threads.
   */
  public static PhotoVideoInfo$VideoInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new PhotoVideoInfo$VideoInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public PhotoVideoInfo$VideoInfo() {
    clear();
  }

  /**
   * Nested messages go back to null rather than to empty instances, so after clear none of them is
   * written until a caller or mergeFrom assigns one. cachedSize is set to -1 so the next size
   * query is recomputed.
   */
  public PhotoVideoInfo$VideoInfo clear() {
    meta = "";
    createTime = 0L;
    filePath = "";
    album = "";
    exif = null;
    origin = null;
    encode = null;
    encodeCrc = "";
    uploadCrc = "";
    pipelineUpload = false;
    rotationDegree = 0;
    speedRate = 0F;
    title = "";
    taskId = "";
    importedVideo = false;
    glass = false;
    longVideo = false;
    hasSound = false;
    videoCombination = 0;
    sameFrame = null;
    photoMovie = null;
    atlas = null;
    thirdParty = null;
    activity = "";
    musicSource = 0;
    karaoke = null;
    followShoot = null;
    payPhoto = 0;
    localAlbumImportedVideo = false;
    wishWord = "";
    cachedSize = -1;
    return this;
  }

  /**
   * Fields are written in ascending field number, and each one is skipped when it holds its
   * default, so a cleared instance writes nothing before super.writeTo.
   */
  @Override
  public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
      throws java.io.IOException {
    // Every string field must be non-null here, because equals is called on it directly.
    if (!this.meta.equals("")) {
      output.writeString(1, this.meta);
    }
    if (this.createTime != 0L) {
      output.writeInt64(2, this.createTime);
    }
    if (!this.filePath.equals("")) {
      output.writeString(3, this.filePath);
    }
    if (!this.album.equals("")) {
      output.writeString(4, this.album);
    }
    // A nested message is written whenever its reference is set, even if all of its own fields are
    // default. It goes out as a tag, a length prefix and its body.
    if (this.exif != null) {
      output.writeMessage(5, this.exif);
    }
    if (this.origin != null) {
      output.writeMessage(6, this.origin);
    }
    if (this.encode != null) {
      output.writeMessage(7, this.encode);
    }
    if (!this.encodeCrc.equals("")) {
      output.writeString(8, this.encodeCrc);
    }
    if (!this.uploadCrc.equals("")) {
      output.writeString(9, this.uploadCrc);
    }
    if (this.pipelineUpload != false) {
      output.writeBool(10, this.pipelineUpload);
    }
    if (this.rotationDegree != 0) {
      output.writeInt32(11, this.rotationDegree);
    }
    // Comparing bit patterns means only +0.0F counts as default: -0.0F has different bits and is
    // written, and NaN is written as well.
    if (Float.floatToIntBits(this.speedRate)
        != Float.floatToIntBits(0F)) {
      output.writeFloat(12, this.speedRate);
    }
    if (!this.title.equals("")) {
      output.writeString(13, this.title);
    }
    if (!this.taskId.equals("")) {
      output.writeString(14, this.taskId);
    }
    if (this.importedVideo != false) {
      output.writeBool(15, this.importedVideo);
    }
    // From field 16 onward, the tag (16 * 8 = 128) needs two varint bytes, and computeBoolSize
    // accounts for this.
    if (this.glass != false) {
      output.writeBool(16, this.glass);
    }
    if (this.longVideo != false) {
      output.writeBool(17, this.longVideo);
    }
    if (this.hasSound != false) {
      output.writeBool(18, this.hasSound);
    }
    if (this.videoCombination != 0) {
      output.writeInt32(19, this.videoCombination);
    }
    if (this.sameFrame != null) {
      output.writeMessage(20, this.sameFrame);
    }
    if (this.photoMovie != null) {
      output.writeMessage(21, this.photoMovie);
    }
    if (this.atlas != null) {
      output.writeMessage(22, this.atlas);
    }
    if (this.thirdParty != null) {
      output.writeMessage(23, this.thirdParty);
    }
    if (!this.activity.equals("")) {
      output.writeString(24, this.activity);
    }
    if (this.musicSource != 0) {
      output.writeInt32(25, this.musicSource);
    }
    if (this.karaoke != null) {
      output.writeMessage(26, this.karaoke);
    }
    if (this.followShoot != null) {
      output.writeMessage(27, this.followShoot);
    }
    if (this.payPhoto != 0) {
      output.writeInt32(28, this.payPhoto);
    }
    if (this.localAlbumImportedVideo != false) {
      output.writeBool(29, this.localAlbumImportedVideo);
    }
    if (!this.wishWord.equals("")) {
      output.writeString(30, this.wishWord);
    }
    super.writeTo(output);
  }

  /**
   * Must stay in step with writeTo field by field, or the size reported for this message will not
   * match the bytes written.
   */
  @Override
  protected int computeSerializedSize() {
    // Starts from whatever the base class reports before adding this class's fields.
    int size = super.computeSerializedSize();
    if (!this.meta.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeStringSize(1, this.meta);
    }
    if (this.createTime != 0L) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeInt64Size(2, this.createTime);
    }
    if (!this.filePath.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeStringSize(3, this.filePath);
    }
    if (!this.album.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeStringSize(4, this.album);
    }
    // computeMessageSize includes the tag, the length prefix and the nested message's own
    // serialized size.
    if (this.exif != null) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeMessageSize(5, this.exif);
    }
    if (this.origin != null) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeMessageSize(6, this.origin);
    }
    if (this.encode != null) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeMessageSize(7, this.encode);
    }
    if (!this.encodeCrc.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeStringSize(8, this.encodeCrc);
    }
    if (!this.uploadCrc.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeStringSize(9, this.uploadCrc);
    }
    if (this.pipelineUpload != false) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeBoolSize(10, this.pipelineUpload);
    }
    if (this.rotationDegree != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeInt32Size(11, this.rotationDegree);
    }
    // Uses the same bit-pattern test as writeTo, so -0.0F adds 5 bytes: one tag byte and four for
    // the fixed-width float.
    if (Float.floatToIntBits(this.speedRate)
        != Float.floatToIntBits(0F)) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeFloatSize(12, this.speedRate);
    }
    if (!this.title.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeStringSize(13, this.title);
    }
    if (!this.taskId.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeStringSize(14, this.taskId);
    }
    if (this.importedVideo != false) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeBoolSize(15, this.importedVideo);
    }
    if (this.glass != false) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeBoolSize(16, this.glass);
    }
    if (this.longVideo != false) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeBoolSize(17, this.longVideo);
    }
    if (this.hasSound != false) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeBoolSize(18, this.hasSound);
    }
    if (this.videoCombination != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeInt32Size(19, this.videoCombination);
    }
    if (this.sameFrame != null) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeMessageSize(20, this.sameFrame);
    }
    if (this.photoMovie != null) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeMessageSize(21, this.photoMovie);
    }
    if (this.atlas != null) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeMessageSize(22, this.atlas);
    }
    if (this.thirdParty != null) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeMessageSize(23, this.thirdParty);
    }
    if (!this.activity.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeStringSize(24, this.activity);
    }
    if (this.musicSource != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeInt32Size(25, this.musicSource);
    }
    if (this.karaoke != null) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeMessageSize(26, this.karaoke);
    }
    if (this.followShoot != null) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeMessageSize(27, this.followShoot);
    }
    if (this.payPhoto != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeInt32Size(28, this.payPhoto);
    }
    if (this.localAlbumImportedVideo != false) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeBoolSize(29, this.localAlbumImportedVideo);
    }
    if (!this.wishWord.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeStringSize(30, this.wishWord);
    }
    return size;
  }

  /**
   * Merges rather than replaces: scalars and strings take the last value read, and nested messages
   * accumulate across repeated occurrences of their tag.
   */
  @Override
  public PhotoVideoInfo$VideoInfo mergeFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      // A tag of 0 signals end of input and returns the merged object.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unknown fields are skipped, so newer senders can add fields. A false result (an
          // end-group tag) stops parsing this message.
          if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          this.meta = input.readString();
          break;
        }
        // Tag 16 is field 2 with varint wire type (2 * 8 + 0), read as a 64-bit value.
        case 16: {
          this.createTime = input.readInt64();
          break;
        }
        case 26: {
          this.filePath = input.readString();
          break;
        }
        case 34: {
          this.album = input.readString();
          break;
        }
        // An existing exif instance is reused, so a second field-5 record merges into the first
        // instead of replacing it. The same pattern applies to every nested-message case below.
        case 42: {
          if (this.exif == null) {
            this.exif = new PhotoVideoInfo$ExifInfo();
          }
          input.readMessage(this.exif);
          break;
        }
        case 50: {
          if (this.origin == null) {
            this.origin = new PhotoVideoInfo$Origin();
          }
          input.readMessage(this.origin);
          break;
        }
        case 58: {
          if (this.encode == null) {
            this.encode = new PhotoVideoInfo$Encode();
          }
          input.readMessage(this.encode);
          break;
        }
        case 66: {
          this.encodeCrc = input.readString();
          break;
        }
        case 74: {
          this.uploadCrc = input.readString();
          break;
        }
        case 80: {
          this.pipelineUpload = input.readBool();
          break;
        }
        case 88: {
          this.rotationDegree = input.readInt32();
          break;
        }
        // Tag 101 is field 12 with wire type 5 (12 * 8 + 5), a fixed 32-bit value, which is how
        // the float is encoded.
        case 101: {
          this.speedRate = input.readFloat();
          break;
        }
        case 106: {
          this.title = input.readString();
          break;
        }
        case 114: {
          this.taskId = input.readString();
          break;
        }
        case 120: {
          this.importedVideo = input.readBool();
          break;
        }
        // Tag 128 is field 16 as a varint; the value arrives as a two-byte tag on the wire.
        case 128: {
          this.glass = input.readBool();
          break;
        }
        case 136: {
          this.longVideo = input.readBool();
          break;
        }
        case 144: {
          this.hasSound = input.readBool();
          break;
        }
        // Accepts only 0 to 2, the values listed in VideoCombination; for example, 3 is read and
        // discarded, and the previous videoCombination stays.
        case 152: {
          int value = input.readInt32();
          switch (value) {
            case 0:
            case 1:
            case 2:
              this.videoCombination = value;
              break;
          }
          break;
        }
        case 162: {
          if (this.sameFrame == null) {
            this.sameFrame = new PhotoVideoInfo$SameFrame();
          }
          input.readMessage(this.sameFrame);
          break;
        }
        case 170: {
          if (this.photoMovie == null) {
            this.photoMovie = new PhotoVideoInfo$PhotoMovie();
          }
          input.readMessage(this.photoMovie);
          break;
        }
        case 178: {
          if (this.atlas == null) {
            this.atlas = new PhotoVideoInfo$Atlas();
          }
          input.readMessage(this.atlas);
          break;
        }
        case 186: {
          if (this.thirdParty == null) {
            this.thirdParty = new PhotoVideoInfo$ThirdParty();
          }
          input.readMessage(this.thirdParty);
          break;
        }
        case 194: {
          this.activity = input.readString();
          break;
        }
        // Only 0 to 8 are stored in musicSource; any other value is consumed from the input but
        // ignored.
        case 200: {
          int value = input.readInt32();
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
              this.musicSource = value;
              break;
          }
          break;
        }
        case 210: {
          if (this.karaoke == null) {
            this.karaoke = new PhotoVideoInfo$Karaoke();
          }
          input.readMessage(this.karaoke);
          break;
        }
        case 218: {
          if (this.followShoot == null) {
            this.followShoot = new PhotoVideoInfo$FollowShoot();
          }
          input.readMessage(this.followShoot);
          break;
        }
        // Keeps only the two values declared in PayPhoto, NONE (0) and COURSE (1).
        case 224: {
          int value = input.readInt32();
          switch (value) {
            case 0:
            case 1:
              this.payPhoto = value;
              break;
          }
          break;
        }
        case 232: {
          this.localAlbumImportedVideo = input.readBool();
          break;
        }
        // Tag 242 is field 30 with length-delimited wire type (30 * 8 + 2).
        case 242: {
          this.wishWord = input.readString();
          break;
        }
      }
    }
  }

  /**
   * Parses a complete byte array into a new instance; bad input throws
   * InvalidProtocolBufferNanoException.
   */
  public static PhotoVideoInfo$VideoInfo parseFrom(byte[] data)
      throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    return com.google.protobuf.nano.MessageNano.mergeFrom(new PhotoVideoInfo$VideoInfo(), data);
  }

  /**
   * Reads from the stream's current position until readTag returns 0 or an end-group tag is met.
   */
  public static PhotoVideoInfo$VideoInfo parseFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new PhotoVideoInfo$VideoInfo().mergeFrom(input);
  }
}

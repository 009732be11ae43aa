/*
 * Holds the recording data in one message that collects the other types shown. It has scalar
 * flags, counts, bitrates, a frame rate and beauty settings, an optional PhotoRecord$SystemInfo
 * and PhotoMusic.Music, and seven repeated lists. The lists hold motion samples, speed parts,
 * record parts, magic emoji, filters, makeup and timing stops. writeTo emits fields 1 to 26 in
 * number order, skipping defaults, nulls and null list elements. computeSerializedSize repeats
 * exactly those tests, so the two agree byte for byte. mergeFrom appends to lists, merges into
 * existing nested messages, overwrites scalars, and keeps camera and beautyType only when the
 * value is 0, 1 or 2.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

@SuppressWarnings("all")
public final class PhotoRecord$Record  extends MessageNano   {
    static private volatile PhotoRecord$Record[] _emptyArray;
    /**
     * Zero-length array shared by all callers; it can serve as a default wherever a Record list is
     * expected.
     */
    static public PhotoRecord$Record[] emptyArray() {
        // Lazily initializes the empty array
        if(_emptyArray==null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                if(_emptyArray==null) {
                    _emptyArray=new PhotoRecord$Record[0];
                }
            }
        } 
        return _emptyArray;
    }
  /**
   * Takes PhotoRecord$Camera values. writeTo sends any int, but mergeFrom keeps only 0, 1 or 2.
   */
  public int camera;
  public boolean openLight;
  public int segmentCount;
  public int discardedSegmentCount;
  public float cameraFocus;
  public String recorderName;
  public int hardwareBitrate;
  public int softwareBitrate;
  public double realFps;
  /**
   * Null until set or parsed; when present it is written as field 10 even if all its values are
   * defaults.
   */
  public PhotoRecord$SystemInfo systemInfo;
  public boolean beatsEnabled;
  public double proportionFaceDetected;
  public boolean recordBeautyEnabled;
  public boolean magicHasMusic;
  /**
   * Reused across repeated field-15 entries when merging, in the same way as systemInfo.
   */
  public PhotoMusic.Music recordMusic;
  /**
   * Takes PhotoRecord$BeautyType values, with the same 0-to-2 filter on parse as camera.
   */
  public int beautyType;
  public String beautyConfig;
  /**
   * Each list starts as its element type's shared empty array, so an untouched Record writes none
   * of them. mergeFrom swaps in new arrays rather than writing into the shared ones.
   */
  public PhotoRecord$Motion[] motion;
  public PhotoRecord$SpeedPart[] speedPart;
  public PhotoRecord$RecordPart[] recordPart;
  public PhotoRecord$MagicEmoji[] magicEmoji;
  public PhotoRecord$RecordFilter[] recordFilter;
  public PhotoRecord$Makeup[] makeup;
  public PhotoRecord$TimingStop[] timingStop;
  public boolean earphoneEnabled;
  public boolean audioDriverEnabled;

  public PhotoRecord$Record() {
    super();
    clear();
  }

  public PhotoRecord$Record clear() {
    camera = 0;
    openLight = false;
    segmentCount = 0;
    discardedSegmentCount = 0;
    cameraFocus = 0.0F;
    recorderName = "";
    hardwareBitrate = 0;
    softwareBitrate = 0;
    realFps = 0.0D;
    systemInfo = null;
    beatsEnabled = false;
    proportionFaceDetected = 0.0D;
    recordBeautyEnabled = false;
    magicHasMusic = false;
    recordMusic = null;
    beautyType = 0;
    beautyConfig = "";
    motion = PhotoRecord$Motion.emptyArray();
    speedPart = PhotoRecord$SpeedPart.emptyArray();
    recordPart = PhotoRecord$RecordPart.emptyArray();
    magicEmoji = PhotoRecord$MagicEmoji.emptyArray();
    recordFilter = PhotoRecord$RecordFilter.emptyArray();
    makeup = PhotoRecord$Makeup.emptyArray();
    timingStop = PhotoRecord$TimingStop.emptyArray();
    earphoneEnabled = false;
    audioDriverEnabled = false;
    // -1 marks the cached size stale, so a Record reused after clear() does not report a length
    // from before the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    // 0 is both the default and a valid camera constant, so camera 0 looks the same on the wire as
    // a camera never set.
    if(this.camera!=0) {
      output.writeInt32(1,this.camera);
    }
    if(this.openLight!=false) {
      output.writeBool(2,this.openLight);
    }
    if(this.segmentCount!=0) {
      output.writeInt32(3,this.segmentCount);
    }
    if(this.discardedSegmentCount!=0) {
      output.writeInt32(4,this.discardedSegmentCount);
    }
    // Bit comparison: -0.0F is written while 0.0F is skipped.
    if(Float.floatToIntBits(this.cameraFocus)!=Float.floatToIntBits(0.0F)) {
      output.writeFloat(5,this.cameraFocus);
    }
    // recorderName and beautyConfig must be non-null, since equals is called on them.
    if(!this.recorderName.equals("")) {
      output.writeString(6,this.recorderName);
    }
    if(this.hardwareBitrate!=0) {
      output.writeInt32(7,this.hardwareBitrate);
    }
    if(this.softwareBitrate!=0) {
      output.writeInt32(8,this.softwareBitrate);
    }
    if(Double.doubleToLongBits(this.realFps)!=Double.doubleToLongBits(0.0D)) {
      output.writeDouble(9,this.realFps);
    }
    // Null sub-messages are skipped. A non-null one is written as tag, length and body even when
    // its body is empty.
    if(this.systemInfo!=null) {
      output.writeMessage(10,this.systemInfo);
    }
    if(this.beatsEnabled!=false) {
      output.writeBool(11,this.beatsEnabled);
    }
    if(Double.doubleToLongBits(this.proportionFaceDetected)!=Double.doubleToLongBits(0.0D)) {
      output.writeDouble(12,this.proportionFaceDetected);
    }
    if(this.recordBeautyEnabled!=false) {
      output.writeBool(13,this.recordBeautyEnabled);
    }
    if(this.magicHasMusic!=false) {
      output.writeBool(14,this.magicHasMusic);
    }
    if(this.recordMusic!=null) {
      output.writeMessage(15,this.recordMusic);
    }
    if(this.beautyType!=0) {
      output.writeInt32(16,this.beautyType);
    }
    if(!this.beautyConfig.equals("")) {
      output.writeString(17,this.beautyConfig);
    }
    // Each element becomes its own field-18 entry. With motion = {a, null, b}, two entries are
    // written and the null is dropped, so a parsed copy holds {a, b}.
    if(this.motion!=null && this.motion.length>0) {
      for(int i=0; i<this.motion.length; ++i) {
        PhotoRecord$Motion element=this.motion[i];
        if(element!=null) {
          output.writeMessage(18,element);
        }
      }
    }
    // The remaining lists follow the same pattern with fields 19 to 24, written in field order so
    // a parser meets them in ascending number.
    if(this.speedPart!=null && this.speedPart.length>0) {
      for(int i=0; i<this.speedPart.length; ++i) {
        PhotoRecord$SpeedPart element=this.speedPart[i];
        if(element!=null) {
          output.writeMessage(19,element);
        }
      }
    }
    if(this.recordPart!=null && this.recordPart.length>0) {
      for(int i=0; i<this.recordPart.length; ++i) {
        PhotoRecord$RecordPart element=this.recordPart[i];
        if(element!=null) {
          output.writeMessage(20,element);
        }
      }
    }
    if(this.magicEmoji!=null && this.magicEmoji.length>0) {
      for(int i=0; i<this.magicEmoji.length; ++i) {
        PhotoRecord$MagicEmoji element=this.magicEmoji[i];
        if(element!=null) {
          output.writeMessage(21,element);
        }
      }
    }
    if(this.recordFilter!=null && this.recordFilter.length>0) {
      for(int i=0; i<this.recordFilter.length; ++i) {
        PhotoRecord$RecordFilter element=this.recordFilter[i];
        if(element!=null) {
          output.writeMessage(22,element);
        }
      }
    }
    if(this.makeup!=null && this.makeup.length>0) {
      for(int i=0; i<this.makeup.length; ++i) {
        PhotoRecord$Makeup element=this.makeup[i];
        if(element!=null) {
          output.writeMessage(23,element);
        }
      }
    }
    if(this.timingStop!=null && this.timingStop.length>0) {
      for(int i=0; i<this.timingStop.length; ++i) {
        PhotoRecord$TimingStop element=this.timingStop[i];
        if(element!=null) {
          output.writeMessage(24,element);
        }
      }
    }
    // Fields 16 and above need two-byte tags, so a true earphoneEnabled costs 3 bytes.
    if(this.earphoneEnabled!=false) {
      output.writeBool(25,this.earphoneEnabled);
    }
    if(this.audioDriverEnabled!=false) {
      output.writeBool(26,this.audioDriverEnabled);
    }
    // MessageNano's own writeTo adds nothing here; unknown fields skipped by mergeFrom are not
    // retained.
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Must stay in step with writeTo, since every condition below mirrors one there. Nested sizes
    // come from computeMessageSize, which adds the tag and length prefix to the child's own size.
    int size=super.computeSerializedSize();
    if(this.camera!=0) {
      size+=CodedOutputByteBufferNano.computeInt32Size(1,this.camera);
    }
    if(this.openLight!=false) {
      size+=CodedOutputByteBufferNano.computeBoolSize(2,this.openLight);
    }
    if(this.segmentCount!=0) {
      size+=CodedOutputByteBufferNano.computeInt32Size(3,this.segmentCount);
    }
    if(this.discardedSegmentCount!=0) {
      size+=CodedOutputByteBufferNano.computeInt32Size(4,this.discardedSegmentCount);
    }
    if(Float.floatToIntBits(this.cameraFocus)!=Float.floatToIntBits(0.0F)) {
      size+=CodedOutputByteBufferNano.computeFloatSize(5,this.cameraFocus);
    }
    if(!this.recorderName.equals("")) {
      size+=CodedOutputByteBufferNano.computeStringSize(6,this.recorderName);
    }
    if(this.hardwareBitrate!=0) {
      size+=CodedOutputByteBufferNano.computeInt32Size(7,this.hardwareBitrate);
    }
    if(this.softwareBitrate!=0) {
      size+=CodedOutputByteBufferNano.computeInt32Size(8,this.softwareBitrate);
    }
    if(Double.doubleToLongBits(this.realFps)!=Double.doubleToLongBits(0.0D)) {
      size+=CodedOutputByteBufferNano.computeDoubleSize(9,this.realFps);
    }
    if(this.systemInfo!=null) {
      size+=CodedOutputByteBufferNano.computeMessageSize(10,this.systemInfo);
    }
    if(this.beatsEnabled!=false) {
      size+=CodedOutputByteBufferNano.computeBoolSize(11,this.beatsEnabled);
    }
    if(Double.doubleToLongBits(this.proportionFaceDetected)!=Double.doubleToLongBits(0.0D)) {
      size+=CodedOutputByteBufferNano.computeDoubleSize(12,this.proportionFaceDetected);
    }
    if(this.recordBeautyEnabled!=false) {
      size+=CodedOutputByteBufferNano.computeBoolSize(13,this.recordBeautyEnabled);
    }
    if(this.magicHasMusic!=false) {
      size+=CodedOutputByteBufferNano.computeBoolSize(14,this.magicHasMusic);
    }
    if(this.recordMusic!=null) {
      size+=CodedOutputByteBufferNano.computeMessageSize(15,this.recordMusic);
    }
    // Field 16's tag, 128, needs two bytes, so beautyType = 2 adds 3 bytes.
    if(this.beautyType!=0) {
      size+=CodedOutputByteBufferNano.computeInt32Size(16,this.beautyType);
    }
    if(!this.beautyConfig.equals("")) {
      size+=CodedOutputByteBufferNano.computeStringSize(17,this.beautyConfig);
    }
    // Every non-null element adds its full entry size, so a list of three motion samples each
    // holding one double adds 3 × (1 + 1 + 9) = 33 bytes.
    if(this.motion!=null && this.motion.length>0) {
      for(int i=0; i<this.motion.length; ++i) {
        PhotoRecord$Motion element=this.motion[i];
        if(element!=null) {
          size+=CodedOutputByteBufferNano.computeMessageSize(18,element);
        }
      }
    }
    if(this.speedPart!=null && this.speedPart.length>0) {
      for(int i=0; i<this.speedPart.length; ++i) {
        PhotoRecord$SpeedPart element=this.speedPart[i];
        if(element!=null) {
          size+=CodedOutputByteBufferNano.computeMessageSize(19,element);
        }
      }
    }
    if(this.recordPart!=null && this.recordPart.length>0) {
      for(int i=0; i<this.recordPart.length; ++i) {
        PhotoRecord$RecordPart element=this.recordPart[i];
        if(element!=null) {
          size+=CodedOutputByteBufferNano.computeMessageSize(20,element);
        }
      }
    }
    if(this.magicEmoji!=null && this.magicEmoji.length>0) {
      for(int i=0; i<this.magicEmoji.length; ++i) {
        PhotoRecord$MagicEmoji element=this.magicEmoji[i];
        if(element!=null) {
          size+=CodedOutputByteBufferNano.computeMessageSize(21,element);
        }
      }
    }
    if(this.recordFilter!=null && this.recordFilter.length>0) {
      for(int i=0; i<this.recordFilter.length; ++i) {
        PhotoRecord$RecordFilter element=this.recordFilter[i];
        if(element!=null) {
          size+=CodedOutputByteBufferNano.computeMessageSize(22,element);
        }
      }
    }
    if(this.makeup!=null && this.makeup.length>0) {
      for(int i=0; i<this.makeup.length; ++i) {
        PhotoRecord$Makeup element=this.makeup[i];
        if(element!=null) {
          size+=CodedOutputByteBufferNano.computeMessageSize(23,element);
        }
      }
    }
    if(this.timingStop!=null && this.timingStop.length>0) {
      for(int i=0; i<this.timingStop.length; ++i) {
        PhotoRecord$TimingStop element=this.timingStop[i];
        if(element!=null) {
          size+=CodedOutputByteBufferNano.computeMessageSize(24,element);
        }
      }
    }
    if(this.earphoneEnabled!=false) {
      size+=CodedOutputByteBufferNano.computeBoolSize(25,this.earphoneEnabled);
    }
    if(this.audioDriverEnabled!=false) {
      size+=CodedOutputByteBufferNano.computeBoolSize(26,this.audioDriverEnabled);
    }
    return size;
  }

  @Override
  public PhotoRecord$Record mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    for (;;) {
      // readTag returns 0 at end of input, ending the loop through case 0.
      int tag=input.readTag();
      switch (tag) {
        case 0: {
          return this;
        }
        default: {
          // Skips unrecognised tags. A false result, as for an end-group tag, returns early with
          // the fields read so far.
          if(!WireFormatNano.parseUnknownField(input,tag)) {
            return this;
          }
          break;
        }

        // Tag 8 = field 1 as a varint. Values outside 0 to 2 are read and dropped, leaving camera
        // as it was; for example, 5 on the wire leaves a fresh record at 0.
        case 8: {
          int value=input.readInt32();
          switch(value) {
            default: {
              break;
            }

            case 0: case 1: case 2: {
              this.camera=value;
              break;
            }
          }
          break;
        }

        case 16: {
          this.openLight=input.readBool();
          break;
        }

        case 24: {
          this.segmentCount=input.readInt32();
          break;
        }

        case 32: {
          this.discardedSegmentCount=input.readInt32();
          break;
        }

        // Tag 45 = 5 << 3 | 5, a fixed 32-bit float.
        case 45: {
          this.cameraFocus=input.readFloat();
          break;
        }

        case 50: {
          this.recorderName=input.readString();
          break;
        }

        case 56: {
          this.hardwareBitrate=input.readInt32();
          break;
        }

        case 64: {
          this.softwareBitrate=input.readInt32();
          break;
        }

        // Tag 73 = 9 << 3 | 1, a fixed 64-bit double.
        case 73: {
          this.realFps=input.readDouble();
          break;
        }

        // Tag 82 = 10 << 3 | 2. Reusing the existing PhotoRecord$SystemInfo merges the fields of
        // repeated entries rather than replacing the object.
        case 82: {
          if(this.systemInfo==null) {
            this.systemInfo=new PhotoRecord$SystemInfo();
          }
          input.readMessage(this.systemInfo);
          break;
        }

        case 88: {
          this.beatsEnabled=input.readBool();
          break;
        }

        case 97: {
          this.proportionFaceDetected=input.readDouble();
          break;
        }

        case 104: {
          this.recordBeautyEnabled=input.readBool();
          break;
        }

        case 112: {
          this.magicHasMusic=input.readBool();
          break;
        }

        // Tag 122 = 15 << 3 | 2, merged into any existing PhotoMusic.Music instance.
        case 122: {
          if(this.recordMusic==null) {
            this.recordMusic=new PhotoMusic.Music();
          }
          input.readMessage(this.recordMusic);
          break;
        }

        // Tag 128 = 16 << 3 | 0, the first two-byte tag. Only 0, 1 or 2 are stored, as for camera.
        case 128: {
          int value=input.readInt32();
          switch(value) {
            default: {
              break;
            }

            case 0: case 1: case 2: {
              this.beautyType=value;
              break;
            }
          }
          break;
        }

        case 138: {
          this.beautyConfig=input.readString();
          break;
        }

        // Tag 146 = 18 << 3 | 2. The library counts the run of consecutive field-18 entries
        // starting here, so the array grows once per run; a later run in the same input appends
        // again.
        case 146: {
          final int _repeatNum=WireFormatNano.getRepeatedFieldArrayLength(input, 146);

          // Old entries are kept: with 3 samples already held and a run of 2, the new array has 5
          // slots.
          int _arrayLen=this.motion==null?0:this.motion.length;

          final PhotoRecord$Motion _repeatedField[]=new PhotoRecord$Motion[_arrayLen+_repeatNum];

          if(_arrayLen!=0) {
            System.arraycopy(this.motion,0,_repeatedField,0,_arrayLen);
          }

          // Fills all slots but the last, consuming the repeated tag after each message so the
          // next readMessage starts at its length prefix.
          for(;_arrayLen!=_repeatedField.length-1; ++_arrayLen) {
            _repeatedField[_arrayLen]=new PhotoRecord$Motion();
            input.readMessage(_repeatedField[_arrayLen]);
            input.readTag();
          }
          // The final element is read without a following readTag, leaving the next tag for the
          // outer loop.
          _repeatedField[_arrayLen]=new PhotoRecord$Motion();
          input.readMessage(_repeatedField[_arrayLen]);
          this.motion=_repeatedField;
          break;
        }

        // Same append-merge for field 19 (tag 154 = 19 << 3 | 2).
        case 154: {
          final int _repeatNum=WireFormatNano.getRepeatedFieldArrayLength(input, 154);

          int _arrayLen=this.speedPart==null?0:this.speedPart.length;

          final PhotoRecord$SpeedPart _repeatedField[]=new PhotoRecord$SpeedPart[_arrayLen+_repeatNum];

          if(_arrayLen!=0) {
            System.arraycopy(this.speedPart,0,_repeatedField,0,_arrayLen);
          }

          for(;_arrayLen!=_repeatedField.length-1; ++_arrayLen) {
            _repeatedField[_arrayLen]=new PhotoRecord$SpeedPart();
            input.readMessage(_repeatedField[_arrayLen]);
            input.readTag();
          }
          _repeatedField[_arrayLen]=new PhotoRecord$SpeedPart();
          input.readMessage(_repeatedField[_arrayLen]);
          this.speedPart=_repeatedField;
          break;
        }

        // Same append-merge for field 20 (tag 162).
        case 162: {
          final int _repeatNum=WireFormatNano.getRepeatedFieldArrayLength(input, 162);

          int _arrayLen=this.recordPart==null?0:this.recordPart.length;

          final PhotoRecord$RecordPart _repeatedField[]=new PhotoRecord$RecordPart[_arrayLen+_repeatNum];

          if(_arrayLen!=0) {
            System.arraycopy(this.recordPart,0,_repeatedField,0,_arrayLen);
          }

          for(;_arrayLen!=_repeatedField.length-1; ++_arrayLen) {
            _repeatedField[_arrayLen]=new PhotoRecord$RecordPart();
            input.readMessage(_repeatedField[_arrayLen]);
            input.readTag();
          }
          _repeatedField[_arrayLen]=new PhotoRecord$RecordPart();
          input.readMessage(_repeatedField[_arrayLen]);
          this.recordPart=_repeatedField;
          break;
        }

        // Same append-merge for field 21 (tag 170). Each new PhotoRecord$MagicEmoji starts
        // cleared, so its swapInfo stays null unless the entry carries field 12.
        case 170: {
          final int _repeatNum=WireFormatNano.getRepeatedFieldArrayLength(input, 170);

          int _arrayLen=this.magicEmoji==null?0:this.magicEmoji.length;

          final PhotoRecord$MagicEmoji _repeatedField[]=new PhotoRecord$MagicEmoji[_arrayLen+_repeatNum];

          if(_arrayLen!=0) {
            System.arraycopy(this.magicEmoji,0,_repeatedField,0,_arrayLen);
          }

          for(;_arrayLen!=_repeatedField.length-1; ++_arrayLen) {
            _repeatedField[_arrayLen]=new PhotoRecord$MagicEmoji();
            input.readMessage(_repeatedField[_arrayLen]);
            input.readTag();
          }
          _repeatedField[_arrayLen]=new PhotoRecord$MagicEmoji();
          input.readMessage(_repeatedField[_arrayLen]);
          this.magicEmoji=_repeatedField;
          break;
        }

        // Same append-merge for field 22 (tag 178).
        case 178: {
          final int _repeatNum=WireFormatNano.getRepeatedFieldArrayLength(input, 178);

          int _arrayLen=this.recordFilter==null?0:this.recordFilter.length;

          final PhotoRecord$RecordFilter _repeatedField[]=new PhotoRecord$RecordFilter[_arrayLen+_repeatNum];

          if(_arrayLen!=0) {
            System.arraycopy(this.recordFilter,0,_repeatedField,0,_arrayLen);
          }

          for(;_arrayLen!=_repeatedField.length-1; ++_arrayLen) {
            _repeatedField[_arrayLen]=new PhotoRecord$RecordFilter();
            input.readMessage(_repeatedField[_arrayLen]);
            input.readTag();
          }
          _repeatedField[_arrayLen]=new PhotoRecord$RecordFilter();
          input.readMessage(_repeatedField[_arrayLen]);
          this.recordFilter=_repeatedField;
          break;
        }

        // Same append-merge for field 23 (tag 186). Each PhotoRecord$Makeup then runs its own
        // nested append for its parts.
        case 186: {
          final int _repeatNum=WireFormatNano.getRepeatedFieldArrayLength(input, 186);

          int _arrayLen=this.makeup==null?0:this.makeup.length;

          final PhotoRecord$Makeup _repeatedField[]=new PhotoRecord$Makeup[_arrayLen+_repeatNum];

          if(_arrayLen!=0) {
            System.arraycopy(this.makeup,0,_repeatedField,0,_arrayLen);
          }

          for(;_arrayLen!=_repeatedField.length-1; ++_arrayLen) {
            _repeatedField[_arrayLen]=new PhotoRecord$Makeup();
            input.readMessage(_repeatedField[_arrayLen]);
            input.readTag();
          }
          _repeatedField[_arrayLen]=new PhotoRecord$Makeup();
          input.readMessage(_repeatedField[_arrayLen]);
          this.makeup=_repeatedField;
          break;
        }

        // Same append-merge for field 24 (tag 194).
        case 194: {
          final int _repeatNum=WireFormatNano.getRepeatedFieldArrayLength(input, 194);

          int _arrayLen=this.timingStop==null?0:this.timingStop.length;

          final PhotoRecord$TimingStop _repeatedField[]=new PhotoRecord$TimingStop[_arrayLen+_repeatNum];

          if(_arrayLen!=0) {
            System.arraycopy(this.timingStop,0,_repeatedField,0,_arrayLen);
          }

          for(;_arrayLen!=_repeatedField.length-1; ++_arrayLen) {
            _repeatedField[_arrayLen]=new PhotoRecord$TimingStop();
            input.readMessage(_repeatedField[_arrayLen]);
            input.readTag();
          }
          _repeatedField[_arrayLen]=new PhotoRecord$TimingStop();
          input.readMessage(_repeatedField[_arrayLen]);
          this.timingStop=_repeatedField;
          break;
        }

        // Tag 200 = 25 << 3 | 0; tag 208 below is field 26.
        case 200: {
          this.earphoneEnabled=input.readBool();
          break;
        }

        case 208: {
          this.audioDriverEnabled=input.readBool();
          break;
        }
      }
    }
  }

  /**
   * Parses a whole byte array into a new Record; malformed data raises
   * InvalidProtocolBufferNanoException.
   */
  static public PhotoRecord$Record parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new PhotoRecord$Record(),data);
  }

  /**
   * Reads until the stream ends or an end-group tag, so the caller must bound the input if other
   * data follows.
   */
  static public PhotoRecord$Record parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    return new PhotoRecord$Record().mergeFrom(input);
  }
}

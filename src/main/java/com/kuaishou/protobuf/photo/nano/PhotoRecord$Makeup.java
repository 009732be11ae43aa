/*
 * Groups a suite id with a repeated list of PhotoRecord$Makeup$Part entries, and is itself
 * repeated field 23 of PhotoRecord$Record. clear() points part at the shared empty array rather
 * than null, so readers can loop over it without a null check. writeTo emits each non-null part as
 * its own length-prefixed field-2 entry. mergeFrom appends each run of consecutive field-2 entries
 * to the existing array instead of replacing it.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

@SuppressWarnings("all")
public final class PhotoRecord$Makeup  extends MessageNano   {
    static private volatile PhotoRecord$Makeup[] _emptyArray;
    static public PhotoRecord$Makeup[] emptyArray() {
        // Lazily initializes the empty array
        if(_emptyArray==null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                if(_emptyArray==null) {
                    _emptyArray=new PhotoRecord$Makeup[0];
                }
            }
        } 
        return _emptyArray;
    }
  public String suiteId;
  /**
   * May be null or hold null elements. writeTo and computeSerializedSize both skip those, so they
   * vanish on a round trip.
   */
  public PhotoRecord$Makeup$Part[] part;

  public PhotoRecord$Makeup() {
    super();
    clear();
  }

  public PhotoRecord$Makeup clear() {
    suiteId = "";
    part = PhotoRecord$Makeup$Part.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    // suiteId must be non-null, since equals is called on it.
    if(!this.suiteId.equals("")) {
      output.writeString(1,this.suiteId);
    }
    // Example: part = {a, null, b} writes two field-2 entries, so a parsed copy holds {a, b}.
    if(this.part!=null && this.part.length>0) {
      for(int i=0; i<this.part.length; ++i) {
        PhotoRecord$Makeup$Part element=this.part[i];
        if(element!=null) {
          output.writeMessage(2,element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size=super.computeSerializedSize();
    if(!this.suiteId.equals("")) {
      size+=CodedOutputByteBufferNano.computeStringSize(1,this.suiteId);
    }
    // Each counted part adds computeMessageSize, which includes the tag, the length varint and the
    // part's own size.
    if(this.part!=null && this.part.length>0) {
      for(int i=0; i<this.part.length; ++i) {
        PhotoRecord$Makeup$Part element=this.part[i];
        if(element!=null) {
          size+=CodedOutputByteBufferNano.computeMessageSize(2,element);
        }
      }
    }
    return size;
  }

  @Override
  public PhotoRecord$Makeup mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    for (;;) {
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

        case 10: {
          this.suiteId=input.readString();
          break;
        }

        case 18: {
          // The library counts how many consecutive field-2 entries follow, starting with this
          // one, without consuming them, so the new array can be sized once.
          final int _repeatNum=WireFormatNano.getRepeatedFieldArrayLength(input, 18);

          // Merging appends. With 2 parts already held and a run of 3, the new array has 5 slots
          // and slots 0 and 1 keep the old parts.
          int _arrayLen=this.part==null?0:this.part.length;

          final PhotoRecord$Makeup$Part _repeatedField[]=new PhotoRecord$Makeup$Part[_arrayLen+_repeatNum];

          if(_arrayLen!=0) {
            System.arraycopy(this.part,0,_repeatedField,0,_arrayLen);
          }

          // Fills every slot but the last, reading one part and then the repeated tag that
          // introduces the next. In the 2 + 3 example, slots 2 and 3 are filled here.
          for(;_arrayLen!=_repeatedField.length-1; ++_arrayLen) {
            _repeatedField[_arrayLen]=new PhotoRecord$Makeup$Part();
            input.readMessage(_repeatedField[_arrayLen]);
            input.readTag();
          }
          // The last part is read without consuming a tag, so the outer loop's readTag sees
          // whatever field follows the run.
          _repeatedField[_arrayLen]=new PhotoRecord$Makeup$Part();
          input.readMessage(_repeatedField[_arrayLen]);
          this.part=_repeatedField;
          break;
        }
      }
    }
  }

  static public PhotoRecord$Makeup parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new PhotoRecord$Makeup(),data);
  }

  static public PhotoRecord$Makeup parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    return new PhotoRecord$Makeup().mergeFrom(input);
  }
}

/*
 * Holds one search result item as a type code plus a string id, and converts it to and from
 * protobuf wire format. Both fields are omitted on write when at their defaults (0 and the empty
 * string), and computeSerializedSize applies the same tests so the sizes match. mergeFrom keeps
 * only the type codes defined in SearchItemType and skips unknown fields.
 */
package com.kuaishou.protobuf.search.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SearchClientLogProto$SearchItem extends MessageNano  {
    /**
     * Zero-length array shared as the default for item arrays in other messages, such as
     * SearchRealShowLog.item.
     */
    private static volatile SearchClientLogProto$SearchItem[] _emptyArray;
    public int type;

    public String stringId;
  public static SearchClientLogProto$SearchItem[] emptyArray() {
	// Lazily initializes the empty array
	if (_emptyArray == null) {
	  synchronized (
		  InternalNano.LAZY_INIT_LOCK) {
		if (_emptyArray == null) {
		  _emptyArray = new SearchClientLogProto$SearchItem[0];
		}
	  }
	}
	return _emptyArray;
  }

  public SearchClientLogProto$SearchItem() {
	clear();
  }

  public SearchClientLogProto$SearchItem clear() {
	type = 0;
	stringId = "";
	cachedSize = -1;
	return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
	  throws IOException {
	// Type 0 is UNKNOWN_SEARCH_ITEM, the default, and is not written; a reader therefore gets back
	// the 0 that clear() sets.
	if (this.type != 0) {
	  output.writeInt32(1, this.type);
	}
	if (!this.stringId.equals("")) {
	  output.writeString(2, this.stringId);
	}
	super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
	int size = super.computeSerializedSize();
	if (this.type != 0) {
	  size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
	}
	if (!this.stringId.equals("")) {
	  size += CodedOutputByteBufferNano.computeStringSize(2, this.stringId);
	}
	return size;
  }

  @Override
  public SearchClientLogProto$SearchItem mergeFrom(
	  CodedInputByteBufferNano input)
	  throws IOException {
	while (true) {
	  int tag = input.readTag();
	  switch (tag) {
		case 0:
		  return this;
		default: {
		  if (!WireFormatNano.parseUnknownField(input, tag)) {
			return this;
		  }
		  break;
		}
		// Tag 8 is field 1 as a varint: (1 << 3) | 0 = 8. Codes 0 through 7 are stored.
		case 8: {
		  int value = input.readInt32();
		  switch (value) {
			case SearchClientLogProto$SearchItemType.UNKNOWN_SEARCH_ITEM:
			case SearchClientLogProto$SearchItemType.USER:
			case SearchClientLogProto$SearchItemType.TEXT_TAG:
			case SearchClientLogProto$SearchItemType.MMU_TAG:
			case SearchClientLogProto$SearchItemType.MUSIC:
			case SearchClientLogProto$SearchItemType.PHOTO:
			case SearchClientLogProto$SearchItemType.LIVE_STREAM:
			case SearchClientLogProto$SearchItemType.MUSIC_ARTIST:
			  this.type = value;
			  break;
			// For a code such as 9, continue restarts the read loop without assigning anything, so
			// type keeps its earlier value.
			default:
			  continue;
		  }
		  break;
		}
		// Tag 18 is field 2, length-delimited. A repeated occurrence overwrites the earlier id.
		case 18: {
		  this.stringId = input.readString();
		  break;
		}
	  }
	}
  }

  public static  SearchClientLogProto$SearchItem parseFrom(byte[] data)
	  throws InvalidProtocolBufferNanoException {
	return MessageNano.mergeFrom(new SearchClientLogProto$SearchItem(), data);
  }

  public static  SearchClientLogProto$SearchItem parseFrom(CodedInputByteBufferNano input)
	  throws IOException {
	return new  SearchClientLogProto$SearchItem().mergeFrom(input);
  }

}

/*
 * Records the search items shown in one session: a session id plus a repeated list of SearchItem
 * messages, encoded as protobuf fields 1 and 2. writeTo and computeSerializedSize walk the list
 * with the same null checks so the sizes agree. mergeFrom appends newly read items to whatever
 * list is already present.
 */
package com.kuaishou.protobuf.search.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SearchClientLogProto$SearchRealShowLog extends MessageNano  {
	private static volatile SearchClientLogProto$SearchRealShowLog[] _emptyArray;
	public String sessionId;
	// search items
	public SearchClientLogProto$SearchItem[] item;

	public static SearchClientLogProto$SearchRealShowLog[] emptyArray() {
		// Lazily initializes the empty array
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new SearchClientLogProto$SearchRealShowLog[0];
				}
			}
		}
		return _emptyArray;
	}

	public SearchClientLogProto$SearchRealShowLog() {
		clear();
	}

	public SearchClientLogProto$SearchRealShowLog clear() {
		sessionId = "";
		// The default list is the shared zero-length array from SearchItem, so a fresh message has
		// no items and writes no field 2.
		item = SearchClientLogProto$SearchItem.emptyArray();
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output)
			throws IOException {
		if (!this.sessionId.equals("")) {
			output.writeString(1, this.sessionId);
		}
		// Each non-null element becomes its own field 2 entry; null slots are skipped, not written
		// as empty messages.
		if (this.item != null && this.item.length > 0) {
			for (int i = 0; i < this.item.length; i++) {
				SearchClientLogProto$SearchItem element = this.item[i];
				if (element != null) {
					output.writeMessage(2, element);
				}
			}
		}
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		if (!this.sessionId.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(1, this.sessionId);
		}
		if (this.item != null && this.item.length > 0) {
			for (int i = 0; i < this.item.length; i++) {
				SearchClientLogProto$SearchItem element = this.item[i];
				if (element != null) {
					size += CodedOutputByteBufferNano.computeMessageSize(2, element);
				}
			}
		}
		return size;
	}

	@Override
	public SearchClientLogProto$SearchRealShowLog mergeFrom(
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
				case 10: {
					this.sessionId = input.readString();
					break;
				}
				// Tag 18 is field 2, length-delimited, and a run of consecutive entries is read in
				// one pass. Example: with 1 item held and a run of 2, newArray has length 3; slot
				// 1 is read and readTag consumes the next tag, then slot 2 is read last.
				case 18: {
					int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
					// Existing items are copied into the front of the new array, so repeated
					// merges accumulate items.
					int i = this.item == null ? 0 : this.item.length;
					SearchClientLogProto$SearchItem[] newArray = new SearchClientLogProto$SearchItem[i + arrayLength];
					if (i != 0) {
						System.arraycopy(this.item, 0, newArray, 0, i);
					}
					for (; i < newArray.length - 1; i++) {
						newArray[i] = new SearchClientLogProto$SearchItem();
						input.readMessage(newArray[i]);
						input.readTag();
					}
					newArray[i] = new SearchClientLogProto$SearchItem();
					input.readMessage(newArray[i]);
					this.item = newArray;
					break;
				}
			}
		}
	}

	public static SearchClientLogProto$SearchRealShowLog parseFrom(byte[] data)
			throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(new SearchClientLogProto$SearchRealShowLog(), data);
	}

	public static SearchClientLogProto$SearchRealShowLog parseFrom(
			CodedInputByteBufferNano input)
			throws IOException {
		return new SearchClientLogProto$SearchRealShowLog().mergeFrom(input);
	}
}

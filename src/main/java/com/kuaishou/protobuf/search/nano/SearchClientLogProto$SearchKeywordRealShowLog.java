/*
 * Records the keywords shown in one search session: a session id, the page code the search came
 * from, and a repeated list of SearchKeywordItem messages, with protobuf encoding for all three.
 * writeTo writes each non-null list element as its own field 3 entry, and computeSerializedSize
 * counts the same elements. mergeFrom appends list entries rather than replacing them, growing the
 * array in one step for each run of consecutive field 3 tags.
 */
package com.kuaishou.protobuf.search.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SearchClientLogProto$SearchKeywordRealShowLog extends MessageNano  {
	private static volatile SearchClientLogProto$SearchKeywordRealShowLog[] _emptyArray;
	public String sessionId;
	public int fromPage;
	/**
	 * Starts as the shared zero-length array after clear(). Parsing builds a new array instead of
	 * changing the one held.
	 */
	public SearchClientLogProto$SearchKeywordItem[] keywordItem;

	public static SearchClientLogProto$SearchKeywordRealShowLog[] emptyArray() {
		// Lazily initializes the empty array
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new SearchClientLogProto$SearchKeywordRealShowLog[0];
				}
			}
		}
		return _emptyArray;
	}

	public SearchClientLogProto$SearchKeywordRealShowLog() {
		clear();
	}

	public SearchClientLogProto$SearchKeywordRealShowLog clear() {
		sessionId = "";
		fromPage = 0;
		keywordItem = SearchClientLogProto$SearchKeywordItem.emptyArray();
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output)
			throws IOException {
		if (!this.sessionId.equals("")) {
			output.writeString(1, this.sessionId);
		}
		if (this.fromPage != 0) {
			output.writeInt32(2, this.fromPage);
		}
		// Null elements are skipped, so an array of length 3 with one null slot writes two
		// entries.
		if (this.keywordItem != null && this.keywordItem.length > 0) {
			for (int i = 0; i < this.keywordItem.length; i++) {
				SearchClientLogProto$SearchKeywordItem element = this.keywordItem[i];
				if (element != null) {
					output.writeMessage(3, element);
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
		if (this.fromPage != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(2, this.fromPage);
		}
		// Applies writeTo's null and length checks element by element, so the count covers exactly
		// the entries written.
		if (this.keywordItem != null && this.keywordItem.length > 0) {
			for (int i = 0; i < this.keywordItem.length; i++) {
				SearchClientLogProto$SearchKeywordItem element = this.keywordItem[i];
				if (element != null) {
					size += CodedOutputByteBufferNano.computeMessageSize(3, element);
				}
			}
		}
		return size;
	}

	@Override
	public SearchClientLogProto$SearchKeywordRealShowLog mergeFrom(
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
				// Tag 16 is field 2 as a varint. Only codes 0 to 5 from SearchFromPage are stored;
				// any other code restarts the loop and is dropped.
				case 16: {
					int value = input.readInt32();
					switch (value) {
						case SearchClientLogProto$SearchFromPage.UNKNOWN_PAGE:
						case SearchClientLogProto$SearchFromPage.USER_INPUT:
						case SearchClientLogProto$SearchFromPage.SUGGESTION:
						case SearchClientLogProto$SearchFromPage.CORRECTION:
						case SearchClientLogProto$SearchFromPage.HISTORY:
						case SearchClientLogProto$SearchFromPage.TRENDING:
							this.fromPage = value;
							break;
						default:
							continue;
					}
					break;
				}
				case 26: {
					// Counts how many field 3 entries follow back to back, starting with the
					// current one, and leaves the input where it was.
					int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
					int i = this.keywordItem == null ? 0 : this.keywordItem.length;
					// Example: with 2 items held and 3 consecutive entries, the new array has
					// length 5, and slots 2 to 4 are filled below.
					SearchClientLogProto$SearchKeywordItem[] newArray = new SearchClientLogProto$SearchKeywordItem[i + arrayLength];
					if (i != 0) {
						System.arraycopy(this.keywordItem, 0, newArray, 0, i);
					}
					// Every entry except the last is followed by readTag, which consumes the next
					// field 3 tag. The tag after the last entry is left for the outer loop's
					// readTag.
					for (; i < newArray.length - 1; i++) {
						newArray[i] = new SearchClientLogProto$SearchKeywordItem();
						input.readMessage(newArray[i]);
						input.readTag();
					}
					newArray[i] = new SearchClientLogProto$SearchKeywordItem();
					input.readMessage(newArray[i]);
					// The array is swapped in only after every entry in the run has been read.
					this.keywordItem = newArray;
					break;
				}
			}
		}
	}

	public static SearchClientLogProto$SearchKeywordRealShowLog parseFrom(byte[] data)
			throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(new SearchClientLogProto$SearchKeywordRealShowLog(), data);
	}

	public static SearchClientLogProto$SearchKeywordRealShowLog parseFrom(
			CodedInputByteBufferNano input)
			throws IOException {
		return new SearchClientLogProto$SearchKeywordRealShowLog().mergeFrom(input);
	}
}

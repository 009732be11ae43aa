/*
 * Holds a single keyword string and converts it to and from protobuf wire format as field 1. An
 * empty keyword counts as the default and is not written, so such a message adds no bytes for its
 * own fields. mergeFrom reads until the input ends, keeps the last keyword it sees and skips other
 * fields.
 */
package com.kuaishou.protobuf.search.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SearchClientLogProto$SearchKeywordItem extends MessageNano  {
	/**
	 * Zero-length array that SearchKeywordRealShowLog reuses as the default value of its
	 * keywordItem array.
	 */
	private static volatile SearchClientLogProto$SearchKeywordItem[] _emptyArray;
	public String keyword;

	public static SearchClientLogProto$SearchKeywordItem[] emptyArray() {
		// Lazily initializes the empty array
		if (_emptyArray == null) {
			synchronized (
					InternalNano.LAZY_INIT_LOCK) {
				// Rechecked under the shared lock so that only one array is ever stored.
				if (_emptyArray == null) {
					_emptyArray = new SearchClientLogProto$SearchKeywordItem[0];
				}
			}
		}
		return _emptyArray;
	}

	public SearchClientLogProto$SearchKeywordItem() {
		clear();
	}

	public SearchClientLogProto$SearchKeywordItem clear() {
		keyword = "";
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output)
			throws IOException {
		if (!this.keyword.equals("")) {
			output.writeString(1, this.keyword);
		}
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		// Uses the same empty-string test as writeTo, so the computed size equals the bytes
		// written.
		if (!this.keyword.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(1, this.keyword);
		}
		return size;
	}

	@Override
	public SearchClientLogProto$SearchKeywordItem mergeFrom(
			CodedInputByteBufferNano input)
			throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
				case 0:
					return this;
				default: {
					// parseUnknownField skips the unrecognized field. A false result, as for an
					// end-group tag, ends this message.
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}
				case 10: {
					this.keyword = input.readString();
					break;
				}
			}
		}
	}

	public static SearchClientLogProto$SearchKeywordItem parseFrom(byte[] data)
			throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(new SearchClientLogProto$SearchKeywordItem(), data);
	}

	public static SearchClientLogProto$SearchKeywordItem parseFrom(
			CodedInputByteBufferNano input)
			throws IOException {
		return new SearchClientLogProto$SearchKeywordItem().mergeFrom(input);
	}
}

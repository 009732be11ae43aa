/*
 * Holds one search action event, made of a session id string, an action code and an optional
 * nested item, and converts it to and from protobuf wire format through the nano runtime. writeTo
 * and computeSerializedSize skip a field at its default under the same tests, so the size the
 * runtime reserves matches the bytes written. mergeFrom reads tags until the input ends, and both
 * parseFrom overloads build a fresh instance and hand it to mergeFrom.
 */
package com.kuaishou.protobuf.search.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SearchClientLogProto$SearchActionLog extends MessageNano  {
    /**
     * Zero-length array created once, on first request, and then shared. It is volatile so that a
     * thread which sees it non-null also sees the finished array.
     */
    private static volatile SearchClientLogProto$SearchActionLog[] _emptyArray;
	public String sessionId;
	public int actionType;
	public SearchClientLogProto$SearchItem item;

	public static SearchClientLogProto$SearchActionLog[] emptyArray() {
		// Lazily initializes the empty array
		if (_emptyArray == null) {
			synchronized (
					InternalNano.LAZY_INIT_LOCK) {
				// The second check inside the lock stops two threads that both passed the first
				// check from each creating and storing an array.
				if (_emptyArray == null) {
					_emptyArray = new SearchClientLogProto$SearchActionLog[0];
				}
			}
		}
		return _emptyArray;
	}

	public SearchClientLogProto$SearchActionLog() {
		clear();
	}

	public SearchClientLogProto$SearchActionLog clear() {
		sessionId = "";
		actionType = 0;
		item = null;
		// -1 marks the serialized size as not yet computed, so a later size query recomputes it
		// after the reset.
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output)
			throws IOException {
		// An empty session id, a zero action code and a null item are the defaults and are left
		// off the wire, so decoding gives back the same values that clear() sets.
		if (!this.sessionId.equals("")) {
			output.writeString(1, this.sessionId);
		}
		if (this.actionType != 0) {
			output.writeInt32(2, this.actionType);
		}
		if (this.item != null) {
			output.writeMessage(3, this.item);
		}
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		if (!this.sessionId.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(1, this.sessionId);
		}
		if (this.actionType != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(2, this.actionType);
		}
		if (this.item != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(3, this.item);
		}
		return size;
	}

	@Override
	public SearchClientLogProto$SearchActionLog mergeFrom(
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
				// Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2 = 10.
				case 10: {
					this.sessionId = input.readString();
					break;
				}
				// Tag 16 is field 2 as a varint: (2 << 3) | 0 = 16. Only codes 0 through 9 from
				// SearchActionType are stored.
				case 16: {
					int value = input.readInt32();
					switch (value) {
						case SearchClientLogProto$SearchActionType.UNKNOWN_SEARCH_ACTION:
						case SearchClientLogProto$SearchActionType.CLICK:
						case SearchClientLogProto$SearchActionType.FOLLOW:
						case SearchClientLogProto$SearchActionType.LIKE:
						case SearchClientLogProto$SearchActionType.CLICK_USER_MORE:
						case SearchClientLogProto$SearchActionType.CLICK_USER_TAB:
						case SearchClientLogProto$SearchActionType.CLICK_TAG_MORE:
						case SearchClientLogProto$SearchActionType.CLICK_TAG_TAB:
						case SearchClientLogProto$SearchActionType.CLICK_COMBO_TAB:
						case SearchClientLogProto$SearchActionType.CLICK_FEED_TAB:
							this.actionType = value;
							break;
						// An unlisted code such as 12 reaches continue, which resumes the outer
						// while loop. The value is dropped and actionType keeps its previous
						// value.
						default:
							continue;
					}
					break;
				}
				case 26: {
					// A second occurrence of field 3 merges into the existing item rather than
					// replacing it.
					if (this.item == null) {
						this.item = new SearchClientLogProto$SearchItem();
					}
					input.readMessage(this.item);
					break;
				}
			}
		}
	}

	public static SearchClientLogProto$SearchActionLog parseFrom(byte[] data)
			throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(new SearchClientLogProto$SearchActionLog(), data);
	}

	public static SearchClientLogProto$SearchActionLog parseFrom(CodedInputByteBufferNano input)
			throws IOException {
		return new SearchClientLogProto$SearchActionLog().mergeFrom(input);
	}
}

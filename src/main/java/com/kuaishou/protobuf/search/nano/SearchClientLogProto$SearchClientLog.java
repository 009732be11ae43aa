/*
 * Carries at most one of three log payloads (a real-show log, an action log or a keyword real-show
 * log) as a protobuf oneof stored in log_. logCase_ names the set field as 1, 2 or 3, and 0 means
 * none is set. Each setter replaces whatever payload was held and rejects null, each getter
 * returns null unless its case is active, and clearLog empties the slot. writeTo and
 * computeSerializedSize emit only the active case as a nested message, and mergeFrom switches the
 * case to whichever oneof field appears last on the wire.
 */
package com.kuaishou.protobuf.search.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SearchClientLogProto$SearchClientLog extends MessageNano  {
	private static volatile SearchClientLogProto$SearchClientLog[] _emptyArray;
	/**
	 * <pre>
	 * view log
	 * </pre>
	 */
	public static final int REAL_SHOW_LOG_FIELD_NUMBER = 1;
	/**
	 * <pre>
	 * action log
	 * </pre>
	 */
	public static final int ACTION_LOG_FIELD_NUMBER = 2;
	/**
	 * <pre>
	 * keyword log
	 * </pre>
	 */
	public static final int KEYWORD_REAL_SHOW_LOG_FIELD_NUMBER = 3;
	// Actually a oneof
	private int logCase_ = 0;
	/**
	 * Payload of the active case, and null when logCase_ is 0. Its runtime type must match
	 * logCase_, because getters and writeTo cast it by the case number without checking.
	 */
	private java.lang.Object log_;

	public static SearchClientLogProto$SearchClientLog[] emptyArray() {
		// Lazily initializes the empty array
		if (_emptyArray == null) {
			synchronized (
					InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new SearchClientLogProto$SearchClientLog[0];
				}
			}
		}
		return _emptyArray;
	}

	/**
	 * Returns 0 when no payload is set, otherwise the field number of the one that is.
	 */
	public int getLogCase() {
		return this.logCase_;
	}

	/**
	 * Resets both the case and the payload, so neither the getters nor writeTo see the old
	 * payload.
	 */
	public SearchClientLogProto$SearchClientLog clearLog() {
		this.logCase_ = 0;
		this.log_ = null;
		return this;
	}

	public SearchClientLogProto$SearchClientLog() {
		clear();
	}

	/**
	 * <pre>
	 * view log
	 * </pre>
	 */
	public boolean hasRealShowLog() {
		return logCase_ == 1;
	}
	/**
	 * <pre>
	 * view log
	 * </pre>
	 */
	public SearchClientLogProto$SearchRealShowLog getRealShowLog() {
		if (logCase_ == 1) {
			return (SearchClientLogProto$SearchRealShowLog) log_;
		}
		return null;
	}
	/**
	 * <pre>
	 * view log
	 * </pre>
	 */
	public SearchClientLogProto$SearchClientLog setRealShowLog(SearchClientLogProto$SearchRealShowLog value) {
		// Null is rejected before the case changes, so a failed call leaves the previous payload
		// in place.
		if (value == null) {
			throw new NullPointerException();
		}
		// Setting case 1 discards any action or keyword payload held before, since all three cases
		// share log_.
		logCase_ = 1;
		log_ = value;
		return this;
	}

	/**
	 * <pre>
	 * action log
	 * </pre>
	 */
	public boolean hasActionLog() {
		return logCase_ == 2;
	}
	/**
	 * <pre>
	 * action log
	 * </pre>
	 */
	public SearchClientLogProto$SearchActionLog getActionLog() {
		if (logCase_ == 2) {
			return (SearchClientLogProto$SearchActionLog) log_;
		}
		return null;
	}
	/**
	 * <pre>
	 * action log
	 * </pre>
	 */
	public SearchClientLogProto$SearchClientLog setActionLog(SearchClientLogProto$SearchActionLog value) {
		if (value == null) {
			throw new NullPointerException();
		}
		logCase_ = 2;
		log_ = value;
		return this;
	}

	/**
	 * <pre>
	 * keyword log
	 * </pre>
	 */
	public boolean hasKeywordRealShowLog() {
		return logCase_ == 3;
	}
	/**
	 * <pre>
	 * keyword log
	 * </pre>
	 */
	public SearchClientLogProto$SearchKeywordRealShowLog getKeywordRealShowLog() {
		if (logCase_ == 3) {
			return (SearchClientLogProto$SearchKeywordRealShowLog) log_;
		}
		return null;
	}
	/**
	 * <pre>
	 * keyword log
	 * </pre>
	 */
	public SearchClientLogProto$SearchClientLog setKeywordRealShowLog(SearchClientLogProto$SearchKeywordRealShowLog value) {
		if (value == null) {
			throw new NullPointerException();
		}
		logCase_ = 3;
		log_ = value;
		return this;
	}

	public SearchClientLogProto$SearchClientLog clear() {
		clearLog();
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output)
			throws IOException {
		// The cases are tested in field order 1, 2, 3. Only one can match, so at most one nested
		// message is written.
		if (logCase_ == 1) {
			output.writeMessage(1, (MessageNano) log_);
		}
		if (logCase_ == 2) {
			output.writeMessage(2, (MessageNano) log_);
		}
		if (logCase_ == 3) {
			output.writeMessage(3, (MessageNano) log_);
		}
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		// These tests must match writeTo, because a parent writes the size computed here as this
		// message's length prefix.
		if (logCase_ == 1) {
			size += CodedOutputByteBufferNano.computeMessageSize(1, (MessageNano) log_);
		}
		if (logCase_ == 2) {
			size += CodedOutputByteBufferNano.computeMessageSize(2, (MessageNano) log_);
		}
		if (logCase_ == 3) {
			size += CodedOutputByteBufferNano.computeMessageSize(3, (MessageNano) log_);
		}
		return size;
	}

	@Override
	public SearchClientLogProto$SearchClientLog mergeFrom(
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
				// Tag 10 is field 1, length-delimited. If field 1 is already active, the existing
				// payload is merged into; otherwise a fresh object replaces whatever the other
				// case held.
				case 10: {
					if (this.logCase_ != 1) {
						log_ = new SearchClientLogProto$SearchRealShowLog();
					}
					input.readMessage((MessageNano) log_);
					logCase_ = 1;
					break;
				}
				// Tag 18 is field 2. If the bytes carry field 1 and then field 2, the field 1
				// payload is dropped and only the action log remains.
				case 18: {
					if (this.logCase_ != 2) {
						log_ = new SearchClientLogProto$SearchActionLog();
					}
					input.readMessage((MessageNano) log_);
					logCase_ = 2;
					break;
				}
				// Tag 26 is field 3, and it follows the same rule: reading it makes the keyword
				// real-show log the one active case.
				case 26: {
					if (this.logCase_ != 3) {
						log_ = new SearchClientLogProto$SearchKeywordRealShowLog();
					}
					input.readMessage((MessageNano) log_);
					logCase_ = 3;
					break;
				}
			}
		}
	}

	public static SearchClientLogProto$SearchClientLog parseFrom(byte[] data)
			throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(new SearchClientLogProto$SearchClientLog(), data);
	}

	public static SearchClientLogProto$SearchClientLog parseFrom(
			CodedInputByteBufferNano input)
			throws IOException {
		return new SearchClientLogProto$SearchClientLog().mergeFrom(input);
	}
}

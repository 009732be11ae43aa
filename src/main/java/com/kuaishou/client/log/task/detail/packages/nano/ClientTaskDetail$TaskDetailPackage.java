/*
 * Holds one optional nested message for each kind of client task detail and converts the whole set
 * to and from the protocol buffer wire format using the nano runtime. A null field means that
 * detail is absent. Any number of fields can be non-null at once, and every non-null one is
 * written. writeTo and computeSerializedSize walk the fields in ascending field number, and
 * mergeFrom dispatches on the wire tag to create or extend the matching field. clear resets every
 * field and the cached size, the static parseFrom helpers merge input into a fresh instance, and
 * emptyArray hands out one shared zero-length array.
 */
package com.kuaishou.client.log.task.detail.packages.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Every field here is a length-delimited nested message. Its field number appears only as a
 * literal, repeated in writeTo, computeSerializedSize and the mergeFrom tag cases. All three
 * places must change together, or the bytes written will not read back into the same field, or the
 * size will not match what is written.
 */
public final class ClientTaskDetail$TaskDetailPackage extends MessageNano {
    /**
     * Created lazily by emptyArray. It is volatile so that a thread seeing a non-null reference
     * through the unlocked check also sees the fully built array.
     */
    private static volatile ClientTaskDetail$TaskDetailPackage[] _emptyArray;
    /**
     * Fields are declared in alphabetical order, while clear and the serialization methods follow
     * field number order. The number for each field is the first argument passed to writeMessage
     * for it in writeTo.
     */
    public ClientTaskDetail$AdvancedEditPackage advancedEditPackage;
    public ClientTaskDetail$AndroidPatchCompositePackage androidPatchCompositePackage;
    public ClientTaskDetail$AndroidPatchLoadPackage androidPatchLoadPackage;
    public ClientTaskDetail$AndroidPatchQueryPackage androidPatchQueryPackage;
    public ClientTaskDetail$AndroidPatchRollbackPackage androidPatchRollbackPackage;
    public ClientTaskDetail$BatchHttpDnsResolvePackage batchHttpDnsResolvePackage;
    public ClientTaskDetail$ClickEntryPackage clickEntryPackage;
    public ClientTaskDetail$DetailActionStatPackage detailActionStatPackage;
    public ClientTaskDetail$DeviceDetailPackage deviceDetailPackage;
    public ClientTaskDetail$ExchangeDetailPackage exchangeDetailPackage;
    public ClientTaskDetail$FetchFeedListDetailPackage fetchFeedListDetailPackage;
    public ClientTaskDetail$HttpDnsResolvePackage httpDnsResolvePackage;
    public ClientTaskDetail$HybridDetailPackage hybridDetailPackage;
    public ClientTaskDetail$HybridUpgradePackage hybridUpgradePackage;
    public ClientTaskDetail$IAPPaymentDetailPackage iapPaymentDetailPackage;
    public ClientTaskDetail$ImageDecodeDetailPageckage imageDecodeDetailPackage;
    /**
     * iosPatchEffectPackage, iosPatchInjectPackage and iosPatchRollbackPackage share the
     * PatchVersionPackage type. They are kept apart on the wire only by their numbers 40, 43 and
     * 41, so reading one never fills another.
     */
    public ClientTaskDetail$PatchVersionPackage iosPatchEffectPackage;
    public ClientTaskDetail$PatchVersionPackage iosPatchInjectPackage;
    public ClientTaskDetail$IOSPatchParsePackage iosPatchParsePackage;
    public ClientTaskDetail$IOSPatchQueryPackage iosPatchQueryPackage;
    public ClientTaskDetail$PatchVersionPackage iosPatchRollbackPackage;
    public ClientTaskDetail$LiveGiftComboProtectionPackage liveGiftComboProtectionPackage;
    public ClientTaskDetail$LiveStreamDetailPackage liveStreamDetailPackage;
    public ClientTaskDetail$MessageConnectionDetailPackage messageConnectionDetailPackage;
    public ClientTaskDetail$MomentDetailPackage momentDetailPackage;
    public ClientTaskDetail$OpenRedPackDetailPackage openRedPackDetailPackage;
    public ClientTaskDetail$PaymentDetailPackage paymentDetailPackage;
    public ClientTaskDetail$PhotoPlayDetailPackage photoPlayDetailPackage;
    public ClientTaskDetail$PipelineKeyDetailPackage pipelineKeyDetailPackage;
    public ClientTaskDetail$ProfileActionDetailPackage profileActionDetailPackage;
    public ClientTaskDetail$PublishPhotoDetailPackage publishPhotoDetailPackage;
    public ClientTaskDetail$QRCodeDetailPackage qrcodeDetailPackage;
    public ClientTaskDetail$RequestSegmentInfoDetailPackage requestSegmentInfoDetailPackage;
    public ClientTaskDetail$SendGiftDetailPackage sendGiftDetailPackage;
    public ClientTaskDetail$SendImageMessagePackage sendImageMessagePackage;
    public ClientTaskDetail$SendMessageDetailPackage sendMessageDetailPackage;
    public ClientTaskDetail$SendRedPackDetailPackage sendRedPackDetailPackage;
    public ClientTaskDetail$ShareDetailPackage shareDetailPackage;
    public ClientTaskDetail$ShareFromOtherAppDetailPackage shareFromOtherAppDetailPackage;
    public ClientTaskDetail$SwitchPlayUrlDetailPackage switchPlayUrlDetailPackage;
    public ClientTaskDetail$TagActionStatPackage tagActionStatPackage;
    public ClientTaskDetail$UploadAtlasDetailPackage uploadAtlasDetailPackage;
    public ClientTaskDetail$UploadAtlasElementDetailPackage uploadAtlasElementDetailPackage;
    public ClientTaskDetail$UploadDetailPackage uploadDetailPackage;

    /**
     * Returns the same zero-length array on every call after the first, so callers can use it as
     * an empty result without allocating. Callers must not expect a distinct object per call.
     */
    public static ClientTaskDetail$TaskDetailPackage[] emptyArray() {
        // This first check runs without the lock, so every call after initialization skips
        // synchronization.
        if (_emptyArray == null) {
            // Uses the nano runtime's shared lazy-init lock. The second null check inside stops
            // two racing threads from each creating an array and returning different instances.
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ClientTaskDetail$TaskDetailPackage[0];
                }
            }
        }
        // Reads the volatile field again instead of keeping a local copy; the field never changes
        // once set, so the result is the same.
        return _emptyArray;
    }

    /**
     * Starts with every detail absent and the size cache unset, the same state clear produces.
     */
    public ClientTaskDetail$TaskDetailPackage() {
        clear();
    }

    /**
     * Resets to the empty state and returns this, so a reused instance can be cleared and then
     * merged in one chain. mergeFrom merges into nested objects already present, so reusing an
     * instance without clearing it first would mix old and new content.
     */
    public final ClientTaskDetail$TaskDetailPackage clear() {
        // Only the references are dropped; the nested objects are not cleared themselves, so any
        // other holder of one keeps its content unchanged.
        this.sendGiftDetailPackage = null;
        this.liveStreamDetailPackage = null;
        this.exchangeDetailPackage = null;
        this.switchPlayUrlDetailPackage = null;
        this.paymentDetailPackage = null;
        this.shareDetailPackage = null;
        this.deviceDetailPackage = null;
        this.qrcodeDetailPackage = null;
        this.shareFromOtherAppDetailPackage = null;
        this.uploadDetailPackage = null;
        this.requestSegmentInfoDetailPackage = null;
        this.publishPhotoDetailPackage = null;
        this.batchHttpDnsResolvePackage = null;
        this.httpDnsResolvePackage = null;
        this.liveGiftComboProtectionPackage = null;
        this.fetchFeedListDetailPackage = null;
        this.advancedEditPackage = null;
        this.uploadAtlasDetailPackage = null;
        this.uploadAtlasElementDetailPackage = null;
        this.iapPaymentDetailPackage = null;
        this.sendRedPackDetailPackage = null;
        this.openRedPackDetailPackage = null;
        this.profileActionDetailPackage = null;
        this.sendImageMessagePackage = null;
        this.sendMessageDetailPackage = null;
        this.imageDecodeDetailPackage = null;
        this.messageConnectionDetailPackage = null;
        this.photoPlayDetailPackage = null;
        this.androidPatchQueryPackage = null;
        this.androidPatchCompositePackage = null;
        this.androidPatchLoadPackage = null;
        this.androidPatchRollbackPackage = null;
        this.hybridDetailPackage = null;
        this.hybridUpgradePackage = null;
        this.detailActionStatPackage = null;
        this.tagActionStatPackage = null;
        this.iosPatchQueryPackage = null;
        this.iosPatchParsePackage = null;
        this.iosPatchEffectPackage = null;
        this.iosPatchRollbackPackage = null;
        this.clickEntryPackage = null;
        this.iosPatchInjectPackage = null;
        this.pipelineKeyDetailPackage = null;
        this.momentDetailPackage = null;
        // -1 marks the cached size as not yet computed, so the runtime falls back to
        // computeSerializedSize the next time a cached size is needed.
        this.cachedSize = -1;
        return this;
    }

    /**
     * Writes each present field as tag, length prefix and nested bytes, in ascending field number,
     * and absent fields cost no bytes. With every field null, only what the base class writes is
     * produced.
     */
    @Override // com.google.protobuf.nano.MessageNano
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The null check is the only presence test. A non-null nested message with no content is
        // still written as a tag plus a zero length, which is two bytes for fields 1 to 15.
        if (this.sendGiftDetailPackage != null) {
            // Field 1 with the length-delimited wire type gives tag value 10 (1 × 8 + 2), the same
            // value mergeFrom matches for this field.
            output.writeMessage(1, this.sendGiftDetailPackage);
        }
        if (this.liveStreamDetailPackage != null) {
            output.writeMessage(2, this.liveStreamDetailPackage);
        }
        if (this.exchangeDetailPackage != null) {
            output.writeMessage(3, this.exchangeDetailPackage);
        }
        if (this.switchPlayUrlDetailPackage != null) {
            output.writeMessage(4, this.switchPlayUrlDetailPackage);
        }
        if (this.paymentDetailPackage != null) {
            output.writeMessage(5, this.paymentDetailPackage);
        }
        if (this.shareDetailPackage != null) {
            output.writeMessage(6, this.shareDetailPackage);
        }
        if (this.deviceDetailPackage != null) {
            output.writeMessage(7, this.deviceDetailPackage);
        }
        if (this.qrcodeDetailPackage != null) {
            output.writeMessage(8, this.qrcodeDetailPackage);
        }
        if (this.shareFromOtherAppDetailPackage != null) {
            output.writeMessage(9, this.shareFromOtherAppDetailPackage);
        }
        if (this.uploadDetailPackage != null) {
            output.writeMessage(10, this.uploadDetailPackage);
        }
        if (this.requestSegmentInfoDetailPackage != null) {
            output.writeMessage(11, this.requestSegmentInfoDetailPackage);
        }
        if (this.publishPhotoDetailPackage != null) {
            output.writeMessage(12, this.publishPhotoDetailPackage);
        }
        if (this.batchHttpDnsResolvePackage != null) {
            output.writeMessage(13, this.batchHttpDnsResolvePackage);
        }
        if (this.httpDnsResolvePackage != null) {
            output.writeMessage(14, this.httpDnsResolvePackage);
        }
        if (this.liveGiftComboProtectionPackage != null) {
            output.writeMessage(15, this.liveGiftComboProtectionPackage);
        }
        if (this.fetchFeedListDetailPackage != null) {
            output.writeMessage(16, this.fetchFeedListDetailPackage);
        }
        if (this.advancedEditPackage != null) {
            output.writeMessage(17, this.advancedEditPackage);
        }
        if (this.uploadAtlasDetailPackage != null) {
            output.writeMessage(18, this.uploadAtlasDetailPackage);
        }
        if (this.uploadAtlasElementDetailPackage != null) {
            output.writeMessage(19, this.uploadAtlasElementDetailPackage);
        }
        if (this.iapPaymentDetailPackage != null) {
            output.writeMessage(20, this.iapPaymentDetailPackage);
        }
        if (this.sendRedPackDetailPackage != null) {
            output.writeMessage(21, this.sendRedPackDetailPackage);
        }
        if (this.openRedPackDetailPackage != null) {
            output.writeMessage(22, this.openRedPackDetailPackage);
        }
        if (this.profileActionDetailPackage != null) {
            output.writeMessage(23, this.profileActionDetailPackage);
        }
        if (this.sendImageMessagePackage != null) {
            output.writeMessage(24, this.sendImageMessagePackage);
        }
        if (this.sendMessageDetailPackage != null) {
            output.writeMessage(25, this.sendMessageDetailPackage);
        }
        if (this.imageDecodeDetailPackage != null) {
            output.writeMessage(26, this.imageDecodeDetailPackage);
        }
        if (this.messageConnectionDetailPackage != null) {
            output.writeMessage(27, this.messageConnectionDetailPackage);
        }
        if (this.photoPlayDetailPackage != null) {
            output.writeMessage(28, this.photoPlayDetailPackage);
        }
        if (this.androidPatchQueryPackage != null) {
            output.writeMessage(29, this.androidPatchQueryPackage);
        }
        // Numbering goes from 29 straight to 31, so nothing is ever written with field number 30.
        // mergeFrom has no case for its tag 242, and such data is skipped as unknown.
        if (this.androidPatchCompositePackage != null) {
            output.writeMessage(31, this.androidPatchCompositePackage);
        }
        if (this.androidPatchLoadPackage != null) {
            output.writeMessage(32, this.androidPatchLoadPackage);
        }
        if (this.androidPatchRollbackPackage != null) {
            output.writeMessage(33, this.androidPatchRollbackPackage);
        }
        if (this.hybridDetailPackage != null) {
            output.writeMessage(34, this.hybridDetailPackage);
        }
        if (this.hybridUpgradePackage != null) {
            output.writeMessage(35, this.hybridUpgradePackage);
        }
        if (this.detailActionStatPackage != null) {
            output.writeMessage(36, this.detailActionStatPackage);
        }
        if (this.tagActionStatPackage != null) {
            output.writeMessage(37, this.tagActionStatPackage);
        }
        if (this.iosPatchQueryPackage != null) {
            output.writeMessage(38, this.iosPatchQueryPackage);
        }
        if (this.iosPatchParsePackage != null) {
            output.writeMessage(39, this.iosPatchParsePackage);
        }
        // Fields 40, 41 and 43 all write the same message type, and only the number tells a reader
        // which of the three was meant.
        if (this.iosPatchEffectPackage != null) {
            output.writeMessage(40, this.iosPatchEffectPackage);
        }
        if (this.iosPatchRollbackPackage != null) {
            output.writeMessage(41, this.iosPatchRollbackPackage);
        }
        if (this.clickEntryPackage != null) {
            output.writeMessage(42, this.clickEntryPackage);
        }
        if (this.iosPatchInjectPackage != null) {
            output.writeMessage(43, this.iosPatchInjectPackage);
        }
        if (this.pipelineKeyDetailPackage != null) {
            output.writeMessage(44, this.pipelineKeyDetailPackage);
        }
        if (this.momentDetailPackage != null) {
            output.writeMessage(45, this.momentDetailPackage);
        }
        // The base class write comes after all known fields, mirroring computeSerializedSize,
        // which starts its total from the base class count.
        super.writeTo(output);
    }

    /**
     * Returns the exact byte count writeTo produces by adding, for each present field, the tag
     * size, the length prefix and the nested message size. Field 1 holding a 5-byte nested message
     * costs 1 tag byte + 1 length byte + 5 = 7 bytes. Field 16 with the same message costs 8,
     * because its tag needs two bytes.
     */
    @Override // com.google.protobuf.nano.MessageNano
    protected final int computeSerializedSize() {
        // Starting from the base class count keeps the total in step with writeTo, which ends with
        // the base class write.
        int size = super.computeSerializedSize();
        // Each branch here must test the same condition as the matching branch in writeTo.
        // Otherwise the size reported for an embedding message would disagree with the bytes
        // written.
        if (this.sendGiftDetailPackage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.sendGiftDetailPackage);
        }
        if (this.liveStreamDetailPackage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.liveStreamDetailPackage);
        }
        if (this.exchangeDetailPackage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.exchangeDetailPackage);
        }
        if (this.switchPlayUrlDetailPackage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.switchPlayUrlDetailPackage);
        }
        if (this.paymentDetailPackage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.paymentDetailPackage);
        }
        if (this.shareDetailPackage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.shareDetailPackage);
        }
        if (this.deviceDetailPackage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, this.deviceDetailPackage);
        }
        if (this.qrcodeDetailPackage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, this.qrcodeDetailPackage);
        }
        if (this.shareFromOtherAppDetailPackage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, this.shareFromOtherAppDetailPackage);
        }
        if (this.uploadDetailPackage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(10, this.uploadDetailPackage);
        }
        if (this.requestSegmentInfoDetailPackage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, this.requestSegmentInfoDetailPackage);
        }
        if (this.publishPhotoDetailPackage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(12, this.publishPhotoDetailPackage);
        }
        if (this.batchHttpDnsResolvePackage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(13, this.batchHttpDnsResolvePackage);
        }
        if (this.httpDnsResolvePackage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(14, this.httpDnsResolvePackage);
        }
        if (this.liveGiftComboProtectionPackage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(15, this.liveGiftComboProtectionPackage);
        }
        if (this.fetchFeedListDetailPackage != null) {
            // From field 16 on, the tag value (here 130) no longer fits in one varint byte. Each
            // of these fields therefore adds one more byte of overhead than fields 1 to 15 do.
            size += CodedOutputByteBufferNano.computeMessageSize(16, this.fetchFeedListDetailPackage);
        }
        if (this.advancedEditPackage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(17, this.advancedEditPackage);
        }
        if (this.uploadAtlasDetailPackage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(18, this.uploadAtlasDetailPackage);
        }
        if (this.uploadAtlasElementDetailPackage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(19, this.uploadAtlasElementDetailPackage);
        }
        if (this.iapPaymentDetailPackage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(20, this.iapPaymentDetailPackage);
        }
        if (this.sendRedPackDetailPackage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(21, this.sendRedPackDetailPackage);
        }
        if (this.openRedPackDetailPackage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(22, this.openRedPackDetailPackage);
        }
        if (this.profileActionDetailPackage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(23, this.profileActionDetailPackage);
        }
        if (this.sendImageMessagePackage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(24, this.sendImageMessagePackage);
        }
        if (this.sendMessageDetailPackage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(25, this.sendMessageDetailPackage);
        }
        if (this.imageDecodeDetailPackage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(26, this.imageDecodeDetailPackage);
        }
        if (this.messageConnectionDetailPackage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(27, this.messageConnectionDetailPackage);
        }
        if (this.photoPlayDetailPackage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(28, this.photoPlayDetailPackage);
        }
        if (this.androidPatchQueryPackage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(29, this.androidPatchQueryPackage);
        }
        if (this.androidPatchCompositePackage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(31, this.androidPatchCompositePackage);
        }
        if (this.androidPatchLoadPackage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(32, this.androidPatchLoadPackage);
        }
        if (this.androidPatchRollbackPackage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(33, this.androidPatchRollbackPackage);
        }
        if (this.hybridDetailPackage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(34, this.hybridDetailPackage);
        }
        if (this.hybridUpgradePackage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(35, this.hybridUpgradePackage);
        }
        if (this.detailActionStatPackage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(36, this.detailActionStatPackage);
        }
        if (this.tagActionStatPackage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(37, this.tagActionStatPackage);
        }
        if (this.iosPatchQueryPackage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(38, this.iosPatchQueryPackage);
        }
        if (this.iosPatchParsePackage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(39, this.iosPatchParsePackage);
        }
        if (this.iosPatchEffectPackage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(40, this.iosPatchEffectPackage);
        }
        if (this.iosPatchRollbackPackage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(41, this.iosPatchRollbackPackage);
        }
        if (this.clickEntryPackage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(42, this.clickEntryPackage);
        }
        if (this.iosPatchInjectPackage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(43, this.iosPatchInjectPackage);
        }
        if (this.pipelineKeyDetailPackage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(44, this.pipelineKeyDetailPackage);
        }
        if (this.momentDetailPackage != null) {
            // Returning early for the last field gives the same sum as adding and falling through
            // to the final return.
            return size + CodedOutputByteBufferNano.computeMessageSize(45, this.momentDetailPackage);
        }
        return size;
    }

    /**
     * Reads tags until end of input or an end-group tag and fills the matching field for each
     * known tag. A field seen more than once is merged into the object already present instead of
     * being replaced, so the nested type's own mergeFrom decides how the two occurrences combine.
     * Unknown tags are skipped, so data carrying extra fields still parses.
     */
    @Override // com.google.protobuf.nano.MessageNano
    public final ClientTaskDetail$TaskDetailPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Each case either returns or breaks out of the switch. A break only leaves the switch,
        // and the loop then reads the next tag.
        while (true) {
            // readTag returns 0 once the input is exhausted, which ends the loop through case 0.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Each case value is field number × 8 + 2, the length-delimited wire type. For
                // example, 10 is field 1, 130 is field 16 and 362 is field 45.
                case 10:
                    // Creating the object only when it is null keeps content from an earlier
                    // occurrence of this field, or from a prior parse into the same instance.
                    if (this.sendGiftDetailPackage == null) {
                        this.sendGiftDetailPackage = new ClientTaskDetail$SendGiftDetailPackage();
                    }
                    // readMessage reads the length prefix and merges exactly that many bytes into
                    // the nested object, leaving the input positioned at the next tag of this
                    // message.
                    input.readMessage(this.sendGiftDetailPackage);
                    break;
                case 18:
                    if (this.liveStreamDetailPackage == null) {
                        this.liveStreamDetailPackage = new ClientTaskDetail$LiveStreamDetailPackage();
                    }
                    input.readMessage(this.liveStreamDetailPackage);
                    break;
                case 26:
                    if (this.exchangeDetailPackage == null) {
                        this.exchangeDetailPackage = new ClientTaskDetail$ExchangeDetailPackage();
                    }
                    input.readMessage(this.exchangeDetailPackage);
                    break;
                case 34:
                    if (this.switchPlayUrlDetailPackage == null) {
                        this.switchPlayUrlDetailPackage = new ClientTaskDetail$SwitchPlayUrlDetailPackage();
                    }
                    input.readMessage(this.switchPlayUrlDetailPackage);
                    break;
                case 42:
                    if (this.paymentDetailPackage == null) {
                        this.paymentDetailPackage = new ClientTaskDetail$PaymentDetailPackage();
                    }
                    input.readMessage(this.paymentDetailPackage);
                    break;
                case 50:
                    if (this.shareDetailPackage == null) {
                        this.shareDetailPackage = new ClientTaskDetail$ShareDetailPackage();
                    }
                    input.readMessage(this.shareDetailPackage);
                    break;
                case 58:
                    if (this.deviceDetailPackage == null) {
                        this.deviceDetailPackage = new ClientTaskDetail$DeviceDetailPackage();
                    }
                    input.readMessage(this.deviceDetailPackage);
                    break;
                case 66:
                    if (this.qrcodeDetailPackage == null) {
                        this.qrcodeDetailPackage = new ClientTaskDetail$QRCodeDetailPackage();
                    }
                    input.readMessage(this.qrcodeDetailPackage);
                    break;
                case 74:
                    if (this.shareFromOtherAppDetailPackage == null) {
                        this.shareFromOtherAppDetailPackage = new ClientTaskDetail$ShareFromOtherAppDetailPackage();
                    }
                    input.readMessage(this.shareFromOtherAppDetailPackage);
                    break;
                case 82:
                    if (this.uploadDetailPackage == null) {
                        this.uploadDetailPackage = new ClientTaskDetail$UploadDetailPackage();
                    }
                    input.readMessage(this.uploadDetailPackage);
                    break;
                case 90:
                    if (this.requestSegmentInfoDetailPackage == null) {
                        this.requestSegmentInfoDetailPackage = new ClientTaskDetail$RequestSegmentInfoDetailPackage();
                    }
                    input.readMessage(this.requestSegmentInfoDetailPackage);
                    break;
                case 98:
                    if (this.publishPhotoDetailPackage == null) {
                        this.publishPhotoDetailPackage = new ClientTaskDetail$PublishPhotoDetailPackage();
                    }
                    input.readMessage(this.publishPhotoDetailPackage);
                    break;
                case 106:
                    if (this.batchHttpDnsResolvePackage == null) {
                        this.batchHttpDnsResolvePackage = new ClientTaskDetail$BatchHttpDnsResolvePackage();
                    }
                    input.readMessage(this.batchHttpDnsResolvePackage);
                    break;
                case 114:
                    if (this.httpDnsResolvePackage == null) {
                        this.httpDnsResolvePackage = new ClientTaskDetail$HttpDnsResolvePackage();
                    }
                    input.readMessage(this.httpDnsResolvePackage);
                    break;
                case 122:
                    if (this.liveGiftComboProtectionPackage == null) {
                        this.liveGiftComboProtectionPackage = new ClientTaskDetail$LiveGiftComboProtectionPackage();
                    }
                    input.readMessage(this.liveGiftComboProtectionPackage);
                    break;
                // Tags for fields 16 and up are two bytes on the wire, but readTag returns them as
                // one int, so the case values simply continue the × 8 + 2 pattern.
                case 130:
                    if (this.fetchFeedListDetailPackage == null) {
                        this.fetchFeedListDetailPackage = new ClientTaskDetail$FetchFeedListDetailPackage();
                    }
                    input.readMessage(this.fetchFeedListDetailPackage);
                    break;
                case 138:
                    if (this.advancedEditPackage == null) {
                        this.advancedEditPackage = new ClientTaskDetail$AdvancedEditPackage();
                    }
                    input.readMessage(this.advancedEditPackage);
                    break;
                case 146:
                    if (this.uploadAtlasDetailPackage == null) {
                        this.uploadAtlasDetailPackage = new ClientTaskDetail$UploadAtlasDetailPackage();
                    }
                    input.readMessage(this.uploadAtlasDetailPackage);
                    break;
                case 154:
                    if (this.uploadAtlasElementDetailPackage == null) {
                        this.uploadAtlasElementDetailPackage = new ClientTaskDetail$UploadAtlasElementDetailPackage();
                    }
                    input.readMessage(this.uploadAtlasElementDetailPackage);
                    break;
                case 162:
                    if (this.iapPaymentDetailPackage == null) {
                        this.iapPaymentDetailPackage = new ClientTaskDetail$IAPPaymentDetailPackage();
                    }
                    input.readMessage(this.iapPaymentDetailPackage);
                    break;
                case 170:
                    if (this.sendRedPackDetailPackage == null) {
                        this.sendRedPackDetailPackage = new ClientTaskDetail$SendRedPackDetailPackage();
                    }
                    input.readMessage(this.sendRedPackDetailPackage);
                    break;
                case 178:
                    if (this.openRedPackDetailPackage == null) {
                        this.openRedPackDetailPackage = new ClientTaskDetail$OpenRedPackDetailPackage();
                    }
                    input.readMessage(this.openRedPackDetailPackage);
                    break;
                case 186:
                    if (this.profileActionDetailPackage == null) {
                        this.profileActionDetailPackage = new ClientTaskDetail$ProfileActionDetailPackage();
                    }
                    input.readMessage(this.profileActionDetailPackage);
                    break;
                case 194:
                    if (this.sendImageMessagePackage == null) {
                        this.sendImageMessagePackage = new ClientTaskDetail$SendImageMessagePackage();
                    }
                    input.readMessage(this.sendImageMessagePackage);
                    break;
                case 202:
                    if (this.sendMessageDetailPackage == null) {
                        this.sendMessageDetailPackage = new ClientTaskDetail$SendMessageDetailPackage();
                    }
                    input.readMessage(this.sendMessageDetailPackage);
                    break;
                case 210:
                    if (this.imageDecodeDetailPackage == null) {
                        this.imageDecodeDetailPackage = new ClientTaskDetail$ImageDecodeDetailPageckage();
                    }
                    input.readMessage(this.imageDecodeDetailPackage);
                    break;
                case 218:
                    if (this.messageConnectionDetailPackage == null) {
                        this.messageConnectionDetailPackage = new ClientTaskDetail$MessageConnectionDetailPackage();
                    }
                    input.readMessage(this.messageConnectionDetailPackage);
                    break;
                case 226:
                    if (this.photoPlayDetailPackage == null) {
                        this.photoPlayDetailPackage = new ClientTaskDetail$PhotoPlayDetailPackage();
                    }
                    input.readMessage(this.photoPlayDetailPackage);
                    break;
                case 234:
                    if (this.androidPatchQueryPackage == null) {
                        this.androidPatchQueryPackage = new ClientTaskDetail$AndroidPatchQueryPackage();
                    }
                    input.readMessage(this.androidPatchQueryPackage);
                    break;
                // 250 follows 234 directly. Tag 242, the value field 30 would carry, reaches the
                // default branch instead.
                case 250:
                    if (this.androidPatchCompositePackage == null) {
                        this.androidPatchCompositePackage = new ClientTaskDetail$AndroidPatchCompositePackage();
                    }
                    input.readMessage(this.androidPatchCompositePackage);
                    break;
                case 258:
                    if (this.androidPatchLoadPackage == null) {
                        this.androidPatchLoadPackage = new ClientTaskDetail$AndroidPatchLoadPackage();
                    }
                    input.readMessage(this.androidPatchLoadPackage);
                    break;
                case 266:
                    if (this.androidPatchRollbackPackage == null) {
                        this.androidPatchRollbackPackage = new ClientTaskDetail$AndroidPatchRollbackPackage();
                    }
                    input.readMessage(this.androidPatchRollbackPackage);
                    break;
                case 274:
                    if (this.hybridDetailPackage == null) {
                        this.hybridDetailPackage = new ClientTaskDetail$HybridDetailPackage();
                    }
                    input.readMessage(this.hybridDetailPackage);
                    break;
                case 282:
                    if (this.hybridUpgradePackage == null) {
                        this.hybridUpgradePackage = new ClientTaskDetail$HybridUpgradePackage();
                    }
                    input.readMessage(this.hybridUpgradePackage);
                    break;
                case 290:
                    if (this.detailActionStatPackage == null) {
                        this.detailActionStatPackage = new ClientTaskDetail$DetailActionStatPackage();
                    }
                    input.readMessage(this.detailActionStatPackage);
                    break;
                case 298:
                    if (this.tagActionStatPackage == null) {
                        this.tagActionStatPackage = new ClientTaskDetail$TagActionStatPackage();
                    }
                    input.readMessage(this.tagActionStatPackage);
                    break;
                case 306:
                    if (this.iosPatchQueryPackage == null) {
                        this.iosPatchQueryPackage = new ClientTaskDetail$IOSPatchQueryPackage();
                    }
                    input.readMessage(this.iosPatchQueryPackage);
                    break;
                case 314:
                    if (this.iosPatchParsePackage == null) {
                        this.iosPatchParsePackage = new ClientTaskDetail$IOSPatchParsePackage();
                    }
                    input.readMessage(this.iosPatchParsePackage);
                    break;
                // Three cases, 322, 330 and 346, build the same PatchVersionPackage type, each
                // into its own field, so the tag alone decides which field receives the data.
                case 322:
                    if (this.iosPatchEffectPackage == null) {
                        this.iosPatchEffectPackage = new ClientTaskDetail$PatchVersionPackage();
                    }
                    input.readMessage(this.iosPatchEffectPackage);
                    break;
                case 330:
                    if (this.iosPatchRollbackPackage == null) {
                        this.iosPatchRollbackPackage = new ClientTaskDetail$PatchVersionPackage();
                    }
                    input.readMessage(this.iosPatchRollbackPackage);
                    break;
                case 338:
                    if (this.clickEntryPackage == null) {
                        this.clickEntryPackage = new ClientTaskDetail$ClickEntryPackage();
                    }
                    input.readMessage(this.clickEntryPackage);
                    break;
                case 346:
                    if (this.iosPatchInjectPackage == null) {
                        this.iosPatchInjectPackage = new ClientTaskDetail$PatchVersionPackage();
                    }
                    input.readMessage(this.iosPatchInjectPackage);
                    break;
                case 354:
                    if (this.pipelineKeyDetailPackage == null) {
                        this.pipelineKeyDetailPackage = new ClientTaskDetail$PipelineKeyDetailPackage();
                    }
                    input.readMessage(this.pipelineKeyDetailPackage);
                    break;
                case 362:
                    if (this.momentDetailPackage == null) {
                        this.momentDetailPackage = new ClientTaskDetail$MomentDetailPackage();
                    }
                    input.readMessage(this.momentDetailPackage);
                    break;
                // Any other tag lands here, including a known field number sent with a different
                // wire type. For example, field 1 sent as a varint has tag 8, not 10.
                default:
                    // parseUnknownField skips the field's bytes and returns true, so reading
                    // continues. It returns false for an end-group tag, which ends this message's
                    // parse. Skipped data is not stored, so writing this object back out drops it.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        // Stopping on an end-group tag lets an enclosing group reader see that tag
                        // as the last one read and finish its own parse.
                        return this;
                    }
            }
        }
    }

    /**
     * Parses a complete byte array into a new instance. MessageNano.mergeFrom wraps the bytes and
     * reports malformed data as InvalidProtocolBufferNanoException. An empty array yields an
     * instance with every field null.
     */
    public static ClientTaskDetail$TaskDetailPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ClientTaskDetail$TaskDetailPackage(), data);
    }

    /**
     * Reads from a stream the caller already holds into a new instance, stopping at end of input
     * or an end-group tag. The stream is left positioned after whatever was consumed, so it can be
     * read further.
     */
    public static ClientTaskDetail$TaskDetailPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ClientTaskDetail$TaskDetailPackage().mergeFrom(input);
    }
}

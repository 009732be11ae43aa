package com.kuaishou;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.client.log.packages.nano.ClientBase$DevicePackage;
import com.kuaishou.client.log.packages.nano.ClientCommon$AppPackage;
import com.kuaishou.client.log.stat.packages.nano.ClientStat$WiFiPackage;
import com.kuaishou.client.log.task.detail.packages.nano.*;
import com.kuaishou.ds.sdk.proto.nano.DSNewsActionLog;
import com.kuaishou.ds.sdk.proto.nano.DSNewsPullClientLog;
import com.kuaishou.ds.sdk.proto.nano.DSNewsRealShowLog;
import com.kuaishou.proto.reco.nano.UserDeviceStat;
import com.kuaishou.protobuf.ad.nano.ClientParams;
import com.kuaishou.protobuf.ad.nano.UniverseClientAdLog;
import com.kuaishou.protobuf.message.nano.MessageProto$Emoticon;
import com.kuaishou.protobuf.message.nano.MessageProto$Emoticon$Code;
import com.kuaishou.protobuf.message.nano.MessageProto$Photo;
import com.kuaishou.protobuf.message.nano.MessageProto$Profile;
import com.kuaishou.protobuf.oversea.pymk.nano.RecoUserParams;
import com.kuaishou.protobuf.oversea.pymk.nano.RepresentPhoto;
import com.kuaishou.protobuf.pc.nano.PCExceptionEvent;
import com.kuaishou.protobuf.photo.nano.*;
import com.kuaishou.protobuf.search.nano.*;
import com.kuaishou.protobuf.tag.log.nano.*;
import com.kuaishou.sf2018.upload.nano.SFCdnResponseInfo;
import com.kuaishou.sf2018.upload.nano.SFUploadPublishRequest;
import com.kuaishou.socket.nano.UserInfos$PicUrl;

import java.util.HashMap;

import org.junit.Test;

/** Round trips through each nano package, and the rules their mergeFrom code applies. */
public class NanoMessagesTest {

    /** Serializes, parses into {@code empty}, and checks the result serializes the same. */
    private static <T extends MessageNano> T roundTrip(T msg, T empty) throws Exception {
        T back = MessageNano.mergeFrom(empty, MessageNano.toByteArray(msg));
        assertTrue(MessageNano.messageNanoEquals(msg, back));
        return back;
    }

    private static byte[] concat(MessageNano a, MessageNano b) {
        byte[] x = MessageNano.toByteArray(a);
        byte[] y = MessageNano.toByteArray(b);
        byte[] out = new byte[x.length + y.length];
        System.arraycopy(x, 0, out, 0, x.length);
        System.arraycopy(y, 0, out, x.length, y.length);
        return out;
    }

    @Test
    public void taskDetailPackageRoundTrips() throws Exception {
        ClientTaskDetail$TaskDetailPackage task = new ClientTaskDetail$TaskDetailPackage();
        ClientTaskDetail$HybridSourcePackage source = new ClientTaskDetail$HybridSourcePackage();
        source.name = "h5";
        source.status = ClientTaskDetail$HybridSourcePackage$Status.AVAILABLE;
        ClientTaskDetail$HybridPackage pkg = new ClientTaskDetail$HybridPackage();
        pkg.downloadCost = 1L << 40;
        task.hybridDetailPackage = new ClientTaskDetail$HybridDetailPackage();
        task.hybridDetailPackage.hybridSourcePackage = new ClientTaskDetail$HybridSourcePackage[] {source};
        task.hybridDetailPackage.hybridPackage = new ClientTaskDetail$HybridPackage[] {pkg, pkg};
        task.iosPatchInjectPackage = new ClientTaskDetail$PatchVersionPackage();
        task.sendGiftDetailPackage = new ClientTaskDetail$SendGiftDetailPackage();

        ClientTaskDetail$TaskDetailPackage back = roundTrip(task, new ClientTaskDetail$TaskDetailPackage());
        assertEquals(4, back.hybridDetailPackage.hybridSourcePackage[0].status);
        assertEquals(1L << 40, back.hybridDetailPackage.hybridPackage[1].downloadCost);
        // An empty sub-message is still present; the two other PatchVersionPackage fields stay unset.
        assertNotNull(back.iosPatchInjectPackage);
        assertNull(back.iosPatchEffectPackage);
        assertNull(back.iosPatchRollbackPackage);
        assertNotNull(back.sendGiftDetailPackage);
    }

    @Test
    public void deviceStatAndMessageProtoRoundTrip() throws Exception {
        UserDeviceStat stat = new UserDeviceStat();
        stat.userId = -1L; // uint64 above Long.MAX_VALUE
        stat.clientTimsMs = 1700000000000L;
        stat.deviceId = "dev";
        stat.app = new ClientCommon$AppPackage();
        stat.device = new ClientBase$DevicePackage();
        stat.wifi = new ClientStat$WiFiPackage[] {new ClientStat$WiFiPackage(), new ClientStat$WiFiPackage()};
        UserDeviceStat statBack = roundTrip(stat, new UserDeviceStat());
        assertEquals(-1L, statBack.userId);
        assertEquals(2, statBack.wifi.length);

        MessageProto$Photo photo = new MessageProto$Photo();
        photo.id = "p1";
        photo.coverUrls = new UserInfos$PicUrl[] {new UserInfos$PicUrl(), new UserInfos$PicUrl()};
        photo.profile = new MessageProto$Profile();
        photo.profile.userName = "name";
        photo.coverHeight = 640;
        assertEquals(2, roundTrip(photo, new MessageProto$Photo()).coverUrls.length);

        MessageProto$Emoticon emoticon = new MessageProto$Emoticon();
        MessageProto$Emoticon$Code code = new MessageProto$Emoticon$Code();
        code.language = "en";
        code.code = new String[] {"[smile]", "[cry]"};
        emoticon.emoticonCode = new MessageProto$Emoticon$Code[] {code};
        emoticon.type = 5;
        assertArrayEquals(code.code, roundTrip(emoticon, new MessageProto$Emoticon()).emoticonCode[0].code);
    }

    @Test
    public void adPymkAndPcMessagesRoundTrip() throws Exception {
        ClientParams params = new ClientParams();
        params.shareChannel = 9;
        params.negativeType = "dislike";
        roundTrip(params, new ClientParams());
        UniverseClientAdLog ad = new UniverseClientAdLog();
        ad.pageId = -5L;
        ad.extField = "{}";
        roundTrip(ad, new UniverseClientAdLog());

        RecoUserParams reco = new RecoUserParams();
        RepresentPhoto rp = new RepresentPhoto();
        rp.photoId = "42";
        reco.photo = new RepresentPhoto[] {rp};
        reco.followLocation = 4;
        roundTrip(reco, new RecoUserParams());

        PCExceptionEvent event = new PCExceptionEvent();
        event.type = 3;
        event.timestamp = Long.MIN_VALUE;
        event.exceptionMessage = "boom";
        roundTrip(event, new PCExceptionEvent());
    }

    @Test
    public void photoMetaRoundTripsWithNestedMusicAndShare() throws Exception {
        PhotoMeta meta = new PhotoMeta();
        meta.edit = new PhotoEdit$Edit();
        meta.edit.editMusic = new PhotoMusic.Music();
        meta.edit.editMusic.type = PhotoMusic.Music.Type.SOUND_TRACK;
        meta.edit.beautyValue = -0.0f;
        meta.record = new PhotoRecord$Record();
        meta.record.recordMusic = new PhotoMusic.Music();
        meta.share = new PhotoShare.Share();
        meta.share.sameFrameEnabled = true;
        meta.videoInfo = new PhotoVideoInfo$VideoInfo();
        meta.videoInfo.karaoke = new PhotoVideoInfo$Karaoke();
        meta.videoInfo.karaoke.duet = -1; // uint32
        PhotoMeta parent = new PhotoMeta();
        parent.common = new Common();
        parent.common.author = "a";
        meta.inherit = new PhotoMeta[] {parent};

        PhotoMeta back = roundTrip(meta, new PhotoMeta());
        assertEquals(9, back.edit.editMusic.type);
        assertEquals(Float.floatToIntBits(-0.0f), Float.floatToIntBits(back.edit.beautyValue));
        assertEquals(-1, back.videoInfo.karaoke.duet);
        assertEquals("a", back.inherit[0].common.author);
    }

    @Test
    public void enumFieldsDropValuesOutsideTheirSet() throws Exception {
        // An unlisted value is read and dropped; the field keeps what it held before.
        ClientParams three = new ClientParams();
        three.itemShowType = 3;
        ClientParams six = new ClientParams();
        six.itemShowType = 6;
        assertEquals(3, MessageNano.mergeFrom(new ClientParams(), concat(three, six)).itemShowType);

        // The tag type set is not contiguous: 65536 is kept, 2 is dropped.
        RealTimeTagClientLogProto$TagIdentityClient tag = new RealTimeTagClientLogProto$TagIdentityClient();
        tag.type = 65536;
        assertEquals(65536, RealTimeTagClientLogProto$TagIdentityClient.parseFrom(
                MessageNano.toByteArray(tag)).type);
        tag.type = 2;
        assertEquals(0, RealTimeTagClientLogProto$TagIdentityClient.parseFrom(
                MessageNano.toByteArray(tag)).type);
    }

    @Test
    public void oneofKeepsTheLastCaseOnTheWire() throws Exception {
        DSNewsActionLog first = new DSNewsActionLog();
        first.sessionId = "s";
        DSNewsActionLog second = new DSNewsActionLog();
        second.actionType = 7;
        DSNewsPullClientLog ds = DSNewsPullClientLog.parseFrom(concat(
                new DSNewsPullClientLog().setActionLog(first), new DSNewsPullClientLog().setActionLog(second)));
        // The same case twice merges both payloads.
        assertEquals(2, ds.getLogCase());
        assertEquals("s", ds.getActionLog().sessionId);
        assertEquals(7, ds.getActionLog().actionType);
        assertNull(ds.getRealShowLog());
        ds = DSNewsPullClientLog.parseFrom(concat(
                new DSNewsPullClientLog().setActionLog(first), new DSNewsPullClientLog().setRealShowLog(new DSNewsRealShowLog())));
        assertTrue(ds.hasRealShowLog());
        assertNull(ds.getActionLog());

        SearchClientLogProto$SearchKeywordRealShowLog keywords = new SearchClientLogProto$SearchKeywordRealShowLog();
        keywords.sessionId = "q";
        keywords.keywordItem = new SearchClientLogProto$SearchKeywordItem[] {new SearchClientLogProto$SearchKeywordItem()};
        keywords.keywordItem[0].keyword = "cat";
        SearchClientLogProto$SearchClientLog search = roundTrip(
                new SearchClientLogProto$SearchClientLog().setKeywordRealShowLog(keywords),
                new SearchClientLogProto$SearchClientLog());
        assertEquals(SearchClientLogProto$SearchClientLog.KEYWORD_REAL_SHOW_LOG_FIELD_NUMBER, search.getLogCase());
        assertEquals("cat", search.getKeywordRealShowLog().keywordItem[0].keyword);
        assertNull(search.getActionLog());

        // Cases 1 and 3 carry the same class; the getter of the inactive one still answers null.
        RealTimeTagClientLogProto$TagRealShowLog show = new RealTimeTagClientLogProto$TagRealShowLog();
        show.sessionId = "t";
        RealTimeTagClientLogProto$RealTimeTagClientLog navi = new RealTimeTagClientLogProto$RealTimeTagClientLog()
                .setTagNaviRealShow(show);
        navi.clientTimestampMs = -2L;
        RealTimeTagClientLogProto$RealTimeTagClientLog tag = RealTimeTagClientLogProto$RealTimeTagClientLog.parseFrom(
                concat(navi, new RealTimeTagClientLogProto$RealTimeTagClientLog().setTagListRealShow(show)));
        assertEquals(3, tag.getLogCase());
        assertNull(tag.getTagNaviRealShow());
        assertEquals("t", tag.getTagListRealShow().sessionId);
        assertEquals(-2L, tag.clientTimestampMs);
    }

    @Test
    public void responseHeaderMapRoundTrips() throws Exception {
        SFUploadPublishRequest request = new SFUploadPublishRequest();
        request.videoWidth = 720;
        request.coverResponseInfo = new SFCdnResponseInfo();
        request.coverResponseInfo.responseCode = 200;
        request.coverResponseInfo.responseHeader = new HashMap<>();
        request.coverResponseInfo.responseHeader.put("Content-Type", "text/plain");
        request.coverResponseInfo.responseHeader.put("", "");
        request.videoResponseInfo = new SFCdnResponseInfo();
        request.videoResponseInfo.responseHeader = new HashMap<>();

        SFUploadPublishRequest back = roundTrip(request, new SFUploadPublishRequest());
        assertEquals(request.coverResponseInfo.responseHeader, back.coverResponseInfo.responseHeader);
        // An empty map writes nothing, so it comes back unset.
        assertNull(back.videoResponseInfo.responseHeader);

        request.coverResponseInfo.responseHeader.put("X-Null", null);
        try {
            MessageNano.toByteArray(request);
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}

package com.kwai.opensdk.allin.client;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.kwai.opensdk.allin.client.enums.FeaturesListType;
import com.kwai.opensdk.allin.client.listener.AllInFeedBackListener;
import com.kwai.opensdk.allin.client.model.SensitiveResult;
import com.kwai.opensdk.allin.internal.utils.Constant;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

public class FeedbackAndSensitiveTest extends TaskTestBase {

    @Test
    public void feedbackRepliesReachTheGamesListeners() {
        List<Boolean> heard = new CopyOnWriteArrayList<>();
        AllInFeedBackListener listener = heard::add;
        AllInSDKClient.registerFeatures(FeaturesListType.FEED_BACK, Collections.singletonMap("game_user_id", "u7"));
        AllInFeedBackClient.addAllInFeedBackListener(listener);
        server.replyToFeedback(true);
        signIn("fan");
        await(() -> heard.size() == 1);

        server.replyToFeedback(false);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> heard.size() == 2);
        AllInFeedBackClient.removeAllInFeedBackListener(listener);
        assertEquals(Arrays.asList(true, false), heard);
    }

    private static String describe(SensitiveResult result) {
        return result.code + " " + result.msg + " " + Arrays.toString(result.words);
    }

    @Test
    public void sensitiveWordsAsyncAndBlocking() {
        server.addSensitiveWord("darn");
        AtomicReference<SensitiveResult> answer = new AtomicReference<>();
        Sensitive.isSensitiveWord("oh darn it", Collections.singletonList("chat"), answer::set);
        await(() -> answer.get() != null);
        assertEquals("0 ok [Word{text='darn', length=4, startIndex=3, action='replace'}]", describe(answer.get()));

        SensitiveResult result = Sensitive.isSensitiveWord("darn, darn", null);
        assertEquals(2, result.words.length);
        assertEquals(6, result.words[1].startIndex);
    }

    @Test
    public void sensitiveCheckNetworkErrorsGiveCode1000() {
        String host = System.getProperty(Constant.HOST_PROPERTY);
        AtomicReference<SensitiveResult> answer = new AtomicReference<>();
        try {
            System.setProperty(Constant.HOST_PROPERTY, host + "/gone");
            Sensitive.isSensitiveWord("hello", null, answer::set);
            await(() -> answer.get() != null);
            System.setProperty(Constant.HOST_PROPERTY, "http://127.0.0.1:1");
            assertEquals("1000 net error []", describe(Sensitive.isSensitiveWord("hello", null)));
        } finally {
            System.setProperty(Constant.HOST_PROPERTY, host);
        }
        assertEquals("1000 net error []", describe(answer.get()));
    }
}

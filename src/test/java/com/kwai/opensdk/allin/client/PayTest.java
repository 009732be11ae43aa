package com.kwai.opensdk.allin.client;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.example.channelsdk.ChannelSdk;
import com.example.game.ExampleActivity;
import com.kwai.opensdk.allin.client.model.PayModel;
import com.kwai.opensdk.allin.client.model.PayResultModel;
import com.kwai.opensdk.standalone.PayInfo;
import com.kwai.opensdk.standalone.PayListener;
import com.kwai.opensdk.standalone.StandAloneClinet;

import org.junit.Test;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;

public class PayTest extends SdkTestBase {

    @Test
    public void payPlacesServerOrderThenChannelAnswers() {
        signIn("kay");
        AllInSDKClient.pay(ExampleActivity.order(), payListener);
        awaitCalls(1);
        ChannelSdk.payNextOrder();
        AllInSDKClient.pay(ExampleActivity.order(), payListener);
        awaitCalls(2);
        // the game's order need not be signed
        PayModel unsigned = ExampleActivity.order();
        unsigned.setSign(null);
        AllInSDKClient.pay(unsigned, payListener);
        awaitCalls(3);
        assertEquals(Arrays.asList("pay error 3002", "paid", "pay error 3002"), calls);
    }

    @Test
    public void payChecksModelAndLogin() {
        signIn("lou");
        AllInSDKClient.pay(null, payListener);
        PayModel serverOrder = ExampleActivity.order();
        serverOrder.setData("{}");
        AllInSDKClient.pay(serverOrder, payListener);
        PayModel free = ExampleActivity.order();
        free.setPrice(0);
        AllInSDKClient.pay(free, payListener);
        AllInSDKClient.logoff(userListener);
        await(() -> AllInSDKClient.getGameId().isEmpty());
        AllInSDKClient.pay(ExampleActivity.order(), payListener);
        await(() -> calls.contains("pay error 3016"));
        // the order that lacks a field is not placed
        assertEquals(Arrays.asList("pay error 1004", "pay error 3004", "pay error 3004", "logout recorded ",
                "pay error 3016"), calls);
    }

    final PayListener standAloneListener = new PayListener() {
        @Override
        public void finish(PayResultModel result) {
            calls.add("stand-alone paid " + result.getProductID());
        }

        @Override
        public void onError(int code, String msg) {
            calls.add("stand-alone error " + code);
        }
    };

    static PayInfo info() {
        PayInfo info = new PayInfo();
        info.setRoleId("r1");
        info.setRoleName("Hero");
        info.setRoleLevel("1");
        info.setServerId("s1");
        info.setServerName("Server 1");
        info.setProductId("sword");
        info.setProductName("Sword");
        info.setProductDesc("a sword");
        info.setPrice(100);
        info.setCoinName("CNY");
        info.setUserId("u1");
        return info;
    }

    static String privateKey(KeyPair keys) {
        return Base64.encodeToString(keys.getPrivate().getEncoded(), Base64.NO_WRAP);
    }

    @Test
    public void standAlonePaySignsOrderAndIsPaidOnlyWhenQuerySaysSo() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair game = generator.generateKeyPair();
        KeyPair other = generator.generateKeyPair();
        server.setGameKey("example_app", game.getPublic());
        try {
            signIn("max");
            StandAloneClinet.pay(privateKey(other), info(), standAloneListener);
            awaitCalls(1);
            StandAloneClinet.pay(privateKey(game), info(), standAloneListener);
            awaitCalls(2);
            ChannelSdk.payNextOrder();
            StandAloneClinet.pay(privateKey(game), info(), standAloneListener);
            awaitCalls(3);
            AllInSDKClient.logoff(userListener);
            awaitCalls(4);
            StandAloneClinet.pay(privateKey(game), info(), standAloneListener);
            awaitCalls(5);
        } finally {
            server.setGameKey("example_app", null);
        }
        assertEquals(Arrays.asList("stand-alone error 3015", "stand-alone error 3002",
                "stand-alone paid sword", "logout recorded ", "stand-alone error 2004"), calls);
    }
}

package com.example.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.kwai.opensdk.allin.client.AllInSDKClient;
import com.kwai.opensdk.allin.client.listener.AllInExitListener;
import com.kwai.opensdk.allin.client.listener.AllInInitListener;
import com.kwai.opensdk.allin.client.listener.AllInPayListener;
import com.kwai.opensdk.allin.client.listener.AllInRealNameListener;
import com.kwai.opensdk.allin.client.listener.AllInUserInfoListener;
import com.kwai.opensdk.allin.client.listener.AllInUserListener;
import com.kwai.opensdk.allin.client.model.AccountModel;
import com.kwai.opensdk.allin.client.model.PayModel;
import com.kwai.opensdk.allin.client.model.PayResultModel;
import com.kwai.opensdk.allin.client.model.ReportModel;
import com.kwai.opensdk.allin.client.model.User;

/**
 * The example game's one screen: starts the SDK, signs in, reports its role, buys one item and
 * asks about real-name and anti-addiction; back asks the SDK about exit. Every callback is printed.
 */
public class ExampleActivity extends Activity {

    static void print(String line) {
        System.out.println("[game] " + line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AllInSDKClient.init(new AllInInitListener() {
            @Override
            public void onSuccess(String channel) {
                print("init onSuccess channel=" + channel);
                print("login");
                AllInSDKClient.login(userListener);
            }

            @Override
            public void onError(int code, String msg) {
                print("init onError " + code + " " + msg);
            }
        }, "", new int[]{1, 2});
    }

    private final AllInUserListener userListener = new AllInUserListener() {
        @Override
        public void onSuccess(AccountModel account) {
            print("login onSuccess user=" + account.getSdkUserId() + " gameId=" + AllInSDKClient.getGameId());
            play();
        }

        @Override
        public void onLogout() {
            print("login onLogout");
        }

        @Override
        public void onSwitchAccount(AccountModel account) {
            print("login onSwitchAccount user=" + account.getSdkUserId());
        }

        @Override
        public void onError(int code, String msg) {
            print("login onError " + code + " " + msg);
        }
    };

    private void play() {
        AllInSDKClient.getUserInfo(new AllInUserInfoListener() {
            @Override
            public void onResult(User user) {
                print("getUserInfo onResult " + (user == null ? null : user.gameId + " " + user.userName));
            }
        });

        ReportModel role = new ReportModel();
        role.setServerId("s1");
        role.setServerName("Server 1");
        role.setRoleId("r1");
        role.setRoleName("Hero");
        role.setRoleLevel("1");
        AllInSDKClient.reportExtraData(role);
        print("reportExtraData sent");

        // one real-name question at a time: the SDK keeps the latest listener
        AllInSDKClient.realNameRegister(new AllInRealNameListener() {
            @Override
            public void onQueryResult(String result) {
                print("realNameRegister onQueryResult " + result);
                queryAntiAddiction();
            }

            @Override
            public void onError(int code, String msg) {
                print("realNameRegister onError " + code + " " + msg);
                queryAntiAddiction();
            }
        });

        AllInSDKClient.pay(order(), new AllInPayListener() {
            @Override
            public void finish(PayResultModel result) {
                print("pay finish product=" + result.getProductID());
            }

            @Override
            public void onError(int code, String msg) {
                print("pay onError " + code + " " + msg);
            }
        });
    }

    private void queryAntiAddiction() {
        AllInSDKClient.queryAntiAddiction(new AllInRealNameListener() {
            @Override
            public void onQueryResult(String result) {
                print("queryAntiAddiction onQueryResult " + result);
            }

            @Override
            public void onError(int code, String msg) {
                print("queryAntiAddiction onError " + code + " " + msg);
            }
        });
    }

    /**
     * One item of the game's shop; the sign comes from the game's own order service.
     */
    public static PayModel order() {
        PayModel model = new PayModel();
        model.setAppID("example_app");
        model.setChannel(AllInSDKClient.getChannel());
        model.setRoleId("r1");
        model.setRoleName("Hero");
        model.setRoleLevel("1");
        model.setServerId("s1");
        model.setServerName("Server 1");
        model.setProductId("gem_60");
        model.setProductName("60 gems");
        model.setProductDesc("a pouch of 60 gems");
        model.setPrice(600);
        model.setCoinName("CNY");
        model.setPayNotifyUrl("https://game.example/notify");
        model.setUserIp("127.0.0.1");
        model.setExtension("{\"order\":\"g-1\"}");
        model.setSign("signed-by-game-server");
        return model;
    }

    @Override
    public void onBackPressed() {
        AllInSDKClient.exitApp(new AllInExitListener() {
            @Override
            public void onExit(int code) {
                print("exitApp onExit " + code);
                if (code == 4001) {
                    finish();
                }
            }
        });
    }

    // lifecycle the SDK asks the game to forward

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AllInSDKClient.onNewIntent(this, intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AllInSDKClient.onRestart(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AllInSDKClient.onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AllInSDKClient.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        print("permission result " + requestCode);
        AllInSDKClient.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}

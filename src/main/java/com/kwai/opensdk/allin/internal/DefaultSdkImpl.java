/*
 * Implements both the pay and user plugin interfaces locally, with no server or channel calls.
 * login and switchLogin build an AccountModel from fixed strings plus the current time and pass it
 * to the UserPlugin login listener. pay answers through the PayPlugin listener, and the real-name
 * calls answer at once. The remaining methods only log. One eagerly created instance is shared
 * through getInstance.
 */
package com.kwai.opensdk.allin.internal;

import android.app.Activity;

import com.kwai.opensdk.allin.client.model.AccountModel;
import com.kwai.opensdk.allin.client.model.PayModel;
import com.kwai.opensdk.allin.client.model.PayResultModel;
import com.kwai.opensdk.allin.client.model.ReportModel;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.plugins.PayPlugin;
import com.kwai.opensdk.allin.internal.plugins.UserPlugin;
import com.kwai.opensdk.allin.internal.plugins.interfaces.IPay;
import com.kwai.opensdk.allin.internal.plugins.interfaces.IUser;
import com.kwai.opensdk.allin.internal.server.AllInServer;

import java.util.Map;

public final class DefaultSdkImpl implements IPay, IUser {
    private static final DefaultSdkImpl instance = new DefaultSdkImpl();

    public static DefaultSdkImpl getInstance() {
        return instance;
    }

    @Override
    public Map<String, String> getExtraData() {
        // Returns null rather than an empty map.
        return null;
    }

    @Override
    public void login() {
        Flog.d("DefaultImpl", "调用成功");
        AccountModel accountModel = new AccountModel();
        accountModel.setSdkToken("abcdefghijklmn");
        // The user id and the token sign differ only by System.currentTimeMillis(), so two logins
        // in the same millisecond get the same id.
        accountModel.setSdkUserId("abc" + System.currentTimeMillis());
        accountModel.setSdkTokenSign("sing_" + System.currentTimeMillis());
        // The callback runs synchronously inside login, so getLoginListener must already return a
        // non-null listener.
        UserPlugin.getInstance().getLoginListener().onSuccess(accountModel);
    }

    @Override
    public void logoff() {
        Flog.d("DefaultImpl", "调用登出");
        UserPlugin.getInstance().getLoginListener().onLogout();
    }

    @Override
    public void exitApp() {

    }


    @Override
    public void reportExtraData(ReportModel reportModel) {
        Flog.d("DefaultImpl", "调用上报");
    }

    @Override
    public void realNameRegister() {
        Flog.d("DefaultImpl", "调用实名注册");
        // Answers synchronously with the fixed string "success".
        UserPlugin.getInstance().getRealNameListener().onQueryResult("success");
    }


    @Override
    public void queryAntiAddiction() {
        Flog.d("DefaultImpl", "调用实名查询");
        // Passes code 0 and a fixed JSON status to AllInServer.onQueryResult, as though a server
        // reply had arrived; AllInServer decides what the status means.
        AllInServer.getInstance().onQueryResult(0, "{\"status\":\"2\"}");

    }

    @Override
    public void switchLogin() {
        Flog.d("DefaultImpl", "调用切换帐号");
        AccountModel accountModel = new AccountModel();
        accountModel.setSdkToken("abcdefghijklmn");
        accountModel.setSdkUserId("abc" + System.currentTimeMillis());
        accountModel.setSdkTokenSign("sing_" + System.currentTimeMillis());
        UserPlugin.getInstance().getLoginListener().onSwitchAccount(accountModel);

    }

    @Override
    public void showAccountCenter(Activity activity) {
        Flog.d("DefaultImpl", "调用游戏中心");
    }

    @Override
    public void showFloat(Activity act) {
        Flog.d("DefaultImpl", "调用显示悬浮窗");
    }

    @Override
    public void hideFloat(Activity act) {
        Flog.d("DefaultImpl", "调用隐藏悬浮窗");
    }

    @Override
    public void pay(PayModel payModel) {
        Flog.d("DefaultImpl", "调用支付");
        PayResultModel resultModel = new PayResultModel();
        resultModel.setProductID("ProductID" + System.currentTimeMillis());
        // payModel must be non-null. Only its extension is copied into the result; the product id
        // is built from the current time.
        resultModel.setExtension(payModel.getExtension());
        PayPlugin.getInstance().getPayListener().finish(resultModel);
    }


    @Override
    public boolean isMethodSupport(String method) {
        // Returns true for any method name, including null or empty.
        return true;
    }

    /**
     * True when the GlobalData property set is empty.
     */
    public static boolean hasNoProperties() {
        return GlobalData.getProperties().isEmpty();
    }
}

// Stand-in for a channel SDK (the store's sign-in and billing) that a game names as its plugin in
// allin_plugin_config.xml. Sign-in answers with an account made from the name the player enters;
// billing answers unpaid unless a test's own call pays the next order.
package com.example.channelsdk;

import android.app.Activity;
import android.app.Application;

import com.example.gameserver.GameServer;
import com.kwai.opensdk.allin.client.enums.UserType;
import com.kwai.opensdk.allin.client.listener.AllInExitListener;
import com.kwai.opensdk.allin.client.listener.AllInRealNameListener;
import com.kwai.opensdk.allin.client.listener.AllInUserListener;
import com.kwai.opensdk.allin.client.model.AccountModel;
import com.kwai.opensdk.allin.client.model.PayModel;
import com.kwai.opensdk.allin.client.model.PayResultModel;
import com.kwai.opensdk.allin.client.model.ReportModel;
import com.kwai.opensdk.allin.internal.plugins.PayPlugin;
import com.kwai.opensdk.allin.internal.plugins.UserPlugin;
import com.kwai.opensdk.allin.internal.plugins.interfaces.IPay;
import com.kwai.opensdk.allin.internal.plugins.interfaces.ISdk;
import com.kwai.opensdk.allin.internal.plugins.interfaces.IUser;
import com.kwai.opensdk.allin.internal.plugins.interfaces.IUserV2;
import com.kwai.opensdk.allin.internal.server.AllInServer;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ChannelSdk implements ISdk, IUser, IUserV2, IPay {
    private static final List<String> METHODS = Arrays.asList("login", "logoff", "switchLogin",
            "showAccountCenter", "showFloat", "hideFloat", "realNameRegister", "queryAntiAddiction",
            "reportExtraData", "login-v2", "REFRESH_TOKEN", "SWITCH_ACCOUNT", "bind", "bind_v2",
            "close_float", "pay");

    private static String enteredName;
    private static boolean payNext;
    private static boolean hostAddiction;

    private AccountModel account;
    private String boundTo;
    private boolean floatShown;
    private boolean accountCenterShown;
    private ReportModel lastReport;

    /** What the player types into the channel's sign-in screen; null leaves it empty. */
    public static void enterName(String name) {
        enteredName = name;
    }

    /** Whether this channel asks the SDK to host anti-addiction (otherwise its own module does). */
    public static void hostAddiction(boolean host) {
        hostAddiction = host;
    }

    /** The player completes payment of the next order only. */
    public static void payNextOrder() {
        payNext = true;
    }

    private AccountModel signIn() {
        if (enteredName == null || enteredName.isEmpty()) {
            return null;
        }
        AccountModel model = new AccountModel();
        model.setSdkUserId(enteredName);
        model.setSdkToken(UUID.randomUUID().toString());
        model.setSdkTokenSign(Integer.toHexString((enteredName + model.getSdkToken()).hashCode()));
        return model;
    }

    private void answer(AllInUserListener listener, boolean switched) {
        AccountModel model = signIn();
        if (model == null) {
            listener.onError(2007, "sign-in cancelled: no name entered");
            return;
        }
        account = model;
        if (switched) {
            listener.onSwitchAccount(model);
        } else {
            listener.onSuccess(model);
        }
    }

    public boolean isFloatShown() {
        return floatShown;
    }

    public boolean isAccountCenterShown() {
        return accountCenterShown;
    }

    public String getBoundTo() {
        return boundTo;
    }

    public ReportModel getLastReport() {
        return lastReport;
    }

    // ISdk

    @Override
    public void initSDK(Application application) {
    }

    @Override
    public void onInit() {
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public String getChannel() {
        return "example";
    }

    @Override
    public boolean onExit(AllInExitListener listener) {
        // no exit dialog of its own: the game confirms exit itself
        return false;
    }

    @Override
    public boolean needHostingAddictionByAllIn() {
        return hostAddiction;
    }

    // IUser

    @Override
    public void login() {
        answer(UserPlugin.getInstance().getLoginListener(), false);
    }

    @Override
    public void switchLogin() {
        answer(UserPlugin.getInstance().getLoginListener(), true);
    }

    @Override
    public void logoff() {
        account = null;
        UserPlugin.getInstance().getLoginListener().onLogout();
    }

    @Override
    public void showAccountCenter(Activity activity) {
        accountCenterShown = true;
    }

    @Override
    public void exitApp() {
    }

    @Override
    public void showFloat(Activity activity) {
        floatShown = true;
    }

    @Override
    public void hideFloat(Activity activity) {
        floatShown = false;
    }

    @Override
    public void realNameRegister() {
        AllInRealNameListener listener = UserPlugin.getInstance().getRealNameListener();
        if (listener == null) {
            return;
        }
        if (account == null) {
            listener.onError(2004, "sign in first");
        } else {
            listener.onQueryResult("success");
        }
    }

    @Override
    public void queryAntiAddiction() {
        // entered accounts belong to adults (status 2)
        AllInServer.getInstance().onQueryResult(0, "{\"status\":\"" + (account == null ? 0 : 2) + "\"}");
    }

    @Override
    public void reportExtraData(ReportModel reportModel) {
        lastReport = reportModel;
    }

    @Override
    public boolean isMethodSupport(String method) {
        return METHODS.contains(method);
    }

    // IUserV2

    @Override
    public boolean login(AllInUserListener listener, UserType.Login type, boolean isLight) {
        answer(listener, false);
        return true;
    }

    @Override
    public boolean refreshToken(AllInUserListener listener) {
        if (account == null) {
            listener.onError(2004, "sign in first");
            return false;
        }
        AccountModel model = new AccountModel();
        model.setSdkUserId(account.getSdkUserId());
        model.setSdkToken(UUID.randomUUID().toString());
        account = model;
        listener.onSuccess(model);
        return true;
    }

    @Override
    public void switchLogin(UserType.Login type) {
        answer(UserPlugin.getInstance().getLoginListener(), true);
    }

    @Override
    public boolean bind() {
        return bind(null);
    }

    @Override
    public boolean bind(UserType.Login type) {
        if (account == null) {
            return false;
        }
        boundTo = String.valueOf(type);
        return true;
    }

    @Override
    public void closeFloat() {
        floatShown = false;
    }

    @Override
    public boolean isSupportLoginWithoutUi(UserType.Login type) {
        return type != null;
    }

    // IPay

    @Override
    public void pay(PayModel payModel) {
        if (!payNext) {
            PayPlugin.getInstance().getPayListener().onError(3002, "unpaid");
            return;
        }
        payNext = false;
        // the channel tells the game's server that the order is paid
        GameServer.start().setPaid(payModel.getOrderId());
        PayResultModel result = new PayResultModel();
        result.setProductID(payModel.getProductId());
        result.setExtension(payModel.getExtension());
        PayPlugin.getInstance().getPayListener().finish(result);
    }

    @Override
    public Map<String, String> getExtraData() {
        return null;
    }
}

/*
 * Drives a client-side payment through one singleton. startPay screens the request,
 * createClientOrder gathers the order parameters and posts them to the order server, and
 * ServerOrderCallback hands the server's answer to the channel's IPay delegate. init takes that
 * delegate from PluginsManager, or from DefaultSdkImpl when it reports no properties. Early
 * refusals reach the listener with 1004 or 3004, while createClientOrder failures go to
 * AllInServer.onPayFail. When the server answers 119, the callback saves a pending PayModel, and
 * resumePendingPay sends it again.
 */
package com.kwai.opensdk.allin.internal.plugins;

import android.app.Activity;
import android.text.TextUtils;

import com.kwai.opensdk.allin.client.listener.AllInPayListener;
import com.kwai.opensdk.allin.client.model.PayModel;
import com.kwai.opensdk.allin.internal.GlobalData;
import com.kwai.opensdk.allin.internal.DefaultSdkImpl;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.log.SDKReport;
import com.kwai.opensdk.allin.internal.manager.ActivityLifeCycleManager;
import com.kwai.opensdk.allin.internal.manager.OkHttpManager;
import com.kwai.opensdk.allin.internal.manager.PluginsManager;
import com.kwai.opensdk.allin.internal.plugins.interfaces.IPay;
import com.kwai.opensdk.allin.internal.plugins.interfaces.IPlugins;
import com.kwai.opensdk.allin.internal.server.AllInServer;
import com.kwai.opensdk.allin.internal.utils.Constant;
import com.kwai.opensdk.allin.internal.utils.NetworkUtil;
import com.kwai.opensdk.allin.internal.view.LoadingView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

public final class PayPlugin implements IPlugins {

    /**
     * The IPay that performs the channel payment; it stays null until init finds one, and PayTask
     * reads it at run time.
     */
    protected IPay payDelegate;

    /**
     * Set on the first init call so the PluginsManager lookup happens only once; the
     * DefaultSdkImpl fallback is still retried on each later call while payDelegate is null.
     */
    private boolean initialized;

    private static PayPlugin instance = new PayPlugin();

    /**
     * 下单必传参数
     */
    private static String[] requiredParamKeys = {
        "app_id",
        "channel_id",
        "game_id",
        "role_id",
        "role_name",
        "role_level",
        "server_id",
        "server_name",
        "product_id",
        "product_name",
        "product_desc",
        "money",
        "currency_type",
        "notify_url",
        "user_ip",
        "extension",
    };
    /**
     * 待完成的支付
     */
    static PayModel pendingPayModel;

    /**
     * Replaced on every startPay call, even one that then fails; getPayListener returns the latest
     * one.
     */
    private AllInPayListener payListener;

    private PayPlugin() {
    }

    public static PayPlugin getInstance() {
        return instance;
    }

    @Override
    public void init() {
        if (!initialized) {
            payDelegate = PluginsManager.getInstance().getPluginInstance(IPay.class);
            initialized = true;
        }
        if (payDelegate == null) {
            DefaultSdkImpl.getInstance();
            if (DefaultSdkImpl.hasNoProperties()) { // 直接使用默认的SDK对应的Pay
                payDelegate = DefaultSdkImpl.getInstance();
            }
        }
    }

    @Override
    public boolean isSupport(String type) {
        if (!initialized) {
            init();
        }
        if (payDelegate == null) {
            Flog.v("PAY", " isSupport :" + type + " false ,pay is null");
            return false;
        }
        // An empty type only asks whether a delegate exists; any other type is passed to the
        // delegate's isMethodSupport, and startPay, for example, asks for "pay".
        return "".equals(type) || (!"".equals(type) && payDelegate.isMethodSupport(type));
    }

    public void startPay(final PayModel payModel, AllInPayListener payListener) {
        this.payListener = payListener;
        Flog.d("PAY", "调用支付");
        /** 调用方法的日志上传 **/
        Flog.logPay("START", null);
        // A null model, or a delegate that doesn't support "pay", is reported straight to the
        // listener with 1004.
        if (payModel == null || !isSupport("pay")) {
            final String loseMethod = "This method does not support";
            if (payListener != null) {
                payListener.onError(1004, loseMethod);
            }
            return;
        }

        // A model that already carries data is refused with 3004 and an allin_sdk_pay_fail report;
        // only models without data go on to createClientOrder.
        if (!TextUtils.isEmpty(payModel.getData())) {
            // 如果走服务器下单逻辑，直接返回不支持
            Flog.d("PAY", "ServerInfo!=null，调用渠道支付");
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("pay_model", "server");
            SDKReport.report("allin_sdk_pay_fail", paramsMap);
            if (payListener != null) {
                payListener.onError(3004, "not support server order");
            }
            return;
        } else {
            // 走SDK下单逻辑
            Flog.d("PAY", "融合SDK下单");
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("pay_model", "client");
            SDKReport.report("allin_sdk_pay_start", paramsMap);
            createClientOrder(payModel);
        }
    }

    /**
     * 创建客户端订单
     */
    private void createClientOrder(final PayModel payModel) {
        // Each pre-check stops the order with its own code: 1000 when there is no network, 1005
        // when no activity is tracked, and 3016 when UserPlugin has no user id or token.
        if (!NetworkUtil.hasNetwork(GlobalData.getContext())) {
            AllInServer.getInstance().onPayFail(1000, "net error");
            return;
        }
        // 首先获取activity
        Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
        if (activity == null) {
            AllInServer.getInstance().onPayFail(1005, "Activity is null");
            return;
        }
        String userID = UserPlugin.getInstance().getSdkUserId();
        String sdkToken = UserPlugin.getInstance().getSdkToken();
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(sdkToken)) {
            AllInServer.getInstance()
                .onPayFail(3016, "user info is null");
            return;
        }
        HashMap<String, String> payParams = new HashMap<>();
        payParams.put("app_id", payModel.getAppID());
        payParams.put("channel_id", payModel.getChannel());
        payParams.put("role_id", payModel.getRoleId());
        payParams.put("role_name", payModel.getRoleName());
        payParams.put("role_level", payModel.getRoleLevel());
        payParams.put("server_id", payModel.getServerId());
        payParams.put("server_name", payModel.getServerName());
        payParams.put("product_id", payModel.getProductId());
        payParams.put("product_name", payModel.getProductName());
        payParams.put("product_desc", payModel.getProductDesc());
        payParams.put("money", payModel.getPrice() + "");
        payParams.put("currency_type", payModel.getCoinName());
        payParams.put("notify_url", payModel.getPayNotifyUrl());
        payParams.put("user_ip", payModel.getUserIp());
        payParams.put("extension", payModel.getExtension());
        // game_id carries the SDK user id from UserPlugin, not a value from the PayModel.
        payParams.put("game_id", userID);
        payParams.put("sign", payModel.getSign());
        // The optional fields are added only when non-empty, so the server never receives them
        // blank.
        if (!TextUtils.isEmpty(payModel.getOrderId())) {
            payParams.put("third_party_trade_no", payModel.getOrderId());
        }
        if (!TextUtils.isEmpty(payModel.getPointId())) {
            payParams.put("point_id", payModel.getPointId());
        }
        if (!TextUtils.isEmpty(payModel.getPointCount())) {
            payParams.put("point_count", payModel.getPointCount());
        }
        // product_num is sent only for a positive count; zero or a negative count leaves it out.
        if (payModel.getProductNum() > 0) {
            payParams.put("product_num", String.valueOf(payModel.getProductNum()));
        }
        // 处理扩展参数SDK_PAY_LOAD
        try {
            // The delegate's extra data is sent as one JSON string under sdk_payload, for example
            // {"a":"1"}; an exception here is logged and the order goes on without it.
            Map<String, String> sdkPayLoad = payDelegate.getExtraData();
            if (null != sdkPayLoad && sdkPayLoad.size() > 0) {
                JSONObject jsonObject = new JSONObject();
                for (Map.Entry<String, String> stringStringEntry : sdkPayLoad.entrySet()) {
                    jsonObject.put(stringStringEntry.getKey(), stringStringEntry.getValue());
                }
                payParams.put("sdk_payload", jsonObject.toString());
            }
        } catch (Exception e) {
            Flog.e("AllInPay", e.getMessage());
        }

        // The order is not sent when checkRequiredParams has already reported a 3004 failure.
        boolean checkR = PayPlugin.checkRequiredParams(payParams);
        Flog.d("Pay", "check:" + checkR);
        if (!checkR) {
            return;
        }

        // Shown before the request is sent; ServerOrderCallback dismisses it when the call fails
        // or the server answers.
        final LoadingView loadingView = LoadingView.show(activity, false);
        // log事件 统计支付行为
        SDKReport.reportPayBehavior(payModel.getPrice(), payModel.getCoinName());
        final FormBody.Builder formBodyBuilder = new FormBody.Builder();
        // A null value in payParams, for example when a getter returns null, is skipped because
        // FormBody.Builder.add would throw on it.
        for (Map.Entry<String, String> entry : payParams.entrySet()) {
            if (entry.getValue() != null) {
                formBodyBuilder.add(entry.getKey(), entry.getValue());
            }
        }
        // The app_id query value comes from the kwai_app_id property, not from payParams.
        Request.Builder requestBuilder = OkHttpManager.getDefaultRequestBuild()
            .post(formBodyBuilder.build())
            .url(Constant.getOrderUrl() + "app_id=" + GlobalData.getPropertyByKey("kwai_app_id", ""));
        Request request = requestBuilder.build();
        OkHttpClient httpClient = OkHttpManager.getOkHttpClient(null);
        // The call runs asynchronously; its result arrives in ServerOrderCallback, wrapped by
        // OkHttpManager.OkHttpCallBack, together with this plugin, the loading view and the model.
        httpClient
            .newCall(request)
            .enqueue(
                new OkHttpManager.OkHttpCallBack("AllInPay", new ServerOrderCallback(this, loadingView, payModel)));
    }

    /**
     * 检测整个渠道必传的参数
     */
    private static boolean checkRequiredParams(HashMap<String, String> payParams) {
        boolean isValid;
        StringBuilder errors = new StringBuilder();
        String param;
        String value;
        // Every required key is checked, so the message lists all failing ones at once, for
        // example "params lose:role_id notify_url ".
        for (String requiredParam : requiredParamKeys) {
            param = requiredParam;
            value = payParams.get(param);
            if (TextUtils.isEmpty(value)) {
                errors.append(param).append(" ");
            } else {
                // 校验金额字段为0的情况
                if (param.equals("money")) {
                    // money must also parse as an integer other than zero; a value of "0" is
                    // listed as missing too.
                    int i = Integer.valueOf(payParams.get(param));
                    if (i == 0) {
                        errors.append(param).append(" ");
                    }
                }
            }
        }
        // isValid is true when any parameter failed, and the method returns its negation, so true
        // means the order may be sent; on failure this method reports 3004 itself.
        isValid = errors.length() > 0;
        if (isValid) {
            // 缺少必传的参数
            String errorMsg = "params lose:" + errors.toString();
            AllInServer.getInstance().onPayFail(3004, errorMsg);
            Flog.d("pay", errorMsg);
            System.out.println("pay " + errorMsg);
        }
        return !isValid;
    }

    /**
     * 恢复待支付
     */
    public void resumePendingPay() {
        // Sends the saved model through createClientOrder again, which repeats every check;
        // pendingPayModel stays set until clearPendingPay is called.
        if (pendingPayModel != null) {
            createClientOrder(pendingPayModel);
        }
    }

    public AllInPayListener getPayListener() {
        return payListener;
    }

    public static boolean hasPendingPay() {
        return pendingPayModel != null;
    }

    public static void clearPendingPay() {
        pendingPayModel = null;
    }
}

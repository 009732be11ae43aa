/*
 * Handles the order server's reply to a createClientOrder request. A failed call, a non-2xx status
 * or an empty body reports 3009. A 2xx body is parsed as JSON. It either becomes the PayModel's
 * data and goes to the IPay delegate through PayTask, or becomes a failure code for
 * AllInServer.onPayFail. Two reply formats are accepted: one with code, message and data fields,
 * and an older one where the whole body is the payment data. Both onFailure and a normally
 * completing onResponse end by dismissing the loading view that createClientOrder showed.
 */
package com.kwai.opensdk.allin.internal.plugins;

import android.text.TextUtils;

import com.kwai.opensdk.allin.client.model.PayModel;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.log.SDKReport;
import com.kwai.opensdk.allin.internal.server.AllInServer;
import com.kwai.opensdk.allin.internal.server.ThreadUtil;
import com.kwai.opensdk.allin.internal.utils.Constant;
import com.kwai.opensdk.allin.internal.utils.NoneUtil;
import com.kwai.opensdk.allin.internal.view.LoadingView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从服务器下单的回调
 */
final class ServerOrderCallback implements Callback {

    private LoadingView loadingDialog;

    private PayModel payModel;

    private PayPlugin payPlugin;

    ServerOrderCallback(PayPlugin payPlugin, LoadingView loadingView, PayModel payModel) {
        this.payPlugin = payPlugin;
        this.loadingDialog = loadingView;
        this.payModel = payModel;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        AllInServer.getInstance()
            .onPayFail(3009, "server order error=>" + e.getMessage());
        loadingDialog.dismiss();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            String result = response.body().string();
            // A 2xx response with an empty body is treated like a transport error and reported as
            // 3009.
            if (TextUtils.isEmpty(result)) {
                AllInServer.getInstance().onPayFail(3009, "server order error");
            } else {
                try {
                    JSONObject resultJson = new JSONObject(result);
                    // If either code or message is present, the newer format is used; only when
                    // both are absent or null does the whole body become the payment data, in the
                    // legacy branch below.
                    if (!resultJson.isNull("code") || !resultJson.isNull("message"))  {
                        // This default applies when only message is present; for example
                        // {"message":"bad sign"} leads to onPayFail(3002, "bad sign").
                        int code = 3002;
                        if (!resultJson.isNull("code"))  {
                            code = resultJson.getInt("code");
                        }
                        String data = "";
                        if (!resultJson.isNull("data"))  {
                            data = resultJson.getString("data");
                        }
                        // Success needs code 1 and a non-empty data string; code 1 without data
                        // falls into the failure branch and is reported with code 1.
                        if (code == 1 && !data.equals("")) {
                            payModel.setData(data);
                            if (Constant.DEBUG) {
                                Flog.d("PAY", "调起渠道支付:" + payModel.getData());
                            }
                            String tempData = "";
                            boolean dataParsed = true;
                            try {
                                // If data is itself JSON with a non-empty inner data field, that
                                // inner value replaces it, which unwraps one level; data that
                                // isn't JSON ends the flow with 3013, and no PayTask is scheduled.
                                JSONObject dataJson = new JSONObject(payModel.getData());
                                if (NoneUtil.isValidString(dataJson.optString("data")))
                                    payModel.setData(dataJson.getString("data"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                AllInServer.getInstance().onPayFail(3013, e.getMessage());
                                dataParsed = false;
                            }
                            if (dataParsed) {
                                try {
                                    JSONObject dataJson = new JSONObject(payModel.getData());
                                    // biz_content is parsed only to copy out_trade_no into the
                                    // model's order id; if it is missing or malformed, the
                                    // exception is caught below and the payment still goes ahead.
                                    tempData = dataJson.getString("biz_content");
                                    if (!NoneUtil.isValidString(tempData))
                                        AllInServer.getInstance().onPayFail(3013, payModel.getData());

                                    dataJson = new JSONObject(tempData);
                                    if (!TextUtils.isEmpty(dataJson.optString("out_trade_no"))) {
                                        payModel.setOrderId(dataJson.optString("out_trade_no"));
                                    }
                                } catch (JSONException e) {
                                    // 这个message的格式错误，不影响流程进行
                                    e.printStackTrace();
                                }
                                // The delegate's pay runs with the updated model through
                                // ThreadUtil.executeUI, not directly from this callback.
                                ThreadUtil.executeUI(new PayTask(payPlugin, payModel));
                            }
                        } else {
                            // The raw body is used as the message when the server sends no message
                            // field.
                            String message = result;
                            if (!resultJson.isNull("message"))  {
                                message = resultJson.getString("message");
                            }
                            // Code 119 keeps the model in PayPlugin.pendingPayModel so
                            // resumePendingPay can send it again, and it is reported as 3023
                            // instead of the server's code.
                            if (119 == code) {
                                // 用户未实名认证，保存当前支付
                                Flog.v("pay", "用户未完成实名认证，调起实名认证界面");
                                PayPlugin.pendingPayModel = payModel;
                                AllInServer.getInstance().onPayFail(3023, message);
                            } else {
                                // Any other code is passed on unchanged, after the model and the
                                // raw body are reported as allin_sdk_pay_fail.
                                String params = payModel.toString();
                                Flog.v("pay", "pay:fail" + code + " \n params:" + params);
                                Map<String, String> paramsMap = new HashMap<>();
                                paramsMap.put("params", params);
                                paramsMap.put("result", result);
                                SDKReport.report("allin_sdk_pay_fail", paramsMap);
                                AllInServer.getInstance().onPayFail(code, message);
                            }
                        }
                    } else { // 兼容之前的消息格式
                        // Legacy reply: the body goes through the same unwrap, order-id extraction
                        // and PayTask steps as a code 1 reply.
                        payModel.setData(result);
                        if (Constant.DEBUG) {
                            Flog.d("PAY", "调起渠道支付:" + payModel.getData());
                        }
                        String tempData = "";
                        boolean dataParsed = true;
                        try {
                            JSONObject dataJson = new JSONObject(payModel.getData());
                            if (NoneUtil.isValidString(dataJson.optString("data")))
                                payModel.setData(dataJson.getString("data"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            AllInServer.getInstance().onPayFail(3013, e.getMessage());
                            dataParsed = false;
                        }
                        if (dataParsed) {
                            try {
                                JSONObject dataJson = new JSONObject(payModel.getData());
                                tempData = dataJson.getString("biz_content");
                                if (!NoneUtil.isValidString(tempData))
                                    AllInServer.getInstance().onPayFail(3013, payModel.getData());

                                dataJson = new JSONObject(tempData);
                                if (!TextUtils.isEmpty(dataJson.optString("out_trade_no"))) {
                                    payModel.setOrderId(dataJson.optString("out_trade_no"));
                                }
                            } catch (JSONException e) {
                                // 这个message的格式错误，不影响流程进行
                                e.printStackTrace();
                            }
                            ThreadUtil.executeUI(new PayTask(payPlugin, payModel));
                        }
                    }
                } catch (JSONException e) {
                    // Reached when the body isn't a JSON object or a field has the wrong type, for
                    // example a code that isn't numeric.
                    Flog.logException(e);
                    AllInServer.getInstance()
                        .onPayFail(
                            3013, "server order json error");
                }
            }
        } else {
            // For example, this gives "server order error=>500 Internal Server Error".
            String message = "server order error=>" + response.code() + " " + response.message();
            AllInServer.getInstance().onPayFail(3009, message);
        }
        // Runs after any of the branches above completes without throwing.
        loadingDialog.dismiss();
    }
}

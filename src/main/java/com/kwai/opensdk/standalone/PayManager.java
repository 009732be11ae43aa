/*
 * Runs a standalone payment. It builds a PayModel from PayInfo and fills server-side fields on a
 * background thread. Then, on the main thread, it checks login and the stored private key, signs
 * the order if it has no signature, and hands it to AllInSDKClient.pay. When the SDK reports
 * completion, the order status is queried over HTTP off the main thread, and the listener learns
 * success or failure on the main thread. The static privateKey is shared across calls, and
 * mainHandler moves every later listener callback onto the main looper.
 */
package com.kwai.opensdk.standalone;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.kwai.opensdk.allin.client.AllInSDKClient;
import com.kwai.opensdk.allin.client.listener.AllInPayListener;
import com.kwai.opensdk.allin.client.model.PayModel;
import com.kwai.opensdk.allin.client.model.PayResultModel;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.manager.OkHttpManager;
import com.kwai.opensdk.allin.internal.utils.AllInSdkUtil;
import com.kwai.opensdk.allin.internal.utils.Constant;
import com.kwai.opensdk.allin.internal.utils.DataUtil;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 单机支付：订单参数用调用方传入的 RSA 私钥在本地签名
 */
 public final class PayManager {
    /**
     * Shared by every pay call. A non-null argument replaces it and a null one keeps the previous
     * key, so pay(null, ...) after pay("K", ...) still signs with "K".
     */
    static String privateKey;
    /**
     * Read once when the class loads; every status query in isOrderPaid is posted to this address.
     */
    private static String orderQueryUrl = Constant.getOrderQueryUrl();

    /**
     * Bound to the main looper, so everything posted here, including all listener callbacks past
     * the first check, runs on the UI thread.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns at once and the result arrives through listener as finish or onError. The exception
     * is a model that cannot be built: then onError 3021 is called synchronously on the caller's
     * thread.
     */
    public static void pay(final String privateKey,PayInfo info, final PayListener listener) {
         if(privateKey!=null){
             PayManager.privateKey = privateKey;
         }
        // Null when info is null or copying it threw; see buildPayModel.
        final PayModel model = buildPayModel(info);
        if (model == null) {
            listener.onError(3021, "pay fail ,please set payinfo");
            Flog.e("paymananger", " pay fail with not login");
            return;
        }
        // Filling the model needs a network lookup of the user IP, so this step runs on an
        // AsyncTask pool thread instead of the caller's thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // A notify URL that is empty or does not start with "https" is replaced by the
                // fixed default, so a plain http URL is never sent.
                if (TextUtils.isEmpty(model.getPayNotifyUrl()) || !model.getPayNotifyUrl().startsWith("https")) {
                    String url = "https://c.payments.example/rest/n/pay/notify" + "/allin";
                    model.setPayNotifyUrl(url);
                }
                model.setChannel(AllInSDKClient.getChannel());
                model.setAppID(DataUtil.getAppId());
                model.setUserIp(AllInSdkUtil.getIpFromNet());
                // Validation, signing and the SDK pay call return to the main thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty game id means no login has completed; it is reported as 2004,
                        // before the key is checked.
                        if (TextUtils.isEmpty(AllInSDKClient.getGameId())) {
                            listener.onError(2004, "pay fail with not login");
                            Flog.e("paymananger", " pay fail with not login");
                            return;
                        }

                        // This also fails when an empty string was passed as the key, because an
                        // empty string still overwrote the stored one.
                        if (TextUtils.isEmpty(PayManager.privateKey)) {
                            listener.onError(3021, " please set privatekey");
                            Flog.e("paymananger", " pay fail  please set privatekey");
                            return;
                        }

                        // A signature already on the model is kept; only an unsigned model is
                        // signed here.
                        if (TextUtils.isEmpty(model.getSign())) {
                            final String key = PayManager.privateKey;
                            // These entries form the signed text; signParams drops empty values,
                            // so optional fields such as product_desc may be left out of it.
                            final Map<String,String> dataSrc = new HashMap<>();

                            dataSrc.put("app_id", DataUtil.getAppId());
                            dataSrc.put("channel_id", AllInSDKClient.getChannel());
                            dataSrc.put("role_id", model.getRoleId());
                            dataSrc.put("role_name", model.getRoleName());
                            dataSrc.put("role_level", model.getRoleLevel());
                            dataSrc.put("server_id", model.getServerId());
                            dataSrc.put("server_name", model.getServerName());
                            dataSrc.put("product_id", model.getProductId());
                            dataSrc.put("product_name", model.getProductName());
                            dataSrc.put("product_desc", model.getProductDesc());
                            dataSrc.put("money", String.valueOf(model.getPrice()));
                            dataSrc.put("currency_type", model.getCoinName());
                            dataSrc.put("notify_url", model.getPayNotifyUrl());
                            dataSrc.put("user_ip", model.getUserIp());
                            dataSrc.put("extension", model.getExtension());
                            dataSrc.put("game_id", AllInSDKClient.getGameId());
                            // If the key cannot be decoded or signing fails, rsaSign throws a
                            // RuntimeException out of this main-thread runnable.
                            String sign = signParams(key, dataSrc);
                            model.setSign(sign);
                        }
                        // The SDK's finish is not taken as proof of payment; the server status is
                        // checked before the listener hears of success.
                        AllInSDKClient.pay(model, new AllInPayListener() {
                            @Override
                            public void finish(final PayResultModel result) {
                                // Read when the SDK result arrives. An empty id makes isOrderPaid
                                // return false both times, which ends in onError 3002.
                                final String orderId = model.getOrderId();
                                AsyncTask.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // isOrderPaid does blocking HTTP, so this runs on another
                                        // pool thread.
                                        boolean isOrderPaid = isOrderPaid(orderId);
                                        // Exactly one retry after a one-second pause; the worst
                                        // case is four HTTP requests, two per isOrderPaid call.
                                        if (!isOrderPaid) {
                                            try {
                                                Thread.currentThread().sleep(1000);
                                                isOrderPaid = isOrderPaid(orderId);
                                            } catch (Exception e) {
                                                // If the pause is interrupted, the second query is
                                                // skipped and the first result, unpaid, stands.
                                                Flog.e("paymananger", e.getMessage());
                                            }
                                        }

                                        if (listener != null) {
                                            // Copied into a final local so the posted runnable can
                                            // read it.
                                            final boolean success = isOrderPaid;
                                            mainHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (success) {
                                                        Flog.v("testData", "支付完成,准备回调");
                                                        listener.finish(result);
                                                    } else {
                                                        listener.onError(3002, "支付失败");
                                                    }
                                                }
                                            });
                                        }
                                    }
                                });
                            }

                            // SDK errors pass through with their code and message unchanged, only
                            // moved onto the main thread.
                            @Override
                            public void onError(final int code, final String message) {
                                if (listener != null) {
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onError(code, message);
                                        }
                                    });
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Blocking, so it must run off the main thread. Returns true only when the HTTP call succeeds,
     * the top-level code is the string "1" and data.status is 2 or 3; anything else, including any
     * exception, gives false.
     */
    static boolean isOrderPaid(String tradeNo) {
        if (TextUtils.isEmpty(tradeNo)) {
            return false;
        }
        Map<String, String> params = new HashMap<>();
        params.put("allin_trade_no", tradeNo);
        params.put("app_id", DataUtil.getAppId());
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            formBodyBuilder.add(entry.getKey(), entry.getValue());
        }

        // A form POST with allin_trade_no and app_id, built on the SDK's default request builder.
        Request request = OkHttpManager.getDefaultRequestBuild().post(formBodyBuilder.build()).url(orderQueryUrl).build();

        try {
            Response response = OkHttpManager.getOkHttpClient(null).newCall(request).execute();
            // A null or non-2xx response gets exactly one immediate resend of the same request. An
            // IOException from execute skips the resend and goes straight to the catch.
            if (response == null || !response.isSuccessful()) {
                response = OkHttpManager.getOkHttpClient(null).newCall(request).execute();
            }

            if(response==null||!response.isSuccessful()){
                return false;
            }
            JSONObject jsonObject = new JSONObject(response.body().string());
            if ("1".equals(jsonObject.optString("code"))) {
                // data is read as a string and parsed again, which works whether the server sends
                // it as a nested object or as a JSON string.
                JSONObject dataJsonObject = new JSONObject(jsonObject.optString("data"));
                // getInt throws when status is missing, and the catch turns that into false.
                if (dataJsonObject.getInt("status") == 3 || dataJsonObject.getInt("status") == 2) {
                    return true;
                }
            }

        } catch (Exception e) {
            Flog.e("PayManager", e.getMessage());
        }
        return false;
    }

    /**
     * Builds the canonical text: each non-empty entry becomes key=value, and the pieces are sorted
     * as whole strings and joined with &. For {money="6", app_id="a1", extension=""} the signed
     * text is "app_id=a1&money=6".
     */
    static String signParams(final String privateKey, final Map<String, String> dataSrc) {
        ArrayList<String> paramsList = new ArrayList<String>();
        Iterator iterator = dataSrc.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            // Null and empty values are skipped, so they never appear in the signed text.
            if (!TextUtils.isEmpty(value)) {
                paramsList.add(key + "=" + value);
            }
        }
        // Sorting makes the signed text independent of HashMap iteration order.
        Collections.sort(paramsList, new Comparator<String>() {
            public int compare(String obj1, String obj2) {
                return obj1.compareTo(obj2);
            }
        });
        String src = TextUtils.join("&", paramsList);
        return rsaSign(src, privateKey, "utf-8");
    }

    /**
     * Decodes privateKey from Base64 as a PKCS#8 RSA key, signs the bytes of src in the given
     * charset with SHA-512 RSA, and returns the signature in Base64.
     */
    private static String rsaSign(String src, String privateKey, String charset) {

        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            KeyFactory keyf = KeyFactory.getInstance("RSA");
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);
            Signature signature = Signature.getInstance("SHA512WithRSA");
            signature.initSign(priKey);
            signature.update(src.getBytes(charset));
            byte[] signed = signature.sign();
            String signString = Base64.encodeToString(signed, Base64.DEFAULT);
            // Base64.DEFAULT wraps its output with line breaks; removing them keeps the signature
            // on one line.
            signString = signString.replaceAll("(\r\n|\r|\n|\n\r)", "");
            return signString;
        } catch (Exception e) {
            e.printStackTrace();
            // Any decoding, key or signing error is printed and rethrown unchecked to the caller.
            throw new RuntimeException(e);
        }


    }

    /**
     * Copies PayInfo into a new PayModel. Returns null when payInfo is null, or when any step
     * throws, after logging the error.
     */
    private static PayModel buildPayModel(PayInfo payInfo) {
        if (payInfo != null) {
            try {
                PayModel model = new PayModel();
                model.setRoleId(payInfo.getRoleId());
                model.setRoleName(payInfo.getRoleName());
                model.setRoleLevel(payInfo.getRoleLevel());
                model.setServerId(payInfo.getServerId());
                model.setServerName(payInfo.getServerName());
                model.setProductId(payInfo.getProductId());
                model.setProductName(payInfo.getProductName());
                model.setProductDesc(payInfo.getProductDesc());
                model.setPrice(payInfo.getPrice());
                model.setCoinName(payInfo.getCoinName());
                // Puts the user id under game_user_id in the PayInfo's extensions; all extensions
                // are then serialized into one JSON object string for the model.
                payInfo.putExtensions("game_user_id", payInfo.getUserId());
                JSONObject extensionJson = new JSONObject();
                for (Map.Entry<String, String> entry : payInfo.getExtensions().entrySet()) {
                    extensionJson.put(entry.getKey(), entry.getValue());
                }
                model.setExtension(extensionJson.toString());
                return model;
            } catch (Exception e) {
                Flog.e("paymananger", e.getMessage());
            }
        }
        return null;
    }
}

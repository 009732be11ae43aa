/*
 * Connects an SDK-hosted WebView to native code in two directions: page URLs using custom schemes
 * are dispatched to registered bridge handlers or launched as external apps, and native code calls
 * JavaScript functions in the page and reacts to their returned JSON. One static action-name map
 * of bridge handlers is shared by every instance and WebView; it is filled by static initializers
 * and can be extended at runtime. Activity and permission results are fanned out to all those
 * handlers. Cookie syncing and jsbridge dispatch are both gated by the same host-suffix check.
 * Back presses and the top-right title button are driven by values the page's own JavaScript
 * returns.
 */
package com.kwai.opensdk.allin.internal.manager;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.Toast;

import com.kwai.opensdk.allin.client.AllInSDKClient;
import com.kwai.opensdk.allin.client.AllInWebViewClient;
import com.kwai.opensdk.allin.client.listener.AllInWebViewListener;
import com.kwai.opensdk.allin.internal.GlobalData;
import com.kwai.opensdk.allin.internal.fusion.ActivityLifeCycleListener;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.server.ThreadUtil;
import com.kwai.opensdk.allin.internal.task.PushTask;
import com.kwai.opensdk.allin.internal.utils.Constant;
import com.kwai.opensdk.allin.internal.utils.DataUtil;
import com.kwai.opensdk.allin.internal.utils.PermissionUtil.PermissionType;
import com.kwai.opensdk.allin.internal.utils.ResUtil;
import com.kwai.opensdk.allin.internal.view.jsbridge.handler.BaseJsBridge;
import com.kwai.opensdk.allin.internal.view.jsbridge.handler.CheckNetworkTypeBridge;
import com.kwai.opensdk.allin.internal.view.jsbridge.handler.CheckShowFeedBackBridge;
import com.kwai.opensdk.allin.internal.view.jsbridge.handler.CloseWebViewAction;
import com.kwai.opensdk.allin.internal.view.jsbridge.handler.FeedbackLogBridge;
import com.kwai.opensdk.allin.internal.view.jsbridge.handler.FinishBridge;
import com.kwai.opensdk.allin.internal.view.jsbridge.handler.GameBridgeAction;
import com.kwai.opensdk.allin.internal.view.jsbridge.handler.GetDefaultHeadersBridge;
import com.kwai.opensdk.allin.internal.view.jsbridge.handler.GetGameUidBridge;
import com.kwai.opensdk.allin.internal.view.jsbridge.handler.GoBackBridge;
import com.kwai.opensdk.allin.internal.view.jsbridge.handler.HideToolbarAction;
import com.kwai.opensdk.allin.internal.view.jsbridge.handler.OpenNativeWebviewBridge;
import com.kwai.opensdk.allin.internal.view.jsbridge.handler.ReportActionBridge;
import com.kwai.opensdk.allin.internal.view.jsbridge.handler.SetTopRightBtnStyleBridge;
import com.kwai.opensdk.allin.internal.view.jsbridge.handler.SetWebViewOrientationAction;
import com.kwai.opensdk.allin.internal.view.jsbridge.handler.UploadBridge;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WebViewJsBridgeProxyManager {

    private static final String TAG = "WebViewJsBridgeProxyMan";

    /**
     * Callback into the hosting screen's title bar, so that page JavaScript can set the right-hand
     * button's label and click action and toggle its red dot.
     */
    public interface TitleBarListener {
        void setRightBtnText(String text, View.OnClickListener onClickListener);

        void setRightRedDotVisible(boolean visible);
    }

    /**
     * Maps the authority of a jsbridge URL to the handler that serves it. It is static, so every
     * WebView in the process sees the same handlers.
     */
    private static Map<String, BaseJsBridge> sIFrameJsBridges = new HashMap<>();

    /**
     * Adds or replaces handlers keyed by each bridge's getActionName(). A bridge whose name
     * matches a built-in action, such as "goBack", overrides it for every WebView from then on.
     */
    public static void registerIFrameJSBridge(List<BaseJsBridge> bridgeList) {
        if (bridgeList == null || bridgeList.size() < 0) {
            return;
        }

        for (BaseJsBridge jsBridge : bridgeList) {
            sIFrameJsBridges.put(jsBridge.getActionName(), jsBridge);
        }
    }

    static {
        sIFrameJsBridges.put("checkNetworkType", new CheckNetworkTypeBridge());
        sIFrameJsBridges.put("checkShowFeedback", new CheckShowFeedBackBridge());
        sIFrameJsBridges.put("feedbackLog", new FeedbackLogBridge());
        sIFrameJsBridges.put("finish", new FinishBridge());
        sIFrameJsBridges.put("getDefaultHeaders", new GetDefaultHeadersBridge());
        sIFrameJsBridges.put("getGameUid", new GetGameUidBridge());
        sIFrameJsBridges.put("goBack", new GoBackBridge());
        sIFrameJsBridges.put("openNativeWebview", new OpenNativeWebviewBridge());
        sIFrameJsBridges.put("reportAction", new ReportActionBridge());
        sIFrameJsBridges.put("setTopRightBtnStyle", new SetTopRightBtnStyleBridge());
        sIFrameJsBridges.put("upload", new UploadBridge());
    }

    /**
     * Does nothing, not even the SDK actions, when no AllInWebViewInstance is registered for
     * webViewId. That registration must therefore happen before the page loads.
     */
    public void addJavaInterface(Activity activity, String pageUrl, WebView webView,
                                 int webViewId) {
        AllInWebViewInstance instance = AllInWebViewInstance.getById(webViewId);
        if (instance == null) {
            return;
        }

        //游戏测添加JSInterface
        Map<String, AllInWebViewListener> bridgeMap = instance.getBridgeMap();
        // Each game-supplied listener is wrapped with the page URL and WebView id and exposed to
        // page JavaScript under the name returned by getGameActionName().
        if (bridgeMap != null && bridgeMap.size() > 0) {
            for (Map.Entry<String, AllInWebViewListener> entry : bridgeMap.entrySet()) {
                GameBridgeAction gameBridgeAction = new GameBridgeAction(pageUrl, webViewId,
                        entry.getKey(), entry.getValue());
                webView.addJavascriptInterface(gameBridgeAction, gameBridgeAction.getGameActionName
                        ());
            }
        }

        //sdk测添加JSInterface
        CloseWebViewAction closeWebViewAction = new CloseWebViewAction(pageUrl, webViewId);
        webView.addJavascriptInterface(closeWebViewAction, closeWebViewAction.getGameActionName());

        HideToolbarAction hideToolbarAction = new HideToolbarAction(pageUrl, webViewId);
        webView.addJavascriptInterface(hideToolbarAction, hideToolbarAction.getGameActionName());

        SetWebViewOrientationAction setWebViewOrientationAction = new
                SetWebViewOrientationAction(pageUrl, webViewId);
        webView.addJavascriptInterface(setWebViewOrientationAction, setWebViewOrientationAction
                .getGameActionName());
    }

    /**
     * Parser Request Url.
     *
     * @param webView          WebView
     * @param titleBarListener title bar listener
     * @param context          Activity
     * @param pageUrl          page url, for checking the domain
     * @param urlStr           request url
     * @return true or false
     */
    public boolean jsParser(WebView webView, TitleBarListener titleBarListener, Activity context,
                            String pageUrl, String urlStr) {
        return iFrameJSParser(webView, titleBarListener, context, pageUrl, urlStr);
    }

    public boolean iFrameJSParser(WebView webView, TitleBarListener titleBarListener, Activity
            context,
                                  String pageUrl, String urlStr) {
        Uri requestUrl = Uri.parse(urlStr);
        String actionUrl = requestUrl.getScheme();
        String actionName = requestUrl.getAuthority();
        if (TextUtils.isEmpty(actionUrl) || TextUtils.isEmpty(actionName)) {
            return false;
        }
        // Ordinary web navigation is left for the WebView to load.
        if (actionUrl.equals("http") || actionUrl.equals("https")) {
            return false;
        } else if (actionUrl.equals("jsbridge")) {
            if (!isValidDomain(pageUrl)) {
                return false;
            }
            // An unknown jsbridge action is not consumed; it falls through to the final false.
            BaseJsBridge iJsBridge = sIFrameJsBridges.get(actionName);
            if (iJsBridge != null) {
                iJsBridge.handle(webView, titleBarListener, context, requestUrl);
                return true;
            }
        } else if ((AllInWebViewClient.sGameSchemes != null && AllInWebViewClient.sGameSchemes
                .contains(actionUrl))
                || sDefaultSupportScheme.contains(actionUrl)) {
            //支持scheme跳转
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
                // NEW_TASK is set because the target is another app's activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Throwable e) {
                Flog.e(TAG, e.getMessage());
            }
            // Returns true even when startActivity throws, for example when no app handles the
            // scheme, so the WebView never tries to load that URL itself.
            return true;
        }
        return false;
    }

    /**
     * Every registered bridge receives every activity result. No filtering by request code happens
     * here.
     */
    public void onActivityResult(WebView webView, Activity activity, int requestCode, int
            resultCode, Intent data) {
        //分发JS
        for (Map.Entry<String, BaseJsBridge> entry : sIFrameJsBridges.entrySet()) {
            entry.getValue().onActivityResult(webView, activity, requestCode, resultCode, data);
        }
    }

    /**
     * For the storage request code, a denied or empty grant shows a short toast. Lifecycle
     * listeners are then notified first, and every bridge handler after them.
     */
    public void onRequestPermissionsResult(WebView webView, Activity activity, int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (requestCode == PermissionType.READ_WRITE_EXTERNAL_STORAGE.getRequestCode()) {
            // An empty grantResults array, which can happen when the request is interrupted, is
            // treated the same as a denial.
            if (grantResults == null || grantResults.length <= 0 || grantResults[0] !=
                    PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity, activity.getResources().getString(ResUtil.getString(activity,
                        "allin_no_storage_permission")), Toast.LENGTH_SHORT).show();
            }
        }
        //分发Activity
        List<ActivityLifeCycleListener> activityLifeCycleListeners = GlobalData
                .getActivityLifeCycleListener();
        for (ActivityLifeCycleListener activityLifeCycleListener : activityLifeCycleListeners) {
            activityLifeCycleListener.onRequestPermissionsResult(activity, requestCode,
                    permissions, grantResults);
        }
        //分发JS
        for (Map.Entry<String, BaseJsBridge> entry : sIFrameJsBridges.entrySet()) {
            entry.getValue().onRequestPermissionsResult(webView, activity, requestCode,
                    permissions, grantResults);
        }
    }

    /**
     * App schemes that are always launched externally, even if the game registered no schemes.
     * This static field is initialized after the bridge map because of its position in the source.
     */
    private static List<String> sDefaultSupportScheme = new ArrayList<>();

    static {
        sDefaultSupportScheme.add("kwai");
        sDefaultSupportScheme.add("weixin");
        sDefaultSupportScheme.add("ksnebula");
    }

    /**
     * Calls a page function with one JSON argument. For example, jsName "onTap" with an empty
     * object runs "javascript:onTap({})". value must not be null because toString() is called on
     * it.
     */
    final void evaluateJavascript(final WeakReference<WebView> webViewWeakReference, final String
            jsName, final JSONObject value, final ValueCallback<String> valueCallback) {
        // The reference is checked here and again on the UI thread, because the WebView can be
        // collected between posting and running.
        if (webViewWeakReference == null || webViewWeakReference.get() == null) {
            return;
        }
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                if (webViewWeakReference == null || webViewWeakReference.get() == null) {
                    return;
                }
                // Before KitKat, loadUrl is used instead, so valueCallback is never invoked on
                // those versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webViewWeakReference.get().evaluateJavascript("javascript:" + jsName + "(" +
                            value.toString() + ")", valueCallback);
                } else {
                    webViewWeakReference.get().loadUrl("javascript:" + jsName + "(" +
                            value.toString() + ");");
                }
            }
        });
    }

    /**
     * When the user-feedback or user-center page closes, only the first PushTask found is asked to
     * recheck its status, and the loop stops there.
     */
    public void onDestroy(String url) {
        if (Constant.getUserFeedBackUrl().equals(url) || Constant.getKsUserCenterUrl().equals(url)) {
            List<TaskDespatchManager.Task> taskList = TaskDespatchManager.getTasks();
            for (TaskDespatchManager.Task task : taskList) {
                if (task instanceof PushTask) {
                    ((PushTask) task).triggerStatusCheck();
                    return;
                }
            }
        }
    }

    /**
     * Writes game_id, game_token and app_id cookies for pages on the accepted hosts, both on the
     * page URL and on a parent domain chosen from the host suffix.
     */
    public void syncCookie(String url, boolean isBeforeLoad) {
        if (!isValidDomain(url)) {
            return;
        }
        try {
            // sync cookie
            CookieSyncManager.createInstance(GlobalData.getContext());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Before a load, all existing cookies are cleared so that values from a previous
            // session do not leak into the page. Pages whose URL contains the real-name
            // identification path keep their cookies.
            if (isBeforeLoad && !url.contains("realName/identification")) {
                cookieManager.removeSessionCookie();
                cookieManager.removeAllCookie();
            }

            String gameId = AllInSDKClient.getGameId();
            String gameToken = AllInSDKClient.getGameToken();
            String appId = DataUtil.getAppId();
            Uri uri = Uri.parse(url);

            // query parameters of the url take precedence over the initialized values
            String gameIdUrl = uri.getQueryParameter("game_id");
            if (!TextUtils.isEmpty(gameIdUrl)) {
                gameId = gameIdUrl;
            }

            String gameTokenUrl = uri.getQueryParameter("game_token");
            if (!TextUtils.isEmpty(gameTokenUrl)) {
                gameToken = gameTokenUrl;
            }

            cookieManager.setCookie(url, "game_id=" + gameId);
            cookieManager.setCookie(url, "game_token=" + gameToken);
            cookieManager.setCookie(url, "app_id=" + appId);
            // The media suffix is the default. A host ending in the portal suffix switches the
            // parent-domain cookies to that suffix instead.
            String cookieDomain = ".media.example";
            if (uri.getHost().endsWith(".portal.example")) {
                cookieDomain = ".portal.example";
            }
            cookieManager.setCookie(cookieDomain, "game_id=" + gameId);
            cookieManager.setCookie(cookieDomain, "game_token=" + gameToken);
            cookieManager.setCookie(cookieDomain, "app_id=" + appId);
            // The CookieSyncManager instance created above is what makes this sync call valid. Any
            // failure is only logged, so page loading continues without the cookies.
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            Flog.e("syncCookie", e.toString());
        }
    }

    /**
     * Accepts only URLs whose host ends with one of the two dotted suffixes. A bare
     * "portal.example" host fails, because it does not end with ".portal.example".
     */
    private boolean isValidDomain(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (TextUtils.isEmpty(host) || (!
                host.endsWith(".portal.example") &&
                !host.endsWith(".media.example"))) {
            return false;
        }
        return true;
    }

    /**
     * Asks the page through goBackFlag() how to handle back. Without a usable flag, it falls back
     * to WebView history, or finishes the activity when there is none.
     */
    public void onBackPress(final WebView view, final Activity activity) {

        final Runnable run = new Runnable() {
            @Override
            public void run() {
                if (view.canGoBack()) {
                    view.goBack();
                } else {
                    activity.finish();
                }
            }
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.evaluateJavascript("javascript:goBackFlag()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    boolean flag = false;
                    // evaluateJavascript returns a JSON encoding of the result. A JS string
                    // therefore arrives quoted and escaped, so the outer quotes are stripped and
                    // the backslashes removed before the object is parsed.
                    if (!TextUtils.isEmpty(value) && !value.equals("null")) {
                        try {
                            value = value.substring(1, value.length() - 1);
                            value = value.replace("\\", "");
                            JSONObject jsonObject = new JSONObject(value);
                            flag = jsonObject.optBoolean("flag");
                        } catch (Exception e) {
                            Flog.e(TAG, e.getMessage());
                        }
                    }
                    WebBackForwardList webBackForwardList = view.copyBackForwardList();
                    // When the flag is set and the current entry is not the first, the page asks
                    // to leave its in-page history instead of stepping back once.
                    if (flag && webBackForwardList != null && webBackForwardList.getSize() > 0 &&
                            webBackForwardList.getCurrentIndex() != 0) {
                        Uri firstUri = Uri.parse(webBackForwardList.getItemAtIndex(0).getUrl());
                        Uri currentUri = Uri.parse(webBackForwardList.getItemAtIndex(webBackForwardList
                                .getCurrentIndex()).getUrl());
                        // If the first entry differs from the current one in scheme, authority or
                        // path, history jumps straight to entry 0; for example, at index 3 it
                        // calls goBackOrForward(-3). If only the query or fragment differs, the
                        // activity is finished instead.
                        if (!firstUri.getScheme().equals(currentUri.getScheme()) || !firstUri.getAuthority()
                                .equals(currentUri.getAuthority()) || !firstUri.getPath().equals(currentUri
                                .getPath())) {
                            view.goBackOrForward(-webBackForwardList.getCurrentIndex());
                        } else {
                            activity.finish();
                        }
                    } else {
                        run.run();
                    }
                }
            });
        } else {
            // Before KitKat the page cannot return a value, so the plain history-or-finish
            // behavior applies.
            run.run();
        }
    }

    /**
     * After load, the page's setTopRightBtn() may return {"text":..,"clickName":..} to configure
     * the title button. The JSON is parsed the same way as in onBackPress. Before KitKat nothing
     * is configured.
     */
    public void onPageLoaded(final WebView webView, final WebViewJsBridgeProxyManager
            .TitleBarListener titleBarListener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("javascript:setTopRightBtn()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    String clickName = "";
                    String text = "";
                    if (!TextUtils.isEmpty(value) && !value.equals("null")) {
                        try {
                            value = value.substring(1, value.length() - 1);
                            value = value.replace("\\", "");
                            JSONObject jsonObject = new JSONObject(value);
                            text = jsonObject.optString("text");
                            clickName = jsonObject.optString("clickName");
                        } catch (Exception e) {
                            Flog.e(TAG, e.getMessage());
                        }
                    }
                    // Called even when the page returns null or bad JSON, in which case the button
                    // gets an empty label and an empty click function name.
                    setTopRightBtn(webView, titleBarListener, text, clickName);
                }
            });
        }
    }

    /**
     * The click listener holds the WebView only weakly, so the title bar does not keep it alive.
     * Each click calls the page function named clickName with an empty object, for example
     * "javascript:share({})".
     */
    final void setTopRightBtn(final WebView webView, final WebViewJsBridgeProxyManager
            .TitleBarListener titleBarListener, final String btnName, final String clickName) {
        final WeakReference<WebView> webViewWeakReference = new WeakReference<WebView>(webView);
        if (titleBarListener != null) {
            titleBarListener.setRightBtnText(btnName, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    evaluateJavascript(webViewWeakReference, clickName, new JSONObject(), null);
                }
            });
        }
    }

}

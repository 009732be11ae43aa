/*
 * Drives one game-center web window: the client holds the Activity, config, callback listener and
 * registered JS bridge handlers, and hands itself to the AllInWebViewInstance it creates. The
 * instance is looked up in a registry by the id stored in gameClientId. Calls that need it go
 * through getOrCreateInstance, so the first call creates one, and a later call creates a new one
 * if the registry no longer returns the stored id. The extra-scheme list is static and shared by
 * all clients.
 */
package com.kwai.opensdk.allin.client;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.kwai.opensdk.allin.client.listener.AllInWebViewClientListener;
import com.kwai.opensdk.allin.client.listener.AllInWebViewJSBridgeCallListener;
import com.kwai.opensdk.allin.client.listener.AllInWebViewListener;
import com.kwai.opensdk.allin.client.model.AllInWebViewConfig;
import com.kwai.opensdk.allin.internal.manager.AllInWebViewInstance;
import com.kwai.opensdk.allin.internal.server.ThreadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AllInWebViewClient {
    public AllInWebViewConfig config;      //config配置


    public Activity activity;   //统一的一个Activity
    public AllInWebViewClientListener webViewListener;      //回调

    public static List<String> sGameSchemes = new ArrayList<>();  // 游戏中心的scheme


    /**
     * Maps operation name to handler; it is written only from the Runnable given to
     * ThreadUtil.executeUI, and a later registration under the same name replaces the earlier one.
     */
    public Map<String, AllInWebViewListener> bridgeMap = new HashMap<>();  //所有注册的Bridge通道


    public AllInWebViewClient(Activity activity, AllInWebViewConfig config, AllInWebViewClientListener webViewListener) {
        this.activity = activity;
        this.config = config;
        this.webViewListener = webViewListener;
    }

    String url;

    /**
     * 0 means no instance yet; otherwise it holds the id from AllInWebViewInstance.getId().
     */
    int gameClientId=0;


    /**
     * 打开游戏中心的链接
     */
    public void openUrl(String url) {
        this.url = url;
        getOrCreateInstance().loadUrl(url);
    }


    /**
     * 调用js接口传输数据
     */
    public void callJS(String operation, JSONObject jsonObject, AllInWebViewJSBridgeCallListener listener) {
        getOrCreateInstance().callJsBridge(operation,jsonObject,listener);
    }




    /**
     * 设置js调用客户端native的回调
     *
     * @param listener  注册接口
     */
    public void registerJSBridge(final String operation, final AllInWebViewListener listener) {
        // An empty operation name or a null listener is ignored without error.
        if (TextUtils.isEmpty(operation) || listener == null) return;
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                bridgeMap.put(operation,listener);
            }
        });
    }


    /**
     * 获取当前WebView实例，不存在时创建
     */
    private AllInWebViewInstance getOrCreateInstance(){
        // Reuses the registered instance while the stored id is non-zero and still resolves;
        // otherwise creates a new instance and overwrites the stored id.
        if(gameClientId!=0 && AllInWebViewInstance.getById(gameClientId)!=null){
            return AllInWebViewInstance.getById(gameClientId);
        }else {
            AllInWebViewInstance allInWebViewInstance = new AllInWebViewInstance(this);
            gameClientId = allInWebViewInstance.getId();
            return allInWebViewInstance;
        }
    }

    /**
     * 获取当前WebViewUrl
     */
    public String getCurrentWebViewUrl(){
        return getOrCreateInstance().getCurrentUrl();
    }

    /**
     * 获取当前client 的View
     */
    public View getCurrentWebView(){
        return getOrCreateInstance().getView();
    }


    /**
     * Closes the instance's window; with no instance open there is nothing to close.
     */
    public void close(){
        // Uses getById directly rather than getOrCreateInstance, so closing never creates an
        // instance.
        AllInWebViewInstance instance = AllInWebViewInstance.getById(gameClientId);
        if (instance != null) {
            instance.close();
        }
    }

    /**
     * 外部添加scheme 使用
     * 可以添加自己需要增加的shceme
     */
    public static void addSupportSchemes( String[] schemes){
        if (schemes != null && schemes.length > 0) {
            // The list is replaced only when a non-empty array is passed; null or empty leaves the
            // old schemes. http and https are skipped by exact, case-sensitive match, and a null
            // element throws NullPointerException.
            sGameSchemes.clear();
            for (String scheme : schemes) {
                if(scheme.equals("http") || scheme.equals("https")){
                    continue;
                }
                sGameSchemes.add(scheme);
            }
        }
    }

}

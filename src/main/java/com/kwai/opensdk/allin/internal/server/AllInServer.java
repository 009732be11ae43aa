package com.kwai.opensdk.allin.internal.server;

import com.kwai.opensdk.allin.client.Code;
import com.kwai.opensdk.allin.client.listener.AllInPayListener;
import com.kwai.opensdk.allin.client.listener.AllInRealNameListener;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.plugins.PayPlugin;
import com.kwai.opensdk.allin.internal.plugins.UserPlugin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes pay failures and real-name query results to the game's listeners on the main thread.
 */
public final class AllInServer {
    private static final AllInServer instance = new AllInServer();

    public static AllInServer getInstance() {
        return instance;
    }

    public void onPayFail(final int code, final String msg) {
        Flog.d("AllInServer", "pay fail " + code + " " + msg);
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                AllInPayListener listener = PayPlugin.getInstance().getPayListener();
                if (listener != null) {
                    listener.onError(code, msg);
                }
            }
        });
    }

    /**
     * A successful result is a JSON object whose "status" is one of the Code.AGE_STATUS_* values;
     * that status is what the listener gets. Any other code, or a body that is not JSON, is passed
     * on as an error.
     */
    public void onQueryResult(final int code, final String json) {
        Flog.d("AllInServer", "query result " + code + " " + json);
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                AllInRealNameListener listener = UserPlugin.getInstance().getRealNameListener();
                if (listener == null) {
                    return;
                }
                if (code != Code.SUCCESS) {
                    listener.onError(code, json);
                    return;
                }
                try {
                    listener.onQueryResult(new JSONObject(json).optString("status"));
                } catch (JSONException e) {
                    listener.onError(Code.QUERY_FAIL, e.getMessage());
                }
            }
        });
    }
}

package com.kwai.opensdk.allin.client;

import com.kwai.opensdk.allin.client.listener.SensitiveListener;
import com.kwai.opensdk.allin.client.model.SensitiveResult;
import com.kwai.opensdk.allin.client.model.Word;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Sensitive-word check for the host. The implementation sets sensitive when it is created; until
 * then the checks answer null.
 */
public abstract class Sensitive {
    protected static Sensitive sensitive;

    /**
     * Asks the server in the background; the listener is called on a network thread.
     */
    public static void isSensitiveWord(String text, List<String> biz, SensitiveListener listener) {
        if (sensitive != null) {
            sensitive.isSensitiveWordImpl(text, biz, listener);
        }
    }

    /**
     * Blocks until the server answers, so it must not run on the main thread.
     */
    public static SensitiveResult isSensitiveWord(String text, List<String> biz) {
        if (sensitive != null) {
            return sensitive.isSensitiveWordImpl(text, biz);
        }
        return null;
    }

    protected abstract void isSensitiveWordImpl(String text, List<String> biz, SensitiveListener listener);

    protected abstract SensitiveResult isSensitiveWordImpl(String text, List<String> biz);

    /**
     * Reads the server answer {"code":0,"msg":"","words":[{"text","length","startIndex","action"}]}.
     * A body that is not JSON gives code 1000 and no words.
     */
    protected SensitiveResult getTaboos(String responseBody) {
        SensitiveResult result = new SensitiveResult();
        try {
            JSONObject object = new JSONObject(responseBody);
            result.code = object.optInt("code", -1);
            result.msg = object.optString("msg");
            JSONArray array = object.optJSONArray("words");
            int size = array == null ? 0 : array.length();
            result.words = new Word[size];
            for (int i = 0; i < size; i++) {
                JSONObject item = array.getJSONObject(i);
                Word word = new Word();
                word.text = item.optString("text");
                word.length = item.optInt("length");
                word.startIndex = item.optInt("startIndex");
                word.action = item.optString("action");
                result.words[i] = word;
            }
        } catch (JSONException e) {
            result.code = 1000;
            result.msg = e.getMessage();
            result.words = new Word[0];
        }
        return result;
    }
}

package com.kuaishou.dfp.collector;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;

import com.kuaishou.dfp.core.PrefStore;
import com.kuaishou.dfp.core.util.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stored egid with its retry state, and the per-channel egid cache files ("channel=egid"
 * lines) inside the app and on the SD card.
 */
public class SdCardStore {

    static final String CACHE_NAME = "k_w_o_d_com_kw";

    private final Context mContext;
    private final PrefStore mPre;

    private SdCardStore(Context context) {
        mContext = context.getApplicationContext();
        mPre = new PrefStore(mContext);
    }

    public static SdCardStore getInstance(Context context) {
        return new SdCardStore(context);
    }

    public String readEgid() {
        return mPre.getString("egid");
    }

    /**
     * Stores the egid and writes it under the channel into the inside cache file.
     */
    public void saveEgid(String channel, String egid) {
        mPre.putString("egid", egid);
        if (TextUtils.isEmpty(channel)) {
            return;
        }
        LinkedHashMap<String, String> cache = readCache(new File(mContext.getFilesDir(), CACHE_NAME).getPath());
        cache.put(channel, egid);
        try (FileWriter writer = new FileWriter(new File(mContext.getFilesDir(), CACHE_NAME))) {
            for (String key : cache.keySet()) {
                writer.write(key + "=" + cache.get(key) + "\n");
            }
        } catch (Throwable e) {
            Logger.error(e);
        }
    }

    public String getSdPath() {
        return new File(Environment.getExternalStorageDirectory(), "." + CACHE_NAME).getPath();
    }

    public LinkedHashMap<String, String> readCache(String path) {
        LinkedHashMap<String, String> cache = new LinkedHashMap<>();
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return cache;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int i = line.indexOf('=');
                if (i > 0) {
                    cache.put(line.substring(0, i), line.substring(i + 1));
                }
            }
        } catch (Throwable e) {
            Logger.error(e);
        }
        return cache;
    }

    /**
     * The retry state kept by updateRetry, then the cached values: the stored egid under
     * "cache_e". first is (retry still allowed, retry count), or null before any updateRetry.
     */
    public Pair<Pair<Boolean, String>, ConcurrentHashMap<String, String>> readCacheState() {
        Pair<Boolean, String> retry = null;
        String count = mPre.getString("retry_times");
        if (!TextUtils.isEmpty(count)) {
            retry = Pair.create(!"1".equals(mPre.getString("retry_done")), count);
        }
        ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();
        String egid = readEgid();
        if (!TextUtils.isEmpty(egid)) {
            values.put("cache_e", egid);
        }
        return Pair.create(retry, values);
    }

    public void updateRetry(int times, boolean done) {
        mPre.putString("retry_times", Integer.toString(times));
        mPre.putString("retry_done", done ? "1" : "0");
    }
}

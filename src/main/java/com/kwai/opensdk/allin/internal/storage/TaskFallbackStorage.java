package com.kwai.opensdk.allin.internal.storage;

import android.text.TextUtils;

import com.kwai.opensdk.allin.internal.task.ABConfigManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Store for type 3 with no write path; values come only from the config manager and are cached on
 * first read.
 */
public final class TaskFallbackStorage extends StorageBase {
    private Map<String, Object> store = new HashMap();

    @Override
    public final boolean supportsType(int i) {
        return 3 == i;
    }

    @Override
    public final Object get(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        Object obj = this.store.get(str);
        // A null from the manager is not cached, so a missing key is looked up again on every
        // read.
        if (obj == null) {
            obj = ABConfigManager.getInstance().getConfigValue(str, 3);
            if (obj != null) {
                this.store.put(str, obj);
            }
        }
        return obj;
    }

    @Override
    public final void clear() {
        super.clear();
        this.store.clear();
    }
}

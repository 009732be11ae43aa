/*
 * Type 3 storage that reads through to ABConfigManager. On a miss it asks for the key's type-3
 * config value and caches any non-null answer in memory until clear. It has no put, so the cache
 * fills only from these lookups.
 */
package com.kwai.opensdk.allin.internal.storage;

import android.text.TextUtils;

import com.kwai.opensdk.allin.internal.task.ABConfigManager;

import java.util.HashMap;
import java.util.Map;

public final class TaskFallbackStorage extends StorageBase {
    private Map<String, Object> store = new HashMap();

    @Override
    public final boolean supportsType(int type) {
        return 3 == type;
    }

    @Override
    public final Object get(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        Object value = this.store.get(key);
        // Null results are not cached, so a key with no config is looked up again on every call.
        if (value == null) {
            value = ABConfigManager.getInstance().getConfigValue(key, 3);
            if (value != null) {
                this.store.put(key, value);
            }
        }
        return value;
    }

    @Override
    public final void clear() {
        super.clear();
        this.store.clear();
    }
}

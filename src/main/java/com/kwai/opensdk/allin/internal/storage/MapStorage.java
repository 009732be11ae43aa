package com.kwai.opensdk.allin.internal.storage;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory store for type 0. Only plain put is overridden, so putNotifying and putTemporary
 * writes are dropped.
 */
public final class MapStorage extends StorageBase {
    private Map<String, Object> store = new HashMap();

    @Override
    public final boolean supportsType(int i) {
        return i == 0;
    }

    @Override
    public final void put(String str, Object obj) {
        this.store.put(str, obj);
    }

    @Override
    public final Object get(String str) {
        // Empty or null keys read as null without touching the map.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return this.store.get(str);
    }
}

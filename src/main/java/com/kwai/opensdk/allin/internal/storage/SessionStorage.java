/*
 * In-memory storage for type 1. put and putTemporary both write to the same map, so a temporary
 * value reads back like any other until clear empties the map. Empty or null keys read as null.
 */
package com.kwai.opensdk.allin.internal.storage;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class SessionStorage extends StorageBase {
    private Map<String, Object> store = new HashMap();

    @Override
    public final boolean supportsType(int type) {
        return type == 1;
    }

    @Override
    public final Object get(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return this.store.get(key);
    }

    @Override
    public final void putTemporary(String key, Object value) {
        super.putTemporary(key, value);
        this.store.put(key, value);
    }

    @Override
    public final void put(String key, Object value) {
        super.put(key, value);
        this.store.put(key, value);
    }

    @Override
    public final void clear() {
        super.clear();
        this.store.clear();
    }
}

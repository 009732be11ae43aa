/*
 * In-memory storage for type 0: put stores the value directly, and get returns null for an empty
 * or null key or a missing entry. It has no clear of its own, so the base no-op leaves its entries
 * in place.
 */
package com.kwai.opensdk.allin.internal.storage;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class MapStorage extends StorageBase {
    private Map<String, Object> store = new HashMap();

    @Override
    public final boolean supportsType(int type) {
        return type == 0;
    }

    @Override
    public final void put(String key, Object value) {
        this.store.put(key, value);
    }

    @Override
    public final Object get(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return this.store.get(key);
    }
}

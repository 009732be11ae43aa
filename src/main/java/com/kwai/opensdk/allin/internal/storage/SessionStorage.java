package com.kwai.opensdk.allin.internal.storage;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory store for type 1. Plain put and putTemporary behave the same here; putNotifying writes
 * are dropped.
 */
public final class SessionStorage extends StorageBase {
    private Map<String, Object> store = new HashMap();

    @Override
    public final boolean supportsType(int i) {
        return i == 1;
    }

    @Override
    public final Object get(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return this.store.get(str);
    }

    @Override
    public final void putTemporary(String str, Object obj) {
        super.putTemporary(str, obj);
        this.store.put(str, obj);
    }

    @Override
    public final void put(String str, Object obj) {
        super.put(str, obj);
        this.store.put(str, obj);
    }

    @Override
    public final void clear() {
        super.clear();
        this.store.clear();
    }
}

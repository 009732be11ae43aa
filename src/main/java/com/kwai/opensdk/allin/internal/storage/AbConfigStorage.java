/*
 * Storage for type 2 that keeps values in memory. On putNotifying, if the AB config client is
 * enabled and has a change listener, it reports each key whose value changes as effective
 * immediately. The base put does nothing here, so values arrive only through putNotifying.
 */
package com.kwai.opensdk.allin.internal.storage;

import android.text.TextUtils;

import com.kwai.opensdk.allin.client.ABConfigClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AbConfigStorage extends StorageBase {
    private Map<String, Object> store = new HashMap();

    @Override
    public final boolean supportsType(int type) {
        return 2 == type;
    }

    @Override
    public final void putNotifying(String key, Object value) {
        super.putNotifying(key, value);
        // Tell the AB config listener when a key gets a new value
        if (this.store == null || this.store.get(key) == null || !this.store.get(key).equals(value)) {
            // Reached when the key is absent, maps to null, or maps to an unequal value; for
            // example, "b" over "a" notifies, but "a" over "a" does not. The listener gets a
            // one-element list holding just this key.
            if (ABConfigClient.getInstance().isEnable() && ABConfigClient.getInstance().getChangeListener() != null) {
                List<String> changedKeys = new ArrayList<>();
                changedKeys.add(key);
                ABConfigClient.getInstance().getChangeListener().addEffectiveImmediatelyKey(changedKeys);
            }
        }
        // Stored after the comparison so that the check sees the old value.
        this.store.put(key, value);
    }

    @Override
    public final Object get(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return this.store.get(key);
    }

    @Override
    public final void clear() {
        super.clear();
        this.store.clear();
    }
}

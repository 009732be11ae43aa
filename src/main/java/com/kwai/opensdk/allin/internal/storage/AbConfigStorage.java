package com.kwai.opensdk.allin.internal.storage;

import android.text.TextUtils;

import com.kwai.opensdk.allin.client.ABConfigClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory store for type 2. Only putNotifying writes, so plain put and putTemporary writes are
 * dropped.
 */
public final class AbConfigStorage extends StorageBase {
    private Map<String, Object> store = new HashMap();

    @Override
    public final boolean supportsType(int i) {
        return 2 == i;
    }

    @Override
    public final void putNotifying(String str, Object obj) {
        super.putNotifying(str, obj);
        // Tell the AB config listener when a key gets a new value
        if (this.store == null || this.store.get(str) == null || !this.store.get(str).equals(obj)) {
            // Notifying happens only when the client is enabled and a listener is set, but the
            // value is stored either way.
            if (ABConfigClient.getInstance().isEnable() && ABConfigClient.getInstance().getChangeListener() != null) {
                List<String> arrayList = new ArrayList<>();
                arrayList.add(str);
                ABConfigClient.getInstance().getChangeListener().addEffectiveImmediatelyKey(arrayList);
            }
        }
        // Stored after the comparison so that the old value is still visible to it.
        this.store.put(str, obj);
    }

    @Override
    public final Object get(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return this.store.get(str);
    }

    @Override
    public final void clear() {
        super.clear();
        this.store.clear();
    }
}

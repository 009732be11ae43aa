/*
 * Common shape for the typed stores: subclasses claim a type number through supportsType and must
 * implement get. The write methods and clear do nothing unless a subclass overrides them.
 */
package com.kwai.opensdk.allin.internal.storage;

public abstract class StorageBase {
    public void put(String key, Object value) {
    }

    public void putNotifying(String key, Object value) {
    }

    public void putTemporary(String key, Object value) {
    }

    public abstract Object get(String key);

    public void clear() {
    }

    public abstract boolean supportsType(int type);
}

package com.kwai.opensdk.allin.internal.storage;

/**
 * Base for keyed stores. The write methods do nothing unless a subclass overrides them, so an
 * unsupported write is silently dropped.
 */
public abstract class StorageBase {
    public void put(String str, Object obj) {
    }

    public void putNotifying(String str, Object obj) {
    }

    public void putTemporary(String str, Object obj) {
    }

    public abstract Object get(String str);

    public void clear() {
    }

    /**
     * Tells whether this store serves the given storage type code.
     */
    public abstract boolean supportsType(int i);
}

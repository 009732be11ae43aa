package com.kwai.opensdk.allin.client;

/**
 * Share facade. The share plugin sets share when it is loaded; getInstance returns null until
 * then.
 */
public abstract class Share {
    protected static Share share = null;

    public static Share getInstance() {
        return share;
    }

    /**
     * Called once from the application's onCreate.
     */
    public abstract void init();
}

package com.kwai.opensdk.allin.client.listener;

/**
 * Exit result; code 4001 means the exit was confirmed.
 */
public interface AllInExitListener {
    void onExit(int code);
}

package com.kwai.opensdk.allin.client.listener;

import com.kwai.opensdk.allin.client.model.AccountModel;

/**
 * Login, logout and account switch results.
 */
public interface AllInUserListener {
    void onSuccess(AccountModel accountModel);

    void onLogout();

    void onSwitchAccount(AccountModel accountModel);

    void onError(int code, String msg);
}

package com.kwai.opensdk.allin.client.enums;

/**
 * Share targets of the web view; each value is one bit, so several options are combined into one
 * int mask.
 */
public enum AllInWebViewShareOption {
    KWAI(1),
    FRIEND(1 << 1),
    WECHAT(1 << 2),
    QQ(1 << 3),
    QZONE(1 << 4),
    WEIBO(1 << 5);

    private int value;

    AllInWebViewShareOption(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

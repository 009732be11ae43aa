/*
 * Pairs each push channel's name with its numeric type; parsePushChannel turns a name string into
 * its constant and falls back to UNKNOWN.
 */
package com.kwai.opensdk.allin.internal.push;

import android.text.TextUtils;

/**
 * 推送渠道，名称与类型编号对应
 */
public enum PushChannel {
    UNKNOWN("unknown", -1),
    GETUI("getui", 0),
    XIAOMI("xiaomi", 1),
    HUAWEI("huawei", 2),
    MEIZU("meizu", 3),
    JPUSH("jiguang", 5),
    XINGE("XG", 7),
    OPPO("oppo", 8),
    ;

    public final String mName;
    public final int mType;

    PushChannel(String name, int type) {
        mName = name;
        mType = type;
    }

    public static PushChannel parsePushChannel(String name) {
        // A null or empty name returns UNKNOWN before the switch, which would throw on a null
        // string.
        if (TextUtils.isEmpty(name)) {
            return UNKNOWN;
        }

        // Matching is exact and case-sensitive: "XG" gives XINGE but "xg" gives UNKNOWN, as does
        // "unknown" itself through the default branch.
        switch (name) {
            case "getui": {
                return GETUI;
            }
            case "xiaomi": {
                return XIAOMI;
            }
            case "huawei": {
                return HUAWEI;
            }
            case "meizu": {
                return MEIZU;
            }
            case "jiguang": {
                return JPUSH;
            }
            case "XG": {
                return XINGE;
            }
            case "oppo": {
                return OPPO;
            }
            default: {
                return UNKNOWN;
            }
        }
    }
}

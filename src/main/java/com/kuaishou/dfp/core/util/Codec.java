package com.kuaishou.dfp.core.util;

import com.kuaishou.dfp.core.DfpUtil;

import java.nio.charset.StandardCharsets;

/**
 * Encoders for single fingerprint values.
 */
public class Codec {

    /**
     * Hex of the UTF-8 bytes; null becomes "".
     */
    public static String toK51(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : value.getBytes(StandardCharsets.UTF_8)) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * md5 hex of the value; null becomes "".
     */
    public static String toK9(String value) {
        return value == null ? "" : DfpUtil.md5(value.getBytes(StandardCharsets.UTF_8));
    }
}

package com.kuaishou.dfp.core.util;

import java.util.Locale;

public class CommonUtils2 {

    /**
     * The default locale, e.g. "en_US".
     */
    public static String getK14() {
        return Locale.getDefault().toString();
    }
}

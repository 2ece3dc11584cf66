package com.talbeto.ecall.e_call.util;

import java.util.Locale;

public class SystemUtil {

    /**
     * The system's bare language code, e.g. "zh" or "en".
     */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }
}

/*
 * Strips spaces from a code string and regroups it for display as three characters, four
 * characters, then the rest; null or blank input returns "".
 */
package com.talbeto.ecall.e_call.util;

import android.text.TextUtils;

public class AppUtils {
    public static String addSpeaceByCredit(String card_code) {
        String result = "";
        if (TextUtils.isEmpty(card_code))
            return "";
        card_code = card_code.replaceAll(" ", "");
        if (TextUtils.isEmpty(card_code))
            return "";
        StringBuilder lettersBuilder = new StringBuilder() ;
        // 在第3位和第7位后插入空格（末位除外）
        for (int i = 1; i <= card_code.length(); i++) {
            // Skipping the space at the last index avoids a trailing space: "12345678" becomes
            // "123 4567 8", while "1234567" becomes "123 4567".
            if ((i == 3 || i == 7) && i != card_code.length())
                lettersBuilder.append(card_code.charAt(i - 1) + " ");
            else
                lettersBuilder.append(card_code.charAt(i - 1));
        }
        result = lettersBuilder.toString();
        return result;
    }
}

package com.talbeto.ecall.e_call.util;

import net.sourceforge.pinyin4j.PinyinHelper;

public class CountryNumUtils {

    /**
     * The name's index initials in upper case: the pinyin initial of each Chinese character and
     * the first letter of each Latin word, e.g. "中国" gives "ZG" and "Antigua and Barbuda" "AAB".
     * A name that does not start with a letter gives "#".
     */
    public static String getAbbreviation(String name) {
        StringBuilder initials = new StringBuilder();
        boolean wordStart = true;
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
            if (pinyin != null && pinyin.length > 0) {
                initials.append(Character.toUpperCase(pinyin[0].charAt(0)));
                wordStart = true;
            } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                if (wordStart) {
                    initials.append(Character.toUpperCase(c));
                }
                wordStart = false;
            } else {
                if (i == 0) {
                    return "#";
                }
                wordStart = c == ' ' || c == '-';
            }
        }
        return initials.length() == 0 ? "#" : initials.toString();
    }
}

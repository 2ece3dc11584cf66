/*
 * Checks CountryNum's index letters and sort order. Under an English default locale the
 * abbreviation and initial come from the English name; under Locale.CHINA they come from the
 * Chinese name. A name starting with a non-letter gets "#", and sorting puts it after all letters.
 * The After method resets Locale.US because the default locale is shared by the whole JVM.
 */
package com.talbeto.ecall.e_call.entity;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

public class CountryNumTest {

    @After
    public void english() {
        Locale.setDefault(Locale.US);
    }

    @Test
    public void indexLettersFollowTheSystemLanguage() {
        Locale.setDefault(Locale.US);
        CountryNum antigua = new CountryNum("1268", "Antigua and Barbuda", "安提瓜和巴布达");
        // One letter per word of the English name: Antigua, and, Barbuda gives "AAB".
        assertEquals("AAB", antigua.getAbbreviation());
        assertEquals("A", antigua.getInitial());
        assertEquals("#", new CountryNum("0", "1st", "1st").getInitial());

        Locale.setDefault(Locale.CHINA);
        CountryNum china = new CountryNum("86", "China", "中国");
        // Under Locale.CHINA the expected letters come from the third argument, not from "China".
        assertEquals("ZG", china.getAbbreviation());
        assertEquals("Z", china.getInitial());
    }

    @Test
    public void sortingKeepsInitialsInOrderAndHashLast() {
        Locale.setDefault(Locale.US);
        List<CountryNum> list = new ArrayList<>();
        for (String name : Arrays.asList("1st", "Zambia", "Chile", "Angola", "China")) {
            list.add(new CountryNum("1", name, name));
        }
        Collections.sort(list);
        List<String> names = new ArrayList<>();
        for (CountryNum num : list) {
            names.add(num.getCountryEnglish());
        }
        // "Chile" before "China" shows a shared initial is ordered by later letters; "1st" comes
        // last because its initial is "#".
        assertEquals(Arrays.asList("Angola", "Chile", "China", "Zambia", "1st"), names);
    }
}

/*
 * Room entity for one dialing-code row, holding a number, English and Chinese names, an
 * abbreviation and its first letter. String getters turn null into "" and setters store "" for
 * null. The constructor derives the abbreviation from whichever name matches the system language,
 * and compareTo orders rows by that abbreviation's initial, putting "#"-prefixed ones last.
 */
package com.talbeto.ecall.e_call.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.talbeto.ecall.e_call.util.CountryNumUtils;
import com.talbeto.ecall.e_call.util.SystemUtil;

@Entity
public class CountryNum implements Comparable<CountryNum> {
    /**
     * Room assigns the key on insert when the value is 0.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String num;
    private String countryEnglish;
    private String countryChinese;
    private String abbreviation;

    public String getAbbreviation() {
        return abbreviation == null ? "" : abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        if (abbreviation == null) {
            abbreviation = "";
        }
        this.abbreviation = abbreviation;
    }

    public void setInitial(String initial) {
        if (initial == null) {
            initial = "";
        }
        this.initial = initial;
    }

    public String getInitial() {

        return initial == null ? "" : initial;
    }

    private String initial;

    /**
     * The chosen name must give a non-empty abbreviation, because its first character becomes
     * initial; an empty abbreviation throws StringIndexOutOfBoundsException.
     */
    public CountryNum(String num, String countryEnglish, String countryChinese) {
        this.num = num;
        this.countryEnglish = countryEnglish;
        this.countryChinese = countryChinese;
        // The Chinese name is used only when the system language is exactly "zh"; any other value
        // uses the English name.
        if (SystemUtil.getSystemLanguage().equals("zh")) {
            abbreviation = CountryNumUtils.getAbbreviation(countryChinese);
        } else {
            abbreviation = CountryNumUtils.getAbbreviation(countryEnglish);
        }
        initial = abbreviation.substring(0, 1);
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNum() {
        return num == null ? "" : num;
    }

    public void setNum(String num) {
        if (num == null) {
            num = "";
        }
        this.num = num;
    }

    public String getCountryEnglish() {
        return countryEnglish == null ? "" : countryEnglish;
    }

    public void setCountryEnglish(String countryEnglish) {
        if (countryEnglish == null) {
            countryEnglish = "";
        }
        this.countryEnglish = countryEnglish;
    }


    public String getCountryChinese() {
        return countryChinese == null ? "" : countryChinese;
    }

    public void setCountryChinese(String countryChinese) {
        if (countryChinese == null) {
            countryChinese = "";
        }
        this.countryChinese = countryChinese;
    }

    @Override
    public int compareTo(@NonNull CountryNum u) {
        // Reads abbreviation directly, so it must be non-null on both sides. Equal abbreviations
        // give 0. If exactly one starts with "#", that one sorts after, so "#A" vs "CN" gives 1.
        // Otherwise only the initials are compared, so "CH" vs "CN" also gives 0.
        if (this.abbreviation.equals(u.abbreviation))
            return 0;
        else if (this.abbreviation.startsWith("#") ^ u.abbreviation.startsWith("#"))
            return this.abbreviation.startsWith("#") ? 1 : -1;
        else
            return this.getInitial().compareTo(u.getInitial());
    }

}

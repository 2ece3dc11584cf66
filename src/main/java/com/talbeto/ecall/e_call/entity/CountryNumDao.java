/*
 * Room data access interface for the countrynum table. It offers bulk insert and update, single
 * delete, full reads as a list or cursor, LIKE searches on either name, exact lookup by English
 * name and a delete of every row.
 */
package com.talbeto.ecall.e_call.entity;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;
import android.database.Cursor;

import java.util.List;

@Dao
public interface CountryNumDao {

    @Insert
    void insert(List<CountryNum> countryNum);

    /**
     * The caller owns the returned cursor and must close it.
     */
    @Query("SELECT * FROM countrynum")
    Cursor getCountryNumCursor();

    @Update
    void update(List<CountryNum> countryNum);

    /**
     * The argument is used as the LIKE pattern as given, so callers add % wildcards themselves.
     */
    @Query(" SELECT * FROM countrynum WHERE countryEnglish LIKE :data")
    List<CountryNum> getEnglishDatas(String data);

    @Query("SELECT * FROM countrynum WHERE countryChinese LIKE :data")
    List<CountryNum> getChineseDatas(String data);

    @Delete
    void delete(CountryNum countryNum);

    @Query("SELECT * FROM countrynum")
    List<CountryNum> getAllCountryNum();

    /**
     * Exact match; Room returns null when no row matches and the first row when several do.
     */
    @Query("SELECT * FROM countrynum WHERE countryEnglish=:countryEnglish")
    CountryNum getCountryNum(String countryEnglish);

    /**
     * Removes all rows, not a filtered subset.
     */
    @Query("DELETE FROM countrynum")
    void delectFilters();

}

/*
 * Declares the Room database that holds the CountryNum table at schema version 1. It hands out one
 * process-wide instance, built lazily on the first getInstance call, and callers take
 * CountryNumDao from it.
 */
package com.talbeto.ecall.e_call.entity;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

@Database(entities = {CountryNum.class}, version = 1, exportSchema = false)
public abstract class CountryNumDatabase extends RoomDatabase {

    public abstract CountryNumDao getCountryNumDao();

    private static final String DB_NAME = "CountryNumDatabase.db";
    private static volatile CountryNumDatabase instance;

    // Synchronized together with the null check, so concurrent first calls build only one
    // database; later calls return it whatever context they pass.
    public static synchronized CountryNumDatabase getInstance(Context context) {
        if (instance == null) {
            instance = create(context);
        }
        return instance;
    }

    private static CountryNumDatabase create(final Context context) {
        return Room.databaseBuilder(context, CountryNumDatabase.class, DB_NAME).allowMainThreadQueries().build();
    }

    @Override
    public void clearAllTables() {

    }

}

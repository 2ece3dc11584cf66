/*
 * Supplies the concrete Room database. createOpenHelper wires a RoomOpenHelper delegate that
 * creates, drops and validates the CountryNum table for schema version 1.
 * createInvalidationTracker registers that table for change tracking, and getCountryNumDao lazily
 * builds one DAO bound to this database. Room calls the first two itself while the database is
 * being built; callers use only the DAO getter.
 */
package com.talbeto.ecall.e_call.entity;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class CountryNumDatabase_Impl extends CountryNumDatabase {
  /**
   * Volatile so that the unlocked first read in getCountryNumDao sees a fully constructed DAO
   * published by another thread.
   */
  private volatile CountryNumDao _countryNumDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version given to the delegate must equal the version in the @Database annotation.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows for new inserts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CountryNum` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `num` TEXT, `countryEnglish` TEXT, `countryChinese` TEXT, `abbreviation` TEXT, `initial` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity string written here is the same one passed to RoomOpenHelper below, which
        // compares it with the stored value when an existing file is opened. The two must stay
        // equal.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"52b5db8ec536ccde6a4e745527206dd2\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `CountryNum`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The opened handle is stored in the base class and the invalidation tracker is set up on
        // it before user callbacks run, so those callbacks see a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected shape of CountryNum and compares it with the table actually on disk.
        // If a migration had left initial as INTEGER, for example, equals fails and opening throws
        // with both shapes in the message.
        final HashMap<String, TableInfo.Column> _columnsCountryNum = new HashMap<String, TableInfo.Column>(6);
        // true and 1 mark id as NOT NULL and first in the primary key; every other column is
        // nullable and not part of the key.
        _columnsCountryNum.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCountryNum.put("num", new TableInfo.Column("num", "TEXT", false, 0));
        _columnsCountryNum.put("countryEnglish", new TableInfo.Column("countryEnglish", "TEXT", false, 0));
        _columnsCountryNum.put("countryChinese", new TableInfo.Column("countryChinese", "TEXT", false, 0));
        _columnsCountryNum.put("abbreviation", new TableInfo.Column("abbreviation", "TEXT", false, 0));
        _columnsCountryNum.put("initial", new TableInfo.Column("initial", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCountryNum = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCountryNum = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCountryNum = new TableInfo("CountryNum", _columnsCountryNum, _foreignKeysCountryNum, _indicesCountryNum);
        final TableInfo _existingCountryNum = TableInfo.read(_db, "CountryNum");
        if (! _infoCountryNum.equals(_existingCountryNum)) {
          throw new IllegalStateException("Migration didn't properly handle CountryNum(com.talbeto.ecall.e_call.entity.CountryNum).\n"
                  + " Expected:\n" + _infoCountryNum + "\n"
                  + " Found:\n" + _existingCountryNum);
        }
      }
    }, "52b5db8ec536ccde6a4e745527206dd2", "d48d501feac8b13a26df8a32fd774626");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "CountryNum");
  }

  @Override
  public CountryNumDao getCountryNumDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check inside the lock stops two threads from each creating one.
    if (_countryNumDao != null) {
      return _countryNumDao;
    } else {
      synchronized(this) {
        if(_countryNumDao == null) {
          _countryNumDao = new CountryNumDao_Impl(this);
        }
        return _countryNumDao;
      }
    }
  }
}

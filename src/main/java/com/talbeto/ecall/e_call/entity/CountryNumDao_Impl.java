/*
 * Implements CountryNumDao on a Room database. The constructor builds three adapters once, and
 * they turn CountryNum objects into bound INSERT, DELETE and UPDATE statements; a shared statement
 * empties the table. The read methods map cursor rows back into CountryNum objects. Each write
 * method runs inside its own transaction on __db and commits only if setTransactionSuccessful is
 * reached, so an exception partway through a list rolls back the whole batch. Each read method
 * closes its cursor and releases its pooled query in finally, except getCountryNumCursor, which
 * hands its open cursor to the caller.
 */
package com.talbeto.ecall.e_call.entity;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class CountryNumDao_Impl implements CountryNumDao {
  /**
   * The database that every adapter and query in this class compiles against and runs on.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCountryNum;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCountryNum;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCountryNum;

  /**
   * Holds one compiled statement for reuse between calls; each acquire must be paired with a
   * release, as delectFilters does.
   */
  private final SharedSQLiteStatement preparedStmtDelectFilters;

  public CountryNumDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCountryNum = new EntityInsertionAdapter<CountryNum>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL, so SQLite's AUTOINCREMENT assigns the next id. An
        // entity whose id is still 0 gets a fresh id, while one with id 5 is inserted as 5, and OR
        // ABORT makes that insert fail if row 5 already exists.
        return "INSERT OR ABORT INTO `CountryNum`(`id`,`num`,`countryEnglish`,`countryChinese`,`abbreviation`,`initial`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CountryNum value) {
        // Parameter positions 1 to 6 follow the column order written in the INSERT text, so a
        // change to either must be made to both.
        stmt.bindLong(1, value.getId());
        // Each nullable text column is bound as SQL NULL when its getter returns null, so a
        // missing value is stored as NULL rather than as text.
        if (value.getNum() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNum());
        }
        if (value.getCountryEnglish() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCountryEnglish());
        }
        if (value.getCountryChinese() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCountryChinese());
        }
        if (value.getAbbreviation() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAbbreviation());
        }
        if (value.getInitial() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getInitial());
        }
      }
    };
    this.__deletionAdapterOfCountryNum = new EntityDeletionOrUpdateAdapter<CountryNum>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone, so the other fields of the entity passed in are ignored, and an id
        // with no row deletes nothing.
        return "DELETE FROM `CountryNum` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CountryNum value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfCountryNum = new EntityDeletionOrUpdateAdapter<CountryNum>(__db) {
      @Override
      public String createQuery() {
        // The id column is set to the entity's own id, and the same id is bound again as the WHERE
        // key, so the row is found and rewritten in place.
        return "UPDATE OR ABORT `CountryNum` SET `id` = ?,`num` = ?,`countryEnglish` = ?,`countryChinese` = ?,`abbreviation` = ?,`initial` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CountryNum value) {
        stmt.bindLong(1, value.getId());
        if (value.getNum() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNum());
        }
        if (value.getCountryEnglish() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCountryEnglish());
        }
        if (value.getCountryChinese() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCountryChinese());
        }
        if (value.getAbbreviation() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAbbreviation());
        }
        if (value.getInitial() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getInitial());
        }
        // Parameter 7 is the WHERE id, so an entity whose id has no row in the table updates
        // nothing and raises no error.
        stmt.bindLong(7, value.getId());
      }
    };
    this.preparedStmtDelectFilters = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it removes every row of the table; SQLite resolves the lowercase
        // table name to CountryNum because table names ignore case.
        final String _query = "DELETE FROM countrynum";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<CountryNum> countryNums) {
    // The whole list is inserted in one transaction: if one row aborts, no row from this call is
    // kept. An empty list commits nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCountryNum.insert(countryNums);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(CountryNum cn) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which this method drops.
      __deletionAdapterOfCountryNum.handle(cn);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(List<CountryNum> cn) {
    __db.beginTransaction();
    try {
      // Every entity in the list is updated under the same transaction, so a failed update leaves
      // the earlier rows of the list unchanged too.
      __updateAdapterOfCountryNum.handleMultiple(cn);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delectFilters() {
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = preparedStmtDelectFilters.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      preparedStmtDelectFilters.release(_stmt);
    }
  }

  @Override
  public List<CountryNum> getAllCountryNum() {
    final String _sql = "SELECT * FROM countrynum";
    // Zero bind arguments; the pooled query object must be released after the cursor is closed, as
    // the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once per query rather than once per row;
      // getColumnIndexOrThrow throws if the table lacks a column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
      final int _cursorIndexOfCountryEnglish = _cursor.getColumnIndexOrThrow("countryEnglish");
      final int _cursorIndexOfCountryChinese = _cursor.getColumnIndexOrThrow("countryChinese");
      final int _cursorIndexOfAbbreviation = _cursor.getColumnIndexOrThrow("abbreviation");
      final int _cursorIndexOfInitial = _cursor.getColumnIndexOrThrow("initial");
      // Sizes the list to the row count up front, so an empty table yields an empty list, never
      // null.
      final List<CountryNum> _result = new ArrayList<CountryNum>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CountryNum _item;
        final String _tmpNum;
        _tmpNum = _cursor.getString(_cursorIndexOfNum);
        final String _tmpCountryEnglish;
        _tmpCountryEnglish = _cursor.getString(_cursorIndexOfCountryEnglish);
        final String _tmpCountryChinese;
        _tmpCountryChinese = _cursor.getString(_cursorIndexOfCountryChinese);
        // The constructor takes only num and the two names; id, abbreviation and initial are
        // filled through setters afterwards.
        _item = new CountryNum(_tmpNum,_tmpCountryEnglish,_tmpCountryChinese);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpAbbreviation;
        _tmpAbbreviation = _cursor.getString(_cursorIndexOfAbbreviation);
        _item.setAbbreviation(_tmpAbbreviation);
        final String _tmpInitial;
        _tmpInitial = _cursor.getString(_cursorIndexOfInitial);
        _item.setInitial(_tmpInitial);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CountryNum getCountryNum(String country) {
    // Exact match with SQLite's default case-sensitive comparison. A null country binds NULL, and
    // "= NULL" is never true, so the method returns null.
    final String _sql = "SELECT * FROM countrynum WHERE countryEnglish=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (country == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, country);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
      final int _cursorIndexOfCountryEnglish = _cursor.getColumnIndexOrThrow("countryEnglish");
      final int _cursorIndexOfCountryChinese = _cursor.getColumnIndexOrThrow("countryChinese");
      final int _cursorIndexOfAbbreviation = _cursor.getColumnIndexOrThrow("abbreviation");
      final int _cursorIndexOfInitial = _cursor.getColumnIndexOrThrow("initial");
      final CountryNum _result;
      // Only the first row is read. If several rows share the name, the query has no ORDER BY, so
      // which of them is returned is not defined.
      if(_cursor.moveToFirst()) {
        final String _tmpNum;
        _tmpNum = _cursor.getString(_cursorIndexOfNum);
        final String _tmpCountryEnglish;
        _tmpCountryEnglish = _cursor.getString(_cursorIndexOfCountryEnglish);
        final String _tmpCountryChinese;
        _tmpCountryChinese = _cursor.getString(_cursorIndexOfCountryChinese);
        _result = new CountryNum(_tmpNum,_tmpCountryEnglish,_tmpCountryChinese);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpAbbreviation;
        _tmpAbbreviation = _cursor.getString(_cursorIndexOfAbbreviation);
        _result.setAbbreviation(_tmpAbbreviation);
        final String _tmpInitial;
        _tmpInitial = _cursor.getString(_cursorIndexOfInitial);
        _result.setInitial(_tmpInitial);
      } else {
        // No matching row gives null rather than an empty entity, so callers must check.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CountryNum> getChineseDatas(String country) {
    // The argument is bound as the LIKE pattern unchanged, so the caller supplies any wildcards:
    // "%x%" matches names containing x, while a bare "x" matches only a name equal to it.
    final String _sql = "SELECT * FROM countrynum WHERE countryChinese LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (country == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, country);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
      final int _cursorIndexOfCountryEnglish = _cursor.getColumnIndexOrThrow("countryEnglish");
      final int _cursorIndexOfCountryChinese = _cursor.getColumnIndexOrThrow("countryChinese");
      final int _cursorIndexOfAbbreviation = _cursor.getColumnIndexOrThrow("abbreviation");
      final int _cursorIndexOfInitial = _cursor.getColumnIndexOrThrow("initial");
      final List<CountryNum> _result = new ArrayList<CountryNum>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CountryNum _item;
        final String _tmpNum;
        _tmpNum = _cursor.getString(_cursorIndexOfNum);
        final String _tmpCountryEnglish;
        _tmpCountryEnglish = _cursor.getString(_cursorIndexOfCountryEnglish);
        final String _tmpCountryChinese;
        _tmpCountryChinese = _cursor.getString(_cursorIndexOfCountryChinese);
        _item = new CountryNum(_tmpNum,_tmpCountryEnglish,_tmpCountryChinese);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpAbbreviation;
        _tmpAbbreviation = _cursor.getString(_cursorIndexOfAbbreviation);
        _item.setAbbreviation(_tmpAbbreviation);
        final String _tmpInitial;
        _tmpInitial = _cursor.getString(_cursorIndexOfInitial);
        _item.setInitial(_tmpInitial);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CountryNum> getEnglishDatas(String country) {
    // Same pattern rules as getChineseDatas. SQLite's LIKE ignores case only for ASCII letters, so
    // "%chin%" also matches "China".
    final String _sql = " SELECT * FROM countrynum WHERE countryEnglish LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (country == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, country);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
      final int _cursorIndexOfCountryEnglish = _cursor.getColumnIndexOrThrow("countryEnglish");
      final int _cursorIndexOfCountryChinese = _cursor.getColumnIndexOrThrow("countryChinese");
      final int _cursorIndexOfAbbreviation = _cursor.getColumnIndexOrThrow("abbreviation");
      final int _cursorIndexOfInitial = _cursor.getColumnIndexOrThrow("initial");
      final List<CountryNum> _result = new ArrayList<CountryNum>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CountryNum _item;
        final String _tmpNum;
        _tmpNum = _cursor.getString(_cursorIndexOfNum);
        final String _tmpCountryEnglish;
        _tmpCountryEnglish = _cursor.getString(_cursorIndexOfCountryEnglish);
        final String _tmpCountryChinese;
        _tmpCountryChinese = _cursor.getString(_cursorIndexOfCountryChinese);
        _item = new CountryNum(_tmpNum,_tmpCountryEnglish,_tmpCountryChinese);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpAbbreviation;
        _tmpAbbreviation = _cursor.getString(_cursorIndexOfAbbreviation);
        _item.setAbbreviation(_tmpAbbreviation);
        final String _tmpInitial;
        _tmpInitial = _cursor.getString(_cursorIndexOfInitial);
        _item.setInitial(_tmpInitial);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Cursor getCountryNumCursor() {
    final String _sql = "SELECT * FROM countrynum";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cursor is returned still open; the caller owns it and must close it.
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }
}

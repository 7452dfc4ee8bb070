/*
 * Stores player data in a key/value table, play_user, where each row holds a key plus either a
 * string value or an int value, and exposes it through Room. The gold, battery, user_name,
 * image_profile and image_background entries are rows found by their key. The constructor builds
 * one insertion adapter and six shared prepared statements against the same RoomDatabase. Each
 * write acquires its statement, binds it, runs it in a transaction and releases it. Reads map
 * every row back into a PlayUser, either as a Flowable that re-queries when the table changes or
 * as a one-shot Maybe.
 */
package com.jalnelia.picka.data.db.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalnelia.picka.data.db.room.entity.PlayUser;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class PlayUserDao_Impl implements PlayUserDao {
  /**
   * The database that every adapter, statement and query here runs against.
   */
  private final RoomDatabase __db;

  /**
   * Turns a PlayUser into one INSERT OR REPLACE row, binding its fields in column order.
   */
  private final EntityInsertionAdapter<PlayUser> __insertionAdapterOfPlayUser;

  /**
   * Each SharedSQLiteStatement reuses one compiled statement, so every acquire must be matched by
   * a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * This UPDATE touches only rows whose key is gold. If no such row exists, nothing changes and no
   * row is created, so the row must be inserted first.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateGold;

  private final SharedSQLiteStatement __preparedStmtOfUpdateBattery;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserName;

  private final SharedSQLiteStatement __preparedStmtOfUpdateImageProfile;

  private final SharedSQLiteStatement __preparedStmtOfUpdateImageBackground;

  public PlayUserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlayUser = new EntityInsertionAdapter<PlayUser>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new PlayUser with id 0 gets a fresh rowid
        // instead of colliding with row 0. INSERT OR REPLACE means a conflicting row is
        // replaced, so insert overwrites an existing entry.
        return "INSERT OR REPLACE INTO `play_user` (`id`,`key`,`value_string`,`value_int`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlayUser value) {
        // The id is bound as a long. Through nullif, an id of 0 becomes NULL.
        stmt.bindLong(1, value.getId());
        // A null key or value is bound as SQL NULL rather than passed to bindString.
        if (value.getKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKey());
        }
        if (value.getValueString() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValueString());
        }
        // The nullable Integer is unboxed only when present. Otherwise value_int is stored as
        // NULL.
        if (value.getValueInt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getValueInt());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM play_user";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGold = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE play_user SET value_int = ? WHERE `key` = 'gold'";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBattery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE play_user SET value_int = ? WHERE `key` = 'battery'";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE play_user SET value_string = ? WHERE `key` = 'user_name'";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateImageProfile = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE play_user SET value_string = ? WHERE `key` = 'image_profile'";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateImageBackground = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE play_user SET value_string = ? WHERE `key` = 'image_background'";
        return _query;
      }
    };
  }

  @Override
  public void insert(final PlayUser user) {
    __db.assertNotSuspendingTransaction();
    // The insert commits only if setTransactionSuccessful is reached. If the adapter throws,
    // endTransaction rolls the transaction back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPlayUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable deleteAll() {
    // Nothing runs until subscription. The callable's null return is the Void result, and
    // Completable ignores it and just completes.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          // The release sits in finally, after endTransaction, so the shared statement goes back
          // even when the delete throws.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    });
  }

  @Override
  public void updateGold(final int gold) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGold.acquire();
    // The int widens to a long and is bound before the transaction begins.
    _stmt.bindLong(1, gold);
    __db.beginTransaction();
    try {
      // executeUpdateDelete changes every row keyed gold. With two such rows, both get the new
      // value.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGold.release(_stmt);
    }
  }

  @Override
  public void updateBattery(final int battery) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBattery.acquire();
    // For example, updateBattery(80) sets value_int to 80 on the battery row and leaves
    // value_string as it was.
    _stmt.bindLong(1, battery);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBattery.release(_stmt);
    }
  }

  @Override
  public void updateUserName(final String userName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserName.acquire();
    // A null userName clears value_string to NULL on the user_name row instead of skipping the
    // update.
    if (userName == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, userName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserName.release(_stmt);
    }
  }

  @Override
  public void updateImageProfile(final String imageProfile) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateImageProfile.acquire();
    // The same null handling applies here: null writes NULL to image_profile's value_string.
    if (imageProfile == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, imageProfile);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateImageProfile.release(_stmt);
    }
  }

  @Override
  public void updateImageBackground(final String imageBackground) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateImageBackground.acquire();
    // A null imageBackground likewise stores NULL, and a non-null one replaces the previous
    // string.
    if (imageBackground == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, imageBackground);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateImageBackground.release(_stmt);
    }
  }

  @Override
  public io.reactivex.Flowable<List<PlayUser>> getUser() {
    final String _sql = "SELECT * FROM play_user";
    // The query has zero bind arguments. It is acquired once per getUser call and reused each time
    // the Flowable re-runs its callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Flowable watches the play_user table. Each time Room invalidates that table, call runs
    // again and emits a fresh list.
    return RxRoom.createFlowable(__db, new String[] {"play_user"}, new Callable<List<PlayUser>>() {
      @Override
      public List<PlayUser> call() throws Exception {
        // The query is run without copying the cursor and without a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once per run. getColumnIndexOrThrow fails if the schema
          // lacks a column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfValueString = CursorUtil.getColumnIndexOrThrow(_cursor, "value_string");
          final int _cursorIndexOfValueInt = CursorUtil.getColumnIndexOrThrow(_cursor, "value_int");
          // The list is presized to the cursor's row count. An empty table yields an empty list.
          final List<PlayUser> _result = new ArrayList<PlayUser>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PlayUser _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpKey;
            // getString gives null for a NULL column, so a missing key or string value stays null.
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
            final String _tmpValueString;
            _tmpValueString = _cursor.getString(_cursorIndexOfValueString);
            final Integer _tmpValueInt;
            // The isNull check keeps a NULL value_int as null, since getInt alone would read it as
            // 0.
            if (_cursor.isNull(_cursorIndexOfValueInt)) {
              _tmpValueInt = null;
            } else {
              _tmpValueInt = _cursor.getInt(_cursorIndexOfValueInt);
            }
            _item = new PlayUser(_tmpId,_tmpKey,_tmpValueString,_tmpValueInt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only when this callable is garbage-collected, not when the
      // stream ends.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<List<PlayUser>> getUserOnce() {
    final String _sql = "SELECT * FROM play_user";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs at subscription. Because call always returns a list, the Maybe succeeds,
    // possibly with an empty list, rather than completing empty.
    return Maybe.fromCallable(new Callable<List<PlayUser>>() {
      @Override
      public List<PlayUser> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfValueString = CursorUtil.getColumnIndexOrThrow(_cursor, "value_string");
          final int _cursorIndexOfValueInt = CursorUtil.getColumnIndexOrThrow(_cursor, "value_int");
          // As in getUser, there is one PlayUser per row, in the order SQLite returns them.
          final List<PlayUser> _result = new ArrayList<PlayUser>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PlayUser _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
            final String _tmpValueString;
            _tmpValueString = _cursor.getString(_cursorIndexOfValueString);
            final Integer _tmpValueInt;
            if (_cursor.isNull(_cursorIndexOfValueInt)) {
              _tmpValueInt = null;
            } else {
              _tmpValueInt = _cursor.getInt(_cursorIndexOfValueInt);
            }
            _item = new PlayUser(_tmpId,_tmpKey,_tmpValueString,_tmpValueInt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As in getUser, the query goes back to the pool on garbage collection of the callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}

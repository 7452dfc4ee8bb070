/*
 * Room data access for the play_log_currency table, with every operation running against the one
 * RoomDatabase passed to the constructor. insert writes a single row synchronously inside a
 * transaction, using INSERT OR IGNORE so that a conflicting row is skipped without error.
 * deleteAll returns a Completable that empties the table only when subscribed. getLogCurrencyList
 * returns a Flowable that re-runs its query whenever Room reports the table changed, emitting rows
 * newest id first. The insert and delete statements are built once in the constructor and reused.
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

import com.jalnelia.picka.data.db.room.entity.PlayLogCurrency;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PlayLogCurrencyDao_Impl implements PlayLogCurrencyDao {
  /**
   * Every statement and query in this class runs against this database, and all transactions are
   * opened on it.
   */
  private final RoomDatabase __db;

  /**
   * Compiles the insert SQL once; bind fills its ten placeholders for each entity inserted.
   */
  private final EntityInsertionAdapter<PlayLogCurrency> __insertionAdapterOfPlayLogCurrency;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PlayLogCurrencyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlayLogCurrency = new EntityInsertionAdapter<PlayLogCurrency>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a new entity with id 0 is stored without a literal
        // 0 key; OR IGNORE makes SQLite skip a row that breaks a constraint instead of failing.
        return "INSERT OR IGNORE INTO `play_log_currency` (`id`,`type`,`source`,`source_id`,`product_id`,`order_id`,`value_type`,`value`,`inserted_date`,`expiration_date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlayLogCurrency value) {
        // Placeholder indexes 1 to 10 must follow the column order in createQuery; reordering
        // either one alone writes values into the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getType());
        // Each nullable String column is bound with bindNull when its getter returns null, so the
        // row stores SQL NULL rather than failing.
        if (value.getSource() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSource());
        }
        if (value.getSourceId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSourceId());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProductId());
        }
        if (value.getOrderId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOrderId());
        }
        if (value.getValueType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getValueType());
        }
        // value is read back as an int in getLogCurrencyList, so only values in int range
        // round-trip unchanged.
        stmt.bindLong(8, value.getValue());
        stmt.bindLong(9, value.getInsertedDate());
        stmt.bindLong(10, value.getExpirationDate());
      }
    };
    // One shared statement reused across calls; it must be acquired before use and released
    // afterwards.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM play_log_currency";
        return _query;
      }
    };
  }

  @Override
  public void insert(final PlayLogCurrency playLogCurrency) {
    // Runs synchronously on the calling thread; the insert happens only if the transaction is
    // marked successful before endTransaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A row skipped by OR IGNORE still lets the transaction succeed, so the caller gets no error
      // and no row is added.
      __insertionAdapterOfPlayLogCurrency.insert(playLogCurrency);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable deleteAll() {
    // Nothing touches the database until subscription, and each subscription runs the delete
    // again.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The statement is released in the finally block after endTransaction, so it goes back to
        // the pool even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
        // The Void callable must return null; Completable uses only completion or error.
        return null;
      }
    });
  }

  @Override
  public io.reactivex.Flowable<List<PlayLogCurrency>> getLogCurrencyList() {
    // Ordering by id descending puts the most recently assigned ids first.
    final String _sql = "SELECT * FROM play_log_currency ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable re-runs every time play_log_currency is invalidated, so each change to that
    // table yields a complete new list, not a diff.
    return RxRoom.createFlowable(__db, new String[]{"play_log_currency"}, new Callable<List<PlayLogCurrency>>() {
      @Override
      public List<PlayLogCurrency> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once per run and reused for every row; a missing column
          // throws before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
          final int _cursorIndexOfValueType = CursorUtil.getColumnIndexOrThrow(_cursor, "value_type");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfInsertedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "inserted_date");
          final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_date");
          // Capacity is set from the row count; an empty table gives an empty list, never null.
          final List<PlayLogCurrency> _result = new ArrayList<PlayLogCurrency>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PlayLogCurrency _item;
            final int _tmpId;
            // id and type are read with getInt, although insert binds id and type with bindLong.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            final String _tmpSourceId;
            _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            final String _tmpOrderId;
            _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
            final String _tmpValueType;
            _tmpValueType = _cursor.getString(_cursorIndexOfValueType);
            final int _tmpValue;
            _tmpValue = _cursor.getInt(_cursorIndexOfValue);
            final long _tmpInsertedDate;
            _tmpInsertedDate = _cursor.getLong(_cursorIndexOfInsertedDate);
            final long _tmpExpirationDate;
            _tmpExpirationDate = _cursor.getLong(_cursorIndexOfExpirationDate);
            _item = new PlayLogCurrency(_tmpId,_tmpType,_tmpSource,_tmpSourceId,_tmpProductId,_tmpOrderId,_tmpValueType,_tmpValue,_tmpInsertedDate,_tmpExpirationDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when reading a row throws.
          _cursor.close();
        }
      }

      // The query object is shared by every re-run of the callable, so it is released only when
      // the callable itself is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}

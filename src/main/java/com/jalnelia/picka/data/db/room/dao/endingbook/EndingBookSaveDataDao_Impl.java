/*
 * Stores and reads save entries of the ending_book_save_data table, grouped by book id, on one
 * shared RoomDatabase. Writes go through an insert adapter and two reusable delete statements
 * prepared in the constructor. insert, upsert and deleteSaveData block on the calling thread, each
 * in its own transaction, while deleteAllSaveData and both getSaveData overloads defer their SQL
 * until subscription. Unlike the play rooms table, a conflicting insert here throws. book_id may
 * be NULL, so it is bound and read as a nullable Integer.
 */
package com.jalnelia.picka.data.db.room.dao.endingbook;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookSaveData;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class EndingBookSaveDataDao_Impl implements EndingBookSaveDataDao {
  private final RoomDatabase __db;

  /**
   * Binds and executes one INSERT OR ABORT row for each element of the list passed to insert.
   */
  private final EntityInsertionAdapter<EndingBookSaveData> __insertionAdapterOfEndingBookSaveData;

  /**
   * Clears the whole table; only deleteAllSaveData uses it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSaveData;

  /**
   * Borrowed with acquire and returned with release in deleteSaveData; its single placeholder
   * takes the book id.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSaveData;

  public EndingBookSaveDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEndingBookSaveData = new EntityInsertionAdapter<EndingBookSaveData>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT throws when a key conflicts, leaving the existing row untouched. The index column
        // is backtick-quoted because INDEX is an SQL keyword.
        return "INSERT OR ABORT INTO `ending_book_save_data` (`id`,`title`,`description`,`save_key`,`index`,`timestamp`,`is_current_playing`,`is_experienced`,`book_id`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EndingBookSaveData value) {
        // Placeholders 1 to 9 follow the column list order, so id is 1 and book_id is 9; a null
        // id, title, description or save key binds SQL NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getSaveKey() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSaveKey());
        }
        // index and timestamp are primitives and bind without a null check; the index value is
        // what getSaveData(bookId) sorts on.
        stmt.bindLong(5, value.getIndex());
        stmt.bindLong(6, value.getTimestamp());
        // Both flags are stored as 1 or 0 because SQLite has no boolean type.
        final int _tmp = value.isCurrentPlaying() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1 = value.isExperienced() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        // A save entry with no book binds NULL here. In SQL, NULL = ? is never true, so
        // deleteSaveData and getSaveData(bookId) never match such a row, while deleteAllSaveData
        // and the no-argument getSaveData still reach it.
        if (value.getBookId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getBookId());
        }
      }
    };
    this.__preparedStmtOfDeleteAllSaveData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM ending_book_save_data";
      }
    };
    this.__preparedStmtOfDeleteSaveData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM ending_book_save_data WHERE book_id = ?";
      }
    };
  }

  @Override
  public void insert(final List<EndingBookSaveData> data) {
    __db.assertNotSuspendingTransaction();
    // With OR ABORT, a conflicting element throws out of the adapter before
    // setTransactionSuccessful, so endTransaction rolls back the whole batch. For a three-item
    // list whose second item collides, the first item is undone too and nothing is stored.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEndingBookSaveData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final int bookId, final List<EndingBookSaveData> data) {
    __db.beginTransaction();
    try {
      // Runs the interface's default upsert on this DAO inside one transaction, so its steps for
      // bookId commit together or roll back if any throws.
      EndingBookSaveDataDao.DefaultImpls.upsert(EndingBookSaveDataDao_Impl.this, bookId, data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable deleteAllSaveData() {
    // Deferred until subscription, and each subscription clears the table again; the null returned
    // for Void is ignored by Completable.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Released after endTransaction in the finally block, so the statement goes back for reuse
        // even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSaveData.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllSaveData.release(_stmt);
        }
      }
    });
  }

  @Override
  public void deleteSaveData(final int bookId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSaveData.acquire();
    int _argIndex = 1;
    // bookId is bound as a long before the transaction opens; the delete runs synchronously,
    // unlike deleteAllSaveData.
    _stmt.bindLong(_argIndex, bookId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSaveData.release(_stmt);
    }
  }

  @Override
  public Maybe<List<EndingBookSaveData>> getSaveData(final int bookId) {
    // Ascending order returns saves by their index: stored indexes 2, 0, 1 come back as 0, 1, 2.
    final String _sql = "SELECT * FROM ending_book_save_data WHERE book_id = ? ORDER BY `index` ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The book id is bound now, but the query runs only when the Maybe is subscribed, so the list
    // reflects the table at that moment.
    _statement.bindLong(_argIndex, bookId);
    return Maybe.fromCallable(new Callable<List<EndingBookSaveData>>() {
      @Override
      public List<EndingBookSaveData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfSaveKey = CursorUtil.getColumnIndexOrThrow(_cursor, "save_key");
          // Looked up by the bare name index; the cursor's column names carry no backticks.
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfIsCurrentPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "is_current_playing");
          final int _cursorIndexOfIsExperienced = CursorUtil.getColumnIndexOrThrow(_cursor, "is_experienced");
          final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
          // An empty result still emits onSuccess with an empty list, because fromCallable
          // completes empty only when the callable returns null.
          final List<EndingBookSaveData> _result = new ArrayList<EndingBookSaveData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EndingBookSaveData _item;
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpSaveKey;
            _tmpSaveKey = _cursor.getString(_cursorIndexOfSaveKey);
            final int _tmpIndex;
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final boolean _tmpIsCurrentPlaying;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCurrentPlaying);
            // Non-zero means true for both flags: 1 gives true and 0 gives false.
            _tmpIsCurrentPlaying = _tmp != 0;
            final boolean _tmpIsExperienced;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsExperienced);
            _tmpIsExperienced = _tmp_1 != 0;
            final Integer _tmpBookId;
            // book_id, like id, can be NULL, so both check isNull and keep null instead of reading
            // a number.
            if (_cursor.isNull(_cursorIndexOfBookId)) {
              _tmpBookId = null;
            } else {
              _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
            }
            _item = new EndingBookSaveData(_tmpId,_tmpTitle,_tmpDescription,_tmpSaveKey,_tmpIndex,_tmpTimestamp,_tmpIsCurrentPlaying,_tmpIsExperienced,_tmpBookId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so an exception during mapping does not leave the cursor open.
          _cursor.close();
        }
      }

      // The acquired query returns to Room's pool only when this callable is garbage collected, so
      // repeated subscriptions can reuse the bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<List<EndingBookSaveData>> getSaveData() {
    // No filter and no ordering: saves of every book, including those with a NULL book_id, come
    // back in the order SQLite yields them.
    final String _sql = "SELECT * FROM ending_book_save_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<List<EndingBookSaveData>>() {
      @Override
      public List<EndingBookSaveData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfSaveKey = CursorUtil.getColumnIndexOrThrow(_cursor, "save_key");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfIsCurrentPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "is_current_playing");
          final int _cursorIndexOfIsExperienced = CursorUtil.getColumnIndexOrThrow(_cursor, "is_experienced");
          final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
          final List<EndingBookSaveData> _result = new ArrayList<EndingBookSaveData>(_cursor.getCount());
          // Same mapping as getSaveData(bookId); a change to the entity's columns has to be copied
          // into both loops.
          while (_cursor.moveToNext()) {
            final EndingBookSaveData _item;
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpSaveKey;
            _tmpSaveKey = _cursor.getString(_cursorIndexOfSaveKey);
            final int _tmpIndex;
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final boolean _tmpIsCurrentPlaying;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCurrentPlaying);
            _tmpIsCurrentPlaying = _tmp != 0;
            final boolean _tmpIsExperienced;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsExperienced);
            _tmpIsExperienced = _tmp_1 != 0;
            final Integer _tmpBookId;
            if (_cursor.isNull(_cursorIndexOfBookId)) {
              _tmpBookId = null;
            } else {
              _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
            }
            _item = new EndingBookSaveData(_tmpId,_tmpTitle,_tmpDescription,_tmpSaveKey,_tmpIndex,_tmpTimestamp,_tmpIsCurrentPlaying,_tmpIsExperienced,_tmpBookId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}

package com.jalnelia.picka.data.db.room.dao.endingbook;

import android.database.Cursor;

import androidx.room.e_2;
import androidx.room.l;
import androidx.room.o;
import androidx.room.u;
import androidx.room.x.c;
import androidx.sqlite.db.f_2;

import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookSaveData;

import g.a.b;
import g.a.j_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the ending_book_save_data table. It follows the same transaction pattern and
 * statement acquire/release lifecycle as the play-room DAO.
 */
public final class EndingBookSaveDataDao_Impl implements EndingBookSaveDataDao {
  private final l __db;

  private final e_2<EndingBookSaveData> __insertionAdapterOfEndingBookSaveData;

  private final u __preparedStmtOfDeleteAllSaveData;

  private final u __preparedStmtOfDeleteSaveData;

  public EndingBookSaveDataDao_Impl(l __db) {
    this.__db = __db;
    this.__insertionAdapterOfEndingBookSaveData = new e_2<EndingBookSaveData>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR IGNORE leaves an existing row untouched when a key conflicts. The index column
        // is backtick-quoted because INDEX is an SQL keyword.
        return "INSERT OR IGNORE INTO `ending_book_save_data` (`id`,`title`,`description`,`save_key`,`index`,`timestamp`,`is_current_playing`,`is_experienced`,`book_id`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(f_2 stmt, EndingBookSaveData value) {
        if (value.getId() == null) {
          stmt.A0(1);
        } else {
          stmt.y(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.A0(2);
        } else {
          stmt.j(2, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.A0(3);
        } else {
          stmt.j(3, value.getDescription());
        }
        if (value.getSaveKey() == null) {
          stmt.A0(4);
        } else {
          stmt.j(4, value.getSaveKey());
        }
        // Index and timestamp are bound without a null check. Book id, at position 9, is nullable,
        // unlike in the play-room table.
        stmt.y(5, value.getIndex());
        stmt.y(6, value.getTimestamp());
        // Both flags are stored as 1 or 0. On read, any nonzero value counts as true.
        final int _tmp = value.isCurrentPlaying() ? 1 : 0;
        stmt.y(7, _tmp);
        final int _tmp_1 = value.isExperienced() ? 1 : 0;
        stmt.y(8, _tmp_1);
        if (value.getBookId() == null) {
          stmt.A0(9);
        } else {
          stmt.y(9, value.getBookId());
        }
      }
    };
    this.__preparedStmtOfDeleteAllSaveData = new u(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM ending_book_save_data";
      }
    };
    this.__preparedStmtOfDeleteSaveData = new u(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM ending_book_save_data WHERE book_id = ?";
      }
    };
  }

  @Override
  public void insert(final List<EndingBookSaveData> data) {
    // Throws if it is called inside a suspending transaction. The list is inserted in one
    // transaction, so it commits or rolls back as a whole.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEndingBookSaveData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Wraps the default upsert in one transaction, so every step it takes commits together or rolls
   * back on an exception.
   */
  @Override
  public void upsert(final int bookId, final List<EndingBookSaveData> data) {
    __db.beginTransaction();
    try {
      EndingBookSaveDataDao.DefaultImpls.upsert(EndingBookSaveDataDao_Impl.this, bookId, data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deferred through b.c, so the delete happens only on subscription and repeats on each one.
   */
  @Override
  public b deleteAllSaveData() {
    return b.c(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final f_2 _stmt = __preparedStmtOfDeleteAllSaveData.acquire();
        __db.beginTransaction();
        try {
          _stmt.Q();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllSaveData.release(_stmt);
        }
      }
    });
  }

  /**
   * Rows whose book_id is NULL never match "= ?" and are never removed by this delete.
   */
  @Override
  public void deleteSaveData(final int bookId) {
    __db.assertNotSuspendingTransaction();
    final f_2 _stmt = __preparedStmtOfDeleteSaveData.acquire();
    int _argIndex = 1;
    _stmt.y(_argIndex, bookId);
    __db.beginTransaction();
    try {
      _stmt.Q();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSaveData.release(_stmt);
    }
  }

  /**
   * Returns save slots in ascending index order, for example 0, 1, 2. Rows with equal index values
   * come in no defined order.
   */
  @Override
  public j_2<List<EndingBookSaveData>> getSaveData(final int bookId) {
    final String _sql = "SELECT * FROM ending_book_save_data WHERE book_id = ? ORDER BY `index` ASC";
    final o _statement = o.a(_sql, 1);
    int _argIndex = 1;
    _statement.y(_argIndex, bookId);
    return j_2.d(new Callable<List<EndingBookSaveData>>() {
      @Override
      public List<EndingBookSaveData> call() throws Exception {
        final Cursor _cursor = c.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = androidx.room.x.b.c(_cursor, "id");
          final int _cursorIndexOfTitle = androidx.room.x.b.c(_cursor, "title");
          final int _cursorIndexOfDescription = androidx.room.x.b.c(_cursor, "description");
          final int _cursorIndexOfSaveKey = androidx.room.x.b.c(_cursor, "save_key");
          final int _cursorIndexOfIndex = androidx.room.x.b.c(_cursor, "index");
          final int _cursorIndexOfTimestamp = androidx.room.x.b.c(_cursor, "timestamp");
          final int _cursorIndexOfIsCurrentPlaying = androidx.room.x.b.c(_cursor, "is_current_playing");
          final int _cursorIndexOfIsExperienced = androidx.room.x.b.c(_cursor, "is_experienced");
          final int _cursorIndexOfBookId = androidx.room.x.b.c(_cursor, "book_id");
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
            _tmpIsCurrentPlaying = _tmp != 0;
            final boolean _tmpIsExperienced;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsExperienced);
            _tmpIsExperienced = _tmp_1 != 0;
            final Integer _tmpBookId;
            // book_id may be NULL. It is read back as a null Integer rather than 0, which mirrors
            // the null binding on insert.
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

      // Releases the bound query only when the Callable is finalized, so every subscription reuses
      // the same statement.
      @Override
      protected void finalize() {
        _statement.u();
      }
    });
  }

  /**
   * Returns all rows for every book with no ordering, including rows whose book_id is NULL.
   */
  @Override
  public j_2<List<EndingBookSaveData>> getSaveData() {
    final String _sql = "SELECT * FROM ending_book_save_data";
    final o _statement = o.a(_sql, 0);
    return j_2.d(new Callable<List<EndingBookSaveData>>() {
      @Override
      public List<EndingBookSaveData> call() throws Exception {
        final Cursor _cursor = c.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = androidx.room.x.b.c(_cursor, "id");
          final int _cursorIndexOfTitle = androidx.room.x.b.c(_cursor, "title");
          final int _cursorIndexOfDescription = androidx.room.x.b.c(_cursor, "description");
          final int _cursorIndexOfSaveKey = androidx.room.x.b.c(_cursor, "save_key");
          final int _cursorIndexOfIndex = androidx.room.x.b.c(_cursor, "index");
          final int _cursorIndexOfTimestamp = androidx.room.x.b.c(_cursor, "timestamp");
          final int _cursorIndexOfIsCurrentPlaying = androidx.room.x.b.c(_cursor, "is_current_playing");
          final int _cursorIndexOfIsExperienced = androidx.room.x.b.c(_cursor, "is_experienced");
          final int _cursorIndexOfBookId = androidx.room.x.b.c(_cursor, "book_id");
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
        _statement.u();
      }
    });
  }
}

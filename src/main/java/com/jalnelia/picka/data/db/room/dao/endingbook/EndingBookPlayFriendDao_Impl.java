package com.jalnelia.picka.data.db.room.dao.endingbook;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookPlayFriend;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room data access for ending_book_play_friends. Every write runs inside its own transaction so a
 * failure part-way leaves the table unchanged.
 */
public final class EndingBookPlayFriendDao_Impl implements EndingBookPlayFriendDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<EndingBookPlayFriend> insertionAdapterOfEndingBookPlayFriend;

  private final u preparedStmtOfDeleteAllFriends;

  private final u preparedStmtOfDeleteFriends;

  public EndingBookPlayFriendDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapterOfEndingBookPlayFriend = new EntityInsertionAdapter<EndingBookPlayFriend>(database) {
      @Override
      public String createQuery() {
        // INSERT OR IGNORE means a row whose key already exists is skipped silently, not replaced,
        // so an insert alone never updates an existing friend.
        return "INSERT OR IGNORE INTO `ending_book_play_friends` (`id`,`scenario_id`,`actor`,`name`,`message`,`image`,`background`,`type`,`status`,`order`,`description`,`book_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, EndingBookPlayFriend value) {
        // A null id is bound as SQL NULL, which lets the table assign the key when id is the
        // integer primary key.
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getId());
        }
        // scenario_id, type, status, order and book_id are bound with no null check, so the entity
        // holds them as primitives.
        statement.bindLong(2, value.getScenarioId());
        if (value.getActor() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getActor());
        }
        if (value.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getName());
        }
        if (value.getMessage() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getMessage());
        }
        if (value.getImage() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getImage());
        }
        if (value.getBackground() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getBackground());
        }
        statement.bindLong(8, value.getType());
        statement.bindLong(9, value.getStatus());
        statement.bindLong(10, value.getOrder());
        if (value.getDescription() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getDescription());
        }
        statement.bindLong(12, value.getBookId());
      }
    };
    // Delete statements are compiled once and reused; each use must acquire and then release in a
    // finally block, or the statement stays held.
    this.preparedStmtOfDeleteAllFriends = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ending_book_play_friends";
        return _query;
      }
    };
    this.preparedStmtOfDeleteFriends = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ending_book_play_friends WHERE book_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<EndingBookPlayFriend> endingBookPlayFriends) {
    // Blocking call; must not run inside a suspending transaction on this thread, and the
    // assertion fails fast when it would.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The whole list goes in one transaction: an empty list commits nothing, and duplicates of
      // existing keys are dropped by OR IGNORE.
      insertionAdapterOfEndingBookPlayFriend.insert(endingBookPlayFriends);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns a deferred Completable; the delete runs only when subscribed, and runs again on each
   * subscription.
   */
  @Override
  public Completable deleteAllFriends() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = preparedStmtOfDeleteAllFriends.acquire();
        database.beginTransaction();
        try {
          // Release happens after endTransaction so the statement is not handed back while the
          // transaction is still open.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
          preparedStmtOfDeleteAllFriends.release(_stmt);
        }
      }
    });
  }

  @Override
  public void deleteFriends(final int bookId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteFriends.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, bookId);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      preparedStmtOfDeleteFriends.release(_stmt);
    }
  }

  @Override
  public Maybe<List<EndingBookPlayFriend>> getFriends() {
    final String _sql = "SELECT * FROM ending_book_play_friends";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<List<EndingBookPlayFriend>>() {
      @Override
      public List<EndingBookPlayFriend> call() throws Exception {
        // Query runs without a cancellation signal and the cursor is always closed in finally,
        // even when mapping throws.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Columns are looked up by name, so the mapping survives column order changes but throws
          // if a named column is missing.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfScenarioId = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_id");
          final int _cursorIndexOfActor = CursorUtil.getColumnIndexOrThrow(_cursor, "actor");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
          // The list is sized from the row count; with no rows it is returned empty, never null.
          final List<EndingBookPlayFriend> _result = new ArrayList<EndingBookPlayFriend>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EndingBookPlayFriend _item;
            final Integer _tmpId;
            // id is read through isNull because it maps to a nullable Integer; the other int
            // columns read NULL as 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final int _tmpScenarioId;
            _tmpScenarioId = _cursor.getInt(_cursorIndexOfScenarioId);
            final String _tmpActor;
            _tmpActor = _cursor.getString(_cursorIndexOfActor);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpMessage;
            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            final String _tmpImage;
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
            final String _tmpBackground;
            _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final int _tmpBookId;
            _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
            _item = new EndingBookPlayFriend(_tmpId,_tmpScenarioId,_tmpActor,_tmpName,_tmpMessage,_tmpImage,_tmpBackground,_tmpType,_tmpStatus,_tmpOrder,_tmpDescription,_tmpBookId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound query object is returned to its pool only when the callable is
      // garbage-collected, since a subscriber may run it many times.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<List<EndingBookPlayFriend>> getFriends(final int bookId) {
    // Rows for one book, sorted by name; ties between equal names have no defined order.
    final String _sql = "SELECT * FROM ending_book_play_friends WHERE book_id = ? ORDER BY name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    return Maybe.fromCallable(new Callable<List<EndingBookPlayFriend>>() {
      @Override
      public List<EndingBookPlayFriend> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfScenarioId = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_id");
          final int _cursorIndexOfActor = CursorUtil.getColumnIndexOrThrow(_cursor, "actor");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
          final List<EndingBookPlayFriend> _result = new ArrayList<EndingBookPlayFriend>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EndingBookPlayFriend _item;
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final int _tmpScenarioId;
            _tmpScenarioId = _cursor.getInt(_cursorIndexOfScenarioId);
            final String _tmpActor;
            _tmpActor = _cursor.getString(_cursorIndexOfActor);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpMessage;
            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            final String _tmpImage;
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
            final String _tmpBackground;
            _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final int _tmpBookId;
            _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
            _item = new EndingBookPlayFriend(_tmpId,_tmpScenarioId,_tmpActor,_tmpName,_tmpMessage,_tmpImage,_tmpBackground,_tmpType,_tmpStatus,_tmpOrder,_tmpDescription,_tmpBookId);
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

  @Override
  public void upsert(final int bookId, final List<EndingBookPlayFriend> endingBookPlayFriends) {
    database.beginTransaction();
    try {
      EndingBookPlayFriendDao.DefaultImpls.upsert(this, bookId, endingBookPlayFriends);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}

package com.jalnelia.picka.data.db.room.dao.endingbook;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookPlayMessage;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room data access for ending_book_play_messages; same transaction and statement-pooling rules as
 * the friends DAO.
 */
public final class EndingBookPlayMessageDao_Impl implements EndingBookPlayMessageDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<EndingBookPlayMessage> insertionAdapterOfEndingBookPlayMessage;

  private final u preparedStmtOfDeleteAllMessages;

  private final u preparedStmtOfDeleteMessage;

  public EndingBookPlayMessageDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapterOfEndingBookPlayMessage = new EntityInsertionAdapter<EndingBookPlayMessage>(database) {
      @Override
      public String createQuery() {
        // INSERT OR IGNORE skips rows whose key already exists, so re-inserting a message never
        // overwrites it.
        return "INSERT OR IGNORE INTO `ending_book_play_messages` (`id`,`ack_id`,`scenario_id`,`stage_id`,`type`,`room_id`,`who`,`body_type`,`body`,`timestamp`,`book_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, EndingBookPlayMessage value) {
        // A null id becomes SQL NULL so the table can assign the key.
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getId());
        }
        // ack_id and stage_id are nullable text; a null value is stored as SQL NULL, not as an
        // empty string.
        if (value.getAckId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getAckId());
        }
        statement.bindLong(3, value.getScenarioId());
        if (value.getStageId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getStageId());
        }
        statement.bindLong(5, value.getType());
        statement.bindLong(6, value.getRoomId());
        if (value.getWho() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getWho());
        }
        statement.bindLong(8, value.getBodyType());
        if (value.getBody() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getBody());
        }
        // timestamp is bound as a long; the bind call is shared with the int columns because the
        // integer binder takes a long.
        statement.bindLong(10, value.getTimestamp());
        statement.bindLong(11, value.getBookId());
      }
    };
    this.preparedStmtOfDeleteAllMessages = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ending_book_play_messages";
        return _query;
      }
    };
    this.preparedStmtOfDeleteMessage = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ending_book_play_messages WHERE book_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<EndingBookPlayMessage> endingBookPlayMessages) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapterOfEndingBookPlayMessage.insert(endingBookPlayMessages);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Completable deleteAllMessages() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = preparedStmtOfDeleteAllMessages.acquire();
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return null;
        } finally {
          // endTransaction comes before release so the pooled statement is only reused after the
          // transaction ends.
          database.endTransaction();
          preparedStmtOfDeleteAllMessages.release(_stmt);
        }
      }
    });
  }

  @Override
  public void deleteMessage(final int bookId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteMessage.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, bookId);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      preparedStmtOfDeleteMessage.release(_stmt);
    }
  }

  @Override
  public Maybe<List<EndingBookPlayMessage>> getMessages() {
    final String _sql = "SELECT * FROM ending_book_play_messages";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<List<EndingBookPlayMessage>>() {
      @Override
      public List<EndingBookPlayMessage> call() throws Exception {
        // The cursor is closed in finally on both success and failure.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Name-based column lookup: a renamed or dropped column throws here rather than reading
          // the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAckId = CursorUtil.getColumnIndexOrThrow(_cursor, "ack_id");
          final int _cursorIndexOfScenarioId = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_id");
          final int _cursorIndexOfStageId = CursorUtil.getColumnIndexOrThrow(_cursor, "stage_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_id");
          final int _cursorIndexOfWho = CursorUtil.getColumnIndexOrThrow(_cursor, "who");
          final int _cursorIndexOfBodyType = CursorUtil.getColumnIndexOrThrow(_cursor, "body_type");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
          final List<EndingBookPlayMessage> _result = new ArrayList<EndingBookPlayMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EndingBookPlayMessage _item;
            final Integer _tmpId;
            // Only id can come back as null; int and long columns read a stored NULL as 0, and
            // text columns return null.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpAckId;
            _tmpAckId = _cursor.getString(_cursorIndexOfAckId);
            final int _tmpScenarioId;
            _tmpScenarioId = _cursor.getInt(_cursorIndexOfScenarioId);
            final String _tmpStageId;
            _tmpStageId = _cursor.getString(_cursorIndexOfStageId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpRoomId;
            _tmpRoomId = _cursor.getInt(_cursorIndexOfRoomId);
            final String _tmpWho;
            _tmpWho = _cursor.getString(_cursorIndexOfWho);
            final int _tmpBodyType;
            _tmpBodyType = _cursor.getInt(_cursorIndexOfBodyType);
            final String _tmpBody;
            _tmpBody = _cursor.getString(_cursorIndexOfBody);
            final long _tmpTimestamp;
            // Read as long, so timestamps beyond the int range keep their full value.
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final int _tmpBookId;
            _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
            _item = new EndingBookPlayMessage(_tmpId,_tmpAckId,_tmpScenarioId,_tmpStageId,_tmpType,_tmpRoomId,_tmpWho,_tmpBodyType,_tmpBody,_tmpTimestamp,_tmpBookId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Pooled query is freed only when the callable itself is collected, as it may be executed
      // again by later subscribers.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<List<EndingBookPlayMessage>> getMessages(final int bookId) {
    // Messages of one book in ascending timestamp order; messages with equal timestamps have no
    // defined relative order.
    final String _sql = "SELECT * FROM ending_book_play_messages WHERE book_id = ? ORDER BY timestamp ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    return Maybe.fromCallable(new Callable<List<EndingBookPlayMessage>>() {
      @Override
      public List<EndingBookPlayMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAckId = CursorUtil.getColumnIndexOrThrow(_cursor, "ack_id");
          final int _cursorIndexOfScenarioId = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_id");
          final int _cursorIndexOfStageId = CursorUtil.getColumnIndexOrThrow(_cursor, "stage_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_id");
          final int _cursorIndexOfWho = CursorUtil.getColumnIndexOrThrow(_cursor, "who");
          final int _cursorIndexOfBodyType = CursorUtil.getColumnIndexOrThrow(_cursor, "body_type");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
          final List<EndingBookPlayMessage> _result = new ArrayList<EndingBookPlayMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EndingBookPlayMessage _item;
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpAckId;
            _tmpAckId = _cursor.getString(_cursorIndexOfAckId);
            final int _tmpScenarioId;
            _tmpScenarioId = _cursor.getInt(_cursorIndexOfScenarioId);
            final String _tmpStageId;
            _tmpStageId = _cursor.getString(_cursorIndexOfStageId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpRoomId;
            _tmpRoomId = _cursor.getInt(_cursorIndexOfRoomId);
            final String _tmpWho;
            _tmpWho = _cursor.getString(_cursorIndexOfWho);
            final int _tmpBodyType;
            _tmpBodyType = _cursor.getInt(_cursorIndexOfBodyType);
            final String _tmpBody;
            _tmpBody = _cursor.getString(_cursorIndexOfBody);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final int _tmpBookId;
            _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
            _item = new EndingBookPlayMessage(_tmpId,_tmpAckId,_tmpScenarioId,_tmpStageId,_tmpType,_tmpRoomId,_tmpWho,_tmpBodyType,_tmpBody,_tmpTimestamp,_tmpBookId);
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
  public Maybe<List<EndingBookPlayMessage>> getMessages(final int bookId, final int roomId) {
    final String _sql = "SELECT * FROM ending_book_play_messages WHERE book_id = ? AND room_id = ? ORDER BY timestamp ASC";
    // The argument count of 2 must match the number of placeholders in the query text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, roomId);
    return Maybe.fromCallable(new Callable<List<EndingBookPlayMessage>>() {
      @Override
      public List<EndingBookPlayMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAckId = CursorUtil.getColumnIndexOrThrow(_cursor, "ack_id");
          final int _cursorIndexOfScenarioId = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_id");
          final int _cursorIndexOfStageId = CursorUtil.getColumnIndexOrThrow(_cursor, "stage_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_id");
          final int _cursorIndexOfWho = CursorUtil.getColumnIndexOrThrow(_cursor, "who");
          final int _cursorIndexOfBodyType = CursorUtil.getColumnIndexOrThrow(_cursor, "body_type");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
          final List<EndingBookPlayMessage> _result = new ArrayList<EndingBookPlayMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EndingBookPlayMessage _item;
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpAckId;
            _tmpAckId = _cursor.getString(_cursorIndexOfAckId);
            final int _tmpScenarioId;
            _tmpScenarioId = _cursor.getInt(_cursorIndexOfScenarioId);
            final String _tmpStageId;
            _tmpStageId = _cursor.getString(_cursorIndexOfStageId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpRoomId;
            _tmpRoomId = _cursor.getInt(_cursorIndexOfRoomId);
            final String _tmpWho;
            _tmpWho = _cursor.getString(_cursorIndexOfWho);
            final int _tmpBodyType;
            _tmpBodyType = _cursor.getInt(_cursorIndexOfBodyType);
            final String _tmpBody;
            _tmpBody = _cursor.getString(_cursorIndexOfBody);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final int _tmpBookId;
            _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
            _item = new EndingBookPlayMessage(_tmpId,_tmpAckId,_tmpScenarioId,_tmpStageId,_tmpType,_tmpRoomId,_tmpWho,_tmpBodyType,_tmpBody,_tmpTimestamp,_tmpBookId);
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
  public void upsert(final int bookId, final List<EndingBookPlayMessage> endingBookPlayMessages) {
    database.beginTransaction();
    try {
      EndingBookPlayMessageDao.DefaultImpls.upsert(this, bookId, endingBookPlayMessages);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}

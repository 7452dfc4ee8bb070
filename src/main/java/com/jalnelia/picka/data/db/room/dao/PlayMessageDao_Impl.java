/*
 * Runs every query on the play_messages table that PlayMessageDao declares, mapping rows to
 * PlayMessage and back through fixed column names. The constructor compiles the insert adapter and
 * six reusable delete statements once against the shared RoomDatabase. Each method then binds its
 * arguments, runs inside a transaction when it writes, and hands the statement back when done.
 * Reads come in three forms: a lazy Maybe or Single that queries on subscribe, a plain blocking
 * list, and a Flow that re-queries whenever play_messages or play_scenario change. The two
 * compound methods run the interface's default bodies inside one transaction so that their steps
 * commit together.
 */
package com.jalnelia.picka.data.db.room.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalnelia.picka.data.db.room.entity.PlayMessage;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.reactive.ReactiveFlowKt;

/**
 * Data access for the play_messages table, written in the shape Room generates for PlayMessageDao
 * (this file was missing). Single and Flow results are built from what room-rxjava2 2.0.0 offers:
 * Single.fromCallable with EmptyResultSetException, and RxRoom's Flowable seen as a Flow.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PlayMessageDao_Impl implements PlayMessageDao {
  // Every statement below is compiled against this database, and all writes go through its
  // beginTransaction and endTransaction calls.
  private final RoomDatabase __db;

  // Built once and reused for every insert; the adapter compiles createQuery on first use and
  // binds a PlayMessage into it.
  private final EntityInsertionAdapter<PlayMessage> __insertionAdapterOfPlayMessage;

  // Each SharedSQLiteStatement holds one compiled DELETE. acquire lends it out and release returns
  // it, so a method must bind only after acquire and must release once it is finished.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteScenarioMessage;

  // The scenario-wide delete with no timestamp bound, used by the deleteScenarioMessage overload
  // that takes only scenarioId.
  private final SharedSQLiteStatement __preparedStmtOfDeleteScenarioMessage_1;

  private final SharedSQLiteStatement __preparedStmtOfDeleteStageMessage;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PlayMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE makes a message whose id already exists overwrite that row instead of
    // failing: inserting id 7 twice leaves a single row 7 holding the later values.
    this.__insertionAdapterOfPlayMessage = new EntityInsertionAdapter<PlayMessage>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new message gets the next row id.
        return "INSERT OR REPLACE INTO `play_messages` (`id`,`ack_id`,`scenario_id`,`stage_id`,`type`,`room_id`,`who`,`body_type`,`body`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlayMessage value) {
        // Placeholders are 1-based and follow the column list in createQuery, from 1 for id and 2
        // for ack_id through 10 for timestamp. Reordering either side binds values into the wrong
        // columns. An id of 0 bound here becomes a new row id through nullif.
        stmt.bindLong(1, value.getId());
        // String fields get bindNull when null because SQLite's bindString does not take null; the
        // int and long fields cannot be null and are bound directly.
        if (value.getAckId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAckId());
        }
        stmt.bindLong(3, value.getScenarioId());
        if (value.getStageId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStageId());
        }
        stmt.bindLong(5, value.getType());
        stmt.bindLong(6, value.getRoomId());
        if (value.getWho() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getWho());
        }
        stmt.bindLong(8, value.getBodyType());
        if (value.getBody() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBody());
        }
        stmt.bindLong(10, value.getTimestamp());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM play_messages WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteScenarioMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Strictly greater: with timestamp 1000, a row at 1000 stays and a row at 1001 is deleted.
        final String _query = "DELETE FROM play_messages WHERE scenario_id = ? AND timestamp > ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteScenarioMessage_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM play_messages WHERE scenario_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteStageMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Because this compares with =, a NULL argument matches no row.
        final String _query = "DELETE FROM play_messages WHERE stage_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // timestamp >= ? deletes the boundary row too, unlike the strict > in the scenario delete.
        final String _query = "DELETE FROM play_messages WHERE scenario_id = ? AND room_id = ? AND timestamp >= ? AND who = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM play_messages";
        return _query;
      }
    };
  }

  @Override
  public Maybe<List<PlayMessage>> getMessages(final int scenarioId) {
    final String _sql = "SELECT * FROM play_messages where scenario_id = ?";
    // acquire takes a query object from Room's shared pool, sized for one argument. It is bound
    // now but runs only when the Maybe is subscribed, and every subscription runs it again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, scenarioId);
    // The callable always returns a list and never null, so the Maybe always succeeds, with an
    // empty list when no row matches, and never completes empty.
    return Maybe.fromCallable(new Callable<List<PlayMessage>>() {
      @Override
      public List<PlayMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop, so the mapping does not
          // depend on the column order SELECT * returns; a missing column makes
          // getColumnIndexOrThrow throw IllegalArgumentException.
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
          // getCount only presizes the list; rows are still added one per moveToNext.
          final List<PlayMessage> _result = new ArrayList<PlayMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PlayMessage _item;
            final int _tmpId;
            // id is read as an int although the adapter writes it with bindLong, so ids are
            // expected to fit in an int.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpAckId;
            // getString yields null for a NULL column, so ackId, stageId, who and body can come
            // back null.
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
            // The argument order must match PlayMessage's constructor: id, ackId, scenarioId,
            // stageId, type, roomId, who, bodyType, body, timestamp.
            _item = new PlayMessage(_tmpId,_tmpAckId,_tmpScenarioId,_tmpStageId,_tmpType,_tmpRoomId,_tmpWho,_tmpBodyType,_tmpBody,_tmpTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so that a mapping error does not leave the cursor open.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is not released after each run, because the Maybe can be subscribed
        // again. It goes back to the pool only when this callable is garbage collected.
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<List<PlayMessage>> getMessages(final int scenarioId, final int roomId) {
    // Same row mapping as the one-argument getMessages, narrowed to a single room.
    final String _sql = "SELECT * FROM play_messages where scenario_id = ? AND room_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, scenarioId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, roomId);
    return Maybe.fromCallable(new Callable<List<PlayMessage>>() {
      @Override
      public List<PlayMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
          final List<PlayMessage> _result = new ArrayList<PlayMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PlayMessage _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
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
            _item = new PlayMessage(_tmpId,_tmpAckId,_tmpScenarioId,_tmpStageId,_tmpType,_tmpRoomId,_tmpWho,_tmpBodyType,_tmpBody,_tmpTimestamp);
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
  public Maybe<List<PlayMessage>> getRecentMessage(final int scenarioId, final int roomId, final long timestamp) {
    // Strict > with ascending order: from timestamp 1000, rows at 1001, 1005 and 1003 come back as
    // 1001, 1003, 1005, and a row at exactly 1000 is left out.
    final String _sql = "SELECT * FROM play_messages where scenario_id = ? AND room_id = ? AND timestamp > ? ORDER BY timestamp ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, scenarioId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, roomId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, timestamp);
    return Maybe.fromCallable(new Callable<List<PlayMessage>>() {
      @Override
      public List<PlayMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
          final List<PlayMessage> _result = new ArrayList<PlayMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PlayMessage _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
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
            _item = new PlayMessage(_tmpId,_tmpAckId,_tmpScenarioId,_tmpStageId,_tmpType,_tmpRoomId,_tmpWho,_tmpBodyType,_tmpBody,_tmpTimestamp);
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
  public List<PlayMessage> getRecentSameBodyMessage(final int scenarioId, final int roomId, final int bodyType) {
    // DESC with LIMIT 1 means the list holds at most the single newest match; no match gives an
    // empty list.
    final String _sql = "SELECT * FROM play_messages where scenario_id = ? AND room_id = ? AND body_type = ? ORDER BY timestamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, scenarioId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, roomId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, bodyType);
    // Unlike the Rx reads, this query runs at once on the caller's thread. Room's check throws if
    // the call is made inside a suspending transaction, where blocking queries are not allowed.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
      final List<PlayMessage> _result = new ArrayList<PlayMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlayMessage _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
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
        _item = new PlayMessage(_tmpId,_tmpAckId,_tmpScenarioId,_tmpStageId,_tmpType,_tmpRoomId,_tmpWho,_tmpBodyType,_tmpBody,_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right away, since this query object is used for one run only.
      _statement.release();
    }
  }

  @Override
  public void deleteRecentSameMessageBodyType(final int scenarioId, final int roomId, final int bodyType) {
    // The interface's default body runs between begin and end, so everything it does through this
    // DAO commits or rolls back together. An exception skips setTransactionSuccessful, and
    // endTransaction then rolls the work back.
    __db.beginTransaction();
    try {
      PlayMessageDao.DefaultImpls.deleteRecentSameMessageBodyType(this, scenarioId, roomId, bodyType);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsertRecentSameMessageBodyType(final int scenarioId, final int roomId, final PlayMessage newMessage) {
    __db.beginTransaction();
    try {
      // Same pattern for the upsert default body: its reads and writes on this DAO are committed
      // or rolled back as one unit.
      PlayMessageDao.DefaultImpls.upsertRecentSameMessageBodyType(this, scenarioId, roomId, newMessage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final PlayMessage playMessage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With INSERT OR REPLACE, a clashing id replaces the stored row instead of making this call
      // fail.
      __insertionAdapterOfPlayMessage.insert(playMessage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final int id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction and released in finally
    // after endTransaction, so it returns to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // The count of deleted rows that executeUpdateDelete returns is dropped, so deleting an id
      // that is not stored is a silent no-op.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteScenarioMessage(final int scenarioId, final long timestamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteScenarioMessage.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, scenarioId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, timestamp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteScenarioMessage.release(_stmt);
    }
  }

  @Override
  public void deleteScenarioMessage(final int scenarioId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteScenarioMessage_1.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, scenarioId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteScenarioMessage_1.release(_stmt);
    }
  }

  @Override
  public void deleteStageMessage(final String stageId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStageMessage.acquire();
    int _argIndex = 1;
    // A null stageId binds NULL, and stage_id = NULL is never true in SQL. A null argument
    // therefore deletes nothing rather than the rows whose stage_id is NULL.
    if (stageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, stageId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteStageMessage.release(_stmt);
    }
  }

  @Override
  public Single<PlayMessage> checkDuplicatedMsg(final int scenarioId, final long timestamp) {
    final String _sql = "SELECT * FROM play_messages where scenario_id = ? AND timestamp = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, scenarioId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, timestamp);
    // No row means an error (EmptyResultSetException), as RxRoom.createSingle does in later Room
    // versions: callers treat onError as "not stored yet".
    return Single.fromCallable(new Callable<PlayMessage>() {
      @Override
      public PlayMessage call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
          final PlayMessage _result;
          // Only the first matching row is read; if several rows share the scenario and timestamp,
          // the rest are ignored.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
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
            _result = new PlayMessage(_tmpId,_tmpAckId,_tmpScenarioId,_tmpStageId,_tmpType,_tmpRoomId,_tmpWho,_tmpBodyType,_tmpBody,_tmpTimestamp);
          } else {
            _result = null;
          }
          if(_result == null) {
            // Thrown inside the callable, so Single.fromCallable delivers it to onError instead of
            // emitting a value.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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
  public Flow<List<PlayMessage>> getSaveMessage(final int scenarioId, final String saveKey) {
    // Rows come oldest first. Within one timestamp, a row whose ack_id is non-empty or NULL gets
    // NULL from the first CASE, and SQLite sorts NULL first, so those rows lead, ordered by ack_id
    // as text; rows with an empty ack_id follow, ordered by id. Example at timestamp 500: (id 3,
    // ack ''), (id 1, ack 'b') and (id 2, ack 'a') come out as id 2, id 1, id 3.
    final String _sql = "SELECT * FROM play_messages WHERE scenario_id = ? AND stage_id = (SELECT stage_id FROM play_scenario WHERE scenario_id = ?) order by timestamp ASC, CASE WHEN ack_id = '' THEN id END ASC, CASE WHEN ack_id <> '' THEN ack_id END ASC";
    // This query object is bound once and reused for every re-run, so it is released only in
    // finalize, once the callable is no longer referenced.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, scenarioId);
    _argIndex = 2;
    // The same scenarioId is bound twice, once for play_messages and once for the subquery that
    // reads stage_id from play_scenario. If the subquery finds no row it yields NULL, and the
    // result is empty.
    _statement.bindLong(_argIndex, scenarioId);
    // Re-runs whenever play_messages or play_scenario change.
    return ReactiveFlowKt.asFlow(RxRoom.createFlowable(__db, new String[]{"play_messages","play_scenario"}, new Callable<List<PlayMessage>>() {
      @Override
      public List<PlayMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
          final List<PlayMessage> _result = new ArrayList<PlayMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PlayMessage _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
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
            _item = new PlayMessage(_tmpId,_tmpAckId,_tmpScenarioId,_tmpStageId,_tmpType,_tmpRoomId,_tmpWho,_tmpBodyType,_tmpBody,_tmpTimestamp);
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
    }));
  }

  @Override
  public void delete(final int scenarioId, final int roomId, final long timestamp, final int num) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, scenarioId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, roomId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, timestamp);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, num);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public Completable deleteAll() {
    // Lazy: nothing is deleted until the Completable is subscribed, and each subscription deletes
    // again. The null returned below is only the Void result that Completable.fromCallable
    // ignores.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Acquired inside the callable, so each subscription borrows and returns the statement on
        // its own.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    });
  }
}

/*
 * Stores and reads PlayFriend rows in the play_friends table through Room, returning RxJava types
 * for the asynchronous calls. The constructor builds two insertion adapters that bind the same 19
 * columns and differ only in conflict handling, plus eight reusable statements, all tied to the
 * one database handle. Each delete and update method acquires its statement, binds any arguments,
 * runs it inside a transaction and releases the statement in a finally block. Reads map every
 * column back into a PlayFriend through its full constructor. The Flowable reads run again
 * whenever play_friends changes, while the Maybe reads and the Completable delete run once per
 * subscription. Updates find their rows by the pair of scenario id and actor.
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

import com.jalnelia.picka.data.db.room.entity.PlayFriend;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements PlayFriendDao over a single RoomDatabase; every adapter, statement and query below
 * works through that one handle, so an instance serves exactly one database.
 */
public final class PlayFriendDao_Impl implements PlayFriendDao {
  /**
   * The shared handle that every transaction begins and ends on; the Flowable reads also use it to
   * watch play_friends for changes.
   */
  private final RoomDatabase __db;

  /**
   * Insertion adapter whose SQL uses INSERT OR REPLACE; upsert is its only user.
   */
  private final EntityInsertionAdapter<PlayFriend> __insertionAdapterOfPlayFriend;

  /**
   * Binds exactly like the adapter above but uses INSERT OR IGNORE; both insert overloads use it,
   * so inserting a row whose key already exists leaves the stored row untouched.
   */
  private final EntityInsertionAdapter<PlayFriend> __insertionAdapterOfPlayFriend_1;

  /**
   * Each SharedSQLiteStatement field holds SQL that is compiled on first acquire and reused
   * afterwards; every acquire must be matched by a release, which the methods below do in finally
   * blocks.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteScenarioFriends;

  /**
   * Rewrites nine descriptive columns of matching rows; status, os, the effect columns, id and
   * scenario_id keep their stored values.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  /**
   * Changes only the status column, which loadActiveFriends filters on.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateEffectMessage;

  private final SharedSQLiteStatement __preparedStmtOfUpdateEffectName;

  private final SharedSQLiteStatement __preparedStmtOfUpdateEffectImage;

  /**
   * Writes the effect_background1 column alone; effect_background2 has no update statement in this
   * class.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateEffectBackground;

  /**
   * Only builds the adapter and statement objects; no SQL is prepared or run here, because
   * createQuery is called when a statement is first needed.
   */
  public PlayFriendDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlayFriend = new EntityInsertionAdapter<PlayFriend>(__db) {
      @Override
      public String createQuery() {
        // The first placeholder is wrapped in nullif, so an entity with id 0 writes NULL into id
        // while an id of 7 writes 7. With OR REPLACE, a row that collides on a unique key is
        // deleted and this row is inserted in its place.
        return "INSERT OR REPLACE INTO `play_friends` (`id`,`scenario_id`,`actor`,`name`,`message`,`image`,`background1`,`background2`,`type`,`status`,`gold`,`order`,`description`,`os`,`effect_name`,`effect_message`,`effect_image`,`effect_background1`,`effect_background2`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PlayFriend value) {
        // Positions 1 to 19 follow the column list in createQuery one for one; adding or
        // reordering a column means changing this list, the query and the second adapter together.
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getScenarioId());
        // Each nullable string goes through bindNull when null, because bindString does not accept
        // a null value.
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
        if (value.getBackground1() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getBackground1());
        }
        if (value.getBackground2() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getBackground2());
        }
        // The int fields are bound straight through bindLong, so these columns always receive a
        // number from this adapter, never NULL.
        statement.bindLong(9, value.getType());
        statement.bindLong(10, value.getStatus());
        statement.bindLong(11, value.getGold());
        statement.bindLong(12, value.getOrder());
        if (value.getDescription() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getDescription());
        }
        if (value.getOs() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getOs());
        }
        if (value.getEffectName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getEffectName());
        }
        if (value.getEffectMessage() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.getEffectMessage());
        }
        if (value.getEffectImage() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getEffectImage());
        }
        if (value.getEffectBackground1() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, value.getEffectBackground1());
        }
        if (value.getEffectBackground2() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.getEffectBackground2());
        }
      }
    };
    this.__insertionAdapterOfPlayFriend_1 = new EntityInsertionAdapter<PlayFriend>(__db) {
      @Override
      public String createQuery() {
        // Same column list and nullif handling as the REPLACE query; only the conflict clause
        // differs, so a colliding row is skipped without an error.
        return "INSERT OR IGNORE INTO `play_friends` (`id`,`scenario_id`,`actor`,`name`,`message`,`image`,`background1`,`background2`,`type`,`status`,`gold`,`order`,`description`,`os`,`effect_name`,`effect_message`,`effect_image`,`effect_background1`,`effect_background2`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PlayFriend value) {
        // Binding mirrors the REPLACE adapter position for position; the two must stay in step or
        // the two write paths would store different columns.
        statement.bindLong(1, value.getId());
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
        if (value.getBackground1() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getBackground1());
        }
        if (value.getBackground2() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getBackground2());
        }
        statement.bindLong(9, value.getType());
        statement.bindLong(10, value.getStatus());
        statement.bindLong(11, value.getGold());
        statement.bindLong(12, value.getOrder());
        if (value.getDescription() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getDescription());
        }
        if (value.getOs() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getOs());
        }
        if (value.getEffectName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getEffectName());
        }
        if (value.getEffectMessage() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.getEffectMessage());
        }
        if (value.getEffectImage() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getEffectImage());
        }
        if (value.getEffectBackground1() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, value.getEffectBackground1());
        }
        if (value.getEffectBackground2() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.getEffectBackground2());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every row of every scenario is removed.
        String _query = "DELETE FROM play_friends";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteScenarioFriends = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes all rows of one scenario; other scenarios' rows stay.
        String _query = "DELETE FROM play_friends WHERE scenario_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholders put the nine SET values first (1 to 9) and then the WHERE pair (10 for
        // scenario_id, 11 for actor); update binds in that same order.
        String _query = "UPDATE play_friends SET name = ?, message = ?, image = ?, background1 = ?, background2 = ?, type = ?, gold = ?, 'order' = ?, description = ? WHERE scenario_id = ? AND actor = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches by scenario and actor; when no row matches, nothing changes and no error is
        // raised, and when several match, all are changed.
        String _query = "UPDATE play_friends SET status = ? WHERE scenario_id = ? AND actor = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateEffectMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same WHERE pair as the status update, with the new value at position 1.
        String _query = "UPDATE play_friends SET effect_message = ? WHERE scenario_id = ? AND actor = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateEffectName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "UPDATE play_friends SET effect_name = ? WHERE scenario_id = ? AND actor = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateEffectImage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "UPDATE play_friends SET effect_image = ? WHERE scenario_id = ? AND actor = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateEffectBackground = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only effect_background1 is assigned; the value goes in position 1, then scenario_id and
        // actor.
        String _query = "UPDATE play_friends SET effect_background1 = ? WHERE scenario_id = ? AND actor = ?";
        return _query;
      }
    };
  }

  @Override
  public void upsert(final PlayFriend friend) {
    // Throws if called inside a suspending Room transaction, where this blocking call is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    // The write commits only if setTransactionSuccessful is reached; if insert throws,
    // endTransaction in the finally block rolls it back and the exception reaches the caller.
    __db.beginTransaction();
    try {
      // With a matching key the whole stored row is replaced, so any field left null in the entity
      // becomes NULL in the table; a zero id is sent as NULL by the query rather than as 0.
      __insertionAdapterOfPlayFriend.insert(friend);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final PlayFriend friend) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Conflicting rows are ignored, so inserting the same key twice keeps the values from the
      // first call.
      __insertionAdapterOfPlayFriend_1.insert(friend);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<PlayFriend> friends) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All elements are written inside this one transaction: either every non-conflicting row
      // commits or, if any insert throws, none do. An empty list runs no inserts and commits an
      // empty transaction.
      __insertionAdapterOfPlayFriend_1.insert(friends);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable deleteAll() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The statement is acquired before the transaction opens and released after it ends, so it
        // is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // The number of deleted rows is discarded; the Completable signals only completion or
          // error, and an already empty table still completes.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          // The Void callable has no value to give, and Completable.fromCallable ignores what is
          // returned.
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    });
  }

  @Override
  public void deleteScenarioFriends(final int scenarioId) {
    __db.assertNotSuspendingTransaction();
    // The scenario id is bound before the transaction opens; it is the only argument of the
    // statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteScenarioFriends.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, scenarioId);
    __db.beginTransaction();
    try {
      // A scenario with no rows deletes nothing and still commits normally.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteScenarioFriends.release(_stmt);
    }
  }

  @Override
  public io.reactivex.Flowable<List<PlayFriend>> getAll() {
    // In SQLite ascending order, rows whose actor is NULL come before all others.
    final String _sql = "SELECT * FROM play_friends ORDER BY actor ASC";
    // The second argument is the placeholder count, zero here since the query takes no parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array tells Room which table's changes should make call run again and emit.
    return RxRoom.createFlowable(__db, new String[]{"play_friends"}, new Callable<List<PlayFriend>>() {
      @Override
      public List<PlayFriend> call() throws Exception {
        // Passing false asks for the cursor as SQLite returns it, without copying it first, and
        // null means the query has no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on every run, so the order of SELECT * does not
          // matter; a renamed or dropped column throws here before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfScenarioId = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_id");
          final int _cursorIndexOfActor = CursorUtil.getColumnIndexOrThrow(_cursor, "actor");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfBackground1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background1");
          final int _cursorIndexOfBackground2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background2");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfGold = CursorUtil.getColumnIndexOrThrow(_cursor, "gold");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfOs = CursorUtil.getColumnIndexOrThrow(_cursor, "os");
          final int _cursorIndexOfEffectName = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_name");
          final int _cursorIndexOfEffectMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_message");
          final int _cursorIndexOfEffectImage = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_image");
          final int _cursorIndexOfEffectBackground1 = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_background1");
          final int _cursorIndexOfEffectBackground2 = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_background2");
          // The list is sized to the row count up front; an empty table yields an empty list, not
          // null.
          final List<PlayFriend> _result = new ArrayList<PlayFriend>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PlayFriend _item;
            final int _tmpId;
            // A NULL stored in an int column reads back as 0 through getInt.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpScenarioId;
            _tmpScenarioId = _cursor.getInt(_cursorIndexOfScenarioId);
            final String _tmpActor;
            // getString returns null for a NULL column, so nullable strings round-trip as null.
            _tmpActor = _cursor.getString(_cursorIndexOfActor);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpMessage;
            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            final String _tmpImage;
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
            final String _tmpBackground1;
            _tmpBackground1 = _cursor.getString(_cursorIndexOfBackground1);
            final String _tmpBackground2;
            _tmpBackground2 = _cursor.getString(_cursorIndexOfBackground2);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final int _tmpGold;
            _tmpGold = _cursor.getInt(_cursorIndexOfGold);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpOs;
            _tmpOs = _cursor.getString(_cursorIndexOfOs);
            final String _tmpEffectName;
            _tmpEffectName = _cursor.getString(_cursorIndexOfEffectName);
            final String _tmpEffectMessage;
            _tmpEffectMessage = _cursor.getString(_cursorIndexOfEffectMessage);
            final String _tmpEffectImage;
            _tmpEffectImage = _cursor.getString(_cursorIndexOfEffectImage);
            final String _tmpEffectBackground1;
            _tmpEffectBackground1 = _cursor.getString(_cursorIndexOfEffectBackground1);
            final String _tmpEffectBackground2;
            _tmpEffectBackground2 = _cursor.getString(_cursorIndexOfEffectBackground2);
            // Arguments follow the table's column order; PlayFriend's constructor must keep this
            // parameter order or fields would be swapped silently where types match.
            _item = new PlayFriend(_tmpId,_tmpScenarioId,_tmpActor,_tmpName,_tmpMessage,_tmpImage,_tmpBackground1,_tmpBackground2,_tmpType,_tmpStatus,_tmpGold,_tmpOrder,_tmpDescription,_tmpOs,_tmpEffectName,_tmpEffectMessage,_tmpEffectImage,_tmpEffectBackground1,_tmpEffectBackground2);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even if mapping a row throws.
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
  public io.reactivex.Flowable<List<PlayFriend>> loadActiveFriends(final int scenarioId) {
    final String _sql = "SELECT * FROM play_friends WHERE scenario_id = ? AND status = 1 ORDER BY name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The scenario id is bound once when the Flowable is built, so every re-run queries that same
    // scenario.
    _statement.bindLong(_argIndex, scenarioId);
    return RxRoom.createFlowable(__db, new String[]{"play_friends"}, new Callable<List<PlayFriend>>() {
      @Override
      public List<PlayFriend> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Mapping is the same as in getAll: names resolved to positions once per run, then one
          // PlayFriend per row.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfScenarioId = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_id");
          final int _cursorIndexOfActor = CursorUtil.getColumnIndexOrThrow(_cursor, "actor");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfBackground1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background1");
          final int _cursorIndexOfBackground2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background2");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfGold = CursorUtil.getColumnIndexOrThrow(_cursor, "gold");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfOs = CursorUtil.getColumnIndexOrThrow(_cursor, "os");
          final int _cursorIndexOfEffectName = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_name");
          final int _cursorIndexOfEffectMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_message");
          final int _cursorIndexOfEffectImage = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_image");
          final int _cursorIndexOfEffectBackground1 = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_background1");
          final int _cursorIndexOfEffectBackground2 = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_background2");
          // A scenario with no active rows emits an empty list rather than nothing.
          final List<PlayFriend> _result = new ArrayList<PlayFriend>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PlayFriend _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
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
            final String _tmpBackground1;
            _tmpBackground1 = _cursor.getString(_cursorIndexOfBackground1);
            final String _tmpBackground2;
            _tmpBackground2 = _cursor.getString(_cursorIndexOfBackground2);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final int _tmpGold;
            _tmpGold = _cursor.getInt(_cursorIndexOfGold);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpOs;
            _tmpOs = _cursor.getString(_cursorIndexOfOs);
            final String _tmpEffectName;
            _tmpEffectName = _cursor.getString(_cursorIndexOfEffectName);
            final String _tmpEffectMessage;
            _tmpEffectMessage = _cursor.getString(_cursorIndexOfEffectMessage);
            final String _tmpEffectImage;
            _tmpEffectImage = _cursor.getString(_cursorIndexOfEffectImage);
            final String _tmpEffectBackground1;
            _tmpEffectBackground1 = _cursor.getString(_cursorIndexOfEffectBackground1);
            final String _tmpEffectBackground2;
            _tmpEffectBackground2 = _cursor.getString(_cursorIndexOfEffectBackground2);
            _item = new PlayFriend(_tmpId,_tmpScenarioId,_tmpActor,_tmpName,_tmpMessage,_tmpImage,_tmpBackground1,_tmpBackground2,_tmpType,_tmpStatus,_tmpGold,_tmpOrder,_tmpDescription,_tmpOs,_tmpEffectName,_tmpEffectMessage,_tmpEffectImage,_tmpEffectBackground1,_tmpEffectBackground2);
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
  public Maybe<List<PlayFriend>> loadFriends(final int scenarioId) {
    final String _sql = "SELECT * FROM play_friends WHERE scenario_id = ? ORDER BY name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding happens now, when the Maybe is built, not when it is subscribed.
    _statement.bindLong(_argIndex, scenarioId);
    // Maybe.fromCallable wraps the query so that subscribing again repeats the read against the
    // current table contents.
    return Maybe.fromCallable(new Callable<List<PlayFriend>>() {
      @Override
      public List<PlayFriend> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfScenarioId = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_id");
          final int _cursorIndexOfActor = CursorUtil.getColumnIndexOrThrow(_cursor, "actor");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfBackground1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background1");
          final int _cursorIndexOfBackground2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background2");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfGold = CursorUtil.getColumnIndexOrThrow(_cursor, "gold");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfOs = CursorUtil.getColumnIndexOrThrow(_cursor, "os");
          final int _cursorIndexOfEffectName = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_name");
          final int _cursorIndexOfEffectMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_message");
          final int _cursorIndexOfEffectImage = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_image");
          final int _cursorIndexOfEffectBackground1 = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_background1");
          final int _cursorIndexOfEffectBackground2 = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_background2");
          // Rows come back already sorted by name; rows whose name is NULL come first.
          final List<PlayFriend> _result = new ArrayList<PlayFriend>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PlayFriend _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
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
            final String _tmpBackground1;
            _tmpBackground1 = _cursor.getString(_cursorIndexOfBackground1);
            final String _tmpBackground2;
            _tmpBackground2 = _cursor.getString(_cursorIndexOfBackground2);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final int _tmpGold;
            _tmpGold = _cursor.getInt(_cursorIndexOfGold);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpOs;
            _tmpOs = _cursor.getString(_cursorIndexOfOs);
            final String _tmpEffectName;
            _tmpEffectName = _cursor.getString(_cursorIndexOfEffectName);
            final String _tmpEffectMessage;
            _tmpEffectMessage = _cursor.getString(_cursorIndexOfEffectMessage);
            final String _tmpEffectImage;
            _tmpEffectImage = _cursor.getString(_cursorIndexOfEffectImage);
            final String _tmpEffectBackground1;
            _tmpEffectBackground1 = _cursor.getString(_cursorIndexOfEffectBackground1);
            final String _tmpEffectBackground2;
            _tmpEffectBackground2 = _cursor.getString(_cursorIndexOfEffectBackground2);
            _item = new PlayFriend(_tmpId,_tmpScenarioId,_tmpActor,_tmpName,_tmpMessage,_tmpImage,_tmpBackground1,_tmpBackground2,_tmpType,_tmpStatus,_tmpGold,_tmpOrder,_tmpDescription,_tmpOs,_tmpEffectName,_tmpEffectMessage,_tmpEffectImage,_tmpEffectBackground1,_tmpEffectBackground2);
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
  public Maybe<List<PlayFriend>> getFriend(final int scenarioId, final String actor) {
    final String _sql = "SELECT * FROM play_friends WHERE scenario_id = ? AND actor = ?";
    // Two placeholders: the scenario id at 1, the actor at 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, scenarioId);
    _argIndex = 2;
    // A null actor binds NULL, and actor = NULL is never true in SQL, so that call yields an empty
    // list rather than rows whose actor is NULL.
    if (actor == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, actor);
    }
    return Maybe.fromCallable(new Callable<List<PlayFriend>>() {
      @Override
      public List<PlayFriend> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfScenarioId = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_id");
          final int _cursorIndexOfActor = CursorUtil.getColumnIndexOrThrow(_cursor, "actor");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfBackground1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background1");
          final int _cursorIndexOfBackground2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background2");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfGold = CursorUtil.getColumnIndexOrThrow(_cursor, "gold");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfOs = CursorUtil.getColumnIndexOrThrow(_cursor, "os");
          final int _cursorIndexOfEffectName = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_name");
          final int _cursorIndexOfEffectMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_message");
          final int _cursorIndexOfEffectImage = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_image");
          final int _cursorIndexOfEffectBackground1 = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_background1");
          final int _cursorIndexOfEffectBackground2 = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_background2");
          final List<PlayFriend> _result = new ArrayList<PlayFriend>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PlayFriend _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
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
            final String _tmpBackground1;
            _tmpBackground1 = _cursor.getString(_cursorIndexOfBackground1);
            final String _tmpBackground2;
            _tmpBackground2 = _cursor.getString(_cursorIndexOfBackground2);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final int _tmpGold;
            _tmpGold = _cursor.getInt(_cursorIndexOfGold);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpOs;
            _tmpOs = _cursor.getString(_cursorIndexOfOs);
            final String _tmpEffectName;
            _tmpEffectName = _cursor.getString(_cursorIndexOfEffectName);
            final String _tmpEffectMessage;
            _tmpEffectMessage = _cursor.getString(_cursorIndexOfEffectMessage);
            final String _tmpEffectImage;
            _tmpEffectImage = _cursor.getString(_cursorIndexOfEffectImage);
            final String _tmpEffectBackground1;
            _tmpEffectBackground1 = _cursor.getString(_cursorIndexOfEffectBackground1);
            final String _tmpEffectBackground2;
            _tmpEffectBackground2 = _cursor.getString(_cursorIndexOfEffectBackground2);
            _item = new PlayFriend(_tmpId,_tmpScenarioId,_tmpActor,_tmpName,_tmpMessage,_tmpImage,_tmpBackground1,_tmpBackground2,_tmpType,_tmpStatus,_tmpGold,_tmpOrder,_tmpDescription,_tmpOs,_tmpEffectName,_tmpEffectMessage,_tmpEffectImage,_tmpEffectBackground1,_tmpEffectBackground2);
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
  public void update(final int scenarioId, final String actor, final String name,
      final String message, final String image, final String backPic1, final String backPic2,
      final int type, final int gold, final int order, final String description) {
    __db.assertNotSuspendingTransaction();
    // The statement is taken from its holder before binding and handed back in the finally block
    // below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    int _argIndex = 1;
    // SET values are bound first, starting at position 1 with name.
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (message == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, message);
    }
    _argIndex = 3;
    if (image == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, image);
    }
    _argIndex = 4;
    if (backPic1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, backPic1);
    }
    _argIndex = 5;
    if (backPic2 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, backPic2);
    }
    _argIndex = 6;
    // type, gold and order take positions 6 to 8 as numbers, so they cannot be set to NULL through
    // this method.
    _stmt.bindLong(_argIndex, type);
    _argIndex = 7;
    _stmt.bindLong(_argIndex, gold);
    _argIndex = 8;
    _stmt.bindLong(_argIndex, order);
    _argIndex = 9;
    if (description == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, description);
    }
    _argIndex = 10;
    // The WHERE pair fills positions 10 and 11; with a null actor no row matches and the update
    // does nothing.
    _stmt.bindLong(_argIndex, scenarioId);
    _argIndex = 11;
    if (actor == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, actor);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the count of changed rows, which is dropped; zero matches is
      // not treated as an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs before release so the statement is returned only after the transaction
      // has closed.
      __db.endTransaction();
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  @Override
  public void updateStatus(final int scenarioId, final String actor, final int status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    int _argIndex = 1;
    // Status goes to position 1 because its SET placeholder precedes the WHERE placeholders in the
    // SQL.
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, scenarioId);
    _argIndex = 3;
    // A null actor binds NULL, which matches no row.
    if (actor == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, actor);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  @Override
  public void updateEffectMessage(final int scenarioId, final String actor,
      final String effectMessage) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEffectMessage.acquire();
    int _argIndex = 1;
    // The new value is bound at position 1, ahead of the scenario and actor keys.
    if (effectMessage == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, effectMessage);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, scenarioId);
    _argIndex = 3;
    if (actor == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, actor);
    }
    __db.beginTransaction();
    try {
      // The count of changed rows is dropped; a missing row goes unreported.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateEffectMessage.release(_stmt);
    }
  }

  @Override
  public void updateEffectName(final int scenarioId, final String actor, final String effectName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEffectName.acquire();
    int _argIndex = 1;
    if (effectName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, effectName);
    }
    _argIndex = 2;
    // Scenario id at position 2 and actor at 3 form the row key, as in every single-column update
    // here.
    _stmt.bindLong(_argIndex, scenarioId);
    _argIndex = 3;
    if (actor == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, actor);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Runs inside its own transaction; a throw before setTransactionSuccessful leaves the column
      // unchanged.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateEffectName.release(_stmt);
    }
  }

  @Override
  public void updateEffectImage(final int scenarioId, final String actor,
      final String effectImage) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEffectImage.acquire();
    int _argIndex = 1;
    if (effectImage == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, effectImage);
    }
    _argIndex = 2;
    // Keys bound after the value, matching the SQL's SET-then-WHERE placeholder order.
    _stmt.bindLong(_argIndex, scenarioId);
    _argIndex = 3;
    if (actor == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, actor);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateEffectImage.release(_stmt);
    }
  }

  @Override
  public void updateEffectBackground(final int scenarioId, final String actor,
      final String effectBackground) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEffectBackground.acquire();
    int _argIndex = 1;
    // A null effectBackground binds NULL and so clears effect_background1.
    if (effectBackground == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, effectBackground);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, scenarioId);
    _argIndex = 3;
    if (actor == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, actor);
    }
    __db.beginTransaction();
    try {
      // Zero matched rows still commits without error; the count of changed rows is not returned.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes last so the shared statement is returned for reuse whether or not the update
      // succeeded.
      __preparedStmtOfUpdateEffectBackground.release(_stmt);
    }
  }
}

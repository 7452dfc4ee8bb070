/*
 * Stores and reads rows of the play_scenario table through one RoomDatabase. Every write follows
 * the same path: take a reusable compiled statement, bind arguments in the order of the SQL
 * placeholders, run it inside a transaction that is marked successful only after execution, then
 * end the transaction and hand the statement back in finally blocks. Reads come back as RxJava
 * types: load and checkExistScenario run their query once per subscription, while getAll and
 * getCurrentScenario run theirs again each time the play_scenario table is reported changed. The
 * activation flag ties several methods together: activate turns it on for one scenario_id,
 * offActivationAllScenariosExceptOne turns it off for all others, and getAll and
 * getCurrentScenario sort or filter by it.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalnelia.picka.data.db.room.entity.PlayScenario;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PlayScenarioDao_Impl implements PlayScenarioDao {
  /**
   * Database that owns every statement and transaction in this class; each cached statement and
   * the insertion adapter are created against it.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole PlayScenario objects, one or a list, using the INSERT OR IGNORE text built in the
   * constructor.
   */
  private final EntityInsertionAdapter<PlayScenario> __insertionAdapterOfPlayScenario;

  /**
   * Each SharedSQLiteStatement field holds one fixed SQL text whose compiled form is reused
   * between calls; a method acquires it, binds its arguments, runs it and releases it, and the
   * release returns it so a later acquire can reuse it instead of compiling again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfActivate;

  /**
   * Shared statement that clears activation on every currently active row except those with one
   * given scenario_id.
   */
  private final SharedSQLiteStatement __preparedStmtOfOffActivationAllScenariosExceptOne;

  private final SharedSQLiteStatement __preparedStmtOfUpdateProgress;

  private final SharedSQLiteStatement __preparedStmtOfUpdateScenarioInfo;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStage;

  private final SharedSQLiteStatement __preparedStmtOfSetHidden;

  /**
   * Builds the insertion adapter and the nine shared statements up front; each createQuery only
   * supplies SQL text, which is compiled when the statement is first acquired.
   */
  public PlayScenarioDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlayScenario = new EntityInsertionAdapter<PlayScenario>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes a row that breaks a uniqueness or key constraint get skipped without
        // error, so insert never overwrites an existing row. nullif(?, 0) turns an id of 0 into
        // NULL, so an object whose id is 0 does not write the literal 0 into the id column.
        return "INSERT OR IGNORE INTO `play_scenario` (`id`,`scenario_type`,`scenario_id`,`scenario_title`,`scenario_image`,`stage_id`,`stage_type`,`stage_image`,`stage_title`,`stage_sub_title`,`role_type`,`role_key`,`role_actor`,`role_name`,`role_message`,`role_image`,`role_background`,`status`,`total_save_num`,`open_save_num`,`user_save_num`,`badge`,`timestamp`,`activation`,`play_count`,`hidden`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlayScenario value) {
        // Argument positions 1 to 26 follow the column list in createQuery exactly; adding or
        // reordering a column means changing the list and these bind calls together.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getScenarioType());
        stmt.bindLong(3, value.getScenarioId());
        // Each nullable text field is checked because bindString does not accept null; a null
        // getter result is written as SQL NULL instead.
        if (value.getScenarioTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getScenarioTitle());
        }
        if (value.getScenarioImage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getScenarioImage());
        }
        if (value.getStageId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStageId());
        }
        if (value.getStageType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStageType());
        }
        if (value.getStageImage() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStageImage());
        }
        if (value.getStageTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStageTitle());
        }
        if (value.getStageSubTitle() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStageSubTitle());
        }
        // Integer fields such as role type are bound directly as longs, with no null check since
        // they are primitives.
        stmt.bindLong(11, value.getRoleType());
        if (value.getRoleKey() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRoleKey());
        }
        if (value.getRoleActor() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRoleActor());
        }
        if (value.getRoleName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRoleName());
        }
        if (value.getRoleMessage() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getRoleMessage());
        }
        if (value.getRoleImage() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getRoleImage());
        }
        if (value.getRoleBackground() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getRoleBackground());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getStatus());
        }
        stmt.bindLong(19, value.getTotalSaveNum());
        stmt.bindLong(20, value.getOpenSaveNum());
        stmt.bindLong(21, value.getUserSaveNum());
        stmt.bindLong(22, value.getBadge());
        stmt.bindLong(23, value.getTimestamp());
        // SQLite has no boolean type, so activation is stored as 1 for true and 0 for false; the
        // read paths below turn any nonzero value back into true.
        final int _tmp;
        _tmp = value.getActivation() ? 1 : 0;
        stmt.bindLong(24, _tmp);
        stmt.bindLong(25, value.getPlay_count());
        final int _tmp_1;
        // Same 1/0 encoding for hidden; getAll and getCurrentScenario compare it with 0.
        _tmp_1 = value.getHidden() ? 1 : 0;
        stmt.bindLong(26, _tmp_1);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in play_scenario is removed.
        final String _query = "DELETE FROM play_scenario";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on scenario_id, not the id column, so every row carrying that scenario_id is
        // deleted.
        final String _query = "DELETE FROM play_scenario where scenario_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfActivate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Activating also clears hidden and stamps the supplied timestamp, so a hidden scenario
        // reappears in getAll once activated, placed by that new time among the active rows.
        final String _query = "UPDATE play_scenario SET activation = 1, hidden = 0, timestamp = ? WHERE scenario_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfOffActivationAllScenariosExceptOne = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows that are active now and whose scenario_id differs get the new timestamp.
        // Example: rows with scenario_id 1 (active), 2 (inactive) and 3 (active), called with 1
        // and time T, leave row 1 untouched, row 2 with its old timestamp, and row 3 inactive with
        // timestamp T.
        final String _query = "UPDATE play_scenario SET activation = 0, timestamp = ? WHERE activation = 1 AND scenario_id != ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is total, open, user, then scenario_id; updateProgress binds in this
        // order even though its parameter list starts with scenarioId.
        final String _query = "UPDATE play_scenario SET total_save_num = ?, open_save_num = ?, user_save_num = ? WHERE scenario_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateScenarioInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both columns are overwritten together; this statement cannot change only one of them.
        final String _query = "UPDATE play_scenario SET scenario_title = ?, scenario_image = ? WHERE scenario_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Replaces status on all rows with the scenario_id; a null argument stores SQL NULL.
        final String _query = "UPDATE play_scenario SET status = ? WHERE scenario_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Writes only stage_id; the other stage columns such as type, image and titles keep the
        // values stored at insert.
        final String _query = "UPDATE play_scenario SET stage_id = ? WHERE scenario_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetHidden = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only sets hidden to 1; activation and timestamp are untouched, yet the row still drops
        // out of both getAll and getCurrentScenario because both filter on hidden = 0.
        final String _query = "UPDATE play_scenario SET hidden = 1 WHERE scenario_id = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts one scenario in its own transaction; a constraint conflict is ignored by the SQL,
   * while any other failure skips setTransactionSuccessful so endTransaction rolls back.
   */
  @Override
  public void insert(final PlayScenario scenario) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPlayScenario.insert(scenario);
      // Marking success must come after the insert; endTransaction then commits, and if the insert
      // threw this line is never reached and the work is undone.
      __db.setTransactionSuccessful();
    } finally {
      // Ending in finally closes the transaction on every path, including exceptions, so the
      // database is not left inside an open transaction.
      __db.endTransaction();
    }
  }

  /**
   * Writes the whole list inside one transaction, so on an exception none of the rows are
   * committed; rows skipped for a conflict do not abort the batch.
   */
  @Override
  public void insert(final List<PlayScenario> scenarios) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPlayScenario.insert(scenarios);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletion is deferred: the returned Completable runs the DELETE only when subscribed, on the
   * thread the subscriber runs it on, and runs it again on each new subscription.
   */
  @Override
  public Completable deleteAll() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          // Completable.fromCallable ignores the returned value, so null only signals completion.
          return null;
        } finally {
          __db.endTransaction();
          // Release happens after the transaction ends and even on failure, making the cached
          // statement available to the next deleteAll run.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    });
  }

  /**
   * Runs immediately on the calling thread. The value named id is bound to scenario_id, so it
   * removes rows by scenario and not by the id column.
   */
  @Override
  public void delete(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Makes one scenario active and visible at once; rows with another scenario_id keep their own
   * activation, so this call alone can leave several active rows.
   */
  @Override
  public void activate(final int scenarioId, final long timestamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfActivate.acquire();
    int _argIndex = 1;
    // Timestamp goes to placeholder 1 and scenarioId to 2 because the SQL sets timestamp before
    // the WHERE clause; swapping them would write the id as a time and match rows on the time
    // value.
    _stmt.bindLong(_argIndex, timestamp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, scenarioId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfActivate.release(_stmt);
    }
  }

  /**
   * Counterpart of activate: passing the newly active scenario's id deactivates every other active
   * row in a single UPDATE. Calling both, in either order, leaves that scenario as the only active
   * row, which is then the row getCurrentScenario finds.
   */
  @Override
  public void offActivationAllScenariosExceptOne(final int scenarioId, final long timestamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfOffActivationAllScenariosExceptOne.acquire();
    int _argIndex = 1;
    // Same binding order as activate: timestamp into placeholder 1, the excluded scenarioId into
    // placeholder 2.
    _stmt.bindLong(_argIndex, timestamp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, scenarioId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfOffActivationAllScenariosExceptOne.release(_stmt);
    }
  }

  /**
   * Overwrites the three saved-count columns for a scenario. Example: updateProgress(7, 10, 3, 2)
   * binds 10, 3 and 2 and then 7, setting total_save_num 10, open_save_num 3 and user_save_num 2
   * on rows whose scenario_id is 7.
   */
  @Override
  public void updateProgress(final int scenarioId, final int totalSaveNum, final int openSaveNum,
      final int userSaveNum) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProgress.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, totalSaveNum);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, openSaveNum);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, userSaveNum);
    _argIndex = 4;
    // scenarioId is bound last, at index 4, because it fills the WHERE placeholder.
    _stmt.bindLong(_argIndex, scenarioId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateProgress.release(_stmt);
    }
  }

  /**
   * A null title or image writes NULL over the stored value rather than keeping it, so changing
   * one field while keeping the other requires passing the other's current value.
   */
  @Override
  public void updateScenarioInfo(final int scenarioId, final String title, final String image) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateScenarioInfo.acquire();
    int _argIndex = 1;
    // Null check keeps bindString from receiving null; the column then becomes SQL NULL.
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    _argIndex = 2;
    if (image == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, image);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, scenarioId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateScenarioInfo.release(_stmt);
    }
  }

  /**
   * Sets the status text for every row with this scenario_id; a null status clears it to NULL. If
   * no row matches, the update changes nothing and raises no error.
   */
  @Override
  public void updateStatus(final int scenarioId, final String status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    int _argIndex = 1;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, scenarioId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  /**
   * Replaces only stage_id; a null stage stores NULL.
   */
  @Override
  public void updateStage(final int scenarioId, final String stage) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStage.acquire();
    int _argIndex = 1;
    if (stage == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, stage);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, scenarioId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStage.release(_stmt);
    }
  }

  /**
   * Hides one scenario so it drops out of getAll and getCurrentScenario; within this class only
   * activate sets hidden back to 0.
   */
  @Override
  public void setHidden(final int scenarioId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetHidden.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, scenarioId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetHidden.release(_stmt);
    }
  }

  /**
   * Hides many scenarios with one UPDATE whose IN list is built at call time. Example: ids [4, 9,
   * 12] produce "... IN (?,?,?)" with 4, 9 and 12 bound at positions 1, 2 and 3.
   */
  @Override
  public void setHiddenScenarios(final List<Integer> scenarioIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE play_scenario SET hidden = 1 WHERE scenario_id IN (");
    final int _inputSize = scenarioIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The SQL text depends on the list size, so it is compiled here for this call instead of
    // coming from one of the shared statements.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : scenarioIds) {
      // A null element is bound as NULL; a comparison with NULL is never true, so that slot
      // matches no row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      // Positions start at 1 and advance once per element, keeping them aligned with the
      // placeholders appended above.
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Looks up one scenario by scenario_id. The query is prepared and bound when load is called, but
   * it only runs when the Maybe is subscribed, and again for each subscription; it emits the row
   * or completes empty when none matches.
   */
  @Override
  public Maybe<PlayScenario> load(final int scenarioId) {
    final String _sql = "SELECT * FROM play_scenario WHERE scenario_id = ?";
    // acquire takes a pooled query sized for one argument; finalize below returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, scenarioId);
    return Maybe.fromCallable(new Callable<PlayScenario>() {
      @Override
      public PlayScenario call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once before reading, so the order produced by
          // SELECT * does not matter; a column missing from the table makes getColumnIndexOrThrow
          // throw before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfScenarioType = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_type");
          final int _cursorIndexOfScenarioId = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_id");
          final int _cursorIndexOfScenarioTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_title");
          final int _cursorIndexOfScenarioImage = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_image");
          final int _cursorIndexOfStageId = CursorUtil.getColumnIndexOrThrow(_cursor, "stage_id");
          final int _cursorIndexOfStageType = CursorUtil.getColumnIndexOrThrow(_cursor, "stage_type");
          final int _cursorIndexOfStageImage = CursorUtil.getColumnIndexOrThrow(_cursor, "stage_image");
          final int _cursorIndexOfStageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "stage_title");
          final int _cursorIndexOfStageSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "stage_sub_title");
          final int _cursorIndexOfRoleType = CursorUtil.getColumnIndexOrThrow(_cursor, "role_type");
          final int _cursorIndexOfRoleKey = CursorUtil.getColumnIndexOrThrow(_cursor, "role_key");
          final int _cursorIndexOfRoleActor = CursorUtil.getColumnIndexOrThrow(_cursor, "role_actor");
          final int _cursorIndexOfRoleName = CursorUtil.getColumnIndexOrThrow(_cursor, "role_name");
          final int _cursorIndexOfRoleMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "role_message");
          final int _cursorIndexOfRoleImage = CursorUtil.getColumnIndexOrThrow(_cursor, "role_image");
          final int _cursorIndexOfRoleBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "role_background");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfTotalSaveNum = CursorUtil.getColumnIndexOrThrow(_cursor, "total_save_num");
          final int _cursorIndexOfOpenSaveNum = CursorUtil.getColumnIndexOrThrow(_cursor, "open_save_num");
          final int _cursorIndexOfUserSaveNum = CursorUtil.getColumnIndexOrThrow(_cursor, "user_save_num");
          final int _cursorIndexOfBadge = CursorUtil.getColumnIndexOrThrow(_cursor, "badge");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfActivation = CursorUtil.getColumnIndexOrThrow(_cursor, "activation");
          final int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "play_count");
          final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
          final PlayScenario _result;
          // Only the first row is read; if several rows share the scenario_id, the rest are
          // ignored, and with no ORDER BY the database decides which comes first.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpScenarioType;
            _tmpScenarioType = _cursor.getInt(_cursorIndexOfScenarioType);
            final int _tmpScenarioId;
            _tmpScenarioId = _cursor.getInt(_cursorIndexOfScenarioId);
            final String _tmpScenarioTitle;
            _tmpScenarioTitle = _cursor.getString(_cursorIndexOfScenarioTitle);
            final String _tmpScenarioImage;
            _tmpScenarioImage = _cursor.getString(_cursorIndexOfScenarioImage);
            final String _tmpStageId;
            _tmpStageId = _cursor.getString(_cursorIndexOfStageId);
            final String _tmpStageType;
            _tmpStageType = _cursor.getString(_cursorIndexOfStageType);
            final String _tmpStageImage;
            _tmpStageImage = _cursor.getString(_cursorIndexOfStageImage);
            final String _tmpStageTitle;
            _tmpStageTitle = _cursor.getString(_cursorIndexOfStageTitle);
            final String _tmpStageSubTitle;
            _tmpStageSubTitle = _cursor.getString(_cursorIndexOfStageSubTitle);
            final int _tmpRoleType;
            _tmpRoleType = _cursor.getInt(_cursorIndexOfRoleType);
            final String _tmpRoleKey;
            _tmpRoleKey = _cursor.getString(_cursorIndexOfRoleKey);
            final String _tmpRoleActor;
            _tmpRoleActor = _cursor.getString(_cursorIndexOfRoleActor);
            final String _tmpRoleName;
            _tmpRoleName = _cursor.getString(_cursorIndexOfRoleName);
            final String _tmpRoleMessage;
            _tmpRoleMessage = _cursor.getString(_cursorIndexOfRoleMessage);
            final String _tmpRoleImage;
            _tmpRoleImage = _cursor.getString(_cursorIndexOfRoleImage);
            final String _tmpRoleBackground;
            _tmpRoleBackground = _cursor.getString(_cursorIndexOfRoleBackground);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final int _tmpTotalSaveNum;
            _tmpTotalSaveNum = _cursor.getInt(_cursorIndexOfTotalSaveNum);
            final int _tmpOpenSaveNum;
            _tmpOpenSaveNum = _cursor.getInt(_cursorIndexOfOpenSaveNum);
            final int _tmpUserSaveNum;
            _tmpUserSaveNum = _cursor.getInt(_cursorIndexOfUserSaveNum);
            final int _tmpBadge;
            _tmpBadge = _cursor.getInt(_cursorIndexOfBadge);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final boolean _tmpActivation;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfActivation);
            // Any nonzero stored value maps to true, matching the 1/0 encoding used on insert.
            _tmpActivation = _tmp != 0;
            final int _tmpPlay_count;
            _tmpPlay_count = _cursor.getInt(_cursorIndexOfPlayCount);
            final boolean _tmpHidden;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHidden);
            _tmpHidden = _tmp_1 != 0;
            // Constructor arguments follow the table's column order; a change to the PlayScenario
            // constructor has to be mirrored here and in the two other read paths.
            _result = new PlayScenario(_tmpId,_tmpScenarioType,_tmpScenarioId,_tmpScenarioTitle,_tmpScenarioImage,_tmpStageId,_tmpStageType,_tmpStageImage,_tmpStageTitle,_tmpStageSubTitle,_tmpRoleType,_tmpRoleKey,_tmpRoleActor,_tmpRoleName,_tmpRoleMessage,_tmpRoleImage,_tmpRoleBackground,_tmpStatus,_tmpTotalSaveNum,_tmpOpenSaveNum,_tmpUserSaveNum,_tmpBadge,_tmpTimestamp,_tmpActivation,_tmpPlay_count,_tmpHidden);
          } else {
            // Returning null from Maybe.fromCallable makes the Maybe complete without a value
            // instead of emitting null.
            _result = null;
          }
          return _result;
        } finally {
          // Closed in finally so a failed read still frees the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is returned only when this callable is garbage collected, not after
        // each run, because every new subscription executes the same bound query again.
        _statement.release();
      }
    });
  }

  /**
   * Counts rows with the scenario_id. Because count(1) yields one non-null row even when nothing
   * matches, the Maybe emits the count, 0 for an absent scenario, rather than completing empty.
   */
  @Override
  public Maybe<Integer> checkExistScenario(final int scenarioId) {
    final String _sql = "SELECT count(1) FROM play_scenario WHERE scenario_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, scenarioId);
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // Reads column 0, the single count column, by position since the result has no named
            // entity columns.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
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

  /**
   * Lists visible scenarios as a stream: RxRoom runs the query again and emits a fresh list
   * whenever play_scenario is reported changed, so writes made through this database reach
   * subscribers without another call.
   */
  @Override
  public io.reactivex.Flowable<List<PlayScenario>> getAll() {
    // Hidden rows are excluded; active rows sort first, then newer timestamps. Example: A active
    // at 100, B inactive at 300 and C inactive at 200 come out as A, B, C.
    final String _sql = "SELECT * FROM play_scenario WHERE hidden = 0 ORDER BY activation DESC, timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, new String[] {"play_scenario"}, new Callable<List<PlayScenario>>() {
      @Override
      public List<PlayScenario> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfScenarioType = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_type");
          final int _cursorIndexOfScenarioId = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_id");
          final int _cursorIndexOfScenarioTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_title");
          final int _cursorIndexOfScenarioImage = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_image");
          final int _cursorIndexOfStageId = CursorUtil.getColumnIndexOrThrow(_cursor, "stage_id");
          final int _cursorIndexOfStageType = CursorUtil.getColumnIndexOrThrow(_cursor, "stage_type");
          final int _cursorIndexOfStageImage = CursorUtil.getColumnIndexOrThrow(_cursor, "stage_image");
          final int _cursorIndexOfStageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "stage_title");
          final int _cursorIndexOfStageSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "stage_sub_title");
          final int _cursorIndexOfRoleType = CursorUtil.getColumnIndexOrThrow(_cursor, "role_type");
          final int _cursorIndexOfRoleKey = CursorUtil.getColumnIndexOrThrow(_cursor, "role_key");
          final int _cursorIndexOfRoleActor = CursorUtil.getColumnIndexOrThrow(_cursor, "role_actor");
          final int _cursorIndexOfRoleName = CursorUtil.getColumnIndexOrThrow(_cursor, "role_name");
          final int _cursorIndexOfRoleMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "role_message");
          final int _cursorIndexOfRoleImage = CursorUtil.getColumnIndexOrThrow(_cursor, "role_image");
          final int _cursorIndexOfRoleBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "role_background");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfTotalSaveNum = CursorUtil.getColumnIndexOrThrow(_cursor, "total_save_num");
          final int _cursorIndexOfOpenSaveNum = CursorUtil.getColumnIndexOrThrow(_cursor, "open_save_num");
          final int _cursorIndexOfUserSaveNum = CursorUtil.getColumnIndexOrThrow(_cursor, "user_save_num");
          final int _cursorIndexOfBadge = CursorUtil.getColumnIndexOrThrow(_cursor, "badge");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfActivation = CursorUtil.getColumnIndexOrThrow(_cursor, "activation");
          final int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "play_count");
          final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
          // The list is presized to the row count and is returned empty, not null, when no visible
          // rows exist.
          final List<PlayScenario> _result = new ArrayList<PlayScenario>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once in the
          // query's order.
          while (_cursor.moveToNext()) {
            final PlayScenario _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpScenarioType;
            _tmpScenarioType = _cursor.getInt(_cursorIndexOfScenarioType);
            final int _tmpScenarioId;
            _tmpScenarioId = _cursor.getInt(_cursorIndexOfScenarioId);
            final String _tmpScenarioTitle;
            _tmpScenarioTitle = _cursor.getString(_cursorIndexOfScenarioTitle);
            final String _tmpScenarioImage;
            _tmpScenarioImage = _cursor.getString(_cursorIndexOfScenarioImage);
            final String _tmpStageId;
            _tmpStageId = _cursor.getString(_cursorIndexOfStageId);
            final String _tmpStageType;
            _tmpStageType = _cursor.getString(_cursorIndexOfStageType);
            final String _tmpStageImage;
            _tmpStageImage = _cursor.getString(_cursorIndexOfStageImage);
            final String _tmpStageTitle;
            _tmpStageTitle = _cursor.getString(_cursorIndexOfStageTitle);
            final String _tmpStageSubTitle;
            _tmpStageSubTitle = _cursor.getString(_cursorIndexOfStageSubTitle);
            final int _tmpRoleType;
            _tmpRoleType = _cursor.getInt(_cursorIndexOfRoleType);
            final String _tmpRoleKey;
            _tmpRoleKey = _cursor.getString(_cursorIndexOfRoleKey);
            final String _tmpRoleActor;
            _tmpRoleActor = _cursor.getString(_cursorIndexOfRoleActor);
            final String _tmpRoleName;
            _tmpRoleName = _cursor.getString(_cursorIndexOfRoleName);
            final String _tmpRoleMessage;
            _tmpRoleMessage = _cursor.getString(_cursorIndexOfRoleMessage);
            final String _tmpRoleImage;
            _tmpRoleImage = _cursor.getString(_cursorIndexOfRoleImage);
            final String _tmpRoleBackground;
            _tmpRoleBackground = _cursor.getString(_cursorIndexOfRoleBackground);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final int _tmpTotalSaveNum;
            _tmpTotalSaveNum = _cursor.getInt(_cursorIndexOfTotalSaveNum);
            final int _tmpOpenSaveNum;
            _tmpOpenSaveNum = _cursor.getInt(_cursorIndexOfOpenSaveNum);
            final int _tmpUserSaveNum;
            _tmpUserSaveNum = _cursor.getInt(_cursorIndexOfUserSaveNum);
            final int _tmpBadge;
            _tmpBadge = _cursor.getInt(_cursorIndexOfBadge);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final boolean _tmpActivation;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfActivation);
            _tmpActivation = _tmp != 0;
            final int _tmpPlay_count;
            _tmpPlay_count = _cursor.getInt(_cursorIndexOfPlayCount);
            final boolean _tmpHidden;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHidden);
            _tmpHidden = _tmp_1 != 0;
            _item = new PlayScenario(_tmpId,_tmpScenarioType,_tmpScenarioId,_tmpScenarioTitle,_tmpScenarioImage,_tmpStageId,_tmpStageType,_tmpStageImage,_tmpStageTitle,_tmpStageSubTitle,_tmpRoleType,_tmpRoleKey,_tmpRoleActor,_tmpRoleName,_tmpRoleMessage,_tmpRoleImage,_tmpRoleBackground,_tmpStatus,_tmpTotalSaveNum,_tmpOpenSaveNum,_tmpUserSaveNum,_tmpBadge,_tmpTimestamp,_tmpActivation,_tmpPlay_count,_tmpHidden);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query only when the callable is collected, because every table
        // change runs the same bound query again.
        _statement.release();
      }
    });
  }

  /**
   * Streams the visible active scenario, read again on each change to play_scenario. With no ORDER
   * BY, if more than one visible row is active, whichever the database returns first is used and
   * the others are dropped.
   */
  @Override
  public io.reactivex.Flowable<PlayScenario> getCurrentScenario() {
    final String _sql = "SELECT * FROM play_scenario WHERE hidden = 0 AND activation = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, new String[] {"play_scenario"}, new Callable<PlayScenario>() {
      @Override
      public PlayScenario call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfScenarioType = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_type");
          final int _cursorIndexOfScenarioId = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_id");
          final int _cursorIndexOfScenarioTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_title");
          final int _cursorIndexOfScenarioImage = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_image");
          final int _cursorIndexOfStageId = CursorUtil.getColumnIndexOrThrow(_cursor, "stage_id");
          final int _cursorIndexOfStageType = CursorUtil.getColumnIndexOrThrow(_cursor, "stage_type");
          final int _cursorIndexOfStageImage = CursorUtil.getColumnIndexOrThrow(_cursor, "stage_image");
          final int _cursorIndexOfStageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "stage_title");
          final int _cursorIndexOfStageSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "stage_sub_title");
          final int _cursorIndexOfRoleType = CursorUtil.getColumnIndexOrThrow(_cursor, "role_type");
          final int _cursorIndexOfRoleKey = CursorUtil.getColumnIndexOrThrow(_cursor, "role_key");
          final int _cursorIndexOfRoleActor = CursorUtil.getColumnIndexOrThrow(_cursor, "role_actor");
          final int _cursorIndexOfRoleName = CursorUtil.getColumnIndexOrThrow(_cursor, "role_name");
          final int _cursorIndexOfRoleMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "role_message");
          final int _cursorIndexOfRoleImage = CursorUtil.getColumnIndexOrThrow(_cursor, "role_image");
          final int _cursorIndexOfRoleBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "role_background");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfTotalSaveNum = CursorUtil.getColumnIndexOrThrow(_cursor, "total_save_num");
          final int _cursorIndexOfOpenSaveNum = CursorUtil.getColumnIndexOrThrow(_cursor, "open_save_num");
          final int _cursorIndexOfUserSaveNum = CursorUtil.getColumnIndexOrThrow(_cursor, "user_save_num");
          final int _cursorIndexOfBadge = CursorUtil.getColumnIndexOrThrow(_cursor, "badge");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfActivation = CursorUtil.getColumnIndexOrThrow(_cursor, "activation");
          final int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "play_count");
          final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
          final PlayScenario _result;
          // With no match the callable returns null; RxRoom wraps each run in a Maybe, so that
          // change produces no emission rather than an error or a null item.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpScenarioType;
            _tmpScenarioType = _cursor.getInt(_cursorIndexOfScenarioType);
            final int _tmpScenarioId;
            _tmpScenarioId = _cursor.getInt(_cursorIndexOfScenarioId);
            final String _tmpScenarioTitle;
            _tmpScenarioTitle = _cursor.getString(_cursorIndexOfScenarioTitle);
            final String _tmpScenarioImage;
            _tmpScenarioImage = _cursor.getString(_cursorIndexOfScenarioImage);
            final String _tmpStageId;
            _tmpStageId = _cursor.getString(_cursorIndexOfStageId);
            final String _tmpStageType;
            _tmpStageType = _cursor.getString(_cursorIndexOfStageType);
            final String _tmpStageImage;
            _tmpStageImage = _cursor.getString(_cursorIndexOfStageImage);
            final String _tmpStageTitle;
            _tmpStageTitle = _cursor.getString(_cursorIndexOfStageTitle);
            final String _tmpStageSubTitle;
            _tmpStageSubTitle = _cursor.getString(_cursorIndexOfStageSubTitle);
            final int _tmpRoleType;
            _tmpRoleType = _cursor.getInt(_cursorIndexOfRoleType);
            final String _tmpRoleKey;
            _tmpRoleKey = _cursor.getString(_cursorIndexOfRoleKey);
            final String _tmpRoleActor;
            _tmpRoleActor = _cursor.getString(_cursorIndexOfRoleActor);
            final String _tmpRoleName;
            _tmpRoleName = _cursor.getString(_cursorIndexOfRoleName);
            final String _tmpRoleMessage;
            _tmpRoleMessage = _cursor.getString(_cursorIndexOfRoleMessage);
            final String _tmpRoleImage;
            _tmpRoleImage = _cursor.getString(_cursorIndexOfRoleImage);
            final String _tmpRoleBackground;
            _tmpRoleBackground = _cursor.getString(_cursorIndexOfRoleBackground);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final int _tmpTotalSaveNum;
            _tmpTotalSaveNum = _cursor.getInt(_cursorIndexOfTotalSaveNum);
            final int _tmpOpenSaveNum;
            _tmpOpenSaveNum = _cursor.getInt(_cursorIndexOfOpenSaveNum);
            final int _tmpUserSaveNum;
            _tmpUserSaveNum = _cursor.getInt(_cursorIndexOfUserSaveNum);
            final int _tmpBadge;
            _tmpBadge = _cursor.getInt(_cursorIndexOfBadge);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final boolean _tmpActivation;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfActivation);
            _tmpActivation = _tmp != 0;
            final int _tmpPlay_count;
            _tmpPlay_count = _cursor.getInt(_cursorIndexOfPlayCount);
            final boolean _tmpHidden;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHidden);
            _tmpHidden = _tmp_1 != 0;
            _result = new PlayScenario(_tmpId,_tmpScenarioType,_tmpScenarioId,_tmpScenarioTitle,_tmpScenarioImage,_tmpStageId,_tmpStageType,_tmpStageImage,_tmpStageTitle,_tmpStageSubTitle,_tmpRoleType,_tmpRoleKey,_tmpRoleActor,_tmpRoleName,_tmpRoleMessage,_tmpRoleImage,_tmpRoleBackground,_tmpStatus,_tmpTotalSaveNum,_tmpOpenSaveNum,_tmpUserSaveNum,_tmpBadge,_tmpTimestamp,_tmpActivation,_tmpPlay_count,_tmpHidden);
          } else {
            _result = null;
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

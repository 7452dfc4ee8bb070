/*
 * Stores and reads PlayRoom rows in the play_rooms table of a RoomDatabase. Writes go either
 * through one of two insertion adapters, which differ only in their conflict rule (replace or
 * ignore), or through a reusable statement that is acquired, bound, run inside a transaction and
 * then released. Reads bind their arguments into a RoomSQLiteQuery up front and turn each cursor
 * row into a PlayRoom through the same column-by-column mapping. getAll and loadActiveRooms return
 * Flowables that re-run their query whenever play_rooms changes. The other reads return Maybes
 * that run once per subscription, and deleteAll returns a Completable that does nothing until it
 * is subscribed.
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

import com.jalnelia.picka.data.db.room.entity.PlayRoom;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements PlayRoomDao on top of a single RoomDatabase. The constructor sets every field once,
 * and every later call shares those fields, so the adapters and statements are reused rather than
 * rebuilt for each operation.
 */
@SuppressWarnings("unchecked")
public final class PlayRoomDao_Impl implements PlayRoomDao {
  /**
   * Every statement, adapter and query in this class runs on this database, and its
   * beginTransaction, setTransactionSuccessful and endTransaction calls wrap each write.
   */
  private final RoomDatabase __db;

  /**
   * Adapter whose SQL is INSERT OR REPLACE. Only upsert uses it, so a conflicting row is replaced
   * by the incoming one.
   */
  private final EntityInsertionAdapter<PlayRoom> __insertionAdapterOfPlayRoom;

  /**
   * Adapter whose SQL is INSERT OR IGNORE and whose binding code matches the one above. Both
   * insert overloads use it, so a conflicting row is kept and the incoming one is dropped.
   */
  private final EntityInsertionAdapter<PlayRoom> __insertionAdapterOfPlayRoom_1;

  /**
   * Each SharedSQLiteStatement field holds one fixed SQL string. Callers acquire a statement
   * before binding and must release it afterwards so it can be handed out again, which is why
   * every acquire in this class is paired with a release inside a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Backs deleteScenarioRooms. The only parameter is the scenario id.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteScenarioRooms;

  /**
   * Backs update. It rewrites the title, title lock, image and background columns of the rows that
   * match both a scenario id and a room id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  /**
   * Backs updateRoomWithBadge. The badge increment is done in SQL from the stored value, so
   * callers never need to read the current count first.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateRoomWithBadge;

  /**
   * Backs updateRoom. It sets status to the literal 1 rather than taking a bound value.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateRoom;

  /**
   * Backs clearBadge. It resets the counter that updateRoomWithBadge increments.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearBadge;

  /**
   * Backs updateStatus. Unlike updateRoom, the status value is bound by the caller.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  /**
   * Backs updateEffectBackground. Of the effect columns, it touches only effect_background.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateEffectBackground;

  /**
   * Backs updateActorListWith. It rewrites the actor columns, the title, images 1 to 4 and the
   * timestamp in one statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateActorListWith;

  /**
   * Only wires the anonymous adapter and statement objects to the database and supplies their SQL.
   * No row is read or written here.
   */
  public PlayRoomDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlayRoom = new EntityInsertionAdapter<PlayRoom>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, while any other id is written as given. For
        // example, a PlayRoom with id 0 is stored with a NULL id parameter, but one with id 7
        // targets id 7 and, under OR REPLACE, displaces the row that conflicts with it. The 22
        // placeholders follow the column list one to one.
        return "INSERT OR REPLACE INTO `play_rooms` (`id`,`scenario_id`,`room_id`,`type`,`actor_list`,`actor_num`,`title`,`title_lock`,`image`,`image1`,`image2`,`image3`,`image4`,`background`,`status`,`recent_chat`,`badge`,`timestamp`,`os`,`effect_image`,`effect_title`,`effect_background`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlayRoom value) {
        // Parameter positions 1 to 22 must match the column order in createQuery above. Reordering
        // either side without the other would write values into the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getScenarioId());
        stmt.bindLong(3, value.getRoomId());
        stmt.bindLong(4, value.getType());
        // Nullable string fields are checked before binding because bindString does not accept a
        // null value. A null field is therefore stored as SQL NULL.
        if (value.getActorList() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getActorList());
        }
        // actor_num is bound as an integer whether or not actor_list is null, so the two columns
        // are not kept in step here.
        stmt.bindLong(6, value.getActorNum());
        if (value.getTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTitle());
        }
        final int _tmp;
        // The boolean is stored as 1 or 0. The read paths below treat any nonzero value as true.
        _tmp = value.getTitleLock() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        if (value.getImage() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getImage());
        }
        if (value.getImage1() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getImage1());
        }
        if (value.getImage2() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getImage2());
        }
        if (value.getImage3() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getImage3());
        }
        if (value.getImage4() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getImage4());
        }
        if (value.getBackground() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getBackground());
        }
        // status is bound as a plain integer. loadActiveRooms later selects only the rows whose
        // status is 1.
        stmt.bindLong(15, value.getStatus());
        if (value.getRecentChat() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getRecentChat());
        }
        // The badge value is written exactly as the entity carries it. After that,
        // updateRoomWithBadge and clearBadge change it in SQL.
        stmt.bindLong(17, value.getBadge());
        // timestamp is bound as a long. The list queries sort on it in descending order, so newer
        // values come first.
        stmt.bindLong(18, value.getTimestamp());
        if (value.getOs() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getOs());
        }
        if (value.getEffectImage() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getEffectImage());
        }
        if (value.getEffectTitle() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getEffectTitle());
        }
        if (value.getEffectBackground() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getEffectBackground());
        }
      }
    };
    this.__insertionAdapterOfPlayRoom_1 = new EntityInsertionAdapter<PlayRoom>(__db) {
      @Override
      public String createQuery() {
        // With OR IGNORE, a row that would break a uniqueness or primary-key constraint is
        // silently skipped and the stored row stays unchanged. The id 0 to NULL rule is the same
        // as in the replace adapter.
        return "INSERT OR IGNORE INTO `play_rooms` (`id`,`scenario_id`,`room_id`,`type`,`actor_list`,`actor_num`,`title`,`title_lock`,`image`,`image1`,`image2`,`image3`,`image4`,`background`,`status`,`recent_chat`,`badge`,`timestamp`,`os`,`effect_image`,`effect_title`,`effect_background`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlayRoom value) {
        // This binding matches the replace adapter position for position. A new column must be
        // added to both createQuery strings and both bind methods at the same index.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getScenarioId());
        stmt.bindLong(3, value.getRoomId());
        stmt.bindLong(4, value.getType());
        // A null actor list is bound as NULL, as in the other adapter.
        if (value.getActorList() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getActorList());
        }
        stmt.bindLong(6, value.getActorNum());
        if (value.getTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTitle());
        }
        final int _tmp;
        // Same 1 or 0 encoding of the title lock as in the replace adapter.
        _tmp = value.getTitleLock() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        if (value.getImage() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getImage());
        }
        if (value.getImage1() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getImage1());
        }
        if (value.getImage2() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getImage2());
        }
        if (value.getImage3() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getImage3());
        }
        if (value.getImage4() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getImage4());
        }
        if (value.getBackground() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getBackground());
        }
        // Position 15 is status, followed by recent_chat at 16 and badge at 17, in the same order
        // as the column list.
        stmt.bindLong(15, value.getStatus());
        if (value.getRecentChat() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getRecentChat());
        }
        stmt.bindLong(17, value.getBadge());
        stmt.bindLong(18, value.getTimestamp());
        if (value.getOs() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getOs());
        }
        if (value.getEffectImage() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getEffectImage());
        }
        if (value.getEffectTitle() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getEffectTitle());
        }
        if (value.getEffectBackground() == null) {
          // The last parameter, 22, is effect_background. Every position from 1 to 22 is bound
          // before the adapter executes.
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getEffectBackground());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it removes every row of every scenario.
        final String _query = "DELETE FROM play_rooms";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteScenarioRooms = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only the rows of the bound scenario. Rows of other scenarios are kept.
        final String _query = "DELETE FROM play_rooms where scenario_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Ten parameters: eight new values followed by scenario_id at 9 and room_id at 10. The
        // actor, status, badge, recent_chat, timestamp, os and effect columns are not touched.
        final String _query = "UPDATE play_rooms SET title = ?, title_lock = ?, image = ?, background = ?, image1 = ?, image2 = ?, image3 = ?, image4 = ? WHERE scenario_id = ? AND room_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRoomWithBadge = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Adds one to the stored badge on each run. For example, a badge of 3 becomes 4, and two
        // calls in a row make it 5. recent_chat and timestamp are replaced at the same time.
        final String _query = "UPDATE play_rooms SET recent_chat = ?, timestamp = ?, badge = badge + 1 WHERE scenario_id = ? AND room_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRoom = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The fixed status = 1 puts the room into the set that loadActiveRooms returns, and
        // recent_chat and timestamp change in the same statement.
        final String _query = "UPDATE play_rooms SET recent_chat = ?, timestamp = ?, status = 1 WHERE scenario_id = ? AND room_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearBadge = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets the badge back to 0 whatever it was before. For example, 5 becomes 0.
        final String _query = "UPDATE play_rooms SET badge = 0 WHERE scenario_id = ? AND room_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unlike updateRoom, status comes from the caller here, so it can also move a room out of
        // the status = 1 set.
        final String _query = "UPDATE play_rooms SET status = ?, timestamp = ? WHERE scenario_id = ? AND room_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateEffectBackground = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only effect_background changes. effect_image and effect_title keep their stored values.
        final String _query = "UPDATE play_rooms SET effect_background = ? WHERE scenario_id = ? AND room_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateActorListWith = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Eight SET values, with timestamp last among them at 8. The key pair follows at 9 and 10.
        final String _query = "UPDATE play_rooms SET actor_list = ?, actor_num = ?, title = ?, image1 = ?, image2 = ?, image3 = ?, image4 = ?, timestamp = ? WHERE scenario_id = ? AND room_id = ?";
        return _query;
      }
    };
  }

  /**
   * Writes one room through the replace adapter inside its own transaction.
   * setTransactionSuccessful runs only if the insert returns normally, so an exception makes
   * endTransaction roll the write back.
   */
  @Override
  public void upsert(final PlayRoom room) {
    // Room throws here if the blocking call runs inside a suspending transaction. That check
    // happens before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPlayRoom.insert(room);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes one room through the ignore adapter. If it conflicts with an existing row, nothing
   * changes and no exception is raised.
   */
  @Override
  public void insert(final PlayRoom room) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPlayRoom_1.insert(room);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts the whole list inside one transaction, so an exception on any element rolls back the
   * elements already written. Conflicting elements are skipped one by one, and an empty list
   * commits an empty transaction.
   */
  @Override
  public void insert(final List<PlayRoom> rooms) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter iterates the list and binds each element to the same compiled statement.
      __insertionAdapterOfPlayRoom_1.insert(rooms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns a Completable and does no work when called. The delete runs on each subscription, on
   * the subscriber's scheduler. Unlike the blocking writes, this path performs no
   * suspending-transaction check.
   */
  @Override
  public Completable deleteAll() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The statement is acquired before the transaction begins and released after it ends. That
        // order keeps the release in the same finally block that closes the transaction.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          // Callable<Void> has to return something, so null is returned, and the Completable then
          // completes.
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    });
  }

  @Override
  public void deleteScenarioRooms(final int scenarioId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteScenarioRooms.acquire();
    // Statement parameter indexes start at 1, not 0.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, scenarioId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement goes back to its SharedSQLiteStatement even if the delete throws, so the
      // next caller can reuse it.
      __preparedStmtOfDeleteScenarioRooms.release(_stmt);
    }
  }

  /**
   * Overwrites eight columns of the rows matching both scenarioId and roomId. Every listed column
   * is written, including nulls, so a caller that wants to keep an image must pass its current
   * value. If no row matches, nothing happens and the method returns normally.
   */
  @Override
  public void update(final int scenarioId, final int roomId, final String title,
      final boolean titleLock, final String image, final String background, final String image1,
      final String image2, final String image3, final String image4) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    int _argIndex = 1;
    // A null title is stored as SQL NULL rather than leaving the old title in place.
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    _argIndex = 2;
    final int _tmp;
    // titleLock is encoded as 1 or 0, the same encoding the adapters use.
    _tmp = titleLock ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    if (image == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, image);
    }
    _argIndex = 4;
    if (background == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, background);
    }
    _argIndex = 5;
    if (image1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, image1);
    }
    _argIndex = 6;
    if (image2 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, image2);
    }
    _argIndex = 7;
    if (image3 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, image3);
    }
    _argIndex = 8;
    if (image4 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, image4);
    }
    // The key pair is bound last because it belongs to the WHERE clause, which comes after the
    // eight SET placeholders.
    _argIndex = 9;
    _stmt.bindLong(_argIndex, scenarioId);
    _argIndex = 10;
    _stmt.bindLong(_argIndex, roomId);
    // The transaction begins only after binding, so an exception thrown while binding never opens
    // one. The finally block below still only ends a transaction that was started.
    __db.beginTransaction();
    try {
      // The number of changed rows is ignored, so a call for a missing room is indistinguishable
      // from one that changed a row.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  /**
   * Records a new latest chat and timestamp and adds one to the badge. status is left untouched,
   * so a room that is not in the status = 1 set stays out of it.
   */
  @Override
  public void updateRoomWithBadge(final int scenarioId, final int roomId, final String recentChat,
      final long timestamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRoomWithBadge.acquire();
    int _argIndex = 1;
    // A null recentChat clears the stored text.
    if (recentChat == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, recentChat);
    }
    _argIndex = 2;
    // The timestamp at position 2 also decides where the room appears in the lists sorted by
    // timestamp in descending order.
    _stmt.bindLong(_argIndex, timestamp);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, scenarioId);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, roomId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRoomWithBadge.release(_stmt);
    }
  }

  /**
   * Same parameters and binding as updateRoomWithBadge. The difference is that the SQL sets status
   * to 1 and leaves the badge alone.
   */
  @Override
  public void updateRoom(final int scenarioId, final int roomId, final String recentChat,
      final long timestamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRoom.acquire();
    int _argIndex = 1;
    if (recentChat == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, recentChat);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, timestamp);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, scenarioId);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, roomId);
    __db.beginTransaction();
    try {
      // For example, a room with status 0 and timestamp 100, updated with timestamp 250, ends with
      // status 1 and timestamp 250, and from then on appears in loadActiveRooms results.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRoom.release(_stmt);
    }
  }

  /**
   * Resets the badge of one room to zero. No other column changes.
   */
  @Override
  public void clearBadge(final int scenarioId, final int roomId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearBadge.acquire();
    int _argIndex = 1;
    // Unlike the other key-based updates, the scenario and room ids take positions 1 and 2 here,
    // because there are no SET parameters before them.
    _stmt.bindLong(_argIndex, scenarioId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, roomId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearBadge.release(_stmt);
    }
  }

  /**
   * Sets status and timestamp together, so moving a room between states also changes its place in
   * the lists ordered by timestamp.
   */
  @Override
  public void updateStatus(final int scenarioId, final int roomId, final int status,
      final long timestamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    int _argIndex = 1;
    // Any integer is accepted. Only the value 1 makes the room match loadActiveRooms.
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, timestamp);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, scenarioId);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, roomId);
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
   * Replaces only effect_background for one room. Passing null clears it.
   */
  @Override
  public void updateEffectBackground(final int scenarioId, final int roomId,
      final String effectBackground) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEffectBackground.acquire();
    int _argIndex = 1;
    if (effectBackground == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, effectBackground);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, scenarioId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, roomId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateEffectBackground.release(_stmt);
    }
  }

  /**
   * Replaces actor_list, actor_num, title, images 1 to 4 and timestamp in one statement. The image
   * column and background are left untouched, so this call never changes them.
   */
  @Override
  public void updateActorListWith(final int scenarioId, final int roomId, final String actorList,
      final int actorNum, final String title, final String image1, final String image2,
      final String image3, final String image4, final long timestamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateActorListWith.acquire();
    int _argIndex = 1;
    // A null actorList is stored as NULL, but actorNum at position 2 is still written as given.
    if (actorList == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, actorList);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, actorNum);
    _argIndex = 3;
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    _argIndex = 4;
    if (image1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, image1);
    }
    _argIndex = 5;
    if (image2 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, image2);
    }
    _argIndex = 6;
    if (image3 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, image3);
    }
    _argIndex = 7;
    if (image4 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, image4);
    }
    // The timestamp sits at position 8, between the last image and the key pair, matching the
    // order of the SET list.
    _argIndex = 8;
    _stmt.bindLong(_argIndex, timestamp);
    _argIndex = 9;
    _stmt.bindLong(_argIndex, scenarioId);
    _argIndex = 10;
    _stmt.bindLong(_argIndex, roomId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateActorListWith.release(_stmt);
    }
  }

  /**
   * Returns a Flowable that runs the query once when subscribed and again each time Room reports a
   * change to play_rooms. Each run emits a fresh list of every room, newest timestamp first.
   */
  @Override
  public io.reactivex.Flowable<List<PlayRoom>> getAll() {
    final String _sql = "SELECT * FROM play_rooms ORDER BY timestamp DESC";
    // The second argument is the number of bind parameters, which is zero for this query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array tells RxRoom which invalidations should re-run the callable. A write to
    // any other table does not re-emit.
    return RxRoom.createFlowable(__db, new String[] {"play_rooms"}, new Callable<List<PlayRoom>>() {
      @Override
      public List<PlayRoom> call() throws Exception {
        // The same _statement object is queried on every re-run, so it must stay alive for as long
        // as the Flowable is in use.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name once per run. getColumnIndexOrThrow throws if a name is
          // missing from the result, so renaming a column without updating these strings fails
          // here.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfScenarioId = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_id");
          final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfActorList = CursorUtil.getColumnIndexOrThrow(_cursor, "actor_list");
          final int _cursorIndexOfActorNum = CursorUtil.getColumnIndexOrThrow(_cursor, "actor_num");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTitleLock = CursorUtil.getColumnIndexOrThrow(_cursor, "title_lock");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfImage1 = CursorUtil.getColumnIndexOrThrow(_cursor, "image1");
          final int _cursorIndexOfImage2 = CursorUtil.getColumnIndexOrThrow(_cursor, "image2");
          final int _cursorIndexOfImage3 = CursorUtil.getColumnIndexOrThrow(_cursor, "image3");
          final int _cursorIndexOfImage4 = CursorUtil.getColumnIndexOrThrow(_cursor, "image4");
          final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfRecentChat = CursorUtil.getColumnIndexOrThrow(_cursor, "recent_chat");
          final int _cursorIndexOfBadge = CursorUtil.getColumnIndexOrThrow(_cursor, "badge");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfOs = CursorUtil.getColumnIndexOrThrow(_cursor, "os");
          final int _cursorIndexOfEffectImage = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_image");
          final int _cursorIndexOfEffectTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_title");
          final int _cursorIndexOfEffectBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_background");
          // The list is sized to the cursor's row count before the loop, so filling it does not
          // need to grow it.
          final List<PlayRoom> _result = new ArrayList<PlayRoom>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PlayRoom _item;
            final int _tmpId;
            // Each row is read into locals first and then passed to the PlayRoom constructor in
            // one step.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpScenarioId;
            _tmpScenarioId = _cursor.getInt(_cursorIndexOfScenarioId);
            final int _tmpRoomId;
            _tmpRoomId = _cursor.getInt(_cursorIndexOfRoomId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpActorList;
            // Nullable text columns are checked with isNull, so a NULL reaches the entity as null
            // rather than as whatever getString would return for it.
            if (_cursor.isNull(_cursorIndexOfActorList)) {
              _tmpActorList = null;
            } else {
              _tmpActorList = _cursor.getString(_cursorIndexOfActorList);
            }
            final int _tmpActorNum;
            _tmpActorNum = _cursor.getInt(_cursorIndexOfActorNum);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final boolean _tmpTitleLock;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTitleLock);
            // Any nonzero stored value becomes true. For example, 1 or 2 reads as true, and only 0
            // reads as false.
            _tmpTitleLock = _tmp != 0;
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final String _tmpImage1;
            if (_cursor.isNull(_cursorIndexOfImage1)) {
              _tmpImage1 = null;
            } else {
              _tmpImage1 = _cursor.getString(_cursorIndexOfImage1);
            }
            final String _tmpImage2;
            if (_cursor.isNull(_cursorIndexOfImage2)) {
              _tmpImage2 = null;
            } else {
              _tmpImage2 = _cursor.getString(_cursorIndexOfImage2);
            }
            final String _tmpImage3;
            if (_cursor.isNull(_cursorIndexOfImage3)) {
              _tmpImage3 = null;
            } else {
              _tmpImage3 = _cursor.getString(_cursorIndexOfImage3);
            }
            final String _tmpImage4;
            if (_cursor.isNull(_cursorIndexOfImage4)) {
              _tmpImage4 = null;
            } else {
              _tmpImage4 = _cursor.getString(_cursorIndexOfImage4);
            }
            final String _tmpBackground;
            if (_cursor.isNull(_cursorIndexOfBackground)) {
              _tmpBackground = null;
            } else {
              _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpRecentChat;
            if (_cursor.isNull(_cursorIndexOfRecentChat)) {
              _tmpRecentChat = null;
            } else {
              _tmpRecentChat = _cursor.getString(_cursorIndexOfRecentChat);
            }
            final int _tmpBadge;
            _tmpBadge = _cursor.getInt(_cursorIndexOfBadge);
            final long _tmpTimestamp;
            // The timestamp is read with getLong, so values beyond the int range survive the round
            // trip.
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final String _tmpOs;
            if (_cursor.isNull(_cursorIndexOfOs)) {
              _tmpOs = null;
            } else {
              _tmpOs = _cursor.getString(_cursorIndexOfOs);
            }
            final String _tmpEffectImage;
            if (_cursor.isNull(_cursorIndexOfEffectImage)) {
              _tmpEffectImage = null;
            } else {
              _tmpEffectImage = _cursor.getString(_cursorIndexOfEffectImage);
            }
            final String _tmpEffectTitle;
            if (_cursor.isNull(_cursorIndexOfEffectTitle)) {
              _tmpEffectTitle = null;
            } else {
              _tmpEffectTitle = _cursor.getString(_cursorIndexOfEffectTitle);
            }
            final String _tmpEffectBackground;
            if (_cursor.isNull(_cursorIndexOfEffectBackground)) {
              _tmpEffectBackground = null;
            } else {
              _tmpEffectBackground = _cursor.getString(_cursorIndexOfEffectBackground);
            }
            // The arguments must follow the PlayRoom constructor's parameter order, which here
            // matches the table's column order from id through effect_background.
            _item = new PlayRoom(_tmpId,_tmpScenarioId,_tmpRoomId,_tmpType,_tmpActorList,_tmpActorNum,_tmpTitle,_tmpTitleLock,_tmpImage,_tmpImage1,_tmpImage2,_tmpImage3,_tmpImage4,_tmpBackground,_tmpStatus,_tmpRecentChat,_tmpBadge,_tmpTimestamp,_tmpOs,_tmpEffectImage,_tmpEffectTitle,_tmpEffectBackground);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every run, including runs that throw while mapping.
          _cursor.close();
        }
      }

      // The pooled query is released only when the callable is finalized, not after a run, because
      // the Flowable may run the same statement again on later changes.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<List<PlayRoom>> getAllList() {
    // There is no ORDER BY, so unlike the other list queries, the row order is not fixed here.
    final String _sql = "SELECT * FROM play_rooms";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Maybe.fromCallable runs the query when subscribed. The callable always returns a list,
    // possibly empty, so the Maybe emits a success value rather than completing empty.
    return Maybe.fromCallable(new Callable<List<PlayRoom>>() {
      @Override
      public List<PlayRoom> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfScenarioId = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_id");
          final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfActorList = CursorUtil.getColumnIndexOrThrow(_cursor, "actor_list");
          final int _cursorIndexOfActorNum = CursorUtil.getColumnIndexOrThrow(_cursor, "actor_num");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTitleLock = CursorUtil.getColumnIndexOrThrow(_cursor, "title_lock");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfImage1 = CursorUtil.getColumnIndexOrThrow(_cursor, "image1");
          final int _cursorIndexOfImage2 = CursorUtil.getColumnIndexOrThrow(_cursor, "image2");
          final int _cursorIndexOfImage3 = CursorUtil.getColumnIndexOrThrow(_cursor, "image3");
          final int _cursorIndexOfImage4 = CursorUtil.getColumnIndexOrThrow(_cursor, "image4");
          final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfRecentChat = CursorUtil.getColumnIndexOrThrow(_cursor, "recent_chat");
          final int _cursorIndexOfBadge = CursorUtil.getColumnIndexOrThrow(_cursor, "badge");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfOs = CursorUtil.getColumnIndexOrThrow(_cursor, "os");
          final int _cursorIndexOfEffectImage = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_image");
          final int _cursorIndexOfEffectTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_title");
          final int _cursorIndexOfEffectBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_background");
          // Presizing and the read-then-construct steps are the same as in getAll. A table with no
          // rows gives an empty list.
          final List<PlayRoom> _result = new ArrayList<PlayRoom>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PlayRoom _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpScenarioId;
            _tmpScenarioId = _cursor.getInt(_cursorIndexOfScenarioId);
            final int _tmpRoomId;
            _tmpRoomId = _cursor.getInt(_cursorIndexOfRoomId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpActorList;
            if (_cursor.isNull(_cursorIndexOfActorList)) {
              _tmpActorList = null;
            } else {
              _tmpActorList = _cursor.getString(_cursorIndexOfActorList);
            }
            final int _tmpActorNum;
            _tmpActorNum = _cursor.getInt(_cursorIndexOfActorNum);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final boolean _tmpTitleLock;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTitleLock);
            // Same nonzero-is-true rule for the title lock as in every other read.
            _tmpTitleLock = _tmp != 0;
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final String _tmpImage1;
            if (_cursor.isNull(_cursorIndexOfImage1)) {
              _tmpImage1 = null;
            } else {
              _tmpImage1 = _cursor.getString(_cursorIndexOfImage1);
            }
            final String _tmpImage2;
            if (_cursor.isNull(_cursorIndexOfImage2)) {
              _tmpImage2 = null;
            } else {
              _tmpImage2 = _cursor.getString(_cursorIndexOfImage2);
            }
            final String _tmpImage3;
            if (_cursor.isNull(_cursorIndexOfImage3)) {
              _tmpImage3 = null;
            } else {
              _tmpImage3 = _cursor.getString(_cursorIndexOfImage3);
            }
            final String _tmpImage4;
            if (_cursor.isNull(_cursorIndexOfImage4)) {
              _tmpImage4 = null;
            } else {
              _tmpImage4 = _cursor.getString(_cursorIndexOfImage4);
            }
            final String _tmpBackground;
            if (_cursor.isNull(_cursorIndexOfBackground)) {
              _tmpBackground = null;
            } else {
              _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpRecentChat;
            if (_cursor.isNull(_cursorIndexOfRecentChat)) {
              _tmpRecentChat = null;
            } else {
              _tmpRecentChat = _cursor.getString(_cursorIndexOfRecentChat);
            }
            final int _tmpBadge;
            _tmpBadge = _cursor.getInt(_cursorIndexOfBadge);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final String _tmpOs;
            if (_cursor.isNull(_cursorIndexOfOs)) {
              _tmpOs = null;
            } else {
              _tmpOs = _cursor.getString(_cursorIndexOfOs);
            }
            final String _tmpEffectImage;
            if (_cursor.isNull(_cursorIndexOfEffectImage)) {
              _tmpEffectImage = null;
            } else {
              _tmpEffectImage = _cursor.getString(_cursorIndexOfEffectImage);
            }
            final String _tmpEffectTitle;
            if (_cursor.isNull(_cursorIndexOfEffectTitle)) {
              _tmpEffectTitle = null;
            } else {
              _tmpEffectTitle = _cursor.getString(_cursorIndexOfEffectTitle);
            }
            final String _tmpEffectBackground;
            if (_cursor.isNull(_cursorIndexOfEffectBackground)) {
              _tmpEffectBackground = null;
            } else {
              _tmpEffectBackground = _cursor.getString(_cursorIndexOfEffectBackground);
            }
            // Same constructor order as the other mappers. A change to PlayRoom's fields must be
            // made in all six copies of this mapping.
            _item = new PlayRoom(_tmpId,_tmpScenarioId,_tmpRoomId,_tmpType,_tmpActorList,_tmpActorNum,_tmpTitle,_tmpTitleLock,_tmpImage,_tmpImage1,_tmpImage2,_tmpImage3,_tmpImage4,_tmpBackground,_tmpStatus,_tmpRecentChat,_tmpBadge,_tmpTimestamp,_tmpOs,_tmpEffectImage,_tmpEffectTitle,_tmpEffectBackground);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is always closed, so a failed mapping does not leak it.
          _cursor.close();
        }
      }

      // As in getAll, the query is released from the callable's finalizer rather than after the
      // call.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a Flowable of the rooms in one scenario whose status is exactly 1, newest timestamp
   * first. It re-emits whenever play_rooms changes, including changes to other scenarios, since
   * invalidation is per table.
   */
  @Override
  public io.reactivex.Flowable<List<PlayRoom>> loadActiveRooms(final int scenarioId) {
    final String _sql = "SELECT * FROM play_rooms WHERE scenario_id = ? AND status = 1 ORDER BY timestamp DESC";
    // The scenario id is bound once, before the Flowable is built, so every re-run filters on that
    // same value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, scenarioId);
    return RxRoom.createFlowable(__db, new String[] {"play_rooms"}, new Callable<List<PlayRoom>>() {
      @Override
      public List<PlayRoom> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfScenarioId = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_id");
          final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfActorList = CursorUtil.getColumnIndexOrThrow(_cursor, "actor_list");
          final int _cursorIndexOfActorNum = CursorUtil.getColumnIndexOrThrow(_cursor, "actor_num");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTitleLock = CursorUtil.getColumnIndexOrThrow(_cursor, "title_lock");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfImage1 = CursorUtil.getColumnIndexOrThrow(_cursor, "image1");
          final int _cursorIndexOfImage2 = CursorUtil.getColumnIndexOrThrow(_cursor, "image2");
          final int _cursorIndexOfImage3 = CursorUtil.getColumnIndexOrThrow(_cursor, "image3");
          final int _cursorIndexOfImage4 = CursorUtil.getColumnIndexOrThrow(_cursor, "image4");
          final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfRecentChat = CursorUtil.getColumnIndexOrThrow(_cursor, "recent_chat");
          final int _cursorIndexOfBadge = CursorUtil.getColumnIndexOrThrow(_cursor, "badge");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfOs = CursorUtil.getColumnIndexOrThrow(_cursor, "os");
          final int _cursorIndexOfEffectImage = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_image");
          final int _cursorIndexOfEffectTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_title");
          final int _cursorIndexOfEffectBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_background");
          // For a scenario with no active rooms, the list is empty and is still emitted.
          final List<PlayRoom> _result = new ArrayList<PlayRoom>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PlayRoom _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpScenarioId;
            _tmpScenarioId = _cursor.getInt(_cursorIndexOfScenarioId);
            final int _tmpRoomId;
            _tmpRoomId = _cursor.getInt(_cursorIndexOfRoomId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpActorList;
            if (_cursor.isNull(_cursorIndexOfActorList)) {
              _tmpActorList = null;
            } else {
              _tmpActorList = _cursor.getString(_cursorIndexOfActorList);
            }
            final int _tmpActorNum;
            _tmpActorNum = _cursor.getInt(_cursorIndexOfActorNum);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final boolean _tmpTitleLock;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTitleLock);
            _tmpTitleLock = _tmp != 0;
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final String _tmpImage1;
            if (_cursor.isNull(_cursorIndexOfImage1)) {
              _tmpImage1 = null;
            } else {
              _tmpImage1 = _cursor.getString(_cursorIndexOfImage1);
            }
            final String _tmpImage2;
            if (_cursor.isNull(_cursorIndexOfImage2)) {
              _tmpImage2 = null;
            } else {
              _tmpImage2 = _cursor.getString(_cursorIndexOfImage2);
            }
            final String _tmpImage3;
            if (_cursor.isNull(_cursorIndexOfImage3)) {
              _tmpImage3 = null;
            } else {
              _tmpImage3 = _cursor.getString(_cursorIndexOfImage3);
            }
            final String _tmpImage4;
            if (_cursor.isNull(_cursorIndexOfImage4)) {
              _tmpImage4 = null;
            } else {
              _tmpImage4 = _cursor.getString(_cursorIndexOfImage4);
            }
            final String _tmpBackground;
            if (_cursor.isNull(_cursorIndexOfBackground)) {
              _tmpBackground = null;
            } else {
              _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
            }
            final int _tmpStatus;
            // The status column is still mapped even though the WHERE clause fixes it at 1, so
            // every entity from this query carries status 1.
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpRecentChat;
            if (_cursor.isNull(_cursorIndexOfRecentChat)) {
              _tmpRecentChat = null;
            } else {
              _tmpRecentChat = _cursor.getString(_cursorIndexOfRecentChat);
            }
            final int _tmpBadge;
            _tmpBadge = _cursor.getInt(_cursorIndexOfBadge);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final String _tmpOs;
            if (_cursor.isNull(_cursorIndexOfOs)) {
              _tmpOs = null;
            } else {
              _tmpOs = _cursor.getString(_cursorIndexOfOs);
            }
            final String _tmpEffectImage;
            if (_cursor.isNull(_cursorIndexOfEffectImage)) {
              _tmpEffectImage = null;
            } else {
              _tmpEffectImage = _cursor.getString(_cursorIndexOfEffectImage);
            }
            final String _tmpEffectTitle;
            if (_cursor.isNull(_cursorIndexOfEffectTitle)) {
              _tmpEffectTitle = null;
            } else {
              _tmpEffectTitle = _cursor.getString(_cursorIndexOfEffectTitle);
            }
            final String _tmpEffectBackground;
            if (_cursor.isNull(_cursorIndexOfEffectBackground)) {
              _tmpEffectBackground = null;
            } else {
              _tmpEffectBackground = _cursor.getString(_cursorIndexOfEffectBackground);
            }
            // Same constructor order as the other mappers.
            _item = new PlayRoom(_tmpId,_tmpScenarioId,_tmpRoomId,_tmpType,_tmpActorList,_tmpActorNum,_tmpTitle,_tmpTitleLock,_tmpImage,_tmpImage1,_tmpImage2,_tmpImage3,_tmpImage4,_tmpBackground,_tmpStatus,_tmpRecentChat,_tmpBadge,_tmpTimestamp,_tmpOs,_tmpEffectImage,_tmpEffectTitle,_tmpEffectBackground);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each emission's query.
          _cursor.close();
        }
      }

      // The statement lives until the callable is finalized, because later invalidations re-run it
      // with the same bound scenario id.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns one snapshot of all rooms in a scenario, whatever their status, newest timestamp
   * first. It does not re-emit when the table changes.
   */
  @Override
  public Maybe<List<PlayRoom>> loadRooms(final int scenarioId) {
    final String _sql = "SELECT * FROM play_rooms WHERE scenario_id = ? ORDER BY timestamp DESC";
    // One bind parameter, the scenario id, is set immediately, so a subscription made later still
    // queries the value passed in.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, scenarioId);
    return Maybe.fromCallable(new Callable<List<PlayRoom>>() {
      @Override
      public List<PlayRoom> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfScenarioId = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_id");
          final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfActorList = CursorUtil.getColumnIndexOrThrow(_cursor, "actor_list");
          final int _cursorIndexOfActorNum = CursorUtil.getColumnIndexOrThrow(_cursor, "actor_num");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTitleLock = CursorUtil.getColumnIndexOrThrow(_cursor, "title_lock");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfImage1 = CursorUtil.getColumnIndexOrThrow(_cursor, "image1");
          final int _cursorIndexOfImage2 = CursorUtil.getColumnIndexOrThrow(_cursor, "image2");
          final int _cursorIndexOfImage3 = CursorUtil.getColumnIndexOrThrow(_cursor, "image3");
          final int _cursorIndexOfImage4 = CursorUtil.getColumnIndexOrThrow(_cursor, "image4");
          final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfRecentChat = CursorUtil.getColumnIndexOrThrow(_cursor, "recent_chat");
          final int _cursorIndexOfBadge = CursorUtil.getColumnIndexOrThrow(_cursor, "badge");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfOs = CursorUtil.getColumnIndexOrThrow(_cursor, "os");
          final int _cursorIndexOfEffectImage = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_image");
          final int _cursorIndexOfEffectTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_title");
          final int _cursorIndexOfEffectBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_background");
          // A scenario with no rooms yields an empty list, which the Maybe still delivers as a
          // success.
          final List<PlayRoom> _result = new ArrayList<PlayRoom>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PlayRoom _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpScenarioId;
            _tmpScenarioId = _cursor.getInt(_cursorIndexOfScenarioId);
            final int _tmpRoomId;
            _tmpRoomId = _cursor.getInt(_cursorIndexOfRoomId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpActorList;
            if (_cursor.isNull(_cursorIndexOfActorList)) {
              _tmpActorList = null;
            } else {
              _tmpActorList = _cursor.getString(_cursorIndexOfActorList);
            }
            final int _tmpActorNum;
            _tmpActorNum = _cursor.getInt(_cursorIndexOfActorNum);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final boolean _tmpTitleLock;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTitleLock);
            _tmpTitleLock = _tmp != 0;
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final String _tmpImage1;
            if (_cursor.isNull(_cursorIndexOfImage1)) {
              _tmpImage1 = null;
            } else {
              _tmpImage1 = _cursor.getString(_cursorIndexOfImage1);
            }
            final String _tmpImage2;
            if (_cursor.isNull(_cursorIndexOfImage2)) {
              _tmpImage2 = null;
            } else {
              _tmpImage2 = _cursor.getString(_cursorIndexOfImage2);
            }
            final String _tmpImage3;
            if (_cursor.isNull(_cursorIndexOfImage3)) {
              _tmpImage3 = null;
            } else {
              _tmpImage3 = _cursor.getString(_cursorIndexOfImage3);
            }
            final String _tmpImage4;
            if (_cursor.isNull(_cursorIndexOfImage4)) {
              _tmpImage4 = null;
            } else {
              _tmpImage4 = _cursor.getString(_cursorIndexOfImage4);
            }
            final String _tmpBackground;
            if (_cursor.isNull(_cursorIndexOfBackground)) {
              _tmpBackground = null;
            } else {
              _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpRecentChat;
            if (_cursor.isNull(_cursorIndexOfRecentChat)) {
              _tmpRecentChat = null;
            } else {
              _tmpRecentChat = _cursor.getString(_cursorIndexOfRecentChat);
            }
            final int _tmpBadge;
            _tmpBadge = _cursor.getInt(_cursorIndexOfBadge);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final String _tmpOs;
            if (_cursor.isNull(_cursorIndexOfOs)) {
              _tmpOs = null;
            } else {
              _tmpOs = _cursor.getString(_cursorIndexOfOs);
            }
            final String _tmpEffectImage;
            if (_cursor.isNull(_cursorIndexOfEffectImage)) {
              _tmpEffectImage = null;
            } else {
              _tmpEffectImage = _cursor.getString(_cursorIndexOfEffectImage);
            }
            final String _tmpEffectTitle;
            if (_cursor.isNull(_cursorIndexOfEffectTitle)) {
              _tmpEffectTitle = null;
            } else {
              _tmpEffectTitle = _cursor.getString(_cursorIndexOfEffectTitle);
            }
            final String _tmpEffectBackground;
            if (_cursor.isNull(_cursorIndexOfEffectBackground)) {
              _tmpEffectBackground = null;
            } else {
              _tmpEffectBackground = _cursor.getString(_cursorIndexOfEffectBackground);
            }
            // Same constructor order as the other mappers.
            _item = new PlayRoom(_tmpId,_tmpScenarioId,_tmpRoomId,_tmpType,_tmpActorList,_tmpActorNum,_tmpTitle,_tmpTitleLock,_tmpImage,_tmpImage1,_tmpImage2,_tmpImage3,_tmpImage4,_tmpBackground,_tmpStatus,_tmpRecentChat,_tmpBadge,_tmpTimestamp,_tmpOs,_tmpEffectImage,_tmpEffectTitle,_tmpEffectBackground);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed whether the mapping succeeds or throws.
          _cursor.close();
        }
      }

      // As with the other reads, the statement is released from the callable's finalizer.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs the same SQL, binding and mapping as loadRooms, so the two return the same rows for the
   * same scenario id.
   */
  @Override
  public Maybe<List<PlayRoom>> loadRoomsOnce(final int scenarioId) {
    final String _sql = "SELECT * FROM play_rooms WHERE scenario_id = ? ORDER BY timestamp DESC";
    // The scenario id is bound at call time, exactly as in loadRooms.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, scenarioId);
    return Maybe.fromCallable(new Callable<List<PlayRoom>>() {
      @Override
      public List<PlayRoom> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfScenarioId = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_id");
          final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfActorList = CursorUtil.getColumnIndexOrThrow(_cursor, "actor_list");
          final int _cursorIndexOfActorNum = CursorUtil.getColumnIndexOrThrow(_cursor, "actor_num");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTitleLock = CursorUtil.getColumnIndexOrThrow(_cursor, "title_lock");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfImage1 = CursorUtil.getColumnIndexOrThrow(_cursor, "image1");
          final int _cursorIndexOfImage2 = CursorUtil.getColumnIndexOrThrow(_cursor, "image2");
          final int _cursorIndexOfImage3 = CursorUtil.getColumnIndexOrThrow(_cursor, "image3");
          final int _cursorIndexOfImage4 = CursorUtil.getColumnIndexOrThrow(_cursor, "image4");
          final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfRecentChat = CursorUtil.getColumnIndexOrThrow(_cursor, "recent_chat");
          final int _cursorIndexOfBadge = CursorUtil.getColumnIndexOrThrow(_cursor, "badge");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfOs = CursorUtil.getColumnIndexOrThrow(_cursor, "os");
          final int _cursorIndexOfEffectImage = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_image");
          final int _cursorIndexOfEffectTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_title");
          final int _cursorIndexOfEffectBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_background");
          // The result is sized to the cursor's row count and filled in timestamp-descending
          // order.
          final List<PlayRoom> _result = new ArrayList<PlayRoom>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PlayRoom _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpScenarioId;
            _tmpScenarioId = _cursor.getInt(_cursorIndexOfScenarioId);
            final int _tmpRoomId;
            _tmpRoomId = _cursor.getInt(_cursorIndexOfRoomId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpActorList;
            if (_cursor.isNull(_cursorIndexOfActorList)) {
              _tmpActorList = null;
            } else {
              _tmpActorList = _cursor.getString(_cursorIndexOfActorList);
            }
            final int _tmpActorNum;
            _tmpActorNum = _cursor.getInt(_cursorIndexOfActorNum);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final boolean _tmpTitleLock;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTitleLock);
            _tmpTitleLock = _tmp != 0;
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final String _tmpImage1;
            if (_cursor.isNull(_cursorIndexOfImage1)) {
              _tmpImage1 = null;
            } else {
              _tmpImage1 = _cursor.getString(_cursorIndexOfImage1);
            }
            final String _tmpImage2;
            if (_cursor.isNull(_cursorIndexOfImage2)) {
              _tmpImage2 = null;
            } else {
              _tmpImage2 = _cursor.getString(_cursorIndexOfImage2);
            }
            final String _tmpImage3;
            if (_cursor.isNull(_cursorIndexOfImage3)) {
              _tmpImage3 = null;
            } else {
              _tmpImage3 = _cursor.getString(_cursorIndexOfImage3);
            }
            final String _tmpImage4;
            if (_cursor.isNull(_cursorIndexOfImage4)) {
              _tmpImage4 = null;
            } else {
              _tmpImage4 = _cursor.getString(_cursorIndexOfImage4);
            }
            final String _tmpBackground;
            if (_cursor.isNull(_cursorIndexOfBackground)) {
              _tmpBackground = null;
            } else {
              _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpRecentChat;
            if (_cursor.isNull(_cursorIndexOfRecentChat)) {
              _tmpRecentChat = null;
            } else {
              _tmpRecentChat = _cursor.getString(_cursorIndexOfRecentChat);
            }
            final int _tmpBadge;
            _tmpBadge = _cursor.getInt(_cursorIndexOfBadge);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final String _tmpOs;
            if (_cursor.isNull(_cursorIndexOfOs)) {
              _tmpOs = null;
            } else {
              _tmpOs = _cursor.getString(_cursorIndexOfOs);
            }
            final String _tmpEffectImage;
            if (_cursor.isNull(_cursorIndexOfEffectImage)) {
              _tmpEffectImage = null;
            } else {
              _tmpEffectImage = _cursor.getString(_cursorIndexOfEffectImage);
            }
            final String _tmpEffectTitle;
            if (_cursor.isNull(_cursorIndexOfEffectTitle)) {
              _tmpEffectTitle = null;
            } else {
              _tmpEffectTitle = _cursor.getString(_cursorIndexOfEffectTitle);
            }
            final String _tmpEffectBackground;
            if (_cursor.isNull(_cursorIndexOfEffectBackground)) {
              _tmpEffectBackground = null;
            } else {
              _tmpEffectBackground = _cursor.getString(_cursorIndexOfEffectBackground);
            }
            // Same constructor order as the other mappers.
            _item = new PlayRoom(_tmpId,_tmpScenarioId,_tmpRoomId,_tmpType,_tmpActorList,_tmpActorNum,_tmpTitle,_tmpTitleLock,_tmpImage,_tmpImage1,_tmpImage2,_tmpImage3,_tmpImage4,_tmpBackground,_tmpStatus,_tmpRecentChat,_tmpBadge,_tmpTimestamp,_tmpOs,_tmpEffectImage,_tmpEffectTitle,_tmpEffectBackground);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on both the success path and the error path.
          _cursor.close();
        }
      }

      // Same finalizer-based release of the pooled statement as the other one-shot reads.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Looks up the rooms matching both a scenario id and a room id, and returns them as a list
   * rather than a single entity. A missing room gives an empty list, and if several rows share the
   * pair, all of them are returned in no fixed order.
   */
  @Override
  public Maybe<List<PlayRoom>> getRoom(final int scenarioId, final int roomId) {
    final String _sql = "SELECT * FROM play_rooms where scenario_id = ? AND room_id = ?";
    // Two bind parameters: the scenario id at 1 and the room id at 2, in the order they appear in
    // the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, scenarioId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, roomId);
    return Maybe.fromCallable(new Callable<List<PlayRoom>>() {
      @Override
      public List<PlayRoom> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfScenarioId = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_id");
          final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfActorList = CursorUtil.getColumnIndexOrThrow(_cursor, "actor_list");
          final int _cursorIndexOfActorNum = CursorUtil.getColumnIndexOrThrow(_cursor, "actor_num");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTitleLock = CursorUtil.getColumnIndexOrThrow(_cursor, "title_lock");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfImage1 = CursorUtil.getColumnIndexOrThrow(_cursor, "image1");
          final int _cursorIndexOfImage2 = CursorUtil.getColumnIndexOrThrow(_cursor, "image2");
          final int _cursorIndexOfImage3 = CursorUtil.getColumnIndexOrThrow(_cursor, "image3");
          final int _cursorIndexOfImage4 = CursorUtil.getColumnIndexOrThrow(_cursor, "image4");
          final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfRecentChat = CursorUtil.getColumnIndexOrThrow(_cursor, "recent_chat");
          final int _cursorIndexOfBadge = CursorUtil.getColumnIndexOrThrow(_cursor, "badge");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfOs = CursorUtil.getColumnIndexOrThrow(_cursor, "os");
          final int _cursorIndexOfEffectImage = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_image");
          final int _cursorIndexOfEffectTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_title");
          final int _cursorIndexOfEffectBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_background");
          // Usually holds zero or one entity, but the mapping loop handles any number of rows.
          final List<PlayRoom> _result = new ArrayList<PlayRoom>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PlayRoom _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpScenarioId;
            _tmpScenarioId = _cursor.getInt(_cursorIndexOfScenarioId);
            final int _tmpRoomId;
            _tmpRoomId = _cursor.getInt(_cursorIndexOfRoomId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpActorList;
            if (_cursor.isNull(_cursorIndexOfActorList)) {
              _tmpActorList = null;
            } else {
              _tmpActorList = _cursor.getString(_cursorIndexOfActorList);
            }
            final int _tmpActorNum;
            _tmpActorNum = _cursor.getInt(_cursorIndexOfActorNum);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final boolean _tmpTitleLock;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTitleLock);
            _tmpTitleLock = _tmp != 0;
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final String _tmpImage1;
            if (_cursor.isNull(_cursorIndexOfImage1)) {
              _tmpImage1 = null;
            } else {
              _tmpImage1 = _cursor.getString(_cursorIndexOfImage1);
            }
            final String _tmpImage2;
            if (_cursor.isNull(_cursorIndexOfImage2)) {
              _tmpImage2 = null;
            } else {
              _tmpImage2 = _cursor.getString(_cursorIndexOfImage2);
            }
            final String _tmpImage3;
            if (_cursor.isNull(_cursorIndexOfImage3)) {
              _tmpImage3 = null;
            } else {
              _tmpImage3 = _cursor.getString(_cursorIndexOfImage3);
            }
            final String _tmpImage4;
            if (_cursor.isNull(_cursorIndexOfImage4)) {
              _tmpImage4 = null;
            } else {
              _tmpImage4 = _cursor.getString(_cursorIndexOfImage4);
            }
            final String _tmpBackground;
            if (_cursor.isNull(_cursorIndexOfBackground)) {
              _tmpBackground = null;
            } else {
              _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpRecentChat;
            if (_cursor.isNull(_cursorIndexOfRecentChat)) {
              _tmpRecentChat = null;
            } else {
              _tmpRecentChat = _cursor.getString(_cursorIndexOfRecentChat);
            }
            final int _tmpBadge;
            _tmpBadge = _cursor.getInt(_cursorIndexOfBadge);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final String _tmpOs;
            if (_cursor.isNull(_cursorIndexOfOs)) {
              _tmpOs = null;
            } else {
              _tmpOs = _cursor.getString(_cursorIndexOfOs);
            }
            final String _tmpEffectImage;
            if (_cursor.isNull(_cursorIndexOfEffectImage)) {
              _tmpEffectImage = null;
            } else {
              _tmpEffectImage = _cursor.getString(_cursorIndexOfEffectImage);
            }
            final String _tmpEffectTitle;
            if (_cursor.isNull(_cursorIndexOfEffectTitle)) {
              _tmpEffectTitle = null;
            } else {
              _tmpEffectTitle = _cursor.getString(_cursorIndexOfEffectTitle);
            }
            final String _tmpEffectBackground;
            if (_cursor.isNull(_cursorIndexOfEffectBackground)) {
              _tmpEffectBackground = null;
            } else {
              _tmpEffectBackground = _cursor.getString(_cursorIndexOfEffectBackground);
            }
            // Same constructor order as the other mappers.
            _item = new PlayRoom(_tmpId,_tmpScenarioId,_tmpRoomId,_tmpType,_tmpActorList,_tmpActorNum,_tmpTitle,_tmpTitleLock,_tmpImage,_tmpImage1,_tmpImage2,_tmpImage3,_tmpImage4,_tmpBackground,_tmpStatus,_tmpRecentChat,_tmpBadge,_tmpTimestamp,_tmpOs,_tmpEffectImage,_tmpEffectTitle,_tmpEffectBackground);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the Maybe emits the list or the error.
          _cursor.close();
        }
      }

      // The statement is released when the callable is finalized, as in every read method here.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}

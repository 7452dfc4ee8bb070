/*
 * Persists and reads rows of the ending_book_play_rooms table through one RoomDatabase that every
 * method shares. The constructor prepares one insert adapter and two reusable delete statements,
 * and the write methods borrow them. insert, upsert and deleteRooms run on the caller's thread,
 * each inside its own transaction. deleteAllRooms and both getRooms overloads return RxJava types
 * whose SQL runs only when subscribed. Both readers turn each cursor row back into an
 * EndingBookPlayRoom from the same eighteen columns, so a column added to the insert list also has
 * to be read in both query loops and passed to the constructor in the same position.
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

import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookPlayRoom;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class EndingBookPlayRoomDao_Impl implements EndingBookPlayRoomDao {
  /**
   * Every statement, transaction and query below runs against this database; the write paths open
   * their transactions on it rather than on a statement.
   */
  private final RoomDatabase __db;

  /**
   * Turns an EndingBookPlayRoom into one INSERT OR IGNORE row; insert hands it a whole list, and
   * it binds and executes the statement once per element.
   */
  private final EntityInsertionAdapter<EndingBookPlayRoom> __insertionAdapterOfEndingBookPlayRoom;

  /**
   * Statements are borrowed with acquire and must be handed back with release after use; both
   * delete methods do this in a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRooms;

  /**
   * Holds a single placeholder for the book id, which deleteRooms binds before each run.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteRooms;

  public EndingBookPlayRoomDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEndingBookPlayRoom = new EntityInsertionAdapter<EndingBookPlayRoom>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes SQLite skip a row that breaks a key or uniqueness constraint without
        // raising an error, so insert can finish normally while some rows of the list were never
        // written and the existing rows keep their old values.
        return "INSERT OR IGNORE INTO `ending_book_play_rooms` (`id`,`scenario_id`,`room_id`,`type`,`actor_list`,`actor_num`,`title`,`title_lock`,`image`,`image1`,`image2`,`image3`,`image4`,`background`,`status`,`recent_chat`,`timestamp`,`book_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EndingBookPlayRoom value) {
        // Placeholders are 1-based and follow the column list above, so position 1 is id and 18 is
        // book_id; reordering one side without the other stores values in the wrong columns. A
        // null id binds SQL NULL instead of a number.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Primitive fields bind directly, while the nullable getters are null-checked first,
        // because a null Integer would fail to unbox and bindString expects a value.
        stmt.bindLong(2, value.getScenarioId());
        stmt.bindLong(3, value.getRoomId());
        stmt.bindLong(4, value.getType());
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
        // SQLite has no boolean type, so title_lock is stored as 1 for true and 0 for false; the
        // readers map any non-zero value back to true.
        final int _tmp = value.getTitleLock() ? 1 : 0;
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
        stmt.bindLong(15, value.getStatus());
        if (value.getRecentChat() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getRecentChat());
        }
        // timestamp is a long and is bound without narrowing; getRooms(bookId) sorts on this
        // column.
        stmt.bindLong(17, value.getTimestamp());
        stmt.bindLong(18, value.getBookId());
      }
    };
    this.__preparedStmtOfDeleteAllRooms = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row regardless of book.
        return "DELETE FROM ending_book_play_rooms";
      }
    };
    this.__preparedStmtOfDeleteRooms = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows whose book_id equals the bound value are removed; a book id with no rows
        // deletes nothing and is not an error.
        return "DELETE FROM ending_book_play_rooms WHERE book_id =?";
      }
    };
  }

  @Override
  public void insert(final List<EndingBookPlayRoom> rooms) {
    // Room's check against running this blocking call inside a suspending transaction; it throws
    // in that case.
    __db.assertNotSuspendingTransaction();
    // One transaction wraps the whole list, so the rows become visible together; if binding or
    // executing any element throws, setTransactionSuccessful is skipped and endTransaction rolls
    // back the rows already inserted.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEndingBookPlayRoom.insert(rooms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final int bookId, final List<EndingBookPlayRoom> rooms) {
    __db.beginTransaction();
    try {
      // Runs the interface's default upsert with this instance as the DAO it works on, inside one
      // transaction, so everything it does for bookId commits together or rolls back if any step
      // throws.
      EndingBookPlayRoomDao.DefaultImpls.upsert(EndingBookPlayRoomDao_Impl.this, bookId, rooms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable deleteAllRooms() {
    // Nothing runs until the Completable is subscribed, and each subscription deletes again; the
    // subscriber's scheduler decides the thread.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The shared statement is taken before the transaction and released after endTransaction
        // in the finally block, so it goes back for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRooms.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          // Callable<Void> forces a return value; Completable ignores it.
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllRooms.release(_stmt);
        }
      }
    });
  }

  @Override
  public void deleteRooms(final int bookId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRooms.acquire();
    int _argIndex = 1;
    // The book id is bound before the transaction opens, and the delete runs synchronously on the
    // calling thread, unlike deleteAllRooms.
    _stmt.bindLong(_argIndex, bookId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRooms.release(_stmt);
    }
  }

  /**
   * Newest first by timestamp. Rows are read when the returned Maybe runs, not when this method is
   * called, so the result reflects the table at that later moment.
   */
  @Override
  public Maybe<List<EndingBookPlayRoom>> getRooms(final int bookId) {
    final String _sql = "SELECT * FROM ending_book_play_rooms WHERE book_id = ? ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding happens at call time, so the book id is fixed here even though the rows are read
    // later.
    _statement.bindLong(_argIndex, bookId);
    return Maybe.fromCallable(new Callable<List<EndingBookPlayRoom>>() {
      @Override
      public List<EndingBookPlayRoom> call() throws Exception {
        // false and null mean no cursor copy and no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once before the loop; getColumnIndexOrThrow
          // throws if the result lacks a listed column, so a schema mismatch surfaces here instead
          // of as shifted values.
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
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
          // Presized to the row count. When nothing matches, the list is empty. fromCallable
          // completes without a value only on a null result, so subscribers get onSuccess with the
          // empty list rather than onComplete.
          final List<EndingBookPlayRoom> _result = new ArrayList<EndingBookPlayRoom>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EndingBookPlayRoom _item;
            final Integer _tmpId;
            // id is the only nullable number in this entity, so it alone checks isNull before
            // reading; the other integer columns go straight into primitives.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final int _tmpScenarioId;
            _tmpScenarioId = _cursor.getInt(_cursorIndexOfScenarioId);
            final int _tmpRoomId;
            _tmpRoomId = _cursor.getInt(_cursorIndexOfRoomId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpActorList;
            _tmpActorList = _cursor.getString(_cursorIndexOfActorList);
            final int _tmpActorNum;
            _tmpActorNum = _cursor.getInt(_cursorIndexOfActorNum);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final boolean _tmpTitleLock;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTitleLock);
            // Any non-zero value counts as true: a stored 1 gives true and 0 gives false.
            _tmpTitleLock = _tmp != 0;
            final String _tmpImage;
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
            final String _tmpImage1;
            _tmpImage1 = _cursor.getString(_cursorIndexOfImage1);
            final String _tmpImage2;
            _tmpImage2 = _cursor.getString(_cursorIndexOfImage2);
            final String _tmpImage3;
            _tmpImage3 = _cursor.getString(_cursorIndexOfImage3);
            final String _tmpImage4;
            _tmpImage4 = _cursor.getString(_cursorIndexOfImage4);
            final String _tmpBackground;
            _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpRecentChat;
            _tmpRecentChat = _cursor.getString(_cursorIndexOfRecentChat);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final int _tmpBookId;
            _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
            // Argument order follows the constructor, which lines up with the insert column list,
            // not with the cursor index variables.
            _item = new EndingBookPlayRoom(_tmpId,_tmpScenarioId,_tmpRoomId,_tmpType,_tmpActorList,_tmpActorNum,_tmpTitle,_tmpTitleLock,_tmpImage,_tmpImage1,_tmpImage2,_tmpImage3,_tmpImage4,_tmpBackground,_tmpStatus,_tmpRecentChat,_tmpTimestamp,_tmpBookId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so a mapping error does not leave the cursor open.
          _cursor.close();
        }
      }

      // The acquired query goes back to Room's shared pool only when this callable is garbage
      // collected, which keeps the bound statement usable when the same Maybe is subscribed again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<List<EndingBookPlayRoom>> getRooms() {
    // No WHERE and no ORDER BY: rows from every book come back in whatever order SQLite yields
    // them.
    final String _sql = "SELECT * FROM ending_book_play_rooms ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<List<EndingBookPlayRoom>>() {
      @Override
      public List<EndingBookPlayRoom> call() throws Exception {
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
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
          final List<EndingBookPlayRoom> _result = new ArrayList<EndingBookPlayRoom>(_cursor.getCount());
          // Same row mapping as getRooms(bookId); a change to either copy has to be made in both.
          while (_cursor.moveToNext()) {
            final EndingBookPlayRoom _item;
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final int _tmpScenarioId;
            _tmpScenarioId = _cursor.getInt(_cursorIndexOfScenarioId);
            final int _tmpRoomId;
            _tmpRoomId = _cursor.getInt(_cursorIndexOfRoomId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpActorList;
            _tmpActorList = _cursor.getString(_cursorIndexOfActorList);
            final int _tmpActorNum;
            _tmpActorNum = _cursor.getInt(_cursorIndexOfActorNum);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final boolean _tmpTitleLock;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTitleLock);
            _tmpTitleLock = _tmp != 0;
            final String _tmpImage;
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
            final String _tmpImage1;
            _tmpImage1 = _cursor.getString(_cursorIndexOfImage1);
            final String _tmpImage2;
            _tmpImage2 = _cursor.getString(_cursorIndexOfImage2);
            final String _tmpImage3;
            _tmpImage3 = _cursor.getString(_cursorIndexOfImage3);
            final String _tmpImage4;
            _tmpImage4 = _cursor.getString(_cursorIndexOfImage4);
            final String _tmpBackground;
            _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpRecentChat;
            _tmpRecentChat = _cursor.getString(_cursorIndexOfRecentChat);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final int _tmpBookId;
            _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
            _item = new EndingBookPlayRoom(_tmpId,_tmpScenarioId,_tmpRoomId,_tmpType,_tmpActorList,_tmpActorNum,_tmpTitle,_tmpTitleLock,_tmpImage,_tmpImage1,_tmpImage2,_tmpImage3,_tmpImage4,_tmpBackground,_tmpStatus,_tmpRecentChat,_tmpTimestamp,_tmpBookId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the unbound query to Room's pool once the callable is collected, as in the other
        // overload.
        _statement.release();
      }
    });
  }
}

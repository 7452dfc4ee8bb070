/*
 * Implements the ending-book data access on top of a Room database, turning EndingBook objects
 * into rows of the ending_book table and back. Writes go through one insertion adapter and three
 * reusable update statements built in the constructor; each runs inside a transaction, and each
 * shared statement is handed back in a finally block. Reads map cursor columns into EndingBook
 * objects by column name. getAll also gathers each book's rows from ending_book_play_messages by
 * book_id and pairs them into EndingBookWithMessage results. insert, updateData, updateTitle,
 * upsert and getById block on the calling thread, while clearEndingBook, getAllList and getAll
 * wait until the returned Completable, Maybe or LiveData is subscribed to or observed.
 */
package com.jalnelia.picka.data.db.room.dao.endingbook;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBook;
import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookPlayMessage;
import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookWithMessage;

import androidx.collection.LongSparseArray;

import io.reactivex.Maybe;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class EndingBookDao_Impl implements EndingBookDao {
  /**
   * Database that every statement, cursor and transaction in this class runs against; the adapter
   * and shared statements are bound to it at construction.
   */
  private final RoomDatabase __db;

  /**
   * Binds all seven EndingBook columns for insert; because of OR IGNORE, a row that conflicts with
   * an existing key is skipped silently, so inserting never overwrites a stored book.
   */
  private final EntityInsertionAdapter<EndingBook> __insertionAdapterOfEndingBook;

  /**
   * Reusable statement for updateData, which rewrites every column except id on the row whose id
   * matches.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateData;

  /**
   * Reusable statement for updateTitle; only the title of the matching row changes.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateTitle;

  /**
   * Reusable statement for clearEndingBook; its UPDATE has no WHERE clause, so the same six values
   * are written to every row of ending_book.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearEndingBook;

  /**
   * Builds the adapter and statements from SQL text only; they are prepared against the database
   * when first acquired, so constructing the DAO runs no query.
   */
  public EndingBookDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEndingBook = new EntityInsertionAdapter<EndingBook>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `ending_book` (`id`,`title`,`empty`,`scenario_id`,`scenario_title`,`image`,`role_name`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EndingBook value) {
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        // The nullable Boolean empty is stored as an INTEGER: true becomes 1, false becomes 0 and
        // null stays NULL, the inverse of the mapping the readers use.
        final Integer _tmp;
        if (value.isEmpty() == null) {
          _tmp = null;
        } else {
          _tmp = value.isEmpty() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.getScenarioId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getScenarioId());
        }
        if (value.getScenarioTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getScenarioTitle());
        }
        if (value.getImage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImage());
        }
        if (value.getRoleName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRoleName());
        }
      }
    };
    this.__preparedStmtOfUpdateData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE ending_book SET title = ?, empty = ?, scenario_id = ?, scenario_title = ?, image = ?, role_name=? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTitle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE ending_book SET title = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearEndingBook = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE ending_book SET title = ?, empty = ?, scenario_id = ?, scenario_title = ?, image = ?, role_name=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final EndingBook endingBook) {
    // Throws when called from inside a suspending transaction, so this blocking write never runs
    // inside one.
    __db.assertNotSuspendingTransaction();
    // The transaction commits only if setTransactionSuccessful is reached; an exception from the
    // adapter skips it, and endTransaction then rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEndingBook.insert(endingBook);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<EndingBook> endingBooks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every element is inserted in the same transaction, so an exception partway through leaves
      // none of the list written; an empty list writes nothing.
      __insertionAdapterOfEndingBook.insert(endingBooks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateData(final int index, final String title, final boolean empty,
      final Integer scenarioId, final String scenarioTitle, final String image,
      final String roleName) {
    __db.assertNotSuspendingTransaction();
    // While this shared statement is held, other callers receive separate statements, so the
    // release in the finally block below returns it for reuse even if the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateData.acquire();
    if (title == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, title);
    }
    int _argIndex = 2;
    // Here empty is a primitive, so the column always gets 1 or 0 and never NULL, unlike the
    // nullable value the insert path binds.
    _stmt.bindLong(_argIndex, empty ? 1 : 0);
    _argIndex = 3;
    if (scenarioId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, scenarioId);
    }
    _argIndex = 4;
    if (scenarioTitle == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, scenarioTitle);
    }
    _argIndex = 5;
    if (image == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, image);
    }
    _argIndex = 6;
    if (roleName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, roleName);
    }
    _argIndex = 7;
    // index fills the WHERE id placeholder; if no row has that id, the update changes nothing and
    // the affected-row count is discarded.
    _stmt.bindLong(_argIndex, index);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateData.release(_stmt);
    }
  }

  @Override
  public void updateTitle(final int index, final String title) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTitle.acquire();
    if (title == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, title);
    }
    // Example: updateTitle(3, null) sets the title of the row with id 3 to NULL and leaves its
    // other columns as they were.
    _stmt.bindLong(2, index);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTitle.release(_stmt);
    }
  }

  @Override
  public Completable clearEndingBook(final String title, final boolean empty, final Integer scenarioId,
      final String scenarioTitle, final String image, final String roleName) {
    // Nothing runs until the Completable is subscribed; each subscription binds and executes the
    // statement again, on whatever thread the subscription runs.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Parameters are bound in the same order as in updateData, except that no id is bound,
        // because this UPDATE targets all rows.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearEndingBook.acquire();
        if (title == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, title);
        }
        int _argIndex = 2;
        _stmt.bindLong(_argIndex, empty ? 1 : 0);
        _argIndex = 3;
        if (scenarioId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, scenarioId);
        }
        _argIndex = 4;
        if (scenarioTitle == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, scenarioTitle);
        }
        _argIndex = 5;
        if (image == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, image);
        }
        _argIndex = 6;
        if (roleName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, roleName);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          // Returning null satisfies Callable<Void>; the Completable ignores the value and
          // completes once call returns, or signals an error if it throws.
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearEndingBook.release(_stmt);
        }
      }
    });
  }

  @Override
  public void upsert(final int index, final String title, final boolean empty,
      final Integer scenarioId, final String scenarioTitle, final String image,
      final String roleName) {
    // Calls the interface's default upsert body with this DAO inside one transaction, so DAO calls
    // it makes on this thread commit together or are rolled back together if it throws.
    __db.beginTransaction();
    try {
      EndingBookDao.DefaultImpls.upsert(EndingBookDao_Impl.this, index, title, empty, scenarioId, scenarioTitle, image, roleName);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<EndingBookWithMessage>> getAll() {
    final String _sql = "SELECT * FROM ending_book ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData runs the query again whenever either listed table changes, because results
    // depend on ending_book_play_messages as well as ending_book; true marks the computation as
    // transactional.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ending_book_play_messages","ending_book"}, true, new Callable<List<EndingBookWithMessage>>() {
      @Override
      public List<EndingBookWithMessage> call() throws Exception {
        __db.beginTransaction();
        try {
          // The cursor is read twice: first to collect book ids, then, after the messages are
          // loaded, again to build the results.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfEmpty = CursorUtil.getColumnIndexOrThrow(_cursor, "empty");
            final int _cursorIndexOfScenarioId = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_id");
            final int _cursorIndexOfScenarioTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_title");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfRoleName = CursorUtil.getColumnIndexOrThrow(_cursor, "role_name");
            // Keyed by book id. Each list starts empty and is filled in place by the relationship
            // fetch, so a book with no messages still maps to an empty list rather than to
            // nothing.
            final LongSparseArray<ArrayList<EndingBookPlayMessage>> _collectionEndingBookPlayMessage = new LongSparseArray<ArrayList<EndingBookPlayMessage>>();
            while (_cursor.moveToNext()) {
              // A row with a NULL id contributes no key, and the second pass gives it a fresh
              // empty message list.
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                ArrayList<EndingBookPlayMessage> _tmpEndingBookPlayMessage = _collectionEndingBookPlayMessage.get(_tmpKey);
                if (_tmpEndingBookPlayMessage == null) {
                  _tmpEndingBookPlayMessage = new ArrayList<EndingBookPlayMessage>();
                  _collectionEndingBookPlayMessage.put(_tmpKey, _tmpEndingBookPlayMessage);
                }
              }
            }
            // Rewinds to before the first row so that moveToNext in the second loop starts again
            // at row zero.
            _cursor.moveToPosition(-1);
            __fetchRelationshipendingBookPlayMessagesAscomJalneliaPickaDataDbRoomEntityEndingbookEndingBookPlayMessage(_collectionEndingBookPlayMessage);
            final List<EndingBookWithMessage> _result = new ArrayList<EndingBookWithMessage>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final EndingBookWithMessage _item;
              final EndingBook _tmpEndingBook;
              // An EndingBook is built unless every column is NULL; only an all-NULL row yields a
              // null book inside its EndingBookWithMessage.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfEmpty) && _cursor.isNull(_cursorIndexOfScenarioId) && _cursor.isNull(_cursorIndexOfScenarioTitle) && _cursor.isNull(_cursorIndexOfImage) && _cursor.isNull(_cursorIndexOfRoleName))) {
                final int _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfEmpty)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getInt(_cursorIndexOfEmpty);
                }
                final Boolean _tmpEmpty;
                if (_tmp == null) {
                  _tmpEmpty = null;
                } else {
                  // Any non-zero value reads as true, so a stored 2 also maps to true, while NULL
                  // stays null.
                  _tmpEmpty = _tmp != 0;
                }
                final Integer _tmpScenarioId;
                if (_cursor.isNull(_cursorIndexOfScenarioId)) {
                  _tmpScenarioId = null;
                } else {
                  _tmpScenarioId = _cursor.getInt(_cursorIndexOfScenarioId);
                }
                final String _tmpScenarioTitle = _cursor.getString(_cursorIndexOfScenarioTitle);
                final String _tmpImage = _cursor.getString(_cursorIndexOfImage);
                final String _tmpRoleName = _cursor.getString(_cursorIndexOfRoleName);
                _tmpEndingBook = new EndingBook(_tmpId, _tmpTitle, _tmpEmpty, _tmpScenarioId, _tmpScenarioTitle, _tmpImage, _tmpRoleName);
              }  else  {
                _tmpEndingBook = null;
              }
              ArrayList<EndingBookPlayMessage> _tmpEndingBookPlayMessage_1 = null;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                // This is the same list object the relationship fetch appended to, so it already
                // holds the book's messages.
                _tmpEndingBookPlayMessage_1 = _collectionEndingBookPlayMessage.get(_tmpKey_1);
              }
              // Ensures the pair always gets a non-null message list, even when the id was NULL.
              if (_tmpEndingBookPlayMessage_1 == null) {
                _tmpEndingBookPlayMessage_1 = new ArrayList<EndingBookPlayMessage>();
              }
              _item = new EndingBookWithMessage(_tmpEndingBook,_tmpEndingBookPlayMessage_1);
              _result.add(_item);
            }
            // Commit is reached only after both passes succeed, so the book rows and the message
            // rows are read from the same state of the database.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<List<EndingBook>> getAllList() {
    final String _sql = "SELECT * FROM ending_book ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Each subscription runs the query again. The list may be empty but is never null, so the
    // Maybe always emits a list rather than completing empty.
    return Maybe.fromCallable(new Callable<List<EndingBook>>() {
      @Override
      public List<EndingBook> call() throws Exception {
        // Unlike getAll, this single-table read runs outside any transaction.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfEmpty = CursorUtil.getColumnIndexOrThrow(_cursor, "empty");
          final int _cursorIndexOfScenarioId = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_id");
          final int _cursorIndexOfScenarioTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_title");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfRoleName = CursorUtil.getColumnIndexOrThrow(_cursor, "role_name");
          final List<EndingBook> _result = new ArrayList<EndingBook>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EndingBook _item;
            // Unlike getAll, there is no all-NULL check here, so every row becomes an EndingBook
            // object.
            final int _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfEmpty)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfEmpty);
            }
            final Boolean _tmpEmpty;
            if (_tmp == null) {
              _tmpEmpty = null;
            } else {
              _tmpEmpty = _tmp != 0;
            }
            final Integer _tmpScenarioId;
            if (_cursor.isNull(_cursorIndexOfScenarioId)) {
              _tmpScenarioId = null;
            } else {
              _tmpScenarioId = _cursor.getInt(_cursorIndexOfScenarioId);
            }
            final String _tmpScenarioTitle = _cursor.getString(_cursorIndexOfScenarioTitle);
            final String _tmpImage = _cursor.getString(_cursorIndexOfImage);
            final String _tmpRoleName = _cursor.getString(_cursorIndexOfRoleName);
            _item = new EndingBook(_tmpId, _tmpTitle, _tmpEmpty, _tmpScenarioId, _tmpScenarioTitle, _tmpImage, _tmpRoleName);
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
  public List<EndingBook> getById(final int index) {
    // Returns a list, which is empty when no row has the given id.
    final String _sql = "SELECT * FROM ending_book WHERE id= ? ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, index);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfEmpty = CursorUtil.getColumnIndexOrThrow(_cursor, "empty");
      final int _cursorIndexOfScenarioId = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_id");
      final int _cursorIndexOfScenarioTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_title");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfRoleName = CursorUtil.getColumnIndexOrThrow(_cursor, "role_name");
      final List<EndingBook> _result = new ArrayList<EndingBook>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EndingBook _item;
        final int _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfEmpty)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfEmpty);
        }
        final Boolean _tmpEmpty;
        if (_tmp == null) {
          _tmpEmpty = null;
        } else {
          _tmpEmpty = _tmp != 0;
        }
        final Integer _tmpScenarioId;
        if (_cursor.isNull(_cursorIndexOfScenarioId)) {
          _tmpScenarioId = null;
        } else {
          _tmpScenarioId = _cursor.getInt(_cursorIndexOfScenarioId);
        }
        final String _tmpScenarioTitle = _cursor.getString(_cursorIndexOfScenarioTitle);
        final String _tmpImage = _cursor.getString(_cursorIndexOfImage);
        final String _tmpRoleName = _cursor.getString(_cursorIndexOfRoleName);
        _item = new EndingBook(_tmpId, _tmpTitle, _tmpEmpty, _tmpScenarioId, _tmpScenarioTitle, _tmpImage, _tmpRoleName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released here because this query serves a single call, unlike the reactive readers, which
      // release theirs in finalize.
      _statement.release();
    }
  }

  /**
   * Fills each list in _map with the ending_book_play_messages rows whose book_id equals that
   * list's key. Rows are appended to the existing lists, not put in new ones, so the caller's map
   * holds the results afterward.
   */
  private void __fetchRelationshipendingBookPlayMessagesAscomJalneliaPickaDataDbRoomEntityEndingbookEndingBookPlayMessage(
      final LongSparseArray<ArrayList<EndingBookPlayMessage>> _map) {
    // With no keys there is no IN list to build, so returning here avoids a query with empty
    // parentheses.
    if (_map.isEmpty()) {
      return;
    }
    // SQLite's default limit on bound parameters is 999, so larger maps are split. Example: 2,500
    // keys run as batches of 999, 999 and 502, each through a recursive call that takes the direct
    // path below.
    if (_map.size() > 999) {
      LongSparseArray<ArrayList<EndingBookPlayMessage>> _item = new LongSparseArray<ArrayList<EndingBookPlayMessage>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The batch holds the same list objects as _map, so rows appended during the batch call
        // land in the caller's lists.
        _item.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipendingBookPlayMessagesAscomJalneliaPickaDataDbRoomEntityEndingbookEndingBookPlayMessage(_item);
          _item = new LongSparseArray<ArrayList<EndingBookPlayMessage>>(999);
          _tmpIndex = 0;
        }
      }
      // Sends the final partial batch; when the size is an exact multiple of 999 the counter is
      // zero and no extra call is made.
      if(_tmpIndex > 0) {
        __fetchRelationshipendingBookPlayMessagesAscomJalneliaPickaDataDbRoomEntityEndingbookEndingBookPlayMessage(_item);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`ack_id`,`scenario_id`,`stage_id`,`type`,`room_id`,`who`,`body_type`,`body`,`timestamp`,`book_id` FROM `ending_book_play_messages` WHERE `book_id` IN (");
    final int _inputSize = _map.size();
    // Appends one ? per key, separated by commas; for three keys the SQL ends with IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's ascending key order, one per placeholder, starting at index 1.
    for (int i = 0; i < _map.size(); i++) {
      final long _item_1 = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item_1);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 instead of throwing, so each field below falls back to null or 0
      // when its column is absent.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "book_id");
      // Without a book_id column no row can be matched to a list, so nothing is added.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfAckId = CursorUtil.getColumnIndex(_cursor, "ack_id");
      final int _cursorIndexOfScenarioId = CursorUtil.getColumnIndex(_cursor, "scenario_id");
      final int _cursorIndexOfStageId = CursorUtil.getColumnIndex(_cursor, "stage_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndex(_cursor, "room_id");
      final int _cursorIndexOfWho = CursorUtil.getColumnIndex(_cursor, "who");
      final int _cursorIndexOfBodyType = CursorUtil.getColumnIndex(_cursor, "body_type");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndex(_cursor, "body");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndex(_cursor, "timestamp");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndex(_cursor, "book_id");
      while (_cursor.moveToNext()) {
        // Messages with a NULL book_id, or with a book_id that is not in this batch, are skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<EndingBookPlayMessage> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final EndingBookPlayMessage _item_2;
            final Integer _tmpId;
            // Only id checks for SQL NULL and yields a null Integer; the primitive int and long
            // fields take whatever the cursor returns for their column.
            if (_cursorIndexOfId == -1 || _cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpAckId;
            if (_cursorIndexOfAckId == -1) {
              _tmpAckId = null;
            } else {
              _tmpAckId = _cursor.getString(_cursorIndexOfAckId);
            }
            final int _tmpScenarioId;
            if (_cursorIndexOfScenarioId == -1) {
              _tmpScenarioId = 0;
            } else {
              _tmpScenarioId = _cursor.getInt(_cursorIndexOfScenarioId);
            }
            final String _tmpStageId;
            if (_cursorIndexOfStageId == -1) {
              _tmpStageId = null;
            } else {
              _tmpStageId = _cursor.getString(_cursorIndexOfStageId);
            }
            final int _tmpType;
            if (_cursorIndexOfType == -1) {
              _tmpType = 0;
            } else {
              _tmpType = _cursor.getInt(_cursorIndexOfType);
            }
            final int _tmpRoomId;
            if (_cursorIndexOfRoomId == -1) {
              _tmpRoomId = 0;
            } else {
              _tmpRoomId = _cursor.getInt(_cursorIndexOfRoomId);
            }
            final String _tmpWho;
            if (_cursorIndexOfWho == -1) {
              _tmpWho = null;
            } else {
              _tmpWho = _cursor.getString(_cursorIndexOfWho);
            }
            final int _tmpBodyType;
            if (_cursorIndexOfBodyType == -1) {
              _tmpBodyType = 0;
            } else {
              _tmpBodyType = _cursor.getInt(_cursorIndexOfBodyType);
            }
            final String _tmpBody;
            if (_cursorIndexOfBody == -1) {
              _tmpBody = null;
            } else {
              _tmpBody = _cursor.getString(_cursorIndexOfBody);
            }
            final long _tmpTimestamp;
            if (_cursorIndexOfTimestamp == -1) {
              _tmpTimestamp = 0;
            } else {
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            final int _tmpBookId;
            if (_cursorIndexOfBookId == -1) {
              _tmpBookId = 0;
            } else {
              _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
            }
            _item_2 = new EndingBookPlayMessage(_tmpId,_tmpAckId,_tmpScenarioId,_tmpStageId,_tmpType,_tmpRoomId,_tmpWho,_tmpBodyType,_tmpBody,_tmpTimestamp,_tmpBookId);
            _tmpRelation.add(_item_2);
          }
        }
      }
    } finally {
      // Closed in finally, which also covers the early return when book_id is missing.
      _cursor.close();
    }
  }
}

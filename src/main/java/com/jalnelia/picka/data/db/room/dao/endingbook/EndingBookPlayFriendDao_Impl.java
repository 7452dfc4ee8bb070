package com.jalnelia.picka.data.db.room.dao.endingbook;

import android.database.Cursor;

import androidx.room.e_2;
import androidx.room.l;
import androidx.room.o;
import androidx.room.u;
import androidx.room.x.c;
import androidx.sqlite.db.f_2;

import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookPlayFriend;

import g.a.b;
import g.a.j_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room data access for ending_book_play_friends. Every write runs inside its own transaction so a
 * failure part-way leaves the table unchanged.
 */
public final class EndingBookPlayFriendDao_Impl implements EndingBookPlayFriendDao {
  private final l database;

  private final e_2<EndingBookPlayFriend> insertionAdapterOfEndingBookPlayFriend;

  private final u preparedStmtOfDeleteAllFriends;

  private final u preparedStmtOfDeleteFriends;

  public EndingBookPlayFriendDao_Impl(l database) {
    this.database = database;
    this.insertionAdapterOfEndingBookPlayFriend = new e_2<EndingBookPlayFriend>(database) {
      @Override
      public String createQuery() {
        // INSERT OR IGNORE means a row whose key already exists is skipped silently, not replaced,
        // so an insert alone never updates an existing friend.
        return "INSERT OR IGNORE INTO `ending_book_play_friends` (`id`,`scenario_id`,`actor`,`name`,`message`,`image`,`background`,`type`,`status`,`order`,`description`,`book_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(f_2 statement, EndingBookPlayFriend value) {
        // A null id is bound as SQL NULL, which lets the table assign the key when id is the
        // integer primary key.
        if (value.getId() == null) {
          statement.A0(1);
        } else {
          statement.y(1, value.getId());
        }
        // scenario_id, type, status, order and book_id are bound with no null check, so the entity
        // holds them as primitives.
        statement.y(2, value.getScenarioId());
        if (value.getActor() == null) {
          statement.A0(3);
        } else {
          statement.j(3, value.getActor());
        }
        if (value.getName() == null) {
          statement.A0(4);
        } else {
          statement.j(4, value.getName());
        }
        if (value.getMessage() == null) {
          statement.A0(5);
        } else {
          statement.j(5, value.getMessage());
        }
        if (value.getImage() == null) {
          statement.A0(6);
        } else {
          statement.j(6, value.getImage());
        }
        if (value.getBackground() == null) {
          statement.A0(7);
        } else {
          statement.j(7, value.getBackground());
        }
        statement.y(8, value.getType());
        statement.y(9, value.getStatus());
        statement.y(10, value.getOrder());
        if (value.getDescription() == null) {
          statement.A0(11);
        } else {
          statement.j(11, value.getDescription());
        }
        statement.y(12, value.getBookId());
      }
    };
    // Delete statements are compiled once and reused; each use must acquire and then release in a
    // finally block, or the statement stays held.
    this.preparedStmtOfDeleteAllFriends = new u(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ending_book_play_friends";
        return _query;
      }
    };
    this.preparedStmtOfDeleteFriends = new u(database) {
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
  public b deleteAllFriends() {
    return b.c(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final f_2 _stmt = preparedStmtOfDeleteAllFriends.acquire();
        database.beginTransaction();
        try {
          // Release happens after endTransaction so the statement is not handed back while the
          // transaction is still open.
          _stmt.Q();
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
    final f_2 _stmt = preparedStmtOfDeleteFriends.acquire();
    int _argIndex = 1;
    _stmt.y(_argIndex, bookId);
    database.beginTransaction();
    try {
      _stmt.Q();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      preparedStmtOfDeleteFriends.release(_stmt);
    }
  }

  @Override
  public j_2<List<EndingBookPlayFriend>> getFriends() {
    final String _sql = "SELECT * FROM ending_book_play_friends";
    final o _statement = o.a(_sql, 0);
    return j_2.d(new Callable<List<EndingBookPlayFriend>>() {
      @Override
      public List<EndingBookPlayFriend> call() throws Exception {
        // Query runs without a cancellation signal and the cursor is always closed in finally,
        // even when mapping throws.
        final Cursor _cursor = c.c(database, _statement, false, null);
        try {
          // Columns are looked up by name, so the mapping survives column order changes but throws
          // if a named column is missing.
          final int _cursorIndexOfId = androidx.room.x.b.c(_cursor, "id");
          final int _cursorIndexOfScenarioId = androidx.room.x.b.c(_cursor, "scenario_id");
          final int _cursorIndexOfActor = androidx.room.x.b.c(_cursor, "actor");
          final int _cursorIndexOfName = androidx.room.x.b.c(_cursor, "name");
          final int _cursorIndexOfMessage = androidx.room.x.b.c(_cursor, "message");
          final int _cursorIndexOfImage = androidx.room.x.b.c(_cursor, "image");
          final int _cursorIndexOfBackground = androidx.room.x.b.c(_cursor, "background");
          final int _cursorIndexOfType = androidx.room.x.b.c(_cursor, "type");
          final int _cursorIndexOfStatus = androidx.room.x.b.c(_cursor, "status");
          final int _cursorIndexOfOrder = androidx.room.x.b.c(_cursor, "order");
          final int _cursorIndexOfDescription = androidx.room.x.b.c(_cursor, "description");
          final int _cursorIndexOfBookId = androidx.room.x.b.c(_cursor, "book_id");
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
        _statement.u();
      }
    });
  }

  @Override
  public j_2<List<EndingBookPlayFriend>> getFriends(final int bookId) {
    // Rows for one book, sorted by name; ties between equal names have no defined order.
    final String _sql = "SELECT * FROM ending_book_play_friends WHERE book_id = ? ORDER BY name ASC";
    final o _statement = o.a(_sql, 1);
    int _argIndex = 1;
    _statement.y(_argIndex, bookId);
    return j_2.d(new Callable<List<EndingBookPlayFriend>>() {
      @Override
      public List<EndingBookPlayFriend> call() throws Exception {
        final Cursor _cursor = c.c(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = androidx.room.x.b.c(_cursor, "id");
          final int _cursorIndexOfScenarioId = androidx.room.x.b.c(_cursor, "scenario_id");
          final int _cursorIndexOfActor = androidx.room.x.b.c(_cursor, "actor");
          final int _cursorIndexOfName = androidx.room.x.b.c(_cursor, "name");
          final int _cursorIndexOfMessage = androidx.room.x.b.c(_cursor, "message");
          final int _cursorIndexOfImage = androidx.room.x.b.c(_cursor, "image");
          final int _cursorIndexOfBackground = androidx.room.x.b.c(_cursor, "background");
          final int _cursorIndexOfType = androidx.room.x.b.c(_cursor, "type");
          final int _cursorIndexOfStatus = androidx.room.x.b.c(_cursor, "status");
          final int _cursorIndexOfOrder = androidx.room.x.b.c(_cursor, "order");
          final int _cursorIndexOfDescription = androidx.room.x.b.c(_cursor, "description");
          final int _cursorIndexOfBookId = androidx.room.x.b.c(_cursor, "book_id");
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
        _statement.u();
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

package com.jalnelia.picka.data.db.room.dao;

import android.database.Cursor;

import androidx.room.e_2;
import androidx.room.l;
import androidx.room.o;
import androidx.room.q;
import androidx.room.u;
import androidx.room.x.c;
import androidx.sqlite.db.f_2;

import com.jalnelia.picka.data.db.room.entity.PlayUser;

import g.a.b;
import g.a.j_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class PlayUserDao_Impl implements PlayUserDao {
  private final l __db;

  private final e_2<PlayUser> __insertionAdapterOfPlayUser;

  private final u __preparedStmtOfDeleteAll;

  private final u __preparedStmtOfUpdateGold;

  private final u __preparedStmtOfUpdateBattery;

  private final u __preparedStmtOfUpdateUserName;

  private final u __preparedStmtOfUpdateImageProfile;

  private final u __preparedStmtOfUpdateImageBackground;

  public PlayUserDao_Impl(l __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlayUser = new e_2<PlayUser>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new PlayUser with id 0 gets a fresh rowid
        // instead of colliding with row 0. INSERT OR IGNORE means a conflicting row is silently
        // skipped, not replaced, so insert cannot overwrite an existing entry.
        return "INSERT OR IGNORE INTO `play_user` (`id`,`key`,`value_string`,`value_int`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(f_2 stmt, PlayUser value) {
        stmt.y(1, value.getId());
        if (value.getKey() == null) {
          stmt.A0(2);
        } else {
          stmt.j(2, value.getKey());
        }
        if (value.getValueString() == null) {
          stmt.A0(3);
        } else {
          stmt.j(3, value.getValueString());
        }
        if (value.getValueInt() == null) {
          stmt.A0(4);
        } else {
          stmt.y(4, value.getValueInt());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new u(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM play_user";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGold = new u(__db) {
      @Override
      public String createQuery() {
        // Each update only touches rows whose key matches the literal here; if no such row was
        // inserted first, the update changes nothing and reports no error.
        final String _query = "UPDATE play_user SET value_int = ? WHERE `key` = 'gold'";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBattery = new u(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE play_user SET value_int = ? WHERE `key` = 'battery'";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserName = new u(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE play_user SET value_string = ? WHERE `key` = 'user_name'";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateImageProfile = new u(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE play_user SET value_string = ? WHERE `key` = 'image_profile'";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateImageBackground = new u(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE play_user SET value_string = ? WHERE `key` = 'image_background'";
        return _query;
      }
    };
  }

  @Override
  public void insert(final PlayUser user) {
    // Blocking call; the assertion rejects use inside a suspending transaction, so it must run off
    // the coroutine transaction path.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPlayUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public b deleteAll() {
    // Deletion is deferred until the Completable is subscribed; nothing is deleted just by calling
    // this method.
    return b.c(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final f_2 _stmt = __preparedStmtOfDeleteAll.acquire();
        // The statement is acquired before the transaction and released only after endTransaction,
        // so a shared prepared statement is never returned to the pool while still in use.
        __db.beginTransaction();
        try {
          _stmt.Q();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    });
  }

  @Override
  public void updateGold(final int gold) {
    __db.assertNotSuspendingTransaction();
    final f_2 _stmt = __preparedStmtOfUpdateGold.acquire();
    // Binding happens before beginTransaction, so a bind failure leaves no transaction open.
    _stmt.y(1, gold);
    __db.beginTransaction();
    try {
      _stmt.Q();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGold.release(_stmt);
    }
  }

  @Override
  public void updateBattery(final int battery) {
    __db.assertNotSuspendingTransaction();
    final f_2 _stmt = __preparedStmtOfUpdateBattery.acquire();
    _stmt.y(1, battery);
    __db.beginTransaction();
    try {
      _stmt.Q();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBattery.release(_stmt);
    }
  }

  @Override
  public void updateUserName(final String userName) {
    __db.assertNotSuspendingTransaction();
    final f_2 _stmt = __preparedStmtOfUpdateUserName.acquire();
    // A null name is bound as SQL NULL, clearing value_string rather than leaving the old value.
    if (userName == null) {
      _stmt.A0(1);
    } else {
      _stmt.j(1, userName);
    }
    __db.beginTransaction();
    try {
      _stmt.Q();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserName.release(_stmt);
    }
  }

  @Override
  public void updateImageProfile(final String imageProfile) {
    __db.assertNotSuspendingTransaction();
    final f_2 _stmt = __preparedStmtOfUpdateImageProfile.acquire();
    // As with the user name, null stores SQL NULL in value_string.
    if (imageProfile == null) {
      _stmt.A0(1);
    } else {
      _stmt.j(1, imageProfile);
    }
    __db.beginTransaction();
    try {
      _stmt.Q();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateImageProfile.release(_stmt);
    }
  }

  @Override
  public void updateImageBackground(final String imageBackground) {
    __db.assertNotSuspendingTransaction();
    final f_2 _stmt = __preparedStmtOfUpdateImageBackground.acquire();
    // As with the user name, null stores SQL NULL in value_string.
    if (imageBackground == null) {
      _stmt.A0(1);
    } else {
      _stmt.j(1, imageBackground);
    }
    __db.beginTransaction();
    try {
      _stmt.Q();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateImageBackground.release(_stmt);
    }
  }

  @Override
  public g.a.f_2<List<PlayUser>> getUser() {
    final String _sql = "SELECT * FROM play_user";
    final o _statement = o.a(_sql, 0);
    // The table name list drives re-emission: the flowable re-queries whenever play_user is
    // written, so each update method here triggers a new list for subscribers.
    return q.a(__db, false, new String[] {"play_user"}, new Callable<List<PlayUser>>() {
      @Override
      public List<PlayUser> call() throws Exception {
        final Cursor _cursor = c.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = androidx.room.x.b.c(_cursor, "id");
          final int _cursorIndexOfKey = androidx.room.x.b.c(_cursor, "key");
          final int _cursorIndexOfValueString = androidx.room.x.b.c(_cursor, "value_string");
          final int _cursorIndexOfValueInt = androidx.room.x.b.c(_cursor, "value_int");
          // Presizing to the cursor count avoids regrowth; an empty table yields an empty list,
          // never null.
          final List<PlayUser> _result = new ArrayList<PlayUser>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PlayUser _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
            final String _tmpValueString;
            _tmpValueString = _cursor.getString(_cursorIndexOfValueString);
            final Integer _tmpValueInt;
            // value_int is nullable, and getInt would return 0 for NULL, so the null check keeps
            // "unset" distinct from zero.
            if (_cursor.isNull(_cursorIndexOfValueInt)) {
              _tmpValueInt = null;
            } else {
              _tmpValueInt = _cursor.getInt(_cursorIndexOfValueInt);
            }
            _item = new PlayUser(_tmpId,_tmpKey,_tmpValueString,_tmpValueInt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releasing the query object only in finalize ties its lifetime to the observable, which
        // may rerun the query many times after the table changes.
        _statement.u();
      }
    });
  }

  @Override
  public j_2<List<PlayUser>> getUserOnce() {
    final String _sql = "SELECT * FROM play_user";
    final o _statement = o.a(_sql, 0);
    // Single-shot variant: it runs the query once per subscription and does not watch the table.
    return j_2.d(new Callable<List<PlayUser>>() {
      @Override
      public List<PlayUser> call() throws Exception {
        final Cursor _cursor = c.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = androidx.room.x.b.c(_cursor, "id");
          final int _cursorIndexOfKey = androidx.room.x.b.c(_cursor, "key");
          final int _cursorIndexOfValueString = androidx.room.x.b.c(_cursor, "value_string");
          final int _cursorIndexOfValueInt = androidx.room.x.b.c(_cursor, "value_int");
          final List<PlayUser> _result = new ArrayList<PlayUser>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PlayUser _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
            final String _tmpValueString;
            _tmpValueString = _cursor.getString(_cursorIndexOfValueString);
            final Integer _tmpValueInt;
            // Same NULL handling as the observable query, so both readers build identical PlayUser
            // values.
            if (_cursor.isNull(_cursorIndexOfValueInt)) {
              _tmpValueInt = null;
            } else {
              _tmpValueInt = _cursor.getInt(_cursorIndexOfValueInt);
            }
            _item = new PlayUser(_tmpId,_tmpKey,_tmpValueString,_tmpValueInt);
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

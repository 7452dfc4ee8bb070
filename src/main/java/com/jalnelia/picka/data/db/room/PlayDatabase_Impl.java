/*
 * Opens, builds, checks and gives access to a SQLite database of eleven tables. Six tables hold
 * live play state: scenarios, rooms, friends, messages, user key/value rows and a currency log.
 * Five tables hold ending-book snapshots tied together by book_id. createOpenHelper gives
 * RoomOpenHelper a delegate that creates, drops and validates the tables. The same eleven table
 * names are also listed in createInvalidationTracker and clearAllTables, so all of these lists and
 * onValidateSchema must change together. Each DAO accessor creates one implementation for this
 * database on first use and caches it in a volatile field.
 */
package com.jalnelia.picka.data.db.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.jalnelia.picka.data.db.room.dao.PlayFriendDao;
import com.jalnelia.picka.data.db.room.dao.PlayFriendDao_Impl;
import com.jalnelia.picka.data.db.room.dao.PlayLogCurrencyDao;
import com.jalnelia.picka.data.db.room.dao.PlayLogCurrencyDao_Impl;
import com.jalnelia.picka.data.db.room.dao.PlayMessageDao;
import com.jalnelia.picka.data.db.room.dao.PlayMessageDao_Impl;
import com.jalnelia.picka.data.db.room.dao.PlayRoomDao;
import com.jalnelia.picka.data.db.room.dao.PlayRoomDao_Impl;
import com.jalnelia.picka.data.db.room.dao.PlayScenarioDao;
import com.jalnelia.picka.data.db.room.dao.PlayScenarioDao_Impl;
import com.jalnelia.picka.data.db.room.dao.PlayUserDao;
import com.jalnelia.picka.data.db.room.dao.PlayUserDao_Impl;
import com.jalnelia.picka.data.db.room.dao.endingbook.EndingBookDao;
import com.jalnelia.picka.data.db.room.dao.endingbook.EndingBookDao_Impl;
import com.jalnelia.picka.data.db.room.dao.endingbook.EndingBookPlayFriendDao;
import com.jalnelia.picka.data.db.room.dao.endingbook.EndingBookPlayFriendDao_Impl;
import com.jalnelia.picka.data.db.room.dao.endingbook.EndingBookPlayMessageDao;
import com.jalnelia.picka.data.db.room.dao.endingbook.EndingBookPlayMessageDao_Impl;
import com.jalnelia.picka.data.db.room.dao.endingbook.EndingBookPlayRoomDao;
import com.jalnelia.picka.data.db.room.dao.endingbook.EndingBookPlayRoomDao_Impl;
import com.jalnelia.picka.data.db.room.dao.endingbook.EndingBookSaveDataDao;
import com.jalnelia.picka.data.db.room.dao.endingbook.EndingBookSaveDataDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * A final implementation of PlayDatabase that supplies the open helper, the change tracker, table
 * clearing and the eleven DAO accessors. It suppresses unchecked and deprecation warnings for the
 * whole class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PlayDatabase_Impl extends PlayDatabase {
    // Holds the result of playScenarioDao(). It is null until that accessor first runs, then stays
    // fixed for the life of this database instance. volatile lets the accessor's unlocked first
    // check see an instance that another thread has fully published.
    private volatile PlayScenarioDao _playScenarioDao;

    private volatile PlayRoomDao _playRoomDao;

    private volatile PlayFriendDao _playFriendDao;

    private volatile PlayMessageDao _playMessageDao;

    private volatile PlayUserDao _playUserDao;

    private volatile PlayLogCurrencyDao _playLogCurrencyDao;

    // The five ending-book DAO caches below follow the same rule as the live-play caches above:
    // null until their accessor first runs, then fixed.
    private volatile EndingBookDao _endingBookDao;

    private volatile EndingBookPlayRoomDao _endingBookPlayRoomDao;

    private volatile EndingBookPlayFriendDao _endingBookPlayFriendDao;

    private volatile EndingBookPlayMessageDao _endingBookPlayMessageDao;

    private volatile EndingBookSaveDataDao _endingBookSaveDataDao;

    // Builds the open helper used for every connection to this database. The anonymous delegate
    // supplies table creation, dropping, lifecycle hooks and schema validation. The helper itself
    // comes from the configured factory, so the SQLite backend is whatever that factory produces.
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 10 is passed to the delegate. The first string after the delegate is also
        // written into room_master_table by createAllTables. On open, RoomOpenHelper compares the
        // stored string with it, so an existing file built from a different schema is rejected.
        // Changing any table below therefore needs a new version, a matching string and a
        // migration, or opening fails.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(
                10) {
            // Runs on a brand-new database file. Every statement uses IF NOT EXISTS, so running it
            // again over existing tables leaves them and their rows untouched. Each index is
            // created right after its table, because CREATE INDEX fails when the table does not
            // exist yet.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Live scenario list with 26 columns. id is AUTOINCREMENT, so SQLite never reuses
                // an id, even after the row with the highest id is deleted. Every column is NOT
                // NULL, so each insert must supply a non-null value for all the text and integer
                // fields.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `play_scenario` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `scenario_type` INTEGER NOT NULL, `scenario_id` INTEGER NOT NULL, `scenario_title` TEXT NOT NULL, `scenario_image` TEXT NOT NULL, `stage_id` TEXT NOT NULL, `stage_type` TEXT NOT NULL, `stage_image` TEXT NOT NULL, `stage_title` TEXT NOT NULL, `stage_sub_title` TEXT NOT NULL, `role_type` INTEGER NOT NULL, `role_key` TEXT NOT NULL, `role_actor` TEXT NOT NULL, `role_name` TEXT NOT NULL, `role_message` TEXT NOT NULL, `role_image` TEXT NOT NULL, `role_background` TEXT NOT NULL, `status` TEXT NOT NULL, `total_save_num` INTEGER NOT NULL, `open_save_num` INTEGER NOT NULL, `user_save_num` INTEGER NOT NULL, `badge` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `activation` INTEGER NOT NULL, `play_count` INTEGER NOT NULL, `hidden` INTEGER NOT NULL)");
                // Allows at most one row per scenario_id. A second insert with an existing
                // scenario_id violates this index, whatever id it carries.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_play_scenario_scenario_id` ON `play_scenario` (`scenario_id`)");
                // Plain index on timestamp, so queries that filter or sort scenarios by timestamp
                // can avoid a full table scan.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_play_scenario_timestamp` ON `play_scenario` (`timestamp`)");
                // Live rooms with 22 columns, including four numbered image slots, os, badge and
                // effect_ variants of image, title and background. None of os, badge or the
                // effect_ columns exists in ending_book_play_rooms.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `play_rooms` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `scenario_id` INTEGER NOT NULL, `room_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `actor_list` TEXT NOT NULL, `actor_num` INTEGER NOT NULL, `title` TEXT NOT NULL, `title_lock` INTEGER NOT NULL, `image` TEXT NOT NULL, `image1` TEXT NOT NULL, `image2` TEXT NOT NULL, `image3` TEXT NOT NULL, `image4` TEXT NOT NULL, `background` TEXT NOT NULL, `status` INTEGER NOT NULL, `recent_chat` TEXT NOT NULL, `badge` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `os` TEXT NOT NULL, `effect_image` TEXT NOT NULL, `effect_title` TEXT NOT NULL, `effect_background` TEXT NOT NULL)");
                // room_id is unique only within a scenario. For example, scenario 3 and scenario 4
                // may each have room 1, but a second row for the pair (3, 1) is rejected.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_play_rooms_scenario_id_room_id` ON `play_rooms` (`scenario_id`, `room_id`)");
                // scenario_id comes first in this index, so it serves lookups by scenario alone as
                // well as lookups by scenario and status together.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_play_rooms_scenario_id_status` ON `play_rooms` (`scenario_id`, `status`)");
                // Separate index on timestamp for queries across all scenarios. The composite
                // indexes above cannot serve these because timestamp is not their leading column.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_play_rooms_timestamp` ON `play_rooms` (`timestamp`)");
                // Live cast per scenario. order is an SQL keyword; the backtick quoting is what
                // allows it as a column name, so any hand-written query on this column must quote
                // it the same way.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `play_friends` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `scenario_id` INTEGER NOT NULL, `actor` TEXT NOT NULL, `name` TEXT NOT NULL, `message` TEXT NOT NULL, `image` TEXT NOT NULL, `background1` TEXT NOT NULL, `background2` TEXT NOT NULL, `type` INTEGER NOT NULL, `status` INTEGER NOT NULL, `gold` INTEGER NOT NULL, `order` INTEGER NOT NULL, `description` TEXT NOT NULL, `os` TEXT NOT NULL, `effect_name` TEXT NOT NULL, `effect_message` TEXT NOT NULL, `effect_image` TEXT NOT NULL, `effect_background1` TEXT NOT NULL, `effect_background2` TEXT NOT NULL)");
                // Allows one row per actor within each scenario, so the same actor may still
                // appear once in every scenario.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_play_friends_scenario_id_actor` ON `play_friends` (`scenario_id`, `actor`)");
                // Index on actor alone, for lookups across scenarios. The unique index above
                // cannot serve these because actor is its second column.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_play_friends_actor` ON `play_friends` (`actor`)");
                // Chat message rows with 10 columns. They share the (scenario_id, room_id) pair
                // that forms the unique key of play_rooms. body_type is an integer column stored
                // next to the text body.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `play_messages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ack_id` TEXT NOT NULL, `scenario_id` INTEGER NOT NULL, `stage_id` TEXT NOT NULL, `type` INTEGER NOT NULL, `room_id` INTEGER NOT NULL, `who` TEXT NOT NULL, `body_type` INTEGER NOT NULL, `body` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");
                // Unique over the pair (id, stage_id). Since id is the primary key, no two rows
                // share an id, so every pair this table can hold is already distinct.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_play_messages_id_stage_id` ON `play_messages` (`id`, `stage_id`)");
                // Serves reads of one room's messages within a scenario. Its column order matches
                // the unique key of play_rooms.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_play_messages_scenario_id_room_id` ON `play_messages` (`scenario_id`, `room_id`)");
                // Index for finding messages by ack_id. It is not unique, so several rows may
                // share the same ack_id.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_play_messages_ack_id` ON `play_messages` (`ack_id`)");
                // Key/value rows for user data. key is NOT NULL and unique. value_string and
                // value_int are nullable, so a row may hold a text value, an integer value, both
                // or neither. key is quoted because it is an SQLite keyword.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `play_user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT NOT NULL, `value_string` TEXT, `value_int` INTEGER)");
                // A second row with an existing key violates this index unless the insert replaces
                // the older row.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_play_user_key` ON `play_user` (`key`)");
                // Currency ledger with ten NOT NULL columns. The value and both dates are stored
                // as integers. No index is created for this table, so every query on it scans all
                // rows.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `play_log_currency` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `source` TEXT NOT NULL, `source_id` TEXT NOT NULL, `product_id` TEXT NOT NULL, `order_id` TEXT NOT NULL, `value_type` TEXT NOT NULL, `value` INTEGER NOT NULL, `inserted_date` INTEGER NOT NULL, `expiration_date` INTEGER NOT NULL)");
                // Ending-book header table. Unlike the other tables, id has no AUTOINCREMENT and
                // is declared through a table-level PRIMARY KEY; as an INTEGER PRIMARY KEY it
                // still aliases the rowid. Apart from id and title, every column is nullable, so a
                // book row can exist with only those two set.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ending_book` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `empty` INTEGER, `scenario_id` INTEGER, `scenario_title` TEXT, `image` TEXT, `role_name` TEXT, PRIMARY KEY(`id`))");
                // Per-book snapshot of room rows, tagged with book_id. id has no NOT NULL here,
                // which is why its validation entry marks it nullable; an insert that leaves id
                // null gets a fresh rowid. There is no unique (scenario_id, room_id) index, so the
                // same room may be stored under many books.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ending_book_play_rooms` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `scenario_id` INTEGER NOT NULL, `room_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `actor_list` TEXT NOT NULL, `actor_num` INTEGER NOT NULL, `title` TEXT NOT NULL, `title_lock` INTEGER NOT NULL, `image` TEXT NOT NULL, `image1` TEXT NOT NULL, `image2` TEXT NOT NULL, `image3` TEXT NOT NULL, `image4` TEXT NOT NULL, `background` TEXT NOT NULL, `status` INTEGER NOT NULL, `recent_chat` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `book_id` INTEGER NOT NULL)");
                // Lets all rooms for one book be found without scanning the table.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ending_book_play_rooms_book_id` ON `ending_book_play_rooms` (`book_id`)");
                // Per-book friend snapshot. It has a single background column and no gold, os or
                // effect_ columns, unlike play_friends. order is quoted here for the same keyword
                // reason.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ending_book_play_friends` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `scenario_id` INTEGER NOT NULL, `actor` TEXT NOT NULL, `name` TEXT NOT NULL, `message` TEXT NOT NULL, `image` TEXT NOT NULL, `background` TEXT NOT NULL, `type` INTEGER NOT NULL, `status` INTEGER NOT NULL, `order` INTEGER NOT NULL, `description` TEXT NOT NULL, `book_id` INTEGER NOT NULL)");
                // Lets all friends for one book be found without scanning the table.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ending_book_play_friends_book_id` ON `ending_book_play_friends` (`book_id`)");
                // Per-book message snapshot: the play_messages columns plus book_id, but without
                // the unique (id, stage_id) index.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ending_book_play_messages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `ack_id` TEXT NOT NULL, `scenario_id` INTEGER NOT NULL, `stage_id` TEXT NOT NULL, `type` INTEGER NOT NULL, `room_id` INTEGER NOT NULL, `who` TEXT NOT NULL, `body_type` INTEGER NOT NULL, `body` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `book_id` INTEGER NOT NULL)");
                // Both message snapshot indexes start with book_id. This composite one serves
                // reads of one room within one book.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ending_book_play_messages_book_id_room_id` ON `ending_book_play_messages` (`book_id`, `room_id`)");
                // Single-column index for reads by book alone.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ending_book_play_messages_book_id` ON `ending_book_play_messages` (`book_id`)");
                // Save slots for each book. index is an SQL keyword and must stay quoted.
                // is_current_playing and is_experienced are integer columns. book_id is the only
                // nullable column here besides id, so a save row can exist with no book.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ending_book_save_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `save_key` TEXT NOT NULL, `index` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `is_current_playing` INTEGER NOT NULL, `is_experienced` INTEGER NOT NULL, `book_id` INTEGER)");
                // Index on the nullable book_id. Rows with a null book_id are indexed too, so a
                // lookup for null book_id can also use it.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ending_book_save_data_book_id` ON `ending_book_save_data` (`book_id`)");
                // Bookkeeping table that RoomOpenHelper reads on open to confirm that the stored
                // schema identity matches this code.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id keeps exactly one row, so running
                // createAllTables again rewrites the value instead of adding a second row. This
                // string must equal the first string passed to RoomOpenHelper below, or the next
                // open is rejected.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9d7776f2a11e8b39282aff7adcb1ff64')");
            }

            // Drops the eleven entity tables, leaving room_master_table in place, then tells each
            // registered callback about the destructive migration. Dropping comes first, so
            // callbacks see a database that has lost all entity rows. The tables only return if
            // createAllTables runs afterwards.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `play_scenario`");
                _db.execSQL("DROP TABLE IF EXISTS `play_rooms`");
                _db.execSQL("DROP TABLE IF EXISTS `play_friends`");
                _db.execSQL("DROP TABLE IF EXISTS `play_messages`");
                _db.execSQL("DROP TABLE IF EXISTS `play_user`");
                _db.execSQL("DROP TABLE IF EXISTS `play_log_currency`");
                _db.execSQL("DROP TABLE IF EXISTS `ending_book`");
                _db.execSQL("DROP TABLE IF EXISTS `ending_book_play_rooms`");
                _db.execSQL("DROP TABLE IF EXISTS `ending_book_play_friends`");
                _db.execSQL("DROP TABLE IF EXISTS `ending_book_play_messages`");
                _db.execSQL("DROP TABLE IF EXISTS `ending_book_save_data`");
                // mCallbacks may be null, so it is checked before the loop. The size is read once,
                // and callbacks are notified in list order.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Runs after a new database's tables have been created. It only forwards the event to
            // each callback in list order; no rows are seeded here.
            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Runs on every open, whether the file is new or already existed.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the open connection before anything else, so that later work through this
                // database, including the callbacks below, uses this connection.
                mDatabase = _db;
                // Sets up change tracking on this connection before any callback runs. This way
                // the tracker built in createInvalidationTracker is ready before a callback's
                // onOpen writes anything.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Before migrations run, removes the triggers the library uses to keep full-text
            // tables in sync. This schema declares no full-text tables, as the empty shadow-table
            // map in createInvalidationTracker shows.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Nothing is done after migrations. Schema checking is left to onValidateSchema.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            // Compares each table's shape as read from the open database with the shape the
            // entities expect, checking tables in the same order as createAllTables. It stops at
            // the first mismatch and returns a failed result with both descriptions. A success
            // result, which lets a migrated database be used, is returned only when all eleven
            // tables match.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The map's capacity equals the table's column count, 26 here. Each later table
                // sizes its column map and index set to its own counts in the same way.
                final HashMap<String, TableInfo.Column> _columnsPlayScenario = new HashMap<String, TableInfo.Column>(26);
                // Column arguments are name, declared type, not-null flag, position in the primary
                // key, default value (none here) and the source of the definition. Only id has
                // position 1; every other column has 0. For id this reads as INTEGER, NOT NULL and
                // first primary-key column, matching the CREATE TABLE statement.
                _columnsPlayScenario.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayScenario.put("scenario_type", new TableInfo.Column("scenario_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayScenario.put("scenario_id", new TableInfo.Column("scenario_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayScenario.put("scenario_title", new TableInfo.Column("scenario_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayScenario.put("scenario_image", new TableInfo.Column("scenario_image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayScenario.put("stage_id", new TableInfo.Column("stage_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayScenario.put("stage_type", new TableInfo.Column("stage_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayScenario.put("stage_image", new TableInfo.Column("stage_image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayScenario.put("stage_title", new TableInfo.Column("stage_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayScenario.put("stage_sub_title", new TableInfo.Column("stage_sub_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayScenario.put("role_type", new TableInfo.Column("role_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayScenario.put("role_key", new TableInfo.Column("role_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayScenario.put("role_actor", new TableInfo.Column("role_actor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayScenario.put("role_name", new TableInfo.Column("role_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayScenario.put("role_message", new TableInfo.Column("role_message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayScenario.put("role_image", new TableInfo.Column("role_image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayScenario.put("role_background", new TableInfo.Column("role_background", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // status is TEXT in this table but INTEGER in play_rooms and play_friends. Each
                // expected type must match its own CREATE statement, or validation fails.
                _columnsPlayScenario.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayScenario.put("total_save_num", new TableInfo.Column("total_save_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayScenario.put("open_save_num", new TableInfo.Column("open_save_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayScenario.put("user_save_num", new TableInfo.Column("user_save_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayScenario.put("badge", new TableInfo.Column("badge", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayScenario.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayScenario.put("activation", new TableInfo.Column("activation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayScenario.put("play_count", new TableInfo.Column("play_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayScenario.put("hidden", new TableInfo.Column("hidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Every foreign-key set in this method is empty. No constraint ties snapshot rows
                // to ending_book, so deleting a book row leaves its rooms, friends, messages and
                // saves in place.
                final HashSet<TableInfo.ForeignKey> _foreignKeysPlayScenario = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPlayScenario = new HashSet<TableInfo.Index>(2);
                // The boolean marks the index as unique, mirroring CREATE UNIQUE INDEX. An index
                // on disk created without UNIQUE would not equal this entry.
                _indicesPlayScenario.add(new TableInfo.Index("index_play_scenario_scenario_id", true, Arrays.asList("scenario_id")));
                _indicesPlayScenario.add(new TableInfo.Index("index_play_scenario_timestamp", false, Arrays.asList("timestamp")));
                final TableInfo _infoPlayScenario = new TableInfo("play_scenario", _columnsPlayScenario, _foreignKeysPlayScenario, _indicesPlayScenario);
                // Reads the table as it currently exists in the database, so a missing or altered
                // table fails the comparison below.
                final TableInfo _existingPlayScenario = TableInfo.read(_db, "play_scenario");
                // equals compares the table name, columns, foreign keys and indices built above
                // with what was read from the database.
                if (!_infoPlayScenario.equals(_existingPlayScenario)) {
                    // The failure text names the table and its entity class, then prints the
                    // expected and found descriptions so a maintainer can see which column or
                    // index differs.
                    return new RoomOpenHelper.ValidationResult(false, "play_scenario(com.jalnelia.picka.data.db.room.entity.PlayScenario).\n"
                            + " Expected:\n" + _infoPlayScenario + "\n"
                            + " Found:\n" + _existingPlayScenario);
                }
                // play_rooms: 22 columns and 3 indexes, each matching its CREATE statement in
                // createAllTables.
                final HashMap<String, TableInfo.Column> _columnsPlayRooms = new HashMap<String, TableInfo.Column>(22);
                _columnsPlayRooms.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayRooms.put("scenario_id", new TableInfo.Column("scenario_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayRooms.put("room_id", new TableInfo.Column("room_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayRooms.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayRooms.put("actor_list", new TableInfo.Column("actor_list", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayRooms.put("actor_num", new TableInfo.Column("actor_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayRooms.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayRooms.put("title_lock", new TableInfo.Column("title_lock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayRooms.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayRooms.put("image1", new TableInfo.Column("image1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayRooms.put("image2", new TableInfo.Column("image2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayRooms.put("image3", new TableInfo.Column("image3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayRooms.put("image4", new TableInfo.Column("image4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayRooms.put("background", new TableInfo.Column("background", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayRooms.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayRooms.put("recent_chat", new TableInfo.Column("recent_chat", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // badge is expected in play_rooms only. The room snapshot table has no such
                // column, so its entry list below leaves badge out.
                _columnsPlayRooms.put("badge", new TableInfo.Column("badge", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayRooms.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayRooms.put("os", new TableInfo.Column("os", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayRooms.put("effect_image", new TableInfo.Column("effect_image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayRooms.put("effect_title", new TableInfo.Column("effect_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayRooms.put("effect_background", new TableInfo.Column("effect_background", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPlayRooms = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPlayRooms = new HashSet<TableInfo.Index>(3);
                _indicesPlayRooms.add(new TableInfo.Index("index_play_rooms_scenario_id_room_id", true, Arrays.asList("scenario_id", "room_id")));
                _indicesPlayRooms.add(new TableInfo.Index("index_play_rooms_scenario_id_status", false, Arrays.asList("scenario_id", "status")));
                _indicesPlayRooms.add(new TableInfo.Index("index_play_rooms_timestamp", false, Arrays.asList("timestamp")));
                final TableInfo _infoPlayRooms = new TableInfo("play_rooms", _columnsPlayRooms, _foreignKeysPlayRooms, _indicesPlayRooms);
                final TableInfo _existingPlayRooms = TableInfo.read(_db, "play_rooms");
                if (!_infoPlayRooms.equals(_existingPlayRooms)) {
                    return new RoomOpenHelper.ValidationResult(false, "play_rooms(com.jalnelia.picka.data.db.room.entity.PlayRoom).\n"
                            + " Expected:\n" + _infoPlayRooms + "\n"
                            + " Found:\n" + _existingPlayRooms);
                }
                // play_friends: 19 columns and 2 indexes.
                final HashMap<String, TableInfo.Column> _columnsPlayFriends = new HashMap<String, TableInfo.Column>(19);
                _columnsPlayFriends.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayFriends.put("scenario_id", new TableInfo.Column("scenario_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayFriends.put("actor", new TableInfo.Column("actor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayFriends.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayFriends.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayFriends.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayFriends.put("background1", new TableInfo.Column("background1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayFriends.put("background2", new TableInfo.Column("background2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayFriends.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayFriends.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayFriends.put("gold", new TableInfo.Column("gold", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Map keys and column names are unquoted here. Backticks are needed only in SQL
                // text, not in these descriptions, even for a keyword like order.
                _columnsPlayFriends.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayFriends.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayFriends.put("os", new TableInfo.Column("os", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayFriends.put("effect_name", new TableInfo.Column("effect_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayFriends.put("effect_message", new TableInfo.Column("effect_message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayFriends.put("effect_image", new TableInfo.Column("effect_image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayFriends.put("effect_background1", new TableInfo.Column("effect_background1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayFriends.put("effect_background2", new TableInfo.Column("effect_background2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPlayFriends = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPlayFriends = new HashSet<TableInfo.Index>(2);
                _indicesPlayFriends.add(new TableInfo.Index("index_play_friends_scenario_id_actor", true, Arrays.asList("scenario_id", "actor")));
                _indicesPlayFriends.add(new TableInfo.Index("index_play_friends_actor", false, Arrays.asList("actor")));
                final TableInfo _infoPlayFriends = new TableInfo("play_friends", _columnsPlayFriends, _foreignKeysPlayFriends, _indicesPlayFriends);
                final TableInfo _existingPlayFriends = TableInfo.read(_db, "play_friends");
                if (!_infoPlayFriends.equals(_existingPlayFriends)) {
                    return new RoomOpenHelper.ValidationResult(false, "play_friends(com.jalnelia.picka.data.db.room.entity.PlayFriend).\n"
                            + " Expected:\n" + _infoPlayFriends + "\n"
                            + " Found:\n" + _existingPlayFriends);
                }
                // play_messages: 10 columns and 3 indexes. All three indexes, including the unique
                // (id, stage_id) pair, must be present in the database for validation to pass.
                final HashMap<String, TableInfo.Column> _columnsPlayMessages = new HashMap<String, TableInfo.Column>(10);
                _columnsPlayMessages.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayMessages.put("ack_id", new TableInfo.Column("ack_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayMessages.put("scenario_id", new TableInfo.Column("scenario_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayMessages.put("stage_id", new TableInfo.Column("stage_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayMessages.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayMessages.put("room_id", new TableInfo.Column("room_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayMessages.put("who", new TableInfo.Column("who", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayMessages.put("body_type", new TableInfo.Column("body_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayMessages.put("body", new TableInfo.Column("body", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayMessages.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPlayMessages = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPlayMessages = new HashSet<TableInfo.Index>(3);
                // true here marks the only unique index of this table. The two indexes after it
                // are plain.
                _indicesPlayMessages.add(new TableInfo.Index("index_play_messages_id_stage_id", true, Arrays.asList("id", "stage_id")));
                _indicesPlayMessages.add(new TableInfo.Index("index_play_messages_scenario_id_room_id", false, Arrays.asList("scenario_id", "room_id")));
                _indicesPlayMessages.add(new TableInfo.Index("index_play_messages_ack_id", false, Arrays.asList("ack_id")));
                final TableInfo _infoPlayMessages = new TableInfo("play_messages", _columnsPlayMessages, _foreignKeysPlayMessages, _indicesPlayMessages);
                final TableInfo _existingPlayMessages = TableInfo.read(_db, "play_messages");
                if (!_infoPlayMessages.equals(_existingPlayMessages)) {
                    return new RoomOpenHelper.ValidationResult(false, "play_messages(com.jalnelia.picka.data.db.room.entity.PlayMessage).\n"
                            + " Expected:\n" + _infoPlayMessages + "\n"
                            + " Found:\n" + _existingPlayMessages);
                }
                // play_user: 4 columns. It is the first table in this check with nullable columns.
                final HashMap<String, TableInfo.Column> _columnsPlayUser = new HashMap<String, TableInfo.Column>(4);
                _columnsPlayUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayUser.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The flag is false because value_string was created without NOT NULL. A column
                // marked NOT NULL on disk would make this comparison unequal.
                _columnsPlayUser.put("value_string", new TableInfo.Column("value_string", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayUser.put("value_int", new TableInfo.Column("value_int", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPlayUser = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPlayUser = new HashSet<TableInfo.Index>(1);
                _indicesPlayUser.add(new TableInfo.Index("index_play_user_key", true, Arrays.asList("key")));
                final TableInfo _infoPlayUser = new TableInfo("play_user", _columnsPlayUser, _foreignKeysPlayUser, _indicesPlayUser);
                final TableInfo _existingPlayUser = TableInfo.read(_db, "play_user");
                if (!_infoPlayUser.equals(_existingPlayUser)) {
                    return new RoomOpenHelper.ValidationResult(false, "play_user(com.jalnelia.picka.data.db.room.entity.PlayUser).\n"
                            + " Expected:\n" + _infoPlayUser + "\n"
                            + " Found:\n" + _existingPlayUser);
                }
                // play_log_currency: 10 columns, all NOT NULL.
                final HashMap<String, TableInfo.Column> _columnsPlayLogCurrency = new HashMap<String, TableInfo.Column>(10);
                _columnsPlayLogCurrency.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayLogCurrency.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayLogCurrency.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayLogCurrency.put("source_id", new TableInfo.Column("source_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayLogCurrency.put("product_id", new TableInfo.Column("product_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayLogCurrency.put("order_id", new TableInfo.Column("order_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayLogCurrency.put("value_type", new TableInfo.Column("value_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayLogCurrency.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayLogCurrency.put("inserted_date", new TableInfo.Column("inserted_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayLogCurrency.put("expiration_date", new TableInfo.Column("expiration_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPlayLogCurrency = new HashSet<TableInfo.ForeignKey>(0);
                // The index set is empty, matching the lack of any CREATE INDEX for this table. An
                // index added to the table on disk would make the comparison unequal.
                final HashSet<TableInfo.Index> _indicesPlayLogCurrency = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPlayLogCurrency = new TableInfo("play_log_currency", _columnsPlayLogCurrency, _foreignKeysPlayLogCurrency, _indicesPlayLogCurrency);
                final TableInfo _existingPlayLogCurrency = TableInfo.read(_db, "play_log_currency");
                if (!_infoPlayLogCurrency.equals(_existingPlayLogCurrency)) {
                    return new RoomOpenHelper.ValidationResult(false, "play_log_currency(com.jalnelia.picka.data.db.room.entity.PlayLogCurrency).\n"
                            + " Expected:\n" + _infoPlayLogCurrency + "\n"
                            + " Found:\n" + _existingPlayLogCurrency);
                }
                // ending_book: 7 columns and no indexes.
                final HashMap<String, TableInfo.Column> _columnsEndingBook = new HashMap<String, TableInfo.Column>(7);
                _columnsEndingBook.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBook.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Five of the seven columns are nullable, matching the header table's CREATE
                // statement; only id and title are required.
                _columnsEndingBook.put("empty", new TableInfo.Column("empty", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBook.put("scenario_id", new TableInfo.Column("scenario_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBook.put("scenario_title", new TableInfo.Column("scenario_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBook.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBook.put("role_name", new TableInfo.Column("role_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysEndingBook = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesEndingBook = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoEndingBook = new TableInfo("ending_book", _columnsEndingBook, _foreignKeysEndingBook, _indicesEndingBook);
                final TableInfo _existingEndingBook = TableInfo.read(_db, "ending_book");
                if (!_infoEndingBook.equals(_existingEndingBook)) {
                    return new RoomOpenHelper.ValidationResult(false, "ending_book(com.jalnelia.picka.data.db.room.entity.endingbook.EndingBook).\n"
                            + " Expected:\n" + _infoEndingBook + "\n"
                            + " Found:\n" + _existingEndingBook);
                }
                // ending_book_play_rooms: 18 columns and 1 index.
                final HashMap<String, TableInfo.Column> _columnsEndingBookPlayRooms = new HashMap<String, TableInfo.Column>(18);
                // The not-null flag is false for id, unlike in every live-play table, because this
                // table's id was created without NOT NULL. The same holds for the three snapshot
                // tables checked after this one.
                _columnsEndingBookPlayRooms.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBookPlayRooms.put("scenario_id", new TableInfo.Column("scenario_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBookPlayRooms.put("room_id", new TableInfo.Column("room_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBookPlayRooms.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBookPlayRooms.put("actor_list", new TableInfo.Column("actor_list", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBookPlayRooms.put("actor_num", new TableInfo.Column("actor_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBookPlayRooms.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBookPlayRooms.put("title_lock", new TableInfo.Column("title_lock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBookPlayRooms.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBookPlayRooms.put("image1", new TableInfo.Column("image1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBookPlayRooms.put("image2", new TableInfo.Column("image2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBookPlayRooms.put("image3", new TableInfo.Column("image3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBookPlayRooms.put("image4", new TableInfo.Column("image4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBookPlayRooms.put("background", new TableInfo.Column("background", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBookPlayRooms.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBookPlayRooms.put("recent_chat", new TableInfo.Column("recent_chat", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBookPlayRooms.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBookPlayRooms.put("book_id", new TableInfo.Column("book_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysEndingBookPlayRooms = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesEndingBookPlayRooms = new HashSet<TableInfo.Index>(1);
                _indicesEndingBookPlayRooms.add(new TableInfo.Index("index_ending_book_play_rooms_book_id", false, Arrays.asList("book_id")));
                final TableInfo _infoEndingBookPlayRooms = new TableInfo("ending_book_play_rooms", _columnsEndingBookPlayRooms, _foreignKeysEndingBookPlayRooms, _indicesEndingBookPlayRooms);
                final TableInfo _existingEndingBookPlayRooms = TableInfo.read(_db, "ending_book_play_rooms");
                if (!_infoEndingBookPlayRooms.equals(_existingEndingBookPlayRooms)) {
                    return new RoomOpenHelper.ValidationResult(false, "ending_book_play_rooms(com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookPlayRoom).\n"
                            + " Expected:\n" + _infoEndingBookPlayRooms + "\n"
                            + " Found:\n" + _existingEndingBookPlayRooms);
                }
                // ending_book_play_friends: 12 columns and 1 index.
                final HashMap<String, TableInfo.Column> _columnsEndingBookPlayFriends = new HashMap<String, TableInfo.Column>(12);
                _columnsEndingBookPlayFriends.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBookPlayFriends.put("scenario_id", new TableInfo.Column("scenario_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBookPlayFriends.put("actor", new TableInfo.Column("actor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBookPlayFriends.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBookPlayFriends.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBookPlayFriends.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBookPlayFriends.put("background", new TableInfo.Column("background", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBookPlayFriends.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBookPlayFriends.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBookPlayFriends.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBookPlayFriends.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBookPlayFriends.put("book_id", new TableInfo.Column("book_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysEndingBookPlayFriends = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesEndingBookPlayFriends = new HashSet<TableInfo.Index>(1);
                _indicesEndingBookPlayFriends.add(new TableInfo.Index("index_ending_book_play_friends_book_id", false, Arrays.asList("book_id")));
                final TableInfo _infoEndingBookPlayFriends = new TableInfo("ending_book_play_friends", _columnsEndingBookPlayFriends, _foreignKeysEndingBookPlayFriends, _indicesEndingBookPlayFriends);
                final TableInfo _existingEndingBookPlayFriends = TableInfo.read(_db, "ending_book_play_friends");
                if (!_infoEndingBookPlayFriends.equals(_existingEndingBookPlayFriends)) {
                    return new RoomOpenHelper.ValidationResult(false, "ending_book_play_friends(com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookPlayFriend).\n"
                            + " Expected:\n" + _infoEndingBookPlayFriends + "\n"
                            + " Found:\n" + _existingEndingBookPlayFriends);
                }
                // ending_book_play_messages: 11 columns and 2 indexes, both starting with book_id.
                final HashMap<String, TableInfo.Column> _columnsEndingBookPlayMessages = new HashMap<String, TableInfo.Column>(11);
                _columnsEndingBookPlayMessages.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBookPlayMessages.put("ack_id", new TableInfo.Column("ack_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBookPlayMessages.put("scenario_id", new TableInfo.Column("scenario_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBookPlayMessages.put("stage_id", new TableInfo.Column("stage_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBookPlayMessages.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBookPlayMessages.put("room_id", new TableInfo.Column("room_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBookPlayMessages.put("who", new TableInfo.Column("who", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBookPlayMessages.put("body_type", new TableInfo.Column("body_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBookPlayMessages.put("body", new TableInfo.Column("body", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBookPlayMessages.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBookPlayMessages.put("book_id", new TableInfo.Column("book_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysEndingBookPlayMessages = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesEndingBookPlayMessages = new HashSet<TableInfo.Index>(2);
                _indicesEndingBookPlayMessages.add(new TableInfo.Index("index_ending_book_play_messages_book_id_room_id", false, Arrays.asList("book_id", "room_id")));
                _indicesEndingBookPlayMessages.add(new TableInfo.Index("index_ending_book_play_messages_book_id", false, Arrays.asList("book_id")));
                final TableInfo _infoEndingBookPlayMessages = new TableInfo("ending_book_play_messages", _columnsEndingBookPlayMessages, _foreignKeysEndingBookPlayMessages, _indicesEndingBookPlayMessages);
                final TableInfo _existingEndingBookPlayMessages = TableInfo.read(_db, "ending_book_play_messages");
                if (!_infoEndingBookPlayMessages.equals(_existingEndingBookPlayMessages)) {
                    return new RoomOpenHelper.ValidationResult(false, "ending_book_play_messages(com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookPlayMessage).\n"
                            + " Expected:\n" + _infoEndingBookPlayMessages + "\n"
                            + " Found:\n" + _existingEndingBookPlayMessages);
                }
                // ending_book_save_data: 9 columns and 1 index.
                final HashMap<String, TableInfo.Column> _columnsEndingBookSaveData = new HashMap<String, TableInfo.Column>(9);
                _columnsEndingBookSaveData.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBookSaveData.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBookSaveData.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBookSaveData.put("save_key", new TableInfo.Column("save_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBookSaveData.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBookSaveData.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBookSaveData.put("is_current_playing", new TableInfo.Column("is_current_playing", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEndingBookSaveData.put("is_experienced", new TableInfo.Column("is_experienced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // book_id is nullable only in this snapshot table. The room, friend and message
                // snapshots all declare it NOT NULL.
                _columnsEndingBookSaveData.put("book_id", new TableInfo.Column("book_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysEndingBookSaveData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesEndingBookSaveData = new HashSet<TableInfo.Index>(1);
                _indicesEndingBookSaveData.add(new TableInfo.Index("index_ending_book_save_data_book_id", false, Arrays.asList("book_id")));
                final TableInfo _infoEndingBookSaveData = new TableInfo("ending_book_save_data", _columnsEndingBookSaveData, _foreignKeysEndingBookSaveData, _indicesEndingBookSaveData);
                final TableInfo _existingEndingBookSaveData = TableInfo.read(_db, "ending_book_save_data");
                if (!_infoEndingBookSaveData.equals(_existingEndingBookSaveData)) {
                    return new RoomOpenHelper.ValidationResult(false, "ending_book_save_data(com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookSaveData).\n"
                            + " Expected:\n" + _infoEndingBookSaveData + "\n"
                            + " Found:\n" + _existingEndingBookSaveData);
                }
                // Reached only after all eleven comparisons have passed.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "9d7776f2a11e8b39282aff7adcb1ff64", "1f19649b480de5dad6873e037d343a6e");
        // Builds the helper configuration from the caller's context and file name. Under the
        // SupportSQLiteOpenHelper contract, a null name gives an in-memory database. The
        // RoomOpenHelper callback is attached here, so every create, upgrade and open goes through
        // the delegate above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        // The factory from the configuration creates the actual helper. The connection itself is
        // opened on first use, not here.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    // Lists the tables whose writes are tracked, so that observers can be told when those tables
    // change.
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema has no full-text tables with shadow tables and no
        // views. A view added later would need an entry mapping it to the tables it reads.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The same eleven names, in the same order, as createAllTables. A table left off this list
        // would not notify observers when it is written.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "play_scenario","play_rooms","play_friends","play_messages","play_user","play_log_currency","ending_book","ending_book_play_rooms","ending_book_play_friends","ending_book_play_messages","ending_book_save_data");
    }

    // Deletes every row from all eleven tables while keeping their structure, then checkpoints the
    // write-ahead log and, where possible, vacuums the file to reclaim space.
    @Override
    public void clearAllTables() {
        // Rejects a call made on the main thread unless this database was configured to allow
        // main-thread queries.
        super.assertNotMainThread();
        // Getting the writable database may first create or migrate the file if no connection was
        // open yet.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All deletes run in one transaction. If any DELETE throws, setTransactionSuccessful
            // is skipped and endTransaction rolls every table back, so no table is left partly
            // cleared.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `play_scenario`");
            _db.execSQL("DELETE FROM `play_rooms`");
            _db.execSQL("DELETE FROM `play_friends`");
            _db.execSQL("DELETE FROM `play_messages`");
            _db.execSQL("DELETE FROM `play_user`");
            _db.execSQL("DELETE FROM `play_log_currency`");
            _db.execSQL("DELETE FROM `ending_book`");
            _db.execSQL("DELETE FROM `ending_book_play_rooms`");
            _db.execSQL("DELETE FROM `ending_book_play_friends`");
            _db.execSQL("DELETE FROM `ending_book_play_messages`");
            _db.execSQL("DELETE FROM `ending_book_save_data`");
            super.setTransactionSuccessful();
        } finally {
            // Runs whether the deletes succeeded or threw, so the transaction begun above is
            // always ended.
            super.endTransaction();
            // Forces a full write-ahead-log checkpoint so the deletions reach the main file before
            // VACUUM. The returned cursor is closed straight away.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. If the caller already had an outer
            // transaction open, this method's work is nested in it, so the vacuum is skipped and
            // the freed space stays in the file.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    // Returns the single PlayScenarioDao for this database. The first call creates it using a
    // check, then a lock, then a second check.
    @Override
    public PlayScenarioDao playScenarioDao() {
        // Fast path without the lock once the field is set. Because the field is volatile, this
        // read sees a fully built instance.
        if (_playScenarioDao != null) {
            return _playScenarioDao;
        } else {
            // Locks on this database object. The same monitor guards all eleven accessors, so
            // first calls to different DAOs briefly wait on each other.
            synchronized(this) {
                // Checked again under the lock, because another thread may have created the DAO
                // between the first check and acquiring the lock. Without this second check, two
                // instances could be built.
                if(_playScenarioDao == null) {
                    _playScenarioDao = new PlayScenarioDao_Impl(this);
                }
                // Returns from inside the lock, reading the field that this thread or another
                // thread has just set.
                return _playScenarioDao;
            }
        }
    }

    // Same lazy pattern for PlayRoomDao. The implementation receives this database as its
    // constructor argument.
    @Override
    public PlayRoomDao playRoomDao() {
        if (_playRoomDao != null) {
            return _playRoomDao;
        } else {
            synchronized(this) {
                if(_playRoomDao == null) {
                    _playRoomDao = new PlayRoomDao_Impl(this);
                }
                return _playRoomDao;
            }
        }
    }

    // PlayFriendDao is built at most once, under the shared lock, and cached for later calls.
    @Override
    public PlayFriendDao playFriendDao() {
        if (_playFriendDao != null) {
            return _playFriendDao;
        } else {
            synchronized(this) {
                if(_playFriendDao == null) {
                    _playFriendDao = new PlayFriendDao_Impl(this);
                }
                return _playFriendDao;
            }
        }
    }

    // PlayMessageDao accessor. After the first call, every later call returns from the unlocked
    // check.
    @Override
    public PlayMessageDao playMessageDao() {
        if (_playMessageDao != null) {
            return _playMessageDao;
        } else {
            synchronized(this) {
                if(_playMessageDao == null) {
                    _playMessageDao = new PlayMessageDao_Impl(this);
                }
                return _playMessageDao;
            }
        }
    }

    // PlayUserDao accessor. Every caller of this database instance receives the same object.
    @Override
    public PlayUserDao playUserDao() {
        if (_playUserDao != null) {
            return _playUserDao;
        } else {
            synchronized(this) {
                if(_playUserDao == null) {
                    _playUserDao = new PlayUserDao_Impl(this);
                }
                return _playUserDao;
            }
        }
    }

    // PlayLogCurrencyDao accessor, following the same rule of one instance per database.
    @Override
    public PlayLogCurrencyDao playLogCurrencyDao() {
        if (_playLogCurrencyDao != null) {
            return _playLogCurrencyDao;
        } else {
            synchronized(this) {
                if(_playLogCurrencyDao == null) {
                    _playLogCurrencyDao = new PlayLogCurrencyDao_Impl(this);
                }
                return _playLogCurrencyDao;
            }
        }
    }

    // First of the five ending-book accessors. They share the pattern and the lock used by the
    // live-play accessors.
    @Override
    public EndingBookDao endingBookDao() {
        if (_endingBookDao != null) {
            return _endingBookDao;
        } else {
            synchronized(this) {
                if(_endingBookDao == null) {
                    _endingBookDao = new EndingBookDao_Impl(this);
                }
                return _endingBookDao;
            }
        }
    }

    // EndingBookPlayRoomDao is created on first request and reused afterwards.
    @Override
    public EndingBookPlayRoomDao endingBookPlayRoomDao() {
        if (_endingBookPlayRoomDao != null) {
            return _endingBookPlayRoomDao;
        } else {
            synchronized(this) {
                if(_endingBookPlayRoomDao == null) {
                    _endingBookPlayRoomDao = new EndingBookPlayRoomDao_Impl(this);
                }
                return _endingBookPlayRoomDao;
            }
        }
    }

    // EndingBookPlayFriendDao accessor. Its cache field stays null until this method first runs.
    @Override
    public EndingBookPlayFriendDao endingBookPlayFriendDao() {
        if (_endingBookPlayFriendDao != null) {
            return _endingBookPlayFriendDao;
        } else {
            synchronized(this) {
                if(_endingBookPlayFriendDao == null) {
                    _endingBookPlayFriendDao = new EndingBookPlayFriendDao_Impl(this);
                }
                return _endingBookPlayFriendDao;
            }
        }
    }

    // EndingBookPlayMessageDao accessor. Like each accessor, it holds the lock only when the
    // cached field is still null.
    @Override
    public EndingBookPlayMessageDao endingBookPlayMessageDao() {
        if (_endingBookPlayMessageDao != null) {
            return _endingBookPlayMessageDao;
        } else {
            synchronized(this) {
                if(_endingBookPlayMessageDao == null) {
                    _endingBookPlayMessageDao = new EndingBookPlayMessageDao_Impl(this);
                }
                return _endingBookPlayMessageDao;
            }
        }
    }

    // Last accessor. Any DAO added to PlayDatabase needs its own volatile field and an accessor of
    // this same shape.
    @Override
    public EndingBookSaveDataDao endingBookSaveDataDao() {
        if (_endingBookSaveDataDao != null) {
            return _endingBookSaveDataDao;
        } else {
            synchronized(this) {
                if(_endingBookSaveDataDao == null) {
                    _endingBookSaveDataDao = new EndingBookSaveDataDao_Impl(this);
                }
                return _endingBookSaveDataDao;
            }
        }
    }
}

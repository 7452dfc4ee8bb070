/*
 * Opens the app's Room database file "play.db" at schema version 10 and keeps one instance for the
 * whole process. Callers go through getInstance, which builds the database once under a lock and
 * then returns the cached object. Older files are upgraded by the Migration objects registered in
 * buildDatabase, chained by their start and end versions. Room then checks that the resulting
 * tables match the entity classes listed in @Database.
 */
package com.jalnelia.picka.data.db.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.jalnelia.picka.data.db.room.dao.PlayFriendDao
import com.jalnelia.picka.data.db.room.dao.PlayLogCurrencyDao
import com.jalnelia.picka.data.db.room.dao.PlayMessageDao
import com.jalnelia.picka.data.db.room.dao.PlayRoomDao
import com.jalnelia.picka.data.db.room.dao.PlayScenarioDao
import com.jalnelia.picka.data.db.room.dao.PlayUserDao
import com.jalnelia.picka.data.db.room.dao.endingbook.EndingBookDao
import com.jalnelia.picka.data.db.room.dao.endingbook.EndingBookPlayFriendDao
import com.jalnelia.picka.data.db.room.dao.endingbook.EndingBookPlayMessageDao
import com.jalnelia.picka.data.db.room.dao.endingbook.EndingBookPlayRoomDao
import com.jalnelia.picka.data.db.room.dao.endingbook.EndingBookSaveDataDao
import com.jalnelia.picka.data.db.room.entity.PlayFriend
import com.jalnelia.picka.data.db.room.entity.PlayLogCurrency
import com.jalnelia.picka.data.db.room.entity.PlayMessage
import com.jalnelia.picka.data.db.room.entity.PlayRoom
import com.jalnelia.picka.data.db.room.entity.PlayScenario
import com.jalnelia.picka.data.db.room.entity.PlayUser
import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBook
import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookPlayFriend
import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookPlayMessage
import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookPlayRoom
import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookSaveData

/**
 * The version must equal the end version of the last registered migration. buildDatabase sets no
 * destructive fallback, so opening an older file with no migration path to this version makes Room
 * throw.
 */
@Database(entities = [PlayScenario::class, PlayFriend::class, PlayMessage::class, PlayRoom::class, PlayUser::class, PlayLogCurrency::class, EndingBook::class, EndingBookPlayFriend::class, EndingBookPlayMessage::class, EndingBookPlayRoom::class, EndingBookSaveData::class], version = 10)
abstract class PlayDatabase : RoomDatabase() {

    abstract fun playScenarioDao(): PlayScenarioDao

    abstract fun playFriendDao(): PlayFriendDao

    abstract fun playMessageDao(): PlayMessageDao

    abstract fun playRoomDao(): PlayRoomDao

    abstract fun playUserDao(): PlayUserDao

    abstract fun playLogCurrencyDao(): PlayLogCurrencyDao

    abstract fun endingBookDao(): EndingBookDao

    abstract fun endingBookPlayFriendDao(): EndingBookPlayFriendDao

    abstract fun endingBookPlayMessageDao(): EndingBookPlayMessageDao

    abstract fun endingBookPlayRoomDao(): EndingBookPlayRoomDao

    abstract fun endingBookSaveDataDao(): EndingBookSaveDataDao

    companion object {
        @Volatile
        private var INSTANCE: PlayDatabase? = null

        /**
         * This is double-checked locking. The outer check skips the lock once the database exists.
         * The inner check stops two threads that both saw null from each building an instance.
         * Only the first call's context is used; later calls get the cached instance whatever
         * context they pass.
         */
        fun getInstance(context: Context): PlayDatabase {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
            }
        }

        /**
         * SQLite requires a default when adding a NOT NULL column, so every existing scenario
         * starts with hidden = 0 until setHidden or setHiddenScenarios writes 1.
         */
        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE 'play_scenario' ADD COLUMN hidden INTEGER DEFAULT 0 NOT NULL")
            }
        }

        /**
         * Creates play_user as a key/value table. The unique index on `key` is what makes
         * PlayUserDao.insert with REPLACE overwrite the row for an existing key rather than add a
         * second one. Backticks quote key because KEY is an SQL keyword.
         */
        private val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE 'play_user' ('id' INTEGER NOT NULL,"
                        + " `key` TEXT NOT NULL, 'value_string' TEXT, 'value_int' INTEGER, PRIMARY KEY(`id`))")
                database.execSQL("CREATE UNIQUE INDEX 'index_play_user_key' ON 'play_user'(`key`)")
            }
        }

        private val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Each column is added NOT NULL with a default, so existing rows stay valid with
                // os = 'android' and empty effect strings.
                database.execSQL("ALTER TABLE 'play_friends' ADD COLUMN os TEXT DEFAULT 'android' NOT NULL")
                database.execSQL("ALTER TABLE 'play_friends' ADD COLUMN effect_name TEXT DEFAULT '' NOT NULL")
                database.execSQL("ALTER TABLE 'play_friends' ADD COLUMN effect_message TEXT DEFAULT '' NOT NULL")
                database.execSQL("ALTER TABLE 'play_friends' ADD COLUMN effect_image TEXT DEFAULT '' NOT NULL")
                database.execSQL("ALTER TABLE 'play_friends' ADD COLUMN effect_background1 TEXT DEFAULT '' NOT NULL")
                database.execSQL("ALTER TABLE 'play_friends' ADD COLUMN effect_background2 TEXT DEFAULT '' NOT NULL")
                // These copies must run after the ALTERs, because the effect columns do not exist
                // before them. For example, a friend named "A" ends with effect_name "A".
                database.execSQL("UPDATE 'play_friends' SET effect_name = name")
                database.execSQL("UPDATE 'play_friends' SET effect_message = message")
                database.execSQL("UPDATE 'play_friends' SET effect_image = image")
                database.execSQL("UPDATE 'play_friends' SET effect_background1 = background1")
                database.execSQL("UPDATE 'play_friends' SET effect_background2 = background2")

                // Same steps for play_rooms: add the columns with defaults, then seed
                // effect_image, effect_title and effect_background from image, title and
                // background.
                database.execSQL("ALTER TABLE 'play_rooms' ADD COLUMN os TEXT DEFAULT 'android' NOT NULL")
                database.execSQL("ALTER TABLE 'play_rooms' ADD COLUMN effect_image TEXT DEFAULT '' NOT NULL")
                database.execSQL("ALTER TABLE 'play_rooms' ADD COLUMN effect_title TEXT DEFAULT '' NOT NULL")
                database.execSQL("ALTER TABLE 'play_rooms' ADD COLUMN effect_background TEXT DEFAULT '' NOT NULL")
                database.execSQL("UPDATE 'play_rooms' SET effect_image = image")
                database.execSQL("UPDATE 'play_rooms' SET effect_title = title")
                database.execSQL("UPDATE 'play_rooms' SET effect_background = background")
            }
        }

        private val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Every column is NOT NULL, so no log row can hold a null. The INTEGER primary key
                // on 'id' is SQLite's row id.
                database.execSQL("CREATE TABLE 'play_log_currency' ('id' INTEGER NOT NULL,"
                        + " 'type' INTEGER NOT NULL," + " 'source' TEXT NOT NULL," + " 'source_id' TEXT NOT NULL," + " 'product_id' TEXT NOT NULL," + " 'order_id' TEXT NOT NULL," + " 'value_type' TEXT NOT NULL," + " 'value' INTEGER NOT NULL," + " 'inserted_date' INTEGER NOT NULL," + " 'expiration_date' INTEGER NOT NULL," + " PRIMARY KEY(`id`))")
            }
        }

        private val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Creates the five ending-book tables in one step. Here id is NOT NULL, while the
                // four tables below declare a nullable INTEGER primary key, which SQLite treats as
                // the row id. An insert with a null id there gets the next free value.
                database.execSQL("CREATE TABLE 'ending_book' ('id' INTEGER NOT NULL,"
                        + " 'title' TEXT NOT NULL," + " 'empty' INTEGER DEFAULT 1," + " 'scenario_id' INTEGER," + " 'scenario_title' TEXT," + " 'image' TEXT," + " 'role_name' TEXT," + " PRIMARY KEY(`id`))")

                // 'order' is quoted because ORDER is an SQL keyword. Index names follow Room's
                // index_<table>_<columns> pattern, because Room compares them with the entity's
                // declared indices after migrating.
                database.execSQL("CREATE TABLE 'ending_book_play_friends' ('id' INTEGER,"
                        + " 'scenario_id' INTEGER NOT NULL," + " 'actor' TEXT NOT NULL," + " 'name' TEXT NOT NULL," + " 'message' TEXT NOT NULL," + " 'image' TEXT NOT NULL," + " 'background' TEXT NOT NULL," + " 'type' INTEGER NOT NULL," + " 'status' INTEGER NOT NULL," + " 'order' INTEGER NOT NULL," + " 'description' TEXT NOT NULL," + " 'book_id' INTEGER NOT NULL," + " PRIMARY KEY(`id`))")
                database.execSQL("CREATE INDEX 'index_ending_book_play_friends_book_id"
                        + "' ON 'ending_book_play_friends'(`book_id`)")

                database.execSQL("CREATE TABLE 'ending_book_play_messages' ('id' INTEGER,"
                        + " 'ack_id' TEXT NOT NULL," + " 'scenario_id' INTEGER NOT NULL," + " 'stage_id' TEXT NOT NULL," + " 'type' INTEGER NOT NULL," + " 'room_id' INTEGER NOT NULL," + " 'who' TEXT NOT NULL," + " 'body_type' INTEGER NOT NULL," + " 'body' TEXT NOT NULL," + " 'timestamp' INTEGER NOT NULL," + " 'book_id' INTEGER NOT NULL," + " PRIMARY KEY(`id`))")
                // Both the composite (book_id, room_id) index and the single book_id index are
                // created. Room's validation compares each index name and column list with the
                // entity, so both must match it.
                database.execSQL("CREATE INDEX 'index_ending_book_play_messages_book_id_room_id"
                        + "' ON 'ending_book_play_messages'(`book_id`,`room_id`)")
                database.execSQL("CREATE INDEX 'index_ending_book_play_messages_book_id"
                        + "' ON 'ending_book_play_messages'(`book_id`)")

                database.execSQL("CREATE TABLE 'ending_book_play_rooms' ('id' INTEGER,"
                        + " 'scenario_id' INTEGER NOT NULL," + " 'room_id' INTEGER NOT NULL," + " 'type' INTEGER NOT NULL," + " 'actor_list' TEXT NOT NULL," + " 'actor_num' INTEGER NOT NULL,"
                        + " 'title' TEXT NOT NULL," + " 'title_lock' INTEGER NOT NULL," + " 'image' TEXT NOT NULL,"
                        + " 'image1' TEXT NOT NULL," + " 'image2' TEXT NOT NULL," + " 'image3' TEXT NOT NULL," + " 'image4' TEXT NOT NULL,"
                        + " 'background' TEXT NOT NULL," + " 'status' INTEGER NOT NULL,"
                        + " 'recent_chat' TEXT NOT NULL," + " 'timestamp' INTEGER NOT NULL," + " 'book_id' INTEGER NOT NULL, PRIMARY KEY(`id`))")
                database.execSQL("CREATE INDEX 'index_ending_book_play_rooms_book_id"
                        + "' ON 'ending_book_play_rooms'(`book_id`)")

                // 'index' is quoted as a keyword. Unlike the other child tables, book_id here is
                // nullable.
                database.execSQL("CREATE TABLE 'ending_book_save_data' ('id' INTEGER," + " 'title' TEXT NOT NULL,"
                        + " 'description' TEXT NOT NULL," + " 'save_key' TEXT NOT NULL, 'index' INTEGER NOT NULL,"
                        + " 'timestamp' INTEGER NOT NULL," + " 'is_current_playing' INTEGER NOT NULL, 'is_experienced' INTEGER NOT NULL,"
                        + " 'book_id' INTEGER, PRIMARY KEY(`id`))")
                database.execSQL("CREATE INDEX 'index_ending_book_save_data_book_id' ON 'ending_book_save_data'(`book_id`)")
            }
        }

        /**
         * applicationContext keeps the long-lived singleton from holding an Activity. Room chains
         * the registered migrations from the installed version up to 10; an install at 7 runs
         * MIGRATION_7_8, MIGRATION_8_9, then MIGRATION_9_10. Migrations run on first open, not in
         * build(). This builder does not allow main-thread queries, so blocking DAO methods must
         * run off the main thread.
         */
        private fun buildDatabase(context: Context): PlayDatabase {
            return Room.databaseBuilder(context.applicationContext,
                    PlayDatabase::class.java, "play.db")
                    .addMigrations(MIGRATION_3_4,
                            MIGRATION_6_7,
                            MIGRATION_7_8,
                            MIGRATION_8_9,
                            MIGRATION_9_10)
                    .build()
        }
    }
}

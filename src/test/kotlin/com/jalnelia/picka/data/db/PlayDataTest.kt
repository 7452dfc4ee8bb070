/*
 * Each test writes play data through DBControl or a repository, calls settle, then reads back with
 * blocking Rx calls. setUp sends every Rx io task to one single-thread executor, so writes and
 * reads run in the order they were queued, and it wipes all tables so each test starts empty.
 * Maybe, Single and Flowable reads are subscribed on io and blocked on; the save-message Flow is
 * collected on Dispatchers.IO. tearDown restores the default schedulers and stops the executor.
 */
package com.jalnelia.picka.data.db

import android.os.Looper
import androidx.room.EmptyResultSetException
import com.jalnelia.picka.RolePlApplication
import com.jalnelia.picka.data.db.room.PlayDatabase
import com.jalnelia.picka.data.db.room.entity.PlayFriend
import com.jalnelia.picka.data.db.room.entity.PlayLogCurrency
import com.jalnelia.picka.data.db.room.entity.PlayMessage
import com.jalnelia.picka.data.db.room.entity.PlayRoom
import com.jalnelia.picka.data.db.room.entity.PlayScenario
import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookSaveData
import com.jalnelia.picka.data.db.room.repository.PlayLogCurrencyRepository
import com.jalnelia.picka.data.protocol.model.Message
import com.jalnelia.picka.sys.state.AppStateStore
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors

/** Play data on the real play.db, through DBControl and the repositories as the app calls them. */
@RunWith(RobolectricTestRunner::class)
class PlayDataTest {
    // One io thread, so queued writes run in order and a no-op task marks "all earlier ones done".
    private val io = Executors.newSingleThreadExecutor()

    @Before
    fun setUp() {
        // The handler has to be installed before the clear, so that the clear and everything
        // DBControl subscribes on io later run on the single thread.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.from(io) }
        // Room does not allow clearAllTables on the main thread, so the clear runs on io and the
        // test blocks until it is done.
        Completable.fromAction { PlayDatabase.getInstance(RolePlApplication.context).clearAllTables() }
            .subscribeOn(Schedulers.io()).blockingAwait()
    }

    @After
    fun tearDown() {
        // Resetting keeps the single-thread handler from leaking into other test classes in the
        // same JVM.
        RxJavaPlugins.reset()
        io.shutdown()
    }

    @Test
    fun storesAndReadsRoomsFriendsAndMessagesAsPlayGoesOn() {
        DBControl.upsertScenario(scenario(7, "Story"), listOf(friend(7, "amy", "Amy"), friend(7, "bob", "Bob")), listOf(room(7, 1, "Amy")))
        settle()
        assertEquals("Story", DBControl.loadScenario(7).get().scenarioTitle)
        assertEquals(listOf("Amy", "Bob"), DBControl.loadFriends(7).get().map { it.name })
        assertEquals(listOf(1), DBControl.loadRooms(7).get().map { it.roomId })

        // a second upsert updates the stored friend in place
        DBControl.upsertScenario(scenario(7, "Story"), listOf(friend(7, "amy", "Amy 2")), listOf(room(7, 1, "Amy")))
        settle()
        assertEquals(listOf("Amy 2", "Bob"), DBControl.loadFriends(7).get().map { it.name })

        val msg = message(7, 1, "hello", 100L)
        DBControl.insertMessage(msg)
        // With true, the room's badge goes from 0 to 1 and recentChat takes the message body.
        DBControl.updatePlayRoomAndBadge(msg, true)
        settle()
        assertEquals(listOf("hello"), DBControl.getOldMessages(7, 1).get().map { it.body })
        val stored = DBControl.loadRooms(7).get().single()
        assertEquals("hello", stored.recentChat)
        assertEquals(1, stored.badge)
    }

    @Test
    fun loginClearsPlayDataAndRestoresBackupScenarios() {
        DBControl.upsertScenario(scenario(7, "Old"), listOf(friend(7, "amy", "Amy")), listOf(room(7, 1, "Amy")))
        DBControl.insertMessage(message(7, 1, "hello", 100L))
        settle()
        DBControl.clearDatabase().subscribeOn(Schedulers.io()).blockingAwait()
        assertTrue(DBControl.loadFriends(7).get().isEmpty())
        assertTrue(DBControl.getOldMessages(7, 1).get().isEmpty())
        // An empty Maybe makes get() return null, so emptiness is checked with isEmpty instead.
        assertTrue(DBControl.loadScenario(7).isEmpty.subscribeOn(Schedulers.io()).blockingGet())

        // The observer subscribes before the restore so it captures the signal; assertValue(true)
        // expects exactly one emission, and it must be true.
        val signals = AppStateStore.signalEvents.test()
        DBControl.restorePlayScenario(listOf(scenario(7, "Backup"), scenario(8, "Other")))
        settle()
        assertEquals("Backup", DBControl.loadScenario(7).get().scenarioTitle)
        assertEquals("Other", DBControl.loadScenario(8).get().scenarioTitle)
        signals.assertValue(true)

        // scenario_id is a unique index and the insert ignores clashes: a second restore keeps the first rows
        DBControl.restorePlayScenario(listOf(scenario(7, "Again")))
        settle()
        assertEquals("Backup", DBControl.loadScenario(7).get().scenarioTitle)
    }

    @Test
    fun currencyLogIsStoredListedAndCleared() {
        // The cast requires RolePlApplication.context to be an Application.
        val repository = PlayLogCurrencyRepository(RolePlApplication.context as android.app.Application)
        repository.insert(PlayLogCurrency(0, PlayLogCurrency.GOT, "shop", "", "gold_100", "order-1", "gold", 100, 1000L, 0L))
        repository.insert(PlayLogCurrency(0, PlayLogCurrency.GOT, "shop", "", "gold_500", "order-2", "gold", 500, 2000L, 0L))
        settle()
        // newest first, as the purchase history shows them
        val logs = repository.getLogCurrencyList().subscribeOn(Schedulers.io()).blockingFirst()
        // The entry inserted second (value 500) is listed before the first (value 100).
        assertEquals(listOf("got" to 500, "got" to 100), logs.map { it.logType to it.value })

        DBControl.clearDatabase().subscribeOn(Schedulers.io()).blockingAwait()
        // clearDatabase empties the currency log as well as the play tables.
        assertTrue(repository.getLogCurrencyList().subscribeOn(Schedulers.io()).blockingFirst().isEmpty())
    }

    @Test
    fun duplicateCheckFindsOnlyAStoredScenarioAndTimestamp() {
        DBControl.insertMessage(message(7, 1, "hello", 100L))
        settle()
        // The lookup is by scenario 7 and timestamp 100; the room id plays no part in the call.
        assertEquals("hello", DBControl.checkDuplicatedMsg(7, 100L).subscribeOn(Schedulers.io()).blockingGet().body)
        // not stored yet: the Single fails, which is how SceneHandler knows to show the message
        DBControl.checkDuplicatedMsg(7, 101L).subscribeOn(Schedulers.io()).test().awaitDone(5, java.util.concurrent.TimeUnit.SECONDS)
            .assertError(EmptyResultSetException::class.java)
    }

    @Test
    fun messagesComeBackInTimeOrder() {
        // The scenario's stage is set to s2, which makes s2 the current stage for getSaveMessage.
        DBControl.restorePlayScenario(listOf(scenario(7, "Story", stageId = "s2")))
        DBControl.insertMessage(message(7, 1, "late", 300L, stageId = "s2"))
        DBControl.insertMessage(message(7, 1, "early", 200L, stageId = "s2"))
        DBControl.insertMessage(message(7, 1, "before", 100L, stageId = "s2"))
        DBControl.insertMessage(message(7, 1, "other stage", 250L, stageId = "s1"))
        settle()
        // Timestamps are 300, 200, 100 and 250. The bound of 100 is exclusive, so "before" drops
        // out, and the rest come back ascending across both stages: 200, 250, 300.
        assertEquals(listOf("early", "other stage", "late"), DBControl.getRecentMessage(7, 1, 100L).get().map { it.body })
        // save messages: only the scenario's current stage, by time
        val saved = runBlocking(Dispatchers.IO) { DBControl.getSaveMessage(7, "s2").first() }
        assertEquals(listOf("before", "early", "late"), saved.map { it.body })
    }

    @Test
    fun endingBookIsSavedListedReplacedAndClearedWithItsContents() {
        val messages = listOf(PlayMessage(ackId = "", scenarioId = 7, stageId = "s1", type = 2, roomId = 1, who = "amy", bodyType = 100, body = "bye", timestamp = 100L))
        // The helper turns each body into an ending-book message with timestamp 100 plus its
        // index, and tags the messages, friend, room and save point with bookId.
        fun save(bookId: Int, title: String, bodies: List<String>) = DBControl.saveEndingBook(
            bookId, title, 7, "Story", "cover", "Me",
            bodies.mapIndexed { i, body -> messages[0].copy(body = body, timestamp = 100L + i).playMessageToEndingBookMessage(bookId) },
            listOf(friend(7, "amy", "Amy").friendToEndingBookFriend(bookId)),
            listOf(room(7, 1, "Amy").playRoomToEndingBookPlayRoom(bookId)),
            listOf(EndingBookSaveData(null, "Save 1", "", "k1", 1, 100L, true, false, bookId))
        )
        save(1, "First ending", listOf("bye"))
        save(2, "Second ending", listOf("hi", "bye"))
        settle()
        assertEquals(listOf(1 to "First ending", 2 to "Second ending"), DBControl.getAllEndingBook().get().map { it.id to it.title })
        // Book 2's messages come back in the order they were written: hi at 100, then bye at 101.
        assertEquals(listOf("hi", "bye"), DBControl.getEndingBookMessages(2).get().map { it.body })
        assertEquals(listOf("Amy"), DBControl.getEndingBookFriends(2).get().map { it.name })
        assertEquals(listOf(1), DBControl.getEndingBookRooms(2).get().map { it.roomId })
        assertEquals(listOf("k1"), DBControl.getEndingBookSaveData(2).get().map { it.saveKey })

        // saving into a used slot replaces that book's contents only
        save(1, "Replaced", listOf("new"))
        settle()
        assertEquals(listOf("new"), DBControl.getEndingBookMessages(1).get().map { it.body })
        // Book 1 now holds only "new" and book 2 still holds two messages, for 3 in total, which
        // shows book 1's old "bye" was removed.
        assertEquals(3, DBControl.getAllEndingBookMessages().get().size)

        // deleting clears every book's messages, friends, rooms and save points and empties the slots
        DBControl.clearEndingBook().subscribeOn(Schedulers.io()).blockingAwait()
        assertTrue(DBControl.getAllEndingBookMessages().get().isEmpty())
        assertTrue(DBControl.getAllEndingBookFriends().get().isEmpty())
        assertTrue(DBControl.getAllEndingBookRooms().get().isEmpty())
        assertTrue(DBControl.getAllEndingBookSaveData().get().isEmpty())
        // Both slots remain as rows marked empty with no scenario, so clearing empties the books
        // rather than deleting them.
        assertEquals(listOf(true to null, true to null), DBControl.getAllEndingBook().get().map { it.isEmpty to it.scenarioId })
    }

    /**
     * An empty Maybe yields null here, so callers use this only where a row is expected.
     */
    private fun <T> Maybe<T>.get(): T = subscribeOn(Schedulers.io()).blockingGet()

    /** Lets queued io writes and the main-thread steps they chain (lookup, then insert/update) finish. */
    private fun settle() = repeat(4) {
        io.submit {}.get()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Every field not passed in is filled with an empty string or zero; the assertions depend only
     * on the parameters.
     */
    private fun scenario(id: Int, title: String, stageId: String = "s1") = PlayScenario(
        scenarioType = 100, scenarioId = id, scenarioTitle = title, scenarioImage = "", stageId = stageId,
        stageType = "", stageImage = "", stageTitle = "", stageSubTitle = "", roleType = 0, roleKey = "",
        roleActor = "", roleName = "", roleMessage = "", roleImage = "", roleBackground = "", status = "play",
        totalSaveNum = 0, openSaveNum = 0, userSaveNum = 0, badge = 0, timestamp = 0L
    )

    private fun friend(scenarioId: Int, actor: String, name: String) = PlayFriend(
        scenarioId = scenarioId, actor = actor, name = name, message = "", image = "", background1 = "",
        background2 = "", type = 0, status = PlayFriend.FRIEND_STATUS_ACTIVATION, gold = 0, order = 0,
        description = "", os = "android", effectName = "", effectMessage = "", effectImage = "",
        effectBackground1 = "", effectBackground2 = ""
    )

    private fun room(scenarioId: Int, roomId: Int, title: String) = PlayRoom(
        scenarioId = scenarioId, roomId = roomId, type = 100, actorList = "amy", actorNum = 1, title = title,
        titleLock = false, image = "", image1 = "", image2 = "", image3 = "", image4 = "", background = "",
        status = PlayRoom.ROOM_STATUS_ACTIVATION, recentChat = "", badge = 0, timestamp = 0L, os = "android",
        effectImage = "", effectTitle = "", effectBackground = ""
    )

    /**
     * The message is always received text from amy, with an empty ack id.
     */
    private fun message(scenarioId: Int, roomId: Int, body: String, timestamp: Long, stageId: String = "s1") =
        Message("", scenarioId, stageId, Message.MSG_TYPE_RECV, roomId, "amy", Message.BODY_TYPE_TEXT, body, timestamp)
}

/*
 * Holds the rooms in memory and keeps their derived fields in step with actor membership and
 * incoming messages. Actor lists are stored as comma-joined strings: splitActors turns them into
 * lists, and refreshRoom rebuilds the title (unless titleLock is set), the actor string, the count
 * and up to four images from friends found through UserSession. Membership changes, effect
 * backgrounds and refreshRoomsFor save through DBControl, while applyMessage, clearBadge,
 * mergeRooms and refreshAllRooms change memory only.
 */
package com.jalnelia.picka.sys.roster

import com.jalnelia.picka.data.db.DBControl
import com.jalnelia.picka.data.db.room.entity.PlayRoom
import com.jalnelia.picka.data.protocol.model.Message
import com.jalnelia.picka.data.protocol.model.Room

class PlayRoomList(private val rooms: MutableList<PlayRoom>) {

    /**
     * Returns the backing list itself, so callers see later adds from mergeRooms.
     */
    fun getAllRooms(): List<PlayRoom> = rooms

    companion object {
        /**
         * These are the action codes for updateRoomMembership, where any value other than
         * actionJoin is handled as a leave.
         */
        val actionLeave = 0
        val actionJoin = 1
    }

    /**
     * Although declared nullable, this returns "" for an unknown room or a null title because of
     * the elvis.
     */
    fun getRoomTitle(roomId: Int): String? =
        rooms.firstOrNull { it.roomId == roomId }?.title ?: ""

    fun getRoomBackgroundImage(roomId: Int): String =
        rooms.firstOrNull { it.roomId == roomId }?.getBackgroundImage() ?: ""

    fun getRecentChat(roomId: Int): String? =
        findRoom(roomId)?.recentChat

    /**
     * senderId only gates the reset: null leaves the badge as it is, and its value is not
     * otherwise used.
     */
    fun clearBadge(senderId: Int?, roomId: Int) {
        if (senderId != null) {
            rooms
                .filter { it.roomId == roomId }
                .forEach { it.badge = 0 }
        }
    }

    fun applyMessage(message: Message, increaseBadge: Boolean) {
        rooms.filter { it.roomId == message.roomId }.forEach { room ->
            room.recentChat = message.body
            room.timestamp = message.timestamp
            // Narration messages still update recentChat and timestamp but never raise the badge.
            if (increaseBadge && message.type != Message.MSG_TYPE_NARR) {
                room.badge += 1
            }
        }
    }

    fun updateEffectBackground(roomId: Int, background: String) {
        rooms
            .filter { it.roomId == roomId }
            .forEach {
                it.effectBackground = background
                DBControl.updateRoomEffectBackground(it.scenarioId, roomId, background)
            }
    }

    fun refreshAllRooms() {
        rooms.forEach { refreshRoom(it) }
    }

    fun refreshRoomsFor(actor: String) {
        // This is a substring test on the raw string, so actor "ab" also matches a room listing
        // "abc".
        rooms
            .filter { it.actorList.contains(actor) }
            .forEach {
                refreshRoom(it)
                DBControl.updateRoom(it, false)
            }
    }

    fun mergeRooms(newPlayRooms: List<PlayRoom>) {
        newPlayRooms.forEach { room ->
            val existingRoom = findRoom(room.roomId)
            if (existingRoom == null) {
                rooms.add(room)
            } else {
                copyRoomFields(existingRoom, room)
            }
        }
    }

    fun updateRoomMembership(action: Int, who: String, roomId: Int) {
        // activateRoom runs for the matching room whatever its type or the action, while only
        // multi rooms change membership.
        rooms.forEach { room ->
            if (room.roomId == roomId) {
                activateRoom(room)
                if (room.type == Room.ROOM_TYPE_MULTI) {
                    if (action == actionJoin) {
                        addActor(room, who)
                    } else {
                        removeActor(room, who)
                    }
                }
            }
        }
    }

    private fun activateRoom(room: PlayRoom) {
        if (room.status == PlayRoom.ROOM_STATUS_NO_MSG) {
            room.status = PlayRoom.ROOM_STATUS_ACTIVATION
            DBControl.updateRoomActivation(room)
        }
    }

    private fun copyRoomFields(target: PlayRoom, source: PlayRoom) {
        target.title = source.title
        target.titleLock = source.titleLock
        target.image = source.image
        target.background = source.background
    }

    private fun addActor(
        room: PlayRoom,
        who: String
    ) {
        // This checks the split actor list, so only an exact trimmed match counts as present.
        val actorList = splitActors(room.actorList)
        if (!actorList.contains(who.trim())) {
            actorList.add(who.trim())
            // joinToString uses ", " by default, and refreshRoom then splits and rejoins the list
            // anyway.
            room.actorList = actorList.joinToString()
            refreshRoom(room)
            DBControl.updateRoom(room, true)
        }
    }

    private fun removeActor(room: PlayRoom, who: String) {
        // The raw-string substring test comes first, and remove then drops only the first exact
        // trimmed match.
        if (room.actorList.contains(who)) {
            val actorList = splitActors(room.actorList)
            actorList.remove(who.trim())
            room.actorList = actorList.joinToString()
            refreshRoom(room)
            DBControl.updateRoom(room, true)
        }
    }

    private fun findRoom(roomId: Int): PlayRoom? =
        rooms.firstOrNull { it.roomId == roomId }

    private fun refreshRoom(room: PlayRoom) {
        val actorList = splitActors(room.actorList)
        if (!room.titleLock) {
            // The title lists friend names in actor order, joined by ", ".
            room.title = actorList
                .map { UserSession.findFriend(it)?.getActorName() }
                .joinToString(", ")
        }
        // Duplicates are dropped from the stored string, so "a, b, a" is saved as "a, b".
        room.actorList = actorList.distinct().joinToString(", ")
        room.actorNum = actorList.size
        room.image1 = getActorImageAt(actorList, 0)
        room.image2 = getActorImageAt(actorList, 1)
        room.image3 = getActorImageAt(actorList, 2)
        room.image4 = getActorImageAt(actorList, 3)
    }

    /**
     * "a, b" gives [a, b] and "  " gives [], while a single entry such as " a" is kept untrimmed
     * because only the comma case trims.
     */
    private fun splitActors(actorList: String): MutableList<String> =
        when {
            actorList.contains(",") -> actorList.split(",").map { it.trim() }.toMutableList()
            actorList.isBlank() -> mutableListOf()
            else -> mutableListOf(actorList)
        }

    /**
     * An index past the end of the list or an actor that findFriend does not know gives "".
     */
    private fun getActorImageAt(actorList: List<String>, index: Int): String =
        if (actorList.size > index) {
            UserSession.findFriend(actorList[index])?.getActorImage() ?: ""
        } else {
            ""
        }

}

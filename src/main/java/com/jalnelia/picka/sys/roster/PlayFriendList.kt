/*
 * Keeps PlayFriend entries in memory and applies per-actor edits, writing each changed entry
 * through DBControl. The update methods change every entry whose actor matches exactly, while
 * findFriend returns only the first match. mergeFriends adds unseen actors to the list without
 * saving them and copies a fixed set of fields onto known ones.
 */
package com.jalnelia.picka.sys.roster

import com.jalnelia.picka.data.db.DBControl
import com.jalnelia.picka.data.db.room.entity.PlayFriend

class PlayFriendList(val friends: MutableList<PlayFriend>) {

    fun updateEffectName(who: String, name: String) {
        // filter collects the matches into a new list, and each match is then changed in place and
        // saved, so an unknown actor causes no write.
        friends
            .filter { it.actor == who }
            .forEach {
                it.effectName = name
                DBControl.updateFriendEffectName(it)
            }
    }

    fun updateEffectMessage(who: String, message: String) {
        friends
            .filter { it.actor == who }
            .forEach {
                it.effectMessage = message
                DBControl.updateFriendEffectMessage(it)
            }
    }

    fun updateEffectImage(who: String, image: String) {
        friends
            .filter { it.actor == who }
            .forEach {
                it.effectImage = image
                DBControl.updateFriendEffectImage(it)
            }
    }

    fun updateEffectBackground(who: String, background: String) {
        friends
            .filter { it.actor == who }
            .forEach {
                it.effectBackground1 = background
                DBControl.updateFriendEffectBackground(it)
            }
    }

    fun findFriend(who: String): PlayFriend? =
        friends.firstOrNull { it.actor == who }

    fun activateFriend(who: String) {
        friends
            .filter { it.actor == who }
            .forEach {
                // Only friends still in FRIEND_STATUS_NO_MSG move to ACTIVATION and are saved, so
                // repeating the call writes nothing more.
                if (it.status == PlayFriend.FRIEND_STATUS_NO_MSG) {
                    it.status = PlayFriend.FRIEND_STATUS_ACTIVATION
                    DBControl.updateFriendActivation(it)
                }
            }
    }

    fun mergeFriends(newPlayFriends: List<PlayFriend>) {
        newPlayFriends.forEach { newFriend ->
            val existingFriend = findFriend(newFriend.actor)
            if (existingFriend == null) {
                friends.add(newFriend)
            } else {
                copyFriendFields(existingFriend, newFriend)
            }
        }
    }

    /**
     * Only these nine fields are copied, so actor, status and the effect fields keep the target's
     * values, and nothing is written to the database.
     */
    private fun copyFriendFields(target: PlayFriend, source: PlayFriend) {
        target.name = source.name
        target.message = source.message
        target.image = source.image
        target.background1 = source.background1
        target.background2 = source.background2
        target.type = source.type
        target.gold = source.gold
        target.order = source.order
        target.description = source.description
    }
}

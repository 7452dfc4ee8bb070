/*
 * Keeps the local user profile in PlayUserDao and mirrors the name and image paths into Account.
 * The profile is stored as several PlayUser rows, one per setting, and insertForEmptyUser creates
 * them together. The update methods each change one setting. upsert reads once with getUserOnce,
 * not the streaming getUser, and then either creates the rows or updates name, gold and battery.
 */
package com.jalnelia.picka.data.db.room.repository

import android.app.Application

import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.data.db.room.PlayDatabase
import com.jalnelia.picka.data.db.room.dao.PlayUserDao
import com.jalnelia.picka.data.db.room.entity.PlayUser
import com.jalnelia.picka.data.protocol.model.UserInfo
import com.jalnelia.picka.util.ImageHelper
import com.jalnelia.picka.util2.BackgroundRunner

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PlayUserRepository(application: Application) {
    private val userDao: PlayUserDao

    init {
        val db = PlayDatabase.getInstance(application)
        userDao = db.playUserDao()
    }

    fun getUser(): Flowable<List<PlayUser>> {
        return userDao.getUser()
    }

    fun insert(playUser: PlayUser) {
        BackgroundRunner.execute { userDao.insert(playUser) }
    }

    /**
     * Account.userName is assigned on the calling thread right after the block is handed to
     * BackgroundRunner, not from inside it.
     */
    fun updateUserName(userName: String) {
        BackgroundRunner.execute { userDao.updateUserName(userName) }
        Account.userName = userName
    }

    /**
     * deleteUserImage runs first for any prefix. If prefix matches neither IMAGE_PROFILE nor
     * IMAGE_BACKGROUND, that deletion is the only effect.
     */
    fun updateImage(imagePath: String, prefix: String) {
        ImageHelper.deleteUserImage(prefix)
        if (prefix == PlayUser.IMAGE_PROFILE) {
            BackgroundRunner.execute {
                userDao.updateImageProfile(
                    imagePath
                )
            }
            Account.userImagePath = imagePath
        } else if (prefix == PlayUser.IMAGE_BACKGROUND) {
            BackgroundRunner.execute {
                userDao.updateImageBackground(
                    imagePath
                )
            }
            Account.userBackgroundPath = imagePath
        }
    }

    fun updateGold(gold: Int) {
        BackgroundRunner.execute { userDao.updateGold(gold) }
    }

    fun updateBattery(battery: Int) {
        BackgroundRunner.execute { userDao.updateBattery(battery) }
    }

    /**
     * The parameters come as battery then gold, but gold is written first. Both writes share one
     * runner block.
     */
    fun updateGoldAndBattery(battery: Int, gold: Int) {
        BackgroundRunner.execute {
            userDao.updateGold(gold)
            userDao.updateBattery(battery)
        }
    }

    fun deleteAll(): Completable {
        return userDao.deleteAll()
    }

    /**
     * An empty list means no profile rows exist, so all five are inserted. Otherwise name, gold
     * and battery are updated in three separate runner blocks, and updateUserName also sets
     * Account.userName. The image rows are left alone. The query runs on io and the result is
     * handled on the main thread.
     */
    fun upsert(userInfo: UserInfo) {
        userDao.getUserOnce()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe { users: List<PlayUser> ->
                if (users.size == 0) {
                    insertForEmptyUser(userInfo)
                } else {
                    updateUserName(userInfo.username)
                    updateGold(userInfo.gold)
                    updateBattery(userInfo.battery)
                }
            }
    }

    private fun insertForEmptyUser(userInfo: UserInfo) {
        BackgroundRunner.execute {
            // Each setting is its own row, keyed by the second argument. The name goes in the
            // third argument, gold and battery go in the fourth, and the two image rows start as
            // an empty string with null. Every row is given 0 as its first argument.
            userDao.insert(PlayUser(0, "user_name", userInfo.username, null))
            userDao.insert(PlayUser(0, "gold", "", userInfo.gold))
            userDao.insert(PlayUser(0, "battery", "", userInfo.battery))
            userDao.insert(PlayUser(0, "image_profile", "", null))
            userDao.insert(PlayUser(0, "image_background", "", null))
        }
    }
}

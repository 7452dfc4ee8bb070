/*
 * Translates between the app's models and the JSON packets exchanged with the server. Inbound,
 * parse turns a text frame into a Packet and requires sequence numbers to rise, and the public
 * get* readers pull typed models out of a packet's value map, sharing private helpers for actors,
 * rooms, friends, products and story cards. Outbound, each request builder puts a cmd, a sub and a
 * value map into a Packet stamped with the current sendSeq and versionCode, serialises it through
 * NoticeJsonCodec and then advances sendSeq. The only mutable state is those two counters, recvSeq
 * and versionCode: init resets the counters, and versionCode stays 0 until setVersionCode is
 * called.
 */
package com.jalnelia.picka.data.protocol

import android.util.Log

import com.jalnelia.picka.R
import com.jalnelia.picka.data.db.room.entity.PlayFriend
import com.jalnelia.picka.data.db.room.entity.PlayRoom
import com.jalnelia.picka.data.db.room.entity.PlayScenario
import com.jalnelia.picka.data.protocol.model.Actor
import com.jalnelia.picka.data.protocol.model.AutopassInfo
import com.jalnelia.picka.data.protocol.model.BatteryInfo
import com.jalnelia.picka.data.protocol.model.BundleBenefitInfo
import com.jalnelia.picka.data.protocol.model.BuyProduct
import com.jalnelia.picka.data.protocol.model.CallInfo
import com.jalnelia.picka.data.protocol.model.CodeInfo
import com.jalnelia.picka.data.protocol.model.EffectInfo
import com.jalnelia.picka.data.protocol.model.EndingBookSlot
import com.jalnelia.picka.data.protocol.model.Gacha
import com.jalnelia.picka.data.protocol.model.Genre
import com.jalnelia.picka.data.protocol.model.Gifticon
import com.jalnelia.picka.data.protocol.model.GoldInfo
import com.jalnelia.picka.data.protocol.model.InAndOut
import com.jalnelia.picka.data.protocol.model.LoginInfo
import com.jalnelia.picka.data.protocol.model.Message
import com.jalnelia.picka.data.protocol.model.OpenScenario
import com.jalnelia.picka.data.protocol.model.Option
import com.jalnelia.picka.data.protocol.model.Package
import com.jalnelia.picka.data.protocol.model.PackageInfo
import com.jalnelia.picka.data.protocol.model.Packet
import com.jalnelia.picka.data.protocol.model.PlayDone
import com.jalnelia.picka.data.protocol.model.PowerInfo
import com.jalnelia.picka.data.protocol.model.Product
import com.jalnelia.picka.data.protocol.model.ProductInfo
import com.jalnelia.picka.data.protocol.model.ProgressInfo
import com.jalnelia.picka.data.protocol.model.ReadyInfo
import com.jalnelia.picka.data.protocol.model.Reward
import com.jalnelia.picka.data.protocol.model.RoleInfo
import com.jalnelia.picka.data.protocol.model.Room
import com.jalnelia.picka.data.protocol.model.SalaryInfo
import com.jalnelia.picka.data.protocol.model.SaveData
import com.jalnelia.picka.data.protocol.model.SaveInfo
import com.jalnelia.picka.data.protocol.model.SaveKey
import com.jalnelia.picka.data.protocol.model.SaveResult
import com.jalnelia.picka.data.protocol.model.Scenario
import com.jalnelia.picka.data.protocol.model.ScenarioAsset
import com.jalnelia.picka.data.protocol.model.ScenarioInfo
import com.jalnelia.picka.data.protocol.model.SelectInfo
import com.jalnelia.picka.data.protocol.model.StoryTab
import com.jalnelia.picka.data.protocol.model.TermCurrency
import com.jalnelia.picka.data.protocol.model.UpdateData
import com.jalnelia.picka.data.protocol.model.UserAsset
import com.jalnelia.picka.data.protocol.model.UserInfo
import com.jalnelia.picka.data.protocol.model.UserPurchase
import com.jalnelia.picka.data.protocol.model.VerifyResult
import com.jalnelia.picka.data.protocol.model.WaitInfo
import com.jalnelia.picka.model.type.UsePlace
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.ui.feature.main.story.GenreItem
import com.jalnelia.picka.ui.feature.main.story.StoryItem
import com.jalnelia.picka.ui.feature.main.story.StoryItemType
import com.jalnelia.picka.util.AppHelper
import com.jalnelia.picka.util.NoticeJsonCodec
import com.jalnelia.picka.exception.WrongSeqException

import kotlin.random.Random

import org.json.JSONObject

/**
 * Readers expect numbers as Double, as their casts show, and narrow them with toInt or toLong,
 * which truncate toward zero. A required key that is missing or holds another type makes its cast
 * throw and abandons the whole read. Optional fields are read with as? or a nullable cast and fall
 * back to NONE, 0, false, 100 or null depending on the reader.
 */
object Protocol {

    /**
     * Empty-string default for missing optional text fields, and the result value of every
     * outgoing packet.
     */
    private const val NONE = ""
    /**
     * Stamped into the ver field of each outgoing packet; 0 until setVersionCode runs, and init
     * leaves it alone.
     */
    private var versionCode = 0
    /**
     * Sequence number for the next outgoing packet. Each builder copies it into seq and then
     * increments it, so after init the first request carries 1, the next 2, and so on.
     */
    var sendSeq: Int = 1
    /**
     * Highest inbound sequence number parse has accepted; starting at 0 means the first accepted
     * packet must carry a seq of at least 1.
     */
    var recvSeq: Int = 0

    /**
     * Callers in this object apply !! to the result, so a null from the codec surfaces as a
     * NullPointerException.
     */
    private fun fromJson(jsonString: String): Packet? {
        return NoticeJsonCodec.parsePacket(jsonString)
    }

    /**
     * Builds an Actor from one actor_list entry. who is trimmed, which matches the trimmed keys
     * getRoom looks up, and the background comes from the image1 key. order falls back to 0 when
     * it is not a number and description to NONE; all other fields are required with their exact
     * types.
     */
    private fun getActor(json: Map<*, *>): Actor {
        return Actor(
            who = (json["who"] as String).trim(),
            name = json["name"] as String,
            image = json["image"] as String,
            status = json["status"] as String,
            type = (json["type"] as Double).toInt(),
            message = json["message"] as String,
            background = json["image1"] as String,
            image2 = json["image2"] as String,
            gold = (json["gold"] as Double).toInt(),
            order = if (json["order"] is Double) (json["order"] as Double).toInt() else 0,
            description = json["description"] as? String ?: NONE,
        )
    }

    /**
     * Returns null when bundle_benefit is absent or JSON null; otherwise scenario_id and all six
     * boolean flags are required, and name falls back to NONE.
     */
    private fun getBundleBenefit(json: Map<*, *>): BundleBenefitInfo? {
        var bundJson: Map<*, *>? = null
        if (json.containsKey("bundle_benefit")) {
            if (json["bundle_benefit"] != null) {
                bundJson = json["bundle_benefit"] as Map<*, *>
            }
        }
        if (bundJson == null) return null
        else {
            // remainSec is a nullable Long. When it is present, endTime is
            // AppHelper.currentTimeMicros plus remainSec times 1,000,000, so remain_sec 90.0 adds
            // 90,000,000 to the current value; when it is absent, both remainSec and endTime are
            // null.
            val bundle = BundleBenefitInfo(
                scenarioId = (bundJson["scenario_id"] as Double).toInt(),
                name = bundJson["name"] as? String ?: NONE,
                batteryFree = bundJson["battery_free"] as Boolean,
                waitFree = bundJson["wait_free"] as Boolean,
                selectFree = bundJson["select_free"] as Boolean,
                callFree = bundJson["call_free"] as Boolean,
                timeleapFree = bundJson["timeleap_free"] as Boolean,
                privilegeMode = bundJson["privilege_mode"] as Boolean,
                remainSec = (bundJson["remain_sec"] as? Double)?.toLong(),
                endTime = if ((bundJson["remain_sec"] as? Double)?.toLong() != null) AppHelper.currentTimeMicros + (bundJson["remain_sec"] as? Double)?.toLong()!! * 1000 * 1000 else null
            )
            return bundle
        }
    }

    /**
     * Maps a list of objects with type and value to Reward items in list order. Each Double value
     * is truncated to Int, so 2.9 becomes 2.
     */
    private fun getCurrencyList(value: MutableList<*>): MutableList<Reward> {
        val currencyList = mutableListOf<Reward>()
        for (item in value) {
            val currency = item as MutableMap<*, *>
            currencyList.add(
                Reward(
                    type = currency["type"] as String,
                    value = (currency["value"] as Double).toInt(),
                )
            )
        }
        return currencyList
    }

    /**
     * Orders story cards. Cards whose id is in fix are pulled out in
     * fix order and placed first. The rest follow, shuffled only when random is true. Ids in fix
     * that match no card are skipped. Each card appears once in the result.
     */
    private fun getFixedRandomList(fix: List<Int>, dataList: List<StoryItem>, random: Boolean): List<StoryItem> {
        // Works on a copy so the caller's dataList is unchanged. Removing each matched card from
        // the copy keeps it out of the tail.
        val mutableList = dataList.toMutableList()
        val resultList = mutableListOf<StoryItem>()

        // indexOfLast takes the last card with that id, so if dataList holds one scenarioId twice,
        // only the later card moves forward and the earlier one stays in the tail. Example: fix
        // [7, 3] over cards [3, 5, 7] gives 7, 3, 5.
        for (sId in fix) {
            // 해당 sId와 일치하는 인덱스를 찾음
            val matchingIndex = mutableList.indexOfLast { item: StoryItem -> item.scenarioId == sId }
            // 매칭되는 항목이 있으면 제거하고 결과 리스트에 추가
            if (matchingIndex != -1) {
                val matchingItem = mutableList[matchingIndex]
                resultList.add(matchingItem)
                mutableList.removeAt(matchingIndex)
            }
        }
        // With random false, the tail keeps dataList's order minus the pulled cards. With random
        // true, shuffled returns a new list in random order.
        val remaining = if (random) mutableList.shuffled() else mutableList

        // 남은 데이터를 결과에 추가
        resultList.addAll(remaining)

        return resultList
    }

    /**
     * Returns null when friend_list is absent and an empty list when it is present but empty. The
     * entry's os field picks the key layout: ios entries use snake_case keys and separate effect_*
     * fields, and any other entry uses camelCase keys. Every result gets id 0 and os android.
     */
    private fun getFriendList(json: Map<*, *>): List<PlayFriend>? {
        val friendList = mutableListOf<PlayFriend>()
        if (json.containsKey("friend_list")) {
            val list = json["friend_list"] as MutableList<*>
            for (data in list) {
                val friend = data as MutableMap<*, *>
                // The ios layout reads scenario_id, who, image1 and image2, and each missing
                // effect field falls back to NONE.
                if (friend["os"] as? String == "ios") {
                    friendList.add(
                        PlayFriend(
                            id = 0,
                            scenarioId = (friend["scenario_id"] as Double).toInt(),
                            actor = (friend["who"] as String).trim(),
                            name = friend["name"] as String,
                            message = friend["message"] as String,
                            image = friend["image"] as String,
                            background1 = friend["image1"] as String,
                            background2 = friend["image2"] as String,
                            type = (friend["type"] as Double).toInt(),
                            status = (friend["status"] as Double).toInt(),
                            gold = (friend["gold"] as Double).toInt(),
                            order = (friend["order"] as Double).toInt(),
                            description = friend["description"] as? String ?: NONE,
                            os = "android",
                            effectName = friend["effect_name"] as? String ?: NONE,
                            effectMessage = friend["effect_message"] as? String ?: NONE,
                            effectImage = friend["effect_image"] as? String ?: NONE,
                            effectBackground1 = friend["effect_background1"] as? String ?: NONE,
                            effectBackground2 = friend["effect_background2"] as? String ?: NONE,
                        )
                    )
                } else {
                    // Effect fields come from their own camelCase keys only when os is android,
                    // falling back to NONE there. For any other os, including a missing one, each
                    // effect field copies its base field: effectName takes name, effectBackground1
                    // takes background1, and so on.
                    friendList.add(
                        PlayFriend(
                            id = 0,
                            scenarioId = (friend["scenarioId"] as Double).toInt(),
                            actor = (friend["actor"] as String).trim(),
                            name = friend["name"] as String,
                            message = friend["message"] as String,
                            image = friend["image"] as String,
                            background1 = friend["background1"] as String,
                            background2 = friend["background2"] as String,
                            type = (friend["type"] as Double).toInt(),
                            status = (friend["status"] as Double).toInt(),
                            gold = (friend["gold"] as Double).toInt(),
                            order = (friend["order"] as Double).toInt(),
                            description = friend["description"] as? String ?: NONE,
                            os = "android",
                            effectName = when (friend["os"] as? String) {
                                "android" -> friend["effectName"] as? String ?: NONE
                                else -> friend["name"] as String
                            },
                            effectMessage = when (friend["os"] as? String) {
                                "android" -> friend["effectMessage"] as? String ?: NONE
                                else -> friend["message"] as String
                            },
                            effectImage = when (friend["os"] as? String) {
                                "android" -> friend["effectImage"] as? String ?: NONE
                                else -> friend["image"] as String
                            },
                            effectBackground1 = when (friend["os"] as? String) {
                                "android" -> friend["effectBackground1"] as? String ?: NONE
                                else -> friend["background1"] as String
                            },
                            effectBackground2 = when (friend["os"] as? String) {
                                "android" -> friend["effectBackground2"] as? String ?: NONE
                                else -> friend["background2"] as String
                            },
                        )
                    )
                }
            }
            return friendList
        } else {
            return null
        }
    }

    /**
     * Never returns an empty list: the result is null when msg_list is absent or empty. Each
     * element is a JSON string decoded through fromJson. These nested packets do not pass through
     * parse, so their seq values never touch recvSeq.
     */
    private fun getMsgList(json: Map<*, *>): List<Packet>? {
        var msgList: MutableList<Packet>? = null
        if (json.containsKey("msg_list")) {
            val list = json["msg_list"] as MutableList<*>
            if (!list.isEmpty()) {
                Log.d("getMsgList", "list = $list")
                msgList = mutableListOf()

                for (jsonString in list) {
                    val jsonString = jsonString as String
                    // One element that fails to decode throws here and abandons the whole list.
                    val packet = fromJson(jsonString)!!
                    msgList.add(packet)
                }
            }
        }
        return msgList
    }

    /**
     * package_info must be present as a list or the cast throws. Each item's value is a currency
     * list decoded by getCurrencyList. Optional fields default as follows: first_group to true,
     * limited to false and background_color to #FFF7F7.
     */
    private fun getPackageList(json: Map<*, *>): List<Package> {
        val tmpJson = json["package_info"] as MutableList<*>
        val packageList = mutableListOf<Package>()
        for (item in tmpJson) {
            val packageInfo = item as MutableMap<*, *>
            packageList.add(
                Package(
                    index = (packageInfo["index"] as Double).toInt(),
                    productId = packageInfo["product_id"] as String,
                    group = packageInfo["group"] as String,
                    currencyList = getCurrencyList(packageInfo["value"] as MutableList<*>),
                    banner = packageInfo["banner"] as String,
                    price = (packageInfo["price"] as Double).toInt(),
                    discount = (packageInfo["discount"] as Double).toInt(),
                    firstGroup = (packageInfo["first_group"] as? Boolean) ?: true,
                    limited = (packageInfo["limited"] as? Boolean) ?: false,
                    backgroundColor = (packageInfo["background_color"] as? String) ?: "#FFF7F7",
                )
            )
        }
        return packageList
    }

    /**
     * best and hot are required booleans and info falls back to NONE. Each use_place entry is
     * matched to a UsePlace constant by exact name through valueOf, which throws
     * IllegalArgumentException for an unknown name. Without the key, usePlace is an empty list.
     */
    private fun getProductList(list: MutableList<*>): List<Product> {
        val productList = mutableListOf<Product>()
        for (item in list) {
            val jObject = item as MutableMap<*, *>
            productList.add(
                Product(
                    id = (jObject["id"] as Double).toInt(),
                    name = jObject["name"] as String,
                    productId = jObject["product_id"] as String,
                    value = (jObject["value"] as Double).toInt(),
                    bonus = (jObject["bonus"] as Double).toInt(),
                    price = (jObject["price"] as Double).toInt(),
                    discount = (jObject["discount"] as Double).toInt(),
                    image = jObject["image"] as String,
                    info = jObject["info"] as? String ?: NONE,
                    isBest = jObject["best"] as Boolean,
                    isHot = jObject["hot"] as Boolean,
                    usePlace = if (jObject.containsKey("use_place")) {
                        (jObject["use_place"] as MutableList<*>).map { usePlace -> UsePlace.valueOf(usePlace as String) }
                    } else {
                        emptyList()
                    },
                )
            )
        }
        return productList
    }

    /**
     * The nested progress_info object and all four of its fields are required. getBackupData,
     * getReadyInfo and getSaveResult all use this reader.
     */
    private fun getProgressInfo(json: Map<*, *>): ProgressInfo {
        val progInfo = json["progress_info"] as MutableMap<*, *>
        val progress = ProgressInfo(
            status = progInfo["status"] as String,
            totalSaveNum = (progInfo["total_save_num"] as Double).toInt(),
            openSaveNum = (progInfo["open_save_num"] as Double).toInt(),
            userSaveNum = (progInfo["user_save_num"] as Double).toInt(),
        )
        return progress
    }

    /**
     * Returns null when role_info is absent or not an object. order falls back to 0 and
     * description to NONE. getScenarioInfo and getScenario apply !! to the result, so those
     * readers require role_info.
     */
    private fun getRoleInfo(json: Map<*, *>): RoleInfo? {
        var role: RoleInfo? = null

        if (json.containsKey("role_info")) {
            val roleInfo = json["role_info"] as? MutableMap<*, *>
            if (roleInfo != null) {
                role = RoleInfo(
                    type = (roleInfo["type"] as Double).toInt(),
                    key = roleInfo["key"] as String,
                    actor = roleInfo["actor"] as String,
                    name = roleInfo["name"] as String,
                    message = roleInfo["message"] as String,
                    image = roleInfo["image"] as String,
                    background = roleInfo["background"] as String,
                    order = (roleInfo["order"] as? Double)?.toInt() ?: 0,
                    description = roleInfo["description"] as? String ?: NONE
                )
            }
        }
        return role
    }

    /**
     * Builds a Room from one room entry and the scenario's actor map. actor_list is either a
     * single actor key as a string or an array of keys, and each key must exist in actorMap or the
     * !! throws. count ends equal to the number of keys read. The derived title joins actor names
     * with a comma and a space.
     */
    private fun getRoom(actorMap: HashMap<String, Actor>, json: Map<*, *>): Room {
        var count = 0
        val roomId = (json["id"] as Double).toInt()
        val roomType = (json["type"] as Double).toInt()
        val actorList: ArrayList<String> = ArrayList()
        val title: String
        // Four preset empty slots give every Room image argument a value even when the room has
        // fewer than four actors; a three-actor room leaves slot 3 empty.
        val backgrounds = mutableListOf("", "", "", "")

        when {
            // A single string key gives a one-actor room: the title is that actor's name and slot
            // 0 holds that actor's image.
            json["actor_list"] is String -> {
                val actorKey = (json["actor_list"] as String).trim()
                actorList.add(actorKey)
                actorMap[actorKey]!!.let { actor ->
                    title = actor.name
                    backgrounds[0] = actor.image
                    count++
                }
            }

            else -> {
                val jsonActorList = json["actor_list"] as ArrayList<*>
                var actorTitle = ""
                // actorSize is the last index, so it is -1 for an empty array. In that case no
                // actor is read, count stays 0 and the title is empty.
                val actorSize = jsonActorList.size - 1
                if (actorSize >= 0) {
                    for (i in 0..actorSize) {
                        (jsonActorList[i] as String).trim().let { actorKey ->
                            actorList.add(actorKey)
                            actorMap[actorKey]!!.let { actor ->
                                actorTitle += if (i < actorSize) {
                                    "${actor.name}, "
                                } else {
                                    actor.name
                                }
                                // count equals i here, so the first four images overwrite preset
                                // slots 0 to 3 and any fifth or later image is appended. Example:
                                // actors A, B, C give the title "A, B, C", slots [imgA, imgB,
                                // imgC, ""] and count 3.
                                if (i < 4) {
                                    backgrounds[count] = actor.image
                                } else {
                                    backgrounds.add(actor.image)
                                }
                                count++
                            }
                        }
                    }
                }
                title = actorTitle
            }
        }

        val customTitle = json["title"] as String
        // A non-empty custom title replaces the derived actor-name title and sets titleLock; an
        // empty one keeps the derived title with titleLock false.
        val titleLock = customTitle.isNotEmpty()
        val image = json["image"] as String
        // A missing or JSON null background becomes an empty string.
        val background = json["background"] as String? ?: ""

        // A non-empty room image takes precedence: it is passed with the four slot arguments set
        // to NONE. Otherwise the image argument is NONE and the four actor slots are passed, so
        // only one of the two forms is filled.
        val room = if (image.isNotEmpty()) Room(
            roomId,
            roomType,
            actorList,
            count,
            if (titleLock) customTitle else title,
            titleLock,
            image,
            NONE,
            NONE,
            NONE,
            NONE,
            background,
        ) else Room(
            roomId,
            roomType,
            actorList,
            count,
            if (titleLock) customTitle else title,
            titleLock,
            NONE,
            backgrounds[0],
            backgrounds[1],
            backgrounds[2],
            backgrounds[3],
            background,
        )
        return room
    }

    /**
     * Returns null when room_list is absent and an empty list when it holds no rooms. As in
     * getFriendList, ios entries use snake_case keys and effect_* fields, and all others use
     * camelCase keys. titleLock, title, the image keys, background, status, badge and timestamp
     * are named the same in both layouts. Each result gets id 0 and os android.
     */
    private fun getRoomList(json: Map<*, *>): List<PlayRoom>? {
        val rooms = mutableListOf<PlayRoom>()
        if (json.containsKey("room_list")) {
            // A room_list key that is present but JSON null fails this !!.
            json["room_list"]!!.let { jo ->
                val arr = jo as MutableList<*>
                for (jo2 in arr) {
                    val jo2 = jo2 as MutableMap<*, *>
                    if (jo2["os"] as? String == "ios") {
                        rooms.add(
                            PlayRoom(
                                id = 0,
                                scenarioId = (jo2["scenario_id"] as Double).toInt(),
                                roomId = (jo2["room_id"] as Double).toInt(),
                                type = (jo2["type"] as Double).toInt(),
                                actorList = (jo2["actor_list"] as String).trim(),
                                actorNum = (jo2["actor_num"] as Double).toInt(),
                                title = jo2["title"] as String,
                                titleLock = jo2["titleLock"] as Boolean,
                                image = jo2["image"] as String,
                                image1 = jo2["image1"] as String,
                                image2 = jo2["image2"] as String,
                                image3 = jo2["image3"] as String,
                                image4 = jo2["image4"] as String,
                                background = jo2["background"] as String,
                                status = (jo2["status"] as Double).toInt(),
                                recentChat = jo2["recent_chat"] as String,
                                badge = (jo2["badge"] as Double).toInt(),
                                timestamp = (jo2["timestamp"] as Double).toLong(),
                                os = "android",
                                effectImage = jo2["effect_image"] as? String ?: NONE,
                                effectTitle = jo2["effect_title"] as? String ?: NONE,
                                effectBackground = jo2["effect_background"] as? String ?: NONE,
                            )
                        )
                    } else {
                        rooms.add(
                            PlayRoom(
                                id = 0,
                                scenarioId = (jo2["scenarioId"] as Double).toInt(),
                                roomId = (jo2["roomId"] as Double).toInt(),
                                type = (jo2["type"] as Double).toInt(),
                                actorList = (jo2["actorList"] as String).trim(),
                                actorNum = (jo2["actorNum"] as Double).toInt(),
                                title = jo2["title"] as String,
                                titleLock = jo2["titleLock"] as Boolean,
                                image = jo2["image"] as String,
                                image1 = jo2["image1"] as String,
                                image2 = jo2["image2"] as String,
                                image3 = jo2["image3"] as String,
                                image4 = jo2["image4"] as String,
                                background = jo2["background"] as String,
                                status = (jo2["status"] as Double).toInt(),
                                recentChat = jo2["recentChat"] as String,
                                badge = (jo2["badge"] as Double).toInt(),
                                timestamp = (jo2["timestamp"] as Double).toLong(),
                                os = "android",
                                effectImage = jo2["effectImage"] as? String ?: NONE,
                                effectTitle = jo2["effectTitle"] as? String ?: NONE,
                                effectBackground = jo2["effectBackground"] as? String ?: NONE,
                            )
                        )
                    }
                }
            }
            return rooms
        } else {
            return null
        }
    }

    /**
     * Returns null when save_info is absent or not an object. reason is required. Role, friends
     * and rooms are read from inside save_info by the same readers and rules as elsewhere, so each
     * may be null.
     */
    private fun getSaveInfo(json: Map<*, *>): SaveInfo? {
        if (json.containsKey("save_info")) {
            val saveInfo = json.get("save_info") as? MutableMap<*, *>
            if (saveInfo != null) {
                return SaveInfo(
                    reason = saveInfo["reason"] as String,
                    roleInfo = getRoleInfo(saveInfo),
                    friendList = getFriendList(saveInfo),
                    roomList = getRoomList(saveInfo),
                )
            }
        }
        return null
    }

    /**
     * save_key must be present as a string; getSaveResult uses this reader.
     */
    private fun getSaveKey(json: Map<*, *>): String {
        return json["save_key"] as String
    }

    /**
     * Collects each history entry's save_key into a set, so repeats collapse. getSaveList uses the
     * set to fill isExperienced.
     */
    private fun getSaveKeySet(list: MutableList<*>): HashSet<String> {
        val set = mutableListOf<String>()
        for (item in list) {
            val map = item as MutableMap<*, *>
            set.add(map["save_key"] as String)
        }
        return set.toHashSet()
    }

    /**
     * Maps each save_key to its raw timestamp Double. For a repeated key, associate keeps the last
     * pair, so the later entry's timestamp wins.
     */
    private fun getSaveMap(list: MutableList<*>): Map<String, Double> {
        return list.associate { elm ->
            val map = elm as MutableMap<*, *>
            (map["save_key"] as String) to (map["timestamp"] as Double)
        }
    }

    /**
     * Returns null when scenario_info is absent. Otherwise almost every field is required, and
     * role_info inside it must exist because of the !!. scenario_asset_list is null when absent
     * and otherwise sorted by ascending index, so indices 3, 1, 2 come out as 1, 2, 3.
     */
    private fun getScenarioInfo(json: Map<*, *>): ScenarioInfo? {
        if (json.containsKey("scenario_info")) {
            val json1 = json["scenario_info"] as MutableMap<*, *>
            // actorList is keyed by each actor's trimmed who, and a later duplicate replaces an
            // earlier one. roomList is keyed by room id. getRoom receives an actor map decoded
            // again from the same actor_list, so each room key must match some actor's who.
            // associateBy returns a LinkedHashMap, a subclass of HashMap, which is why the HashMap
            // casts succeed.
            val scenarioData = ScenarioInfo(
                scenarioType = (json1["scenario_type"] as Double).toInt(),
                scenarioId = (json1["scenario_id"] as Double).toInt(),
                scenarioVersion = (json1["scenario_version"] as Double).toInt(),
                scenarioTitle = json1["scenario_title"] as String,
                scenarioImage = json1["scenario_image"] as String,
                scenarioAssetList = if (json1.containsKey("scenario_asset_list")) {
                    (json1["scenario_asset_list"] as MutableList<*>).map { obj ->
                        val elm = obj as MutableMap<*, *>
                        // description may be JSON null; every other asset field is required.
                        ScenarioAsset(
                            key = elm["key"] as String,
                            index = (elm["index"] as Double).toInt(),
                            title = elm["title"] as String,
                            description = elm["description"] as String?,
                            resourceType = (elm["resource_type"] as Double).toInt(),
                            resourceKey = elm["resource_key"] as String,
                            resourceUrl = elm["resource_url"] as String,
                        )
                    }.sortedBy { asset -> asset.index }
                } else {
                    null
                },
                stageId = json1["stage_id"] as String,
                stageType = json1["stage_type"] as String,
                stageImage = json1["stage_image"] as String,
                stageTitle = json1["stage_title"] as String,
                stageSubTitle = json1["stage_sub_title"] as String,
                roleInfo = getRoleInfo(json1)!!,
                actorList = (json1["actor_list"] as MutableList<*>)
                    .map { actorMap ->
                        getActor(actorMap as MutableMap<*, *>)
                    }.associateBy { actor ->
                        actor.who
                    } as HashMap<String, Actor>,
                roomList = (json1["room_list"] as MutableList<*>)
                    .map { roomMap ->
                        getRoom(
                            actorMap = json1["actor_list"].let { actors ->
                                (actors as MutableList<*>)
                                    .map { actorMap ->
                                        getActor(actorMap as MutableMap<*, *>)
                                    }.associateBy { actor ->
                                        actor.who
                                    } as HashMap<String, Actor>
                            },
                            json = roomMap as MutableMap<*, *>
                        )
                    }.associateBy { room ->
                        room.id
                    } as HashMap<Int, Room>,
                saveKeys = (json1["save_keys"] as MutableList<*>)
                    .map { saveMap ->
                        val map = saveMap as MutableMap<*, *>
                        // title and description fall back to NONE; save_key, index and gold are
                        // required.
                        SaveKey(
                            saveKey = map["save_key"] as String,
                            index = (map["index"] as Double).toInt(),
                            gold = (map["gold"] as Double).toInt(),
                            title = map["title"] as? String ?: NONE,
                            description = map["description"] as? String ?: NONE,
                        )
                    }
                )
            return scenarioData
        } else {
            return null
        }
    }

    /**
     * Truncating division by 1000: a raw 1,234,567.0 becomes 1,234. getSaveResult is the only
     * caller.
     */
    private fun getTimestamp(json: Map<*, *>): Long {
        return (json["timestamp"] as Double).toLong() / 1000
    }

    /**
     * Returns null when user_asset_list is absent or not a list; each element is decoded by
     * parseUserAsset.
     */
    private fun getUserAssetList(json: Map<*, *>): List<UserAsset>? {
        return if (json.containsKey("user_asset_list")) {
            val assetList = json["user_asset_list"] as? MutableList<*>
            assetList?.map { obj ->
                val assetMap = obj as MutableMap<*, *>
                parseUserAsset(assetMap)
            }
        } else {
            null
        }
    }

    /**
     * user_scripts must be present as a list, and each entry needs text and a numeric time.
     */
    private fun getUserScript(json: Map<*, *>): MutableList<CallInfo.UserScript> {
        val script = json["user_scripts"] as MutableList<*>
        val scriptList = mutableListOf<CallInfo.UserScript>()
        for (item in script) {
            val jobject = item as MutableMap<*, *>
            scriptList.add(
                CallInfo.UserScript(
                    text = jobject["text"] as String,
                    time = (jobject["time"] as Double).toInt()
                )
            )
        }
        return scriptList
    }

    /**
     * Builds one story card of the given type. genre is a list of numeric ids that
     * AppHelper.getGenreNames turns into names. title falls back to NONE and lock to false when
     * the key is absent; a present lock must be a boolean.
     */
    private fun makeStoryItem(type: StoryItemType, json: Map<*, *>): StoryItem {
        val id = (json["scenario_id"] as Double).toInt()
        val title = json["title"] as? String ?: NONE
        val image = json["image"] as String
        val genre = json["genre"] as MutableList<*>
        val genreNames = mutableListOf<Int>()
        for (elm in genre) genreNames.add((elm as Double).toInt())
        val genreList = AppHelper.getGenreNames(genreNames)

        val lock = if (json.containsKey("lock")) json["lock"] as Boolean else false

        return StoryItem(
            type = type,
            scenarioId = id,
            title = title,
            image = image,
            genre = genreList,
            lock = lock,
        )
    }

    /**
     * getUserAssetList and getUserAsset both use this parser. All four fields are required, and
     * both times are narrowed to Long without scaling.
     */
    private fun parseUserAsset(map: Map<*, *>): UserAsset {
        return UserAsset(
            key = map["key"] as String,
            nowPlayed = map["now_played"] as Boolean,
            insertedAt = (map["inserted_at"] as Double).toLong(),
            updatedAt = (map["updated_at"] as Double).toLong(),
        )
    }

    /**
     * Sort key used by getSaveList: the entry's index as an Int.
     */
    fun selector(json: Map<*, *>): Int {
        return (json["index"] as Double).toInt()
    }

    /**
     * Every request builder serialises through this before it advances sendSeq.
     */
    private fun toJson(packet: Packet): String {
        return NoticeJsonCodec.packetToJson(packet)
    }

    /**
     * All request builders share one shape: result NONE, seq from sendSeq, ver from versionCode,
     * plus a cmd, a sub and usually a value map. seq is read while the Packet is built, and
     * sendSeq advances in also after serialisation. The returned string therefore carries the
     * pre-increment number, and a throw from toJson leaves sendSeq unchanged.
     */
    fun activateScenario(scenarioId: Int): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "scenario",
                value = mapOf("scenario_id" to scenarioId),
                sub = "activate"
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * Sends role, friend and room state nested under backup_info with sub backup; each of the
     * three is put in the map even when null. save builds the same payload with sub save.
     */
    fun backup(scenarioId: Int, roleInfo: RoleInfo?, friendList: List<PlayFriend>?, roomList: List<PlayRoom>?): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "scenario",
                value = mapOf(
                    "scenario_id" to scenarioId,
                    "backup_info" to mapOf(
                        "role_info" to roleInfo,
                        "friend_list" to friendList,
                        "room_list" to roomList,
                    ),
                ),
                sub = "backup"
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * scenario_id is added only when non-null, so a null id leaves the key out instead of sending
     * null. plus returns a new map, which is why params is reassigned.
     */
    fun buyProducts(productId: String, orderId: String, purchaseToken: String, isPackage: Boolean, scenarioId: Int?): String {
        var params: Map<String, Any>
        params = mapOf(
            "product_id" to productId,
            "order_id" to orderId,
            "purchase_token" to purchaseToken,
            "is_package" to isPackage,
            )
        if (scenarioId != null) {
            params = params.plus(
                "scenario_id" to scenarioId
            )
        }
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "buy_product",
                value = params,
                sub = NONE
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * callUseGold, reqCodeUseGold and wakeUp send the same scenario_id and gold pair under cmd
     * play and differ only in sub.
     */
    fun callUseGold(scenarioId: Int, gold: Int): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "play",
                value = mapOf("scenario_id" to scenarioId, "gold" to gold),
                sub = "call_use_gold"
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * Carries only scenario_id under cmd play. completeCall, passCall, okCallback, passCallback,
     * pong and reqPlaySpeed send the same payload and differ only in sub.
     */
    fun cancelCall(scenarioId: Int): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "play",
                value = mapOf("scenario_id" to scenarioId),
                sub = "cancel_call"
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * Differs from cancelCall only in the sub string, complete_call.
     */
    fun completeCall(scenarioId: Int): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "play",
                value = mapOf("scenario_id" to scenarioId),
                sub = "complete_call"
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * Passes no value, so the Packet's default for value applies. reqPowerInfo also uses cmd ad.
     */
    fun exchangeBattery(): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "ad",
                sub = "buy_battery"
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * Returns an empty list when product_info or its autopass_shop list is missing; a present
     * product_info must be an object. Logs the raw shop data at debug level before decoding it
     * with getProductList.
     */
    fun getAutoPassProductInfo(value: Map<*, *>): List<Product> {
        return if (value.containsKey("product_info")) {
            val proInfo = value["product_info"] as MutableMap<*, *>
            if (proInfo.containsKey("autopass_shop")) {
                Log.d("getAutoPassProductInfo", "${proInfo["autopass_shop"]}")
                getProductList(list = proInfo["autopass_shop"] as MutableList<*>)
            } else {
                emptyList()
            }
        } else {
            emptyList()
        }
    }

    /**
     * Reads the autopass key of the map it is given and returns null when that key is absent or
     * JSON null; all four fields are required otherwise. getBuyProduct passes the top-level value,
     * but getAutopassInfo first unwraps autopass_info, so on that path the data sits at
     * autopass_info.autopass.
     */
    fun getAutopass(value: Map<*, *>): AutopassInfo? {
        var autopass: AutopassInfo? = null

        if (value.containsKey("autopass")) {
            value["autopass"].let { jojo ->
                if (jojo != null) {
                    val jojo = jojo as MutableMap<*, *>
                    autopass = AutopassInfo(
                        starTime = (jojo["start_time"] as Double).toLong(),
                        endTime = (jojo["end_time"] as Double).toLong(),
                        minute = (jojo["minute"] as Double).toLong(),
                        scenarioId = (jojo["scenario_id"] as Double).toInt(),
                    )
                }
            }
        }
        return autopass
    }

    /**
     * Null when autopass_info is absent; a present one must be an object, which getAutopass then
     * searches for its own autopass key.
     */
    fun getAutopassInfo(value: Map<*, *>): AutopassInfo? {
        return if (value.containsKey("autopass_info")) {
            getAutopass(value = value["autopass_info"] as MutableMap<*, *>)
        } else {
            null
        }
    }

    /**
     * Returns null when backup_data is absent or not a list. Each scenario entry becomes a
     * PlayScenario with id 0 and its progress copied from the nested progress_info.
     * scenario_title, stage_title and stage_subtitle fall back to NONE, and the other fields are
     * required.
     */
    fun getBackupData(value: Map<*, *>): List<PlayScenario>? {
        if (value.containsKey("backup_data")) {
            return (value["backup_data"] as? MutableList<*>)?.run {
                val backupList = mutableListOf<PlayScenario>()
                forEach { elm ->
                    val scenario = elm as MutableMap<*, *>
                    val progress = getProgressInfo(json = scenario)
                    backupList.add(
                        PlayScenario(
                            id = 0,
                            scenarioType = (scenario["scenario_type"] as Double).toInt(),
                            scenarioId = (scenario["scenario_id"] as Double).toInt(),
                            scenarioTitle = scenario["scenario_title"] as? String ?: NONE,
                            scenarioImage = scenario["scenario_image"] as String,
                            stageId = scenario["stage_id"] as String,
                            stageType = scenario["stage_type"] as String,
                            stageImage = scenario["stage_image"] as String,
                            stageTitle = scenario["stage_title"] as? String ?: NONE,
                            stageSubTitle = scenario["stage_subtitle"] as? String ?: NONE,
                            roleType = (scenario["role_type"] as Double).toInt(),
                            roleKey = scenario["role_key"] as String,
                            roleActor = scenario["role_actor"] as String,
                            roleName = scenario["role_name"] as String,
                            roleMessage = scenario["role_message"] as String,
                            roleImage = scenario["role_image"] as String,
                            roleBackground = scenario["role_background"] as String,
                            status = progress.status,
                            totalSaveNum = progress.totalSaveNum,
                            openSaveNum = progress.openSaveNum,
                            userSaveNum = progress.userSaveNum,
                            badge = (scenario["badge"] as Double).toInt(),
                            timestamp = (scenario["timestamp"] as Double).toLong(),
                            activation = scenario["activation"] as Boolean,
                        )
                    )
                }
                return backupList
            }
        } else {
            return null
        }
    }

    /**
     * Null when battery_info is absent. A present key must hold an object with numeric battery and
     * total_battery; a JSON null fails the cast.
     */
    fun getBatteryInfo(value: Map<*, *>): BatteryInfo? {
        if (value.containsKey("battery_info")) {
            return value["battery_info"].let { jobject ->
                val jobject = jobject as MutableMap<*, *>
                BatteryInfo(
                    battery = (jobject["battery"] as Double).toInt(),
                    totalBattery = (jobject["total_battery"] as Double).toInt(),
                )
            }
        } else {
            return null
        }
    }

    /**
     * Unwraps bundle_benefit_info and passes it to getBundleBenefit, which looks one level deeper
     * for bundle_benefit. The data therefore sits at bundle_benefit_info.bundle_benefit, and a
     * missing inner key also gives null.
     */
    fun getBundleBenefitInfo(value: Map<*, *>): BundleBenefitInfo? {
        return if (value.containsKey("bundle_benefit_info")) {
            getBundleBenefit(value["bundle_benefit_info"] as MutableMap<*, *>)
        } else {
            null
        }
    }

    /**
     * Gathers every wallet change a purchase response may carry. result is set to true whatever
     * the content, and type takes the sub. Battery, gold, term currency and autopass come back
     * null when absent. package_info must be present as a list, because getPackageInfo casts it
     * without a check.
     */
    fun getBuyProduct(sub: String, value: Map<*, *>): BuyProduct {
        val batteryInfo = getBatteryInfo(value)
        val goldInfo = getGoldInfo(value)
        val packageInfo = getPackageInfo(value)
        val termCurrencyData = getTermCurrencyData(value)
        val autopassInfo = getAutopass(value)
        val productId = value["product_id"] as? String

        return BuyProduct(
            result = true,
            type = sub,
            batteryInfo = batteryInfo,
            goldInfo = goldInfo,
            packageInfo = packageInfo,
            termCurrency = termCurrencyData,
            autopassInfo = autopassInfo,
            productId = productId,
        )
    }

    /**
     * Any call_type other than voice becomes FACE. Any display_mode other than landscape,
     * including a missing one, becomes PORTRAIT. gold is null when absent. timestamp is the device
     * clock at parse time, not a server value.
     */
    fun getCallInfo(value: Map<*, *>): CallInfo {
        val data = value["call_info"] as MutableMap<*, *>
        return CallInfo(
            scenarioId = (data["scenario_id"] as Double).toInt(),
            ackId = data["ack_id"] as String,
            roomId = (data["room_id"] as Double).toInt(),
            who = (data["who"] as String).trim(),
            callType = when (data["call_type"] as String) {
                "voice" -> CallInfo.CallType.VOICE
                else -> CallInfo.CallType.FACE
            },
            userScripts = getUserScript(data),
            timeout = (data["timeout"] as Double).toInt(),
            displayMode = when (data["display_mode"] as? String ?: NONE) {
                "landscape" -> CallInfo.DisplayType.LANDSCAPE
                else -> CallInfo.DisplayType.PORTRAIT
            },
            file = data["file"] as String,
            gold = (data["gold"] as? Double)?.toInt(),
            timestamp = System.currentTimeMillis(),
        )
    }

    /**
     * Builds a local received message for a missed or cancelled callback. Any callback_type other
     * than "miss" gets the cancel text. stageId is the current stage from UserSession.
     */
    fun getCallbackInfoMessage(value: Map<*, *>): Message {
        // callback_info is required, with ack_id, scenario_id, room_id, who, callback_type and
        // timestamp all present.
        val data = value["callback_info"] as MutableMap<*, *>

        val ackId = data["ack_id"] as String
        val scenarioId = (data["scenario_id"] as Double).toInt()
        val room_id = (data["room_id"] as Double).toInt()
        val who = (data["who"] as String).trim()
        val senderId = UserSession.stageId
        // The message is built locally as received with BODY_TYPE_CALLBACK, and its body text is
        // resolved from string resources through AppHelper.getString.
        val isReceived = Message.MSG_TYPE_RECV
        val bodyType = Message.BODY_TYPE_CALLBACK
        val bodyId = if (data["callback_type"] as String == "miss") R.string.message_body_type_callback_miss else R.string.message_body_type_callback_cancel
        val body = AppHelper.getString(bodyId)
        // Truncating division by 1000, so a raw 5,000,999.0 becomes 5,000.
        val timestamp = (data["timestamp"] as Double).toLong() / 1000

        return Message(
            ackId = ackId,
            scenarioId = scenarioId,
            stageId = senderId,
            type = isReceived,
            roomId = room_id,
            who = who,
            bodyType = bodyType,
            body = body,
            timestamp = timestamp,
        )
    }

    /**
     * code_info is required and wrapped in CodeData. Only gold may be absent, and it then becomes
     * null.
     */
    fun getCodeInfo(value: Map<*, *>): CodeInfo {
        val codeInfoJson = value["code_info"] as MutableMap<*, *>
        return CodeInfo(
            CodeInfo.CodeData(
                scenarioId = (codeInfoJson["scenario_id"] as Double).toInt(),
                ackId = codeInfoJson["ack_id"] as String,
                roomId = (codeInfoJson["room_id"] as Double).toInt(),
                beforeImage = codeInfoJson["before_image"] as String,
                popupImage = codeInfoJson["popup_image"] as String,
                afterImage = codeInfoJson["after_image"] as String,
                code = codeInfoJson["code"] as String,
                gold = (codeInfoJson["gold"] as? Double)?.toInt(),
            )
        )
    }

    /**
     * Null when conn_reward_data is absent; otherwise a mutable list of rewards in server order,
     * empty when the array is empty.
     */
    fun getConnRewardList(value: Map<*, *>): MutableList<Reward>? {
        return if (value.containsKey("conn_reward_data")) {
            val list = value["conn_reward_data"] as MutableList<*>
            val rewardList = mutableListOf<Reward>()
            for (item in list) {
                val reward = item as MutableMap<*, *>
                rewardList.add(Reward(type = reward["type"] as String, value = (reward["value"] as Double).toInt()))
            }
            return rewardList
        } else {
            null
        }
    }

    /**
     * effect_info and all its fields are required. who is trimmed and the timestamp is divided by
     * 1000.
     */
    fun getEffectInfo(value: Map<*, *>): EffectInfo {
        val data = value["effect_info"] as MutableMap<*, *>
        return EffectInfo(
            scenarioId = (data["scenario_id"] as Double).toInt(),
            ackId = data["ack_id"] as String,
            roomId = (data["room_id"] as Double).toInt(),
            who = (data["who"] as String).trim(),
            type = data["type"] as String,
            value = data["value"] as String,
            option = data["option"] as String,
            timestamp = (data["timestamp"] as Double).toLong() / 1000
        )
    }

    /**
     * Same lookup as getAutoPassProductInfo, but for endingbook_shop and without the log line.
     */
    fun getEndingBookProductInfo(value: Map<*, *>): List<Product> {
        return if (value.containsKey("product_info")) {
            val proInfo = value["product_info"] as MutableMap<*, *>
            if (proInfo.containsKey("endingbook_shop")) {
                getProductList(list = proInfo["endingbook_shop"] as MutableList<*>)
            } else {
                emptyList()
            }
        } else {
            emptyList()
        }
    }

    //엔딩북 슬롯 정보
    fun getEndingBookSlot(value: Map<*, *>): EndingBookSlot? {
        // Returns null when endingbook_slot is absent or JSON null. Otherwise
        // getUserEndingBookSlot reads the same key again from value and requires all three slot
        // counts.
        val slot = if (value.containsKey("endingbook_slot")) {
            value["endingbook_slot"].let { slotJson ->
                if (slotJson != null) {
                    getUserEndingBookSlot(value)
                } else {
                    null
                }
            }
        } else {
            null
        }
        return slot
    }

    //구매결과 실패 메시지
    fun getFailBuyReason(value: Map<*, *>): String {
        // An absent reason gives an empty string; a present one must be a string.
        val reason = if (value.containsKey("reason")) value["reason"] as String else ""
        return reason
    }

    //쿠폰코드 검증 실패 메시지
    fun getFailCouponCodeVerify(value: Map<*, *>): VerifyResult {
        // reason is required. It is compared with each known FailCode reason, and each match gets
        // its own fixed message; any other reason gets the general fallback text. The result has a
        // fixed title and isSuccess false.
        val reason = value["reason"] as String
        val message = when(reason) {
            VerifyResult.FailCode.NO_CODE.reason -> "발행된 쿠폰이 아닙니다."

            VerifyResult.FailCode.ALREADY_HAVE_BUNDLE.reason -> "이미 해당 에피소드에 등록된 티켓이 있습니다"
            VerifyResult.FailCode.ALREADY_ASSIGNED.reason -> "이미 등록된 쿠폰입니다."
            else -> "쿠폰을 등록할 수 없습니다.\n고객센터에 문의해주세요."
        }

        return VerifyResult(
            isSuccess = false,
            title = "쿠폰 등록 실패",
            body = message,
        )
    }

    /**
     * gacha_list is required. image falls back to NONE. init_day, init_hour, start_time and
     * end_time fall back to 0 when absent or not numbers, and id, interval and init_type must be
     * strings.
     */
    fun getGachaList(value: Map<*, *>): MutableList<Gacha> {
        val list = value["gacha_list"] as MutableList<*>
        val gachaList = mutableListOf<Gacha>()
        for (item in list) {
            val gacha = item as MutableMap<*, *>
            gachaList.add(
                Gacha(
                    id = gacha["id"] as String,
                    name = gacha["name"] as String,
                    image = gacha["image"] as? String ?: NONE,
                    type = (gacha["type"] as Double).toInt(),
                    price = (gacha["price"] as Double).toInt(),
                    ready = gacha["ready"] as Boolean,
                    interval = gacha["interval"] as String,
                    init_type = gacha["init_type"] as String,
                    init_day = (gacha["init_day"] as? Double)?.toLong() ?: 0L,
                    init_hour = (gacha["init_hour"] as? Double)?.toLong() ?: 0L,
                    start_time = (gacha["start_time"] as? Double)?.toLong() ?: 0L,
                    end_time = (gacha["end_time"] as? Double)?.toLong() ?: 0L,
                )
            )
        }
        return gachaList
    }

    /**
     * genre_list is required; id and name are required per entry, and description falls back to
     * NONE.
     */
    fun getGenreList(value: Map<*, *>): ArrayList<Genre> {
        val list = value["genre_list"] as MutableList<*>
        val genreList = ArrayList<Genre>()
        for (item in list) {
            val packageInfo = item as MutableMap<*, *>
            genreList.add(
                Genre(
                    id = (packageInfo["id"] as Double).toInt(),
                    name = packageInfo["name"] as String,
                    description = packageInfo["description"] as? String ?: NONE,
                )
            )
        }
        return genreList
    }

    /**
     * Uses only the first tab whose type is list; first throws NoSuchElementException when no such
     * tab exists. Each entry of that tab's list becomes a GenreItem holding the genre's name and
     * description from AppHelper, NONE when unknown, plus its small cards ordered by
     * getFixedRandomList.
     */
    fun getGenreStoryList(value: Map<*, *>): List<GenreItem> {
        val storyTab = value["story_tab"] as MutableMap<*, *>
        val tabs = storyTab["tabs"] as MutableList<*>

        // Reassigned inside run; it stays empty when the chosen tab's list is empty.
        var genreStoryList = listOf<GenreItem>()

        tabs.first { dataList ->
            val data = dataList as MutableMap<*, *>
            data["type"] as String == "list"
        }.run {
            val tabMap = this as MutableMap<*, *>
            val list = tabMap["list"] as MutableList<*>

            genreStoryList = mutableListOf<GenreItem>().apply {
                list.forEach { item ->
                    val genreMap = item as MutableMap<*, *>
                    val genreId = (genreMap["id"] as Double).toInt()
                    val genreInfo = Pair(
                        AppHelper.getGenreName(genreId).let { name -> if (name == null) NONE else name },
                        AppHelper.getGenreDescription(genreId).let { description -> if (description == null) NONE else description }
                    )
                    // random falls back to false and fix to an empty list, and in that case the
                    // cards keep their server order.
                    val isRandom = genreMap["random"] as? Boolean ?: false
                    val fixed = (genreMap["fix"] as? MutableList<*>)?.map { f -> (f as Double).toInt() } ?: listOf()
                    val dataList = (genreMap["data"] as MutableList<*>).map { dataMap -> makeStoryItem(StoryItemType.small, dataMap as MutableMap<*, *>) }
                    val resultList = getFixedRandomList(fixed, dataList, isRandom)

                    this.add(GenreItem(genreInfo, resultList))
                }
            }
        }
        return genreStoryList
    }

    /**
     * used_at and inserted_at are required and divided by 1000. expired_at and
     * value_expiration_day are null only when their key is absent; a present expired_at is also
     * divided by 1000, so 86,400,000.0 becomes 86,400.
     */
    fun getGifticonList(value: Map<*, *>): List<Gifticon> {
        val list = value["gifticon_list"] as MutableList<*>
        val gifticonList = mutableListOf<Gifticon>()
        for (item in list) {
            val gifticon = item as MutableMap<*, *>
            gifticonList.add(
                Gifticon(
                    id = (gifticon["id"] as Double).toInt(),
                    from = gifticon["from"] as String,
                    valueType = gifticon["value_type"] as String,
                    valueInt = (gifticon["value_int"] as Double).toInt(),
                    valueString = gifticon["value_string"] as String,
                    used = gifticon["used"] as Boolean,
                    usedAt = (gifticon["used_at"] as Double).toLong() / 1000,
                    expiredAt = if (gifticon.containsKey("expired_at")) {
                        (gifticon["expired_at"] as Double).toLong() / 1000
                    } else {
                        null
                    },
                    valueExpirationDay = if (gifticon.containsKey("value_expiration_day")) {
                        (gifticon["value_expiration_day"] as Double).toInt()
                    } else {
                        null
                    },
                    type = gifticon["type"] as String,
                    insertedAt = (gifticon["inserted_at"] as Double).toLong() / 1000,
                )
            )
        }
        return gifticonList
    }

    /**
     * 0 when gifticon_list_count is absent.
     */
    fun getGifticonListCount(value: Map<*, *>): Int {
        return if (value.containsKey("gifticon_list_count")) {
            (value["gifticon_list_count"] as Double).toInt()
        } else {
            0
        }
    }

    /**
     * Null when gold_info is absent; a present one needs numeric gold and total_gold.
     */
    fun getGoldInfo(value: Map<*, *>): GoldInfo? {
        if (value.containsKey("gold_info")) {
            return value["gold_info"].let { joObject ->
                val joObject = joObject as MutableMap<*, *>
                GoldInfo(
                    gold = (joObject["gold"] as Double).toInt(),
                    totalGold = (joObject["total_gold"] as Double).toInt(),
                )
            }
        } else {
            return null
        }
    }

    /**
     * Reads straight from the packet value, not from a nested object. who is trimmed and the
     * timestamp is divided by 1000.
     */
    fun getInAndOut(value: Map<*, *>): InAndOut {
        return InAndOut(
            scenarioId = (value["scenario_id"] as Double).toInt(),
            ackId = value["ack_id"] as String,
            roomId = (value["room_id"] as Double).toInt(),
            who = (value["who"] as String).trim(),
            timestamp = (value["timestamp"] as Double).toLong() / 1000
        )
    }

    /**
     * Decodes the nested message object. type is kept as the raw Int from the packet, and stage_id
     * falls back to NONE.
     */
    fun getMessage(value: Map<*, *>): Message {
        val data = value["message"] as MutableMap<*, *>

        val ackId = data["ack_id"] as String
        val stageId = data["stage_id"] as? String ?: NONE
        val scenarioId = (data["scenario_id"] as Double).toInt()
        val isReceived = (data["type"] as Double).toInt()
        val roomId = (data["room_id"] as Double).toInt()
        val who = (data["who"] as String).trim()
        val bodyType = (data["body_type"] as Double).toInt()
        val body =
            if (bodyType == Message.BODY_TYPE_PROMOTION) {
                val message = data["body"] as Map<*, *>
                JSONObject(message).toString()
            } else {
                val temp = data["body"] as String
                temp.replace(" ", "\u00A0")
            }
        // Truncating division by 1000, as in the other message-style readers.
        val timestamp = (data["timestamp"] as Double).toLong() / 1000

        return Message(
            ackId = ackId,
            stageId = stageId,
            scenarioId = scenarioId,
            type = isReceived,
            roomId = roomId,
            who = who,
            bodyType = bodyType,
            body = body,
            timestamp = timestamp,
        )
    }

    //쿠폰 코드 검증 성공 메시지
    fun getOkCouponCodeVerify(value: Map<*, *>): VerifyResult {
        // title and body are required; the body is returned with a fixed suffix appended after a
        // space.
        val title = value["title"] as String
        val message = value["body"] as String
        return VerifyResult(
            isSuccess = true,
            title = title,
            body = "$message 티켓 활성화 완료",
        )
    }

    /**
     * Each literal backslash followed by n in open_scenario_info becomes a real newline, so text
     * sent as first\nsecond shows on two lines.
     */
    fun getOpenScenario(value: Map<*, *>): OpenScenario {
        val currentScenarioId = (value["scenario_id"] as Double).toInt()
        val openScenarioId = (value["open_scenario_id"] as Double).toInt()
        val info = (value["open_scenario_info"] as String).replace("\\n", "\n")
        return OpenScenario(
            scenarioId = currentScenarioId,
            openScenarioId = openScenarioId,
            openScenarioInfo = info
        )
    }

    /**
     * Empty list when open_scenarios is absent; each id is a number narrowed to Int.
     */
    fun getOpenScenarioList(value: Map<*, *>): List<Int> {
        return if (value.containsKey("open_scenarios")) {
            (value["open_scenarios"] as MutableList<*>).map { item ->
                (item as Double).toInt()
            }
        } else {
            emptyList()
        }
    }

    /**
     * Decodes one select option. is_free may be absent or null, and then counts as false.
     */
    fun getOption(value: Map<*, *>): Option {
        return Option(
            id = (value["id"] as Double).toInt(),
            value = value["value"] as String,
            gold = (value["gold"] as Double).toInt(),
            isFree = value["is_free"] as Boolean? ?: false,
        )
    }

    /**
     * Throws when package_info is absent, because getPackageList casts it without a check.
     */
    fun getPackageInfo(value: Map<*, *>): PackageInfo {
        return PackageInfo(
            packageList = getPackageList(json = value)
        )
    }

    /**
     * play_done is required, and so are its scenario_id and reason. serial falls back to false,
     * info to an empty string and next_scenario_id to 0 when absent.
     */
    fun getPlayDone(value: Map<*, *>): PlayDone {
        val data = value["play_done"] as MutableMap<*, *>
        return PlayDone(
            scenario_id = (data["scenario_id"] as Double).toInt(),
            reason = data["reason"] as String,
            serial = data["serial"] as Boolean? ?: false,
            info = (data["info"] as String?) ?: "",
            nextScenarioId = (data["next_scenario_id"] as Double?)?.toInt() ?: 0,
        )
    }

    /**
     * 100 when play_speed_info is absent; a present one must contain a numeric play_speed.
     */
    fun getPlaySpeed(value: Map<*, *>): Int {
        return if (value.containsKey("play_speed_info")) {
            ((value["play_speed_info"] as MutableMap<*, *>).get("play_speed") as Double).toInt()
        } else {
            100
        }
    }

    /**
     * ad_power_info and all six fields are required; ready_power_time is narrowed to Long without
     * scaling.
     */
    fun getPowerInfo(value: Map<*, *>): PowerInfo {
        val data = value["ad_power_info"] as MutableMap<*, *>
        return PowerInfo(
            power = (data["power"] as Double).toInt(),
            maxPower = (data["max_power"] as Double).toInt(),
            todayBuyCount = (data["today_buy_count"] as Double).toInt(),
            maxBuyCount = (data["max_buy_count"] as Double).toInt(),
            isReadyPower = data["is_ready_power"] as Boolean,
            readyPowerTime = (data["ready_power_time"] as Double).toLong(),
        )
    }

    /**
     * Null when product_info is absent. The two head texts fall back to empty strings, but
     * battery_shop and gold_shop must both be lists, each decoded by getProductList.
     */
    fun getProductInfo(value: Map<*, *>): ProductInfo? {
        if (value.containsKey("product_info")) {
            return value["product_info"].let { jobject ->

                val jobject = jobject as MutableMap<*, *>
                ProductInfo(
                    batteryHead = jobject["battery_head"] as String? ?: "",
                    batteryShop = getProductList(list = jobject["battery_shop"] as MutableList<*>),
                    goldHead = jobject["gold_head"] as String? ?: "",
                    goldShop = getProductList(list = jobject["gold_shop"] as MutableList<*>),
                )
            }
        } else {
            return null
        }
    }

    /**
     * list is required, and each element holds its fields inside user_purchase. inserted_at is
     * divided by 1000 and source_id may be null. value_expiration_day is required here, unlike in
     * getGifticonList.
     */
    fun getPurchaseList(value: Map<*, *>): List<UserPurchase> {
        val list = value["list"] as MutableList<*>
        val purchaseList = mutableListOf<UserPurchase>()
        for (item in list) {
            val data = (item as MutableMap<*, *>)["user_purchase"] as MutableMap<*, *>
            purchaseList.add(
                UserPurchase(
                    insertedAt = (data["inserted_at"] as Double).toLong() / 1000,
                    source = data["source"] as String,
                    sourceId = data["source_id"] as String?,
                    type = data["type"] as String,
                    value = (data["value"] as Double).toInt(),
                    valueExpirationDay = (data["value_expiration_day"] as Double).toLong(),
                    valueType = data["value_type"] as String,
                )
            )
        }
        return purchaseList
    }

    /**
     * ready_info is required, and inside it scenario_info must exist because of the !!.
     * progress_info is also required. Role, save info, messages, assets, autopass and bundle
     * benefit may each come back null, and play speed falls back to 100.
     */
    fun getReadyInfo(value: Map<*, *>): ReadyInfo {
        val readyInfo = value["ready_info"].let { obj: Any? ->
            obj as MutableMap<*, *>
        }
        return ReadyInfo(
            scenarioInfo = getScenarioInfo(readyInfo)!!,
            progressInfo = getProgressInfo(readyInfo),
            roleInfo = getRoleInfo(readyInfo),
            saveInfo = getSaveInfo(readyInfo),
            msgList = getMsgList(readyInfo),
            userAssetList = getUserAssetList(readyInfo),
            playSpeed = getPlaySpeed(readyInfo),
            autopassInfo = getAutopassInfo(readyInfo),
            bundleBenefitInfo = getBundleBenefitInfo(readyInfo),
        )
    }

    /**
     * reward_list is required. The bare cast statement smart-casts item so the following lookups
     * compile, and it throws for a non-object element.
     */
    fun getRewardList(value: Map<*, *>): List<Reward> {
        val list = value["reward_list"] as MutableList<*>
        val rewardList = mutableListOf<Reward>()
        for (item in list) {
            item as MutableMap<*, *>
            rewardList.add(
                Reward(
                    type = item["type"] as String,
                    value = (item["value"] as Double).toInt(),
                )
            )
        }
        return rewardList
    }

    /**
     * room_id must be a number; getSaveResult uses this reader.
     */
    fun getRoomId(value: Map<*, *>): Int {
        return (value["room_id"] as Double).toInt()
    }

    /**
     * salary_info and its three fields are required; last_salary_time is narrowed to Long without
     * scaling.
     */
    fun getSalaryInfo(value: Map<*, *>): SalaryInfo {
        val data = value["salary_info"] as MutableMap<*, *>
        return SalaryInfo(
            lastSalaryTime = (data["last_salary_time"] as Double).toLong(),
            battery = (data["battery"] as Double).toInt(),
            totalBattery = (data["total_battery"] as Double).toInt(),
        )
    }

    /**
     * The save_list key gates the read, but save_list_all and history must then be present too, or
     * their casts throw. save_list_all supplies the entries, save_list the timestamps and
     * isCurrentPlaying, and history the isExperienced flag.
     */
    fun getSaveList(value: Map<*, *>): List<SaveData>? {
        return if (value.containsKey("save_list")) {
            val allList = value["save_list_all"] as MutableList<*>
            val timeMap = getSaveMap(value["save_list"] as MutableList<*>)
            val historySet = getSaveKeySet(value["history"] as MutableList<*>)

            val saveList = mutableListOf<SaveData>()

            // Entries are sorted by their index field, and id is the position after sorting, not
            // the server index. Example: entries with index 2, 0, 1 come out in index order 0, 1,
            // 2 with ids 0, 1, 2. A key found in save_list with timestamp 5.0 gets timestamp 5 and
            // isCurrentPlaying true; a key not there gets -1 and false.
            allList.sortedBy { entry ->
                selector(entry as MutableMap<*, *>)
            }.forEachIndexed { index, item ->
                item as MutableMap<*, *>
                val saveKey = item["save_key"] as String
                saveList.add(
                    SaveData(
                        id = index,
                        title = item["title"] as? String ?: NONE,
                        description = item["description"] as? String ?: NONE,
                        saveKey = saveKey,
                        index = (item["index"] as Double).toInt(),
                        gold = (item["gold"] as Double).toInt(),
                        timestamp = timeMap.get(saveKey)?.toLong() ?: -1L,
                        isCurrentPlaying = timeMap.containsKey(saveKey),
                        isExperienced = historySet.contains(saveKey),
                    )
                )
            }
            return saveList
        } else {
            null
        }
    }

    /**
     * All five parts are read from the top level of value and are required. The timestamp goes
     * through getTimestamp and is therefore divided by 1000.
     */
    fun getSaveResult(value: Map<*, *>): SaveResult {
        return SaveResult(
            scenarioId = getScenarioId(value),
            saveKey = getSaveKey(value),
            timestamp = getTimestamp(value),
            progressInfo = getProgressInfo(value),
            roomId = getRoomId(value),
        )
    }

    /**
     * role_info is required through !!. Genre ids become names through AppHelper.getGenreNames,
     * and the result is cast to ArrayList, so that call must return one. lock falls back to false
     * and the optional texts to NONE.
     */
    fun getScenario(value: Map<*, *>): Scenario {
        return Scenario(
            id = (value["id"] as Double).toInt(),
            title = value["title"] as? String ?: NONE,
            subTitle = value["sub_title"] as? String ?: NONE,
            notice = value["notice"] as? String ?: NONE,
            image = value["image"] as String,
            genre = AppHelper.getGenreNames((value["genre"] as ArrayList<*>).map { genreId -> (genreId as Double).toInt() }) as ArrayList<String>,
            description = value["description"] as? String ?: NONE,
            roleDescription = value["role_description"] as? String ?: NONE,
            roleInfo = getRoleInfo(value)!!,
            actorList = (value["actor_list"] as MutableList<*>)
                .mapTo(ArrayList()) {
                    getActor(it as MutableMap<*, *>)
                },
            playTime = (value["play_time"] as Double).toInt(),
            saveCount = (value["save_count"] as Double).toInt(),
            lock = value["lock"] as? Boolean ?: false,
            openHint = value["open_hint"] as? String ?: NONE,
        )
    }

    /**
     * scenario_id must be a number; getSaveResult uses this reader.
     */
    fun getScenarioId(value: Map<*, *>): Int {
        return (value["scenario_id"] as Double).toInt()
    }

    /**
     * select_info is required. Each option_list element is decoded by getOption, the timestamp is
     * divided by 1000, and max_time is kept as sent.
     */
    fun getSelectInfo(value: Map<*, *>): SelectInfo {
        val selectInfo = value["select_info"].let { jobject ->
            jobject as MutableMap<*, *>
        }
        return SelectInfo(
            ackId = selectInfo["ack_id"] as String,
            scenarioId = (selectInfo["scenario_id"] as Double).toInt(),
            roomId = (selectInfo["room_id"] as Double).toInt(),
            maxTime = (selectInfo["max_time"] as Double).toInt(),
            optionList = (selectInfo["option_list"] as MutableList<*>).map { elm ->
                getOption(elm as MutableMap<*, *>)
            },
            timestamp = (selectInfo["timestamp"] as Double).toLong() / 1000
        )
    }

    /**
     * Uses the top-level cmd get_stage with an empty sub, like reqStageList and reqSalary.
     */
    fun getStage(scenarioId: Int): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "get_stage",
                value = mapOf("scenario_id" to scenarioId),
                sub = NONE
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * stage_id must be present as a string.
     */
    fun getStageId(value: Map<*, *>): String {
        return value["stage_id"] as String
    }

    /**
     * Keeps only tabs whose type equals the requested StoryItemType's name and drops those whose
     * data array is empty. Each remaining tab becomes its ordered cards paired with the genre name
     * for the tab's id, or NONE when AppHelper has none. Example: two matching tabs, one with
     * empty data, give a single pair.
     */
    fun getStoryList(value: Map<*, *>, type: StoryItemType): List<Pair<List<StoryItem>, String>> {
        val list = (value["story_tab"].let { jo -> (jo as MutableMap<*, *>) })["tabs"] as MutableList<*>
        return list
            .filter { dataMap ->
                (dataMap as MutableMap<*, *>)["type"] as String == type.name
            }
            .mapNotNull { dataMap ->
                (dataMap as MutableMap<*, *>)["data"].let { data ->
                    if ((data as MutableList<*>).isNotEmpty()) {
                        data
                    } else {
                        null
                    }
                }?.let { dataList ->
                    val isRandom = dataMap["random"] as? Boolean ?: false
                    // fix falls back to an empty list and random to false, and the card order then
                    // stays as sent.
                    val fixed = (dataMap["fix"] as? MutableList<*>)?.map { f -> (f as Double).toInt() } ?: mutableListOf()
                    val resultList = getFixedRandomList(
                        fixed,
                        (dataList as MutableList<*>).map { item ->
                            makeStoryItem(type, item as MutableMap<*, *>)
                        },
                        isRandom,
                    )
                    // The tab id must be numeric; it is looked up as a genre id.
                    Pair(resultList, AppHelper.getGenreName((dataMap["id"]  as Double).toInt()) ?: NONE)
                }
            }
    }

    /**
     * message.body is required; literal backslash-n sequences become newlines, as in
     * getOpenScenario.
     */
    fun getSystemMessage(value: Map<*, *>): String {
        return ((value["message"] as MutableMap<*, *>)["body"] as String).replace("\\n", "\n")
    }

    /**
     * Returns one StoryTab per tab, in server order. The type list maps to small cards; any other
     * type must match a StoryItemType constant name exactly, or valueOf throws
     * IllegalArgumentException. An unknown genre id gives an empty name.
     */
    fun getTabList(value: Map<*, *>): List<StoryTab> {
        val storyTab = value["story_tab"] as MutableMap<*, *>
        val tabs = storyTab["tabs"] as MutableList<*>

        if (tabs.isEmpty()) return emptyList()

        val tabList = mutableListOf<StoryTab>()

        for (tabData in tabs) {
            val tabMap = tabData as MutableMap<*, *>
            val id = (tabMap["id"] as Double).toInt()
            val type = tabMap["type"] as String
            val random = tabMap["random"] as? Boolean ?: false

            val storyType = if (type == "list") {
                StoryItemType.small
            } else {
                StoryItemType.valueOf(type)
            }

            val tabName = AppHelper.getGenreName(id) ?: ""

            tabList.add(
                StoryTab(
                    storyItemType = storyType,
                    genreName = tabName,
                    isRandom = random
                )
            )
        }

        return tabList
    }

    /**
     * Null when user_term_currency is absent. Otherwise the three term times go into a
     * TermBattery, with null as TermCurrency's second part. getTermCurrencyData returns the same
     * result for the same input.
     */
    fun getTermBatteryInfo(value: Map<*, *>): TermCurrency? {
        return if (value.containsKey("user_term_currency")) {
            val data = value["user_term_currency"] as MutableMap<*, *>
            TermCurrency(
                TermCurrency.TermBattery(
                    startTime = (data["start_time"] as Double).toLong(),
                    endTime = (data["end_time"] as Double).toLong(),
                    day = (data["day"] as Double).toLong(),
                ),
                null
            )
        } else {
            null
        }
    }

    /**
     * getBuyProduct uses this reader; it reads the same user_term_currency object as
     * getTermBatteryInfo, with the same null rule.
     */
    fun getTermCurrencyData(value: Map<*, *>): TermCurrency? {
        return if (value.containsKey("user_term_currency")) {
            val data = value["user_term_currency"] as MutableMap<*, *>
            TermCurrency(
                TermCurrency.TermBattery(
                    startTime = (data["start_time"] as Double).toLong(),
                    endTime = (data["end_time"] as Double).toLong(),
                    day = (data["day"] as Double).toLong(),
                ),
                null
            )
        } else {
            null
        }
    }

    /**
     * Null when update_data is absent or not a list; each entry pairs a numeric scenario id with a
     * status string.
     */
    fun getUpdateData(value: Map<*, *>): List<UpdateData>? {
        return if (value.containsKey("update_data")) {
            (value["update_data"] as? MutableList<*>)?.map { obj ->
                val data = obj as MutableMap<*, *>
                UpdateData(
                    scenarioId = (data["scenario_id"] as Double).toInt(),
                    status = data["status"] as String,
                )
            }
        } else {
            null
        }
    }

    /**
     * user_asset_info is required; decoding is shared with getUserAssetList through
     * parseUserAsset.
     */
    fun getUserAsset(value: Map<*, *>): UserAsset {
        val data = value["user_asset_info"] as MutableMap<*, *>
        return parseUserAsset(data)
    }

    /**
     * endingbook_slot must be present as an object with all three counts, or the cast throws;
     * getEndingBookSlot checks for the key before calling here.
     */
    fun getUserEndingBookSlot(value: Map<*, *>): EndingBookSlot {
        return value["endingbook_slot"].let { obj ->
            val slotInfo = obj as MutableMap<*, *>
            EndingBookSlot(
                freeSlot = (slotInfo["free_slot"] as Double).toInt(),
                paidSlot = (slotInfo["paid_slot"] as Double).toInt(),
                maxSlot = (slotInfo["max_slot"] as Double).toInt(),
            )
        }
    }

    /**
     * Null when user_info is absent. username may be missing or null and then becomes an empty
     * string. Every other field is required, and serverTime comes from now_time.
     */
    fun getUserInfo(value: Map<*, *>): UserInfo? {
        if (value.containsKey("user_info")) {
            return value["user_info"].let { jobject ->
                val jobject = jobject as MutableMap<*, *>
                UserInfo(
                    user_id = jobject["user_id"] as String,
                    username = jobject["username"] as String? ?: "",
                    token = jobject["token"] as String,
                    level = (jobject["level"] as Double).toInt(),
                    version = (jobject["version"] as Double).toInt(),
                    battery = (jobject["battery"] as Double).toInt(),
                    gold = (jobject["gold"] as Double).toInt(),
                    lastSalaryTime = (jobject["last_salary_time"] as Double).toLong(),
                    salaryInterval = (jobject["salary_interval"] as Double).toLong(),
                    salaryBattery = (jobject["salary_battery"] as Double).toInt(),
                    serverTime = (jobject["now_time"] as Double).toLong(),
                    activeScenarioId = (jobject["active_scenario_id"] as Double).toInt()
                    )
            }
        } else {
            return null
        }
    }

    /**
     * Null when wake_up is absent; a present value must be a boolean.
     */
    fun getWaitComplete(value: Map<*, *>): Boolean? {
        return if (value.containsKey("wake_up")) {
            value["wake_up"] as Boolean
        } else {
            null
        }
    }

    /**
     * The end time comes from the device clock, not from a server time. With remain_sec 30.0 and a
     * clock of 1,000,000 ms, timestamp is 1,000,000 and endDate is 1,030,000. wait_type falls back
     * to dynamic and is_free to false.
     */
    fun getWaitInfo(value: Map<*, *>): WaitInfo {
        val inputData = value["wait_info"].let { jobject ->
            jobject as MutableMap<*, *>
        }

        val currentTime = System.currentTimeMillis()
        val remainSec = (inputData["remain_sec"] as Double).toInt()
        return WaitInfo(
            scenarioId = (inputData["scenario_id"] as Double).toInt(),
            type = (inputData["wait_type"] as String?) ?: "dynamic",
            roomId = (inputData["room_id"] as Double).toInt(),
            remainSec = remainSec,
            gold = (inputData["gold"] as Double).toInt(),
            isFree = inputData["is_free"] as Boolean? ?: false,
            timestamp = currentTime,
            endDate = currentTime + remainSec * 1000
        )
    }

    /**
     * Falls back to dynamic when wait_type is absent, the same default getWaitInfo uses.
     */
    fun getWaitType(value: Map<*, *>): String {
        return if (value.containsKey("wait_type")) {
            value["wait_type"] as String
        } else {
            "dynamic"
        }
    }

    /**
     * Like activateScenario, started and stop, this sends only scenario_id under cmd scenario;
     * here the sub is im_ready.
     */
    fun imReady(scenarioId: Int): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "scenario",
                value = mapOf("scenario_id" to scenarioId),
                sub = "im_ready"
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * Resets both counters: the next request carries seq 1, and parse again accepts any inbound
     * seq of at least 1. versionCode keeps its value.
     */
    fun init() {
        sendSeq = 1
        recvSeq = 0
    }

    /**
     * Sends no value, under cmd user with sub delete_account; restoreMembership uses the same cmd
     * with cancel_delete.
     */
    fun leaveMember(): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "user",
                sub = "delete_account"
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * Names the save to resume by save_key together with its scenario id.
     */
    fun load(scenarioId: Int, saveKey: String): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "scenario",
                value = mapOf(
                    "scenario_id" to scenarioId,
                    "save_key" to saveKey,
                ),
                sub = "load"
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * Puts the LoginInfo object itself into the value map, so its JSON form is whatever
     * NoticeJsonCodec produces for that type.
     */
    fun login(loginInfo: LoginInfo): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "login",
                value = mapOf(
                    "login_info" to loginInfo
                ),
                sub = NONE
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * Puts a whole Message model into the value map; NoticeJsonCodec decides its encoding.
     */
    fun msg(message: Message): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "play",
                value = mapOf("message" to message),
                sub = "msg"
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * okMsg sends the same scenario_id and ack_id pair, and so does okEffect under cmd effect;
     * only the sub differs.
     */
    fun msgAck(scenarioId: Int, ackId: String): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "play",
                value = mapOf(
                    "scenario_id" to scenarioId,
                    "ack_id" to ackId,
                ),
                sub = "msg_ack"
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * Sends call_time next to the scenario id; both are Ints.
     */
    fun okCall(scenarioId: Int, callTime: Int): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "play",
                value = mapOf("scenario_id" to scenarioId, "call_time" to callTime),
                sub = "ok_call"
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * Carries only scenario_id; passCallback sends the same payload with sub pass_callback.
     */
    fun okCallback(scenarioId: Int): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "play",
                value = mapOf("scenario_id" to scenarioId),
                sub = "ok_callback"
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * Sends a type string next to scenario_id, whereas reqCodeCheck sends the code text itself.
     */
    fun okCode(scenarioId: Int, type: String): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "play",
                value = mapOf(
                    "scenario_id" to scenarioId,
                    "type" to type,
                ),
                sub = "ok_code"
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * The only builder in this object that uses cmd effect.
     */
    fun okEffect(scenarioId: Int, ackId: String): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "effect",
                value = mapOf("scenario_id" to scenarioId, "ack_id" to ackId),
                sub = "ok_effect"
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * Same payload as msgAck, with sub ok_msg.
     */
    fun okMsg(scenarioId: Int, ackId: String): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "play",
                value = mapOf("scenario_id" to scenarioId, "ack_id" to ackId),
                sub = "ok_msg"
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * gachaId is a string, the same type getGachaList reads for gacha ids.
     */
    fun openGacha(gachaId: String): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "shop",
                value = mapOf("gacha_id" to gachaId),
                sub = "open_gacha"
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * Decodes an inbound frame and checks its sequence number while holding the lock on this
     * object. A seq greater than recvSeq is accepted and becomes the new recvSeq; an equal or
     * lower seq throws WrongSeqException and leaves recvSeq unchanged. Example: with recvSeq 5,
     * seq 7 is accepted and recvSeq becomes 7, after which 6 or 7 throws. Gaps are allowed. A
     * frame the codec cannot decode ends in a NullPointerException from !!.
     */
    @Throws(WrongSeqException::class)
    fun parse(text: String): Packet {
        return synchronized(this) {
            fromJson(text)!!
                .also { packet ->
                    when {
                        packet.seq > recvSeq -> recvSeq = packet.seq
                        else -> throw WrongSeqException("wrong seq=${packet.seq} recvSeq=$recvSeq")
                    }
                }
        }
    }

    /**
     * The named key must hold a string; a missing key or another type makes the cast throw.
     */
    fun parseString(value: Map<*, *>, name: String): String {
        return value[name] as String
    }

    /**
     * Carries only scenario_id with sub pass_call, like cancelCall and completeCall.
     */
    fun passCall(scenarioId: Int): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "play",
                value = mapOf("scenario_id" to scenarioId),
                sub = "pass_call"
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * Same payload as okCallback, with sub pass_callback.
     */
    fun passCallback(scenarioId: Int): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "play",
                value = mapOf("scenario_id" to scenarioId),
                sub = "pass_callback"
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * Carries only scenario_id under cmd play, with sub pong.
     */
    fun pong(scenarioId: Int): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "play",
                value = mapOf("scenario_id" to scenarioId),
                sub = "pong"
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * Sends the entered code text; reqCodeUseGold sends a gold amount instead.
     */
    fun reqCodeCheck(scenarioId: Int, code: String): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "play",
                value = mapOf("scenario_id" to scenarioId, "code" to code),
                sub = "code_check"
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * Same scenario_id and gold payload as callUseGold and wakeUp, with sub code_use_gold.
     */
    fun reqCodeUseGold(scenarioId: Int, gold: Int): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "play",
                value = mapOf("scenario_id" to scenarioId, "gold" to gold),
                sub = "code_use_gold"
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * Sends no value; like reqGifticonList and reqGifticonListCount, it only names a cmd and a
     * sub.
     */
    fun reqGachaList(): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "shop",
                sub = "req_gacha_list"
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * Sends no value, with cmd gifticon and sub req_list.
     */
    fun reqGifticonList(): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "gifticon",
                sub = "req_list"
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * Sends no value, with cmd gifticon and sub req_list_count.
     */
    fun reqGifticonListCount(): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "gifticon",
                sub = "req_list_count"
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * Carries only scenario_id; updatePlaySpeed sends a new speed with the same cmd.
     */
    fun reqPlaySpeed(scenarioId: Int): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "play",
                value = mapOf("scenario_id" to scenarioId),
                sub = "req_play_speed"
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * Sends no value under cmd ad, the same cmd exchangeBattery uses.
     */
    fun reqPowerInfo(): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "ad",
                sub = "req_power_info"
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * Sends no value under cmd user, with sub req_purchase_list.
     */
    fun reqPurchaseList(): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "user",
                sub = "req_purchase_list"
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * Sends the given Long as last_salary_time, using the top-level cmd req_salary with an empty
     * sub.
     */
    fun reqSalary(eventSalaryTime: Long): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "req_salary",
                value = mapOf("last_salary_time" to eventSalaryTime),
                sub = NONE
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * Carries only scenario_id under cmd scenario, with sub req_save_list.
     */
    fun reqSaveList(scenarioId: Int): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "scenario",
                value = mapOf("scenario_id" to scenarioId),
                sub = "req_save_list"
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * The sub is req_story, and the payload is only scenario_id.
     */
    fun reqScenario(scenarioId: Int): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "scenario",
                value = mapOf("scenario_id" to scenarioId),
                sub = "req_story"
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * Uses the top-level cmd req_stage_list with an empty sub, like getStage.
     */
    fun reqStageList(scenarioId: Int): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "req_stage_list",
                value = mapOf("scenario_id" to scenarioId),
                sub = NONE
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * Sends the new name under the key username, the same key getUserInfo reads.
     */
    fun reqUpdateUserName(userName: String): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "user",
                value = mapOf("username" to userName),
                sub = "update_username"
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * Carries only scenario_id under cmd user, with sub req_user_autopass.
     */
    fun reqUserAutopass(scenarioId: Int): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "user",
                value = mapOf("scenario_id" to scenarioId),
                sub = "req_user_autopass"
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * Sends no value under cmd user, with sub req_user_endingbook_slot.
     */
    fun reqUserEndingbookSlot(): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "user",
                sub = "req_user_endingbook_slot"
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * Sends the coupon code text under cmd user, with sub req_verify_coupon_code.
     */
    fun reqVerifyCouponCode(code: String): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "user",
                value = mapOf("code" to code),
                sub = "req_verify_coupon_code"
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * Sends the user id with sub cancel_delete, the counterpart of leaveMember's delete_account
     * under the same cmd.
     */
    fun restoreMembership(userId: String): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "user",
                value = mapOf("user_id" to userId),
                sub = "cancel_delete"
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * Same payload shape as backup; only the sub differs, save here.
     */
    fun save(scenarioId: Int, roleInfo: RoleInfo?, friendList: List<PlayFriend>?, roomList: List<PlayRoom>?): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "scenario",
                value = mapOf(
                    "scenario_id" to scenarioId,
                    "backup_info" to mapOf(
                        "role_info" to roleInfo,
                        "friend_list" to friendList,
                        "room_list" to roomList,
                    ),
                ),
                sub = "save"
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * The sub holds the platform name android rather than an action name.
     */
    fun savePushToken(userId: String, token: String): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "push_token",
                value = mapOf("user_id" to userId, "token" to token),
                sub = "android"
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * Nests its three fields inside selected_info instead of at the top of value.
     */
    fun selected(scenarioId: Int, ackId: String, optionId: Int): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "play",
                value = mapOf(
                    "selected_info" to mapOf(
                        "scenario_id" to scenarioId,
                        "ack_id" to ackId,
                        "option_id" to optionId
                    )
                ),
                sub = "selected"
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * The Protocol qualifier targets the object property, because the parameter shadows it; only
     * packets built afterwards carry the new value.
     */
    fun setVersionCode(versionCode: Int) {
        Protocol.versionCode = versionCode
    }

    /**
     * The only builder in this object that sends scenario_type next to scenario_id.
     */
    fun start(scenarioType: Int, scenarioId: Int): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "scenario",
                value = mapOf(
                    "scenario_type" to scenarioType,
                    "scenario_id" to scenarioId,
                ),
                sub = "start"
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * Carries only scenario_id under cmd scenario, with sub started.
     */
    fun started(scenarioId: Int): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "scenario",
                value = mapOf("scenario_id" to scenarioId),
                sub = "started"
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * Carries only scenario_id under cmd scenario, with sub stop.
     */
    fun stop(scenarioId: Int): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "scenario",
                value = mapOf("scenario_id" to scenarioId),
                sub = "stop"
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * Sends playSpeed as given; getPlaySpeed falls back to 100 when a response has no speed.
     */
    fun updatePlaySpeed(scenarioId: Int, playSpeed: Int): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "play",
                value = mapOf(
                    "scenario_id" to scenarioId,
                    "play_speed" to playSpeed
                ),
                sub = "update_play_speed"
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * Sends the numeric gifticon id, the same type getGifticonList reads for ids.
     */
    fun useGifticon(gifticonId: Int): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "gifticon",
                value = mapOf("gifticon_id" to gifticonId),
                sub = "use"
            )
        ).also {
            sendSeq++
        }
    }

    /**
     * Shares the scenario_id and gold payload with callUseGold and reqCodeUseGold, with sub
     * wake_up.
     */
    fun wakeUp(scenarioId: Int, gold: Int): String {
        return toJson(
            Packet(
                result = NONE,
                seq = sendSeq,
                ver = versionCode,
                cmd = "play",
                value = mapOf("scenario_id" to scenarioId, "gold" to gold),
                sub = "wake_up"
            )
        ).also {
            sendSeq++
        }
    }
}

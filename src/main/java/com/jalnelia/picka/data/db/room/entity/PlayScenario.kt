/*
 * Defines the Room row for table play_scenario: a scenario's title and image, one stage, one role,
 * save counters and flags for activation, hiding and play count.
 */
package com.jalnelia.picka.data.db.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "play_scenario")
data class PlayScenario(
    @PrimaryKey
    val id: Int = 0,
    val scenarioType: Int,
    val scenarioId: Int,
    val scenarioTitle: String,
    val scenarioImage: String,
    val stageId: String,
    val stageType: String,
    val stageImage: String,
    val stageTitle: String,
    val stageSubTitle: String,
    val roleType: Int,
    val roleKey: String,
    val roleActor: String,
    val roleName: String,
    val roleMessage: String,
    val roleImage: String,
    val roleBackground: String,
    val status: String,
    val totalSaveNum: Int,
    val openSaveNum: Int,
    val userSaveNum: Int,
    val badge: Int,
    val timestamp: Long,
    var activation: Boolean = false,
    val play_count: Int = 0,
    val hidden: Boolean = false
)

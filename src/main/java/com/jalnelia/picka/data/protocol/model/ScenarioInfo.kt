package com.jalnelia.picka.data.protocol.model

/**
 * Scenario and stage descriptor.
 */
data class ScenarioInfo(
    val scenarioType: Int,
    val scenarioId: Int,
    val scenarioVersion: Int,
    val scenarioTitle: String,
    val scenarioImage: String,
    val scenarioAssetList: List<ScenarioAsset>?,
    val stageId: String,
    val stageType: String,
    val stageImage: String,
    val stageTitle: String,
    val stageSubTitle: String,
    val roleInfo: RoleInfo,
    val actorList: HashMap<String, Actor>,
    val roomList: HashMap<Int, Room>,
    val saveKeys: List<SaveKey>,
    var activation: Boolean = false // 활성화 여부
)

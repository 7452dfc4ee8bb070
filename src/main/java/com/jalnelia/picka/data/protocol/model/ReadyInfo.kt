/*
 * Bundles scenario and progress state with optional role, save, message, asset and bonus details,
 * plus play speed.
 */
package com.jalnelia.picka.data.protocol.model

/**
 * Only scenarioInfo, progressInfo and playSpeed are non-null; autopassInfo and bundleBenefitInfo
 * default to null when omitted.
 */
data class ReadyInfo(
    val scenarioInfo: ScenarioInfo,
    val progressInfo: ProgressInfo,
    val roleInfo: RoleInfo?,
    val saveInfo: SaveInfo?,
    val msgList: List<Packet>?,
    val userAssetList: List<UserAsset>?,
    val playSpeed: Int,
    val autopassInfo: AutopassInfo? = null,
    val bundleBenefitInfo: BundleBenefitInfo? = null
)

package com.jalnelia.picka.data.protocol.model

/** 골드 정보  */
data class GoldInfo(val gold: Int, val totalGold: Int)

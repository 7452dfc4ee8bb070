/*
 * Serializable pairing of a scenario id and a goRoom flag.
 */
package com.jalnelia.picka.data.protocol.model

import java.io.Serializable

data class ActivateData(
    val scenarioId: Int,
    val goRoom: Boolean
) : Serializable

/*
 * Plain data holder pairing a scenario id with an open-scenario id and an info string.
 */
package com.jalnelia.picka.data.protocol.model

data class OpenScenario(
  val scenarioId: Int,
  val openScenarioId: Int,
  val openScenarioInfo: String
)

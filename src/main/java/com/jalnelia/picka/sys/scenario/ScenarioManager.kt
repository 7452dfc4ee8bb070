/*
 * Keeps one process-wide Boolean that starts false and that only setScenarioChanged can write.
 */
package com.jalnelia.picka.sys.scenario

/**
 * Holds the "scenario changed" flag DBControl sets after a scenario switch; nothing reads it yet.
 */
object ScenarioManager {
    var changed = false
        private set

    fun setScenarioChanged(changed: Boolean) {
        this.changed = changed
    }
}

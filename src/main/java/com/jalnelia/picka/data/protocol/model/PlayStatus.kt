/*
 * Holds six status string constants as companion properties. @JvmStatic also exposes them to Java
 * as static getters.
 */
package com.jalnelia.picka.data.protocol.model

class PlayStatus {
    companion object {
        @JvmStatic
        val RUNNING = "running"
        @JvmStatic
        val ENDING = "ending"
        @JvmStatic
        val PAUSE = "pause"
        @JvmStatic
        val WAITING = "waiting"
        @JvmStatic
        val DONE_WAIT = "done_wait"

        @JvmStatic
        val OPEN = "open"
    }
}

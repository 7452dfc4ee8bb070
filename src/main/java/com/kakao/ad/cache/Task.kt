package com.kakao.ad.cache

internal interface Task {
    val isEnabled: Boolean

    fun perform()

    companion object {
        // A task that does nothing and is always enabled
        val INSTANCE: Task = object : Task {
            override val isEnabled = true

            override fun perform() = Unit
        }
    }
}

package com.kakao.ad.cache

internal interface Task {
    fun isEnabled(): Boolean

    fun perform()

    companion object {
        // A task that does nothing and is always enabled
        val INSTANCE: Task = object : Task {
            override fun isEnabled() = true

            override fun perform() = Unit
        }
    }
}

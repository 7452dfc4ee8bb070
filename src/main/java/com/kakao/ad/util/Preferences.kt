package com.kakao.ad.util

import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.core.content.edit

/**
 * Thin wrapper over the app's default SharedPreferences. Reads return the stored value or the
 * given default, and each put opens its own editor for a single key.
 */
object Preferences {

    /**
     * Resolved when the object is first touched, which reads AppInfo.context; touching Preferences
     * before SdkInitializer has run throws, because that property is lateinit.
     */
    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppInfo.context)

    fun getLong(key: String, defaultValue: Long): Long {
        return preferences.getLong(key, defaultValue)
    }

    fun getString(key: String, defaultValue: String?): String? {
        return preferences.getString(key, defaultValue)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return preferences.getBoolean(key, defaultValue)
    }

    /**
     * The edit extension applies rather than commits by default, so the disk write happens
     * asynchronously while later reads in this process already see the new value.
     */
    fun putLong(key: String, value: Long) {
        preferences.edit {
            putLong(key, value)
        }
    }

    fun putString(key: String, value: String?) {
        preferences.edit {
            putString(key, value)
        }
    }

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit {
            putBoolean(key, value)
        }
    }
}

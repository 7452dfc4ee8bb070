/*
 * Saves, loads and deletes one report per file name under filesDir. save writes each non-null
 * entry as a property keyed by the enum name, and load rebuilds the report or returns null when
 * the file is missing or unreadable.
 */
package com.kakao.ad.crash

import android.content.Context
import java.io.File
import java.util.Properties

/** Keeps one crash report per file in the app's files directory (as a properties XML file). */
class CrashStorage(private val context: Context) {
    private fun file(name: String) = File(context.filesDir, name)

    fun save(report: CrashReport, name: String) {
        val properties = Properties()
        report.forEach { (key, value) -> if (value != null) properties.setProperty(key.name, value) }
        file(name).outputStream().use { properties.storeToXML(it, null) }
    }

    fun load(name: String): CrashReport? {
        val file = file(name)
        if (!file.isFile) return null
        val properties = Properties()
        return try {
            file.inputStream().use { properties.loadFromXML(it) }
            // valueOf throws for an unknown key name, and the catch then turns that into a null
            // report.
            CrashReport().apply { properties.stringPropertyNames().forEach { put(ReportKey.valueOf(it), properties.getProperty(it)) } }
        } catch (e: Exception) {
            null
        }
    }

    fun delete(name: String) {
        file(name).delete()
    }
}

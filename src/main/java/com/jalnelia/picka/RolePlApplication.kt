package com.jalnelia.picka

import android.app.Application
import android.content.Context
import com.chibatching.kotpref.Kotpref

class RolePlApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        context = this
        appContext = applicationContext
        Kotpref.init(this)
    }

    companion object {
        lateinit var context: Context
        lateinit var appContext: Context
    }
}

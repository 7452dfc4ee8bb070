// Stand-in for Play services' advertising-id service (what the offerwall SDK binds to): the Play
// Store and Play services packages (and the device's Android id) are installed in Robolectric's package manager and the service
// action is bound to a plain binder answering IAdvertisingIdService's two calls (1 = id,
// 2 = limit-ad-tracking flag).
package com.jalnelia.picka.standin

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Binder
import android.os.Parcel
import android.provider.Settings
import org.robolectric.Shadows.shadowOf

object AdvertisingIdStandIn {
    /** The id the service answers; a test may change it (a reset advertising id). */
    @Volatile
    var id = "38400000-8cf0-11bd-b23e-10b96e40000d"

    private val binder = object : Binder() {
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
            reply!!.writeNoException()
            when (code) {
                1 -> reply.writeString(id)
                // Always answers 0, tracking not limited, and ignores the boolean argument the
                // caller writes; the real service answers with the user's setting.
                2 -> reply.writeInt(0)
                else -> return false
            }
            return true
        }
    }

    fun register(app: Application) {
        // the device's Android id, which the SDK sends beside the advertising id
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        val packages = shadowOf(app.packageManager)
        for (name in listOf("com.android.vending", "com.google.android.gms")) {
            packages.installPackage(PackageInfo().apply { packageName = name })
        }
        val intent = Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms")
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName("com.google.android.gms", "com.google.android.gms.ads.identifier.service.AdvertisingIdService"), binder
        )
    }
}

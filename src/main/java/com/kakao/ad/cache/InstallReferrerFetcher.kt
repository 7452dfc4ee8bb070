/*
 * Reads the Play install referrer once per call and passes it to a callback. Each call builds a
 * new InstallReferrerClient on the application context and connects, reads the referrer once setup
 * reports OK, and ends the connection after every setup outcome. The callback runs only for OK
 * with a ready client (passing the referrer) or for FEATURE_NOT_SUPPORTED (passing null). Other
 * response codes, a client that is not ready and read errors leave it uncalled, and read errors
 * are sent to the crash reporter.
 */
package com.kakao.ad.cache

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.kakao.ad.log.Logger
import com.kakao.ad.report.ErrorReporter
import com.kakao.ad.util.AppInfo

internal class InstallReferrerFetcher private constructor(context: Context) {
    companion object {
        fun getInstallReferrer(block: (String?) -> Unit) {
            InstallReferrerFetcher(AppInfo.context).requestReferrer(block)
        }
    }

    private val client = InstallReferrerClient.newBuilder(context.applicationContext).build()

    private fun requestReferrer(block: (String?) -> Unit) {
        Logger.debug("Connect install referrer service.")
        client.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                Logger.debug("Install referrer service connection setup is finished. responseCode = $responseCode")
                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        Logger.info("Install referrer service is connected.")
                        try {
                            if (client.isReady) {
                                val response = client.installReferrer
                                val referrer = response.installReferrer
                                Logger.info("Install referrer = $referrer")
                                block(referrer)
                            }
                        } catch (e: Exception) {
                            val error = RuntimeException("Failed to get install referrer.", e)
                            ErrorReporter.crashReporter().report(error)
                        }
                    }
                    InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                        Logger.error("Install referrer API is not supported.")
                        block(null)
                    }
                    InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                        Logger.error("Install referrer service is unavailable.")
                    }
                    else -> {
                        Logger.error("Failed to connect install referrer service.")
                    }
                }
                Logger.debug("Disconnect install referrer service.")
                try {
                    // Errors while disconnecting are ignored so they cannot escape the listener
                    // callback.
                    client.endConnection()
                } catch (ignore: Exception) { }
            }

            // This is only logged: no reconnect is attempted and the callback is not invoked.
            override fun onInstallReferrerServiceDisconnected() {
                Logger.error("Install referrer service is disconnected.")
            }
        })
    }
}

/*
 * Each value is a getter that re-reads its System property on every access, so a property set at
 * runtime is seen by the next read and nothing is cached.
 */
package com.jalnelia.picka.sys

/**
 * Server addresses and the AES-GCM key/IV, each read from a Java system property whose default is
 * the value the code gives (the key and IV are empty in the code and must be supplied, Base64).
 */
object Settings {
    val gameServerUrl: String get() = System.getProperty("picka.gameServerUrl", "ws://play01.example:8080")
    val noticeBaseUrl: String get() = System.getProperty("picka.noticeBaseUrl", "https://notice.example/")
    /** the offerwall SDK's publisher key (none in the code); its API base is the property picka.offerwallBaseUrl, read in ApiRequest */
    val offerwallPubKey: String get() = System.getProperty("picka.offerwallPubKey", "")
    val aesKey: String get() = System.getProperty("picka.aesKey", "")
    val aesIv: String get() = System.getProperty("picka.aesIv", "")
}

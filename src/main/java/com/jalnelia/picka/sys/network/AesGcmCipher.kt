package com.jalnelia.picka.sys.network

import android.util.Base64
import com.jalnelia.picka.sys.Settings
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

private const val ALGORITHM = "AES/GCM/NoPadding"
private const val KEY_ALGORITHM = "AES"

/**
 * 앱-서버 간 AES-GCM 암호화/복호화를 담당하는 유틸리티입니다.
 */
object AesGcmCipher {
    private val charset: Charset = Charsets.UTF_8
    // key and IV come from the settings (Base64); an empty key throws at first use
    private val key: ByteArray by lazy { Base64.decode(Settings.aesKey, Base64.DEFAULT) }
    private val secretSpec by lazy { SecretKeySpec(key, KEY_ALGORITHM) }
    private val iv: ByteArray by lazy { Base64.decode(Settings.aesIv, Base64.DEFAULT) }
    private val gcmSpec by lazy { GCMParameterSpec(128, iv) }
    private val aad: ByteArray = "role".toByteArray(charset)

    /**
     * 평문 문자열을 AES-GCM 암호화 후 Base64로 인코딩합니다.
     *
     * @param plainText 암호화할 평문 문자열 (JSON 패킷 등)
     * @return Base64 인코딩된 암호화 문자열
     */
    fun encrypt(plainText: String): String {
        val cipher = Cipher.getInstance(ALGORITHM)
        cipher.init(Cipher.ENCRYPT_MODE, secretSpec, gcmSpec)
        val inputBytes = plainText.toByteArray(charset)
        cipher.updateAAD(aad)
        val encryptedBytes = cipher.doFinal(inputBytes)
        return Base64.encodeToString(encryptedBytes, Base64.NO_WRAP)
    }

    /**
     * Base64로 인코딩된 AES-GCM 암호문을 복호화합니다.
     *
     * @param cipherText Base64 인코딩된 암호문
     * @return 복호화된 평문 문자열
     */
    fun decrypt(cipherText: String): String {
        val inputBytes = Base64.decode(cipherText, Base64.DEFAULT)
        val cipher = Cipher.getInstance(ALGORITHM)
        cipher.init(Cipher.DECRYPT_MODE, secretSpec, gcmSpec)
        cipher.updateAAD(aad)
        val plainBytes = cipher.doFinal(inputBytes)
        return String(plainBytes, charset)
    }
}

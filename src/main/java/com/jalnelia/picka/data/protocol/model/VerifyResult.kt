/*
 * Holds a verification outcome whose title and body default to empty, and FailCode pairs each
 * failure case with a reason string.
 */
package com.jalnelia.picka.data.protocol.model

data class VerifyResult(
    val isSuccess: Boolean,
    val title: String = "",
    val body: String = ""
) {
    enum class FailCode(val reason: String) {
        NO_CODE("no_code"),
        ALREADY_HAVE_BUNDLE("already_have_bundle"),
        ALREADY_ASSIGNED("already_assigned")
    }
}

/*
 * Gives static-callable hooks for login, captcha, multi-factor and pairing events, plus a mapping
 * from MFAChallengeType to a readable label. Being an object with @JvmStatic members, it is called
 * as LoginAnalytics.x() from both Kotlin and Java, with no instance to create.
 */
package com.dortevan.esslib.ui.analytics

import com.dortevan.esslib.ui.mfa.MFAChallengeType

object LoginAnalytics {
    @JvmStatic fun trackMfaChallenege(success: Boolean, type: MFAChallengeType) {
    }

    @JvmStatic fun trackCaptchaReset() {
    }

    @JvmStatic fun trackCaptchaError() {
    }

    @JvmStatic fun trackCaptchaSuccess() {
    }

    @JvmStatic fun trackCaptchaExpired() {
    }

    @JvmStatic fun trackMfaSetupType(type: MFAChallengeType) {
    }

    @JvmStatic fun trackPair(success: Boolean, type: MFAChallengeType) {
    }

    @JvmStatic fun trackMfaError(type: MFAChallengeType) {
    }

    @JvmStatic fun trackTRManualCode(success: Boolean) {
    }

    @JvmStatic fun trackTRAutoAuthAttempt() {
    }

    @JvmStatic fun trackQRCodeShown() {
    }

    @JvmStatic fun trackQRCodeScan() {
    }

    @JvmStatic fun trackChallengeResend() {
    }

    @JvmStatic fun trackChallengeOpenTR() {
    }

    @JvmStatic fun trackThirdPartySecretCopied() {
    }

    @JvmStatic
    fun getChallengeTypeString(type: MFAChallengeType): String = when (type) {
            MFAChallengeType.MULTI_FACTOR_DEVICE -> "Multi Factor Device"
            MFAChallengeType.THIRD_PARTY -> "Third Party"
            MFAChallengeType.TR_AUTH -> "TR Authenticator"
    }
}

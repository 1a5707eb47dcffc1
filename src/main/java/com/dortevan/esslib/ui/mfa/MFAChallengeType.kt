/*
 * Kinds of MFA challenge; the fragment gives TR_AUTH its own layout.
 */
package com.dortevan.esslib.ui.mfa

enum class MFAChallengeType {
    TR_AUTH,
    THIRD_PARTY,
    MULTI_FACTOR_DEVICE
}

/*
 * Holds the secret and both identifiers returned by factor generation.
 */
package com.dortevan.esslib.ui.mfa

data class QRCodeData(val otpSecret: String, val mfarId: String, val factorId: String)

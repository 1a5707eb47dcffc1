/*
 * Holds three string fields that Moshi reads from JSON and writes back.
 */
package com.dortevan.esslib.utils.networking.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MFACode(
    var otpSecret: String,
    var mfarId: String,
    var factorId: String
)

/*
 * Carries a list of factors and four strings, issuer, name, sp and type, for JSON.
 */
package com.dortevan.esslib.utils.networking.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MFAChallengeBody(
    var factors: List<MFAFactor>,
    var issuer: String,
    var name: String,
    var sp: String,
    var type: String)

/*
 * Wraps a single string id that Moshi exchanges as JSON.
 */
package com.dortevan.esslib.utils.networking.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MFAFactor(
    var id: String
)

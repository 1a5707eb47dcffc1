/*
 * Carries four string fields, address, name, sp and type, that are serialized as JSON.
 */
package com.dortevan.esslib.utils.networking.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MFAHandlerBody(
    var address: String,
    var name: String,
    var sp: String,
    var type: String
)

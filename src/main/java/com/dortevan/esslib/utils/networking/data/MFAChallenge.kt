/*
 * Holds a challenge id string, which Moshi reads and writes as JSON.
 */
package com.dortevan.esslib.utils.networking.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MFAChallenge(var id: String)

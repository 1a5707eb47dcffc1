package com.dortevan.esslib.utils.networking.data

import com.squareup.moshi.e_2

/**
 * Read and written by MFAChallengeJsonAdapter, which requires a non-null id.
 */
@e_2(generateAdapter = true)
data class MFAChallenge(var id: String)

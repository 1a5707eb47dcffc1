package com.dortevan.esslib.utils.networking.data

import com.squareup.moshi.e_2

/**
 * Read and written by LoginTokenJsonAdapter, which treats tokenValue as required and non-null.
 */
@e_2(generateAdapter = true)
data class LoginToken(var tokenValue: String)

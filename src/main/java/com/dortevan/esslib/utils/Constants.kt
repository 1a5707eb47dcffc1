/*
 * String keys named for an access token and a timeout.
 */
package com.dortevan.esslib.utils

object Constants {
    const val ACCESS_TOKEN = "access_token"
    const val TIME_OUT = "timeout"
}

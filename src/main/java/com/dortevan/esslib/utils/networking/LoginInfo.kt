package com.dortevan.esslib.utils.networking

import com.dortevan.esslib.ui.ClientESSApplication
import com.dortevan.esslib.utils.isAuth0

import java.util.concurrent.atomic.AtomicBoolean

import okhttp3.Credentials

class LoginInfo(
    val username: String,
    val password: String,
) {
    var jwtToken = ""
    var mfarId = ""
    var factorIds: MutableSet<String> = mutableSetOf()
    var recaptchaToken: String = ""
    var totpCode = ""
    /**
     * AtomicBoolean lets one thread claim the auto-auth attempt with compareAndSet.
     */
    var hasAttemptedAutoAuth: AtomicBoolean = AtomicBoolean(false)
    var accessToken = ""

    /**
     * Under Auth0 this yields a Bearer value from accessToken, not Basic; with no token set it is
     * "Bearer " alone.
     */
    fun getBasicAuthString(): String {
        val credentials =
            if (ClientESSApplication.instance.isAuth0())
                "Bearer $accessToken"
            else
                Credentials.basic(username, password)
        return credentials
    }

    fun getJWTAuthorizationString(): String {
        // An unset jwtToken yields "Bearer " with nothing after it.
        return "Bearer $jwtToken"
    }

    // Property forms of the two functions above, for callers that read them as properties. The
    // first needs its own JVM name, as its getter would clash with getBasicAuthString().
    @get:JvmName("basicAuthString") val basicAuthString get() = getBasicAuthString()
    val jwtAuthorizationString get() = getJWTAuthorizationString()
}

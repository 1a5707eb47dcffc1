/*
 * Wraps the Auth0 browser-based login and logout flows behind plain Kotlin lambdas. Each call
 * builds a WebAuthProvider request for the account chosen by getAccount from the package name, the
 * environment flag and the region. It uses the package name as the redirect scheme so the browser
 * returns to this app. It then hands the library's Callback result straight to the caller's
 * onSuccess or onFailure. The login variants differ only in the extra authorization parameters
 * they send.
 */
package com.dortevan.auth0

import android.content.Context
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.provider.WebAuthProvider
import com.auth0.android.result.Credentials
import com.dortevan.auth0.models.Region
import com.dortevan.auth0.utils.getAccount
import com.dortevan.auth0.utils.getAudience
import com.dortevan.auth0.utils.getScope

open class AuthLogin(private val context: Context) {
    /**
     * Holds the application package name, read once in init; it both selects the account and
     * serves as the redirect scheme for every request.
     */
    private var packageName = ""

    init {
        packageName = context.applicationContext.packageName
    }

    fun auth0Login(
        isProd: Boolean,
        region: Region,
        previousEmail: String = "",
        onSuccess: (result: Credentials) -> Unit,
        onFailure: (error: AuthenticationException) -> Unit
    ) {

        WebAuthProvider.login(getAccount(packageName, isProd, region))
            .withScheme(packageName)
            .withScope("openid profile email")
            .withParameters(mutableMapOf<String, String>().apply {
                // The OIDC prompt=login value asks the server to show its login page even when a
                // browser session already exists; login_hint passes the last known email to that
                // page.
                put("prompt", "login")
                put("login_hint", previousEmail)
            })
            .start(context, object : Callback<Credentials, AuthenticationException> {
                override fun onSuccess(result: Credentials) {
                    // Relays the library callback unchanged; this class adds no threading or error
                    // mapping of its own.
                    onSuccess.invoke(result)
                }

                override fun onFailure(error: AuthenticationException) {
                    onFailure.invoke(error)
                }
            })
    }

    fun auth0Logout(
        isProd: Boolean,
        region: Region,
        onSuccess: (result: Void?) -> Unit,
        onFailure: (error: AuthenticationException) -> Unit
    ) {
        // Logout uses the same account and scheme as login, so it targets the same tenant and
        // returns to the app; success carries no value.
        WebAuthProvider.logout(getAccount(packageName, isProd, region))
            .withScheme(packageName)
            .start(context, object : Callback<Void?, AuthenticationException> {
                override fun onSuccess(result: Void?) {
                    onSuccess.invoke(result)
                }

                override fun onFailure(error: AuthenticationException) {
                    onFailure.invoke(error)
                }
            })

    }

    fun auth0MFAPairing(
        isProd: Boolean,
        region: Region,
        onSuccess: (Credentials) -> Unit,
        onFailure: (error: AuthenticationException) -> Unit
    ) {

        WebAuthProvider.login(getAccount(packageName, isProd, region))
            .withScheme(packageName)
            .withScope("openid profile email")
            .withParameters(mutableMapOf<String, String>().apply {
                // acr_values with the OpenID PAPE multi-factor policy URI asks the server to
                // enforce multi-factor authentication during this login.
                put(
                    "acr_values",
                    "http://schemas.openid.net/pape/policies/2007/06/multi-factor"
                )
            })
            .start(context, object : Callback<Credentials, AuthenticationException> {
                override fun onFailure(error: AuthenticationException) {
                    onFailure.invoke(error)
                }

                override fun onSuccess(result: Credentials) {
                    onSuccess.invoke(result)
                }


            })
    }

    @Suppress("unused")
    fun auth0WithCustomScopeLogin(
        isProd: Boolean,
        region: Region,
        previousEmail: String = "",
        onSuccess: (result: Credentials) -> Unit,
        onFailure: (error: AuthenticationException) -> Unit
    ) {

        // Unlike auth0Login, audience and scope come from the utils helpers and depend on isProd
        // rather than a fixed scope string.
        WebAuthProvider.login(getAccount(packageName, isProd, region))
            .withScheme(packageName)
            .withParameters(mutableMapOf<String, String>().apply {
                put("prompt", "login")
                put("login_hint", previousEmail)
            })
            .withAudience(getAudience(isProd))
            .withScope(getScope())
            .start(context, object : Callback<Credentials, AuthenticationException> {
                override fun onSuccess(result: Credentials) {
                    onSuccess.invoke(result)
                }

                override fun onFailure(error: AuthenticationException) {
                    onFailure.invoke(error)
                }
            })
    }
}

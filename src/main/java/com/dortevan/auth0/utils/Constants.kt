/*
 * Holds string constants for login requests: a scope list, an ACR value, and parameter and prompt
 * names.
 */
package com.dortevan.auth0.utils

object Constants {
    const val OPEN_ID_PROFILE_EMAIL = "openid profile email"
    const val ACR_LINK = "http://schemas.openid.net/pape/policies/2007/06/multi-factor"
    const val ACR_VALUES = "acr_values"
    const val LOGIN = "login"
    const val LOGIN_HINT = "login_hint"
    const val PROMPT = "prompt"
}

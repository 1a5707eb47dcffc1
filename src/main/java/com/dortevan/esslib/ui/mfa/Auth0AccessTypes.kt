package com.dortevan.esslib.ui.mfa

/**
 * Why an Auth0 user cannot get in; Auth0RestrictedFragment picks its image and text from it.
 */
enum class Auth0AccessTypes {
    NONE,
    GENERIC_EXCEPTION,
    LOST_ACCESS
}

package com.dortevan.esslib.utils.networking.errors

/**
 * Throws when MFA is required for the user
 *
 * @property token The token given back by the endpoint
 */
class MFARequiredException(
    val token: String
) : BadRequestException("")

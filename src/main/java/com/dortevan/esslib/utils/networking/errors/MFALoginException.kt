package com.dortevan.esslib.utils.networking.errors

/**
 * Throws when the user has to log in with MFA
 *
 * @property token The token given back by the endpoint
 * @property networkMessage The network message given back by the endpoint
 */
class MFALoginException(
    val token: String,
    networkMessage: String
) : BadRequestException(networkMessage)

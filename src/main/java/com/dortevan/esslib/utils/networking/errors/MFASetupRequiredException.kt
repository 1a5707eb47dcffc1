/*
 * BadRequestException, so status code 400, that also carries a token and the endpoint's message.
 */
package com.dortevan.esslib.utils.networking.errors

class MFASetupRequiredException(
    val token: String,
    networkMessage: String
) : BadRequestException(networkMessage)

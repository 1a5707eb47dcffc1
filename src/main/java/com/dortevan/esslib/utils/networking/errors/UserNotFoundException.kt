package com.dortevan.esslib.utils.networking.errors

import java.net.HttpURLConnection

/**
 * Throws when an account is not configured
 *
 */
class UserNotFoundException(
    networkMessage: String
) : GenericNetworkException(HttpURLConnection.HTTP_UNAUTHORIZED, networkMessage)

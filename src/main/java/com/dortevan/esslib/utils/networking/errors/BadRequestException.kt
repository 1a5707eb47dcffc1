package com.dortevan.esslib.utils.networking.errors

import java.net.HttpURLConnection

/**
 * Throws for HTTP 400 Bad Request errors
 *
 * @property networkMessage The network message will be passed in
 */
open class BadRequestException(networkMessage: String) :
    GenericNetworkException(HttpURLConnection.HTTP_BAD_REQUEST, networkMessage)

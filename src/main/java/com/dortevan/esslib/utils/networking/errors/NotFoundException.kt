package com.dortevan.esslib.utils.networking.errors

import java.net.HttpURLConnection

/**
 * Throws for HTTP 404 Not Found errors
 *
 * @property networkMessage The network message will be passed in
 */
class NotFoundException(
    networkMessage: String
) : GenericNetworkException(HttpURLConnection.HTTP_NOT_FOUND, networkMessage)

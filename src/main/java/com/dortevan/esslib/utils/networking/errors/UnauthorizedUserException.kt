package com.dortevan.esslib.utils.networking.errors

import java.net.HttpURLConnection

/**
 * Throws for HTTP 403 Forbidden errors
 *
 * @property networkMessage The network message will be passed in
 */
class UnauthorizedUserException(
    networkMessage: String
) : GenericNetworkException(HttpURLConnection.HTTP_FORBIDDEN, networkMessage)

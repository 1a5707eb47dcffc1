package com.dortevan.esslib.utils.networking.errors

import java.net.HttpURLConnection

/**
 * Throws for HTTP 400 errors about a too common password
 *
 * @property networkMessage The network message will be passed in
 */
class PasswordCommonException(
    networkMessage: String
) : GenericNetworkException(HttpURLConnection.HTTP_BAD_REQUEST, networkMessage)

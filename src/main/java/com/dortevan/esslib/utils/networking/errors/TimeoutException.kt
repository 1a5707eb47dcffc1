package com.dortevan.esslib.utils.networking.errors

import java.net.HttpURLConnection

/**
 * Throws when there a network timeout condition
 *
 * @property networkMessage The network message indicating what happened
 */
class TimeoutException(
    networkMessage: String
) : GenericNetworkException(HttpURLConnection.HTTP_CLIENT_TIMEOUT, networkMessage)

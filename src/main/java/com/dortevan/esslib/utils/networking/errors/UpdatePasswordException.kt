package com.dortevan.esslib.utils.networking.errors

import java.net.HttpURLConnection

/**
 * Throws when the user has to update their password
 *
 * @property networkMessage The network message will be passed in
 */
class UpdatePasswordException(
    networkMessage: String
) : GenericNetworkException(HttpURLConnection.HTTP_UNAUTHORIZED, networkMessage)

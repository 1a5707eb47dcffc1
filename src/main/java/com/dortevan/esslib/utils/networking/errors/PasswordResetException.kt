package com.dortevan.esslib.utils.networking.errors

import java.net.HttpURLConnection

/**
 * Throws when there an account is needing to reset their password
 *
 * @property cpid The cpid to be used in the password reset process
 */
class PasswordResetException(
    val cpid: String
) : GenericNetworkException(HttpURLConnection.HTTP_UNAUTHORIZED, "")

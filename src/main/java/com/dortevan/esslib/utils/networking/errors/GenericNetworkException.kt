package com.dortevan.esslib.utils.networking.errors

/**
 * Throws when there are network issues. Let you specify the status code and message(return value) of the error
 *
 * @property statusCode The status code of the network error
 * @property networkMessage The network message given back by the endpoint
 */
open class GenericNetworkException(
    val statusCode: Int,
    val networkMessage: String
) : RuntimeException()

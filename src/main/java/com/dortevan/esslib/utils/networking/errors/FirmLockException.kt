package com.dortevan.esslib.utils.networking.errors

/**
 * Throws for when a firm is locked
 *
 * @property token The token to be used for the firm lock process
 */
class FirmLockException(
    val token: String
) : BadRequestException("")

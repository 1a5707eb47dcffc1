package com.dortevan.esslib.utils.networking.errors

/**
 * Throws when the account is locked out
 *
 */
class AccountLockedOutException : BadRequestException("Locked Out")

package com.dortevan.esslib.utils.networking.errors

/**
 * Throws when access is restricted
 *
 */
class RestrictedAccessException : BadRequestException("")

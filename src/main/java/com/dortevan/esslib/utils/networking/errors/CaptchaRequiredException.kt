package com.dortevan.esslib.utils.networking.errors

/**
 * Thrown when a captcha is required to log in
 *
 * @property networkMessage The network message will be passed in
 */
class CaptchaRequiredException(networkMessage: String) : BadRequestException(networkMessage)

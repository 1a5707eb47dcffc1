/*
 * Locale tags that getClientID compares with the default locale's language tag.
 */
package com.dortevan.auth0.utils

enum class LocalCodes(val value: String) {
    PT_BR("pt-BR"), FR_CA("fr-CA"), ES_AR("es-AR")
}

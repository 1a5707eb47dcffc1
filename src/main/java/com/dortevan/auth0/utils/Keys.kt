/*
 * Exposes client IDs, audience, domains and scope as native functions implemented in the keys
 * library. The init block loads that library the first time Keys is accessed, so every external
 * call below depends on it; if loading fails, System.loadLibrary throws and the object cannot
 * initialise. Client ID getters take isProd and come in regional groups, with locale variants for
 * Canada, Brazil and Argentina that getClientID selects between.
 */
package com.dortevan.auth0.utils

object Keys {
    init {
        System.loadLibrary("keys")
    }

    external fun getUSClientCenterClientID(isProd: Boolean): String
    external fun getUSDocumentsClientID(isProd: Boolean): String

    external fun getUKClientCenterClientID(isProd: Boolean): String
    external fun getUKDocumentsClientID(isProd: Boolean): String

    external fun getNetClientClientID(isProd: Boolean): String
    external fun getMyPaySolutionsClientID(isProd: Boolean): String

    external fun getCAClientCenterClientID(isProd: Boolean): String
    external fun getCADocumentsClientID(isProd: Boolean): String
    external fun getCAFrenchClientCenterClientID(isProd: Boolean): String

    external fun getBRClientCenterClientID(isProd: Boolean): String
    external fun getBRDocumentsClientID(isProd: Boolean): String
    external fun getBRPortugueseClientCenterClientID(isProd: Boolean): String
    external fun getBRPortugueseDocumentsClientID(isProd: Boolean): String

    external fun getARClientCenterClientID(isProd: Boolean): String
    external fun getARDocumentsClientID(isProd: Boolean): String
    external fun getARSpanishClientCenterClientID(isProd: Boolean): String
    external fun getARSpanishDocumentsClientID(isProd: Boolean): String

    external fun getAudience(isProd: Boolean): String
    /**
     * The two domain getters take no flag; getDomain in Extensions picks one by isProd.
     */
    external fun getDomain(): String
    external fun getProdDomain(): String
    external fun getScope(): String
}

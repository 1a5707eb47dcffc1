/*
 * Builds the Auth0 account and related login settings for an app from its package name, an
 * environment flag and a region. getAccount pairs a client ID from getClientID with a domain from
 * getDomain, and these, like getScope and getAudience, read their values from the native Keys
 * object. getClientID picks a Keys getter by region, then by package name, and for Canada, Brazil
 * and Argentina also by whether the device's default locale tag exactly equals a LocalCodes tag.
 * Any unmatched region or package yields an empty client ID rather than an error.
 */
package com.dortevan.auth0.utils

import android.content.Context
import com.auth0.android.Auth0
import com.dortevan.auth0.R
import com.dortevan.auth0.models.Region
import java.util.Locale

/**
 * isProd goes to both lookups so the client ID and domain come from the same environment; region
 * affects only the client ID, since the domain depends on isProd alone.
 */
fun getAccount(packageName: String, isProd: Boolean, region: Region) =
    Auth0(getClientID(packageName, isProd, region), getDomain(isProd))

fun getScope() = Keys.getScope()

/**
 * Production reads getProdDomain; otherwise getDomain, and neither native call takes the flag
 * itself.
 */
fun getDomain(isProd: Boolean) = if (isProd) Keys.getProdDomain() else Keys.getDomain()

/**
 * Unlike the domain, the environment choice for the audience is made inside the native call.
 */
fun getAudience(isProd: Boolean) = Keys.getAudience(isProd)

/**
 * Resolution is two-level: CLIENT_CENTER and DOCUMENTS are recognised only under the regional
 * branches, NET_CLIENT and MY_PAY_SOLUTIONS only under NoRegionSpecified. Example: CANADA with
 * DOCUMENTS.value returns getCADocumentsClientID(isProd), while UNITED_STATES with
 * NET_CLIENT.value falls to the inner else and returns an empty string.
 */
fun getClientID(packageName: String, isProd: Boolean, region: Region) =
    when (region) {
        Region.UNITED_STATES -> {
            when (packageName) {
                ClassNamesList.CLIENT_CENTER.value -> {
                    Keys.getUSClientCenterClientID(isProd)
                }
                ClassNamesList.DOCUMENTS.value -> {
                    Keys.getUSDocumentsClientID(isProd)
                }
                else -> {
                    // An unknown package in this region gives an empty string, which getAccount
                    // still passes to Auth0 unchanged.
                    String()
                }
            }
        }

        Region.UNITED_KINGDOM -> {
            when (packageName) {
                ClassNamesList.CLIENT_CENTER.value -> {
                    Keys.getUKClientCenterClientID(isProd)
                }
                ClassNamesList.DOCUMENTS.value -> {
                    Keys.getUKDocumentsClientID(isProd)
                }
                else -> {
                    String()
                }
            }
        }

        Region.CANADA -> {
            when (packageName) {
                ClassNamesList.CLIENT_CENTER.value -> {
                    // The match is exact against toLanguageTag, so a default locale of fr-CA picks
                    // the French ID but fr or fr-FR does not; the locale is read on every call, so
                    // changing it can change the result.
                    if (Locale.getDefault()
                            .toLanguageTag() == LocalCodes.FR_CA.value
                    ) {
                        Keys.getCAFrenchClientCenterClientID(isProd)
                    } else {
                        Keys.getCAClientCenterClientID(isProd)
                    }
                }
                // Canada has no French Documents variant, so the locale is not checked here.
                ClassNamesList.DOCUMENTS.value -> {
                    Keys.getCADocumentsClientID(isProd)
                }
                else -> {
                    String()
                }
            }
        }

        Region.BRAZIL -> {
            when (packageName) {
                ClassNamesList.CLIENT_CENTER.value -> {
                    if (Locale.getDefault()
                            .toLanguageTag() == LocalCodes.PT_BR.value
                    ) {
                        Keys.getBRPortugueseClientCenterClientID(isProd)
                    } else {
                        Keys.getBRClientCenterClientID(isProd)
                    }
                }
                ClassNamesList.DOCUMENTS.value -> {
                    // Unlike Canada, Brazil splits Documents by locale as well as Client Center.
                    if (Locale.getDefault()
                            .toLanguageTag() == LocalCodes.PT_BR.value
                    ) {
                        Keys.getBRPortugueseDocumentsClientID(isProd)
                    } else {
                        Keys.getBRDocumentsClientID(isProd)
                    }
                }
                else -> {
                    String()
                }
            }
        }

        Region.ARGENTINA -> {
            when (packageName) {
                ClassNamesList.CLIENT_CENTER.value -> {
                    if (Locale.getDefault()
                            .toLanguageTag() == LocalCodes.ES_AR.value
                    ) {
                        Keys.getARSpanishClientCenterClientID(isProd)
                    } else {
                        Keys.getARClientCenterClientID(isProd)
                    }
                }
                ClassNamesList.DOCUMENTS.value -> {
                    if (Locale.getDefault()
                            .toLanguageTag() == LocalCodes.ES_AR.value
                    ) {
                        Keys.getARSpanishDocumentsClientID(isProd)
                    } else {
                        Keys.getARDocumentsClientID(isProd)
                    }
                }
                else -> {
                    String()
                }
            }
        }

        // Apps without a regional split resolve only here; passing a real region for them yields
        // an empty ID.
        Region.NoRegionSpecified -> {
            when (packageName) {
                ClassNamesList.NET_CLIENT.value -> {
                    Keys.getNetClientClientID(isProd)
                }
                ClassNamesList.MY_PAY_SOLUTIONS.value -> {
                    Keys.getMyPaySolutionsClientID(isProd)
                }
                else -> {
                    String()
                }
            }
        }
        else -> {
            // AUSTRALIA, INDIA and NETHERLANDS have no branch and land here, returning an empty ID
            // for every package.
            String()
        }
    }


/**
 * Chooses the prod_profile string resource in production and the profile resource otherwise.
 */
fun getProfileUrl(isProd: Boolean, context: Context) =
    if (isProd) context.getString(R.string.prod_profile) else context.getString(R.string.profile)

/*
 * Lists app package names that getClientID matches to choose an Auth0 client ID.
 */
package com.dortevan.auth0.utils

enum class ClassNamesList(val value: String) {
    CLIENT_CENTER("com.dortevan.cs.onvio.clientcenter"),
    DOCUMENTS("com.dortevan.cs.onvio.drive"),
    MY_PAY_SOLUTIONS("com.dortevan.mypaysolutions"),
    NET_CLIENT("com.dortevan.clientess")
}

/*
 * Adds Accept, Authorization, product and User-Agent headers to each outgoing OkHttp request, then
 * passes the rebuilt request down the chain.
 */
package com.dortevan.esslib.utils.networking

import com.dortevan.esslib.R
import com.dortevan.esslib.ui.ClientESSApplication
import com.dortevan.esslib.utils.isAuth0

import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor (val xml: Boolean, var fileDownload: Boolean) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val requestBuilder = original.newBuilder()

        // fileDownload takes precedence over xml: when it is set, the request asks for raw bytes
        // whatever xml holds. Because it is a var, one instance can switch modes between requests.
        if (fileDownload){
            requestBuilder.addHeader("Accept", "application/octet-stream")
        } else {
            val acceptType = if (xml) {
                "application/xml"  //XML
            } else {
                "application/json"
            }
            requestBuilder.addHeader("Accept", acceptType)
        }

        // Credentials are read from the application singleton on every request, so a token or
        // password changed after login applies to the next call. Auth0 mode sends a bearer token;
        // otherwise the username and password go as Basic credentials.
        requestBuilder.addHeader("Authorization",
                if (ClientESSApplication.instance.isAuth0())
                    "Bearer ${ClientESSApplication.instance.accessToken}"
                else
                    Credentials.basic(ClientESSApplication.instance.userName, ClientESSApplication.instance.pwd))
        requestBuilder.addHeader("NetFirm-Authentication", "LPA")
        requestBuilder.addHeader("ProductName", "NetClient Mobile")

        // The placeholders take, in order, the app name resource, the device model, the build
        // product and the OS release string.
        val userAgent = String.format("App/%s;AppVersion/1.0;Model/%s;OS/%s;OSVersion/%s;",
                ClientESSApplication.instance.resources.getString(R.string.app_name),
                android.os.Build.MODEL, //Model/"Device"
                android.os.Build.PRODUCT,
                android.os.Build.VERSION.RELEASE) //OSVersion/"#"

        requestBuilder.addHeader("User-Agent", userAgent)

        return chain.proceed(requestBuilder.build())
    }
}

/*
 * Builds Retrofit services that use Gson conversion and RxJava2 call adapters. They are backed by
 * one OkHttp client shared by every JsonRequests instance. The client is created lazily and
 * carries the shared cookie jar, 60-second timeouts, a header interceptor and an error interceptor
 * that turns connection errors and HTTP failures into typed exceptions. Asking for a Retrofit
 * without auth discards both the client and its cookies, so the next client starts with an empty
 * session.
 */
package com.dortevan.esslib.utils.networking

import com.google.gson.JsonArray
import com.dortevan.esslib.R
import com.dortevan.esslib.ui.ClientESSApplication
import com.dortevan.esslib.utils.DownloaderBase
import com.dortevan.esslib.utils.JsonWrapper
import com.dortevan.esslib.utils.getPreferencesString
import com.dortevan.esslib.utils.networking.errors.AccountLockedOutException
import com.dortevan.esslib.utils.networking.errors.BadRequestException
import com.dortevan.esslib.utils.networking.errors.CaptchaRequiredException
import com.dortevan.esslib.utils.networking.errors.MFALoginException
import com.dortevan.esslib.utils.networking.errors.MFASetupRequiredException
import com.dortevan.esslib.utils.networking.errors.NotFoundException
import com.dortevan.esslib.utils.networking.errors.PasswordCommonException
import com.dortevan.esslib.utils.networking.errors.TimeoutException
import com.dortevan.esslib.utils.networking.errors.UnauthorizedUserException
import com.dortevan.esslib.utils.networking.errors.UpdatePasswordException

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.security.Security
import java.util.concurrent.TimeUnit

import okhttp3.CookieJar
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

open class JsonRequests {
    /**
     * Each instance creates its own interceptor. Only the instance whose getClient call builds the
     * shared client has its interceptor installed.
     */
    private var authHeaderInterceptor = HeaderInterceptor()

    /**
     * Returns the cached companion client, building it on first use from whatever cookieJar holds
     * at that moment. Replacing cookieJar alone does not reach a client that already exists.
     */
    private fun getClient(): OkHttpClient {
        if (client == null) {
            // Application interceptors run in the order added, so the error handler sees requests
            // that already carry the stamped headers.
            val okHttpClientBuilder = OkHttpClient.Builder().cookieJar(cookieJar)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(authHeaderInterceptor)
                    .addInterceptor(ErrorHandlerInterceptor())

            val provider = Security.getProvider("Conscrypt")
            if(provider != null) {
                client = okHttpClientBuilder.build()
            } else {
                client = okHttpClientBuilder.build()
            }
        }
        return client!!
    }

    companion object {
        private var client: OkHttpClient? = null
        var cookieJar: CookieJar = DownloaderBase.NonPersistentCookieJar()
        /**
         * Read afresh on each access, so a changed server root applies to the next lookup.
         */
        val serverRoot get() = ClientESSApplication.instance.serverRoot
        val onvioServerRoot: String get() {
            // The "mfa_server" setting, when set, is the MFA root (e.g. a server on this machine).
            ClientESSApplication.instance.getPreferencesString("mfa_server", "").takeIf { it.isNotEmpty() }?.let { return it }
            return when {
                serverRoot.contains("dev") -> "https://demo.portal"
                serverRoot.contains("qa") -> "https://qed.portal"
                else -> "https://portal"
            } + if (ClientESSApplication.instance.isDigita) ".co.uk.example" else {
                if (ClientESSApplication.instance.isDTClient)
                    ".ca.example"
                else
                    ".us.example"
            } + "/api/"
        }
    }

    @JvmOverloads
    fun getRetrofit(baseUrl: String, useAuth : Boolean = true): Retrofit {
        // Without auth, a new empty cookie jar replaces the shared one and the cached client is
        // dropped. This call and every later call then use a client with no session cookies. With
        // auth, the existing client is reused.
        if(!useAuth) {
            cookieJar = DownloaderBase.NonPersistentCookieJar()
            client = null
        }
        return Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(getClient())
                .baseUrl(baseUrl)
                .build()
    }

    /**
     * Translates connection failures and selected status codes into the library's exceptions. Any
     * other code, including 2xx and 500, passes through unchanged.
     */
    class ErrorHandlerInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            var response: Response
            try {
                response = chain.proceed(request)
            } catch (e: ConnectException) {
                throw TimeoutException("Timeout")
            } catch (e: UnknownHostException) {
                throw TimeoutException("Timeout")
            } catch (e: SocketTimeoutException) {
                throw TimeoutException("Timeout")
            }
            when (response.code) {
                401 -> {
                    var passwordExpired = false

                    // string() consumes the body, but this branch always throws, so the response
                    // is never returned afterwards.
                    val errorMessage = response.body?.string()

                    // A body mentioning expiry or ERROR:1 means the password has to be updated
                    errorMessage?.let { message ->
                        val status = message.lowercase()
                        if (status.contains("expired")) {
                            passwordExpired = true
                        }else if (message.contains("ERROR:1")){
                            passwordExpired = true
                        }
                    }

                    val unauthorizedExceptionMessage = response.message
                    if (passwordExpired) {
                        // An expired password throws with the raw body text, or an empty string
                        // when there was no body; other 401s carry the HTTP status message.
                        throw UpdatePasswordException(errorMessage ?: "")
                    }
                    throw UnauthorizedUserException(unauthorizedExceptionMessage)
                }
                400 -> {
                    //an empty JsonWrapper stands in for a missing body
                    val contentType = response.body?.contentType()
                    val bodyString = response.body?.string()
                    val jsonWrapper = if (bodyString != null) JsonWrapper(bodyString) else JsonWrapper()
                    val errors = jsonWrapper.getAsJsonArray("errors", JsonArray())

                    // With no entries in errors, the 400 becomes a BadRequestException that
                    // carries the status message.
                    if (errors.size() == 0) {
                        throw BadRequestException(response.message)
                    }

                    var captchaRequired = false
                    var invalidCredentials = false

                    // Non-object entries are skipped, and the rest are scanned in array order.
                    // MFA, expired-password, common-password and lockout reasons throw at the
                    // first match. Captcha and invalid-credential hits only set flags, which are
                    // acted on after the loop. Example: errors [INVALID_CREDENTIALS,
                    // g-recaptcha-response] ends in CaptchaRequiredException, because captcha is
                    // checked first.
                    for (error in errors) {
                        if (error.isJsonObject) {
                            val errorObj = error.asJsonObject
                            val errorJson = JsonWrapper(errorObj)

                            val reason = errorJson.getAsString("reason", "")
                            val key = errorJson.getAsString("key", "")
                            if (reason.equals("MFA_AUTHENTICATION_REQUIRED", true)) {
                                throw MFALoginException(errorJson.getAsString("key", ""), response.message)
                            }
                            else if (reason.equals("MFA_SETUP_REQUIRED", true)) {
                                throw MFASetupRequiredException(errorJson.getAsString("key", ""),
                                        response.message)
                            }
                            else if (key.equals("g-recaptcha-response", true)) {
                                captchaRequired = true
                            } else if (reason.equals("INVALID_CREDENTIALS", true)) {
                                invalidCredentials = true
                            } else if (reason.equals("PASSWORD_EXPIRED", true)) {
                                throw UpdatePasswordException(response.message)
                            } else if (reason.equals("PASSWORD_TOO_COMMON", true)) {
                                throw PasswordCommonException(errorJson.getAsString("message", ""))
                            } else if (reason.equals("ACCOUNT_LOCKED_OUT", true)) {
                                throw AccountLockedOutException()
                            }
                        }
                    }

                    if (captchaRequired) {
                        throw CaptchaRequiredException(response.message)
                    }

                    if (invalidCredentials) {
                        throw UnauthorizedUserException(response.message)
                    }

                    if (bodyString != null) {
                        // string() has already consumed the body, so a 400 that raised nothing is
                        // rebuilt with the buffered text and the original content type for the
                        // caller to read.
                        response = response.newBuilder().body(bodyString.toResponseBody(contentType)).build()
                    }
                }
                404 -> {
                    // Closing releases the connection before the exception abandons the response.
                    response.close()
                    throw NotFoundException(response.message)
                }

                408, 502, 504 -> {
                    response.close()
                    throw TimeoutException(response.message)
                }
            }
            return response
        }
    }

    /**
     * Adds the headers for JSON API calls; inside JsonRequests this nested class, not the
     * top-level HeaderInterceptor, is the one constructed. It adds no Authorization header.
     */
    class HeaderInterceptor : Interceptor {
        private var userAgentString = ""

        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            val requestBuilder = original.newBuilder()

            requestBuilder.addHeader("Accept", "application/json")
            requestBuilder.addHeader("NetFirm-Authentication", "LPA")
            requestBuilder.addHeader("ProductName", "NetClient Mobile")
            requestBuilder.addHeader("Origin", serverRoot.replace("/rest/", ""))
            requestBuilder.addHeader("Referer", serverRoot.replace("/rest/", "/nextgen/"))

            // If resources were null, String.format would write the text null into the App field.
            val userAgent = String.format("App/%s;AppVersion/1.0;Model/%s;OS/%s;OSVersion/%s;",
                    ClientESSApplication.instance.resources?.getString(R.string.app_name),
                    android.os.Build.MODEL, //Model/"Device"
                    android.os.Build.PRODUCT,
                    android.os.Build.VERSION.RELEASE) //OSVersion/"#"
            requestBuilder.addHeader("User-Agent", userAgent)
            return chain.proceed(requestBuilder.build())
        }
    }
}

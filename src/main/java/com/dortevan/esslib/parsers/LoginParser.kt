/*
 * Builds Retrofit login requests against a root derived from serverRoot, where "rest" is replaced
 * with "nextgen". Each method picks the overload with or without captchaResponse, depending on
 * whether recaptchaToken is present. createLoginSkipMFA also sends the Authorization header and
 * the JWT as mfaToken. Each returns a Single from Retrofit's RxJava adapter, so the request runs
 * on subscription.
 */
package com.dortevan.esslib.parsers

import com.google.common.base.Strings
import com.dortevan.esslib.utils.networking.JsonRequests
import com.dortevan.esslib.utils.networking.LoginInfo
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

object LoginParser : JsonRequests() {
    fun createLogin(loginInfo: LoginInfo): Single<ResponseBody> {
        val api = getRetrofit(serverRoot.replace("rest", "nextgen"), false).create(LoginAPI::class.java)
        // A null or empty token selects the two-field form, with no captchaResponse sent.
        return if (Strings.isNullOrEmpty(loginInfo.recaptchaToken)) api.createLogin(loginInfo.username, loginInfo.password) else api.createLogin(loginInfo.username, loginInfo.password, loginInfo.recaptchaToken)
    }

    /**
     * Logs in with the MFA token and the authorization header.
     */
    fun createLoginSkipMFA(loginInfo: LoginInfo): Single<ResponseBody> {
        // Uses getRetrofit's default second argument, unlike createLogin.
        val api = getRetrofit(serverRoot.replace("rest", "nextgen")).create(LoginAPI::class.java)
        return if (Strings.isNullOrEmpty(loginInfo.recaptchaToken))
            api.createLoginMFA(loginInfo.basicAuthString, loginInfo.username, loginInfo.password, loginInfo.jwtToken)
        else
            api.createLoginMFA(loginInfo.basicAuthString, loginInfo.username, loginInfo.password, loginInfo.jwtToken, loginInfo.recaptchaToken)
    }

    /**
     * All four overloads POST form-encoded fields to the same relative "login" path.
     */
    interface LoginAPI {
        @FormUrlEncoded
        @POST("login")
        fun createLogin(@Field("loginUsername") username: String, @Field("loginPassword") password: String): Single<ResponseBody>

        @FormUrlEncoded
        @POST("login")
        fun createLogin(@Field("loginUsername") username: String, @Field("loginPassword") password: String, @Field("captchaResponse") captcha: String): Single<ResponseBody>

        @FormUrlEncoded
        @POST("login")
        fun createLoginMFA(@Header("Authorization") auth: String, @Field("loginUsername") username: String, @Field("loginPassword") password: String, @Field("mfaToken") mfaToken: String): Single<ResponseBody>

        @FormUrlEncoded
        @POST("login")
        fun createLoginMFA(@Header("Authorization") auth: String, @Field("loginUsername") username: String, @Field("loginPassword") password: String, @Field("mfaToken") mfaToken: String, @Field("captchaResponse") captcha: String): Single<ResponseBody>

    }
}

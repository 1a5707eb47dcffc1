/*
 * Wraps a Retrofit interface for a multi-factor authentication REST API under mfa/v1 that lists
 * and posts factors, creates challenge requests, reads them back by id, validates a one-time code
 * and registers a factor. Each public wrapper calls getRetrofit on the server root inherited from
 * JsonRequests and creates a new API proxy on every call. The wrappers then return the proxy's
 * RxJava Single unchanged. Request bodies are either passed in by the caller or built here as Gson
 * JsonObjects. makeChallenge and registerBodyToJson build theirs with fixed key names.
 */
package com.dortevan.esslib.parsers

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dortevan.esslib.utils.networking.JsonRequests
import com.dortevan.esslib.utils.networking.LoginInfo

import io.reactivex.Single

import kotlin.jvm.JvmStatic

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

object MFAServices: JsonRequests() {
    /**
     * Retrofit turns each annotated method into an HTTP call whose path is relative to the base
     * URL given to getRetrofit, and the Authorization header value is sent exactly as passed.
     */
    interface API {
        /**
         * This is the only method that declares an explicit Accept: application/json header.
         */
        @Headers("Accept: application/json")
        @POST("mfa/v1/factors")
        fun postFactors(
            @Header("Authorization") jwtAuth: String,
            @Body jsonObject: JsonObject
        ): Single<JsonObject>

        /**
         * The factor list comes back as a top-level JSON array, not an object.
         */
        @GET("mfa/v1/factors")
        fun getAllFactors(
            @Header("Authorization") jwtAuth: String
        ): Single<JsonArray>

        @POST("mfa/v1/requests")
        fun makeChallenge(
            @Header("Authorization") jwtAuth: String,
            @Body jsonObject: JsonObject
        ): Single<JsonObject>

        @GET("mfa/v1/requests/{requestId}")
        fun checkChallenge(
            @Header("Authorization") jwtAuth: String,
            @Path("requestId") requestId: String
        ): Single<JsonObject>

        /**
         * The Authorization header carries the otp argument rather than a JWT, and Response<Void>
         * means callers judge success by the status code alone.
         */
        @POST("mfa/v1/requests/{requestId}/validate")
        fun validateCode(
            @Header("Authorization") otp: String,
            @Path("requestId") requestId: String
        ): Single<Response<Void>>

        /**
         * This is the same endpoint as validateCode, but it also sends a JSON body supplied by the
         * caller.
         */
        @POST("mfa/v1/requests/{requestId}/validate")
        fun validateCodeWithBody(
            @Header("Authorization") otp: String,
            @Path("requestId") requestId: String,
            @Body jsonObject: JsonObject
        ): Single<Response<Void>>

        @POST("mfa/v1/factors/{factorId}/register")
        fun registerFactor(
            @Header("Authorization") auth: String,
            @Path("factorId") factorId: String,
            @Body body: JsonObject
        ): Single<JsonObject>
    }

    /**
     * Despite the name, this only posts the caller's JSON unchanged to mfa/v1/factors and hands
     * back whatever object the server returns.
     */
    @JvmStatic
    fun getQRCode(
        jwtAuth: String,
        jsonObject: JsonObject
    ): Single<JsonObject> = getRetrofit(onvioServerRoot).create(API::class.java).postFactors(
        jwtAuth,
        jsonObject
    )

    @JvmStatic
    fun getFactors(
        loginInfo: LoginInfo
    ): Single<JsonArray> = getRetrofit(onvioServerRoot).create(API::class.java).getAllFactors(
        loginInfo.jwtAuthorizationString
    )

    /**
     * This overload takes a raw JWT string, while the one above takes it from
     * LoginInfo.jwtAuthorizationString.
     */
    @JvmStatic
    fun getFactors(
        jwt: String
    ): Single<JsonArray> = getRetrofit(onvioServerRoot).create(API::class.java).getAllFactors(
        jwt
    )

    @JvmStatic
    fun makeChallenge(
        email: String,
        jwtAuth: String,
        factors: JsonArray,
        suppressNotifications: Boolean,
        issuer: String
    ): Single<JsonObject> = getRetrofit(onvioServerRoot).create(API::class.java).makeChallenge(
        jwtAuth,
        JsonObject().apply {
            this.addProperty("suppressNotifications", suppressNotifications)
            this.addProperty("issuer", issuer)
            this.addProperty("type", "netfirm")
            this.addProperty("sp", "netfirm")
            this.addProperty("name", email)
            this.add("factors", factors)
        }
    )

    @JvmStatic
    fun checkChallenge(
        jwtAuth: String,
        mfarId: String
    ): Single<JsonObject> = getRetrofit(onvioServerRoot).create(API::class.java).checkChallenge(
        jwtAuth,
        mfarId
    )

    @JvmStatic
    fun validateCode(
        otp: String,
        requestId: String
    ): Single<Response<Void>> = getRetrofit(onvioServerRoot).create(API::class.java).validateCode(
        otp, requestId
    )

    @JvmStatic
    fun validateCodeWithBody(
        otp: String,
        requestId: String,
        body: JsonObject
    ): Single<Response<Void>> = getRetrofit(onvioServerRoot).create(API::class.java).validateCodeWithBody(
        otp,
        requestId,
        body
    )

    /**
     * Each field becomes a same-named key inside the "factor" object built by registerBodyToJson.
     */
    data class DeviceInfo(
        val name: String,
        val address: String,
        val os: String,
        val manufacturer: String,
        val device: String,
        val type: String
    )

    data class RegisterBody(
        val mfarId: String,
        val factor: DeviceInfo
    )

    fun registerFactor(
        auth: String,
        factorId: String,
        body: RegisterBody
    ): Single<JsonObject> = getRetrofit(onvioServerRoot).create(API::class.java).registerFactor(
        auth,
        factorId,
        registerBodyToJson(body)
    )

    /**
     * Produces {"mfarId":…, "factor":{"name","address","os","manufacturer","device","type"}},
     * adding the keys by hand so they stay fixed even if the data class fields are renamed.
     */
    @JvmStatic
    fun registerBodyToJson(registerBody: RegisterBody) = JsonObject().apply {
        this.addProperty("mfarId", registerBody.mfarId)
        this.add("factor", JsonObject().apply {
            this.addProperty("name", registerBody.factor.name)
            this.addProperty("address", registerBody.factor.address)
            this.addProperty("os", registerBody.factor.os)
            this.addProperty("manufacturer", registerBody.factor.manufacturer)
            this.addProperty("device", registerBody.factor.device)
            this.addProperty("type", registerBody.factor.type)
        })
    }
}

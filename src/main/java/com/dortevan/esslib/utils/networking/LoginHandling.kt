/*
 * Runs one login attempt and any MFA that follows it. beginLogin sends the login request and reads
 * the body: a JSON token is stored and a second login that skips MFA is sent, while "Login
 * successful." or an empty body ends the login. Typed errors go to MFA, MFA setup, captcha, or one
 * delayed retry. For MFA, handleMFA reads the factors and creates a challenge whose id goes into
 * mfarId, then pollForChallengeResult runs a two-minute deadline while checkChallenge polls every
 * five seconds. When a "p" factor exists and the authenticator is installed, broadcasts ask the
 * authenticator for an OTP, and validateCode checks it. beginLogin must run first, because it sets
 * the viewModel and callback that the MFA methods read.
 */
package com.dortevan.esslib.utils.networking

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.google.gson.JsonObject
import com.auth0.android.result.Credentials
import com.dortevan.auth0.AuthLogin
import com.dortevan.auth0.models.Region
import com.squareup.moshi.Moshi
import com.auth0.android.authentication.AuthenticationException
import com.dortevan.esslib.R
import com.dortevan.esslib.parsers.LoginParser
import com.dortevan.esslib.parsers.MFAServices
import com.dortevan.esslib.ui.ClientESSApplication
import com.dortevan.esslib.ui.analytics.LoginAnalytics
import com.dortevan.esslib.ui.mfa.Globals
import com.dortevan.esslib.ui.mfa.LoginCallback
import com.dortevan.esslib.ui.mfa.MFAChallengeType
import com.dortevan.esslib.ui.show.Show
import com.dortevan.esslib.utils.JsonWrapper
import com.dortevan.esslib.utils.getPreferencesString
import com.dortevan.esslib.utils.isProd
import com.dortevan.esslib.utils.networking.data.LoginToken
import com.dortevan.esslib.utils.networking.errors.CaptchaRequiredException
import com.dortevan.esslib.utils.networking.errors.MFALoginException
import com.dortevan.esslib.utils.networking.errors.MFASetupRequiredException
import com.dortevan.esslib.utils.networking.errors.UnauthorizedUserException

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

import javax.net.ssl.SSLHandshakeException

import okhttp3.ResponseBody

import retrofit2.Response

/**
 * Each instance keeps the callback, view model and loginComplete flag set by beginLogin, and all
 * MFA methods of that instance share them.
 */
class LoginHandling(val context: Context) {
    /**
     * Holds the AuthLogin built by the last beginAuth0Login call, replacing any earlier one.
     */
    private var authLogin: AuthLogin? = null
    companion object {
        const val TAG = "LoginHandling"
        /**
         * Broadcast action used by getAuthenticatorOtp to ask the authenticator for an OTP.
         */
        const val INTENT_FILTER = "com.dortevan.trta.authenticator.intent.action.authenticate"
        /**
         * Broadcast action handleMFA uses to pass the new challenge id to the authenticator, under
         * the SILENT_REQUEST_IDS extra.
         */
        const val INTENT_FILTER_SILENT_REQUESTS = "com.dortevan.trta.authenticator.intent.action.authenticate.silent.requests"
        const val INTENT_FILTER_NETCLIENT = "com.dortevan.trta.authenticator.intent.action.authenticate.netclient"
        const val SILENT_REQUEST_IDS = "SilentRequestIds"
        const val FACTOR_ID = "factorId"
        const val OTP_ATTEMPT = "otpAttempt"
        const val OTP_CODE = "otpCode"
        const val IS_NETCLIENT = "isNetclient"
        const val PACKAGE_NAME = "packageName"
        /**
         * True only when at least as many factors failed as loginInfo has ids, for example 2
         * failures of 2 factorIds; 1 failure of 2 is not a failure.
         */
        private fun isFailure(factorsNotValidatedOn: ArrayList<String>, loginInfo: LoginInfo): Boolean {
            return factorsNotValidatedOn.size >= loginInfo.factorIds.size
        }

        /**
         * Checks one OTP against every factor id. Each per-factor error is recorded and turned
         * into an empty stream, so the merged stream still completes. onComplete then chooses one
         * of three outcomes: retry once for auto-auth, report failure, or, if any factor passed,
         * do nothing further. Each successful response goes to onNext.
         */
        @JvmStatic
        fun validateCode(context: Context, isTRAutoAuth: Boolean, attempt: Int, code: String, loginInfo: LoginInfo, onSubscribe: ((Disposable) -> Unit)?, onNext: ((Response<Void>) -> Unit)?, onComplete: ((Boolean) -> Unit)?) {
            // Replaces any dialog on screen with a progress message for the duration of the
            // validation.
            Show.instance().cancel()
            Show.instance().progress(context.getString(R.string.validating_request))
            if (isTRAutoAuth) {
                LoginAnalytics.trackTRAutoAuthAttempt()
            }

            // Only an empty string takes the run branch below; a code of spaces still passes here
            // and becomes empty after stripping.
            code.takeIf {
                !it.isEmpty()
            }?.also { code ->
                val factorsNotValidatedOn = arrayListOf<String>()
                // Spaces are stripped, so "123 456" is sent as "123456".
                val otpCode = code.replace(" ", "")
                Observable.fromIterable(loginInfo.factorIds).subscribeOn(Schedulers.io()).flatMap {
                    // Builds the credential as "OTP <code>:<factorId>", with one request per
                    // factor id, all merged by flatMap.
                    MFAServices.validateCode("OTP $otpCode:$it", loginInfo.mfarId).toObservable().onErrorResumeNext { e: Throwable ->
                        Log.i(TAG, "Error validating code for factor: $it")
                        e.printStackTrace()
                        // Recording the failure and returning Observable.empty() keeps one
                        // rejected factor from ending the stream, so the remaining factors are
                        // still tried.
                        factorsNotValidatedOn.add(it)
                        Observable.empty()
                    }
            }.observeOn(AndroidSchedulers.mainThread()).subscribe(object : io.reactivex.Observer<Response<Void>> {
                override fun onComplete() {
                    // First auto-auth failure on every factor: for example, with ids [a, b] both
                    // rejected on attempt 0, the authenticator is asked again after 1000 ms with
                    // attempt 1.
                    if (isFailure(factorsNotValidatedOn, loginInfo) && attempt == 0 && isTRAutoAuth) { // TRAuth filter
                        Log.e(TAG, "Error validating code on first attempt for all factors, reattempting...")
                        (Handler(Looper.getMainLooper())).postDelayed({
                            // The ids are copied into an ArrayList because getAuthenticatorOtp
                            // puts them into the intent as that type.
                            getAuthenticatorOtp(context, ArrayList(loginInfo.factorIds), attempt + 1)
                        }, 1000)
                    } else if (isFailure(factorsNotValidatedOn, loginInfo) && (attempt >= 1 || !isTRAutoAuth)) { // TRAuth filter
                        // Setting this makes later handleMFA calls compute showTRAuthPrompt as
                        // false and skip the authenticator broadcasts.
                        loginInfo.hasAttemptedAutoAuth.set(true)
                        // Always passes true, because this branch is only entered when isFailure
                        // holds.
                        onComplete?.invoke(isFailure(factorsNotValidatedOn, loginInfo))
                        Show.instance().cancel()
                        Log.e(TAG, if (isTRAutoAuth) "Error validating code on second attempt for all factors" else "Error validating manual code entry")
                        // Only auto-auth replaces the challenge; a failed manual entry keeps the
                        // current mfarId.
                        if (isFailure(factorsNotValidatedOn, loginInfo) && isTRAutoAuth) { // TRAuth filter
                            loginInfo.run {
                                // Fetches the factors again and makes a new challenge without the
                                // prompt flag; its id replaces mfarId, and errors here are not
                                // reported.
                                MFAServices.getFactors(jwtAuthorizationString).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMap { factors ->
                                    MFAServices.makeChallenge(username, jwtAuthorizationString, factors, false, context.getString(R.string.app_name))
                                }.observeOn(AndroidSchedulers.mainThread()).subscribe(object : SingleObserver<JsonObject?> {
                                    override fun onSubscribe(d: Disposable) {}
                                    override fun onSuccess(json: JsonObject) {
                                        // A response without "id" leaves mfarId as the default
                                        // empty string.
                                        loginInfo.mfarId = JsonWrapper(json).getAsString("id", "")
                                    }
                                    override fun onError(e: Throwable) {}
                                })
                            }
                        }
                    }
                }

                // Hands the subscription to the caller so it can cancel the validation.
                override fun onSubscribe(d: Disposable) {
                    onSubscribe?.invoke(d)
                }

                override fun onNext(tResponse: Response<Void>) {
                    onNext?.invoke(tResponse)
                }

                override fun onError(e: Throwable) {}
                    })
            } ?: run {
                // An empty code counts as failure whatever the attempt number; there is no retry,
                // and onComplete receives true.
                loginInfo.hasAttemptedAutoAuth.set(true)
                onComplete?.invoke(true)
                Show.instance().cancel()
                Log.e(TAG, "Code returned as empty")
                // Same challenge renewal as the second-failure branch, run only for auto-auth.
                if (isTRAutoAuth) { // TRAuth filter
                    loginInfo.run {
                        MFAServices.getFactors(jwtAuthorizationString).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMap { factors ->
                            MFAServices.makeChallenge(username, jwtAuthorizationString, factors, false, context.getString(R.string.app_name))
                        }
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : SingleObserver<JsonObject?> {
                                override fun onSubscribe(d: Disposable) {}
                                override fun onSuccess(json: JsonObject) {
                                    JsonWrapper(json).also { wrapper ->
                                        val authenticatorRequestId = wrapper.getAsString("id", "")
                                        loginInfo.mfarId = authenticatorRequestId
                                    }
                                }

                                override fun onError(e: Throwable) {}
                            })
                    }
                }
            }
        }

        /**
         * Sends an explicit broadcast to the authenticator package. It carries this app's package
         * name, the factor ids, the attempt number (0 first, 1 on retry) and the IS_NETCLIENT flag
         * set to true.
         */
        @JvmStatic
        fun getAuthenticatorOtp(context: Context, factorIds: ArrayList<String>, attempt: Int) {
            Intent().apply {
                action = INTENT_FILTER
                setPackage("com.dortevan.trta.authenticator")
                putExtra(PACKAGE_NAME, context.packageName)
                putExtra(FACTOR_ID, factorIds)
                putExtra(OTP_ATTEMPT, attempt)
                putExtra(IS_NETCLIENT, true)
            }.also { intent ->
                context.sendBroadcast(intent)
            }
        }
    }

    /**
     * Set by beginLogin; the MFA methods call it with ?. and so skip it while it is null.
     */
    var callback: LoginCallback? = null
    /**
     * Reset to false by each beginLogin and set true on a "Succeeded" status; the resend prompts
     * are shown only while it is false.
     */
    val loginComplete = AtomicBoolean(false)
    /**
     * Assigned only by beginLogin; calling checkChallenge, pollForChallengeResult or handleMFA
     * before that throws on first access.
     */
    lateinit var viewModel: LoginViewModel

    /**
     * One poll step. Observable.timer emits once after 5 s, and takeWhile drops that tick if
     * polling is paused, which ends the chain. Otherwise the challenge status is fetched, and any
     * status other than Succeeded or Failed calls this method again. Polling is therefore a chain
     * of single timers, each handed to the view model.
     */
    internal fun checkChallenge(loginInfo: LoginInfo) {
        Observable.timer(5L, TimeUnit.SECONDS).takeWhile{
            !viewModel.isPollingPaused().get()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : io.reactivex.Observer<Long> {
            override fun onComplete() {}

            override fun onSubscribe(d: Disposable) {
                viewModel.setChallengePollDisposable(d)
            }

            override fun onNext(t: Long) {
                MFAServices.checkChallenge(loginInfo.jwtAuthorizationString, loginInfo.mfarId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : SingleObserver<JsonObject?> {
                    override fun onError(e: Throwable) {
                        callback?.loginError(e)
                    }
                override fun onSubscribe(d: Disposable) {
                    viewModel.setCheckChallengeDisposable(d)
                }

                override fun onSuccess(json: JsonObject) {
                    JsonWrapper(json).also { wrapper ->
                        val status = wrapper.getAsString("status", "")
                        when {
                            // loginComplete is set before cleanupTimers and the callback, so the
                            // resend checks here and in pollForChallengeResult see the login as
                            // done.
                            status.equals("Succeeded", ignoreCase = true) -> {
                                loginComplete.set(true)
                                viewModel.cleanupTimers()
                                callback?.loginComplete()
                            }
                            // A failed challenge offers a resend only for TR_AUTH challenges;
                            // other types simply stop polling.
                            status.equals("Failed", ignoreCase = true) -> {
                                viewModel.cleanupTimers()
                                if (!loginComplete.get() && viewModel.getChallengeType() == MFAChallengeType.TR_AUTH) {
                                    showResendPrompt(loginInfo)
                                }
                            }
                            else -> {
                                // Any other status, including the empty default when "status" is
                                // missing, schedules the next five-second poll.
                                checkChallenge(loginInfo)
                            }
                        }
                    }
                }
            })
            }

            override fun onError(e: Throwable) {
                callback?.loginError(e)
            }
        })
    }

    /**
     * A null loginInfo does nothing; otherwise the captcha is handed to the callback.
     */
    internal fun handleCaptcha(loginInfo: LoginInfo?){
        loginInfo?.apply {
            callback?.captchaStarted(loginInfo)
        }
    }

    /**
     * Starts a two-minute deadline and the first poll together. If the deadline fires, the timers
     * are cleaned up and a TR_AUTH challenge that has not completed gets the resend prompt.
     */
    internal fun pollForChallengeResult(loginInfo: LoginInfo) {
        callback?.mfaChallengeWaiting()
        Single.timer(2L, TimeUnit.MINUTES).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : SingleObserver<Long> {
            override fun onSubscribe(d: Disposable) {
                viewModel.setChallengeTimerDisposable(d)
            }

            override fun onSuccess(aLong: Long) {
                viewModel.cleanupTimers()
                if (!loginComplete.get() && viewModel.getChallengeType() == MFAChallengeType.TR_AUTH) {
                    showResendPrompt(loginInfo)
                }
            }

            override fun onError(e: Throwable) {
                LoginAnalytics.trackMfaError(viewModel.getChallengeType())
                callback?.loginError(e)
            }
        })
        // Called after the deadline is subscribed, so both run side by side and the deadline
        // disposable is already stored.
        checkChallenge(loginInfo)
    }

    /**
     * The first listener records a resend and runs handleMFA again, which creates a new challenge
     * and restarts polling. The second listener reports the challenge as failed through the
     * callback.
     */
    internal fun showResendPrompt(loginInfo: LoginInfo) {
        Show.instance().cancel()
        Show.instance().alert(context.getString(R.string.mfa_challenge_resend_prompt),
                DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                    LoginAnalytics.trackChallengeResend()
                    Show.instance().cancel()
                    handleMFA(loginInfo)
                },
                DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                    Show.instance().cancel()
                    callback?.mfaChallengeFailed(loginInfo)
                },
                context.getString(R.string.resend))
    }

    /**
     * Does nothing while callback is null, which it is until beginLogin has stored one.
     */
    fun beginAuth0Login(viewModel: LoginViewModel, context: Context) {
        callback?.run {
            beginAuth0Login(viewModel, this, context)
        }
    }

    /**
     * Starts an Auth0 login with the production flag, no region and the saved "user_name"
     * preference (default empty). Unlike beginLogin, it does not store viewModel or callback and
     * does not reset loginComplete.
     */
    fun beginAuth0Login(viewModel: LoginViewModel, callback: LoginCallback, context: Context) {
        authLogin = AuthLogin(context).apply {
            auth0WithCustomScopeLogin(isProd(ClientESSApplication.getInstance()),
                Region.NoRegionSpecified,
                context.getPreferencesString("user_name", ""),
                { result: Credentials ->
                    viewModel.loginInfo?.apply {
                        // The access token is stored only when the view model already has a
                        // loginInfo; loginComplete on the callback fires either way.
                        accessToken = result.accessToken
                    }

                    callback.loginComplete()
                },
                { error: AuthenticationException ->
                    callback.loginError(error)
                }
            )
        }
    }

    /**
     * Does nothing while callback is null; otherwise forwards to beginLogin with the stored
     * callback.
     */
    fun beginLogin(viewModel: LoginViewModel) {
        callback?.run {
            beginLogin(viewModel, this)
        }
    }

    /**
     * Entry point of the flow. allowRetry permits one retry after an SSL handshake failure: it
     * waits 7000 ms and calls again with allowRetry false, so a second handshake failure reaches
     * loginError. A null loginInfo ends the call with no callback.
     */
    fun beginLogin(viewModel: LoginViewModel, callback: LoginCallback, allowRetry: Boolean = true) {
        loginComplete.set(false)

        this.viewModel = viewModel
        this.callback = callback
        viewModel.loginInfo?.also { loginInfo ->
            LoginParser.createLogin(loginInfo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<ResponseBody?> {
                        // The callback receives the request's Disposable so it can cancel the
                        // login.
                        override fun onSubscribe(d: Disposable) {
                            callback.loginStarted(d)
                        }

                        override fun onSuccess(responseBody: ResponseBody) {
                            // The body is read once into a string, and every case below is chosen
                            // from that string.
                            responseBody.string().also { responseString ->
                                when {
                                    responseString.startsWith("{") -> {
                                        // JSON token response: store the JWT and log in again without MFA
                                        val token = Moshi
                                            .Builder()
                                            .build()
                                            .adapter(
                                                LoginToken::class.java
                                            )
                                            .fromJson(
                                                responseString
                                            )
                                        // The JWT is stored both app-wide and in
                                        // loginInfo.jwtToken, which handleMFA requires to be
                                        // non-empty.
                                        ClientESSApplication.getInstance()
                                            .setJwt(
                                                token?.tokenValue as String
                                            )
                                        loginInfo.jwtToken = token.tokenValue
                                        LoginParser.createLoginSkipMFA(
                                            loginInfo
                                        )
                                            .subscribeOn(
                                                Schedulers.io()
                                            )
                                            .observeOn(
                                                AndroidSchedulers.mainThread()
                                            )
                                            .subscribe(object : SingleObserver<ResponseBody?> {
                                                override fun onSubscribe(d: Disposable) {}
                                                override fun onSuccess(responseBody: ResponseBody) {
                                                    callback.loginComplete()
                                                }

                                                // Errors from the second request are routed like
                                                // those of the first. Unlike the first request's
                                                // onError, the MFA branches here update only
                                                // loginInfo.jwtToken, not the application JWT.
                                                override fun onError(e: Throwable) {
                                                    if (e is MFALoginException) {
                                                        viewModel.loginInfo?.jwtToken = e
                                                            .token
                                                        handleMFA(viewModel.loginInfo!!)
                                                    } else if (e is MFASetupRequiredException) {
                                                        viewModel.loginInfo?.jwtToken = e
                                                            .token
                                                        callback.mfaSetupRequired(loginInfo)
                                                    } else if (e is CaptchaRequiredException) {
                                                        handleCaptcha(viewModel.loginInfo)
                                                    } else if (e is SSLHandshakeException && allowRetry) {
                                                        // Handler() binds to the current thread's looper,
                                                        // which is the main thread because of observeOn
                                                        // above.
                                                        Handler().postDelayed({
                                                            beginLogin(
                                                                viewModel,
                                                                callback,
                                                                allowRetry = false
                                                            )
                                                        },
                                                            (7* 1000).toLong()
                                                        )
                                                    } else {
                                                        callback.loginError(
                                                            e
                                                        )
                                                    }
                                                }
                                            })
                                    }
                                    // A case-insensitive match succeeds, so "login successful."
                                    // passes, while "Login successful" without the period becomes
                                    // an UnauthorizedUserException.
                                    responseString.equals("Login successful.", ignoreCase = true) || responseString.isEmpty() -> callback.loginComplete()
                                    else -> callback.loginError(UnauthorizedUserException("Login Unsuccessful"))
                                }
                            }
                        }

                        // Typed errors from the first login request pick the next step. Only SSL
                        // handshake failures are retried, and any other error goes to loginError.
                        override fun onError(e: Throwable) {
                            when {
                                e is MFALoginException -> {
                                    // The token carried by the exception becomes the JWT, so
                                    // handleMFA's non-empty jwtToken check passes.
                                    ClientESSApplication.getInstance().setJwt(e.token)
                                    viewModel.loginInfo?.jwtToken = e.token
                                    handleMFA(viewModel.loginInfo!!)
                                }

                                e is MFASetupRequiredException -> {
                                    ClientESSApplication.getInstance().setJwt(e.token)
                                    viewModel.loginInfo?.jwtToken = e.token
                                    callback.mfaSetupRequired(loginInfo)
                                }

                                e is CaptchaRequiredException -> handleCaptcha(viewModel.loginInfo)

                                e is SSLHandshakeException && allowRetry -> {
                                    Handler().postDelayed({
                                        beginLogin(
                                            viewModel,
                                            callback,
                                            false
                                        )
                                    },
                                        (7* 1000).toLong()
                                    )
                                }

                                else -> callback.loginError(
                                    e
                                )
                            }
                        }
                    })
        }
    }

    /**
     * Starts MFA only when loginInfo is non-null and jwtToken is non-empty. Factors are fetched on
     * the io thread: ids of type "p" are collected for the authenticator, any "a" marks a
     * multi-factor device, and all ids are appended to factorIds. A challenge is then created. The
     * atomics carry these results from the io thread to the main-thread observer.
     */
    fun handleMFA(loginInfo: LoginInfo?) {
        loginInfo?.apply {
            if (jwtToken.isNotEmpty()) {
                callback?.mfaStarted(this)

                val trAuthFactorExists = AtomicBoolean(false)
                val trFactorIds = AtomicReference(arrayListOf<String>())
                val multiFactorDeviceExists = AtomicBoolean(false)
                MFAServices.getFactors(loginInfo).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                        .flatMap { factors ->
                            factors.filter { factor ->
                                factor.asJsonObject.get("type").asString.lowercase() == "p"
                            }.forEach { factor ->
                                trFactorIds.get().add(factor.asJsonObject.get("id").asString)
                                trAuthFactorExists.set(true)
                            }
                            multiFactorDeviceExists.set(factors.any { factor ->
                                factor.asJsonObject.get("type").asString.lowercase() == "a"
                            })
                            // Called before each new challenge, so a resend through
                            // showResendPrompt also passes through cleanupTimers first.
                            viewModel.cleanupTimers()
                            // addAll appends to any ids already in factorIds from an earlier call.
                            loginInfo.factorIds.addAll(factors.map { factor ->
                                factor.asJsonObject.get("id").asString
                            })
                            // True only when all three conditions hold. For example, factors [p,
                            // a] with the authenticator installed and no earlier auto-auth give
                            // true; after validateCode sets hasAttemptedAutoAuth, a resend
                            // computes false.
                            val showTRAuthPrompt =
                                trAuthFactorExists.get() && Globals.instance().authenticatorInstalled() == Globals.ApplicationInstalledResult.INSTALLED && !loginInfo.hasAttemptedAutoAuth.get()

                            MFAServices.makeChallenge(
                                username,
                                jwtAuthorizationString,
                                factors,
                                showTRAuthPrompt,
                                context.getString(R.string.app_name)
                            )
                        }
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(object : SingleObserver<JsonObject?> {
                            override fun onSubscribe(d: Disposable) {}
                            override fun onSuccess(json: JsonObject) {
                                JsonWrapper(json).also { wrapper ->
                                    val authenticatorRequestId = wrapper.getAsString("id", "")
                                    // mfarId is the challenge id that checkChallenge polls and
                                    // that validateCode sends with each OTP.
                                    loginInfo.mfarId = authenticatorRequestId
                                    // Polling starts before the challenge type is set below; the
                                    // type is first read when a poll or the deadline completes.
                                    pollForChallengeResult(loginInfo)
                                    // Analytics
                                    val challengeType: MFAChallengeType = when {
                                        trAuthFactorExists.get() -> MFAChallengeType.TR_AUTH
                                        multiFactorDeviceExists.get() -> MFAChallengeType.MULTI_FACTOR_DEVICE
                                        else -> MFAChallengeType.THIRD_PARTY
                                    }
                                    viewModel.setChallengeType(challengeType)
                                    callback?.mfaChallenge(loginInfo)
                                    // Re-evaluates the showTRAuthPrompt condition on the main
                                    // thread. The authenticator first receives the challenge id,
                                    // then a request for an OTP on attempt 0 limited to the "p"
                                    // factor ids.
                                    if (trAuthFactorExists.get() && Globals.instance().authenticatorInstalled() == Globals.ApplicationInstalledResult.INSTALLED && !loginInfo.hasAttemptedAutoAuth.get()) {
                                        val list = ArrayList<String>()
                                        list.add(authenticatorRequestId)
                                        val intent = Intent()
                                        intent.action = INTENT_FILTER_SILENT_REQUESTS
                                        intent.setPackage("com.dortevan.trta.authenticator")
                                        intent.putExtra(SILENT_REQUEST_IDS, list)
                                        context.sendBroadcast(intent)
                                        getAuthenticatorOtp(context, trFactorIds.get(), 0)
                                    }
                                }
                            }

                            override fun onError(e: Throwable) {
                                // Records the challenge type in analytics; for the first
                                // challenge, this is whatever type the view model held before.
                                LoginAnalytics.trackMfaError(viewModel.getChallengeType())
                                callback?.loginError(e)
                            }
                        })
            }
        }
    }
}

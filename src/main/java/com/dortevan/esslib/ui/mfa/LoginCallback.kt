package com.dortevan.esslib.ui.mfa

import android.content.Intent
import android.text.TextUtils

import androidx.annotation.CallSuper
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.dortevan.esslib.R
import com.dortevan.esslib.analytics.Analytics
import com.dortevan.esslib.ui.Auth0RestrictedFragment
import com.dortevan.esslib.ui.BaseFragmentActivity
import com.dortevan.esslib.ui.CaptchaFragment
import com.dortevan.esslib.ui.ClientESSApplication
import com.dortevan.esslib.ui.ResetPasswordActivity
import com.dortevan.esslib.ui.analytics.LoginAnalytics
import com.dortevan.esslib.ui.biometrics.BaseBiometricHandler
import com.dortevan.esslib.ui.biometrics.Biometrics
import com.dortevan.esslib.ui.show.Show
import com.dortevan.esslib.utils.isAuth0
import com.dortevan.esslib.utils.networking.LoginInfo
import com.dortevan.esslib.utils.networking.LoginViewModel
import com.dortevan.esslib.utils.networking.errors.AccountLockedOutException
import com.dortevan.esslib.utils.networking.errors.GenericNetworkException
import com.dortevan.esslib.utils.networking.errors.NotFoundException
import com.dortevan.esslib.utils.networking.errors.TimeoutException
import com.dortevan.esslib.utils.networking.errors.UnauthorizedUserException
import com.dortevan.esslib.utils.networking.errors.UpdatePasswordException
import com.dortevan.esslib.utils.networking.errors.UserNotFoundException

import io.reactivex.disposables.Disposable

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLHandshakeException

import retrofit2.HttpException

/**
 * Handler class for the response from login. Clients can override these methods to perform
 * custom actions.
 */
open class LoginCallback(val activity: FragmentActivity, val viewModel: LoginViewModel) {
    private val fragmentManager: FragmentManager = activity.supportFragmentManager

    private fun handleLoginError(throwable: Throwable) {
        if (throwable is UnauthorizedUserException) {
            // Outside Auth0 mode this error is swallowed and nothing is shown to the user.
            if (isAuth0(activity)) auth0Restriction(Auth0AccessTypes.LOST_ACCESS)
        } else if (throwable is UserNotFoundException) {
            // Outside Auth0 mode this error is swallowed and nothing is shown to the user.
            if (isAuth0(activity)) auth0Restriction(Auth0AccessTypes.GENERIC_EXCEPTION)
        } else if (throwable is SSLHandshakeException) {
            // capture this error explicitly
            Show.instance().alert(activity.getString(R.string.an_unknown_error_occurred))
        } else if (throwable is UpdatePasswordException) {
            // keep the message up to and including its last sentence end
            val msg = throwable.networkMessage
            // Keeps the text up to and including its last period, so "Password expired. Code 7"
            // becomes "Password expired.". With no period, lastIndexOf gives -1 and the alert text
            // is empty.
            val newMsg = msg.substring(0, msg.lastIndexOf(".") + 1)
            Show.instance().alert(newMsg) { _, _ ->
                val intent = Intent(activity, ResetPasswordActivity::class.java)
                intent.putExtra("reset", false)
                // The result comes back to the activity's onActivityResult with request code 101.
                activity.startActivityForResult(intent, 101)
            }
        } else {
            handleError(throwable)
        }
    }

    /**
     * The user no longer has access to the app. A new Fragment will be installed to display
     * a relevant error message
     *
     * @param accessType Determines which string should be displayed
     */
    open fun auth0Restriction(accessType: Auth0AccessTypes) {
        var popup = true
        // The scan below only detects an existing Auth0RestrictedFragment, so repeated errors
        // never stack popups.
        val fragmentsInUse = fragmentManager.fragments
        // check that there isn't already a auth0 restricted fragment displayed
        fragmentsInUse
            .filterIsInstance<Auth0RestrictedFragment>()
            .forEach { fragment -> popup = false }

        // create the new restricted fragment
        if (popup) {
            // A DialogFragment cannot be committed on a destroyed manager, so the popup is
            // silently dropped instead.
            if (fragmentManager.isDestroyed) return
            val f = Auth0RestrictedFragment.newInstance(accessType)
            f.show(fragmentManager, "auth0_restricted_fragment")
        }
    }

    /**
     * Cancels and hides any currently installed progressbar
     */
    fun cancelProgressBar() {
        Show.instance().cancel()
    }

    /**
     * CAPTCHA is required; shows the CAPTCHA fragment.
     * @param loginInfo
     */
    @Suppress("UNUSED_PARAMETER")
    open fun captchaStarted(loginInfo: LoginInfo) {
        val captchaFragment = CaptchaFragment()
        captchaFragment.show(fragmentManager, "CaptchaFragment")
    }

    /**
     * Handle the login error and show a relevant message to the user.
     * @param errorResult
     */
    protected fun handleError(errorResult: Throwable?) {
        var message = errorResult?.message

        if (errorResult is HttpException) {
            // The HTTP error body replaces the exception message. Reading it with string()
            // consumes the body.
            message = errorResult.response()?.errorBody()?.string()
        }

        if (errorResult is GenericNetworkException) {
            message = errorResult.networkMessage
        }

        // Returns only after the message is resolved, so a null error or an
        // UpdatePasswordException shows no alert at all.
        if (errorResult == null || errorResult is UpdatePasswordException)
            return
        // A raw HTTP 401 is treated the same as UnauthorizedUserException. Both return without an
        // alert, even when the biometric prompt is skipped.
        if (errorResult is UnauthorizedUserException || (errorResult is HttpException && errorResult.code() == 401)) {
            // Only show biometrics login if not triggered from MFA Flow
            if (!BaseBiometricHandler.isMFAStarted(fragmentManager) && activity is BaseFragmentActivity) {
                Biometrics.require(activity, fragmentManager, Biometrics.REQUEST_AUTHORIZE,
                    object : Biometrics.BiometricsCallback {
                        override fun onCancelBiometrics(requestCode: Int) {
                            BaseBiometricHandler.onCancelBiometrics(activity, requestCode)
                        }

                        override fun onSuccessBiometrics(requestCode: Int) {
                            // The success hook needs a ClientESSApplication. With any other
                            // application class, success has no effect here.
                            if (activity.application is ClientESSApplication) {
                                BaseBiometricHandler.onSuccessBiometrics(activity.application as ClientESSApplication)
                            }
                        }

                        override fun onErrorBiometrics(
                            requestCode: Int,
                            errorCode: Int,
                            errorMessage: String,
                            callback: Biometrics.BiometricsCallback
                        ) {
                            BaseBiometricHandler.onErrorBiometrics(
                                activity,
                                activity.supportFragmentManager,
                                requestCode,
                                errorMessage,
                                callback
                            )
                        }

                        override fun onFailureBiometrics(requestCode: Int) {
                            BaseBiometricHandler.onFailureBiometrics()
                        }
                    }, true
                )
            }
            return
        } else if (errorResult is TimeoutException || errorResult is SocketTimeoutException || errorResult is UnknownHostException) {
            // Timeouts and unresolved hosts get the connection message and skip the fallback chain
            // below.
            Show.instance().alert(activity.getString(R.string.cant_connect))
            return
        } else if (errorResult is NotFoundException) {
            message = activity.getString(R.string.not_found)
        } else if (errorResult is GenericNetworkException) {
            message = activity.getString(R.string.an_unknown_error_occurred)
        }

        // Checked after the chain above, so the locked-out text wins over any message set earlier.
        if (errorResult is AccountLockedOutException) {
            message = activity.getString(R.string.account_locked_out_message)
        }

        // show the error to the user
        if (TextUtils.isEmpty(message)) message = errorResult.toString()
        if (TextUtils.isEmpty(message)) message = activity.getString(R.string.an_unknown_error_occurred)
        message?.let { Show.instance().alert(it) }
    }

    /**
     * Called when the login completes. Overrides must call super.
     */
    @CallSuper
    open fun loginComplete() {
        // dismiss any activity that is showing, like the progressbar

        Show.instance().cancel()

        // dismiss the challenge fragment that shows the UI
        val challengeFragment = fragmentManager.findFragmentByTag("MFAChallengeFragment") as MFAChallengeFragment?
        if (challengeFragment != null) {
            // If dismiss throws, the exception is only printed, so marking MFA handled and
            // tracking the login still happen.
            try {
                challengeFragment.dismiss()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        // Reset to false by mfaStarted, so this flag only stays true after a completed login.
        viewModel.isMFAHandled().set(true)
        Analytics.trackLogin()
    }

    /**
     * the loginRX failed
     */
    open fun loginError(throwable: Throwable) {
        // ensure that the progressbar is cancelled
        Show.instance().cancel()
        handleLoginError(throwable)
    }

    /**
     * called to show the progress window for loginRX.
     */
    open fun loginStarted(disposable: Disposable?) {
        val proMsg = activity.getString(R.string.progress_logging_in)
        Show.instance().progressRX(proMsg, disposable)
    }

    /**
     * MFA Challenge fragment is starting
     * [.mfaChallengeWaiting]
     * [.mfaChallengeFailed]
     * @param loginInfo
     */
    @Suppress("UNUSED_PARAMETER")
    open fun mfaChallenge(loginInfo: LoginInfo) {
        // The challenge dialog is shown at most once. Later calls while it is attached do nothing.
        val fragmentsInUse = fragmentManager.fragments
        var showChallenge = true
        // check that there isn't already an MFA challenge fragment displayed
        fragmentsInUse
            .filterIsInstance<MFAChallengeFragment>()
            .forEach { fragment -> showChallenge = false }

        if (showChallenge) {
            val mfaFragment = MFAChallengeFragment.newInstance(viewModel.getChallengeType(), object : MFAChallengeFragment.ManualCodeAction {
                override fun onSuccess() {
                    LoginAnalytics.trackMfaChallenege(true, viewModel.getChallengeType())
                    Show.instance().progress(activity.getString(R.string.loading))
                }

                override fun onError() {
                    LoginAnalytics.trackMfaChallenege(false, viewModel.getChallengeType())
                    viewModel.isPollingPaused().set(false)
                }

                override fun onValidate() {
                    // Polling is paused while a manual code is validated. It resumes only on
                    // error, and on success it stays paused while the progress is shown.
                    viewModel.isPollingPaused().set(true)
                }
            })
            // loginComplete looks the dialog up by this tag to dismiss it, so the two strings must
            // match.
            mfaFragment.show(fragmentManager, "MFAChallengeFragment")
        }
    }

    /**
     * MFA Challenge failed
     */
    @Suppress("UNUSED_PARAMETER")
    open fun mfaChallengeFailed(loginInfo: LoginInfo) {
        // ensure progressbar is removed
        Show.instance().cancel()
        // A failed challenge always ends the session rather than letting the user retry.
        ClientESSApplication.getInstance().performLogout(activity)
    }

    /**
     * MFA Challenge is waiting.  This could be called more than once.
     */
    open fun mfaChallengeWaiting() {
        // Intentionally left blank for subclasses to override
    }

    /**
     * MFA setup required
     */
    @Suppress("UNUSED_PARAMETER")
    open fun mfaSetupRequired(loginInfo: LoginInfo) {
        val mfaFragment = SetupMfaFragment()
        mfaFragment.show(fragmentManager, "SetupMfaFragment")
    }

    /**
     * MFA handling started
     */
    @Suppress("UNUSED_PARAMETER")
    open fun mfaStarted(loginInfo: LoginInfo) {
        // Cleared at the start of each MFA flow and set again only by loginComplete.
        viewModel.isMFAHandled().set(false)
    }
}

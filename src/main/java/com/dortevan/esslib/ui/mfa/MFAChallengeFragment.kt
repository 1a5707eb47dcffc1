/*
 * Shows a modal that the user cannot cancel, which asks for a multi-factor login code and checks
 * it against the login held by the activity's LoginViewModel. newInstance records the challenge
 * type and callback. onCreate restores the type from the arguments and copies loginInfo.
 * onViewCreated picks the layout for the type and wires the submit button. For TR_AUTH it also
 * offers, after a delay, a button that opens or installs the authenticator app, and a resend link
 * that asks for the MFA step again. Submitting passes the typed code to
 * LoginHandling.validateCode, whose callbacks report to the ManualCodeAction and dismiss the
 * dialog on success.
 */
package com.dortevan.esslib.ui.mfa

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.snackbar.Snackbar
import com.dortevan.esslib.R
import com.dortevan.esslib.databinding.EnterCodeFragmentBinding
import com.dortevan.esslib.ui.ClientESSApplication
import com.dortevan.esslib.ui.ModalDialogFragment
import com.dortevan.esslib.ui.analytics.LoginAnalytics
import com.dortevan.esslib.ui.show.Show
import com.dortevan.esslib.utils.networking.LoginHandling
import com.dortevan.esslib.utils.networking.LoginInfo
import com.dortevan.esslib.utils.networking.LoginViewModel
import com.dortevan.esslib.utils.safePostDelayed

import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference

class MFAChallengeFragment: ModalDialogFragment() {

    /**
     * Set only by newInstance and read by the validation callbacks. A fragment that the system
     * recreates (a turn of the device) has none, and validates its code without it.
     */
    private var action: ManualCodeAction? = null
    /** Kept in the arguments Bundle too, so a recreated fragment shows the same challenge. */
    private var challengeType = MFAChallengeType.TR_AUTH

    companion object {
        const val TAG = "MFAChallengeFragment"
        private const val CHALLENGE_TYPE = "challenge_type"
        /**
         * Milliseconds (6 s) that onViewCreated waits before checking for the authenticator app
         * and revealing its button.
         */
        const val AUTHENTICATOR_LAUNCH_DELAY = 6000L
        @JvmStatic
        fun newInstance(challengeType: MFAChallengeType, action: ManualCodeAction): MFAChallengeFragment {
            return MFAChallengeFragment().apply {
                this.challengeType = challengeType
                this.action = action
                // Only the type goes into the arguments; action lives in a field and has no saved
                // copy.
                arguments = Bundle().apply { putSerializable(CHALLENGE_TYPE, challengeType) }
            }
        }
    }

    /**
     * Copied once in onCreate; while it is null, validateCode and the resend link send nothing.
     */
    private var loginInfo: LoginInfo? = null
    private lateinit var loginViewModel: LoginViewModel
    private lateinit var binding: EnterCodeFragmentBinding
    private lateinit var enterCodeEditText: AppCompatEditText

    override fun getMenu(): Int? = null

    override fun getTitle(): String = getString(R.string.approve_login)

    override fun getMenuItemClickListener(): Toolbar.OnMenuItemClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (arguments?.getSerializable(CHALLENGE_TYPE) as? MFAChallengeType)?.let { challengeType = it }
        // Scoped to the activity, so this is the same LoginViewModel instance that the activity
        // and its other fragments get.
        loginViewModel = ViewModelProviders.of(requireActivity()).get(LoginViewModel::class.java).apply {
            this@MFAChallengeFragment.loginInfo = this.loginInfo
        }
        // The only dismiss call here is on successful validation, so the dialog stays until a code
        // is accepted.
        isCancelable = false
    }

    override fun getContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = EnterCodeFragmentBinding
            .inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enterCodeEditText = binding.enterCodeEditText
        when (challengeType) {
            MFAChallengeType.TR_AUTH -> {
                // isInvisible keeps the hidden layout's space in the dialog, unlike isVisible =
                // false.
                binding.thirdPartyLayout.isInvisible = true
                binding.trChallenge.isVisible = true

                val delayMS = AUTHENTICATOR_LAUNCH_DELAY
                // The authenticator check runs on the main looper after the delay, and the
                // fragment is handed over through a WeakReference rather than captured directly.
                Handler(Looper.getMainLooper()).safePostDelayed(WeakReference(this), delayMS) {
                    val installedResult = Globals.instance().authenticatorInstalled()
                    // Only INSTALLED and INVALID_VERSION reveal the button. With NOT_INSTALLED it
                    // stays hidden, even though the click handler covers that case.
                    if (installedResult == Globals.ApplicationInstalledResult.INSTALLED
                        || installedResult == Globals.ApplicationInstalledResult.INVALID_VERSION) {
                        binding.trChallengeOpenAuthenticator.isVisible = true
                        binding.inlineDiv.isVisible = true
                    }
                    binding.trChallengeOpenAuthenticator.setOnClickListener {
                        LoginAnalytics.trackChallengeOpenTR()
                        // Re-checked at tap time, because the app may have been installed or
                        // updated since the delayed check.
                        when (Globals.instance().authenticatorInstalled()) {
                            Globals.ApplicationInstalledResult.NOT_INSTALLED -> handlePlaystore(getString(R.string.install_authenticator))
                            Globals.ApplicationInstalledResult.INSTALLED -> Globals.instance().launchAuthenticator(null)
                            Globals.ApplicationInstalledResult.INVALID_VERSION -> handlePlaystore(getString(R.string.update_authenticator))
                            Globals.ApplicationInstalledResult.INVALID_SIGNATURE -> Log.e(TAG,"Should never reach here for Authenticator")
                            else -> {}
                        }
                    }
                }

                // Only TR_AUTH gets a working resend link.
                setResendNotificationLink()
            }

            MFAChallengeType.THIRD_PARTY -> {
                binding.thirdPartyLayout.isVisible = true
                binding.trChallenge.isInvisible = true
                binding.codeInfo.text = getString(R.string.code)
            }

            else -> {
                // Same as THIRD_PARTY, so MULTI_FACTOR_DEVICE also shows the plain code field.
                binding.thirdPartyLayout.isVisible = true
                binding.trChallenge.isInvisible = true
                binding.codeInfo.text = getString(R.string.code)
            }
        }

        binding.enterCodeButton.setOnClickListener {
            validateCode()
        }
    }

    /**
     * Passes the given text, a listener that opens the Play Store for the authenticator, and the
     * play_store label to Show.alert.
     */
    private fun handlePlaystore(negativeButton: String) {
        Show.instance().alert(
            negativeButton,
            DialogInterface.OnClickListener { _, _ -> Globals.instance().launchPlayStoreForAuthenticator() },
            null, getString(R.string.play_store)
        )
    }

    private fun validateCode() {
        // An empty field sends nothing. A null loginInfo or a fragment with no context also
        // returns without a message.
        if (enterCodeEditText.text.toString().isNotEmpty()) {
            // Set by onSubscribe so that onNext can dispose the subscription once a result
            // arrives.
            var validateTempTicketDisposable: Disposable? = null
            loginInfo?.let { loginInfo ->
                val context = context
                if (context != null) {
                    // Spaces are stripped before sending, so "123 456" goes out as "123456". The
                    // call is marked as a manual entry with isTRAutoAuth false and attempt 0.
                    LoginHandling.validateCode(
                        context = context,
                        isTRAutoAuth = false,
                        attempt = 0,
                        code = enterCodeEditText.text.toString().replace(" ", ""),
                        loginInfo = loginInfo,
                        onSubscribe = {
                            validateTempTicketDisposable = it
                        },
                        onNext = {
                            action?.onSuccess()
                            validateTempTicketDisposable?.dispose()
                            dismiss()
                        },
                        onComplete = { errorPresent ->
                            if (errorPresent) {
                                // A failure keeps the dialog open so that another code can be
                                // entered.
                                Log.e("ValidateCode", "Error validating code")
                                // The snackbar needs a view, so it is skipped if the view is
                                // already gone.
                                view?.let {
                                    Snackbar.make(
                                        it,
                                        getString(R.string.error_try_again),
                                        Snackbar.LENGTH_LONG
                                    ).show()
                                }
                                // After recreation action is null, so only the log and snackbar
                                // remain.
                                action?.onError()
                            } else {
                                Log.i("ValidateCode", "Success validating code")
                            }
                        }
                    )
                }
            }
        }
    }

     /**
      * Installs the resend handler. Each tap sends the MFA request again through the application's
      * LoginHandling, and the link then stays disabled for 4 s until this method reinstalls the
      * handler.
      */
     internal fun setResendNotificationLink() {
        binding.resendNotificationLink.setOnClickListener {
            // Tracked on every tap, even when the activity or loginInfo is missing and no request
            // is sent.
            LoginAnalytics.trackChallengeResend()
            val activity = activity
            val loginInfo = loginInfo
            if (activity != null && loginInfo != null) {
                val loginHandling =
                    (activity.application as ClientESSApplication).loginHandling
                loginHandling.handleMFA(loginInfo)
            }

            // Ignore further taps until the delay has passed, then re-enable the link
            binding.resendNotificationLink.setOnClickListener { }
            val delayTime = 4000L
            Handler(Looper.getMainLooper()).safePostDelayed(WeakReference(this), delayTime) {
                setResendNotificationLink()
            }
        }
    }

    /**
     * Callbacks for validateCode: onSuccess runs before the dialog dismisses, and onError runs
     * after a failed check.
     */
    interface ManualCodeAction {

        fun onSuccess()

        fun onError()

        fun onValidate()
    }
}

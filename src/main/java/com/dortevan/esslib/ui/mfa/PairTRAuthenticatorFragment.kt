/*
 * Runs a modal screen that pairs an authenticator app with the signed-in account. The pair button
 * requests pairing data, builds an OTP URI from it and hands that URI to the authenticator app.
 * Meanwhile a repeating check polls the account's factors every 3000 ms. Polling starts in
 * onResume; onPause stops it by disposing the running request, dropping pending posts and setting
 * isPaused. When a factor of type "p" (any case) appears, the success fragment is shown and this
 * one is dismissed. State shared across callbacks is loginInfo from the activity-scoped
 * LoginViewModel, factorsDisposable, pairButtonClicked and isPaused.
 */
package com.dortevan.esslib.ui.mfa

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dortevan.esslib.R
import com.dortevan.esslib.databinding.SetupPairTrAuthenticatorFragmentBinding
import com.dortevan.esslib.parsers.MFAServices
import com.dortevan.esslib.ui.ModalDialogFragment
import com.dortevan.esslib.ui.UserInterface
import com.dortevan.esslib.ui.analytics.LoginAnalytics
import com.dortevan.esslib.ui.show.Show
import com.dortevan.esslib.utils.generateOtpUri
import com.dortevan.esslib.utils.networking.LoginInfo
import com.dortevan.esslib.utils.networking.LoginViewModel
import com.dortevan.esslib.utils.safePostDelayed
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

class PairTRAuthenticatorFragment : ModalDialogFragment() {
    /**
     * Assigned in getContentView, so any access before the view is inflated throws.
     */
    private lateinit var binding: SetupPairTrAuthenticatorFragmentBinding

    override fun getMenuItemClickListener(): Toolbar.OnMenuItemClickListener? {
        return null
    }

    override fun showBackButton(): Boolean {
        return true
    }

    override fun getContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SetupPairTrAuthenticatorFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun getMenu(): Int? {
        return R.menu.empty_menu
    }

    override fun getTitle(): String {
        return getString(R.string.pair)
    }

    private lateinit var loginViewModel: LoginViewModel
    /**
     * Copied once in onCreate, and every request uses that copy. While it is null, the poll and
     * the QR request both do nothing.
     */
    var loginInfo: LoginInfo? = null
    /**
     * Holds the subscription of the factors request now running. It is set in onSubscribe so that
     * onPause can cancel it.
     */
    var factorsDisposable: Disposable? = null

    /**
     * Set by the first tap on the pair button and never cleared here. If pairing succeeds while it
     * is still false, the success is also tracked as a QR code scan.
     */
    val pairButtonClicked = AtomicBoolean(false)

    /**
     * Read on the main thread by the request callbacks. While it is true, they schedule no further
     * check.
     */
    var isPaused = AtomicBoolean(false)

    /**
     * Bound to the main looper, so delayed checks run on the UI thread. onPause can clear every
     * pending one at once.
     */
    private val pollHandler = Handler(Looper.getMainLooper())

    companion object {
        const val TAG = "SetupTRPairFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so this fragment gets the activity's LoginViewModel instance,
        // not one of its own.
        loginViewModel = ViewModelProviders.of(requireActivity()).get(LoginViewModel::class.java)
        loginInfo = loginViewModel.loginInfo
    }

    override fun onPause() {
        super.onPause()
        // Disposing stops onSuccess and onError for that request, so it cannot queue another check
        // while the fragment is paused.
        factorsDisposable?.dispose()
        factorsDisposable = null
        // A check still waiting to run is dropped; onResume starts the polling again.
        pollHandler.removeCallbacksAndMessages(null)
        isPaused.set(true)
    }

    override fun onResume() {
        super.onResume()

        // Check if we just came back from the Thomson Reuters Authenticator with a failed pairing result
        activity?.intent?.let { it ->
            val extra = it.getIntExtra("authenticator_mfa_extra", 0)
            val isPairing = it.getBooleanExtra("authenticator_mfa_pairing", false)
            // Example: pairing true and extra -1 records a failed pairing. The extra is then reset
            // to 0, so the same result is not reported again on the next resume.
            if (isPairing && extra == -1) {
                LoginAnalytics.trackPair(false, MFAChallengeType.TR_AUTH)
                activity?.intent?.putExtra("authenticator_mfa_extra", 0)
                binding.pairButton.isEnabled = true
                view?.let {
                    Snackbar.make(it, getString(R.string.pair_error), Snackbar.LENGTH_LONG).show()
                }
            }
        }

        // If the Authenticator app is not installed, there is nothing to pair with
        if (Globals.instance()
                .authenticatorInstalled() != Globals.ApplicationInstalledResult.INSTALLED
        ) {
            dismiss() // just dismiss the fragment
        }
        isPaused.set(false)
        // Each resume starts a new polling chain, and its first check runs 3000 ms later.
        checkForFactors()
    }

    /**
     * Check at an interval if the TR Authenticator has been paired
     */
    internal fun checkForFactors() {
        // Each run sends one getFactors request on the IO scheduler and handles the result on the
        // main thread. The next check is posted only from a callback, so requests in a chain never
        // overlap. The helper gets a WeakReference to this fragment rather than the fragment
        // itself.
        pollHandler.safePostDelayed(WeakReference(this), 3000) {
            loginInfo?.let { loginInfo ->

                MFAServices.getFactors(loginInfo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<JsonArray> {
                        override fun onSuccess(jArray: JsonArray) {
                            // An empty array skips the search and falls through to rescheduling.
                            if (jArray.size() > 0) {
                                // Example: factors [{"type":"X"},{"type":"P"}] match on the second
                                // entry, because the type is lowercased before the comparison.
                                val pairedWithP =
                                    jArray.firstOrNull { it.asJsonObject.get("type").asString.lowercase() == "p" } != null

                                if (pairedWithP) {
                                    if (!pairButtonClicked.get()) {
                                        LoginAnalytics.trackQRCodeScan()
                                    }

                                    LoginAnalytics.trackPair(true, MFAChallengeType.TR_AUTH)

                                    // requireActivity throws if the fragment is detached. The
                                    // exception is only printed, and the return below still ends
                                    // polling.
                                    try {
                                        val fragment = SuccessTRAuthenticatorFragment()
                                        fragment.show(
                                            requireActivity().supportFragmentManager,
                                            "SetupSuccessFragment"
                                        )
                                        dismiss()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    // Returning here ends the polling chain, so no further check
                                    // is posted.
                                    return
                                }
                            }
                            // Keep checking (if user scanned QR code, pairing may happen during this 3s interval)
                            if (!isPaused.get()) {
                                // Reschedules through a new delayed post, not an immediate
                                // request, so every retry waits another 3000 ms.
                                checkForFactors()
                            }
                        }

                        override fun onSubscribe(disposable: Disposable) {
                            factorsDisposable = disposable
                        }

                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                            // A failed request is handled like "not paired yet": it retries after
                            // 3000 ms unless paused.
                            if (!isPaused.get()) {
                                checkForFactors()
                            }
                        }
                    })
            }
        }
    }

    /**
     * Generate a QR Code to pair using the Thomson Reuters Authenticator
     */
    private fun generateQRCode() {
        // A body of fixed values, sent to getQRCode along with the authorization string.
        val payload = JsonObject()

        payload.addProperty("type", "P")
        payload.addProperty("address", "TOTP")
        payload.addProperty("sp", "netfirm")
        payload.addProperty("name", "device")


        loginInfo?.let {
            // With an empty token, no request is made: progress is cancelled, the button is
            // re-enabled and the error alert is shown.
            if (it.jwtToken.isEmpty()) {
                Show.instance().cancel()
                binding.pairButton.isEnabled = true
                showError()
                return
            }
        }

        // Requests the pairing data with the user's jwt token and builds the otp uri from it
        // and the login information. The otp uri is the QR code
        loginInfo?.let { info ->
            MFAServices.getQRCode(info.getJWTAuthorizationString(), payload)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    // On success
                    val qrCodeData = QRCodeData(
                        result["otpSecret"].asString,
                        result["mfarId"].asString,
                        result["factorId"].asString
                    )

                    // The URI is built from the login info plus the otpSecret, mfarId and factorId
                    // read from the response.
                    val otpUri = qrCodeData.generateOtpUri(info, code = qrCodeData)

                    // Show the user the QR Code
                    Show.instance().cancel()
                    // Only hands the URI to the authenticator app; the factor polling detects the
                    // finished pairing. The pair button stays disabled on this path.
                    Globals.instance().launchAuthenticator(otpUri)
                }, { it ->
                    it.printStackTrace()
                    Show.instance().cancel()
                    // The failure path matches the empty-token path: progress off, button back on,
                    // error alert.
                    binding.pairButton.isEnabled = true
                    showError()
                })
        }
    }

    private fun showError() {
        try {
            // The alert's callback dismisses this dialog, so any pairing error closes the screen.
            Show.instance()
                .alert(requireContext(), getString(R.string.mfa_pair_error_message)) { _, _ ->
                    dismiss()
                }
        } catch (e: Exception) {
            e.printStackTrace()
            // requireContext throws once the fragment is detached; in that case the dialog is
            // dismissed without an alert.
            Log.e(TAG, "Frag not attached to context")
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /******* Header UI *******/
        // Set linked text of header to orange
        @ColorInt val linkedTextColor =
            ContextCompat.getColor(context!!, R.color.link_orange)
        binding.trHeader.installUpdateText.setTextColor(linkedTextColor)
        binding.trHeader.pairText.setTextColor(linkedTextColor)
        val orange = AppCompatResources.getColorStateList(
            context!!,
            R.color.link_orange
        )
        ImageViewCompat.setImageTintList(binding.trHeader.installUpdateIcon, orange)
        ImageViewCompat.setImageTintList(binding.trHeader.pairIcon, orange)
        // Instruction text
        binding.instructions.text = String.format(
            getString(R.string.pair_with_tr_authenticator_instructions),
            getString(R.string.mobile_app_name)
        )
        // Bold the 'mobile_app_name' and 'thomson_reuters_authenticator' texts
        val boldedText = UserInterface.boldText(
            getString(R.string.mobile_app_name),
            binding.instructions.text.toString(),
            null
        )
        // Bolding is chained: each call gets the plain instruction text, and the second call also
        // receives the result of the first as its last argument.
        binding.instructions.text = UserInterface.boldText(
            getString(R.string.thomson_reuters_authenticator),
            binding.instructions.text.toString(),
            boldedText
        )

        // Clicking the 'qr_code' text opens the QR code dialog
        binding.showQrCode.text = UserInterface.clickableText(
            getString(R.string.qr_code),
            binding.showQrCode.text.toString(),
            null
        ) {
            // Opens the QR code dialog instead of using the pair button, so a pairing done this
            // way leaves pairButtonClicked false.
            val fragment = ScanQRCodeFragment.getInstance(true)
            fragment.show(activity!!.supportFragmentManager, "ScanQRCodeFragment")
        }
        // Without a LinkMovementMethod, the clickable span in this TextView would not respond to
        // taps. The transparent highlight hides the tap highlight.
        binding.showQrCode.movementMethod = LinkMovementMethod.getInstance()
        binding.showQrCode.setLinkTextColor(ContextCompat.getColor(context!!, R.color.link_orange))
        binding.showQrCode.highlightColor = Color.TRANSPARENT

        // Click handler for "pair" button
        binding.pairButton.setOnClickListener {
            // Set before the request starts, so a later success counts as button-driven.
            pairButtonClicked.set(true)
            // Stays disabled until an error path re-enables it, which blocks repeated requests.
            binding.pairButton.isEnabled = false
            Show.instance().progress(getString(R.string.loading))
            generateQRCode()
        }
    }

}

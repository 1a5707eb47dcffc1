/*
 * Shows a modal screen that asks the server for a new one-time-password factor, draws its secret
 * as a QR image, and registers the factor once the user types a code from their authenticator.
 * onStart requests the factor through generateFactor and keeps it in qrCode. The go button then
 * sends the typed code to enterCodeTR or enterCodeThirdParty, depending on the boolean argument
 * set by getInstance. In TR mode, onCreate records how many factors already exist and onResume
 * starts checkForFactors, which polls every three seconds and treats a larger count as a completed
 * pairing. onPause cancels the pending poll and its request, and login data comes from a
 * LoginViewModel scoped to the host activity.
 */
package com.dortevan.esslib.ui.mfa

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dortevan.esslib.R
import com.dortevan.esslib.databinding.SetupScanQrCodeBinding
import com.dortevan.esslib.parsers.MFAServices
import com.dortevan.esslib.ui.ModalDialogFragment
import com.dortevan.esslib.ui.analytics.LoginAnalytics
import com.dortevan.esslib.ui.show.Show
import com.dortevan.esslib.utils.createQRBitmap
import com.dortevan.esslib.utils.generateOtpUri
import com.dortevan.esslib.utils.networking.LoginInfo
import com.dortevan.esslib.utils.networking.LoginViewModel
import com.dortevan.esslib.utils.safePostDelayed
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference

/**
 * UI for generating an OTP QR code
 */
class ScanQRCodeFragment : ModalDialogFragment() {

    companion object {
        private const val IS_TR_AUTH = "IS_TR_AUTH"
        const val TAG = "ScanQRCodeFragment"

        /**
         * The flag goes into the fragment arguments rather than a field, so argIsTRAuth reads it
         * back from the same Bundle whenever it is asked.
         */
        @JvmStatic
        fun getInstance(isTRAuth: Boolean): ScanQRCodeFragment {
            val frag = ScanQRCodeFragment()
            frag.arguments = Bundle().apply {
                putBoolean(IS_TR_AUTH, isTRAuth)
            }
            return frag
        }
    }

    private lateinit var binding: SetupScanQrCodeBinding
    private lateinit var viewModel: LoginViewModel
    /**
     * Factor count captured by onCreate's first fetch; -1 means that fetch has not succeeded yet,
     * and checkForFactors never reports success while it holds that value.
     */
    private var initialFactorSize = -1
    /**
     * Handle for the latest poll request, saved in onSubscribe so that onPause and a successful
     * poll can cancel it.
     */
    private var factorsDisposable: Disposable? = null
    /**
     * Bound to the main looper, so delayed poll steps run on the UI thread; onPause clears every
     * callback it holds.
     */
    private val pollHandler = Handler(Looper.getMainLooper())

    /**
     * Polls the list of factors to determine if our factor was added successfully
     */
    private fun checkForFactors() {
        // Each call posts one fetch three seconds ahead, and onSuccess posts the next one, so a
        // single chain of polls runs until a new factor appears. An error ends the chain until the
        // next onResume starts it again.
        pollHandler.safePostDelayed(WeakReference(this), 3000L) {
            // Without login info nothing is fetched and no further poll is scheduled.
            viewModel.loginInfo?.let {
                // valid login info
                MFAServices.getFactors(it).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<JsonArray> {
                        override fun onSubscribe(d: Disposable) {
                            factorsDisposable = d
                        }

                        override fun onSuccess(factors: JsonArray) {
                            // Example: onCreate saw 2 factors and a poll returns 3, so the new
                            // factor counts as paired. A poll that returns 2 again, or any poll
                            // that arrives before the baseline, falls to the retry branch.
                            if (factors.size() > initialFactorSize && initialFactorSize != -1) {
                                // factor was added, success
                                LoginAnalytics.trackQRCodeScan()
                                LoginAnalytics.trackPair(true, MFAChallengeType.TR_AUTH)
                                // Showing the success dialog can throw if the fragment has lost
                                // its activity; the exception is only logged, so the disposal and
                                // dismiss below still run.
                                try {
                                    SuccessTRAuthenticatorFragment().show(
                                        requireActivity().supportFragmentManager,
                                        "SetupSuccessFragment"
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                factorsDisposable?.dispose()
                                dismiss()
                            } else {
                                checkForFactors() // check again in 3 seconds
                            }
                        }

                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                        }
                    })
            }
        }
    }

    /**
     * register factor for Thomson Reuters Authenticators
     *
     * @param info contains jwt so info
     * @param code the qr code data
     */
    private fun enterCodeTR(info: LoginInfo, code: QRCodeData) {
        val mfarId = code.mfarId
        // Manufacturer and model are joined by one space for the display string and are also
        // passed as separate fields.
        val deviceInfo = "${Build.MANUFACTURER} ${Build.MODEL}"
        val deviceDetails = MFAServices.DeviceInfo(
            deviceInfo, "",
            "ANDROID", Build.MANUFACTURER, Build.MODEL, "P"
        )
        val body = MFAServices.RegisterBody(mfarId, deviceDetails)

        // Spaces are removed as well as trimmed, so " 123 456 " becomes "123456" before it is
        // sent.
        val totpCode = binding.enterCodeEditText.text.toString().trim().replace(" ", "")

        // Validation runs first and registration runs only after it succeeds, through flatMap; a
        // failure in either step reaches onError. The header value has the form "OTP 123456:"
        // followed by the factor id.
        MFAServices.validateCode("OTP $totpCode:${code.factorId}", code.mfarId)
            .subscribeOn(Schedulers.io())
            .flatMap { MFAServices.registerFactor(info.jwtAuthorizationString, code.factorId, body) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<JsonObject> {
                override fun onSubscribe(d: Disposable) {
                    // The chain's disposable is handed to the progress display together with the
                    // message.
                    Show.instance().progressRX(getString(R.string.registering), d)
                }

                override fun onSuccess(t: JsonObject) {
                    Show.instance().cancel()
                    LoginAnalytics.trackPair(true, MFAChallengeType.TR_AUTH)
                    // The accepted code is stored on the login info held by the activity-scoped
                    // view model, so other screens of that activity can read it.
                    info.totpCode = totpCode

                    // A result can arrive after the fragment has left its activity; in that case
                    // no success screen is shown and this fragment is not dismissed.
                    if (activity != null) {
                        try {
                            SuccessTRAuthenticatorFragment().show(
                                requireActivity().supportFragmentManager,
                                "SetupSuccessFragment"
                            )
                            dismiss()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    LoginAnalytics.trackPair(false, MFAChallengeType.TR_AUTH)
                    showError()
                }
            })
    }

    /**
     * Closes any progress display, then shows an alert whose button dismisses this screen. If the
     * fragment is detached, requireContext throws and the catch dismisses directly instead.
     */
    fun showError() {
        Show.instance().cancel()
        try {
            Show.instance().alert(requireContext(), getString(R.string.mfa_pair_error_message)) { _, _ ->
                dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "Frag not attached to context")
            dismiss()
        }
    }

    /**
     * register factor for third party authenticators
     *
     * @param info contains jwt so info
     * @param code the qr code data
     */
    private fun enterCodeThirdParty(info: LoginInfo, code: QRCodeData) {
        val totpCode = binding.enterCodeEditText.text.toString().trim().replace(" ", "")
        // Unlike the TR path, the typed code is also sent in a request body, alongside the header.
        val postInfo = JsonObject().apply {
            addProperty("mfs-manual-code", totpCode)
            addProperty("sp", "netfirm")
            addProperty("type", "netfirm")
        }

        // Only a fixed label is sent as device info; the other device fields are empty strings.
        val body = MFAServices.RegisterBody(
            code.mfarId,
            MFAServices.DeviceInfo("Third Party Authenticator", "", "", "", "", "")
        )

        MFAServices.validateCodeWithBody("OTP $totpCode:${code.factorId}", code.mfarId, postInfo)
            .subscribeOn(Schedulers.io())
            .flatMap { MFAServices.registerFactor(info.jwtAuthorizationString, code.factorId, body) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<JsonObject> {
                override fun onSubscribe(d: Disposable) {
                    Show.instance().progressRX(getString(R.string.registering), d)
                }

                override fun onSuccess(t: JsonObject) {
                    Show.instance().cancel()
                    LoginAnalytics.trackPair(true, MFAChallengeType.THIRD_PARTY)
                    info.totpCode = totpCode

                    if (activity != null) {
                        try {
                            SuccessThirdPartyFragment()
                                .show(
                                    requireActivity().supportFragmentManager,
                                    "SuccessThirdPartyFrag"
                                )
                            dismiss()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    LoginAnalytics.trackPair(false, MFAChallengeType.THIRD_PARTY)
                    showError()
                }
            })
    }

    /**
     * Requests a new factor and its QR code data
     */
    private fun generateFactor(onQrCodeGenerated: (QRCodeData) -> Unit) {
        val info = JsonObject().apply {
            // "P" requests a TR factor and "T" a third-party one; the same flag later chooses the
            // registration path, so both steps follow one mode.
            addProperty("type", if (argIsTRAuth) "P" else "T")
            addProperty("address", "TOTP")
            addProperty("sp", "netfirm")
            addProperty("name", "device")
        }

        // Any earlier progress display is closed before the generating message appears.
        Show.instance().cancel()
        Show.instance().progress(getString(R.string.generating_code))
        // loginInfo is asserted non-null here; onStart calls this method only while qrCode is
        // still null.
        MFAServices.getQRCode(viewModel.loginInfo!!.jwtAuthorizationString, info)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<JsonObject> {
                override fun onSubscribe(d: Disposable) {
                    Show.instance().progressRX(getString(R.string.generating_code), d)
                }

                override fun onSuccess(json: JsonObject) {
                    Show.instance().cancel()
                    // qrCode is set before the callback runs, so later onStart calls skip
                    // generation and the go button can use the factor.
                    qrCode = QRCodeData(
                        otpSecret = json["otpSecret"].asString,
                        mfarId = json["mfarId"].asString,
                        factorId = json["factorId"].asString
                    )
                    // call the callback function
                    onQrCodeGenerated(qrCode!!)
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    showError()
                }
            })
    }

    override fun showBackButton() = true

    override fun getTitle() = getString(R.string.scan_qr_code)

    override fun getMenu() = R.menu.empty_menu

    override fun getMenuItemClickListener(): Toolbar.OnMenuItemClickListener? = null

    override fun getContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is assigned here, before onStart and the registration methods read the image and
        // text fields.
        binding = SetupScanQrCodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * var holding the generated factor data
     */
    private var qrCode: QRCodeData? = null

    /**
     * Determine if we are in the Thomson Reuters Authenticator [MFAChallengeType] or the third party [MFAChallengeType]
     */
    private val argIsTRAuth: Boolean
        get() = arguments?.getBoolean(IS_TR_AUTH, false) ?: true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so the login info is shared with that activity's other screens
        // rather than owned by this fragment.
        viewModel = ViewModelProviders.of(requireActivity()).get(LoginViewModel::class.java)
        // Records the baseline count; if login info is null, initialFactorSize stays -1 and
        // polling can never report success.
        viewModel.loginInfo?.let { loginInfo ->
            MFAServices.getFactors(loginInfo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<JsonArray> {
                    override fun onSubscribe(d: Disposable) {
                        // do nothing
                    }

                    override fun onSuccess(factors: JsonArray) {
                        // store initial size of factors
                        initialFactorSize = factors.size()
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }
                })
        }
    }

    /**
     * This disposes the in-flight factors request held in factorsDisposable and drops any
     * waiting check.
     */
    override fun onPause() {
        super.onPause()
        pollHandler.removeCallbacksAndMessages(null)
        factorsDisposable?.dispose()
        factorsDisposable = null
    }

    override fun onResume() {
        super.onResume()
        // Third-party mode relies only on the typed code, so no polling is started.
        if (argIsTRAuth) {
            // only check for factor signing if we are in Thomson Reuters Authenticator Mode
            checkForFactors()
        }
    }

    /**
     * A factor is requested only while qrCode is unset, so coming back to the screen keeps
     * qrCode and the shown image.
     */
    override fun onStart() {
        super.onStart()

        // generate the QR Code and display it to the user
        if (qrCode == null) generateFactor { code ->
            LoginAnalytics.trackQRCodeShown()
            // The OTP URI is built from the login info and the factor, then drawn as a 700 by 700
            // bitmap.
            val bitmap = code.generateOtpUri(viewModel.loginInfo!!, code).createQRBitmap(700, 700)
            binding.qrCodeImage.visibility = View.VISIBLE
            binding.qrCodeImage.setImageBitmap(bitmap)
        }

        binding.goButton.setOnClickListener {
            // Nothing happens unless the text field is non-empty and both login info and qrCode
            // are present.
            if (binding.enterCodeEditText.text.toString().isNotEmpty()) {
                viewModel.loginInfo?.let { loginInfo ->
                    qrCode?.let { qrCode ->
                        if (argIsTRAuth) {
                            //launch TR auth activation
                            enterCodeTR(loginInfo, qrCode)
                        } else {
                            //launch 3rd party activation
                            enterCodeThirdParty(loginInfo, qrCode)
                        }
                    }
                }
            }
        }
    }
}

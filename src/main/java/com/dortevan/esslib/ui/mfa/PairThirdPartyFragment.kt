/*
 * Drives the modal step that pairs a third-party authenticator app through TOTP. onCreate takes
 * loginInfo from the activity-scoped LoginViewModel. onViewCreated styles the header and wires
 * three actions: a "QR code" link that opens ScanQRCodeFragment, a tap on the secret that copies
 * it, and the enter-code button. It then calls generateFactor, which asks the server for a secret
 * and stores the reply in qrCode. Entering a code validates it and then registers the factor.
 * Success records the code on loginInfo and swaps this dialog for SuccessThirdPartyFragment, and
 * any failure goes through showError.
 */
package com.dortevan.esslib.ui.mfa

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import com.dortevan.esslib.R
import com.dortevan.esslib.databinding.SetupPairThirdPartyBinding
import com.dortevan.esslib.parsers.MFAServices
import com.dortevan.esslib.ui.ModalDialogFragment
import com.dortevan.esslib.ui.UserInterface
import com.dortevan.esslib.ui.analytics.LoginAnalytics
import com.dortevan.esslib.ui.show.Show
import com.dortevan.esslib.utils.networking.LoginInfo
import com.dortevan.esslib.utils.networking.LoginViewModel
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PairThirdPartyFragment : ModalDialogFragment() {
    companion object {
        const val TAG = "PairThirdPartyFrag"
    }

    /**
     * Scoped to the activity, so the same LoginViewModel and its loginInfo are shared with the
     * other fragments of that activity.
     */
    private lateinit var viewModel: LoginViewModel
    private lateinit var binding: SetupPairThirdPartyBinding
    /**
     * Read once in onCreate; generateFactor asserts it is non-null, so the view model must already
     * hold it when this dialog opens.
     */
    private var loginInfo: LoginInfo? = null
    private lateinit var qrCodeImage: AppCompatImageView
    private lateinit var qrCodeOption: AppCompatTextView
    private lateinit var enterCodeEditText: AppCompatEditText
    private lateinit var enterCodeBtn: AppCompatButton
    private lateinit var enterCodeLayout: View
    private lateinit var subtitle: AppCompatTextView
    private lateinit var secretText: AppCompatTextView
    /**
     * Stays null until generateFactor succeeds; until then the enter-code button does nothing.
     */
    private var qrCode: QRCodeData? = null

    override fun getContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SetupPairThirdPartyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun getMenu() = null

    override fun getMenuItemClickListener(): Toolbar.OnMenuItemClickListener? = null

    override fun showBackButton() = true

    override fun getTitle(): String = getString(R.string.pair)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(requireActivity()).get(LoginViewModel::class.java)
        loginInfo = viewModel.loginInfo
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "Dismissing")
        // The activity null check avoids dereferencing a detached fragment's activity in this log
        // line.
        Log.d(TAG, "Activity is finishing? ${if (activity == null) "is destroyed" else activity!!.isFinishing}")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        qrCodeImage = binding.qrCodeImage
        subtitle = binding.pairThirdPartySubtitle
        secretText = binding.pairCode
        qrCodeOption = binding.pairQrCode
        enterCodeEditText = binding.enterCodeEditText
        enterCodeBtn = binding.enterCodeButton
        enterCodeLayout = binding.enterCodeLayout

        binding.setupHeader.installUpdateIcon.visibility = View.GONE
        binding.setupHeader.installUpdateText.visibility = View.GONE
        binding.setupHeader.pairText.setTextColor(ContextCompat.getColor(context!!, R.color.link_orange))
        val tintList = AppCompatResources.getColorStateList(context!!, R.color.link_orange)
        ImageViewCompat.setImageTintList(binding.setupHeader.pairIcon, tintList)
        val qrCodeText = getString(R.string.qr_code)
        // The click handler opens the scanner dialog on the activity's fragment manager rather
        // than as a child of this dialog.
        val qrCodeStyledText = UserInterface.clickableText(qrCodeText, qrCodeOption.text.toString(), null) {
            val frag = ScanQRCodeFragment.getInstance(false)
            frag.show(activity!!.supportFragmentManager, ScanQRCodeFragment.TAG)
        }
        // Without LinkMovementMethod, clickable spans get no taps; the transparent highlight hides
        // the tap flash.
        qrCodeOption.movementMethod = LinkMovementMethod.getInstance()
        qrCodeOption.setLinkTextColor(ContextCompat.getColor(context!!, R.color.link_orange))
        qrCodeOption.highlightColor = Color.TRANSPARENT
        qrCodeOption.text = qrCodeStyledText

        secretText.setOnClickListener {
            LoginAnalytics.trackThirdPartySecretCopied()
            // The clip built next strips the spaces that generateFactor inserted for display, so
            // the raw secret is copied; if no clipboard service is returned, the tap only records
            // analytics.
            val clipboard: ClipboardManager? = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip = ClipData.newPlainText("TOTP Secret", secretText.text.toString().replace(" ", ""))
            clipboard?.run {
                setPrimaryClip(clip)
                Snackbar.make(view, getString(R.string.copied_to_clipboard), Snackbar.LENGTH_SHORT).show()
            }
        }

        // Enter code option
        enterCodeBtn.setOnClickListener {
            // Blank input is ignored, and so is a tap while loginInfo or qrCode is still null,
            // with no message shown.
            if (enterCodeEditText.text.toString().isNotBlank()) {
                // Local copies let the null checks smart-cast and keep fixed values for the
                // asynchronous callbacks below.
                val loginInfo = this.loginInfo
                val qrCode = this.qrCode
                if (loginInfo != null && qrCode != null) {
                    // Inner spaces are removed as well as outer ones, so " 123 456 " becomes
                    // "123456".
                    val manualCode = enterCodeEditText.text.toString().trim().replace(" ", "")
                    val params = JsonObject().apply {
                        addProperty("mfs-manual-code", manualCode)
                        addProperty("sp", "netfirm")
                        addProperty("type", "netfirm")
                    }
                    val deviceInfo = MFAServices.DeviceInfo("Third Party Authenticator", "", "", "", "", "T")
                    val registerBody = MFAServices.RegisterBody(qrCode.mfarId, deviceInfo)
                    // Validation runs first and registerFactor is only chained through flatMap
                    // after it succeeds; a failure in either call reaches onError. The header
                    // value takes the form "OTP 123456:" followed by the factorId.
                    MFAServices.validateCodeWithBody("OTP $manualCode:${qrCode.factorId}", qrCode.mfarId, params)
                            .subscribeOn(Schedulers.io())
                            .flatMap { MFAServices.registerFactor(loginInfo.getJWTAuthorizationString(), qrCode.factorId, registerBody) }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object: SingleObserver<JsonObject> {
                                override fun onError(e: Throwable) {
                                   LoginAnalytics.trackPair(false, MFAChallengeType.THIRD_PARTY)
                                    showError()
                                }

                                override fun onSubscribe(d: Disposable) {
                                    // Passing the Disposable presumably lets the progress display
                                    // cancel the request.
                                    Show.instance().progressRX(getString(R.string.registering), d)
                                }

                                override fun onSuccess(response: JsonObject) {
                                    // Success
                                    Show.instance().cancel()
                                    LoginAnalytics.trackPair(true, MFAChallengeType.THIRD_PARTY)
                                    // Kept on the shared loginInfo so later steps can read the
                                    // code that was just verified.
                                    loginInfo.totpCode = manualCode
                                    // start next fragment
                                    activity?.run {
                                        try {
                                            SuccessThirdPartyFragment().show(requireActivity().supportFragmentManager, "SuccessThirdPartyFrag")
                                            dismiss()
                                        } catch (e: Exception){
                                            e.printStackTrace()
                                        }
                                    }
                                }
                            })
                }
            }
        }

        // Called last so that every view and listener is bound before the request can return.
        generateFactor()
    }

    private fun generateFactor() {
        val params = JsonObject().apply {
            addProperty("type", "T")
            addProperty("address", "TOTP")
            addProperty("sp", "netfirm")
            addProperty("name", "device")
        }
        // Throws if onCreate found no loginInfo in the view model.
        val loginInfo = this.loginInfo!!
        MFAServices.getQRCode(loginInfo.getJWTAuthorizationString(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: SingleObserver<JsonObject> {
                    override fun onError(e: Throwable) {
                       e.printStackTrace()
                        showError()
                    }

                    override fun onSubscribe(d: Disposable) {
                        Show.instance().progressRX(getString(R.string.generating_code), d)
                    }

                    override fun onSuccess(json: JsonObject) {
                        Show.instance().cancel()
                        // All three fields are read by name from the reply and are needed later by
                        // the enter-code flow.
                        qrCode = QRCodeData(json.get("otpSecret").asString, json.get("mfarId").asString, json.get("factorId").asString)
                        qrCode?.otpSecret?.let {
                            val data = StringBuilder(it)
                            // Each offset counts the spaces inserted before it, so a 16-character
                            // secret "ABCDEFGHIJKLMNOP" becomes "ABCD EFGH IJKL MNOP".
                            // StringBuilder.insert needs the offset within the current length, so
                            // the secret must have at least 12 characters.
                            data.insert(4, " ")
                            data.insert(9, " ")
                            data.insert(14, " ")
                            secretText.text = data.toString()
                        }
                    }
                })
    }

    /**
     * Shared by both requests. It clears any progress display, then shows an alert whose button
     * dismisses this dialog. If requireContext throws because the fragment is detached, it
     * dismisses at once instead.
     */
    internal fun showError() {
        Show.instance().cancel()
        try {
            Show.instance().alert(requireContext(), getString(R.string.mfa_pair_error_message)) { _, _ ->
                dismiss()
            }
        }
        catch (e: Exception){
           e.printStackTrace()
            Log.e(TAG, "Frag not attached to context")
            dismiss()
        }

    }
}

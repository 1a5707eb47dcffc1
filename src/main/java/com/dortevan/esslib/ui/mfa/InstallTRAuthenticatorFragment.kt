package com.dortevan.esslib.ui.mfa

import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.ViewModelProviders
import com.dortevan.esslib.R
import com.dortevan.esslib.databinding.SetupTrAuthenticatorFragmentBinding
import com.dortevan.esslib.ui.ModalDialogFragment
import com.dortevan.esslib.ui.UserInterface
import com.dortevan.esslib.utils.networking.LoginViewModel
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 *  Present the onboarding process for getting the TR Authenticator app installed
 */
class InstallTRAuthenticatorFragment : ModalDialogFragment() {
    private var viewModel: LoginViewModel? = null
    private lateinit var binding: SetupTrAuthenticatorFragmentBinding
    private var installDisposable: Disposable? = null

    // Poll periodically until the authenticator app reports as installed
    private fun checkForInstall() {
        if (isVisible) {
            // Each pass is a single two-second timer, not a repeating interval. onSuccess starts
            // the next pass. The isVisible checks end the chain once the dialog is hidden, and
            // onResume starts it again.
            Single.timer(CYCLE_IN_SECONDS, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<Long> {
                        override fun onSubscribe(d: Disposable) {
                            installDisposable = d
                        }

                        override fun onSuccess(t: Long) {
                            installDisposable?.dispose()
                            if (isVisible) {
                                if (Globals.instance()
                                                .authenticatorInstalled() == Globals.ApplicationInstalledResult.INSTALLED) {
                                    // App is now installed. Dismiss this screen and show the pairing fragment
                                    try {
                                        // requireActivity throws if the fragment is detached. The
                                        // catch lets dismiss still run so this screen always
                                        // closes once the app reports installed.
                                        PairTRAuthenticatorFragment().show(requireActivity().supportFragmentManager, "SetupTRPairFragment")
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    dismiss()
                                } else {
                                    // The text is refreshed on every pass, so it switches between
                                    // install and update wording if the reported state changes
                                    // while the dialog is open.
                                    updateText()
                                    checkForInstall()
                                }
                            }
                        }

                        // Errors are ignored, so polling stops until the next onResume calls
                        // checkForInstall.
                        override fun onError(e: Throwable) {}
                    })
        }
    }

    private fun isUpdate(): Boolean {
        // An installed authenticator with an invalid version needs an update rather than an install
        return try {
            Globals.instance()
                    .authenticatorInstalled() == Globals.ApplicationInstalledResult.INVALID_VERSION
        } catch (ex: Exception) {
            // Any failure while reading the install state counts as "not an update", so the
            // install wording is shown.
            false
        }
    }

    override fun getContentView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflate the layout binding
        binding = SetupTrAuthenticatorFragmentBinding.inflate(inflater, container, false)
        // The view model is scoped to the activity, so this dialog shares it with the activity's
        // other fragments.
        viewModel = ViewModelProviders.of(requireActivity())
                .get(LoginViewModel::class.java)
        return binding.root
    }

    override fun getMenu(): Int? {
        // Use an empty menu; navigation is via the back button
        return R.menu.empty_menu
    }

    override fun getMenuItemClickListener(): Toolbar.OnMenuItemClickListener? {
        return null
    }

    override fun showBackButton(): Boolean {
        return true
    }

    override fun getTitle(): String {
        // The title is computed from the install state each time it is requested.
        return if (isUpdate()) {
            getString(R.string.update)
        } else {
            getString(R.string.install)
        }
    }

    override fun onPause() {
        super.onPause()

        // Stop checking for install status
        installDisposable?.dispose()
        // Cleared so a paused fragment holds no subscription. onResume makes a new one.
        installDisposable = null
    }

    override fun onResume() {
        super.onResume()

        // Poll for install status
        checkForInstall()
    }

    private fun updateText() {
        if (isUpdate()) {
            binding.trHeader.installUpdateText.text = getString(R.string.update)
            binding.installButton.text = getString(R.string.update)
            binding.downloadTrTitle.text = getString(R.string.update)
            binding.instructions.text = String.format(getString(R.string.update_authenticator_instructions), getString(R.string.mobile_app_name))
        } else {
            binding.trHeader.installUpdateText.text = getString(R.string.install)
            binding.installButton.text = getString(R.string.install)
            binding.downloadTrTitle.text = getString(R.string.download_and_install)
            binding.instructions.text = String.format(getString(R.string.download_tr_authenticator_instructions), getString(R.string.mobile_app_name))
        }

        // Bold the TR authenticator name, then the mobile app name, within the instructions
        var boldText = UserInterface.boldText(getString(R.string.thomson_reuters_authenticator), binding.instructions.text.toString(), null)
        // The span from the first call is passed in, so both bold ranges end up in one result.
        // Both searches run on the plain instruction string.
        boldText = UserInterface.boldText(getString(R.string.mobile_app_name), binding.instructions.text.toString(), boldText)
        binding.instructions.text = boldText
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set the color of the install/update label and install/update icon
        binding.trHeader.installUpdateText.setTextColor(ContextCompat.getColor(context!!, R.color.link_orange))
        ImageViewCompat.setImageTintList(binding.trHeader.installUpdateIcon, AppCompatResources.getColorStateList(context!!, R.color.link_orange))
        updateText()

        // Open the install link in the Play store if clicked
        binding.installButton.setOnClickListener {
            Globals.instance().launchPlayStoreForAuthenticator()
        }

        // Set the correct localized Play Store badge
        val locale = Locale.getDefault().country
        val badgeResource = when (locale) {
            "AR" -> R.drawable.google_play_badge_es
            "BR" -> R.drawable.google_play_badge_pt_br
            "CA" -> if (Locale.getDefault().language == "fr") R.drawable.google_play_badge_fr_ca else R.drawable.google_play_badge
            "NL" -> R.drawable.google_play_badge_nl
            else -> R.drawable.google_play_badge
        }

        binding.playStoreBadge.setImageResource(badgeResource)

        binding.playStoreBadge.setOnClickListener {
            // Open the install link in the Play store if clicked
            Globals.instance().launchPlayStoreForAuthenticator()
        }

        // Make "show QR code" behave as a button by making a possible link inside the text
        var linkText = UserInterface.clickableText(getString(R.string.qr_code), binding.showQrCode.text.toString(), null) {
            // Show the QR code scanner mode of barcode scanner
            ScanQRCodeFragment.getInstance(true)
                    .show(activity!!.supportFragmentManager, "ScanQRCodeFragment")
        }

        // Without LinkMovementMethod the clickable span in the text never receives taps.
        binding.showQrCode.movementMethod = LinkMovementMethod.getInstance()
        binding.showQrCode.setLinkTextColor(ContextCompat.getColor(context!!, R.color.link_orange))
        // A transparent highlight hides the tint that would otherwise flash over the link when it
        // is tapped.
        binding.showQrCode.highlightColor = Color.TRANSPARENT
        binding.showQrCode.text = linkText
    }

    companion object {
        const val TAG = "SetupTRAuthFragment"

        // How often to check for updated installation status
        const val CYCLE_IN_SECONDS = 2L
    }
}

/*
 * Shows a non-cancelable modal confirming that third-party pairing succeeded, with the setup
 * header's pair and confirm steps tinted and the install-update step hidden. The view model comes
 * from the activity in onCreate, so it is shared with the other login screens. The binding is
 * created in getContentView before onViewCreated uses it. Pressing finish starts a login through
 * the application's login handling. Once the login starts, this dialog and any open
 * SetupMfaFragment or PairThirdPartyFragment are dismissed, and an MFA challenge triggers an
 * account download and then code validation with the login info's TOTP code.
 */
package com.dortevan.esslib.ui.mfa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.ViewModelProviders
import com.dortevan.esslib.R
import com.dortevan.esslib.databinding.SuccessThirdPartyFragmentBinding
import com.dortevan.esslib.parsers.MyAccountParser
import com.dortevan.esslib.ui.ClientESSApplication
import com.dortevan.esslib.ui.LoginActivity
import com.dortevan.esslib.ui.ModalDialogFragment
import com.dortevan.esslib.ui.UserInterface
import com.dortevan.esslib.utils.networking.LoginHandling
import com.dortevan.esslib.utils.networking.LoginInfo
import com.dortevan.esslib.utils.networking.LoginViewModel
import io.reactivex.disposables.Disposable

class SuccessThirdPartyFragment : ModalDialogFragment() {

    private lateinit var viewModel: LoginViewModel
    private lateinit var binding: SuccessThirdPartyFragmentBinding

    override fun getTitle(): String? =
            getString(R.string.pairing_success)

    override fun getContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SuccessThirdPartyFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun getMenu() =
            null

    override fun getMenuItemClickListener() =
            null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to the activity rather than the fragment, so the instance
        // outlives this dialog and carries login state between screens.
        viewModel = ViewModelProviders.of(requireActivity()).get(LoginViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses and outside taps cannot close the dialog, so the finish flow is the only
        // way to dismiss it.
        isCancelable = false

        // hide the install update step and highlight the completed steps
        binding.setupHeader.installUpdateIcon.visibility = View.GONE
        binding.setupHeader.installUpdateText.visibility = View.GONE

        binding.setupHeader.pairText.setTextColor(ContextCompat.getColor(context!!, R.color.link_orange))
        // One tint list colors both the pair and confirm icons.
        val tintList = AppCompatResources.getColorStateList(context!!, R.color.link_orange)
        ImageViewCompat.setImageTintList(binding.setupHeader.pairIcon, tintList)
        ImageViewCompat.setImageTintList(binding.setupHeader.confirmIcon, tintList)
        binding.setupHeader.confirmText.setTextColor(ContextCompat.getColor(context!!, R.color.link_orange))

        // The localized third-party app name is emphasized inside the info text that the layout
        // already set.
        val bold = getString(R.string.third_party_app)
        binding.successThirdPartyInfo.text =
                UserInterface.boldText(bold, binding.successThirdPartyInfo.text.toString(), null)

        binding.finishButton.setOnClickListener {
            // Start the sign in with MFA Auth
            val tempActivity = activity as LoginActivity

            (requireActivity().application as ClientESSApplication)
                    .loginHandling.beginLogin(viewModel,
                    object : LoginCallback(requireActivity(), viewModel)
                    {
                        override fun loginStarted(d: Disposable?) {
                            super.loginStarted(d)

                            // Only the first matching fragment is dismissed; if neither is
                            // present, this dialog is the only one closed.
                            val fragmentToDismiss = requireActivity().supportFragmentManager.fragments.firstOrNull {
                                (it is SetupMfaFragment || it is PairThirdPartyFragment)
                            } as ModalDialogFragment?
                            fragmentToDismiss?.dismiss()
                            dismiss()
                        }

                        override fun mfaChallenge(loginInfo: LoginInfo) {
                            super.mfaChallenge(loginInfo)
                            MyAccountParser.download(tempActivity)

                            // Validates the TOTP code carried in the login info, passing null for
                            // the last three arguments.
                            LoginHandling.validateCode(Globals.instance().context,
                                    false,
                                    1,
                                    loginInfo.totpCode,
                                    loginInfo, null, null, null)
                        }
                    })
        }
    }

    companion object {
        const val TAG = "SuccessThirdPartyFrag"
    }
}

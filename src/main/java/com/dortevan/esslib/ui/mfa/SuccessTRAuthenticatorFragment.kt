/*
 * A modal, non-cancelable dialog that waits for a paired authenticator factor before it lets the
 * user finish login. When the view is created, it rebuilds the shared login info from persisted
 * credentials if that info is missing. It then dismisses the earlier setup dialogs and starts
 * polling the MFA factors every two seconds. When a factor of type "p" appears, the confirm button
 * is enabled and the factor's name is written into the info text. If polling runs out, a sign-out
 * alert is shown instead. Confirm hands the shared LoginViewModel to the application's login
 * handling and then closes the dialog.
 */
package com.dortevan.esslib.ui.mfa

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.ViewModelProviders

import com.dortevan.esslib.R
import com.dortevan.esslib.databinding.SetupSuccessFragmentBinding
import com.dortevan.esslib.parsers.MFAServices
import com.dortevan.esslib.ui.ClientESSApplication
import com.dortevan.esslib.ui.ModalDialogFragment
import com.dortevan.esslib.ui.UserInterface
import com.dortevan.esslib.ui.show.Show
import com.dortevan.esslib.utils.safePostDelayed
import com.dortevan.esslib.utils.networking.LoginInfo
import com.dortevan.esslib.utils.networking.LoginViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference

class SuccessTRAuthenticatorFragment : ModalDialogFragment() {

    private lateinit var binding: SetupSuccessFragmentBinding
    private lateinit var loginViewModel: LoginViewModel


    companion object {
        const val TAG: String = "SetupSuccessFragment"
        /**
         * Polling starts at step 0 and reschedules only while step < MAX_STEPS, so there are up to
         * 31 factor requests with 30 two-second waits, about 60 seconds, before the sign-out alert
         * appears.
         */
        const val MAX_STEPS = 30
    }

    private fun showSignOutDialog() {
        // The alert is skipped if the dialog is no longer visible; its single button logs the user
        // out through the application.
        if (isVisible) {
            Show.instance().alert(getString(R.string.error_finding_paired_device), DialogInterface.OnClickListener { _, _ ->
                ClientESSApplication.instance.performLogout(requireActivity())
            }, getString(R.string.logout))
        }
    }

    /**
     * Needs loginViewModel.loginInfo to be non-null, which onViewCreated ensures before the first
     * call. Each call shows the progress indicator again, and only the success and failure paths
     * cancel it.
     */
    internal fun verifyFactor(step: Int) {
        Show.instance().progress(getString(R.string.verifying_device_paired))
        MFAServices.getFactors(loginViewModel.loginInfo!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (isVisible) {
                    // A type matches case-insensitively, so both "P" and "p" count as a paired
                    // device.
                    if (it.any { item -> item.asJsonObject["type"].asString.lowercase() == "p" }) {
                        binding.confirmButton.isEnabled = true
                        Show.instance().cancel()
                        it.filter { item -> (item.asJsonObject["type"].asString.lowercase() == "p") }
                            .forEach {
                                val nameParked: String? = it.asJsonObject["name"].asString
                                if (!nameParked.isNullOrEmpty()) {
                                    // The current info text serves as the format template, so the
                                    // name fills its placeholder, and the name is then bolded
                                    // inside the resulting text.
                                    binding.info.text = String.format(binding.info.text.toString(), nameParked)
                                    try {
                                        binding.info.text = UserInterface.boldText(nameParked, binding.info.text.toString(), null)
                                    } catch (ex: Exception) {
                                        ex.printStackTrace()
                                    }
                                }
                            }
                    } else {
                        if (step < MAX_STEPS) {
                            // Poll again until a paired device shows up or MAX_STEPS is reached
                            Handler(Looper.getMainLooper()).safePostDelayed(WeakReference(this), 2000) {
                                verifyFactor(step + 1)
                            }
                        } else {
                            Show.instance().cancel()
                            showSignOutDialog()
                        }
                    }
                }
            }, {
                // On a request error, polling stops and confirm is enabled anyway, so the user can
                // still continue without a confirmed factor.
                it.printStackTrace()
                binding.confirmButton.isEnabled = true
                Show.instance().cancel()
            })
    }

    override fun getContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SetupSuccessFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun getTitle(): String {
        return getString(R.string.confirm)
    }

    override fun getMenu(): Int? {
        return null
    }

    override fun getMenuItemClickListener(): Toolbar.OnMenuItemClickListener? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ViewModel is scoped to the activity, so loginInfo is shared with the other setup
        // fragments of that activity. With isCancelable false, back presses and outside touches do
        // not close the dialog.
        loginViewModel = ViewModelProviders.of(activity!!)[LoginViewModel::class.java]
        isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val loginInfo = loginViewModel.loginInfo
        // A null loginInfo or a blank username is replaced with the persisted username, password
        // and JWT, so that verifyFactor's non-null assertion holds.
        if (loginInfo == null || loginInfo.username.isEmpty()) {

            val clientESSApplication = ClientESSApplication.instance
            val userName = clientESSApplication.getPersistedUserName()
            val password = clientESSApplication.getPersistedPWD()
            val jwtToken = clientESSApplication.getJwt()

            loginViewModel.loginInfo = LoginInfo(userName, password)
            loginViewModel.loginInfo!!.jwtToken = jwtToken
        }

        activity?.let {
            // Closes the three earlier setup dialogs still held by the activity's fragment
            // manager, so that only this one remains on screen.
            requireActivity().supportFragmentManager.fragments.filter {
                it is SetupMfaFragment || it is InstallTRAuthenticatorFragment || it is PairTRAuthenticatorFragment
            }.forEach {
                (it as ModalDialogFragment).dismiss()
            }
        }

        // The text and icon of all three header steps get the same link_orange colour.
        binding.trHeader.installUpdateText.setTextColor(ContextCompat.getColor(context!!,
            R.color.link_orange
        ))
        binding.trHeader.pairText.setTextColor(ContextCompat.getColor(context!!, R.color.link_orange))
        binding.trHeader.confirmText.setTextColor(ContextCompat.getColor(context!!, R.color.link_orange))
        val csl = AppCompatResources.getColorStateList(context!!, R.color.link_orange)

        ImageViewCompat.setImageTintList(binding.trHeader.installUpdateIcon, csl)
        ImageViewCompat.setImageTintList(binding.trHeader.pairIcon, csl)
        ImageViewCompat.setImageTintList(binding.trHeader.confirmIcon, csl)
        getString(R.string.thomson_reuters_authenticator).let {
            binding.info.text = UserInterface.boldText(it, binding.info.text.toString(), null)
        }

        // Confirm stays disabled until polling either finds a factor or fails.
        binding.confirmButton.isEnabled = false
        verifyFactor(0)

        binding.confirmButton.setOnClickListener {
            // Disabling the button before starting login blocks a second tap. If the activity is
            // gone, the button is re-enabled and the dialog stays open.
            binding.confirmButton.isEnabled = false
            activity?.let {
                (it.application as ClientESSApplication).loginHandling.beginLogin(loginViewModel)
                dismiss()
            } ?: run {
                binding.confirmButton.isEnabled = true
            }
        }
    }
}

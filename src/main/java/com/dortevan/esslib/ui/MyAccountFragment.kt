/*
 * Runs the My Account screen: a profile row, a change-password row and a switch that turns
 * biometric sign-in on or off. Flipping the switch starts a Biometrics.require request with
 * REQUEST_ENABLE or REQUEST_DISABLE, passing this fragment as the callback. The success, error and
 * cancel callbacks then save isFingerprintEnabled on the application and set the switch to match.
 * The binding is created in onCreateView and must exist before any of these callbacks run.
 */
package com.dortevan.esslib.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.appcompat.app.AlertDialog

import com.dortevan.esslib.R
import com.dortevan.esslib.databinding.MyAccountBinding
import androidx.biometric.BiometricPrompt
import com.dortevan.esslib.ui.biometrics.Biometrics
import com.dortevan.esslib.ui.show.Show

class MyAccountFragment : BaseFragment(), Biometrics.BiometricsCallback {

    private lateinit var binding: MyAccountBinding

    /**
     * Shown when enabling fails because nothing is enrolled. Both buttons turn the switch back
     * off, because enabling did not happen.
     */
    private fun launchSecuritySettingsPrompt() {
        AlertDialog.Builder(requireActivity())
            .setTitle(R.string.settings_lock_and_fingerprint_required_title)
            .setMessage(R.string.settings_lock_and_fingerprint_required)
            .setPositiveButton(R.string.settings) { _, _ ->
                setSwitchState(false)
                Biometrics.goToSecuritySettings(activity)
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
                setSwitchState(false)
            }
            .show()
    }

    /**
     * The listener is removed while the value changes. Otherwise a reset from code would run the
     * listener and start another biometric request.
     */
    private fun setSwitchState(isChecked: Boolean) {
        wireSwitchListener(false)
        binding.useBiometrics.isChecked = isChecked
        wireSwitchListener(true)
    }

    /**
     * Passing true attaches the shared listener and passing false removes it.
     */
    private fun wireSwitchListener(bindOrUnbind: Boolean) {
        if (bindOrUnbind) {
            binding.useBiometrics.setOnCheckedChangeListener(listener)
        } else {
            binding.useBiometrics.setOnCheckedChangeListener(null)
        }
    }
    /**
     * A cancel puts the switch back to where it was before the tap: a cancelled disable leaves it
     * on and a cancelled enable leaves it off. Other request codes are ignored.
     */
    override fun onCancelBiometrics(requestCode: Int) {
        when (requestCode) {
            Biometrics.REQUEST_DISABLE -> setSwitchState(true)
            Biometrics.REQUEST_ENABLE -> setSwitchState(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (container == null) {
            return null
        }
        super.onCreateView(inflater, container, savedInstanceState)
        binding = MyAccountBinding.inflate(inflater, container, false)

        homeActivity.setHomeTitle(getString(R.string.my_account), true)

        binding.profile.textViewItemDescription.setText(R.string.profile)
        binding.changePassword.textViewItemDescription.setText(R.string.change_password)
        binding.profile.root.setOnClickListener { homeActivity.startProfileFragment() }
        binding.changePassword.root.setOnClickListener { homeActivity.startChangePasswordFragment() }
        // The switch appears only when Biometrics reports both permission and hardware and the
        // application is not using trial data.
        if (Biometrics.hasPermissionAndHardware(requireContext()) && !ClientESSApplication.getInstance().isTrialData) {
            binding.useBiometrics.visibility = View.VISIBLE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                binding.useBiometrics.text = getString(R.string.secure_biometrics)
            } else {
                binding.useBiometrics.text = getString(R.string.secure_fingerprint)
            }
            // The saved flag is applied before the listener is wired at the end of this method, so
            // restoring it does not start a prompt.
            if (requireActivity().application is ClientESSApplication) {
                binding.useBiometrics.isChecked = (requireActivity().application as ClientESSApplication).isFingerprintEnabled
            }
        } else {
            binding.useBiometrics.visibility = View.GONE
        }
        wireSwitchListener(true)

        return binding.root
    }

    override fun onErrorBiometrics(requestCode: Int, errorCode: Int, errorMessage: String, callback: Biometrics.BiometricsCallback) {
        // Errors from REQUEST_AUTHORIZE never show an alert. Errors from other requests show
        // errorMessage unless a branch below handles them.
        var addVisualFeedback: Boolean = requestCode != Biometrics.REQUEST_AUTHORIZE
        var handled = false
        when (requestCode) {
            Biometrics.REQUEST_DISABLE -> {
                setSwitchState(true)
            }
            Biometrics.REQUEST_ENABLE -> {
                setSwitchState(false)
                // For example, enabling with no enrolled biometrics (ERROR_NO_BIOMETRICS) opens
                // the security-settings dialog instead of the generic alert.
                if (errorCode == BiometricPrompt.ERROR_NO_BIOMETRICS) {
                    addVisualFeedback = false
                    handled = true
                    launchSecuritySettingsPrompt()
                }
            }
        }
        if (!handled && addVisualFeedback) {
            Show.instance().alert(errorMessage)
        }
    }

    /**
     * A failed attempt changes neither the switch nor the saved flag.
     */
    override fun onFailureBiometrics(requestCode: Int) {}

    override fun onSuccessBiometrics(requestCode: Int) {
        when (requestCode) {
            Biometrics.REQUEST_AUTHORIZE -> homeActivity.startProfileFragment()

            Biometrics.REQUEST_ENABLE -> {
                // If the application is not a ClientESSApplication, nothing is saved and the
                // switch stays where the user left it.
                if (requireActivity().application is ClientESSApplication) {
                    (requireActivity().application as ClientESSApplication).isFingerprintEnabled = true
                    setSwitchState(true)
                }
            }

            Biometrics.REQUEST_DISABLE -> {
                if (requireActivity().application is ClientESSApplication) {
                    (requireActivity().application as ClientESSApplication).isFingerprintEnabled = false
                    setSwitchState(false)
                }
            }
        }
    }

    /**
     * Acts only on API M or later and while an activity is attached. Turning the switch on
     * requests enabling. Turning it off requests disabling only when the flag is currently set;
     * otherwise the change is accepted without a prompt.
     */
    private val listener: CompoundButton.OnCheckedChangeListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity?.let {
                    when {
                        isChecked -> {
                            Biometrics.require(it, it.supportFragmentManager, Biometrics.REQUEST_ENABLE, this, false)
                        }
                        it.application is ClientESSApplication && (it.application as ClientESSApplication).isFingerprintEnabled -> {
                            Biometrics.require(it, it.supportFragmentManager, Biometrics.REQUEST_DISABLE, this, false)
                        }
                        else -> return@OnCheckedChangeListener
                    }
                }
            }
        }
}

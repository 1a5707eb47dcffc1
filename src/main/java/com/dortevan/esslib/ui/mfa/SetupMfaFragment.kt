/*
 * Shows a modal dialog where the user picks a multi-factor setup method, logging each choice
 * through LoginAnalytics before acting on it. The authenticator row asks Globals for the
 * authenticator app's install state and opens either a pairing dialog or an install dialog. The
 * third-party row opens a pairing dialog. The view binding is created in getContentView, and
 * onViewCreated then uses it to attach the row click listeners.
 */
package com.dortevan.esslib.ui.mfa

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar

import com.google.android.material.snackbar.Snackbar
import com.dortevan.esslib.R
import com.dortevan.esslib.databinding.SetupMfaFragmentBinding
import com.dortevan.esslib.ui.ModalDialogFragment
import com.dortevan.esslib.ui.analytics.LoginAnalytics

class SetupMfaFragment : ModalDialogFragment() {

    /**
     * Assigned in getContentView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: SetupMfaFragmentBinding

    /**
     * Does nothing when the fragment has no activity, because activity is null then; the child
     * dialog is shown under this fragment's TAG.
     */
    private fun showFragment(fragment: ModalDialogFragment) {
        activity?.let {
            fragment.show(it.supportFragmentManager, TAG)
        }
    }

    override fun getTitle(): String = getString(R.string.multi_factor_title)

    override fun getContentView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = SetupMfaFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun getMenu(): Int? = null

    override fun getMenuItemClickListener(): Toolbar.OnMenuItemClickListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside touches no longer dismiss the dialog.
        isCancelable = false

        binding.trAuthLayout.setOnClickListener {
            LoginAnalytics.trackMfaSetupType(MFAChallengeType.TR_AUTH)
            // Both NOT_INSTALLED and INVALID_VERSION lead to the install dialog, so an outdated
            // authenticator is handled like a missing one.
            when (Globals.instance().authenticatorInstalled()) {
                Globals.ApplicationInstalledResult.INSTALLED -> showFragment(
                    PairTRAuthenticatorFragment()
                )
                Globals.ApplicationInstalledResult.NOT_INSTALLED,
                Globals.ApplicationInstalledResult.INVALID_VERSION -> showFragment(
                    InstallTRAuthenticatorFragment()
                )
                // Only logs an error and returns, so no dialog opens for this result.
                Globals.ApplicationInstalledResult.INVALID_SIGNATURE -> {
                    Log.e(TAG, "Should never reach here for Authenticator")
                    return@setOnClickListener
                }
            }
        }

        binding.mfaDeviceLayout.setOnClickListener {
            LoginAnalytics.trackMfaSetupType(MFAChallengeType.MULTI_FACTOR_DEVICE)
            Snackbar.make(view, "Not implemented yet.", Snackbar.LENGTH_LONG).show()
        }

        binding.thirdPartyLayout.setOnClickListener {
            LoginAnalytics.trackMfaSetupType(MFAChallengeType.THIRD_PARTY)
            PairThirdPartyFragment().show(
                activity!!.supportFragmentManager, "PairThirdPartyFrag"
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "Dismissing")
        // Prints the host activity's finishing flag, or "is destroyed" when the fragment is no
        // longer attached.
        Log.d(TAG, "Activity is finishing? ${activity?.isFinishing ?: "is destroyed"}")
    }

    companion object {
        const val TAG = "SetupMfaFragment"
    }
}

/*
 * Shows a modal dialog that explains a refused sign-in, choosing its icon, title and description
 * from the Auth0AccessTypes value passed to newInstance. getContentView inflates the binding, and
 * onViewCreated later reads the access type back from the arguments and fills in the views. The
 * return button writes LOGGED_OUT = false to preferences and closes the dialog.
 */
package com.dortevan.esslib.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dortevan.esslib.R
import com.dortevan.esslib.databinding.Auth0RestrictedFragmentBinding
import com.dortevan.esslib.ui.mfa.Auth0AccessTypes
import com.dortevan.esslib.utils.savePreferencesBoolean

import kotlin.jvm.JvmStatic

class Auth0RestrictedFragment : ModalDialogFragment() {
    /**
     * Assigned in getContentView, so any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: Auth0RestrictedFragmentBinding
    /**
     * Set through newInstance and kept in the arguments Bundle, so a recreated fragment shows the
     * same error.
     */
    private var accessType: Auth0AccessTypes = Auth0AccessTypes.NONE

    override fun getContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = Auth0RestrictedFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The empty title and menu, the null click listener and the hidden toolbar together leave the
     * dialog with no toolbar content.
     */
    override fun getTitle() = ""

    override fun getMenu() = R.menu.empty_menu

    override fun getMenuItemClickListener() = null

    override fun hideToolbar() = true

    /**
     * The arguments value overrides the field only when it is present and really an
     * Auth0AccessTypes; otherwise the field keeps its current value.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (arguments?.getSerializable(ACCESS_TYPE) as? Auth0AccessTypes)?.let { accessType = it }

        // Any other value, including NONE, leaves the layout's default image and text untouched.
        when (accessType) {
            Auth0AccessTypes.GENERIC_EXCEPTION -> {
                binding.accessTypeLogo.setImageResource(R.drawable.firm_lock)
                binding.errorTitle.text = getString(R.string.unable_to_log_in)
                binding.errorDescription.text = getString(R.string.contact_firm)

            }
            Auth0AccessTypes.LOST_ACCESS -> {
                binding.accessTypeLogo.setImageResource(R.drawable.user_not_found)
                binding.errorTitle.text = getString(R.string.firm_license_lost)
                binding.errorDescription.text = getString(R.string.contact_accounting)
            }
            else -> {}
        }

        // The flag is written before dismiss() so the preference is already stored when the dialog
        // closes.
        binding.returnToSignIn.setOnClickListener {
            requireActivity().savePreferencesBoolean(
                "LOGGED_OUT", false
            )
            dismiss()
        }

    }

    companion object {
        const val TAG = "auth0_restricted_fragment"
        private const val ACCESS_TYPE = "access_type"

        @JvmStatic
        fun newInstance(accessType: Auth0AccessTypes) = Auth0RestrictedFragment().apply {
            this.accessType = accessType
            arguments = Bundle().apply { putSerializable(ACCESS_TYPE, accessType) }
        }
    }


}

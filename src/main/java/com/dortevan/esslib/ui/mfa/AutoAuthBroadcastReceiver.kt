package com.dortevan.esslib.ui.mfa

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.dortevan.esslib.ui.ClientESSApplication
import com.dortevan.esslib.utils.networking.LoginHandling

/**
 * Receives the authenticator's answer to LoginHandling.getAuthenticatorOtp: a one-time code and
 * the attempt it answers. LoginActivity registers it for LoginHandling.INTENT_FILTER_NETCLIENT.
 */
class AutoAuthBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A missing code is passed on as empty, which validateCode treats as a final failure.
        val code = intent.getStringExtra(LoginHandling.OTP_CODE) ?: ""
        // The attempt goes to the authenticator and comes back, so validateCode retries only
        // the answer to attempt 0.
        val attempt = intent.getIntExtra(LoginHandling.OTP_ATTEMPT, 0)
        // The challenged login is the one held by the view model that LoginHandling works with.
        // Without one there is nothing to validate against.
        val loginInfo = ClientESSApplication.getInstance().loginHandling.viewModel.loginInfo ?: return
        LoginHandling.validateCode(context, true, attempt, code, loginInfo, null, null, null)
    }
}

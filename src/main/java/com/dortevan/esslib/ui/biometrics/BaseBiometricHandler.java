package com.dortevan.esslib.ui.biometrics;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dortevan.esslib.R;
import com.dortevan.esslib.ui.ClientESSApplication;
import com.dortevan.esslib.utils.networking.LoginHandling;
import com.dortevan.esslib.utils.networking.LoginInfo;
import com.dortevan.esslib.utils.networking.LoginViewModel;

/**
 * Shared answers to the prompt that confirms the user again after the server refused the sign-in
 * (LoginCallback, request code Biometrics.REQUEST_AUTHORIZE), and the check that keeps prompts
 * away from the MFA dialogs.
 */
public class BaseBiometricHandler {

	// The tags under which LoginCallback shows the MFA challenge and MFA setup dialogs.
	private static final String MFA_CHALLENGE_TAG = "MFAChallengeFragment";
	private static final String MFA_SETUP_TAG = "SetupMfaFragment";

	/**
	 * True while an MFA challenge or MFA setup dialog is in the fragment manager.
	 */
	public static boolean isMFAStarted(FragmentManager fragmentManager) {
		return fragmentManager.findFragmentByTag(MFA_CHALLENGE_TAG) != null
				|| fragmentManager.findFragmentByTag(MFA_SETUP_TAG) != null;
	}

	/**
	 * Declining to confirm the user ends the session, as the password dialog warns before its
	 * logout button. A cancelled enable or disable request changes nothing.
	 */
	public static void onCancelBiometrics(FragmentActivity activity, int requestCode) {
		if (requestCode == Biometrics.REQUEST_AUTHORIZE) {
			ClientESSApplication.getInstance().performLogout(activity, null);
		}
	}

	/**
	 * The user is confirmed, so the refused sign-in is made again for the same user with the
	 * persisted password. LoginHandling reports to the callback that LoginActivity gave it.
	 */
	public static void onSuccessBiometrics(ClientESSApplication app) {
		LoginHandling loginHandling = app.getLoginHandling();
		LoginViewModel viewModel = loginHandling.getViewModel();
		LoginInfo loginInfo = viewModel.getLoginInfo();
		// Without a login in progress there is nothing to sign in again.
		if (loginInfo != null) {
			viewModel.setLoginInfo(new LoginInfo(loginInfo.getUsername(), app.getPersistedPWD()));
			loginHandling.beginLogin(viewModel);
		}
	}

	/**
	 * Shows the error. Confirming the user then goes on with the password dialog, which reports
	 * to the same callback; it is required, as LoginCallback's request is.
	 */
	public static void onErrorBiometrics(FragmentActivity activity, final FragmentManager fragmentManager,
			final int requestCode, String errorMessage, final Biometrics.BiometricsCallback callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
			.setTitle(R.string.biometrics)
			.setMessage(errorMessage)
			.setCancelable(false);
		if (requestCode == Biometrics.REQUEST_AUTHORIZE) {
			builder.setPositiveButton(R.string.use_password, (dialog, which) ->
					Biometrics.showPasswordDialog(fragmentManager, requestCode, callback, true));
		} else {
			builder.setPositiveButton(R.string.ok, null);
		}
		builder.show();
	}

	/**
	 * One unrecognised attempt. The prompt stays open for another try, so nothing is done.
	 */
	public static void onFailureBiometrics() {
	}
}

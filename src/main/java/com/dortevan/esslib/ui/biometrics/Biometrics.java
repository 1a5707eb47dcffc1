/*
 * Gates a user-verification step: require picks, per request code, either the system biometric
 * prompt or the password dialog fragment, and reports the outcome through a BiometricsCallback
 * that receives the same request code. The biometric prompt is used only on API 23+ with the
 * biometric or fingerprint permission granted, and for authorization requests only when the
 * application reports fingerprint enabled. Otherwise authorization requests fall back to the
 * password dialog, while enable and disable requests do nothing. Prompt errors become localized
 * messages, and cancelling a required authorization offers a choice between the password dialog
 * and a fresh prompt. Helpers check hardware and permission and open the device security settings.
 */
package com.dortevan.esslib.ui.biometrics;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dortevan.esslib.R;
import com.dortevan.esslib.ui.ClientESSApplication;
import com.dortevan.esslib.utils.ExtensionsKt;

import java.util.concurrent.Executor;

public class Biometrics {

	
	/**
	 * Tag under which the password dialog fragment is added to the fragment manager.
	 */
	private static final String DIALOG_FRAGMENT_TAG = "passwordDialog";
	public static final String BIOMETRICS = "biometrics";
	
    /**
     * Request codes are passed back in every callback so the receiver can tell which flow
     * finished; only REQUEST_AUTHORIZE changes behaviour here (password fallback, negative button
     * label, non-cancelable password dialog).
     */
    public static final int REQUEST_AUTHORIZE = 0;
    public static final int REQUEST_DISABLE = 1;
    public static final int REQUEST_ENABLE = 2;
    
	/**
	 * In every method, code is the request code given to require; onErrorBiometrics also receives
	 * the raw BiometricPrompt error code next to a display message.
	 */
	public interface BiometricsCallback {
		
		void onErrorBiometrics(int code, int errorCode, String error, BiometricsCallback callback);
		void onFailureBiometrics(int code);
		void onCancelBiometrics(int code);
		void onSuccessBiometrics(int code);
		
	}

	
	/**
	 * Tries the security settings screen first and falls back to the general settings screen on
	 * ActivityNotFoundException; if both fail, the failure is only logged. FLAG_ACTIVITY_NEW_TASK
	 * lets a non-activity context start them.
	 */
	public static void goToSecuritySettings(Context context) {	
		Intent securityIntent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
		securityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		try {
			context.startActivity(securityIntent);
		} catch (ActivityNotFoundException e) {
			Log.e("Fingerprint", "Failed to launch ACTION_SECURITY_SETTINGS");
			Intent settingsIntent = new Intent(Settings.ACTION_SETTINGS);
			settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(settingsIntent);
			} catch (ActivityNotFoundException e2) {
				Log.e("Fingerprint", "Failed to launch ACTION_SETTINGS");
			}
		}
	}

	/**
	 * Returns false below API 23, where FingerprintManager does not exist, and when the service is
	 * absent or reports no hardware.
	 */
	private static boolean hasHardware(Context context){
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            return false;
        }

        FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
            return false;
        }
        return true;
	}

	/**
	 * USE_BIOMETRIC is checked from API 28 and USE_FINGERPRINT from API 23.
	 */
	private static boolean hasPermission(Context context) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
			return ContextCompat.checkSelfPermission(context, Manifest.permission.USE_BIOMETRIC) == PackageManager.PERMISSION_GRANTED;
		} else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			return ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED;
		} else {
			// Biometrics are not supported prior to Marshmallow
			return false;
		}
	}

	/**
	 * Hardware is checked first, so the permission is looked up only when hardware is present.
	 */
	public static boolean hasPermissionAndHardware(Context context) {
    	return hasHardware(context) && hasPermission(context);
	}

	public static void require(final FragmentActivity activity, final FragmentManager fragmentManager, final int requestCode,
							   final @NonNull BiometricsCallback callback, final boolean required) {

		ClientESSApplication essApplication = (ClientESSApplication) activity.getApplication();
		// Whether the user has turned biometrics on locally; it matters only for
		// REQUEST_AUTHORIZE.
		final boolean hasLocal = essApplication.isFingerprintEnabled();

        // Only allow one MFA prompt at a time
        if (!BaseBiometricHandler.isMFAStarted(fragmentManager)) {
			// Without biometrics, authorization requests fall back to the password dialog
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && hasPermission(activity) && (requestCode != REQUEST_AUTHORIZE || hasLocal)) {
				// For example, REQUEST_ENABLE with permission granted reaches the prompt even when
				// hasLocal is false, REQUEST_AUTHORIZE with hasLocal false goes to the password
				// dialog, and REQUEST_DISABLE without permission does nothing at all.
				requireBiometrics(activity, fragmentManager, requestCode, callback, required);
			} else if (requestCode == REQUEST_AUTHORIZE) {
				showPasswordDialog(fragmentManager, requestCode, callback, required);
			}
		}
	}

	private static void requireBiometrics(final FragmentActivity activity, final FragmentManager fragmentManager,
			final int requestCode, final BiometricsCallback callback, final boolean required) {
		// Does nothing, and reports nothing to the callback, when the activity is null or
		// destroyed or another MFA prompt is already in progress.
		if (activity != null && !activity.isDestroyed() && !BaseBiometricHandler.isMFAStarted(fragmentManager)) {
			Executor executor = ExtensionsKt.mainExecutor(activity);
			BiometricPrompt prompt = new BiometricPrompt(activity, executor, new BiometricPrompt.AuthenticationCallback() {
				@Override
				@SuppressLint("SwitchIntDef")
				public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
					super.onAuthenticationError(errorCode, errString);

					String error;
					// Both lockout codes share one message, vendor errors pass the system text
					// through, and any unlisted code gets the generic authentication error.
					switch (errorCode) {
						case BiometricPrompt.ERROR_LOCKOUT: {
							error = activity.getString(R.string.biometrics_error_lockout);
							break;
						}

						case BiometricPrompt.ERROR_LOCKOUT_PERMANENT: {
							error = activity.getString(R.string.biometrics_error_lockout);
							break;
						}

						case BiometricPrompt.ERROR_TIMEOUT: {
							// No fingerprint was captured
							error = activity.getString(R.string.biometrics_error_timeout);
							break;
						}

						case BiometricPrompt.ERROR_NO_SPACE: {
							// Not enough storage to complete the operation
							error = activity.getString(R.string.biometrics_error_storage);
							break;
						}

						case BiometricPrompt.ERROR_HW_UNAVAILABLE: {
							// The hardware is unavailable
							error = activity.getString(R.string.biometrics_error_hw_unavailable);
							break;
						}

						case BiometricPrompt.ERROR_UNABLE_TO_PROCESS: {
							error = activity.getString(R.string.biometrics_error_unable_to_process);
							break;
						}

						case BiometricPrompt.ERROR_VENDOR: {
							error = errString.toString();
							break;
						}

						// User canceled the prompt or pressed the negative button
						case BiometricPrompt.ERROR_USER_CANCELED:
						case BiometricPrompt.ERROR_NEGATIVE_BUTTON: {
							// A required authorization offers the password dialog instead
							if (requestCode == REQUEST_AUTHORIZE && required) {
								// The choice dialog cannot be dismissed. Its positive button opens
								// the password dialog, and its negative button calls require
								// again, which re-prompts only if the guard and permission checks
								// still pass.
								new AlertDialog.Builder(activity)
									.setTitle(R.string.cancel_biometrics_title)
									.setMessage(R.string.cancel_biometrics_use_password_message)
									.setPositiveButton(R.string.use_password, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int button) {
											showPasswordDialog(fragmentManager, requestCode, callback, required);
										}
									})
									.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int button) {
											// Show the prompt again
											require(activity, fragmentManager, requestCode, callback, required);
										}
									})
									.setCancelable(false)
									.show();
							} else {
								// Otherwise alert the callback and move on
								callback.onCancelBiometrics(requestCode);
							}
							// Returns early so a cancellation never reaches onErrorBiometrics.
							return;
						}

						default: {
							error = activity.getString(R.string.error_authenticating);
						}
					}

					// The callback is also passed to itself as the last argument.
					callback.onErrorBiometrics(requestCode, errorCode, error, callback);
				}

				@Override
				public void onAuthenticationFailed() {
					super.onAuthenticationFailed();
					// A reading that is captured but not recognized lands here while the prompt
					// stays open, so this can fire several times before success or an error.
					callback.onFailureBiometrics(requestCode);
				}

				@Override
				public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
					super.onAuthenticationSucceeded(result);
					callback.onSuccessBiometrics(requestCode);
				}
			});
			// The negative button reads "use password" for authorization requests and "cancel"
			// otherwise; a tap on either arrives as ERROR_NEGATIVE_BUTTON above.
			BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
				.setTitle(activity.getString(R.string.biometrics))
				.setDescription(activity.getString(R.string.biometrics_description))
				.setNegativeButtonText(activity.getString(
					(requestCode == REQUEST_AUTHORIZE) ? R.string.use_password : R.string.cancel))
				.build();
			prompt.authenticate(promptInfo);
		}
	}

	/**
	 * Skipped silently when the fragment manager is destroyed; the callback goes straight into the
	 * fragment instance.
	 */
	public static void showPasswordDialog(FragmentManager fragmentManager, int requestCode, final @NonNull BiometricsCallback callback, boolean required) {
		if (!fragmentManager.isDestroyed()) {
			PasswordAuthenticationDialogFragment passwordAuthentication = PasswordAuthenticationDialogFragment
					.newInstance(requestCode, callback, required);
			passwordAuthentication.show(fragmentManager, DIALOG_FRAGMENT_TAG);
		}
	}
	
}

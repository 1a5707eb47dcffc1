/*
 * A dialog fragment that asks for the account password in place of biometrics and reports success
 * or cancellation through the BiometricsCallback given to newInstance. The request code and
 * required flag travel in the arguments, while the callback sits in a field on an instance
 * retained across configuration changes. Any dismissal without a correct password is reported as a
 * cancel from onDismiss, and the third wrong submission logs the user out.
 */
package com.dortevan.esslib.ui.biometrics;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputLayout;
import com.dortevan.esslib.R;
import com.dortevan.esslib.ui.ClientESSApplication;

import java.util.concurrent.atomic.AtomicInteger;

public class PasswordAuthenticationDialogFragment extends AppCompatDialogFragment {
	
	private TextInputLayout passwordTextInputLayout;
	private AppCompatEditText passwordEditText;
	private Biometrics.BiometricsCallback biometricsCallback;
	private boolean required;
	private int mRequestCode;
	
	
	/**
	 * Set only by a correct password; onDismiss reads it to tell success from cancel.
	 */
	private boolean authenticated = false;
	/**
	 * Shared by the confirm button and the keyboard's done action. It is incremented before each
	 * check, so the first submission passes 1.
	 */
	private AtomicInteger passwordAttempt = new AtomicInteger(0);
	private static final int MAX_ATTEMPTS = 3;
	
	
	/**
	 * The callback is kept in a field rather than in the arguments Bundle, so it lasts only as
	 * long as this instance, which onCreate retains.
	 */
	public static PasswordAuthenticationDialogFragment newInstance(int requestCode, @NonNull Biometrics.BiometricsCallback biometricsCallback, boolean required) {
		Bundle bundle = new Bundle();
		bundle.putInt("requestCode", requestCode);
		bundle.putBoolean("required", required);
		PasswordAuthenticationDialogFragment fragment = new PasswordAuthenticationDialogFragment();
		fragment.setArguments(bundle);
		fragment.biometricsCallback = biometricsCallback;
		return fragment;
	}
	

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Authorization dialogs cannot be closed by back or an outside touch, only through the
		// buttons.
		if (getArguments() != null && getArguments().getInt("requestCode") == Biometrics.REQUEST_AUTHORIZE) {
			setCancelable(false);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mRequestCode = getArguments().getInt("requestCode");
		required = getArguments().getBoolean("required");
		// Retaining the instance keeps the callback field and attempt counter across configuration
		// changes.
		setRetainInstance(true);
		setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
	}
	
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().setTitle(R.string.confirm);
		return inflater.inflate(R.layout.password_dialog_container, container, false);
	}
	
	@Override
	public void onDestroyView() {
		// Keep the retained dialog from being dismissed when its view is destroyed
		Dialog dialog = getDialog();
		if ((dialog != null) && getRetainInstance()) {
			dialog.setDismissMessage(null);
		}
		super.onDestroyView();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// If the user canceled the dialog, alert the callback with a cancel message
		if (!authenticated) {
			biometricsCallback.onCancelBiometrics(mRequestCode);
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		passwordTextInputLayout = view.findViewById(R.id.password_til);
		passwordEditText = view.findViewById(R.id.password);
		AppCompatButton cancelButton = view.findViewById(R.id.cancel_button);
		cancelButton.setVisibility(View.VISIBLE);
		// Dismissing goes through onDismiss and reports a cancel, because authenticated is still
		// false.
		cancelButton.setOnClickListener(clickedView -> {
			// If required, the user is first told that canceling logs them out
			if (required) {
				new AlertDialog.Builder(requireActivity())
					.setTitle(R.string.cancel_biometrics_title)
					.setMessage(R.string.cancel_biometrics_message)
					.setPositiveButton(R.string.logout, (dialog, which) -> {
						dismiss();
					})
					.setNegativeButton(android.R.string.no, null)
					.show();
			} else {
				dismiss();
			}
		});
		((AppCompatButton) view.findViewById(R.id.confirm_button)).setOnClickListener(clickedView ->
				submitPassword(passwordEditText.getText() == null ? "" : passwordEditText.getText().toString(),
						passwordAttempt.incrementAndGet()));
		
		// Any edit clears the invalid-password error shown by submitPassword.
		passwordEditText.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				passwordTextInputLayout.setError(null);
			}
		});
		
		// Consumes every editor action, but only DONE submits.
		passwordEditText.setOnEditorActionListener((textView, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				submitPassword(passwordEditText.getText() == null ? "" : passwordEditText.getText().toString(),
						passwordAttempt.incrementAndGet());
			}
			return true;
		});
	}

	/**
	 * Compares the entry with the persisted password using equals. For example, wrong entries on
	 * attempts 1 and 2 only show the invalid-password error; a wrong entry on attempt 3 also calls
	 * performLogout and dismisses, and onDismiss then reports a cancel.
	 */
	private void submitPassword(String password, int numAttempts) {

		String currentPassword = ClientESSApplication.getInstance().getPersistedPWD();

		if (currentPassword.equals(password)) {
			// Set before any dismiss so that onDismiss does not also report a cancel.
			authenticated = true;
			if (biometricsCallback == null) {
				dismiss();
			} else {
				biometricsCallback.onSuccessBiometrics(mRequestCode);
			}
			dismiss();
		} else {
			if (numAttempts == MAX_ATTEMPTS) {
				ClientESSApplication.getInstance().performLogout(requireActivity(), getString(R.string.error_authenticating));
				dismiss();
			}
			passwordTextInputLayout.setError(getString(R.string.invalid_password));
		}
	}
}

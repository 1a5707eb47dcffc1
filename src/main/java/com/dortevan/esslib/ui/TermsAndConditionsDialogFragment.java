/*
 * Shows HTML terms and conditions in a WebView inside an alert dialog and reports the user's
 * answer to the hosting LoginActivity. Agree calls acceptTermsAndLogin, while disagree or cancel
 * calls refuseTerms. newInstance stores the HTML in the fragment arguments, and onCreateDialog
 * reads it back and builds the dialog through the static builder. That builder can also be called
 * directly, without a fragment.
 */
package com.dortevan.esslib.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dortevan.esslib.R;

public class TermsAndConditionsDialogFragment extends DialogFragment {

	/**
	 * The callbacks act only when the given context is a LoginActivity, and otherwise the buttons
	 * just dismiss the dialog.
	 */
	public static Dialog createAlertDialog(String html, final Context activity) {
		AlertDialog.Builder builder;
		AlertDialog alert;

		LayoutInflater factory = LayoutInflater.from(activity);
		final View textEntryView = factory.inflate(R.layout.terms_and_conditions, null);
		WebView wv = textEntryView.findViewById(R.id.webView1);

		// Relative links in the HTML resolve against the fixed base URL, and the content is
		// decoded as UTF-8.
		wv.loadDataWithBaseURL("fake://fake/", html, "text/html", "UTF-8", null);

		// Build alert dialog
		builder = new AlertDialog.Builder(activity);
		alert = builder.setTitle(R.string.terms_and_conditions)
			.setView(textEntryView)
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					if (activity instanceof LoginActivity) {
						((LoginActivity)activity).refuseTerms();
					}
				}
			})
			.setPositiveButton(R.string.agree, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					if (activity instanceof LoginActivity) {
						((LoginActivity)activity).acceptTermsAndLogin();
					}
				}
			})
			.setNegativeButton(R.string.disagree, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					if (activity instanceof LoginActivity) {
						((LoginActivity)activity).refuseTerms();
					}
				}
			})
			.create();

		return alert;
	}

	/**
	 * Create a new instance of DialogFragment, providing the html text to be displayed. This will be
	 * stored in arguments.
	 * @param html
	 * 		The terms and conditions to be displayed, in HTML format
	 * @return
	 * 		The new fragment
	 */
	static TermsAndConditionsDialogFragment newInstance(String html) {
		TermsAndConditionsDialogFragment frag = new TermsAndConditionsDialogFragment();
		Bundle args = new Bundle();
		// Arguments persist across fragment recreation, so the HTML need not be supplied again.
		args.putString("html", html);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Expects the fragment to come from newInstance, because the HTML is read back from its
	 * arguments under "html".
	 */
	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Return a dialog. This can be displayed in-line or as a single Dialog.
		return createAlertDialog(getArguments().getString("html"), getActivity());
	}

	@Override
	public void onCancel(@NonNull DialogInterface dialog) {
		super.onCancel(dialog);
		// Cancelling while the dialog is shown through this fragment also reports a refusal to a
		// LoginActivity host.
		if (getActivity() instanceof LoginActivity) {
			((LoginActivity)getActivity()).refuseTerms();
		}
	}
}

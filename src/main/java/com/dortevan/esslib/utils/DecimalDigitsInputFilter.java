/*
 * Limits edited text to at most four digits, optionally followed by a point and up to four
 * decimals. It checks the text each edit would produce and accepts or rejects the edit as a whole.
 */
package com.dortevan.esslib.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public class DecimalDigitsInputFilter implements InputFilter {

	public DecimalDigitsInputFilter(int maxDigitsAfterDecimals) { // Always 4 digits after decimal.
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// This builds the would-be text. For example, dest "12" plus source "3" inserted at 2
		// gives "123", which matches the pattern and is accepted by returning null.
		String result = dest.toString().substring(0, dstart) + source.toString() + dest.toString().substring(dend);
		if (TextUtils.isEmpty(result)) {
			return null;
		}
		if (result.matches("^\\d{0,4}(\\.\\d{0,4})?$")) {
			return null;
		}
		// Deleting "." from "1234.5" would leave "12345". Returning "." replaces the deletion, so
		// the point stays. Any other mismatch returns "" and rejects the edit.
		if (result.length() > 4 && !result.contains(".") && TextUtils.isEmpty(source)) {
			return ".";
		}
		return "";
	}

}

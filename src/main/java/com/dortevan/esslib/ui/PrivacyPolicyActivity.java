/*
 * Shows the privacy statement web page in a WebView, choosing the page by the device's default
 * language, and offers the main menu only when a persisted user name is not empty.
 */
package com.dortevan.esslib.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;

import com.dortevan.esslib.R;

import java.util.Locale;

public class PrivacyPolicyActivity extends BaseFragmentActivity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privacy_policy);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			// Home, logo and icon are all turned off, so the action bar shows only the title.
			actionBar.setDisplayHomeAsUpEnabled(false);
			actionBar.setDisplayUseLogoEnabled(false);
			actionBar.setIcon(null);
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.show();
			actionBar.setTitle(R.string.privacy_policy);
		}

		try {
			WebView webView = (WebView) findViewById(R.id.webView1);
			String url = "https://www.vendor.example/en/privacy-statement.html";
			// The language code is lowercased before matching; "fr" loads the French page, and any
			// code other than es, fr, pt or nl, such as "de", keeps the English one.
			if (Locale.getDefault().getLanguage().toLowerCase().equals("es")) {
				url = "https://www.vendor.example/es/declaracion-de-privacidad.html";
			} else if (Locale.getDefault().getLanguage().toLowerCase().equals("fr")) {
				url = "https://www.vendor.example/fr/declaration-de-confidentialite.html";
			}
			else if (Locale.getDefault().getLanguage().toLowerCase().equals("pt")) {
				url = "https://www.vendor.example/pt/declaracao-de-privacidade.html";
			}
			else if (Locale.getDefault().getLanguage().toLowerCase().equals("nl")) {
				url = "https://www.vendor.example/nl/privacy.html";
			}
			webView.loadUrl(url);
		} catch (Exception ex) {
			// we don't care.
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Are they logged in? If not, no menu for them.
		if (ClientESSApplication.getInstance().getPersistedUserName().isEmpty())
			return false;
    	
		// Reached only when the persisted user name is not empty; returning false above keeps any
		// options menu from showing.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.mainmenu, menu);
		return true;
	}
}

/*
 * Builds the settings screen from a preference XML and attaches click handlers that open other
 * activities, a store page or an email intent. The feedback and contact entries are removed unless
 * isMyPay() is true. The share-usage checkbox mirrors the "pref_share_usage" default preference
 * and starts or stops the analytics session to match. While the screen is resumed, a
 * shared-preference listener keeps the server summary current. onResume registers that listener
 * and onPause unregisters it, so the two calls must stay paired.
 */
package com.dortevan.esslib.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.dortevan.esslib.R;
import com.dortevan.esslib.analytics.Analytics;

public class SettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	private Preference privacyCheck;
	private Preference ackCheck;
	private Preference aboutCheck;
	private Preference rateCheck;
	private Preference contactCheck;
	private Preference feedbackCheck;
	private CheckBoxPreference shareUsageCheck;

	@SuppressWarnings("unused")
	private static boolean forceCrash(Preference preference) {
		// Deliberately divides by zero to crash the app
		int i = 0;
		// Integer division by zero throws ArithmeticException, so the log and return below are
		// never reached.
		int crash = 1 / i;

		Log.d("forceCrash", "crash: " + crash);
		return false;
	}

	@SuppressWarnings("unused")
	private boolean debugInvalidate(Preference preference) {
		// Assumes the application object is a ClientESSApplication, and returning false leaves the
		// click unhandled.
		ClientESSApplication app = (ClientESSApplication) getApplication();
		app.debugInvalidate();
		return false;
	}

	private void setServerSummary() {
		Preference pref = getPreferenceScreen().findPreference("server");
		// The "server" entry may be absent from the loaded XML, in which case no summary is set.
		if (pref != null) {
			pref.setSummary(String.format("Current server is %s", ClientESSApplication.getInstance().getServerName()));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reports one visit to the settings screen each time the activity is created.
		Analytics.INSTANCE.trackSettings();

		//noinspection deprecation
		addPreferencesFromResource(R.xml.release_preferences);

		// Set rate
		rateCheck = getPreferenceScreen().findPreference("rate");
		// rateCheck, privacyCheck, ackCheck, aboutCheck and shareUsageCheck are used without null
		// checks, so the XML must define each of these keys.
		rateCheck.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				try {
					// Tries a store-app URI first, with one of two schemes picked by isAmazon().
					String amazon = "amzn://apps/android?p=" + getApplicationContext().getPackageName();
					String google = "market://details?id=" + getApplicationContext().getPackageName();
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ClientESSApplication.getInstance().isAmazon() ? amazon : google)));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
							+ getApplicationContext().getPackageName())));
				}
				return true;
			}
		});

		feedbackCheck = getPreferenceScreen().findPreference("feedback");
		// The feedback and contact entries are removed entirely unless isMyPay() is true, so their
		// listeners are attached only when the entries stay.
		if (!ClientESSApplication.getInstance().isMyPay()) {
			getPreferenceScreen().removePreference(feedbackCheck);
		} else {
			feedbackCheck.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					// Sends an ACTION_SEND intent addressed to the support string resource with a
					// fixed subject, and the system resolves which app handles it.
					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("text/html");

					String[] addresses = {getString(R.string.contact_support)};
					i.putExtra(Intent.EXTRA_EMAIL, addresses);
					i.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
					startActivity(i);
					return true;
				}
			});
		}

		// Set contact info
		contactCheck = getPreferenceScreen().findPreference("contact");
		if (!ClientESSApplication.getInstance().isMyPay()) {
			getPreferenceScreen().removePreference(contactCheck);
		} else {
			contactCheck.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					Intent intent = new Intent(SettingsActivity.this, ContactUsActivity.class);
					startActivity(intent);
					return true;
				}
			});
		}

		// Set privacy policy
		privacyCheck = getPreferenceScreen().findPreference("privacy");
		privacyCheck.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				Intent privacyIntent = new Intent(SettingsActivity.this, PrivacyPolicyActivity.class);
				startActivity(privacyIntent);
				return true;
			}
		});

		// Set acknowledgements
		ackCheck = getPreferenceScreen().findPreference("ack");
		ackCheck.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference arg0) {
				Intent intent = new Intent(SettingsActivity.this, AcknowledgementsActivity.class);
				startActivity(intent);
				return true;
			}
		});

		aboutCheck = getPreferenceScreen().findPreference("about");
		aboutCheck.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				Intent aboutIntent = new Intent(SettingsActivity.this, AboutActivity.class);
				startActivity(aboutIntent);
				return true;
			}
		});

		shareUsageCheck = (CheckBoxPreference) getPreferenceScreen().findPreference("share_stats");
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The checkbox reflects "pref_share_usage", which defaults to true when never stored. Its
		// own key "share_stats" holds a separate value.
		shareUsageCheck.setChecked(sharedPreferences.getBoolean("pref_share_usage", true));

		shareUsageCheck.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// newValue is the checkbox's new Boolean state. Both branches store it under
				// "pref_share_usage" so that key tracks the checkbox, then start or stop the
				// analytics session to match. Returning true lets the checkbox accept the change.
				boolean shouldShareAnalytics = (Boolean) newValue;
				SharedPreferences.Editor sharedPreferences = PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this).edit();

				if (shouldShareAnalytics) {
					sharedPreferences.putBoolean("pref_share_usage", shouldShareAnalytics).apply();
					Analytics.INSTANCE.getProvider().startSession();
				} else {
					sharedPreferences.putBoolean("pref_share_usage", shouldShareAnalytics).apply();
					Analytics.INSTANCE.getProvider().stopSession();
				}
				return true;
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The screen listens only while in the foreground, paired with the registration in
		// onResume.
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the summary first because the server may have changed while the screen was
		// paused and not listening.
		setServerSummary();
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Only the "server" key, compared case-insensitively, affects this screen.
		if (key.equalsIgnoreCase("server")) {
			setServerSummary();
		}
	}
}

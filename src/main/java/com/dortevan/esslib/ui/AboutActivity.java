/*
 * Shows the about screen: it inflates the about layout, strips the support action bar down to the
 * About title with no up arrow, logo, icon or home area, and writes the installed package's
 * version name into the version text view.
 */
package com.dortevan.esslib.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.dortevan.esslib.R;

public class AboutActivity extends BaseFragmentActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.about);

			final ActionBar actionBar = getSupportActionBar();
			if (actionBar != null)
				{
					actionBar.setDisplayHomeAsUpEnabled(false);
					actionBar.setDisplayUseLogoEnabled(false);
					actionBar.setIcon(null);
					actionBar.setDisplayShowHomeEnabled(false);
					actionBar.show();
					actionBar.setTitle(R.string.about);

				}

			final TextView version = (TextView) this.findViewById(R.id.textViewVersion);
			if (version != null)
				{
					try
					{
							// Flag 0 asks for no extra package details, since only versionName is
							// read; if the package manager cannot find this app's own package
							// name, the catch writes a fixed version text instead.
							final PackageInfo pinfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
							version.setText(String.format("Version: %s", pinfo.versionName));

					}
					catch (final PackageManager.NameNotFoundException e)
					{
							version.setText("Version 1.0.0");
					}
				}

		}

}

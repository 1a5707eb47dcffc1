/*
 * Shows the app's open-source license text: the raw licenses resource is read into a string and
 * placed in textView1, under an action bar titled with the license string and stripped of up
 * arrow, logo, icon and home area.
 */
package com.dortevan.esslib.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.util.Linkify;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.dortevan.esslib.R;
import com.dortevan.esslib.utils.UIUtils;

import java.io.InputStream;

public class AcknowledgementsActivity extends BaseFragmentActivity
{
	@Override
	protected void onCreate(final Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.ack);

			final ActionBar actionBar = getSupportActionBar();
			if (actionBar != null)
				{
					actionBar.setDisplayHomeAsUpEnabled(false);
					actionBar.setDisplayUseLogoEnabled(false);
					actionBar.setIcon(null);
					actionBar.setDisplayShowHomeEnabled(false);
					actionBar.show();
					actionBar.setTitle(R.string.open_source_license);

				}

			final TextView textView = (TextView) this.findViewById(R.id.textView1);

			final Resources resources = this.getResources();

			// The raw resource is opened as a byte stream and turned into one String by UIUtils
			// before display.
			final InputStream inputStream = resources.openRawResource(R.raw.licenses);

			try
			{
					final String convertStreamToString = UIUtils.convertStreamToString(inputStream);
					textView.setText(convertStreamToString);

					// Runs after setText because Linkify scans the text already in the view; only
					// web addresses become tappable links.
					Linkify.addLinks(textView, Linkify.WEB_URLS);
			}
			catch (final Exception e)
			{

			}

		}

}

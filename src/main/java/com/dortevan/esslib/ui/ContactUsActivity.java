/*
 * Builds the contact screen from the contactus layout and turns its support and sales entries into
 * tappable links. The two email views get mailto anchors built from string resources. The sales
 * phone view gets tel: links wherever its text matches the phone string. Each view is looked up
 * and skipped if the layout does not contain it.
 */
package com.dortevan.esslib.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dortevan.esslib.R;

import java.util.regex.Pattern;

/*
 * This Activity shows the Contacts page shown when the ContactUs menu item is clicked.
 */
public class ContactUsActivity extends AppCompatActivity {

    /*
     * Show the Contact Us information
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, or every lookup returns null
        // and no links are made.
        setContentView(R.layout.contactus);

        //Create clickable links for email addresses
        TextView supportEmail = (TextView) findViewById(R.id.textViewSupportEmail);
        if (supportEmail != null) {
            // Without LinkMovementMethod the anchor would show as a link but taps on it would do
            // nothing.
            supportEmail.setMovementMethod(LinkMovementMethod.getInstance());
            // The same resource string is both the mailto target and the visible text, so a value
            // v becomes <a href="mailto:v">v</a>.
            supportEmail.setText(Html.fromHtml(String.format("<a href=\"mailto:%s\">%s</a>", getResources().getString(R.string.contact_support), getResources().getString(R.string.contact_support))));
        }
        TextView salesEmail = (TextView) findViewById(R.id.textViewSalesEmail);
        if (salesEmail != null) {
            salesEmail.setMovementMethod(LinkMovementMethod.getInstance());
            salesEmail.setText(Html.fromHtml(String.format("<a href=\"mailto:%s\">%s</a>", getResources().getString(R.string.contact_sales_email), getResources().getString(R.string.contact_sales_email))));
        }

        //Create a clickable link for the sales telephone number
        TextView salesPhone = (TextView) findViewById(R.id.textViewSalesPhoneNumber);
        if (salesPhone != null) {
            // The phone string is compiled as a regular expression, so its characters are read as
            // pattern syntax.
            Pattern phonePattern = Pattern.compile(getResources().getString(R.string.contact_sales_phone));
            // Linkify prefixes each matched run of text with tel: to form its link, and adds no
            // link if nothing in the view matches.
            Linkify.addLinks(salesPhone, phonePattern, "tel:");
        }
    }
}

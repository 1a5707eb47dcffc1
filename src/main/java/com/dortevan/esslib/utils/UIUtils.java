package com.dortevan.esslib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.appcompat.widget.AppCompatEditText;

import com.dortevan.esslib.databinding.CustomExpandableLayoutBinding;
import com.dortevan.esslib.databinding.TransparentCustomExpandableLayoutBinding;
import com.dortevan.esslib.ui.UserInterface;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Static helpers for building list views and formatting values for display.
 */
public class UIUtils {

    /**
     * Builds the list a fragment shows its rows in, from the transparent list layout.
     */
    public static ExpandableListView buildSearchableExpandableListView(Context context, ViewGroup container) {
        return buildSearchableExpandableListView(context, true, container);
    }

    /**
     * The list is inflated against container for its layout parameters but is not attached; the
     * caller adds it to its own holder and sets the adapter. Filtering is wired by the fragment
     * that owns the search box.
     */
    public static ExpandableListView buildSearchableExpandableListView(Context context, boolean transparent, ViewGroup container) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (transparent) {
            return TransparentCustomExpandableLayoutBinding.inflate(inflater, container, false).list;
        }
        return CustomExpandableLayoutBinding.inflate(inflater, container, false).list;
    }

    /**
     * The list takes its full content height, since these layouts sit inside a ScrollView, and is
     * added to layout with the adapter already set.
     */
    public static ExpandableListView createExpandableListViewAndAttachToLayout(Context context, ViewGroup layout, int selectorDrawable, ExpandableListAdapter adapter) {
        ExpandableListView listView = new CustomStateExpandableListView(context);
        listView.setSelector(selectorDrawable);
        listView.setAdapter(adapter);
        layout.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return listView;
    }

    /**
     * A full-height list for a caller that places it inside a ScrollView (PickListActivity).
     */
    public static ExpandableListView createDefaultExpandableListView(Context context) {
        return new CustomStateExpandableListView(context);
    }

    /**
     * Always US formatting: 1234.5 gives "$1,234.50" and -3 gives "-$3.00".
     */
    public static String getDollarValueWithDollarSign(double value) {
        DecimalFormat format = new DecimalFormat("$#,##0.00", DecimalFormatSymbols.getInstance(Locale.US));
        return format.format(value);
    }

    /**
     * A file size in the device's units and locale, e.g. "1.5 kB".
     */
    public static String bytesToString(Context context, int size) {
        return Formatter.formatFileSize(context, size);
    }

    /**
     * True when some installed app can view the type. BaseFragment.viewFile sends a content: uri,
     * so the query carries one too: viewers whose filters name a scheme would not match a bare
     * type.
     */
    public static boolean canDisplayMimeType(Context context, String mimeType) {
        if (TextUtils.isEmpty(mimeType)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("content://" + context.getPackageName() + ".provider/"), mimeType);
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * Upper-cases the first letter of each word and leaves the rest as it is: "pay period" gives
     * "Pay Period".
     */
    public static String capitalizeString(String string) {
        if (TextUtils.isEmpty(string)) {
            return string;
        }
        char[] chars = string.toCharArray();
        boolean wordStart = true;
        for (int i = 0; i < chars.length; i++) {
            if (Character.isWhitespace(chars[i])) {
                wordStart = true;
            } else if (wordStart) {
                chars[i] = Character.toUpperCase(chars[i]);
                wordStart = false;
            }
        }
        return new String(chars);
    }

    /**
     * Reads the stream to its end as UTF-8 and closes it. Line breaks come back as "\n".
     */
    public static String convertStreamToString(InputStream inputStream) throws IOException {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append('\n');
            }
        } finally {
            reader.close();
        }
        return builder.toString();
    }

    /**
     * Pads a number already formatted with up to four decimals to at least two, without rounding:
     * "8" gives "8.00", "7.5" gives "7.50" and "7.125" stays. The callers format with the default
     * locale, so its decimal separator is the one looked for.
     */
    public static String fixHoursDisplayFormatTo2DecimalPlaces(String hours) {
        if (TextUtils.isEmpty(hours)) {
            return hours;
        }
        char separator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
        int index = hours.lastIndexOf(separator);
        if (index == -1) {
            return hours + separator + "00";
        }
        int decimals = hours.length() - index - 1;
        if (decimals == 0) {
            return hours + "00";
        } else if (decimals == 1) {
            return hours + "0";
        }
        return hours;
    }

    /**
     * Turns the EditText's right compound drawable into a clear button, as UserInterface does for
     * the app's other fields. The layouts' edit texts are AppCompatEditTexts.
     */
    public static void wireDiscardHandlerOnEditText(final EditText editText) {
        UserInterface.wireDiscardHandlerOnEditText((AppCompatEditText) editText);
    }
}

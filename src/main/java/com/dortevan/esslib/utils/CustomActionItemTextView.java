/*
 * An AppCompatTextView with no added behaviour. Its three constructors only forward to the
 * superclass, so it inflates from XML and takes AppCompat styling like a plain text view.
 */
package com.dortevan.esslib.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomActionItemTextView extends AppCompatTextView {
    public CustomActionItemTextView(Context context) {
        super(context);
    }

    public CustomActionItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomActionItemTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}

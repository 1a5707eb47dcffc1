/*
 * A text view that, once attached to a window, asks its hosting activity to apply a font colour to
 * it through setTextViewFontColor.
 */
package com.dortevan.esslib.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dortevan.esslib.ui.BaseFragmentActivity;
import com.dortevan.esslib.ui.ClientESSActivity;

public class CustomSpinnerTextView extends AppCompatTextView {
    public CustomSpinnerTextView(Context context) {
        super(context);
    }

    public CustomSpinnerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSpinnerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The cast requires the view's context to be a ClientESSActivity. Any other context type
        // throws ClassCastException at attach time.
        BaseFragmentActivity myContext = (ClientESSActivity) getContext();
        if(myContext != null) {
            myContext.setTextViewFontColor(this);
        }
    }
}

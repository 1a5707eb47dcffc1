/*
 * An edit text that switches between masked and visible password input. Every constructor calls
 * toggleSecurity once. A new field therefore starts masked, unless its initial input type is
 * exactly the masked value, in which case it starts visible.
 */
package com.dortevan.esslib.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Provides a class for custom AppCompatEditText that can be masked and unmasked.
 */

public class PasswordEditText extends AppCompatEditText {

    final int masked = InputType.TYPE_CLASS_TEXT
            | InputType.TYPE_TEXT_VARIATION_PASSWORD;

    final int visible = InputType.TYPE_CLASS_TEXT
            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;

    public PasswordEditText(Context context) {
        super(context);
        toggleSecurity();
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        toggleSecurity();
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        toggleSecurity();
    }

    public void toggleSecurity() {
        int type = getInputType();
        // Only an exact match with masked turns visible; any other type, including one with extra
        // flags, becomes masked.
        type = type == masked ? visible : masked;
        CharSequence cs = getText().toString();
        // The batch edit groups the type, typeface, text and selection changes, and the finally
        // block ends it even if a step throws.
        beginBatchEdit();

        try {
            // The typeface is saved and put back because changing the input type can replace it.
            Typeface tf = getTypeface();
            setInputType(type);
            setTypeface(tf);
            // The text is set again and the cursor moved to the end, so the caret does not jump
            // after the switch.
            setText(cs);
            this.setSelection(cs.length());
        }
        finally {
            endBatchEdit();
        }

    }
}

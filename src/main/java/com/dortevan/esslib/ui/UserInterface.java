/*
 * Builds styled text and small widget behaviours for Android views. It can place bold or clickable
 * spans over a case-insensitive match, turn HTML into a Spannable that keeps its own anchors
 * beside links Linkify finds, convert dp to pixels, and make an EditText's right compound drawable
 * work as a clear button. boldText and clickableText find their range through findStartEndIndices.
 * The clear-button listeners share one drawable array captured at wiring time, so hiding the
 * button only nulls its right slot and showing it puts the captured drawable back.
 */
package com.dortevan.esslib.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.util.Pair;

public class UserInterface {

    /**
     * Bolds the first case-insensitive occurrence of fullText inside stringToBold; the indices
     * refer to stringToBold, so a passed spannableString must hold that same text. Example:
     * fullText "Pay" with stringToBold "Your pay stub" gives the range 5 to 8. With no match, a
     * fresh unstyled copy is returned rather than the spannable passed in.
     */
    @NonNull
    public static SpannableString boldText(@NonNull String fullText, @NonNull String stringToBold, @Nullable SpannableString spannableString) {
        if (fullText.isEmpty() || stringToBold.isEmpty()) {
            return new SpannableString(stringToBold);
        }

        Pair<Integer, Integer> startEndIndices = findStartEndIndices(fullText, stringToBold);
        int start = startEndIndices.first;
        int end = startEndIndices.second;
        // A failed search returns (0, 0), so this check also covers the not-found case.
        if (end <= start) {
            return new SpannableString(stringToBold);
        }

        if(spannableString == null) {
            spannableString = new SpannableString(stringToBold);
        }

        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          return spannableString;
    }


    /**
     * Uses the same search as boldText but attaches a ClickableSpan, which only gets taps when the
     * TextView has a movement method such as LinkMovementMethod. The span keeps the link colour
     * but has no underline, and a null onClick makes taps do nothing.
     */
    @NonNull
    public static SpannableString clickableText(@NonNull String fullText, @NonNull String stringToClick, @Nullable SpannableString spannableString, @Nullable View.OnClickListener onClick) {
        if (fullText.isEmpty() || stringToClick.isEmpty()) {
            return new SpannableString(stringToClick);
        }

        Pair<Integer, Integer> startEndIndices = findStartEndIndices(fullText, stringToClick);
        int start = startEndIndices.first;
        int end = startEndIndices.second;
        if (end <= start) {
            return new SpannableString(stringToClick);
        }

        ClickableSpan clickable = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                if(onClick != null) {
                    onClick.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {// override updateDrawState
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // set to false to remove the underline
            }

        };

        if(spannableString == null) {
            spannableString = new SpannableString(stringToClick);
        }

        spannableString.setSpan(clickable, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    /**
     * Scales by the display density without rounding; for example, 16 dp at density 2.0 gives
     * 32.0f.
     */
    public static float dipToPixels(Context context, float dipValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }

    /**
     * fullText is the pattern and stringToFind is the text scanned, both lowercased; the result is
     * the start and the exclusive end of the first match. fullText must not be empty, because
     * charAt(0) would throw.
     */
    @NonNull
    private static Pair<Integer, Integer> findStartEndIndices(@NonNull String fullText, @NonNull String stringToFind) {
        char[] testStringFromBeginningToEnd = (fullText.toLowerCase()).toCharArray();               //make a list of the characters
        Character charCurrent;  //to check letter by letter
        Character startChar = (fullText.toLowerCase()).charAt(0);
        int count = 0;
        int start = 0;
        int end = 0;
        boolean setFlag = false;

        // The extra zero slot gives one more pass after the last real character, so a match ending
        // there still reaches the count check; for example, "abc" in "xabc" records end 4.
        char[] testFromNext = new char[stringToFind.length() + 1];              //array of chars for every character, plus a trailing terminator
        stringToFind.toLowerCase().getChars(0, stringToFind.length(), testFromNext, 0);

        for (int i = 0; i < testFromNext.length; i++) {        //run through every character to check for the match

            charCurrent = testFromNext[i];
            //look for or continue match sequence
            if (count >= testStringFromBeginningToEnd.length) {  //if we already matched every character, record the end index and stop
                // i is one past the last matched character here, so end is exclusive, as setSpan
                // expects.
                end = i;
                break;
            } else if (setFlag == false && charCurrent.equals(startChar)) {       //if no sequence is in progress, start one at the first character
                count++;
                start = i;
                setFlag = true;
            } else if (setFlag == true && charCurrent.equals(testStringFromBeginningToEnd[count])) {    //if a sequence is in progress and the next character matches, continue it
                count++;
            } else {                            //  reset
                // A mismatch drops the partial run, and the search starts over with the character
                // after the run's start.
                if (setFlag) { i = start; }
                count = 0;
                start = 0;
                setFlag = false;
            }
        }

        return new Pair<>(start,end);
    }

    /**
     * linksClickable is the Linkify mask, for example Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES.
     */
    public static Spannable linkifyHtml(String html, int linksClickable) {
        Spanned text = Html.fromHtml(html);  // parse the HTML into styled text
        // The anchors are read before Linkify runs, because Linkify.addLinks removes existing
        // URLSpans from the buffer before adding its own.
        URLSpan[] currentSpans = text.getSpans(0, text.length(), URLSpan.class);
        SpannableString buffer = new SpannableString(text);
        Linkify.addLinks(buffer, linksClickable);
        for (URLSpan span : currentSpans) {
            int end = text.getSpanEnd(span);
            int start = text.getSpanStart(span);
            buffer.setSpan(span, start, end, 0);
        }
        StyleSpan[] boldSpans = text.getSpans(0, text.length(), StyleSpan.class);
        for (StyleSpan span : boldSpans) {
            int end = text.getSpanEnd(span);
            int start = text.getSpanStart(span);
            buffer.setSpan(span, start, end, 0);
        }
        return buffer;
    }


    /**
     * Slots follow the getCompoundDrawables order: left, top, right, bottom.
     */
    static void clearRightDrawable(AppCompatEditText editText, Drawable[] draweables) {
        editText.setCompoundDrawables(draweables[0], draweables[1], null, draweables[3]);
    }

    static void showRightDrawable(AppCompatEditText editText, Drawable[] draweables) {
        editText.setCompoundDrawables(draweables[0], draweables[1], draweables[2], draweables[3]);
    }

    public static void wireDiscardHandlerOnEditText(AppCompatEditText editText) {
        wireDiscardHandlerOnEditText(editText, null);
    }

    /**
     * The icon shows only while the field has focus and holds text, and tapping it empties the
     * field. This focus listener replaces any earlier one on the view, so a caller that needs
     * focus events passes onfocusChange, which runs before the icon is toggled. Lint is silenced
     * because onTouch never calls performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void wireDiscardHandlerOnEditText(AppCompatEditText editText, View.OnFocusChangeListener onfocusChange) {
        final int DRAWABLE_RIGHT = 2;
        // This is measured before clearing, while getCompoundPaddingRight still counts the
        // drawable; for example, padding 8, drawable 24 and drawable padding 4 give a tap zone of
        // 36 - 8 = 28 px.
        int tEnd = editText.getCompoundPaddingRight() - editText.getPaddingRight();
        Drawable[] draweables = editText.getCompoundDrawables();
        clearRightDrawable(editText, draweables);

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(onfocusChange != null){
                    onfocusChange.onFocusChange(v, hasFocus);
                }
                if (hasFocus && editText.getText() != null && !TextUtils.isEmpty(editText.getText().toString())) {
                    showRightDrawable(editText, draweables);
                } else {
                    clearRightDrawable(editText, draweables);
                }
            }
        });

        // With no right drawable at wiring time, only the focus listener is set.
        if (draweables[DRAWABLE_RIGHT] != null) {
            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The second test limits clearing to when the icon is showing; any event kind
                    // in the zone counts, not just the release.
                    if (event.getX() > (editText.getWidth() - tEnd) && editText.getCompoundDrawables()[DRAWABLE_RIGHT] != null) {
                        //once, the clear drawable has been clicked and it is visible
                        clearRightDrawable(editText, draweables);
                        editText.setText("");
                    }
                    // Returning false lets the EditText still handle the touch for focus and
                    // cursor placement.
                    return false;
                }
            });

            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) { }

                @Override
                public void afterTextChanged(Editable s) {
                    if(s != null && s.toString().length() != 0 && editText.hasFocus()) {
                        showRightDrawable(editText, draweables);
                    }
                    else {
                        clearRightDrawable(editText, draweables);
                    }
                }
            });
        }
    }

}

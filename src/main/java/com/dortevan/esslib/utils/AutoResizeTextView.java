package com.dortevan.esslib.utils;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that shrinks its text until it fits its width, its line limit and, when the height
 * is fixed, its height. It never grows the text beyond the size it was given, nor beyond
 * maxTextSize when one is set.
 */
public class AutoResizeTextView extends AppCompatTextView {

    /**
     * Pixels. The text is never shrunk below this, even if it then overflows.
     */
    private static final float MIN_TEXT_SIZE = 10;

    /**
     * The size given by the layout or setTextSize, in pixels; resizing starts from it.
     */
    private float textSize;

    /**
     * Pixels; 0 means no maximum.
     */
    private float maxTextSize;

    private boolean needsResize;

    public AutoResizeTextView(Context context) {
        super(context);
        textSize = getTextSize();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = getTextSize();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textSize = getTextSize();
    }

    public float getMaxTextSize() {
        return maxTextSize;
    }

    /**
     * Takes pixels. The next layout, or resizeText(), applies it.
     */
    public void setMaxTextSize(float maxTextSize) {
        this.maxTextSize = maxTextSize;
        needsResize = true;
        requestLayout();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        textSize = getTextSize();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Called from TextView's constructor too, before this class's fields are set; the flag
        // only asks the next layout to fit the text.
        needsResize = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            needsResize = true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed || needsResize) {
            resizeText(right - left - getCompoundPaddingLeft() - getCompoundPaddingRight(),
                    bottom - top - getCompoundPaddingTop() - getCompoundPaddingBottom());
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Fits the current text to the view's current size. Before the first layout the width is 0,
     * and the fit is left to that layout.
     */
    public void resizeText() {
        resizeText(getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight(),
                getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom());
    }

    private void resizeText(int width, int height) {
        CharSequence text = getText();
        if (text == null || text.length() == 0 || width <= 0 || textSize == 0) {
            return;
        }

        // A wrap_content view grows with its text, so only a fixed height limits it.
        ViewGroup.LayoutParams params = getLayoutParams();
        int availableHeight = params == null || params.height == ViewGroup.LayoutParams.WRAP_CONTENT ? Integer.MAX_VALUE : height;
        if (availableHeight <= 0) {
            return;
        }

        float size = maxTextSize > 0 ? Math.min(textSize, maxTextSize) : textSize;
        // One pixel at a time from the largest allowed size down to the first that fits.
        while (size > MIN_TEXT_SIZE && !fits(text, size, width, availableHeight)) {
            size = Math.max(size - 1, MIN_TEXT_SIZE);
        }

        // super, so that textSize keeps the size the view was given.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        needsResize = false;
    }

    /**
     * getMaxLines() is -1 when no line count is set (a maximum height in pixels gives -1 too), and
     * then only the height counts.
     */
    @SuppressWarnings("deprecation")
    private boolean fits(CharSequence text, float size, int width, int height) {
        TextPaint paint = new TextPaint(getPaint());
        paint.setTextSize(size);
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), true);
        int maxLines = getMaxLines();
        return (maxLines < 0 || layout.getLineCount() <= maxLines) && layout.getHeight() <= height;
    }
}

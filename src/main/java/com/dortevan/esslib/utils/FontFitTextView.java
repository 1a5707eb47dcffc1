package com.dortevan.esslib.utils;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Use this text view instead to shrink your text size to fit in the box, a good
 * example for this is for numbers because the width won't change so you need to
 * split and keep your numbers the same font size. Also handy for names that are
 * really long, because the maximum you will see is only two lines and then you
 * start cutting it off but with this you make the text size a bit smaller to
 * fit the box
 */
public class FontFitTextView extends TextView {

    // Attributes
    private Paint testPaint;
    /**
     * Sizes are in pixels. The minimum defaults to 10 px.
     */
    private float minTextSize;
    private float maxTextSize;

    public FontFitTextView(Context context) {
        super(context);
        initialise();
    }

    public FontFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialise();
    }

    /**
     * Default values for attributes
     */
    private void initialise() {
        testPaint = new Paint();
        testPaint.set(this.getPaint());
        // max size defaults to the initially specified text size unless it is
        // too small
        maxTextSize = this.getTextSize();
        // Any initial size below 11 px is replaced by 20, so the maximum always starts above the
        // default minimum of 10.
        if (maxTextSize < 11) {
            maxTextSize = 20;
        }
        minTextSize = 10;
    }

    /**
     * Sets the text size so that it will only make as big as X lines long and
     * within the width given, this sets the text size not the maximum text size
     * so use the setMaxTextSize in XML to set the maximum text size
     * */
    private void refitText(String text, int textWidth) {
        // Width is 0 before the first layout. Nothing is changed until a real width arrives.
        if (textWidth > 0) {
            int availableWidth = textWidth - this.getPaddingLeft() - this.getPaddingRight();
            // Start font at max size
            int textSize = (int) maxTextSize;
            // Roughly half of the difference between max and min text sizes, negated
            int searchInc = ~(textSize - (int) minTextSize) / 2;
            testPaint.setTextSize(textSize);
            // Reduce text size by half the difference of min/max sizes
            // until it fits the bounding box
            while (textSize > minTextSize && testPaint.measureText(text) > availableWidth) {
                textSize += searchInc;
                // Keep halving searchInc until it reaches 0, then step by -1
                searchInc = (searchInc == 0) ? -1 : ~searchInc / 2;
                // The size is clamped at the minimum. Text can still overflow at that size.
                if (textSize <= minTextSize) {
                    textSize = (int) minTextSize;
                    break;
                }
                testPaint.setTextSize(textSize);
            }
            // Pixels are used explicitly because min and max are pixel values, while the
            // one-argument setTextSize would read them as sp.
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    public float getMaxTextSize() {
        return maxTextSize;
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width comes from the spec whatever its mode. The height comes from the spec only
        // when it is exact, else from the text height that super.onMeasure chose.
        int textWidth = MeasureSpec.getSize(widthMeasureSpec);
        this.refitText(this.getText().toString(), textWidth);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int textHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : this.getMeasuredHeight();
        this.setMeasuredDimension(textWidth, textHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only a width change affects the fit, so height-only changes are ignored.
        if (w != oldw) {
            this.refitText(this.getText().toString(), w);
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        // getWidth() is 0 until layout, so text set earlier is fitted later by onMeasure or
        // onSizeChanged.
        refitText(text.toString(), this.getWidth());
    }

    /**
     * Takes pixels. It takes effect on the next refit and does not trigger one.
     */
    public void setMaxTextSize(int maxTextSize) {
        this.maxTextSize = maxTextSize;
    }

    public void setMinTextSize(int minTextSize) {
        this.minTextSize = minTextSize;
    }
}

/*
 * Draws a radio button as one segment of a segmented control. onDraw paints a cached gradient
 * background chosen by the checked state, then draws the label centered on the view, and it never
 * calls the inherited drawing. The segment's place among its RadioGroup siblings decides which
 * corners are rounded. onSizeChanged supplies the horizontal center that onDraw uses for the text.
 */
package com.dortevan.esslib.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

public class SegmentedTextControlButton extends AppCompatRadioButton {

	private Paint textPaint = new Paint();
	private GradientDrawable grad;
	private GradientDrawable gradPressed;
	private float mX = 0.0f;
	private static final int CORNER_RADIUS = 13;

	public SegmentedTextControlButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SegmentedTextControlButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SegmentedTextControlButton(Context context) {
		super(context);
	}

	/**
	 * The eight radii are x/y pairs for top-left, top-right, bottom-right and bottom-left, so the
	 * first segment rounds only its left corners and the last only its right. A segment that is
	 * both first and last takes the first branch, and a middle one gets no radii, so its corners
	 * stay square.
	 */
	private void setCornerRadius(Boolean isFirst, Boolean isLast, GradientDrawable grad) {
		if (isFirst) {
			grad.setCornerRadii(new float[] {CORNER_RADIUS, CORNER_RADIUS, 0, 0, 0, 0, CORNER_RADIUS, CORNER_RADIUS});
		} else if (isLast) {
			grad.setCornerRadii(new float[] {0, 0, CORNER_RADIUS, CORNER_RADIUS, CORNER_RADIUS, CORNER_RADIUS, 0, 0});
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		String text = this.getText().toString();

		textPaint.setAntiAlias(true);
		textPaint.setFakeBoldText(true);
		textPaint.setTextSize(getTextSize());
		textPaint.setTextAlign(Paint.Align.CENTER);
		// The width of "M" stands in for the glyph height when centering vertically.
		float textHeight = textPaint.measureText("M");

		// The parent must be a RadioGroup or null, because any other parent type makes this cast
		// throw.
		RadioGroup rg = ((RadioGroup)(getParent()));
		Boolean isFirst = false;
		Boolean isLast = false;
		if (rg != null) {
			isFirst = (rg.indexOfChild(this) == 0);
			isLast = (rg.indexOfChild(this) == rg.getChildCount() - 1);
		}
		if (this.isChecked()) {
			// Each drawable is built once, on the first draw in that state, so its corners reflect
			// the position seen at that moment.
			if (gradPressed == null) {
				gradPressed = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
						new int[] { 0xFFFF9100, 0xFFFF9100});
				setCornerRadius(isFirst, isLast, gradPressed);
				gradPressed.setStroke(1, 0xFF444444);
			}
			gradPressed.setBounds(0, 0, this.getWidth(), this.getHeight());
			gradPressed.draw(canvas);
			textPaint.setColor(0xFFFFFFFF);
		} else {
			if (grad == null) {
				grad = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
						new int[] { 0xFFFFFFFF, 0xFFC0C0C0 });
				setCornerRadius(isFirst, isLast, grad);
				grad.setStroke(1, 0xFF888888);
			}
			grad.setBounds(0, 0, this.getWidth(), this.getHeight());
			grad.draw(canvas);
			textPaint.setColor(0xFF777777);
		}

		// The baseline sits half the M width below the center. For example, a height of 40 and an
		// M width of 12 give a baseline of 26, so the glyphs appear vertically centered.
		float mY = (this.getHeight() / 2.0f) + (textHeight / 2.0f);

		// mX stays 0 until the first size change, and with CENTER alignment it marks the text's
		// horizontal midpoint.
		canvas.drawText(text, mX, mY, textPaint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mX = w * 0.5f;	// remember the horizontal center of the view
	}
}

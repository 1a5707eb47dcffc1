/*
 * A RelativeLayout that forwards its own onAnimationEnd callback to one optional listener. This
 * lets outside code react when an animation on this layout finishes.
 */
package com.dortevan.esslib.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CustomRelativeLayout extends RelativeLayout {

	OnAnimationEndListener mListener;

	public CustomRelativeLayout(Context context) {
		super(context);
	}

	public CustomRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onAnimationEnd() {
		super.onAnimationEnd();
		// The null check lets the layout run animations before any listener is set.
		if (mListener != null) {
			mListener.onAnimationEnd();
		}
	}

	/**
	 * Only one listener is held. A later call replaces it, and passing null removes it.
	 */
	public void setOnAnimationEndListener(OnAnimationEndListener listener) {
		mListener = listener;
	}

	public interface OnAnimationEndListener {
		public void onAnimationEnd();
	}
}

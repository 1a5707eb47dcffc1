package com.dortevan.esslib.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingActivityBase;
import com.slidingmenu.lib.app.SlidingActivityHelper;

/**
 * Hosts a sliding menu through SlidingActivityHelper. Activity types listed in shouldSkip never
 * create the helper, so every delegating method below tolerates a null mHelper.
 */
public class SlidingFragmentActivity extends AppCompatActivity implements SlidingActivityBase {

	private SlidingActivityHelper mHelper;

	private boolean shouldSkip() {
		// Disable SlidingActivity for these types of activities
		return this instanceof PickListActivity
				|| this instanceof ResetPasswordActivity
				|| this instanceof PrivacyPolicyActivity
				|| this instanceof AcknowledgementsActivity
				|| this instanceof AboutActivity;
	}

	@Override
	public <T extends View> T findViewById(int id) {
		if (shouldSkip()) {
			return super.findViewById(id);
		}
		// Views missing from the main content are looked up in the helper, which also holds the
		// behind view.
		T v = super.findViewById(id);
		if (v != null)
			return v;

		if (mHelper == null)
			return null;

		return mHelper.findViewById(id);
	}

	@Override
	public SlidingMenu getSlidingMenu() {
		if (mHelper == null)
			return null;

		return mHelper.getSlidingMenu();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Disable sliding menu for these types of activities
		if (shouldSkip()) {
			return;
		}

		mHelper = new SlidingActivityHelper(this);
		mHelper.onCreate(savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The helper gets the key first. The activity sees it only if the helper does not consume it.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (mHelper == null)
			return super.onKeyUp(keyCode, event);

		boolean b = mHelper.onKeyUp(keyCode, event);
		if (b)
			return b;

		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		if (shouldSkip()) {
			return;
		}
		// No null check here: shouldSkip gives the same answer as in onCreate, so the helper
		// exists whenever this line runs.
		mHelper.onPostCreate(savedInstanceState);
	}

	/**
	 * Sets the behind view content.
	 *
	 * @param layoutResId
	 *		Layout ID for view
	 */
	public void setBehindContentView(int layoutResId) {
		// Inflated with no parent, so the root's layout params are dropped and replaced by
		// MATCH_PARENT in the next overload.
		setBehindContentView(getLayoutInflater().inflate(layoutResId, null));
	}

	/**
	 * Sets the behind view content.
	 *
	 * @param view
	 *		The desired content to display.
	 */
	public void setBehindContentView(View view) {
		setBehindContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Sets the behind view content.
	 *
	 * @param view
	 *		The desired content to display.
	 * @param layoutParams
	 *		Layout parameters for the view.
	 */
	@Override
	public void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams) {
		// Skipped activities have no behind view, so this call does nothing for them.
		if (mHelper != null)
			mHelper.setBehindContentView(view, layoutParams);
	}

	@Override
	public void setContentView(int id) {
		if (shouldSkip()) {
			super.setContentView(id);
			return;
		}
		// Goes through the View overload so the helper can register the inflated content as the
		// above view.
		setContentView(getLayoutInflater().inflate(id, null));
	}

	@Override
	public void setContentView(View v) {
		setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View v, ViewGroup.LayoutParams params) {
		super.setContentView(v, params);
		if (mHelper != null)
			mHelper.registerAboveContentView(v, params);
	}

	/**
	 * Controls whether the ActionBar slides with the above view.
	 * @param slidingActionBarEnabled false if you want the ActionBar to stay in place while the above view
	 * slides.
	 */
	public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled) {
		if (mHelper == null)
			return;

		mHelper.setSlidingActionBarEnabled(slidingActionBarEnabled);
	}

	/**
	 * Slide the above view in
	 */
	@Override
	public void showAbove() {
		if (mHelper == null)
			return;

		mHelper.showAbove();
	}

	/**
	 * Slide the above view out
	 */
	@Override
	public void showBehind() {
		if (mHelper == null)
			return;

		mHelper.showBehind();
	}

	/**
	 * Slide the above view in or out
	 */
	@Override
	public void toggle() {
		if (mHelper == null)
			return;
		mHelper.toggle();
	}
}

/*
 * Adapts a list of strings to an ExpandableListView as groups that have no children, optionally
 * dimming labels through a parallel array of enabled flags. getGroupView inflates rows from the
 * chosen layout and fills the textViewItemLabel in each. Whenever it inflates a new row, it also
 * resizes the parent list to fit every group.
 */
package com.dortevan.esslib.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dortevan.esslib.R;

import java.util.ArrayList;

public class SimpleExpandableListAdapter extends BaseExpandableListAdapter {
	private ArrayList<String> groups;	// list of textual content
	private LayoutInflater inflater;	// for instantiating views
	private int layoutId = R.layout.simple_expandable_row;	// defaults to simple_expandable_row, but can be set to provide a
															// different layout containing textViewItemLabel
	private Boolean enabledStates[];	// One for each item in groups, true if enabled, false if disabled

	public SimpleExpandableListAdapter(LayoutInflater inflater, ArrayList<String> groups) {
		super();
		this.groups = groups;
		this.inflater = inflater;
	}

	public SimpleExpandableListAdapter(LayoutInflater inflater, ArrayList<String> groups, int layoutId)
	{
		this(inflater, groups);
		this.layoutId = layoutId;
	}

	public SimpleExpandableListAdapter(LayoutInflater inflater, ArrayList<String> groups, int layoutId,
									   Boolean states[])
	{
		this(inflater, groups, layoutId);
		this.enabledStates = states;
	}

	public SimpleExpandableListAdapter(LayoutInflater inflater, ArrayList<String> groups, Boolean states[])
	{
		this(inflater, groups);
		this.enabledStates = states;
	}

	/**
	 * Does nothing when the adapter was built without states, and position must lie within the
	 * array passed in.
	 */
	public void setState(int position, Boolean state) {
		if (enabledStates != null) {
			enabledStates[position] = state;
		}
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public Object getChild(int arg0, int arg1) {
		return null;
	}

	@Override
	public long getChildId(int arg0, int arg1) {
		return 0;
	}

	@Override
	public View getChildView(int arg0, int arg1, boolean arg2, View arg3,
			ViewGroup arg4) {
		return null;
	}

	@Override
	public int getChildrenCount(int arg0) {
		return 0;
	}

	@Override
	public Object getGroup(int arg0) {
		return groups.get(arg0);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int arg0) {
		// Ids are the positions themselves, which hasStableIds reports as stable.
		return arg0;
	}

	@Override
	public View getGroupView(int groupNumber, boolean isExpanded, View reusedView,
			ViewGroup parent) {
		final String str = (String)getGroup(groupNumber);

		// Measuring the row and sizing the parent happen only when a row is freshly inflated, not
		// for a recycled view.
		if (reusedView == null) {
			reusedView = inflater.inflate(this.layoutId, parent, false);
			// The row is measured unconstrained so its natural height can size the parent: n rows
			// plus 2 pixels between each pair. For example, 3 rows of 40 give 3*40 + 2*2 = 124.
			// The parent must already have layout params.
			reusedView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			// size the parent to fit all groups plus the dividers between them
			parent.getLayoutParams().height = (groups.size() * reusedView.getMeasuredHeight()) + ((groups.size() - 1) * 2);
			reusedView.setDuplicateParentStateEnabled(false);
		}

		TextView tv = reusedView.findViewById(R.id.textViewItemLabel);
		if (tv != null) {
			tv.setText(str);
			// A label is disabled only when states exist and its entry is false, and otherwise it
			// is re-enabled, because a recycled view keeps its last state. The array must be at
			// least as long as groups.
			if ((enabledStates != null) && !enabledStates[groupNumber]) {
				tv.setEnabled(false);
			} else {
				tv.setEnabled(true);
			}
		}
		return reusedView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return false;
	}
}

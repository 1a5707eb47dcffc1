/*
 * Shows string-named groups whose children are Model lists looked up in a map by group name. Row
 * views are inflated from the given layouts, then handed with their indices to one of two
 * LayoutPopulatorRunnable instances, which is run to fill them. The same instance is reused for
 * every row. Each name in groups must be a key in map, since child lookups dereference the map
 * result directly.
 */
package com.dortevan.esslib.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.dortevan.esslib.R;
import com.dortevan.esslib.models.Model;

import java.util.List;
import java.util.Map;

class SimpleGroupedAdapter extends BaseExpandableListAdapter {
	private List<String> groups;
	private Map<String, List<Model>> map;
	private LayoutPopulatorRunnable groupRunnable;
	private LayoutPopulatorRunnable childRunnable;
	private int layoutId, childLayoutId;
	private LayoutInflater inflater;

	public SimpleGroupedAdapter(List<String> groups, Map<String, List<Model>> map,
			LayoutPopulatorRunnable groupRunnable, LayoutPopulatorRunnable childRunnable,
			int groupLayout, int childLayout, LayoutInflater inflater) {
		super();
		this.groups = groups;
		this.map = map;
		this.groupRunnable = groupRunnable;
		this.childRunnable = childRunnable;
		this.layoutId = groupLayout;
		this.childLayoutId = childLayout;
		this.inflater = inflater;
	}


	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public Object getChild(int groupNumber, int childNumber) {

		String nameOfGroup = groups.get(groupNumber);
		// Resolves group position to name, name to child list, and list to child, so a name
		// missing from map throws here.
		return map.get(nameOfGroup).get(childNumber);
	}

	@Override
	public long getChildId(int groupNumber, int childNumber) {

		// BaseExpandableListAdapter packs the group and child ids into one long, so child ids are
		// unique across groups.
		return getCombinedChildId(groupNumber, childNumber);
	}

	@Override
	public View getChildView(int groupNumber, int childNumber, boolean sameView, View reusedView,
			ViewGroup parent) {
		if (reusedView == null) {
			reusedView = inflater.inflate(childLayoutId, parent, false);
			// The background is applied only to newly inflated views, since recycled views already
			// carry it.
			reusedView.setBackgroundResource(R.drawable.blue_selector);
		}
		// The runnable receives this row's view, indices and model before run(), so the two calls
		// must stay paired and in this order.
		childRunnable.setChildView(reusedView, groupNumber, childNumber,
				(Model)getChild(groupNumber, childNumber));
		childRunnable.run();

		return reusedView;
	}

	@Override
	public int getChildrenCount(int groupNumber) {
		String nameOfGroup = groups.get(groupNumber);
		return map.get(nameOfGroup).size();
	}

	@Override
	public Object getGroup(int groupNumber) {
		return groups.get(groupNumber);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupNumber) {
		return groupNumber;
	}

	@Override
	public View getGroupView(int groupNumber, boolean sameView, View reusedView,
			ViewGroup parent) {
		if (reusedView == null) {
			reusedView = inflater.inflate(layoutId, parent, false);
			reusedView.setBackgroundResource(R.drawable.link_group_header_gradient);
		}
		// The isExpanded parameter is not forwarded, and the runnable always receives false.
		groupRunnable.setView(reusedView, groupNumber, false);
		groupRunnable.run();

		return reusedView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}
}

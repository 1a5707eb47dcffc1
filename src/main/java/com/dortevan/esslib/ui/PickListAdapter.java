/*
 * An expandable-list adapter in which each model is a group with no children. Rows are inflated
 * from layoutId, handed to the shared runnable with their position, and filled by it. The filter
 * keeps models whose lowercased toString contains the lowercased constraint and stores the result
 * in mObjects. Once set, mObjects is what getGroupCount and getModels use in place of the full
 * list.
 */
package com.dortevan.esslib.ui;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.dortevan.esslib.models.Model;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PickListAdapter extends BaseExpandableListAdapter implements Filterable {

    ArrayList<? extends Parcelable> models;

    /**
     * Guards the copy of models made when the filter text is empty.
     */
    final Object mLock = new Object();

    private LayoutPopulatorRunnable runnable;
    private Context context;
    private int layoutId;
    /**
     * Models matching the last applied filter; null until a filter has been applied.
     */
    List<?> mObjects;
    private ArrayFilter mFilter;

    public PickListAdapter(Context context, ArrayList<? extends Parcelable> modelList,
    LayoutPopulatorRunnable runnable, int layoutId) {
        super();
        this.context = context;
        this.models = modelList;
        this.runnable = runnable;
        this.layoutId = layoutId;
    }

    /**
     * Returns the filtered models if a filter was applied, otherwise all models.
     *
     * @return Return the list of models.
     */
    public List<?> getModels() {
        return mObjects == null ? models : mObjects;
    }

    private List<?> getFilteredModels() {
        return mObjects;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        return null;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return models.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Uses the filtered size once a filter has run, otherwise the full size, and 0 when models
        // is null.
        return getFilteredModels() != null ? getFilteredModels().size() : (models != null ? models.size() : 0);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The position serves as the id, and hasStableIds reports true.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused; otherwise one is inflated without being attached, since the
        // list adds it.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layoutId, parent, false);
        }
        // The single runnable is shared by all rows, so setView must come just before run for each
        // row.
        runnable.setView(convertView, groupPosition, false);
        runnable.run();
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public Filter getFilter() {
        // Created lazily, so one filter instance serves every call.
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }
    class ArrayFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            if (prefix == null || prefix.length() == 0) {
                ArrayList<?> list;
                synchronized (mLock) {
                    list = new ArrayList<>(models);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                String prefixString = prefix.toString().toLowerCase(Locale.US);

                ArrayList<?> values = models;
                int count = values.size();

                ArrayList<Object> newValues = new ArrayList<>(count);

                for (int i = 0; i < count; i++) {
                    Model value = (Model) values.get(i);
                    String valueText = value.toString().toLowerCase(Locale.US);
                    if (valueText.contains(prefixString)) {
                        newValues.add(value);
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // publishResults runs on the UI thread. It replaces mObjects, then notifies a change
            // when any models matched and an invalidation when none did.
            mObjects = (List<Object>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}

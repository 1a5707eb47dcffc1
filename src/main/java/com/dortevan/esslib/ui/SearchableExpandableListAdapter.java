/*
 * Adapts a list of models to an expandable list as groups only: every group reports zero children,
 * so the list behaves as a flat, searchable list. Group views are inflated from layoutId and
 * filled by the LayoutPopulatorRunnable. The filter keeps the models whose toString contains the
 * typed text, ignoring case, and stores the matches in mObjects. While mObjects is non-null,
 * counts, lookups and getModels use it instead of the full list. sortList orders both lists with
 * the same comparator.
 */
package com.dortevan.esslib.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.dortevan.esslib.models.Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Shared data structure class implementing standard behaviors for all views using a Searchable list type pattern
 */
public class SearchableExpandableListAdapter<T extends Model> extends BaseExpandableListAdapter implements Filterable {

    /**
     * Full, unfiltered list; the filter copies it under mLock.
     */
    List<T> models;

    /**
     * Told the view and position by setView, then run once for each group view to fill it.
     */
    private LayoutPopulatorRunnable runnable;

    private int layoutId;

    /** Backing data; null until we do a search */
    List<T> mObjects;

    /**
     * Guards models while it is copied, sorted or replaced.
     */
    final Object mLock = new Object();

    private ArrayFilter mFilter;

    /**
     * Background drawable for group views; 0 means none, and the view then gets no background from
     * here.
     */
    private int selectorResourceId = 0;

    private LayoutInflater inflater;

    public SearchableExpandableListAdapter(LayoutInflater inflater,
                                           List<T> models, LayoutPopulatorRunnable runnable,
                                           int layoutId) {
        this.models = models;
        this.runnable = runnable;
        this.layoutId = layoutId;
        this.inflater = inflater;
    }

    public SearchableExpandableListAdapter(LayoutInflater inflater, List<T> models, LayoutPopulatorRunnable runnable, int layoutId, int selectorResourceId) {
        this(inflater, models, runnable, layoutId);
        this.selectorResourceId = selectorResourceId;
    }

    private List<T> getFilteredModels() {
        return mObjects;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    /**
     * Every group reports zero children, so there are no child items to return.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }

    @Override
    public T getGroup(int groupPosition) {
        return getObjectFromPosition(groupPosition);
    }

    /**
     * Once a search has run, this counts the filtered list, even when nothing matched; before that
     * it counts the full list.
     */
    @Override
    public int getGroupCount() {
        return (getFilteredModels() != null ? getFilteredModels().size() : getModels().size());
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * The selector is set only when a view is inflated, and recycled views keep it. The runnable
     * is given the view, the position and whether no selector is in use, then run to fill the
     * view.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(layoutId, parent, false);
            if (selectorResourceId != 0) {
                convertView.setBackgroundResource(selectorResourceId);
            }
        }
        runnable.setView(convertView, groupPosition, selectorResourceId == 0);
        runnable.run();
        return convertView;
    }

    /**
     * After any search, including an empty query, this returns the filtered copy rather than
     * models.
     */
    public List<T> getModels() {
        if (mObjects != null) {
            return mObjects;
        }
        return models;
    }

    /**
     * After a search, position indexes the filtered list.
     */
    public T getObjectFromPosition(int position) {
        List<T> objects = getModels();
        if (mObjects != null) {
            objects = mObjects;
        }
        return (objects.get(position));
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Replaces the full list under the lock. mObjects is left as it is, so the results of an
     * earlier search stay shown until the filter runs again.
     */
    void setModels(List<T> modelsToSet) {
        synchronized (mLock) {
            models = modelsToSet;
        }
    }

    /**
     * Sorts ascending and, when invert is set, sorts again with the reversed comparator to give
     * descending order. For example, names B, A, C become A, B, C, or C, B, A with invert. The
     * filtered list gets the same order, outside the lock.
     */
    public void sortList(boolean invert, Comparator<T> comparator) {
        synchronized (mLock) {
            Collections.sort(models, comparator);
            if (invert) {
                Collections.sort(models, Collections.reverseOrder(comparator));
            }
        }
        if (mObjects != null) {
            Collections.sort(mObjects, comparator);
            if (invert) {
                Collections.sort(mObjects, Collections.reverseOrder(comparator));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Filter runs performFiltering on a worker thread and publishResults on the main thread, which
     * is why models is read only under mLock here.
     */
    class ArrayFilter extends Filter {
        @Override
        protected FilterResults performFiltering(
                CharSequence prefix) {
            FilterResults results = new FilterResults();

            // A null or empty query yields a copy of all models, so mObjects becomes non-null but
            // holds the whole list.
            if (prefix == null || prefix.length() == 0) {
                synchronized (mLock) {
                    ArrayList<T> list = new ArrayList<T>(models);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                // Matching is a lower-case substring test under Locale.US on each model's
                // toString, not a prefix test; for example, "an" matches "Diane".
                String prefixString = prefix.toString().toLowerCase(Locale.US);

                List<T> values;
                synchronized (mLock) {
                    // The list is copied under the lock so the loop below can run without holding
                    // it.
                    values = new ArrayList<T>(models);
                }

                int count = values.size();

                ArrayList<T> newValues = new ArrayList<T>(count);

                for (int i = 0; i < count; i++) {
                    T value = values.get(i);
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

        @Override
        protected void publishResults(
              CharSequence constraint,
              FilterResults results) {
            //noinspection unchecked
            mObjects = (List<T>) results.values;
            // An empty result invalidates the data set rather than only notifying a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}

/*
 * Shows a single-choice list of Model items from the "models" extra and checks the one whose id
 * matches the "id" extra. Tapping a row returns that item as the "model" extra with RESULT_OK and
 * finishes without animation; back returns RESULT_CANCELED. A missing or empty list removes
 * scrollView1 and shows the empty view. The list container is given a fixed height covering every
 * row.
 */
package com.dortevan.esslib.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.dortevan.esslib.R;
import com.dortevan.esslib.models.Model;
import com.dortevan.esslib.utils.UIUtils;

import java.util.ArrayList;

/**
 * Custom activity to handle pick items, similar to select items.
 */
public class PickListActivity extends BaseFragmentActivity {

    private ExpandableListView listView;
    private PickListAdapter adapter;

    /**
     * Each element is cast to Model when bound or clicked.
     */
    ArrayList<? extends Parcelable> items;
    Model current;
    /**
     * Holds the id of the checked row; it starts from the "id" extra and is replaced by the
     * clicked item's id.
     */
    String currentId;

    private LayoutPopulatorRunnable createRunnable() {
        return new LayoutPopulatorRunnable() {

            @Override
            public void run() {
                // Rows are read from items by position, not through the adapter.
                Model item = (Model) items.get(groupPosition);
                ViewHolder holder = (ViewHolder) view.getTag();

                if (holder == null) {
                    holder = new ViewHolder();
                    view.setTag(holder);

                    holder.id = (TextView) view.findViewById(R.id.textViewId);
                    holder.checkBox = (CheckedTextView) view.findViewById(R.id.checkMark);
                }
                holder.id.setText(item.getDisplayValue());
                // The match ignores case, and an item with a null id is never checked.
                boolean checked = item.getId() != null && item.getId().equalsIgnoreCase(getCurrentId());
                holder.checkBox.setChecked(checked);
            }
        };
    }

    static class ViewHolder {
        protected TextView id;
        protected CheckedTextView checkBox;
    }

    private void populateList() {
        adapter = new PickListAdapter(this, items, createRunnable(), R.layout.pick_item);
        listView.setBackgroundResource(R.drawable.white_rounded_background);
        listView.setSelector(R.drawable.linear_layout_selector);
        listView.setDivider(getResources().getDrawable(R.drawable.divider));
        listView.setDividerHeight(2);
        listView.setGroupIndicator(null);

        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    Intent data = new Intent();

                //Obtaining member variable value
                current = (Model) items.get(groupPosition);
                currentId = current.getId();

                // The cast is sound because items holds Parcelable elements.
                data.putExtra("model", (Parcelable) current);

                    setResult(RESULT_OK, data);
                    finish();
                // Passing 0 for both animations removes the close transition.
                overridePendingTransition(0, 0);
                return true;
            }
        });
        listView.setAdapter(adapter);

        //Manually force the expandableListView to be the height of all items
        //Also render another item to figure out individual item size
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A throwaway row, inflated with no parent and measured without limits, gives one row's
        // natural height.
        View item =  inflater.inflate(R.layout.pick_item, null);
        item.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // Total height is row height times count plus one divider between each pair, using the
        // divider height of 2 set above. For example, 5 rows of 48px give 5*48 + 4*2 = 248. Only
        // reached when items has at least one element.
        findViewById(R.id.expanablelistlayout).getLayoutParams().height = (item.getMeasuredHeight() * items.size() + (items.size() - 1) * 2);
    }



    public String getCurrentId() {
        return currentId;
    }

    @Override
    public void onBackPressed() {
        // Cancels with no result data before the default back handling finishes the activity.
        setResult(RESULT_CANCELED, null);
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // All setup happens in onCreateNoSearchBox.
    onCreateNoSearchBox(savedInstanceState);
    }

    protected void onCreateNoSearchBox(Bundle savedInstanceState) {
        setContentView(R.layout.pick_list);

        String title = getIntent().getStringExtra("title");

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayUseLogoEnabled(false);
            // The title comes from the "title" extra, passed through capitalizeString.
            actionBar.setTitle(UIUtils.capitalizeString(title));
            actionBar.setIcon(null);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.show();
        }

        decorateActionBar();

        ViewGroup root = (ViewGroup) findViewById(R.id.pick_list);

        items = getIntent().getExtras().getParcelableArrayList("models");
        currentId = getIntent().getExtras().getString("id");

        // A null or empty list takes the empty-view branch, so populateList only runs with at
        // least one item.
        if (items != null && items.size() != 0) {
            listView = UIUtils.createDefaultExpandableListView(this);
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            LinearLayout layout = (LinearLayout) findViewById(R.id.expanablelistlayout);
            layout.addView(listView);
            populateList();
        } else {
            View emptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
            // The scroll view is removed and the empty view fills root in its place.
            root.removeView(root.findViewById(R.id.scrollView1));
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            root.addView(emptyView);
        }

        // Runs in both branches, so the background applies to the list and to the empty view
        // alike.
        BaseFragmentActivity.applyDarkBackground(root);

    }
}

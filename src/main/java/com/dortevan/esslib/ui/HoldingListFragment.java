/*
 * Shows the holdings of one account, passed as the "model" argument, as a searchable expandable
 * list with the account total in the footer. onCreateView builds the layout and then calls
 * setAdapterAndWireClickHandlerOrShowEmptyView. That method either installs an adapter, whose rows
 * are filled by the runnable from getRunnable, or shows the empty view. Tapping a row opens that
 * holding's transactions through the home activity. The menu's search item toggles the search box,
 * and its text reaches the adapter's filter through onFilter. The list's scroll position is saved
 * in onPause and restored in onResume.
 */
package com.dortevan.esslib.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dortevan.esslib.R;
import com.dortevan.esslib.models.AccountModel;
import com.dortevan.esslib.models.HoldingModel;
import com.dortevan.esslib.utils.UIUtils;

public class HoldingListFragment extends BaseFragment {

    /**
     * Caches a row's three text views in the row's tag, so findViewById runs once per inflated row
     * and not on every rebind.
     */
    static class ViewHolder {

        protected TextView accountAmount;
        protected TextView accountName;
        protected TextView units;
    }

    AccountModel model;
    SearchableExpandableListAdapter<HoldingModel> searchableExpandableListAdapter;
    private View emptyView;
    private int firstVisible;
    private LayoutInflater inflater;
    private ExpandableListView listView;
    private int offset;
    private ViewGroup root;

    /**
     * The adapter sets view and groupPosition on this runnable before calling run, so the holding
     * is looked up through the adapter by that group position.
     */
    private LayoutPopulatorRunnable getRunnable() {
        return new LayoutPopulatorRunnable() {
            @Override
            public void run() {
                ViewHolder holder = (ViewHolder) view.getTag();
                if (holder == null) {
                    holder = new ViewHolder();
                    view.setTag(holder);
                    holder.accountName = (TextView) view.findViewById(R.id.textAccountName);
                    holder.accountAmount = (TextView) view.findViewById(R.id.textAccountAmount);
                    holder.units = (TextView) view.findViewById(R.id.textUnits);
                }

                HoldingModel model = searchableExpandableListAdapter.getGroup(groupPosition);
                holder.accountName.setText(model.name);
                holder.accountAmount.setText(UIUtils.getDollarValueWithDollarSign(model.marketValue));
                // For units 3.5 the text starts "3.50 Units @ " and ends with the price formatted
                // by UIUtils. String.format uses the default locale, so the decimal separator can
                // differ.
                holder.units.setText(String.format("%.2f Units @ %s", new Object[]{Double.valueOf(model.units), UIUtils.getDollarValueWithDollarSign(model.price)}));
            }
        };
    }

    /**
     * Needs root, inflater, listView and emptyView from onCreateView. With no model or an empty
     * holdings list, no adapter is created, the empty view is appended to root and onFilter then
     * does nothing.
     */
    private void setAdapterAndWireClickHandlerOrShowEmptyView() {
        if (model != null && !model.holdings.isEmpty()) {
            TextView textView = (TextView) root.findViewById(R.id.footerBarTextRight);
            textView.setText(UIUtils.getDollarValueWithDollarSign(model.total));

            searchableExpandableListAdapter = new SearchableExpandableListAdapter<HoldingModel>(inflater, model.holdings, getRunnable(), R.layout.holding_row);

            listView.setAdapter(searchableExpandableListAdapter);

            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    HoldingModel selectedModel = searchableExpandableListAdapter.getGroup(groupPosition);
                    getHomeActivity().startTransactionsFragment(selectedModel);
                    return true;
                }
            });
        } else {
            root.addView(emptyView);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The item is added with id Menu.FIRST, which is the id onOptionsItemSelected checks to
        // toggle search.
        menu.add(Menu.NONE, Menu.FIRST, 1, R.string.search).setIcon(getHomeActivity().getTintedDrawable(R.drawable.ic_action_search))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container, no layout is built and listView stays null, so onPause and onResume
        // skip the scroll handling.
        if (container == null) {
            return  null;
        }
        super.onCreateView(inflater, container, savedInstanceState);


        this.inflater = inflater;
        root = (ViewGroup) inflater.inflate(R.layout.account_aggregation_list, container, false);
        listView = UIUtils.buildSearchableExpandableListView(getActivity(), container);
        listView.setGroupIndicator(null);

        Bundle bundle = getArguments();
        // The model must be read here, before setHomeTitle uses its name.
        model = bundle.getParcelable("model");

        getHomeActivity().setHomeTitle(model.name, true);

        ViewGroup holder = (ViewGroup) root.findViewById(R.id.listview_holder);
        holder.addView(listView);

        TextView textView = (TextView) root.findViewById(R.id.headerBarText);
        textView.setText(R.string.holdings);

        textView = (TextView) root.findViewById(R.id.footerBarTextLeft);
        textView.setText(R.string.label_total_value);

        // Inflated with the container only for layout params and left detached; it is attached
        // only when there are no holdings.
        emptyView = inflater.inflate(R.layout.empty_view, container, false);

        setAdapterAndWireClickHandlerOrShowEmptyView();

        wireSearch(root);
        setHasOptionsMenu(true);

        return root;
    }

    @Override
    protected void onFilter(CharSequence charSequence) {
        if (searchableExpandableListAdapter != null) {
            searchableExpandableListAdapter.getFilter().filter(charSequence);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == Menu.FIRST) {
            showOrHideSearch();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (listView != null) {
            // Stores the first visible position and its row's pixel top, for example position 7
            // with top -40 when that row is partly scrolled off, so the exact scroll is restored.
            firstVisible = listView.getFirstVisiblePosition();
            View v = listView.getChildAt(0);
            offset = (v == null) ? 0 : v.getTop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (listView != null) {
            // The fields start at 0, so the first resume shows the top of the list.
            listView.setSelectionFromTop(firstVisible, offset);
        }
    }

}

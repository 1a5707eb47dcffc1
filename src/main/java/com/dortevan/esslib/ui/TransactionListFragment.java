/*
 * Lists the transactions of one holding, passed in the "model" argument, in an expandable list
 * whose rows never expand. onCreateView starts a TransactionParser download keyed by the holding
 * id unless one is running or a list is already held. consume then builds the adapter, or adds an
 * empty view for a failed or empty result. Menu item 2 toggles a search box whose text filters the
 * adapter through onFilter, and the scroll position is saved in onPause and restored in onResume.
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

import androidx.annotation.NonNull;

import com.dortevan.esslib.R;
import com.dortevan.esslib.models.HoldingModel;
import com.dortevan.esslib.models.TransactionListModel;
import com.dortevan.esslib.models.TransactionModel;
import com.dortevan.esslib.parsers.IDataParser;
import com.dortevan.esslib.parsers.TransactionParser;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.UIUtils;

import java.util.Locale;

public class TransactionListFragment extends BaseFragment implements IResourceConsumer {

    /**
     * Read from the "model" argument; its name becomes the screen title and its id keys the
     * download.
     */
    private HoldingModel holdingModel;
    private TransactionListModel model;
    private ExpandableListView listView;
    private View emptyView;
    private LayoutInflater inflater;
    SearchableExpandableListAdapter<TransactionModel> searchableExpandableListAdapter;
    private ViewGroup root;

    /**
     * Scroll state kept from pause to resume; both start at 0, so the first resume shows the top
     * of the list.
     */
    private int firstVisible;
    private int offset;

    @Override
    public void consume(IDataParser dataParser, @NonNull Boolean success, int httpResultCode, String httpResultReason, String data) {
        dismissProgressDialog();
        if (success) {
            this.model = (TransactionListModel) dataParser.getModel();

        } else {
            safeHandleError(httpResultCode, httpResultReason, data);
        }
        // Runs on failure too, so a failed first load ends in the empty view, while a failed later
        // load rebinds the list held from before.
        setAdapterAndWireClickHandlerOrShowEmptyView();
    }

    /**
     * For a null or empty list the empty view is added to the same holder as the list view and no
     * adapter is set.
     */
    private void setAdapterAndWireClickHandlerOrShowEmptyView() {
        if (this.model == null || this.model.transactions.isEmpty()) {
            ViewGroup listviewGroup = (ViewGroup) root.findViewById(R.id.listview_holder);
            listviewGroup.addView(emptyView);
            return;
        }

        searchableExpandableListAdapter = new SearchableExpandableListAdapter<>(inflater, this.model.transactions, getRunnable(), R.layout.transaction_row);

        listView.setAdapter(searchableExpandableListAdapter);

        // Returning true consumes every group click, so rows never expand.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }

    static class ViewHolder {
        protected TextView date;
        protected TextView accountName;
        protected TextView accountAmount;
        protected TextView units;
    }

    /**
     * Builds the callback that fills one row, caching its text views in the row's tag on first
     * use.
     */
    private LayoutPopulatorRunnable getRunnable() {
        return new LayoutPopulatorRunnable() {
            @Override
            public void run() {

                ViewHolder holder = (ViewHolder) this.view.getTag();
                if (holder == null) {
                    holder = new ViewHolder();
                    this.view.setTag(holder);

                    holder.accountName = (TextView) this.view.findViewById(R.id.textAccountName);
                    holder.accountAmount = (TextView) this.view.findViewById(R.id.textAccountAmount);
                    holder.units = (TextView) this.view.findViewById(R.id.textUnits);
                    holder.date = (TextView) this.view.findViewById(R.id.textTransDate);
                }

                TransactionModel model = searchableExpandableListAdapter.getGroup(groupPosition);

                holder.date.setText(model.executionDate);

                holder.accountAmount.setText(UIUtils.getDollarValueWithDollarSign(model.amount));
                holder.accountName.setText(model.type);

                final String unitsStr = UIUtils.getDollarValueWithDollarSign(model.price);
                // E.g. 3.5 units gives "3.50 Units @ " followed by the price with its dollar sign;
                // the default locale chooses the decimal separator.
                holder.units.setText(String.format(Locale.getDefault(), "%.2f Units @ %s", model.units, unitsStr));
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With no container there is nothing to attach to, so no view is built.
        if (container == null) {
            return null;
        }

        super.onCreateView(inflater, container, savedInstanceState);

        holdingModel = getArguments().getParcelable("model");

        this.getHomeActivity().setHomeTitle(holdingModel.name, true);

        this.inflater = inflater;

        root = (ViewGroup) inflater.inflate(R.layout.transaction_list, container, false);

        listView = UIUtils.buildSearchableExpandableListView(getActivity(), container);

        listView.setGroupIndicator(null);

        ViewGroup listViewGroup = (ViewGroup) root.findViewById(R.id.listview_holder);
        listViewGroup.addView(listView);

        TextView header = (TextView) root.findViewById(R.id.headerBarText);
        header.setText(R.string.transaction_detail);

        emptyView = inflater.inflate(R.layout.empty_view, container, false);

        // Download only when none is running and no list is held; a list kept from before the view
        // was rebuilt is rebound without downloading, and a running download binds it in consume.
        if (!isDownloading() && model == null) {
            presentDownloadingDataDialog();
            TransactionParser.download(this, holdingModel.id);
        } else if (!isDownloading()) {
            setAdapterAndWireClickHandlerOrShowEmptyView();
        }

        wireSearch(root);

        setHasOptionsMenu(true);

        return root;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Item id 2 here must match the id checked in onOptionsItemSelected.
        menu.add(0, 2, 1, R.string.search).setIcon(this.getHomeActivity().getTintedDrawable(R.drawable.ic_action_search)).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 2) {
            showOrHideSearch();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onFilter(CharSequence query) {
        // Queries arriving before the adapter exists are ignored.
        if (searchableExpandableListAdapter != null) {
            searchableExpandableListAdapter.getFilter().filter(query);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (listView != null) {
            //Get current list position
            firstVisible = listView.getFirstVisiblePosition();
            View v = listView.getChildAt(0);
            // Offset is the pixel top of the first visible child, negative when it is partly
            // scrolled off; e.g. item 12 with top -40 is restored 40 pixels above the list's top
            // edge.
            offset = (v == null) ? 0 : v.getTop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (listView != null) {
            //Set position on resume
            listView.setSelectionFromTop(firstVisible, offset);
        }
    }
}

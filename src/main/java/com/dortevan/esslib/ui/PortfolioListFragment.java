/*
 * Shows the user's portfolios as a searchable list whose rows give each portfolio's name and
 * dollar amount, with a footer holding the sum of all amounts. When the view is first created with
 * no data, it shows a progress dialog and starts a download, and consume() later stores the parsed
 * model and builds the list or shows the empty view. Tapping a row opens the account list for that
 * portfolio instead of expanding it. The scroll position is saved in onPause and restored in
 * onResume, and options item 2 toggles the search box, whose text is passed to the adapter's
 * filter.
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
import com.dortevan.esslib.models.PortfolioModel;
import com.dortevan.esslib.models.PortfoliosModel;
import com.dortevan.esslib.parsers.IDataParser;
import com.dortevan.esslib.parsers.PortfolioParser;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.UIUtils;

public class PortfolioListFragment extends BaseFragment implements IResourceConsumer {

	/**
	 * Stays null until a download succeeds; it outlives view recreation, so onCreateView can
	 * rebuild the list from it without downloading again.
	 */
	PortfoliosModel model;

	private ExpandableListView listView;

	/**
	 * Scroll position saved in onPause: the first visible row index and the pixel top of that
	 * row's view.
	 */
	private int firstVisible, offset;

	private View emptyView;

	/**
	 * Created only when the model has portfolios, so it can still be null when onFilter runs.
	 */
	SearchableExpandableListAdapter<PortfolioModel> searchableExpandableListAdapter;

	private LayoutInflater inflater;

	private ViewGroup root;

	/**
	 * Binds one group row, using the view and groupPosition the runnable carries.
	 */
	private LayoutPopulatorRunnable getRunnable() {
		return new LayoutPopulatorRunnable() {

			@Override
			public void run() {
				// The holder is cached in the view's tag, so findViewById runs only the first time
				// a row view is bound.
				ViewHolder holder = (ViewHolder) view.getTag();

				if (holder == null) {
					holder = new ViewHolder();
					view.setTag(holder);
					holder.accountName = (TextView) view.findViewById(R.id.textAccountName);
					holder.accountAmount = (TextView) view.findViewById(R.id.textAccountAmount);
				}

				PortfolioModel portfolio = searchableExpandableListAdapter.getGroup(groupPosition);
				holder.accountName.setText(portfolio.name);
				holder.accountAmount.setText(UIUtils.getDollarValueWithDollarSign(portfolio.amount));
			}
		};

	}

	/**
	 * A null model and an empty portfolio list both lead to the empty view.
	 */
	private void setAdapterAndWireClickHandlerOrShowEmptyView() {
		if (model != null && !model.portfolios.isEmpty()) {
			// populate total
			double total = 0d;

			// Amounts of 100.0 and 250.5, for example, give a footer total of 350.5.
			for (int i = 0; i < model.portfolios.size(); i++) {
				total += model.portfolios.get(i).amount;
			}

			TextView footerTotal = ((TextView) root.findViewById(R.id.footerBarTextRight));
			footerTotal.setText(UIUtils.getDollarValueWithDollarSign(total));

			searchableExpandableListAdapter = new SearchableExpandableListAdapter<PortfolioModel>(inflater,
					model.portfolios, getRunnable(), R.layout.account_row);

			listView.setAdapter(searchableExpandableListAdapter);
			listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

				// Returning true consumes the click, so groups never expand.
				public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
					PortfolioModel portfolio = searchableExpandableListAdapter.getGroup(groupPosition);
					getHomeActivity().startAccountList(portfolio);
					// Do not expand groups.
					return true;
				}
			});

		} else {
			// No data to display, show the appropriate message.
			((ViewGroup) root.findViewById(R.id.listview_holder)).addView(emptyView);
		}
	}

	/**
	 * After a failed download, model keeps its previous value, so the list is still built from
	 * older data or shows the empty view.
	 */
	public void consume(IDataParser parser, @NonNull Boolean success, int errorCode, String userErrorMessage,
			String developerErrorMessage) {
		dismissProgressDialog();
		if (success) {
			model = (PortfoliosModel) parser.getModel();
		} else {
			safeHandleError(errorCode, userErrorMessage, developerErrorMessage);
		}
		setAdapterAndWireClickHandlerOrShowEmptyView();
	}

	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Item id 2 is the value onOptionsItemSelected checks to toggle search.
		MenuItem searchItem = menu.add(Menu.NONE, 2, 1, R.string.search);
		searchItem.setIcon(getHomeActivity().getTintedDrawable(R.drawable.ic_action_search));
		searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Without a container, no view is created.
		if (container == null) {
			return null;
		}

		super.onCreateView(inflater, container, savedInstanceState);
		getHomeActivity().setHomeTitle(getString(R.string.account_aggregation), true);
		// Kept so the adapter, which may be built later in consume(), can inflate rows.
		this.inflater = inflater;

		root = (ViewGroup) inflater.inflate(R.layout.account_aggregation_list, container, false);

		listView = UIUtils.buildSearchableExpandableListView(getActivity(), container);
		listView.setGroupIndicator(null);
		((ViewGroup) root.findViewById(R.id.listview_holder)).addView(listView);

		((TextView) root.findViewById(R.id.headerBarText)).setText(R.string.portfolios);
		((TextView) root.findViewById(R.id.footerBarTextLeft)).setText(R.string.label_total_value);

		// Inflate the "empty view" ahead of time.
		emptyView = inflater.inflate(R.layout.empty_view, container, false);

		// With no model and no download running, the download starts; with a model, the list is
		// built now; while a download is running, nothing happens here and consume() builds the
		// list.
		if (!isDownloading() && model == null) {
			presentDownloadingDataDialog();
			PortfolioParser.download(this);
		} else if (!isDownloading()) {
			setAdapterAndWireClickHandlerOrShowEmptyView();
		}

		wireSearch(root);
		setHasOptionsMenu(true);
		return root;
	}

	@Override
	protected void onFilter(CharSequence contraint) {
		if (searchableExpandableListAdapter != null) {
			searchableExpandableListAdapter.getFilter().filter(contraint);
		}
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
	public void onPause() {
		super.onPause();
		if (listView != null) {
			firstVisible = listView.getFirstVisiblePosition();
			// With no rows there is no child 0, so the offset falls back to 0.
			View v = listView.getChildAt(0);
			offset = (v == null) ? 0 : v.getTop();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (listView != null) {
			listView.setSelectionFromTop(firstVisible, offset);
		}
	}

	static class ViewHolder {
		protected TextView accountName;
		protected TextView accountAmount;
	}
}

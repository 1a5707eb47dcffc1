/*
 * Shows the accounts of one portfolio, passed as the "model" argument, in a searchable expandable
 * list, and opens an account's holdings when it is tapped. onCreateView builds the root layout and
 * puts the list built by UIUtils into listview_holder. It then either binds an adapter over
 * model.accounts and shows the portfolio total in the footer, or adds an empty view. Search text
 * arrives through onFilter and goes to the adapter's filter, and the scroll position saved in
 * onPause is restored in onResume.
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
import com.dortevan.esslib.models.PortfolioModel;
import com.dortevan.esslib.utils.UIUtils;

public class AccountListFragment extends BaseFragment
{
	/**
	 * Null while the portfolio has no accounts, which is why onFilter checks it before filtering.
	 */
	SearchableExpandableListAdapter<AccountModel> searchableExpandableListAdapter;

	private ExpandableListView listView;

	/**
	 * emptyView is shown only when there are no accounts in a portfolio.
	 */
	private View emptyView;

	private ViewGroup root;

	PortfolioModel model;

/**
 * Adapter position of the first visible row, saved in onPause and restored in onResume; it starts
 * at 0, the top of the list.
 */
private int firstVisible;

/**
 * Pixel distance of the first visible row's top from the list's top; negative when that row is
 * partly scrolled off.
 */
private int offset;

/**
 * Kept from onCreateView because the adapter, built later in a helper, is given this inflater for
 * its rows.
 */
private LayoutInflater inflater;

	/**
	 * Caches a row's two text views in the row's tag so findViewById runs only the first time a
	 * row view is bound.
	 */
	static class ViewHolder
	{
		protected TextView accountName;
		protected TextView accountAmount;
	}

	/**
	 * This method returns runnable callback, that accepts view, groupPosition and childPosition 
	 * from an adapter
	 */
	private LayoutPopulatorRunnable getRunnable()
	{
		return new LayoutPopulatorRunnable()
		{

			@Override
			public void run()
			{
				ViewHolder viewHolder = (ViewHolder) view.getTag();

				// A new row view has no tag yet; later binds of the same recycled view reuse the
				// stored holder.
				if (viewHolder == null)
					{
						viewHolder = new ViewHolder();
						view.setTag(viewHolder);
						viewHolder.accountName = (TextView) view.findViewById(R.id.textAccountName);
						viewHolder.accountAmount = (TextView) view.findViewById(R.id.textAccountAmount);
					}
				
				// This gets the model at groupPosition from the adapter
				AccountModel model = searchableExpandableListAdapter.getGroup(groupPosition);
				
				// The model comes from the adapter's current list, so a filtered list still shows
				// the right account in each row.
				viewHolder.accountName.setText(model.name);
				viewHolder.accountAmount.setText(UIUtils.getDollarValueWithDollarSign(model.total));
			}

		};
	}
	
	/**
	 * This should be called only once as part of onCreateView method
	 */
	private void setAdapterAndWireClickHandlerOrShowEmptyView()
	{
		// A null model or an empty account list takes the else branch, leaving the adapter null
		// and no click handler set.
		if (model != null && !model.accounts.isEmpty())
			{
				final TextView footerBarTextRight = (TextView) root.findViewById(R.id.footerBarTextRight);
				footerBarTextRight.setText(UIUtils.getDollarValueWithDollarSign(model.amount));
				
				searchableExpandableListAdapter = new SearchableExpandableListAdapter<AccountModel>(inflater, model.accounts, getRunnable(), R.layout.account_row);

				listView.setAdapter(searchableExpandableListAdapter);

				listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
				{

					@Override
					public boolean onGroupClick(ExpandableListView parent,
						View v, int groupPosition, long id)
						{
							// Look up the account in the adapter's current (possibly filtered) list
							final AccountModel account = searchableExpandableListAdapter.getGroup(groupPosition);

							getHomeActivity().startHoldingsListFragment(account);
							// Returning true consumes the click, so the group never expands and
							// the tap only navigates.
							return true;
						}

				});
			}
		else
			{
				root.addView(emptyView);
			}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Without a container no view is built and listView stays null, which onResume and onPause
		// guard against.
		if (container == null) return null;

		super.onCreateView(inflater, container, savedInstanceState);

		this.inflater = inflater;
		root = (ViewGroup) inflater.inflate(R.layout.account_aggregation_list, container, false);

		listView = UIUtils.buildSearchableExpandableListView(getActivity(), container);
		listView.setGroupIndicator(null);

		model = getArguments().getParcelable("model");

		getHomeActivity().setHomeTitle(model.name, true);

		ViewGroup content = (ViewGroup) root.findViewById(R.id.listview_holder);
		content.addView(listView);

		TextView headerBarText = (TextView) root.findViewById(R.id.headerBarText);
		headerBarText.setText(R.string.accounts);

		TextView footerBarTextLeft = (TextView) root.findViewById(R.id.footerBarTextLeft);
		footerBarTextLeft.setText(R.string.label_total_value);

		// Inflated without attaching, so it only joins root when the helper finds no accounts.
		emptyView = inflater.inflate(R.layout.empty_view, container, false);

		// Needs root, listView, inflater and emptyView already set, so it must stay after the
		// lines above.
		setAdapterAndWireClickHandlerOrShowEmptyView();
		
		wireSearch(root);

		setHasOptionsMenu(true);

		return root;
	}

	@Override
	protected void onFilter(CharSequence text)
		{
			if (searchableExpandableListAdapter != null)
				{
					searchableExpandableListAdapter.getFilter().filter(text);
				}
		}

	@Override

	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);

		menu.add(0, 1, 1, R.string.search).setIcon(getHomeActivity().getTintedDrawable(R.drawable.ic_action_search)).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
		{
			// Id 1 is the search item added in onCreateOptionsMenu.
			if (item.getItemId() == 1)
				{
					showOrHideSearch();

					return true;
				}
			
			return super.onOptionsItemSelected(item);
		}

	@Override
	public void onResume()
		{
			super.onResume();

			if(listView != null)
			listView.setSelectionFromTop(this.firstVisible, this.offset);

		}

	@Override
	public void onPause()
		{
			super.onPause();

			if(listView != null)
			{
			this.firstVisible = listView.getFirstVisiblePosition();

			final View v = listView.getChildAt(0);
			// Example: first visible row 5 scrolled 20 px above the top gives firstVisible 5 and
			// offset -20, and setSelectionFromTop(5, -20) puts the list back at the same spot.
			this.offset = (v == null) ? 0 : v.getTop();
			}

		}

}

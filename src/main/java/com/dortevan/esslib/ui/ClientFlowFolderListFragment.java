/*
 * Downloads the list of client-flow folders, shows it sorted in a searchable expandable list, and
 * passes a tapped folder to the home activity's startClientFlowFileList. onCreateView starts the
 * download or rebinds a model the fragment still holds. consume stores the result, and
 * setAdapterAndWireClickHandlerOrShowEmptyView binds it or swaps in the empty view. Search text
 * filters through the adapter, and the scroll position is kept across pause and resume.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dortevan.esslib.R;
import com.dortevan.esslib.models.ClientFlowFolderListModel;
import com.dortevan.esslib.models.ClientFlowFolderModel;
import com.dortevan.esslib.parsers.ClientFlowFolderListParser;
import com.dortevan.esslib.parsers.IDataParser;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.UIUtils;

import java.util.Collections;

public class ClientFlowFolderListFragment extends BaseFragment implements IResourceConsumer {

	private ClientFlowFolderListModel model;

	private ViewGroup root;
	private ExpandableListView listView;
	SearchableExpandableListAdapter<ClientFlowFolderModel> searchableExpandableListAdapter;

	private LayoutInflater inflater;
	/**
	 * Kept so that showEmptyView can inflate the empty layout against the same parent as
	 * onCreateView.
	 */
	private ViewGroup container;
	private View emptyView;

	private int firstVisible, offset;

	private void downloadList() {
		presentDownloadingDataDialog();
		ClientFlowFolderListParser.download(this);
	}

	@Override
	public void consume(IDataParser dataParser, @NonNull Boolean success, int errorCode, String title, String code) {
		// On failure the previous model stays, so an earlier list is shown again or, if there is
		// none, the empty view.
		dismissProgressDialog();
		if (success) {
			model = ((ClientFlowFolderListParser) dataParser).getModel();
		} else {
			safeHandleError(errorCode, title, code);
		}
		setAdapterAndWireClickHandlerOrShowEmptyView();
	}

	private LayoutPopulatorRunnable getRunnable() {
		return new LayoutPopulatorRunnable() {
			@Override
			public void run() {
				// Row views are recycled, so the lookups are cached in the view's tag and
				// findViewById runs once per view.
				ViewHolder holder = (ViewHolder) view.getTag();
				if (holder == null) {
					holder = new ViewHolder();
					view.setTag(holder);
					holder.clientId = (TextView) view.findViewById(R.id.textViewClientId);
					holder.folderName = (TextView) view.findViewById(R.id.textViewFolderName);
					holder.imageView = (ImageView) view.findViewById(R.id.imageView2);
				}

				final ClientFlowFolderModel t = searchableExpandableListAdapter.getGroup(groupPosition);
				holder.folderName.setText(t.description);
				holder.clientId.setText(t.id);
			}

		};
	}

	private void setAdapterAndWireClickHandlerOrShowEmptyView() {
		if (model == null || model.folders.isEmpty()) {
			showEmptyView();
		} else {
			if (searchableExpandableListAdapter == null) {
				// Sorts model.folders in place by the folders' natural ordering. This happens only
				// when the adapter is first created, and later rebinds reuse that order.
				Collections.sort(model.folders);
				searchableExpandableListAdapter = new SearchableExpandableListAdapter<ClientFlowFolderModel>(inflater, model.folders, getRunnable(), R.layout.client_flow_folder_row);
			}
			listView.setAdapter(searchableExpandableListAdapter);

			// Returning true stops the group from expanding; the tap navigates to the folder's
			// files instead.
			listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
					getHomeActivity().hideSoftInput();
					final ClientFlowFolderModel model = ClientFlowFolderListFragment.this.searchableExpandableListAdapter.getGroup(groupPosition);
					getHomeActivity().startClientFlowFileList(model);
					return true;
				}
			});
			root.invalidate();
		}
	}

	private void showEmptyView() {
		// Replaces everything in list_holder, including the list view, with a newly inflated empty
		// view.
		emptyView = inflater.inflate(R.layout.empty_view, container, false);
		ViewGroup holder = (ViewGroup) root.findViewById(R.id.list_holder);
		if (emptyView.getParent() == null) {
			holder.removeAllViews();
			holder.addView(emptyView);
		}
	}

	static class ViewHolder {
		protected TextView folderName;
		protected TextView clientId;
		protected ImageView imageView;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		menu.add(0, Menu.FIRST, 0, R.string.search).setIcon(getHomeActivity().getTintedDrawable(R.drawable.ic_action_search)).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}
		super.onCreateView(inflater, container, savedInstanceState);
		getHomeActivity().setHomeTitle(getString(R.string.client_flow), false);

		this.inflater = inflater;
		this.container = container;
		root = (ViewGroup) inflater.inflate(R.layout.doc_pres, container, false);

		listView = UIUtils.buildSearchableExpandableListView(getActivity(), container);
		// get rid of default arrows
		listView.setGroupIndicator(null);
		// list_holder is cleared first so that it holds only the list view.
		ViewGroup holder = (ViewGroup) root.findViewById(R.id.list_holder);
		holder.removeAllViews();
		holder.addView(listView);

		// A download already under way binds through consume. Otherwise a model the fragment still
		// holds is rebound without a new request.
		if (!isDownloading() && model == null) {
			downloadList();
		} else if (!isDownloading()) {
			setAdapterAndWireClickHandlerOrShowEmptyView();
		}
		wireSearch(root);
		setHasOptionsMenu(true);
		return root;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case Menu.FIRST:
				showOrHideSearch();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onFilter(CharSequence text) {
		if (searchableExpandableListAdapter != null) {
			searchableExpandableListAdapter.getFilter().filter(text);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (listView != null) {
			// The first visible index and the top pixel of its row, restored by
			// setSelectionFromTop in onResume. The offset is 0 when the list has no children.
			firstVisible = listView.getFirstVisiblePosition();
			final View v = listView.getChildAt(0);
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

}

/*
 * Shows the files of one client-flow folder, passed as the "folder" argument, in a searchable
 * expandable list, and lets the user open or print each file. onCreateView builds the views and
 * either starts the list download or rebinds a model the fragment already holds. consume stores
 * the parsed model, and setAdapterAndWireClickHandlerOrShowEmptyView then binds it or shows the
 * empty view. Opening a file takes two requests: the URL parser returns a base URL, token and
 * firm, and then downloadActualFile fetches the file and views or prints it. Sort choice and
 * direction live in fields shared by the toggles, the button icons and the saved state.
 */
package com.dortevan.esslib.ui;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dortevan.esslib.R;
import com.dortevan.esslib.analytics.Analytics;
import com.dortevan.esslib.models.ClientFlowFileListModel;
import com.dortevan.esslib.models.ClientFlowFileModel;
import com.dortevan.esslib.models.ClientFlowFileUrlModel;
import com.dortevan.esslib.models.ClientFlowFolderModel;
import com.dortevan.esslib.parsers.ClientFlowFileListParser;
import com.dortevan.esslib.parsers.ClientFlowFileUrlParser;
import com.dortevan.esslib.parsers.IDataParser;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.UIUtils;

import java.io.File;
import java.util.Locale;

public class ClientFlowFileListFragment extends BaseFragment implements IResourceConsumer {

	/**
	 * Values of currentSort. They are also written to and read from the instance-state bundle, so
	 * they must stay stable.
	 */
	private static final int DESC_SORT = 0;
	private static final int DATE_SORT = 1;
	private static final int KIND_SORT = 2;

	private ClientFlowFolderModel folderModel;

	private ClientFlowFileListModel model;

	private ViewGroup root;
	private ExpandableListView listView;
	SearchableExpandableListAdapter<ClientFlowFileModel> searchableExpandableListAdapter;

	private LayoutInflater inflater;
	private View emptyView;

	/**
	 * Each direction is 1 or 0. A value of 1 is passed to sortList as true and shown with the
	 * descending icon, and 0 is shown with the ascending icon. Description and date start at 1,
	 * file type at 0.
	 */
	private int sortDescDirection = 1;
	private int sortDateDirection = 1;
	private int sortFileTypeDirection = 0;
	private int currentSort = DESC_SORT;

	private ClientFlowFileModel.DocDateComparator docDateComparator = new ClientFlowFileModel.DocDateComparator();
	private ClientFlowFileModel.DescriptionComparator descriptionComparator = new ClientFlowFileModel.DescriptionComparator();
	private ClientFlowFileModel.FileTypeComparator fileTypeComparator = new ClientFlowFileModel.FileTypeComparator();

	/**
	 * Scroll position captured in onPause and restored in onResume: the adapter index of the first
	 * visible row and the pixel top of its view.
	 */
	private int firstVisible, offset;

	/**
	 * The dialog shown here is dismissed in consume, which the parser calls with the result for
	 * this folder id.
	 */
	private void downloadList(String id) {
		presentDownloadingDataDialog();
		ClientFlowFileListParser.download(this, id);
	}

	@Override
	public void consume(IDataParser dataParser, @NonNull Boolean success, int errorCode, String title, String code) {
		// On failure, model keeps its previous value, which may be null. The bind below then shows
		// either the earlier list or the empty view.
		dismissProgressDialog();
		if (success) {
			model = ((ClientFlowFileListParser) dataParser).getModel();
		} else {
			safeHandleError(errorCode, title, code);
		}
		setAdapterAndWireClickHandlerOrShowEmptyView();
	}

	void downloadActualFile(final ClientFlowFileModel fileModel, final ClientFlowFileUrlModel urlModel, final boolean viewOnly) {
		presentDownloadingDataDialog();
		// Example: a base URL ending in /files and file id 42 give a URL ending in /files/42. The
		// local name is getFileName() plus a dot and the type, such as report.pdf, stored in the
		// client-flow directory.
		String fullUrl = urlModel.url + "/" + fileModel.id;
		final String fileName = fileModel.getFileName() + "." + fileModel.fileType;
		final File path = ClientESSApplication.getInstance().getClientFlowPath();

		ClientFlowFileListParser.downloadFile(new IResourceConsumer() {
			@Override
			public void consume(IDataParser dataParser, @NonNull Boolean success, int errorCode, String title, String code) {
				dismissProgressDialog();
				if (success) {
					// downloadFile was given this same path and fileName, so this pair locates the
					// downloaded file.
					File theFile = new File(path, fileName);
					if (viewOnly) {
						Analytics.INSTANCE.trackViewDocument("ClientFlow");
						viewFile(theFile, fileModel.description, fileModel.fileType);
					} else {
                        // PDFs go to the print dialog with a fixed MIME type. Other types look up
                        // their MIME type from the lowercased extension, so DOCX is looked up as
                        // docx. A type with no known MIME type only shows a toast naming it.
                        if (fileModel.fileType.equalsIgnoreCase("PDF")) {
                            ((ClientESSActivity) getActivity()).startPrintDialog(Uri.fromFile(theFile), fileModel.getFileName(), "application/pdf");
                        } else {

                            String mimeType =  MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileModel.fileType.toLowerCase(Locale.US));
                            if (!TextUtils.isEmpty(mimeType)) {
                                ((ClientESSActivity) getActivity()).startPrintDialog(Uri.fromFile(theFile), fileModel.getFileName(), mimeType);
                            } else {
                                Toast.makeText(getActivity(), String.format(getString(R.string.unable_to_print), fileModel.fileType) , Toast.LENGTH_LONG).show();
                            }

                        }
					}
				} else {
					safeHandleError(errorCode, title, code);
				}
			}
		}, fullUrl, fileModel.id, urlModel.token, urlModel.firm, path, fileName);

	}

	/**
	 * First of two downloads. The URL parser returns a ClientFlowFileUrlModel with the base URL,
	 * token and firm for this file id, and only then is the file itself fetched. viewOnly is true
	 * for a row tap, which opens the file, and false for the print button.
	 */
	void downloadFileAndViewIfPossible(final ClientFlowFileModel fileModel, final boolean viewOnly) {
		presentDownloadingDataDialog();
		ClientFlowFileUrlParser.download(new IResourceConsumer() {
			@Override
			public void consume(IDataParser dataParser, @NonNull Boolean success, int errorCode, String title, String code) {
				// The dialog is dismissed here and presented again by downloadActualFile, so each
				// request has its own dialog.
				dismissProgressDialog();
				if (success) {
					ClientFlowFileUrlModel model = (ClientFlowFileUrlModel) dataParser.getModel();
					downloadActualFile(fileModel, model, viewOnly);
				} else {
					safeHandleError(errorCode, title, code);
				}
			}
		}, fileModel.id);
	}

	/**
	 * Binds the row at groupPosition into view. The adapter supplies both fields before calling
	 * run.
	 */
	private LayoutPopulatorRunnable getRunnable() {
		return new LayoutPopulatorRunnable() {
			@Override
			public void run() {
				// Row views are recycled, so the view lookups run once per view and are cached in
				// a ViewHolder stored as the tag.
				ViewHolder holder = (ViewHolder) view.getTag();
				if (holder == null) {
					holder = new ViewHolder();
					view.setTag(holder);
					holder.fileName = (TextView) view.findViewById(R.id.textViewFileName);
					holder.fileDate = (TextView) view.findViewById(R.id.textViewFileDate);
					holder.docType = (TextView) view.findViewById(R.id.textViewDocType);
					holder.imageView = (ImageView) view.findViewById(R.id.imageView2);
					holder.printView = view.findViewById(R.id.button1_ref);
					holder.overlay = (TextView) view.findViewById(R.id.textOverlay);
				}

				final ClientFlowFileModel t = searchableExpandableListAdapter.getGroup(groupPosition);
				holder.fileName.setText(t.description);
				holder.docType.setText(t.docType);
				holder.fileDate.setText(t.getDocDate());
				// The overlay prints the raw file type over the icon only for TXT and for
				// unrecognised types. Matching ignores case, and xls and doc match as substrings,
				// so XLSX and DOCX get the same icons as XLS and DOC.
				boolean showOverlay = true;
				if (t.fileType.equalsIgnoreCase("PDF")) {
					holder.imageView.setImageResource(R.drawable.pdf96);
					showOverlay = false;
				} else {
					if (t.fileType.toLowerCase(Locale.US).contains("xls")) {
						holder.imageView.setImageResource(R.drawable.file_xls);
						showOverlay = false;
					} else if (t.fileType.toLowerCase(Locale.US).contains("doc") || t.fileType.equalsIgnoreCase("RTF")) {
						holder.imageView.setImageResource(R.drawable.file_doc);
						showOverlay = false;
					} else if (t.fileType.equalsIgnoreCase("TXT")) {
						holder.imageView.setImageResource(R.drawable.file_txt);
					} else if (imageTypes.indexOf(t.fileType.toLowerCase(Locale.US)) != -1) {
						holder.imageView.setImageResource(R.drawable.file_image);
						showOverlay = false;
					} else {
						holder.imageView.setImageResource(R.drawable.file_unknown);
					}
				}

				if (showOverlay) {
					holder.overlay.setVisibility(View.VISIBLE);
					holder.overlay.setText(t.fileType);
				} else {
					holder.overlay.setVisibility(View.GONE);
				}

				holder.printView.setVisibility(View.VISIBLE);
				// A new listener is set on every bind, so a recycled row prints the file it now
				// shows rather than the one it showed before.
				holder.printView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						downloadFileAndViewIfPossible(t, false);
					}
				});
			}
		};
	}

	/**
	 * Called after each download and when the view is re-created. The adapter is built only once
	 * and then reused, so the current sort is applied only at that first creation, using whatever
	 * currentSort and the directions hold at that moment.
	 */
	private void setAdapterAndWireClickHandlerOrShowEmptyView() {
		if (model == null || model.files.isEmpty()) {
			showEmptyView();
		} else {
			boolean firstTime = false;
			if (searchableExpandableListAdapter == null) {
				firstTime = true;
				searchableExpandableListAdapter = new SearchableExpandableListAdapter<ClientFlowFileModel>(inflater, model.files, getRunnable(), R.layout.client_flow_file_row);
			}
			listView.setAdapter(searchableExpandableListAdapter);
			if (firstTime) {
				// apply the current sort order to the new adapter
				if (currentSort == DESC_SORT) {
					searchableExpandableListAdapter.sortList(sortDescDirection == 1, descriptionComparator);
				} else if (currentSort == DATE_SORT) {
					searchableExpandableListAdapter.sortList(sortDateDirection == 1, docDateComparator);
				} else if (currentSort == KIND_SORT) {
					searchableExpandableListAdapter.sortList(sortFileTypeDirection == 1, fileTypeComparator);
				}
			}

			// Returning true consumes the click, so groups never expand; a tap opens the file
			// instead.
			listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
					getHomeActivity().hideSoftInput();
					downloadFileAndViewIfPossible(searchableExpandableListAdapter.getGroup(groupPosition), true);
					return true;
				}
			});

			// Sort buttons get their listeners only in this branch, that is, when there are files
			// to sort.
			wireSorting();

		}
	}

	/**
	 * Shows the direction icon only on the active sort's button and hides the other two icons.
	 */
	private void setButtonStates() {
		ImageView imgDesc = (ImageView) root.findViewById(R.id.imgDescDirection);
		ImageView imgDate = (ImageView) root.findViewById(R.id.imgDateDirection);
		ImageView imgType = (ImageView) root.findViewById(R.id.imgFileTypeDirection);
		if (currentSort == DESC_SORT) {
			imgDesc.setVisibility(View.VISIBLE);
			imgDesc.setImageResource(sortDescDirection == 0 ? R.drawable.ascending : R.drawable.descending);
			imgDate.setVisibility(View.GONE);
			imgType.setVisibility(View.GONE);
		} else if (currentSort == DATE_SORT) {
			imgDate.setVisibility(View.VISIBLE);
			imgDate.setImageResource(sortDateDirection == 0 ? R.drawable.ascending : R.drawable.descending);
			imgDesc.setVisibility(View.GONE);
			imgType.setVisibility(View.GONE);
		} else if (currentSort == KIND_SORT) {
			imgType.setVisibility(View.VISIBLE);
			imgType.setImageResource(sortFileTypeDirection == 0 ? R.drawable.ascending : R.drawable.descending);
			imgDesc.setVisibility(View.GONE);
			imgDate.setVisibility(View.GONE);
		}
	}

	/**
	 * Adds emptyView to list_holder, where onCreateView placed the list view. The removeView call
	 * on root first detaches emptyView if root is its parent.
	 */
	private void showEmptyView() {
		root.removeView(emptyView);
		((ViewGroup) root.findViewById(R.id.list_holder)).addView(emptyView);
	}

	static class ViewHolder {
		protected TextView docType;
		protected TextView fileName;
		protected TextView fileDate;
		protected ImageView imageView;
		protected View printView;
		protected TextView overlay;
	}

	private void wireSorting() {
		root.findViewById(R.id.buttonSortDate).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				toggleDateSort();
			}
		});

		root.findViewById(R.id.buttonSortDescripton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				toggleDescriptionSort();
			}
		});

		root.findViewById(R.id.buttonSortFileType).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				toggleFileTypeSort();
			}
		});
	}

	/**
	 * Tapping the active sort's button flips its direction, while tapping another button keeps
	 * that sort's stored direction and applies it. Example: with currentSort DESC_SORT and
	 * sortDateDirection 1, the first tap sorts by date with true, and the next sets the direction
	 * to 0 and sorts with false. The list is resorted only when files exist, but currentSort and
	 * the icons update either way.
	 */
	void toggleDateSort() {
		if (model != null) {
			if (model.files.size() > 0) {
				if (sortDateDirection == 1 && currentSort == DATE_SORT) {
					sortDateDirection = 0;
				} else if (currentSort == DATE_SORT) {
					sortDateDirection = 1;
				}
				searchableExpandableListAdapter.sortList(sortDateDirection == 1, docDateComparator);
			}
		}
		currentSort = DATE_SORT;
		setButtonStates();

	}

	/**
	 * Same toggle rule as toggleDateSort, using the description comparator and sortDescDirection.
	 */
	void toggleDescriptionSort() {
		if (model != null) {
			if (model.files.size() > 0) {
				if (sortDescDirection == 1 && currentSort == DESC_SORT) {
					sortDescDirection = 0;
				} else if (currentSort == DESC_SORT) {
					sortDescDirection = 1;
				}
				searchableExpandableListAdapter.sortList(sortDescDirection == 1, descriptionComparator);
			}
		}
		currentSort = DESC_SORT;
		setButtonStates();

	}

	/**
	 * Same toggle rule as toggleDateSort, using the file-type comparator and
	 * sortFileTypeDirection.
	 */
	void toggleFileTypeSort() {
		if (model != null) {
			if (model.files.size() > 0) {
				if (sortFileTypeDirection == 1 && currentSort == KIND_SORT) {
					sortFileTypeDirection = 0;
				} else if (currentSort == KIND_SORT) {
					sortFileTypeDirection = 1;
				}
				searchableExpandableListAdapter.sortList(sortFileTypeDirection == 1, fileTypeComparator);
			}
		}
		currentSort = KIND_SORT;
		setButtonStates();

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Menu.FIRST is the id onOptionsItemSelected checks to toggle the search field.
		menu.add(0, Menu.FIRST, 0, R.string.search).setIcon(getHomeActivity().getTintedDrawable(R.drawable.ic_action_search)).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Without a container there is nowhere to show the view, so nothing is built or
		// downloaded.
		if (container == null) {
			return null;
		}
		super.onCreateView(inflater, container, savedInstanceState);
		// The folder argument is required: its description titles the screen and its id selects
		// the list to download.
		folderModel = getArguments().getParcelable("folder");
		getHomeActivity().setHomeTitle(folderModel.description, false);

		this.inflater = inflater;

		root = (ViewGroup) inflater.inflate(R.layout.client_flow_file_list, container, false);

		// The list view and empty view are built anew on each view creation, while model and the
		// adapter stay in the fragment. An existing model is therefore rebound rather than
		// downloaded again.
		listView = UIUtils.buildSearchableExpandableListView(getActivity(), container);
		// get rid of default arrows
		listView.setGroupIndicator(null);
		((ViewGroup) root.findViewById(R.id.list_holder)).addView(listView);

		emptyView = inflater.inflate(R.layout.empty_view, container, false);
		emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		((LinearLayout) emptyView).setGravity(Gravity.CENTER);

		// While a download is running, its consume call will do the binding, so nothing is bound
		// here.
		if (!isDownloading() && model == null) {
			downloadList(folderModel.id);
		} else if (!isDownloading()) {
			setAdapterAndWireClickHandlerOrShowEmptyView();
		}
		wireSearch(root);
		setHasOptionsMenu(true);
		// The keys match those written in onSaveInstanceState. A missing key falls back to 0,
		// which means DESC_SORT or direction 0.
		if (savedInstanceState != null) {
			sortDateDirection = savedInstanceState.getInt("sortDateDirection", 0);
			sortDescDirection = savedInstanceState.getInt("sortDescDirection", 0);
			sortFileTypeDirection = savedInstanceState.getInt("sortFileTypeDirection", 0);
			currentSort = savedInstanceState.getInt("currentSort", 0);
		}
		setButtonStates();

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
		// Before the first successful bind there is no adapter, and the search text is ignored.
		if (searchableExpandableListAdapter != null) {
			searchableExpandableListAdapter.getFilter().filter(text);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (listView != null) {
			// Example: if row 5 is first and its top is 20 pixels above the list, firstVisible is
			// 5 and offset is -20, and onResume scrolls back to exactly that position.
			firstVisible = listView.getFirstVisiblePosition();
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

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("sortDescDirection", sortDescDirection);
		outState.putInt("sortFileTypeDirection", sortFileTypeDirection);
		outState.putInt("sortDateDirection", sortDateDirection);
		outState.putInt("currentSort", currentSort);
	}
}

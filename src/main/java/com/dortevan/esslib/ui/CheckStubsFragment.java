/*
 * Lists the user's check stubs in an expandable list and opens or prints one as a downloaded file.
 * onCreateView starts ChecksParser.download with this fragment as consumer, unless a model is
 * already held or a download is running. consume stores the parsed model, then builds the adapter
 * or shows the empty view when there are no checks. Each row is filled by the runnable from
 * getRunnable, and a tap views a check while its print button prints it, both through
 * downloadAndViewPDF. The scroll position is saved in onPause and restored in onResume.
 */
package com.dortevan.esslib.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dortevan.esslib.R;
import com.dortevan.esslib.models.CheckListItemModel;
import com.dortevan.esslib.models.WebEmployeeChecksModel;
import com.dortevan.esslib.parsers.ChecksParser;
import com.dortevan.esslib.parsers.GenericResourceTransfer;
import com.dortevan.esslib.parsers.IDataParser;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.IResponseConsumer;
import com.dortevan.esslib.utils.UIUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

public class CheckStubsFragment extends BaseFragment implements IResourceConsumer {
    /**
     * Parsed check list, kept across view recreation so a returning fragment skips the download.
     */
    WebEmployeeChecksModel model;
    SearchableExpandableListAdapter<CheckListItemModel> searchableExpandableListAdapter;
    /**
     * Saved scroll state: index of the first visible row, paired with offset, that row's top edge
     * in pixels, e.g. -40 when it is scrolled 40 px above the list top.
     */
    private int firstVisible;
    private int offset;
    private ExpandableListView listView;
    private FrameLayout root;
    private View emptyView;
    private LayoutInflater inflater;
    private boolean showCSAChecks;

    /**
     * Caches a row's child views in its tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        protected TextView checkNumber;
        protected TextView checkDate;
        protected TextView checkDateYTD;
        protected View printButton;
    }

    /**
     * Reads view and groupPosition from the LayoutPopulatorRunnable it extends to fill one group
     * row.
     */
    private LayoutPopulatorRunnable getRunnable() {
        return new LayoutPopulatorRunnable() {
            @Override
            public void run() {
                ViewHolder holder = (ViewHolder) view.getTag();
                // First use of a row view: the holder is built once and stored in the tag.
                if (holder == null) {
                    holder = new ViewHolder();
                    view.setTag(holder);
                    holder.checkNumber = (TextView) view.findViewById(R.id.textCheckNumber);
                    holder.checkDate = (TextView) view.findViewById(R.id.textCheckDate);
                    holder.checkDateYTD = (TextView) view.findViewById(R.id.textCheckDateYTD);
                    holder.printButton = view.findViewById(R.id.button1_ref);
                }
                final CheckListItemModel model = searchableExpandableListAdapter.getGroup(groupPosition);
                // When getShowCSAChecks is true the print button is hidden; otherwise each bind
                // sets a fresh listener for this row's check.
                if (ClientESSApplication.getInstance().getShowCSAChecks()) {
                    holder.printButton.setVisibility(View.GONE);
                } else {
                    holder.printButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            downloadAndViewPDF(model, Boolean.TRUE);
                        }
                    });
                }
                String date = model.getCheckDate();
                // A date ending in "YTD" marks a year-to-date row: only the single YTD text shows,
                // with number and date hidden, while other rows show number and date. Both
                // branches set all three visibilities because row views are reused.
                if (date.endsWith("YTD")) {
                    holder.checkNumber.setVisibility(View.GONE);
                    holder.checkDate.setVisibility(View.GONE);
                    holder.checkDateYTD.setVisibility(View.VISIBLE);
                    holder.checkDateYTD.setText(date);
                } else {
                    holder.checkNumber.setVisibility(View.VISIBLE);
                    holder.checkDate.setVisibility(View.VISIBLE);
                    holder.checkDateYTD.setVisibility(View.GONE);
                    holder.checkNumber.setText(model.getDisplayText());
                    holder.checkDate.setText(date);
                }
            }
        };
    }

    private void setAdapterAndWireClickHandlerOrShowEmptyView() {
        // A null model, as after a failed first download, or an empty check list shows emptyView
        // instead of the list.
        if (model == null || model.checks.isEmpty()) {
            root.addView(emptyView);
        } else {
            searchableExpandableListAdapter =
                    new SearchableExpandableListAdapter<>(inflater, model.checks, getRunnable(), R.layout.check_row);
            listView.setAdapter(searchableExpandableListAdapter);
            // Returning true consumes the click so groups never expand; a tap downloads and views
            // the check instead.
            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                    final CheckListItemModel model = searchableExpandableListAdapter.getGroup(i);
                    downloadAndViewPDF(model, Boolean.FALSE);
                    return true;
                }
            });
        }
    }

    @Override
    public void consume(IDataParser parser, @NonNull Boolean success, int resultCode, String verboseMessage, String debugMessage) {
        dismissProgressDialog();
        if (success) {
            model = ((ChecksParser) parser).getModel();
        } else {
            safeHandleError(resultCode, verboseMessage, debugMessage);
        }
        // Runs on failure too, so the empty view replaces the list when no model was loaded.
        setAdapterAndWireClickHandlerOrShowEmptyView();
    }

    /**
     * Downloads the check's binary data, then prints or views the file.
     */
    void downloadAndViewPDF(final CheckListItemModel check, final Boolean print) {
        presentDownloadingDataDialog();
        // Saved under root storage with the check id alone as the file name, and FileOutputStream
        // starts that file from empty.
        final File outFile = new File(ClientESSApplication.getInstance().getRootStorage() + "/" +
                String.format("%s", check.id));
        final GenericResourceTransfer<Object> transfer = new GenericResourceTransfer<>(Object.class, root.getContext());
        try {
            transfer.getBinary(
                    ClientESSApplication.getInstance().makeURL(
                            String.format(Locale.US, "webemployees/checks/%s", check.id)),
                    new FileOutputStream(outFile),
                    new IResponseConsumer() {
                        @Override
                        public void consume(Throwable error) {
                            dismissProgressDialog();
                            // A null error counts as a finished download; anything else is shown
                            // through showVolleyError.
                            if (error == null) {
                                // Derive the file extension from the response's MIME type
                                File exportFile = outFile;
                                String extension = null;
                                String contentType = transfer.headers.get("Content-Type");
                                if (contentType != null) {
                                    // Parameters after ";" are dropped, so "application/pdf;
                                    // charset=binary" becomes "application/pdf", which MimeTypeMap
                                    // maps to "pdf", and a file named "123" is renamed "123.pdf".
                                    contentType = contentType.split("[;]")[0];
                                }
                                if (!TextUtils.isEmpty(contentType) && outFile.exists()) {
                                    extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType);
                                    if (!TextUtils.isEmpty(extension)) {
                                        File target = new File(outFile.getParent(), outFile.getName() + "." + extension);
                                        // If the rename fails, the file keeps its bare id name,
                                        // but the looked-up extension is still passed to viewFile.
                                        boolean result = outFile.renameTo(target);
                                        if (result) {
                                            exportFile = target;
                                        }
                                    }
                                }
                                // Printing gets only the file name, while viewing gets the File
                                // plus the extension, which is null when no content type was
                                // known.
                                if (print) {
                                    printFile(check.label, exportFile.getName());
                                } else {
                                    viewFile(exportFile, check.label, extension);
                                }
                            } else {
                                showVolleyError(error);
                            }
                        }
                    }
            );
        } catch (Exception e) {
            // Errors raised while starting the transfer, such as FileOutputStream failing to open
            // the file, close the dialog and are reported like a network error.
            e.printStackTrace();
            dismissProgressDialog();
            showVolleyError(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }
        super.onCreateView(inflater, container, savedInstanceState);
        getHomeActivity().setHomeTitle(getString(R.string.check_stubs), true);
        this.inflater = inflater;
        root = (FrameLayout) inflater.inflate(R.layout.check_stubs, container, false);
        // The list is built by UIUtils and added over the layout; emptyView is inflated now but
        // only added when there is nothing to show.
        listView = UIUtils.buildSearchableExpandableListView(getActivity(), container);
        //Hide group indicator icons
        listView.setGroupIndicator(null);
        root.addView(listView);
        emptyView = inflater.inflate(R.layout.empty_view, container, false);
        showCSAChecks = ClientESSApplication.getInstance().getShowCSAChecks();
        // If a download is already running, neither branch runs and consume sets up the list when
        // the result arrives.
        if (!isDownloading() && model == null) {
            presentDownloadingDataDialog();
            ChecksParser.download(CheckStubsFragment.this);
        } else if (!isDownloading()) {
            setAdapterAndWireClickHandlerOrShowEmptyView();
        }
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (listView != null) {
            firstVisible = listView.getFirstVisiblePosition();
            View v = listView.getChildAt(0);
            // The first child's top is its offset from the list top, negative when partly scrolled
            // off, and 0 when the list has no children.
            offset = (v == null) ? 0 : v.getTop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listView != null) {
            // Restores the saved row and offset; both are 0 on the first resume, which puts the
            // list at its top.
            listView.setSelectionFromTop(firstVisible, offset);
        }
    }
}

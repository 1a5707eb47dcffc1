/*
 * Shows the files and subfolders of one document folder in a searchable expandable list, and lets
 * the user open or print files and move into subfolders. onCreateView reads the folder path and
 * any parcelled FolderModel from the arguments. With a model it fills the list directly; otherwise
 * it starts a download through FolderListParser, whose result arrives in consume.
 * setAdapterAndWireClickHandlerOrShowEmptyView merges files and then subfolders into one list for
 * the adapter, whose rows are drawn by getRunnable, or shows an empty view when there is nothing
 * to list. Tapping a folder opens a sub-folder screen through the home activity; tapping a file,
 * or its print button, goes through downloadAndViewPDF, which reuses a cached PDF when it looks
 * current.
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
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dortevan.esslib.R;
import com.dortevan.esslib.analytics.Analytics;
import com.dortevan.esslib.models.BaseFileFolderModel;
import com.dortevan.esslib.models.FileListModel;
import com.dortevan.esslib.models.FileModel;
import com.dortevan.esslib.models.FolderModel;
import com.dortevan.esslib.parsers.FolderListParser;
import com.dortevan.esslib.parsers.IDataParser;
import com.dortevan.esslib.utils.DateFormattingUtils;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.UIUtils;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FolderListFragment extends BaseFragment implements IResourceConsumer {
    /**
     * Keeps a row's child views in the view's tag so each recycled row looks them up only once.
     */
    static class ViewHolder {
        protected TextView fileName;
        protected TextView fileSize;
        protected TextView fileDate;
        protected View printView;
        protected ImageView imageView;
    }

    /**
     * Argument keys: CURRENT_FOLDER and SUB_FOLDER together give the local cache path, and
     * FOLDER_CONTENTS holds an already-loaded FolderModel.
     */
    private static final String CURRENT_FOLDER = "currentFolder";
    private static final String SUB_FOLDER = "subFolder";
    private static final String FOLDER_CONTENTS = "folder_contents";
    /**
     * Local directory parts. downloadAndViewPDF saves PDFs under parentFolder/subFolder.
     */
    private String parentFolder = "";
    private String subFolder = "";


    SearchableExpandableListAdapter<BaseFileFolderModel> searchableExpandableListAdapter;

    /**
     * Backing list handed to the adapter. It is cleared and refilled, files first and then
     * subfolders, each time the adapter is rebuilt.
     */
    private final List<BaseFileFolderModel> filesAndFolders = new ArrayList<>();
    private FolderModel model;
    private FileListModel fileList;

    private ViewGroup root;
    private View emptyView;
    private LayoutInflater inflater;

    ExpandableListView listView;
    /**
     * Scroll state saved in onPause and restored in onResume: the index of the first visible row
     * and its top offset in pixels.
     */
    private int offset;
    private int firstVisible;

    /**
     * Shows the progress dialog and downloads either the root listing or the listing of the
     * sub-folder named in the arguments. The result comes back through consume on this fragment.
     */
    private void downloadList() {
        presentDownloadingDataDialog();

        Bundle bundle = getArguments();
        String subFolder = bundle.getString(SUB_FOLDER);
        if (TextUtils.isEmpty(subFolder)) {
            FolderListParser.download(this);
        } else {
            FolderListParser.download(this, subFolder);
        }
    }

    /**
     * Row binder the adapter runs for each group, using the view and groupPosition supplied by
     * LayoutPopulatorRunnable. File rows show name, date, size, a PDF icon and a print button that
     * prints the file. Folder rows hide date, size and print and show a folder icon. Every field
     * is set on both branches because a row view can be reused for a file after a folder, or the
     * other way round.
     */
    private LayoutPopulatorRunnable getRunnable() {
        return new LayoutPopulatorRunnable() {
            @Override
            public void run() {
                ViewHolder holder = (ViewHolder) view.getTag();
                // On the first use of this row view, the children are looked up once and kept in
                // the tag.
                if (holder == null) {
                    holder = new ViewHolder();
                    view.setTag(holder);
                    holder.fileName = view.findViewById(R.id.textViewFileName);
                    holder.fileDate = view.findViewById(R.id.textViewFileDate);
                    holder.fileSize = view.findViewById(R.id.textViewFileSize);
                    holder.imageView = view.findViewById(R.id.imageView2);
                    holder.printView = view.findViewById(R.id.button1_ref);
                }
                BaseFileFolderModel entry = searchableExpandableListAdapter.getGroup(groupPosition);
                if (entry instanceof FileModel) {
                    holder.fileDate.setVisibility(View.VISIBLE);
                    holder.fileName.setVisibility(View.VISIBLE);
                    holder.fileSize.setVisibility(View.VISIBLE);

                    holder.fileName.setText(entry.name);
                    final FileModel file = (FileModel) entry;
                    holder.fileDate.setText(DateFormattingUtils.getShortDateFormatWithTimeOffset(file.updateDate));
                    holder.fileSize.setText(file.getBytesAsString(getActivity()));

                    holder.imageView.setImageResource(R.drawable.fe_pdf);
                    holder.printView.setVisibility(View.VISIBLE);
                    holder.printView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            downloadAndViewPDF(file, true);
                        }
                    });
                } else {
                    holder.printView.setVisibility(View.GONE);
                    holder.fileDate.setVisibility(View.GONE);
                    holder.fileSize.setVisibility(View.GONE);
                    holder.imageView.setImageResource(R.drawable.folder_document);
                    holder.fileName.setText(entry.name);
                    holder.fileDate.setText("");
                    holder.fileSize.setText("");
                }
            }
        };
    }

    /**
     * Shows the empty view when there is no model, or when both its folder and file lists are
     * empty. Otherwise it builds a fresh adapter over files and then subfolders and sets the group
     * click handler. Group clicks return true, so groups never expand: a folder entry opens its
     * sub-folder screen, and a file entry opens the PDF for viewing.
     */
    private void setAdapterAndWireClickHandlerOrShowEmptyView() {
        if (model == null || (model.getSubFolders().folders.isEmpty() && ((fileList.files.isEmpty())))) {
            showEmptyView();
        } else {
            filesAndFolders.clear();
            filesAndFolders.addAll(fileList.files);
            filesAndFolders.addAll(model.getSubFolders().folders);
            searchableExpandableListAdapter = new SearchableExpandableListAdapter<>(inflater, filesAndFolders, getRunnable(), R.layout.file_folder_row);
            listView.setAdapter(searchableExpandableListAdapter);
            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    getHomeActivity().hideSoftInput();
                    final BaseFileFolderModel entry = searchableExpandableListAdapter.getGroup(groupPosition);
                    // documentType, compared without case, decides the branch, and a folder entry
                    // is cast to FolderModel.
                    if (entry != null && entry.documentType.equalsIgnoreCase("folder")) {
                        downloadSublist(entry.id, entry.name, (FolderModel) entry);
                    } else {
                        final BaseFileFolderModel item = (BaseFileFolderModel) listView.getAdapter().getItem(groupPosition);
                        if (item != null && item.documentType.equals("file") && item.documentType.equalsIgnoreCase("file")) {
                            downloadAndViewPDF((FileModel) item, false);
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Puts the empty view into list_holder, the same container that holds the list view.
     */
    private void showEmptyView() {
        root.removeView(emptyView);
        final ViewGroup holder = root.findViewById(R.id.list_holder);
        holder.addView(emptyView);
    }

    /**
     * Callback for downloadList. On success it stores the parsed model and its file list, then
     * fills the list or shows the empty view. On failure the list is rebuilt from whatever model
     * is already held, or the empty view is shown, before the error is reported.
     */
    public void consume(IDataParser dataParser, @NonNull Boolean worked, int httpStatusCode, String message, String trilliumId) {
        dismissProgressDialog();
        if (worked) {
            model = ((FolderListParser) dataParser).getModel();
            fileList = model.getFiles();
            setAdapterAndWireClickHandlerOrShowEmptyView();
        } else {
            setAdapterAndWireClickHandlerOrShowEmptyView();
            safeHandleError(httpStatusCode, message, trilliumId);
        }
    }

    void downloadAndViewPDF(final FileModel file, final boolean shouldPrint) {
        final String fileName = file.id + ".pdf";
        String savePath = parentFolder + "/" + subFolder;
        final File folder = new File(savePath);
        final File fullFilePath = new File(folder.getAbsolutePath() + "/" + fileName);

        // A date that fails to parse leaves updateTime null, which forces a fresh download.
        Date updateTime = null;
        try {
            updateTime = DateFormattingUtils.parseFullDateTime2(file.updateDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The comparison is inclusive: a lastModified of 1000 ms against an updateTime of 1000 ms
        // counts as stale and is downloaded again.
        if (!fullFilePath.exists()
                || updateTime == null
                || fullFilePath.lastModified() <= updateTime.getTime()
                || fullFilePath.length() != file.size) {
            presentDownloadingDataDialog();
            IResourceConsumer consumer = new IResourceConsumer() {
                @Override
                public void consume(IDataParser dataParser, @NonNull Boolean worked, int status, String message, String trilliumId) {
                    dismissProgressDialog();
                    if (worked) {
                        if (shouldPrint) {
                            printDocPresPDF(file.name, fullFilePath);
                        } else {
                            Analytics.INSTANCE.trackViewDocument("Documents");
                            viewFile(fullFilePath, file.name, "pdf");
                        }
                    } else {
                        safeHandleError(status, message, trilliumId);
                    }
                }
            };

            // Downloads into folder as fileName. The callback then prints or views the saved file,
            // or reports the error.
            FolderListParser.downloadPDF(consumer, folder, fileName, file.id);
        } else {
            if (shouldPrint) {
                printDocPresPDF(file.name, fullFilePath);
            } else {
                Analytics.INSTANCE.trackViewDocument("Documents");
                viewFile(fullFilePath, file.name, "pdf");
            }
        }
    }

    /**
     * Opens a screen for the chosen sub-folder, passing the current path: parentFolder joined to
     * subFolder, with a slash added only when needed. Parent docs and sub a give docs/a, and
     * parent docs/ gives docs/a as well. When the current model is the root, null is passed
     * instead of the folder model.
     */
    void downloadSublist(String subFolderId, String subFolderName, FolderModel aModel) {
        String folderPath = parentFolder + (parentFolder.endsWith("/") ? "" : "/") + subFolder;
        getHomeActivity().startDocPresentationSubFolder(folderPath, subFolderId, subFolderName, model.isRoot ? null : aModel);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Menu item id 1 is the one onOptionsItemSelected treats as the search toggle.
        menu.add(0, 1, 0, R.string.search).setIcon(getHomeActivity().getTintedDrawable(R.drawable.ic_action_search)).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    /**
     * Reads the path parts and, only if no model is held yet, the parcelled folder contents from
     * the arguments. The list view is created and placed in list_holder, and the empty view is set
     * up to fill that holder and center its content. A model already held is shown at once unless
     * a download is running; with neither a model nor a running download, the listing is
     * downloaded.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }

        super.onCreateView(inflater, container, savedInstanceState);
        getHomeActivity().setHomeTitle(getString(R.string.doc_presentation), false);
        Bundle bundle = getArguments();
        parentFolder = bundle.getString(CURRENT_FOLDER);
        subFolder = bundle.getString(SUB_FOLDER);
        if (model == null)
            model = bundle.getParcelable(FOLDER_CONTENTS);
        if (model != null)
            fileList = model.getFiles();

        this.inflater = inflater;
        root = (ViewGroup) inflater.inflate(R.layout.doc_pres, container, false);
        listView = UIUtils.buildSearchableExpandableListView(getActivity(), container);
        listView.setGroupIndicator(null);
        emptyView = inflater.inflate(R.layout.empty_view, container, false);
        final ViewGroup holder = root.findViewById(R.id.list_holder);
        holder.addView(listView);

        // let the empty view fill the list holder and center its content
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(layoutParams);
        ((LinearLayout) emptyView).setGravity(Gravity.CENTER);

        if (isDownloading() || model != null) {
            if (!isDownloading()) {
                setAdapterAndWireClickHandlerOrShowEmptyView();
            }
        } else {
            downloadList();
        }

        wireSearch(root);

        setHasOptionsMenu(true);

        return root;
    }

    @Override
    protected void onFilter(CharSequence s) {
        if (searchableExpandableListAdapter != null) {
            searchableExpandableListAdapter.getFilter().filter(s);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                showOrHideSearch();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        // Saves the first visible position and the top pixel of the first child, or 0 if there is
        // none, so onResume can put the list back at the same spot.
        super.onPause();
        if (listView != null) {
            // Remember the scroll position
            firstVisible = listView.getFirstVisiblePosition();
            View view = listView.getChildAt(0);
            offset = (view == null ? 0 : view.getTop());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listView != null)
            // Restore the scroll position
            listView.setSelectionFromTop(firstVisible, offset);
    }

    /**
     * Hands the saved PDF to the home activity's print dialog as a file URI with the PDF MIME
     * type.
     */
    void printDocPresPDF(String filename, File savedFile) {
        Uri uri = Uri.fromFile(savedFile);
        getHomeActivity().startPrintDialog(uri, filename, "application/pdf");
    }
}

/*
 * Shows one folder of the backend file exchange as a searchable list of files and folders, and
 * acts on them. downloadList fetches the folder into model, and
 * setAdapterAndWireClickHandlerOrShowEmptyView rebuilds the list from it after each change.
 * Tapping a folder opens a subfolder screen through the home activity. Tapping a file downloads it
 * into a local directory under currentFolder, or reuses a cached copy, and then views or prints
 * it. The context and options menus send delete, signature, add and complete-transfer actions to
 * the backend. Folder and model changes made on other screens travel through the home activity's
 * newFolder and newModel fields, which onPause writes and onResume reads.
 */
package com.dortevan.esslib.ui;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextMenu;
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

import androidx.appcompat.app.AlertDialog;

import com.readystatesoftware.viewbadger.BadgeView;
import com.dortevan.esslib.R;
import com.dortevan.esslib.analytics.Analytics;
import com.dortevan.esslib.models.FileExchangeDeleteModel;
import com.dortevan.esslib.models.FileExchangeFileSignatureModel;
import com.dortevan.esslib.models.FileExchangeModel;
import com.dortevan.esslib.parsers.GenericResourceTransfer;
import com.dortevan.esslib.utils.DateFormattingUtils;
import com.dortevan.esslib.utils.IObjectConsumer;
import com.dortevan.esslib.utils.IResponseConsumer;
import com.dortevan.esslib.utils.UIUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * The FileExchangeFragment can browse the file exchange "folder" structure of the backend service
 * and download, open, print and manage the files in the folders.
 */
public class FileExchangeFragment extends BaseFragment {
    /**
     * Argument keys: SUB_FOLDER picks the backend folder in downloadList, while CURRENT_FOLDER and
     * FOLDER_NAME build the local currentFolder path in onCreateView.
     */
    private static final String SUB_FOLDER = "subFolder";
    private static final String FOLDER_NAME = "folderName";
    private static final String CURRENT_FOLDER = "currentFolder";
    /**
     * Null until downloadList's callback runs or onResume takes a newModel. The list, both menus
     * and the backend actions all read its current, files and folders from here.
     */
    FileExchangeModel model;
    /**
     * Recreated on every non-empty list build, so it stays null while only the empty view has been
     * shown; onFilter checks for that.
     */
    SearchableExpandableListAdapter<FileExchangeModel.FileExchangeBaseModel> searchableExpandableListAdapter;
    private ViewGroup root;
    private View emptyView;
    private ExpandableListView listView;
    /**
     * Number of list entries with the newFangled flag set. It is recounted on every list build and
     * lowered in downloadFile; onPause hands the folder back only when it is zero.
     */
    int newFangledCount = 0;
    /**
     * Local directory for this screen, built in onCreateView. Downloads are written beneath it,
     * and it is passed to subfolder and add screens as their parent path.
     */
    String currentFolder = "";
    private LayoutInflater inflater;
    /**
     * Container in the doc_pres layout that holds either listView or emptyView, never both;
     * setAdapterAndWireClickHandlerOrShowEmptyView swaps them.
     */
    private ViewGroup viewHolder;

    /**
     * This is an internal method to load the contents of the current folder from the backend
     * service.
     */
    private void downloadList() {

        // The dialog stays up until the first line of the response callback dismisses it.
        presentProgressDialog(getActivity(), getString(R.string.downloading_data_),
                Boolean.FALSE);

        // A missing or empty subFolder requests the top-level listing "file-exchange/folders"; a
        // subFolder of "42" requests "file-exchange/folders/42".
        String subFolder = getArguments().getString(SUB_FOLDER);
        new GenericResourceTransfer<FileExchangeModel>(FileExchangeModel.class, root.getContext())
                .getObject(ClientESSApplication.getInstance().makeURL(
                        "file-exchange/folders" + (TextUtils.isEmpty(subFolder) ? "" : "/" + subFolder)),
                        new IObjectConsumer<FileExchangeModel>() {
                            @Override
                            public void consume(FileExchangeModel resource, Throwable error) {
                                // Dismissed before the activity check, so the dialog is closed
                                // even when the screen has already gone.
                                dismissProgressDialog();
                                // Whatever arrives becomes the model, even when error is set. The
                                // list build below shows the empty view if the model is null or
                                // lacks its files or folders.
                                model = resource;
                                // A screen that was left meanwhile shows nothing.
                                if (getActivity() == null) {
                                    return;
                                }
                                // the options menu depends on the loaded model, so it has to be
                                // rebuilt manually.
                                getActivity().invalidateOptionsMenu();
                                // Called before the error is shown, so the error appears over an
                                // empty view instead of the previous list.
                                setAdapterAndWireClickHandlerOrShowEmptyView();
                                if (error != null) {
                                    FileExchangeFragment.this.showVolleyError(error);
                                }
                            }
                        }

                );
    }

    /**
     * Opens a file output stream for a certain path/file
     * 
     * @param path
     *            The target {@link File} on disk
     * @param file
     *            The {@link FileExchangeModel.File} model representation
     * @return The opened stream, or null if it could not be opened
     */
    private static boolean isInsideFolder(File folder, File target) {
        // Both paths are made canonical first, so ".." segments and symbolic links are resolved
        // before the prefix test, and any IOException counts as outside.
        try {
            String base = folder.getCanonicalPath();
            String path = target.getCanonicalPath();
            // A separator is appended so that "/a/docs2" is not taken to be inside "/a/docs". For
            // example, "/a/docs/../x.pdf" becomes "/a/x.pdf", which lacks the prefix "/a/docs/",
            // so the result is false. The folder itself is also not inside itself.
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Creates any missing parent directories, then opens path for writing, which truncates an
     * existing file. If the file cannot be opened, the stack trace is printed and null is
     * returned; downloadFile passes the result straight to getBinary.
     */
    private FileOutputStream getFileOutputStream(File path, FileExchangeModel.File file) {
        File wrking;
        FileOutputStream fos = null;
        // getParentFile is null for a single-name path, so the directory step is skipped.
        wrking = path.getParentFile();
        if (wrking != null) {
            // The result of mkdirs is ignored; a failure shows up as the FileNotFoundException
            // below.
            wrking.mkdirs();
        }
        try {
            fos = new FileOutputStream(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return fos;
    }
    

    /**
     * Caches a row's child views and its badge in the row view's tag. The populator then runs
     * findViewById and creates the badge only the first time a row view is used, not each time it
     * is recycled.
     */
    static class ViewHolder {
        protected TextView fileName;
        protected TextView fileDate;
        protected TextView fileSize;
        protected ImageView imageView;
        protected ImageView accessImageView;
        protected View printView;
        protected BadgeView badge;
    }

    /**
     * Configure the item holder for the layout (location) of certain typed information (images,
     * dates, etc...)
     * 
     * @return The runnable that populates a file or folder row
     */
    private LayoutPopulatorRunnable getRunnable() {
        // The populator fills one row from the inherited view and groupPosition, taking the item
        // at that position from the adapter.
        return new LayoutPopulatorRunnable() {
            @Override
            public void run() {
                ViewHolder holder = (ViewHolder) view.getTag();
                // A null tag marks a row view that has not been set up yet.
                if (holder == null) {
                    holder = new ViewHolder();
                    view.setTag(holder);
                    holder.fileName = (TextView) view.findViewById(R.id.textViewFileName);
                    holder.fileDate = (TextView) view.findViewById(R.id.textViewFileDate);
                    holder.fileSize = (TextView) view.findViewById(R.id.textViewFileSize);
                    holder.imageView = (ImageView) view.findViewById(R.id.imageView2);
                    holder.accessImageView = (ImageView) view.findViewById(R.id.printButtonImageView);
                    holder.printView = view.findViewById(R.id.button1_ref);
                    // The badge is attached to the textViewBadgeHolder view and created only once
                    // per row view.
                    BadgeView badge = new BadgeView(getActivity(),
                            (TextView) view.findViewById(R.id.textViewBadgeHolder));

                    ViewGroup.LayoutParams param = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f);
                    badge.setLayoutParams(param);
                    // Padding is given in dp and converted to pixels: 6 on the left, 5 on the
                    // right and 1 at the bottom.
                    badge.setPadding(dipToPixels(6), 0, dipToPixels(5), dipToPixels(1));
                    holder.badge = badge;
                }

                FileExchangeModel.FileExchangeBaseModel firm = searchableExpandableListAdapter
                        .getGroup(groupPosition);
                Boolean newfangled = false;
                // An item is treated as a file when docType or documentType equals "file",
                // ignoring case. docType must be non-null; documentType is read only when docType
                // does not match. The cast below relies on such items being FileExchangeModel.File
                // instances.
                if (firm.docType.equalsIgnoreCase("file")
                        || firm.documentType.equalsIgnoreCase("file")) {
                    // Rows are recycled between files and folders, so each branch sets the
                    // visibility of the views it uses.
                    holder.printView.setVisibility(View.GONE);
                    holder.fileSize.setVisibility(View.VISIBLE);

                    final FileExchangeModel.File file = (FileExchangeModel.File) firm;
                    holder.fileName.setText(firm.name);

                    // Both texts default to empty, so a missing date leaves only the separator.
                    String expire = "";
                    
                    if(!TextUtils.isEmpty(file.expirationDate)){
                        expire = getString(R.string.expires) + DateFormattingUtils.getShortDateFromFullDateTime(file.expirationDate);
                    }
                    String added = "";
                    if(!TextUtils.isEmpty(file.updateDate)){
                        added = getString(R.string.added) + DateFormattingUtils.getShortDateFromFullDateTime(file.updateDate);
                    }
                    
                    
                    // Checked in order: a pending signature overrides a sign date, which overrides
                    // a reject date. Each of these replaces the added text and sets a colour; if
                    // none applies, the added text stays.
                    if(file.electronicSignature.requiresSignature()){
                        added  = getString(R.string.requires_sig);
                        holder.fileDate.setTextColor(Color.RED);
                    }
                    else if(!TextUtils.isEmpty(file.electronicSignature.signDate)){
                    	added  = getString(R.string.accepted)+DateFormattingUtils.getShortDateFromFullDateTime(file.electronicSignature.signDate);
                    	holder.fileDate.setTextColor(Color.GREEN);
                    }
                    else if(!TextUtils.isEmpty(file.electronicSignature.rejectDate)){
                    	added  = getString(R.string.rejected)+DateFormattingUtils.getShortDateFromFullDateTime(file.electronicSignature.rejectDate);
                    	holder.fileDate.setTextColor(Color.RED);
                    }
                    // Five spaces separate the two parts. With no expiration date, for example,
                    // the text ends in those five spaces.
                    holder.fileDate.setText(added+"     "+expire);
                    
                    holder.fileSize.setText(file.getBytesAsString(getActivity()));

                    // The first matching extension picks the icon. The checks for pdf, xls, doc
                    // and txt ignore case. The image and htm lists are searched with the extension
                    // lower-cased in Locale.US, so the device locale's case rules cannot change
                    // the key.
                    if (file.getExtension().equalsIgnoreCase("pdf")) {
                        holder.imageView.setImageResource(R.drawable.fe_pdf);
                    } else if (file.getExtension().equalsIgnoreCase("xls")) {
                        holder.imageView.setImageResource(R.drawable.fe_xls);
                    } else if (file.getExtension().equalsIgnoreCase("doc")) {
                        holder.imageView.setImageResource(R.drawable.fe_doc);
                    } else if (file.getExtension().equalsIgnoreCase("txt")) {
                        holder.imageView.setImageResource(R.drawable.fe_txt);
                    } else if (imageTypes.indexOf(file.getExtension().toLowerCase(Locale.US)) != -1) {
                        holder.imageView.setImageResource(R.drawable.fe_img);
                    } else if (htmTypes.indexOf(file.getExtension().toLowerCase(Locale.US)) != -1) {
                    	holder.imageView.setImageResource(R.drawable.fe_txt);                    	
                    } else {
                        holder.imageView.setImageResource(R.drawable.fe_file);
                    }

                    // The print button downloads the file with print set to true, so launchFile
                    // sends it to printFile.
                    holder.printView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            downloadFile(file, true);
                        }
                    });

                    // Read after the icon is chosen, for the badge step shared with folders.
                    newfangled = ((FileExchangeModel.File) firm).newFangled;
                } else {
                    holder.fileSize.setVisibility(View.GONE);
                    // Every item that is not a file is cast to a folder.
                    final FileExchangeModel.Folder folder = (FileExchangeModel.Folder) firm;
                    holder.fileDate.setVisibility(View.VISIBLE);
                    holder.accessImageView.setVisibility(View.VISIBLE);
                    holder.fileName.setText(firm.name);
                    holder.fileDate.setText(getString(R.string.last_modified)
                            + DateFormattingUtils.getShortDateFromFullDateTime(folder.updateDate));
                    // Only the first matching flag picks the icon: private, then upload transfer,
                    // then an unfinished or completed upload request, then upload folder, then a
                    // plain folder.
                    if (folder.privateFolder) {
                        holder.imageView.setImageResource(R.drawable.fe_private);
                    } else if (folder.easyFileUploadTransfer) {
                        holder.imageView.setImageResource(R.drawable.fe_transfer_up);
                    } else if (folder.unfinishedEasyFileUploadRequest
                            || folder.completedEasyFileUploadRequest) {
                        holder.imageView.setImageResource(R.drawable.fe_transfer_down);
                    } else if (folder.easyFileUploadFolder) {
                        holder.imageView.setImageResource(R.drawable.fe_transfer);
                    } else {
                        holder.imageView.setImageResource(R.drawable.fe_folder);
                    }

                    // The second icon shows whether the folder is permanent or temporary.
                    if (folder.permanent) {
                        holder.accessImageView.setImageResource(R.drawable.fe_permanent);
                    } else {
                        holder.accessImageView.setImageResource(R.drawable.fe_temp_folder);
                    }

                    newfangled = folder.newFangled;
                }

                if (holder.badge != null) {
                    // The badge shows "!" for flagged items.
                    if (newfangled) {
                        holder.badge.setBadgePosition(4);
                        holder.badge.setVisibility(View.VISIBLE);
                        holder.badge.setBackgroundResource(R.drawable.badge_background);
                        holder.badge.setText("!");
                        holder.badge.show();
                    } else {
                        // Hidden explicitly, because a recycled row may still show the badge of an
                        // earlier item.
                        holder.badge.setVisibility(View.GONE);
                    }
                }
            }

        };

    }

    /**
     * Completes a file transfer within the backend service.
     */
    void completeTransfer() {
        // The dialog is shown before the branch, so both paths must dismiss it.
        presentUploadingDataDialog();
        
        // With trial data no request is sent: fakeProgress runs, the dialog is closed at once and
        // the screen stays open.
        if (ClientESSApplication.getInstance().isTrialData()) {
            fakeProgress();
            dismissProgressDialog();
        }else {
            // A PUT with no body to the current folder's completed-request address. model.current
            // must be non-null; the only caller is options item 4, which is added only when
            // model.current exists.
            new GenericResourceTransfer<Object>(Object.class, root.getContext()).putObject(
                    ClientESSApplication.getInstance().makeURL(
                            "file-exchange/folders/" + Integer.toString(model.current.id)
                                    + "/completed-request"), null, null, new IResponseConsumer() {
                        @Override
                        public void consume(Throwable error) {
                            dismissProgressDialog();
                            if (error == null) {
                                // On success the back stack is popped, which returns to the parent
                                // folder screen.
                                getFragmentManager().popBackStack();
                            } else {
                                FileExchangeFragment.this.showVolleyError(error);
                            }

                        }
                    });
        }
    }

    /**
     * Downloads a file (and corresponding content) from the backend service
     * 
     * @param file
     *            A {@link FileExchangeModel.File} object which should be downloaded from the backend
     * @param print
     *            A flag to indicate whether the downloaded file is just pushed to the
     *            printer/"content" provider
     */
    void downloadFile(final FileExchangeModel.File file, final boolean print) {
        // The local copy lives at currentFolder/name. A name such as "../../x" resolves outside
        // currentFolder, and the method then returns without downloading, clearing the flag or
        // updating the count.
        final File path = new File(currentFolder + "/" + file.name);
        if (!isInsideFolder(new File(currentFolder), path)) {
            return;
        }
        Date date = null;
        try {
            // If updateDate cannot be parsed, date stays null and the steps below in this try are
            // skipped, so the file keeps its flag.
            date = DateFormattingUtils.parseFullDateTime2(file.updateDate);
            if(file.newFangled){
                // The rebuild recounts newFangledCount from the flags. Because this file's flag is
                // now false, the recount already leaves it out.
                newFangledCount--;
                file.newFangled = Boolean.FALSE;
                setAdapterAndWireClickHandlerOrShowEmptyView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A cached copy is reused only if it exists, is newer than the server's update date and
        // has the server's size. For example, a local file of 2048 bytes, modified after
        // updateDate, with size 2048, is opened without a download. If the date could not be
        // parsed, the file is always downloaded.
        if (path.exists() && date != null && path.lastModified() > date.getTime()
                && path.length() == file.size) {
            launchFile(path, file, print);
        } else {
            presentProgressDialog(getActivity(), getString(R.string.downloading_data_),
                    Boolean.FALSE);

            // The response body is written into the stream opened for path, and the file is
            // launched only when no error comes back.
            new GenericResourceTransfer<Object>(Object.class, root.getContext()).getBinary(
                    ClientESSApplication.getInstance().makeURL("file-exchange/files/" + file.id),
                    getFileOutputStream(path, file), new IResponseConsumer() {
                        @Override
                        public void consume(Throwable error) {
                            dismissProgressDialog();
                            if (error == null) {
                                launchFile(path, file, print);
                            } else {
                                FileExchangeFragment.this.showVolleyError(error);
                            }
                        }
                    });
        }
        // Runs for every file that passes the path check, cached or not, and runs before the
        // download finishes.
        getHomeActivity().downloadDocumentCount();
        
    }

    /**
     * Launches/opens a certain file. Based on the print flag the file is either just pushed to the
     * printer provider or opened for viewing.
     * 
     * @param path
     *            The download {@link File} path of the content in the application
     * @param file
     *            The {@link FileExchangeModel.File} model representation
     * @param print
     *            A flag to indicate whether the downloaded file is just pushed to the
     *            printer/"content" provider
     */
    void launchFile(final File path, final FileExchangeModel.File file, final boolean print) {
        if (print) {
            // Printing is not counted as a document view; only the viewing branch is tracked.
            printFile(path, file);
        } else {
            Analytics.INSTANCE.trackViewDocument("FileExchange");
            // The path string is rebuilt exactly as in downloadFile, so it names the file just
            // written.
            viewFile(path, currentFolder + "/" + file.name, file);
        }
    }

    /**
     * Hook into context sensitive menu usage
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // A packed position holds both group and child. Only the group is used, because every row
        // here is a group.
        long packedPosition = ((ExpandableListView.ExpandableListContextMenuInfo) item
                .getMenuInfo()).packedPosition;
        final int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
        // -1 means the long press was not on a row.
        if (groupPosition == -1)
            return false;
        final FileExchangeModel.FileExchangeBaseModel selection = searchableExpandableListAdapter
                .getGroup(groupPosition);
        if (selection == null)
            return false;
        
        // With trial data, no menu action runs; only fakeProgress runs and the dialog closes at
        // once.
        if (ClientESSApplication.getInstance().isTrialData()) {
            fakeProgress();
            dismissProgressDialog();
            return super.onContextItemSelected(item);
        }
        
        // The item ids match those added in onCreateContextMenu: 1 delete, 2 edit, 3 accept, 4
        // reject.
        if (item.getItemId() == 1) {
            presentProgressDialog(getActivity(), getString(R.string.deleting), Boolean.FALSE);
            new GenericResourceTransfer<FileExchangeDeleteModel>(FileExchangeDeleteModel.class,
                    root.getContext()).deleteObject(ClientESSApplication.getInstance().makeURL(
                    "file-exchange/file-items/" + Integer.toString(selection.id)), 
                    new IResponseConsumer() {

                        @Override
                        public void consume(Throwable error) {
                            dismissProgressDialog();
                            if (error == null) {
                                // The deleted item is removed from whichever model list holds it,
                                // and the list is rebuilt without a reload.
                                if (selection instanceof FileExchangeModel.File) {
                                    model.files.remove(selection);
                                }
                                if (selection instanceof FileExchangeModel.Folder) {
                                    model.folders.remove(selection);
                                }
                                setAdapterAndWireClickHandlerOrShowEmptyView();
                            } else {
                                FileExchangeFragment.this.showVolleyError(error);
                            }

                        }

                    });
            // Called once the delete request is sent, not when its result arrives.
            getHomeActivity().downloadDocumentCount();
        } else if (item.getItemId() == 2) {
            // The cast holds because id 2 is added only for folders.
            FileExchangeModel.Folder folder = (FileExchangeModel.Folder) selection;
            getHomeActivity().startFileExchangeAdd(folder, currentFolder, "#Edit#");
        } else if (item.getItemId() == 3) {
        	presentProgressDialog(getActivity(), getString(R.string.accepting), Boolean.FALSE);
        	final FileExchangeModel.File file = (FileExchangeModel.File) selection; 
            // The signature body carries the current folder's id and true to accept, while the
            // address uses the selected file's id.
            FileExchangeFileSignatureModel feModel = new FileExchangeFileSignatureModel(model.current.id, true);
            new GenericResourceTransfer<FileExchangeFileSignatureModel>(FileExchangeFileSignatureModel.class,
                    root.getContext()).putObject(ClientESSApplication.getInstance().makeURL(
                   "file-exchange/files/" + Integer.toString(selection.id)+"/signature"), feModel, FileExchangeFileSignatureModel.class,
                    new IResponseConsumer() {

                        @Override
                        public void consume(Throwable error) {
                            dismissProgressDialog();
                            if (error == null) {
                            	// The local sign date is set to today as "MM/dd/yy", so the row's
                            	// text can change without reloading. notifyDataSetChanged redraws
                            	// the row through the populator.
                            	DateTimeFormatter fmt = DateTimeFormat.forPattern("MM/dd/yy");
                            	DateTime dt = new DateTime();
                            	file.electronicSignature.signDate = fmt.print(dt);
                            	searchableExpandableListAdapter.notifyDataSetChanged();
                            } else {
                                FileExchangeFragment.this.showVolleyError(error);
                            }
                        }

                    });
        }
        else if (item.getItemId() == 4) {
        	presentProgressDialog(getActivity(), getString(R.string.rejecting), Boolean.FALSE);
        	final FileExchangeModel.File file = (FileExchangeModel.File) selection; 
            // Same request as accept, with false in the body; on success the local reject date is
            // set instead.
            FileExchangeFileSignatureModel feModel = new FileExchangeFileSignatureModel(model.current.id, false);
            new GenericResourceTransfer<FileExchangeFileSignatureModel>(FileExchangeFileSignatureModel.class,
                    root.getContext()).putObject(ClientESSApplication.getInstance().makeURL(
                   "file-exchange/files/" + Integer.toString(selection.id)+"/signature"), feModel, FileExchangeFileSignatureModel.class,
                    new IResponseConsumer() {

                        @Override
                        public void consume(Throwable error) {
                            dismissProgressDialog();
                            if (error == null) {
                            	DateTimeFormatter fmt = DateTimeFormat.forPattern("MM/dd/yy");
                            	DateTime dt = new DateTime();
                            	// Set locally, like signDate above, so the row can update without
                            	// reloading the folder.
                            	file.electronicSignature.rejectDate = fmt.print(dt);
                            	searchableExpandableListAdapter.notifyDataSetChanged();
                            } else {
                                FileExchangeFragment.this.showVolleyError(error);
                            }
                        }

                    });
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Hook into context sensitive menu creation
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfoAbstract) {
        ExpandableListView.ExpandableListContextMenuInfo menuInfo = ((ExpandableListView.ExpandableListContextMenuInfo) menuInfoAbstract);
        // Same group lookup as in onContextItemSelected; a press outside any row adds nothing.
        int groupPosition = ExpandableListView.getPackedPositionGroup(menuInfo.packedPosition);
        if (groupPosition == -1)
            return;
        FileExchangeModel.FileExchangeBaseModel firm = searchableExpandableListAdapter
                .getGroup(groupPosition);
        if (firm == null)
            return;

        // Deleting is offered for a file when the current folder is uploadable, and for a folder
        // when it is deletable. The header title is set only with this entry.
        if ((firm instanceof FileExchangeModel.File && model.current.permission.uploadable)
                || (firm instanceof FileExchangeModel.Folder && model.current.permission.deletable)) {
            menu.setHeaderTitle(getString(R.string.options));
            menu.add(1, 1, 0, getString(R.string.delete));
        }

        // Editing a folder needs the current folder's creatable permission.
        if (firm instanceof FileExchangeModel.Folder && model.current.permission.creatable) {
            menu.add(1, 2, 1, getString(R.string.edit));
        }
        
        // Accept and reject appear only for files that still require a signature.
        if(firm instanceof FileExchangeModel.File && ((FileExchangeModel.File)firm).electronicSignature.requiresSignature()){
            menu.add(1, 3, 2, getString(R.string.accept));
            menu.add(1, 4, 3, getString(R.string.reject));
        }

        // The base class is called only when at least one entry was added.
        if (menu.hasVisibleItems()) {
            super.onCreateContextMenu(menu, v, menuInfoAbstract);
        }
    }

    /**
     * Hook into menu creation
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Until the model has loaded, only search is added; downloadList invalidates the menu once
        // the model arrives.
        super.onCreateOptionsMenu(menu, inflater);
        // Only for upload transfer available
        if (model != null && model.current != null && model.current.hasNote()) {
            // The item ids 1 to 4 here match the checks in onOptionsItemSelected.
            MenuItem item = menu.add(0, 3, 0, "");
            item.setIcon(getHomeActivity().getTintedDrawable(R.drawable.fe_transfer_note))
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            // Completing is offered only when the request is not yet completed and the folder is
            // not an upload transfer.
            if(!model.current.completedEasyFileUploadRequest && !model.current.easyFileUploadTransfer){
                item = menu.add(0, 4, 0, R.string.complete);
                item.setIcon(getHomeActivity().getTintedDrawable(R.drawable.fe_complete_transfer))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
        }

        // Adding needs either upload or create permission on the current folder.
        if (model != null && model.current != null && (model.current.permission.uploadable || model.current.permission.creatable)) {
            MenuItem item = menu.add(0, 1, 0, R.string.add);
            item.setIcon(getHomeActivity().getTintedDrawable(R.drawable.ic_action_add))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        MenuItem item = menu.add(0, 2, 1, R.string.search);
        item.setIcon(getHomeActivity().getTintedDrawable(R.drawable.ic_action_search))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    /**
     * Hook into "UI" creation
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container there is nothing to attach to, so no view is built.
        if (container == null) {
            return null;
        }
        super.onCreateView(inflater, container, savedInstanceState);
        
        getHomeActivity().setHomeTitle(getString(R.string.file_exchange),false);

        String parentFolder = getArguments().getString(CURRENT_FOLDER);
        // With a parent of "/d/x" and a name of "y", currentFolder is "/d/x/y".
        currentFolder = parentFolder + "/"
                + getArguments().getString(FOLDER_NAME);
        // If the name leaves the parent, for example "../y", or is empty, currentFolder falls back
        // to the parent path. A missing parent becomes "null" through String.valueOf.
        if (!isInsideFolder(new File(String.valueOf(parentFolder)), new File(currentFolder))) {
            currentFolder = String.valueOf(parentFolder);
        }
        this.inflater = inflater;

        // root is kept because later calls use its context for backend requests.
        root = (ViewGroup) inflater.inflate(R.layout.doc_pres, container, false);

        // The list and empty views are built once here and swapped into viewHolder by
        // setAdapterAndWireClickHandlerOrShowEmptyView.
        listView = UIUtils.buildSearchableExpandableListView(getActivity(), container);
        listView.setGroupIndicator(null);

        emptyView = inflater.inflate(R.layout.empty_view, container, false);
        // The empty view fills the container and centres its contents.
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        ((LinearLayout) emptyView).setGravity(Gravity.CENTER);
        viewHolder = (ViewGroup) root.findViewById(R.id.list_holder);

        // Load the folder only once; while a download is running nothing is shown yet
        if (!isDownloading() && model == null) {
            downloadList();
        } else if (!isDownloading()) {
            setAdapterAndWireClickHandlerOrShowEmptyView();

        }
        // Search is wired to the new root each time the view is created.
        wireSearch(root);
        // Without this call, onCreateOptionsMenu would not run.
        setHasOptionsMenu(true);
        return root;
    }

    @Override
    protected void onFilter(CharSequence text) {
        // Before the first non-empty list there is no adapter to filter.
        if (searchableExpandableListAdapter != null) {
            searchableExpandableListAdapter.getFilter().filter(text);
        }
    }

    /**
     * Hook into option menu selection
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            // Adds into the current folder, using the add string as the title.
            getHomeActivity().startFileExchangeAdd(model.current, currentFolder, getString(R.string.add));
        }
        if (item.getItemId() == 2) {
            showOrHideSearch();
        }
        if (item.getItemId() == 3) {
            // The note's title is "from: subject", and the message is its body.
            showError(model.current.easyFileUploadMessageFrom + ": "
                    + model.current.easyFileUploadMessageSubject,
                    model.current.easyFileUploadMessage, false);
        }
        if (item.getItemId() == 4) {
            // Completing a transfer first asks for confirmation; only the positive button calls
            // completeTransfer.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.complete_transfer));
            builder.setMessage(getString(R.string.complete_transfer_text));
            builder.setPositiveButton(getString(R.string.complete),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            completeTransfer();
                        }
                    });
            builder.setNegativeButton(getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.show();

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Saved in onPause and restored in onResume: the adapter position of the first visible row,
     * and that row's top in pixels.
     */
    private int firstVisible;
    private int offset;
    /** The back stack's depth while this screen shows: it drops below it once Back closes the screen. */
    private int backStackDepth;

    /**
     * Remembers the current scroll position and scroll index before the fragment is paused, and
     * hands the current folder back once all of its new entries have been seen.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (listView != null) {
            firstVisible = listView.getFirstVisiblePosition();
            View item = listView.getChildAt(0);
            // The top is zero or negative when the first row is partly scrolled off, so the
            // restore puts it back at the same spot.
            offset = (item == null) ? 0 : item.getTop();
        }
        // Once none of this folder's entries are flagged new, its flag is cleared when the screen
        // closes. The folder is then passed through the home activity so the parent screen can
        // update its row on resume.
        if (model != null && model.current != null && model.current.newFangled && newFangledCount == 0
                && getFragmentManager().getBackStackEntryCount() < backStackDepth) {
            // The parent screen's onResume finds this folder with indexOf and copies its name and
            // flag into its own row.
            model.current.newFangled = Boolean.FALSE;
            getHomeActivity().newFolder = model.current;
        }

    }

    /**
     * Restores the scroll position and index and applies folder or model changes made elsewhere.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Recorded on every resume, so onPause can tell whether the back stack shrank while this
        // screen was showing.
        backStackDepth = getFragmentManager().getBackStackEntryCount();
        if (listView != null) {
            // Runs before any newFolder or newModel handling, which may rebuild the adapter.
            listView.setSelectionFromTop(firstVisible, offset);
        }
        // A folder handed back by another screen is taken once and cleared, so a later resume does
        // not apply it again. model must be loaded at this point.
        if (getHomeActivity().newFolder != null) {
            final FileExchangeModel.Folder folder = getHomeActivity().newFolder;
            getHomeActivity().newFolder = null;
            int index = model.folders.indexOf(folder);
            // A known folder gets its name and flag updated in place. An unknown one is treated as
            // newly created: it inherits this folder's permissions, is added and is opened at
            // once.
            if (index != -1) {
                FileExchangeModel.Folder mfolder = model.folders.get(index);
                mfolder.name = folder.name;
                mfolder.newFangled = folder.newFangled;
                model.folders.set(index, mfolder);
                setAdapterAndWireClickHandlerOrShowEmptyView();
            } else {
                folder.permission = model.current.permission;
                model.folders.add(folder);
                // The delay of 0 posts the navigation so that it runs after onResume has returned,
                // not during it.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        getHomeActivity().startFileExchangeSubFolder(currentFolder,
                                Integer.toString(folder.id), folder.name);
                    }
                }, 0);

            }
        }
        // A whole model from another screen replaces this one and is cleared after use.
        if(getHomeActivity().newModel != null){
            model = getHomeActivity().newModel;
            getHomeActivity().newModel = null;
            setAdapterAndWireClickHandlerOrShowEmptyView();
        }
    }

    /**
     * Convenience helper method to perform UI updates an how data are presented on the given screen
     */
    void setAdapterAndWireClickHandlerOrShowEmptyView() {
        // The empty view is shown when there is no model, when either list is null, or when both
        // lists are empty.
        if (model == null || model.folders == null || model.files == null
                || (model.files.isEmpty() && model.folders.isEmpty())) {
            viewHolder.removeAllViews();
            viewHolder.addView(emptyView);
        } else {
            viewHolder.removeAllViews();
            viewHolder.addView(listView);

            // Files come first, then folders, in the list shown.
            List<FileExchangeModel.FileExchangeBaseModel> items = new ArrayList<FileExchangeModel.FileExchangeBaseModel>();
            items.addAll(model.files);
            items.addAll(model.folders);
            // The flagged entries are counted once per build of the list, not at each row that is
            // drawn. onPause hands the folder back only when the count is zero.
            newFangledCount = 0;
            for (FileExchangeModel.FileExchangeBaseModel item : items) {
                if (Boolean.TRUE.equals(item.newFangled)) {
                    newFangledCount++;
                }
            }
            // A new adapter is made on every rebuild, so getGroup positions always refer to this
            // list.
            searchableExpandableListAdapter = new SearchableExpandableListAdapter<FileExchangeModel.FileExchangeBaseModel>(
                    inflater, items, getRunnable(), R.layout.file_folder_row);

            listView.setAdapter(searchableExpandableListAdapter);
            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                        long id) {
                    getHomeActivity().hideSoftInput();

                    FileExchangeModel.FileExchangeBaseModel item = searchableExpandableListAdapter
                            .getGroup(groupPosition);
                    // A folder opens a subfolder screen under currentFolder; a file is downloaded
                    // and viewed, not printed.
                    if (item instanceof FileExchangeModel.Folder) {
                        getHomeActivity().startFileExchangeSubFolder(currentFolder,
                                Integer.toString(item.id), item.name);
                    }
                    if (item instanceof FileExchangeModel.File) {
                        FileExchangeFragment.this.downloadFile((FileExchangeModel.File) item, false);
                    }
                    // do true to not open/close the list
                    return true;
                }

            });

            // Registered on every rebuild, so long presses on the list reach onCreateContextMenu.
            registerForContextMenu(listView);
        }
    }
}

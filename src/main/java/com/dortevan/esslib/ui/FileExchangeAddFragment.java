/*
 * Lets the user add to a file-exchange folder by picking or capturing a file and uploading it, by
 * creating a subfolder, or by renaming the folder, as chosen by flags that onCreateView reads from
 * the fragment arguments. wireClickHandler shows or hides the file and folder controls from those
 * flags and wires their buttons. A picked or captured file arrives in onActivityResult, which
 * works out a display name and passes a stream to uploadFile. uploadFile wraps the stream in a
 * single-entry zip at zipCacheLocation and posts that zip to the folder's files URL. Folder
 * creation posts, and renaming puts, a FileExchangeFolderCreateModel; in trial-data mode each of
 * the three actions skips the network and just leaves the screen, and on success the server's
 * result is stored on the home activity before the back stack is popped.
 */
package com.dortevan.esslib.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.dortevan.esslib.R;
import com.dortevan.esslib.models.FileExchangeFolderCreateModel;
import com.dortevan.esslib.models.FileExchangeModel;
import com.dortevan.esslib.parsers.GenericResourceTransfer;
import com.dortevan.esslib.utils.BetterStorage;
import com.dortevan.esslib.utils.ExtensionsKt;
import com.dortevan.esslib.utils.IObjectConsumer;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@SuppressWarnings("ConstantConditions")
public class FileExchangeAddFragment extends BaseFragment {
    /**
     * The camera app writes the captured photo here through the FileProvider URI built in
     * handleAddButtonClick. onActivityResult treats a readable file at this path as a camera
     * result and deletes it after the upload.
     */
    File cameraCacheLocation = new File(getRootStorage().getAbsolutePath(), "capture.jpg");
    /**
     * uploadFile checks whether this zip exists to decide whether to go on. It is deleted in the
     * upload callback whatever the outcome, and also when zipping fails.
     */
    File zipCacheLocation = new File(getRootStorage().getAbsolutePath(), "/upload.zip");

    /**
     * Set from the fragment arguments in onCreateView. In wireClickHandler, createFolder takes
     * precedence over editing for the folder button.
     */
    private boolean createFolder;
    private boolean createFile;
    private boolean editing;
    private String folderName;

    /**
     * Target folder id: the parent for uploads and new folders, and the folder being renamed when
     * editing.
     */
    int folderId;

    ViewGroup root;

    /**
     * Streams input into a file of the given name under the root storage in 4096-byte chunks and
     * returns that File. On a failure the error is shown and the File is still returned.
     */
    private File CacheInputStreamToTempFile(InputStream input, String fileName) {
        File oFile = null;
        try {
            oFile = new File(getRootStorage().getAbsolutePath(), fileName);
            OutputStream output = new FileOutputStream(oFile);
            try {
                byte[] buffer = new byte[4096];
                int read;
                // read returns -1 only at end of stream, so a read of 0 bytes keeps the loop
                // going.
                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
                output.close();
                input.close();
            } catch (Exception e) {
                showVolleyError(e);
            }
        } catch (Exception e) {
            showVolleyError(e);
        }
        return oFile;
    }

    /**
     * Replaces zipCacheLocation with a new archive holding exactly one entry named fileName,
     * filled from input in 1024-byte reads, then closes both streams. On any exception both
     * streams are closed quietly and the partial zip is deleted, so uploadFile finds it missing
     * and stops; then the error is shown.
     */
    private void addToZip(InputStream input, String fileName) {
        byte[] buffer = new byte[1024];
        FileOutputStream fileOutput = null;
        try {
            fileOutput = new FileOutputStream(zipCacheLocation);
            ZipOutputStream output = new ZipOutputStream(fileOutput);
            ZipEntry ze = new ZipEntry(fileName);
            // The size hint comes from available(), the byte count the stream reports as readable
            // without blocking.
            ze.setSize(input.available());
            output.putNextEntry(ze);
            int len;
            // The loop stops on the first read that returns 0 or -1.
            while ((len = input.read(buffer)) > 0) {
                output.write(buffer, 0, len);
            }
            output.closeEntry();

            // remember close it
            input.close();
            // Closing the ZipOutputStream writes the archive's directory and also closes
            // fileOutput beneath it.
            output.close();
        } catch (Exception e) {
            closeQuietly(input);
            closeQuietly(fileOutput);
            zipCacheLocation.delete();
            showVolleyError(e);
        }
    }

    /**
     * Closes a stream while ignoring null and any exception from close, so the cleanup path in
     * addToZip cannot throw a second time.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows the progress dialog, zips the stream and posts the zip as binary to
     * file-exchange/folders/{folderId}/files; for folderId 12 the path is
     * file-exchange/folders/12/files. The callback deletes the zip first, then either stores the
     * returned model on the home activity and pops the back stack, or shows the error.
     */
    private void uploadFile(InputStream input, String fileName) {
        // With trial data there is no zip and no request: progress is simulated and the previous
        // screen is shown again.
        if (ClientESSApplication.getInstance().isTrialData()) {
            fakeProgress();
            dismissProgressDialog();
            getFragmentManager().popBackStack();
            return;
        }
        presentUploadingDataDialog();
        addToZip(input, fileName);
        // addToZip deletes the zip when it fails and has already shown the error, so here only the
        // dialog needs closing.
        if (!zipCacheLocation.exists()) {
            dismissProgressDialog();
            return;
        }
        GenericResourceTransfer<FileExchangeModel> transfer = new GenericResourceTransfer<FileExchangeModel>(FileExchangeModel.class, root.getContext());
        IObjectConsumer<FileExchangeModel> uploadFileConsumer = new IObjectConsumer<FileExchangeModel>() {
            @Override
            public void consume(FileExchangeModel newFolder, Throwable exception) {
                zipCacheLocation.delete();
                dismissProgressDialog();
                if (exception == null) {
                    getHomeActivity().newModel = newFolder;
                    getFragmentManager().popBackStack();
                } else {
                    showVolleyError(exception);
                }
            }
        };
        transfer.postBinary(ClientESSApplication.getInstance().makeURL("file-exchange/folders/" + folderId + "/files"), zipCacheLocation, uploadFileConsumer);
    }


    /**
     * Binds the controls of the file_exchange_add layout according to the flags. The add-file
     * button calls handleAddButtonClick only when createFile is set; otherwise the button and its
     * label are hidden. The folder button creates a subfolder when createFolder is set; otherwise,
     * when editing, it saves a rename with the button relabelled and the field prefilled;
     * otherwise the button and the name field are both hidden. An empty name shows an error
     * instead of calling the server.
     */
    private void wireClickHandler() {
        try {
            final View textView = root.findViewById(R.id.textView1);
            final View addImageButton = root.findViewById(R.id.fileExchangeAddImageButton);

            final Button folderButton = root.findViewById(R.id.fileExchangeFolderAddButton);
            final EditText folderNameEdit = root.findViewById(R.id.fileExchangeFolderName);

            // The keyboard's Done action clicks the folder button, so it follows whichever
            // listener is attached below. Returning true consumes the action, and any other action
            // falls through to the default handling.
            folderNameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        folderButton.performClick();
                        return true;
                    }
                    return false;
                }

            });
            if (createFile) {
                addImageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleAddButtonClick();
                    }
                });
            } else {
                textView.setVisibility(View.GONE);
                addImageButton.setVisibility(View.GONE);
            }

            if (createFolder) {
                View.OnClickListener ofl = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        closeKeyboard();
                        // The text is read at click time, so the latest edit is used.
                        EditText editText = root.findViewById(R.id.fileExchangeFolderName);
                        String temp = editText.getText().toString();
                        if (!TextUtils.isEmpty(temp)) {
                            createFolder(folderId, temp, false);
                        } else {
                            showVolleyError(new Exception(getString(R.string.invalid_folder_name_message)));
                        }
                    }
                };
                folderButton.setOnClickListener(ofl);

            } else if (editing) {
                folderButton.setText(getString(R.string.save));
                folderNameEdit.setText(folderName);
                View.OnClickListener ofl = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        closeKeyboard();
                        EditText editText = root.findViewById(R.id.fileExchangeFolderName);
                        String temp = editText.getText().toString();
                        if (!TextUtils.isEmpty(temp)) {
                            saveFolder(folderId, temp, false);
                        } else {
                            showVolleyError(new Exception(getString(R.string.invalid_folder_name_message)));
                        }
                    }
                };
                folderButton.setOnClickListener(ofl);

            } else {
                folderNameEdit.setVisibility(View.GONE);
                folderButton.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.toString();
        }
    }

    /**
     * Posts a FileExchangeFolderCreateModel holding the parent id, the name and the flag, each as
     * a string, to file-exchange/folders. On success the new folder is stored on the home
     * activity, the name field is cleared and the back stack is popped; otherwise the error is
     * shown. The folder button calls this with poOrAck false.
     */
    void createFolder(int parentId, String folderName, boolean poOrAck) {
        if (ClientESSApplication.getInstance().isTrialData()) {
            fakeProgress();
            dismissProgressDialog();
            // With trial data, the field is cleared and hideKeyboardAndPopStack is called without
            // any request.
            EditText editText = root.findViewById(R.id.fileExchangeFolderName);
            editText.setText("");
            hideKeyboardAndPopStack();
            return;
        }
        presentUploadingDataDialog();
        GenericResourceTransfer<FileExchangeModel.Folder> transfer = new GenericResourceTransfer<FileExchangeModel.Folder>(FileExchangeModel.Folder.class, root.getContext());
        IObjectConsumer<FileExchangeModel.Folder> createFolderConsumer = new IObjectConsumer<FileExchangeModel.Folder>() {
            @Override
            public void consume(FileExchangeModel.Folder newFolder, Throwable exception) {
                dismissProgressDialog();
                if (exception == null) {
                    getHomeActivity().newFolder = newFolder;
                    EditText editText = root.findViewById(R.id.fileExchangeFolderName);
                    editText.setText("");
                    getFragmentManager().popBackStack();
                } else {
                    showVolleyError(exception);
                }
            }
        };
        FileExchangeFolderCreateModel fecm = new FileExchangeFolderCreateModel(Integer.toString(parentId), folderName, Boolean.toString(poOrAck));
        transfer.postObject(ClientESSApplication.getInstance().makeURL("file-exchange/folders"), fecm, FileExchangeFolderCreateModel.class, createFolderConsumer);
    }

    /**
     * If ExtensionsKt reports that a storage permission request is needed, the permissions are
     * requested, and onRequestPermissionsResult calls this method again once they are granted.
     * Otherwise a chooser opens a file picker, with the camera offered as an extra initial choice.
     */
    public void handleAddButtonClick() {
        if (getActivity() != null) {
            boolean permission = ExtensionsKt.requestStoragePermissionNeeded(getActivity());
            if (permission) {
                requestPermissions(BetterStorage.INSTANCE.getPERMISSIONS_STORAGE(), BetterStorage.REQUEST_EXTERNAL_STORAGE);
            } else {
                closeKeyboard();
                String[] mimeTypes = {"file/*", "image/*", "application/pdf"};
                Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
                galleryIntent.setType("*/*");
                galleryIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes straight into cameraCacheLocation through the app's
                // <package>.provider FileProvider authority, which is why onActivityResult checks
                // that file before the intent's data.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", cameraCacheLocation));
                Intent chooserIntent = Intent.createChooser(galleryIntent, null);
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});
                // Request code 1. onActivityResult does not check the code.
                startActivityForResult(chooserIntent, 1);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns only when there is no intent and the result is not OK. A null intent with
        // RESULT_OK still goes on to the camera-file check.
        if (data == null) {
            if (resultCode != Activity.RESULT_OK)
                return;
        }
        String upload_file_timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String displayName = "img_" + upload_file_timestamp + ".jpg";

        try {
            if (cameraCacheLocation.canRead()) {
                // Copy the cameraCacheLocation into an InputStream and upload it
                uploadFile(new FileInputStream(cameraCacheLocation), displayName);
                // addToZip has already copied the photo into the zip (or trial mode skipped it),
                // so the file can go. Deleting it keeps a later pick from being mistaken for a
                // camera result.
                cameraCacheLocation.delete();
            } else {
                Uri uri = data.getData();
                if (uri != null) {
                    if (uri.getScheme().equals("file")) {
                        displayName = uri.getLastPathSegment();
                    } else {
                        // A content URI is queried for the provider's display name and MIME type.
                        // If the name has no dot, an extension from the MIME type is appended, so
                        // a name report with type application/pdf becomes report.pdf.
                        Cursor cursor = getActivity().getApplicationContext().getContentResolver().query(uri, null, null, null, null);
                        try {
                            if (cursor != null && cursor.moveToFirst()) {
                                int columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                                if (columnIndex != -1) {
                                    displayName = cursor.getString(columnIndex);
                                }
                                int mimeColumnIndex = cursor.getColumnIndex(DocumentsContract.Document.COLUMN_MIME_TYPE);
                                if (mimeColumnIndex != -1) {
                                    String mime = cursor.getString(mimeColumnIndex);
                                    if (!displayName.contains(".")) {
                                        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
                                        if (extension != null) {
                                            displayName += "." + extension;
                                        }
                                    }
                                }
                            }
                        } finally {
                            // The cursor is closed even if reading a column throws.
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    }
                }
                // Copy the InputStream from the data intent and upload it
                uploadFile(root.getContext().getContentResolver().openInputStream(data.getData()), displayName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showVolleyError(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }

        super.onCreateView(inflater, container, savedInstanceState);

        Bundle bundle = getArguments();
        folderId = bundle.getInt("folder_id");
        createFolder = bundle.getBoolean("create_folder");
        createFile = bundle.getBoolean("create_file");
        editing = bundle.getBoolean("editing");
        folderName = bundle.getString("folderName");

        root = (ViewGroup) inflater.inflate(R.layout.file_exchange_add, container, false);
        wireClickHandler();
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen leaves the foreground.
        closeKeyboard();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case BetterStorage.REQUEST_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    handleAddButtonClick();
                }
        }
    }

    /**
     * Rename counterpart of createFolder. It builds the same body model from anId, the new name
     * and the flag, but sends it with PUT to file-exchange/folders/{anId}, so id 7 gives
     * file-exchange/folders/7. Success and failure are handled as in createFolder.
     */
    void saveFolder(int anId, String displayName, boolean b) {
        if (ClientESSApplication.getInstance().isTrialData()) {
            fakeProgress();
            dismissProgressDialog();
            EditText editText = root.findViewById(R.id.fileExchangeFolderName);
            editText.setText("");
            getFragmentManager().popBackStack();

            return;
        }
        presentUploadingDataDialog();
        GenericResourceTransfer<FileExchangeModel.Folder> transfer = new GenericResourceTransfer<FileExchangeModel.Folder>(FileExchangeModel.Folder.class, root.getContext());
        IObjectConsumer<FileExchangeModel.Folder> createFolderConsumer = new IObjectConsumer<FileExchangeModel.Folder>() {
            @Override
            public void consume(FileExchangeModel.Folder newFolder, Throwable exception) {
                dismissProgressDialog();
                if (exception == null) {
                    getHomeActivity().newFolder = newFolder;
                    EditText editText = root.findViewById(R.id.fileExchangeFolderName);
                    editText.setText("");
                    getFragmentManager().popBackStack();
                } else {
                    showVolleyError(exception);
                }
            }
        };

        FileExchangeFolderCreateModel fecm = new FileExchangeFolderCreateModel(Integer.toString(anId), displayName, Boolean.toString(b));
        transfer.putObject(ClientESSApplication.getInstance().makeURL("file-exchange/folders/" + Integer.toString(anId)), fecm, FileExchangeFolderCreateModel.class, createFolderConsumer);
    }
}

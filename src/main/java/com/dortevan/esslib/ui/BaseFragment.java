/*
 * Base class for the app's fragments that gathers shared UI plumbing: a single progress dialog,
 * file viewing and printing, form-row building, clear-text buttons, error display and sliding-menu
 * touch modes. The progress dialog is backed by a counter: tracked present calls increment it,
 * dismissProgressDialog() decrements it, and onCreateView shows the dialog again with the saved
 * message while the count is positive. Because onCreate retains the instance, that count outlives
 * configuration changes while the view and host activity are rebuilt. File viewing tries an in-app
 * image viewer, then an in-app web view, then an external ACTION_VIEW app, and finally a store
 * search. Network and HTTP errors become either a logout (status 401) or an alert dialog.
 */
package com.dortevan.esslib.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.dortevan.esslib.R;
import com.dortevan.esslib.models.FileExchangeModel;
import com.dortevan.esslib.utils.ErrorHandler;
import com.dortevan.esslib.utils.UIUtils;
import com.dortevan.esslib.utils.networking.errors.GenericNetworkException;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Host-specific helpers cast getActivity() without checking, so subclasses must run inside an
 * activity of the type each helper expects. Subclasses override onFilter to react to search text.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Both lists hold lower-case extensions only, so callers lowercase the extension with
     * Locale.US before the indexOf membership test.
     */
    protected static final List<String> imageTypes = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp");
    protected static final List<String> htmTypes = Arrays.asList("htm", "html", "mht");

    /**
     * The only progress dialog this fragment owns; it is null when none is showing.
     * presentProgressDialog replaces it and each dismiss path sets it back to null.
     */
    private ProgressDialog dialog;
    /**
     * Last message passed to presentProgressDialog. onCreateView reuses it to show the dialog
     * again after the view is recreated.
     */
    private String progressMessage;
    /**
     * Count of tracked progress requests still open. isDownloading() reads it, onCreateView
     * re-presents the dialog when it is positive, and cancelling the dialog resets it to zero.
     */
    AtomicLong progressDialogCounter = new AtomicLong(0); // multiple downloads can call for progress.
    protected EditText searchText;
    /**
     * Shared watcher that wireSearch attaches to the search box.
     */
    protected TextWatcher filterTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Passes the whole current text, not just the edit, so onFilter can filter from
            // scratch on every keystroke.
            BaseFragment.this.onFilter(s.toString());
        }
    };

    /**
     * Returns the text after the last dot: "report.PDF" gives "PDF" and "a.tar.gz" gives "gz". A
     * name without a dot, or ending in one, gives "". A null name throws inside the try, which is
     * caught and also gives "".
     */
    private String getExtension(String file) {
        try {
            int dot = file.lastIndexOf(".");
            // The dot + 1 < length test rejects a trailing dot, so "file." yields "" instead of an
            // empty substring.
            if (dot != -1 && dot + 1 < file.length()) {
                return file.substring(dot + 1, file.length());
            }
        } catch (Exception ex) {
        }
        return "";
    }

    /**
     * Static, so it can be called without a fragment instance. It reads the root directory from
     * the application singleton, which printFile and viewFile(String) also use to resolve relative
     * names.
     */
    public static File getRootStorage() {
        return ClientESSApplication.getInstance().getRootStorage();
    }

    /**
     * True when the host is one of the listed activities. The sliding-mode setters then return
     * early, before getSlidingActivity's cast is attempted.
     */
    private boolean shouldSkip() {
        return getActivity() instanceof PickListActivity
                || getActivity() instanceof ResetPasswordActivity
                || getActivity() instanceof PrivacyPolicyActivity
                || getActivity() instanceof AboutActivity
                || getActivity() instanceof AcknowledgementsActivity;
    }

    /**
     * Chooses a viewer in a fixed order: image extension, HTML extension, then an external app
     * when UIUtils.canDisplayMimeType accepts the type. If canDisplayMimeType is false, control
     * falls past the try to the store-search dialog. Any exception in the first stage shows a
     * toast and returns without reaching that dialog.
     */
    private void viewFile(File file, String displayName, String ext, String mimeType) {
        // An empty MIME type is derived from the lowercased extension; MimeTypeMap returns null
        // for an extension it does not know.
        if (TextUtils.isEmpty(mimeType))
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.US));

        try {
            int index = imageTypes.indexOf(ext.toLowerCase(Locale.US));
            if (index != -1) {
                // In-app viewers get a plain file URI. Only the external-app path below needs a
                // content URI.
                getHomeActivity().startImageViewer(Uri.fromFile(file), displayName);
                return;
            }

            index = htmTypes.indexOf(ext.toLowerCase(Locale.US));
            if (index != -1) {
                getHomeActivity().startFileWebView(file, displayName);
                return;
            }

            if (UIUtils.canDisplayMimeType(getActivity(), mimeType)) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The authority is the package name plus ".provider" and must match a FileProvider
                // declared for a path that covers this file. Otherwise getUriForFile throws, and
                // the catch shows the unable-to-view toast.
                intent.setDataAndType(FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", file), mimeType);
                // Without this grant, the receiving app could not open the content URI.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                PackageManager manager = getActivity().getPackageManager();
                // Resolving the intent first avoids ActivityNotFoundException; with no match the
                // code falls through to a store search by MIME type.
                List<ResolveInfo> infos = manager.queryIntentActivities(intent, 0);
                if (infos.size() > 0) {
                    startActivity(intent);
                    return;
                }

                // Redirect to App Store for viewer for type.

                StringBuilder stringBuilder = new StringBuilder("market://search?q=");
                stringBuilder.append(mimeType);
                stringBuilder.append("&c=apps");
                Intent playIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuilder.toString()));
                // If nothing handles the market scheme this throws, and the outer catch turns that
                // into the unable-to-view toast.
                startActivity(playIntent);
                return;
            }
        } catch (Exception ex) {
            // The toast call has its own guard so a failure while reporting an error cannot escape
            // viewFile.
            try {
                Toast.makeText(getActivity(), R.string.unable_to_view_file, Toast.LENGTH_LONG).show();
            } catch (Exception ex2) {
                // ignore
            }
            return;
        }

        // No viewer for this type: offer to search the store for one.
        try {
            // Reached only when canDisplayMimeType rejected the type; the dialog uses the
            // extension, not the MIME type.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    String rootUri;
                    if (ClientESSApplication.getInstance().isAmazon()) {
                        rootUri = "amzn://apps/android?s";
                    } else {
                        rootUri = "market://search?q";
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(String.format("%s=%s viewer", rootUri, ext)));

                    try {
                        // A missing store app raises ActivityNotFoundException, which shows the
                        // store error toast instead.
                        requireActivity().startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(BaseFragment.this.getActivity(), R.string.play_store_error_message, Toast.LENGTH_LONG).show();
                    }
                }
            };
            // The play_store_message format string receives the extension as its single argument;
            // Cancel simply closes the dialog.
            builder.setMessage(String.format(getString(R.string.play_store_message), ext))
                    .setPositiveButton(R.string.ok, clickListener)
                    .setNegativeButton(R.string.cancel, null).show();
        } catch (Exception ex2) {
            try {
                Toast.makeText(getActivity(), R.string.play_store_error_message, Toast.LENGTH_LONG).show();
            } catch (Exception ex3) {
                // Ignore
            }
        }
    }

    /**
     * Delegates with no key listener, lengthMax -1 (no length filter) and an empty symbol.
     */
    protected TableRow buildTextEditRow(LayoutInflater inflater, int resourceId, String label, String value, String hint, Object tag, int inputType, boolean disabled) {
        return buildTextEditRow(inflater, resourceId, label, value, hint, tag, inputType, disabled, null, -1, "");
    }

    /**
     * Inflates resourceId, sets its textViewItemDescription label, inserts a new EditText as the
     * row's second child and wraps the row in a TableRow. The layout must contain
     * textViewItemDescription; an imageViewDiscard view is optional and becomes the clear button
     * when present.
     */
    protected TableRow buildTextEditRow(LayoutInflater inflater, int resourceId, String label, String value, String hint, Object tag,
                                        int inputType, boolean disabled, NumberKeyListener listener, int lengthMax, String symbol) {
        // The row is inflated with no parent, so its root layout params are not applied; it gets
        // its sizing from the TableRow it is placed in.
        ViewGroup row = (ViewGroup) inflater.inflate(resourceId, null);
        TextView textView = (TextView) row.findViewById(R.id.textViewItemDescription);
        textView.setText(label);

        EditText editText = new EditText(getActivity());
        // Weight 1 lets the field take the width left over in a horizontal LinearLayout row.
        editText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        List<InputFilter> filters = new ArrayList<>();
        // -1 means no limit; lengthMax 10 adds LengthFilter(10), which drops input past ten
        // characters.
        if (lengthMax != -1)
            filters.add(new InputFilter.LengthFilter(lengthMax));

        // setFilters is called only when there is something to add, so an unlimited field keeps
        // its default filters.
        if (filters.size() > 0)
            editText.setFilters(filters.toArray(new InputFilter[filters.size()]));

        editText.setText(value);
        editText.setPadding(0, 0, 0, 0);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTag(tag);
        editText.setSingleLine();
        editText.setEllipsize(TextUtils.TruncateAt.END);
        editText.setMaxWidth(1); // Workaround so the ellipsis is applied.
        // Index 1 makes the field the inflated row's second child.
        row.addView(editText, 1);

        // A disabled field gets no clear-button wiring, so the discard view keeps whatever
        // visibility the layout gives it.
        if (disabled) {
            editText.setEnabled(false);
        } else {
            wireDiscardButton(editText, row.findViewById(R.id.imageViewDiscard));
        }

        if (listener != null) {
            editText.setKeyListener(listener);
        }

        editText.setInputType(inputType);

        // This is a bit test, so any inputType that includes the password variation bits gets
        // masked characters.
        if ((inputType & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        // The TableRow wrapper lets callers add the result straight to a TableLayout.
        TableRow tr = new TableRow(getActivity());
        tr.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tr.addView(row);
        return tr;
    }

    /**
     * Password takes priority over email when both flags are true. Plain fields turn off
     * suggestions.
     */
    protected TableRow buildTextEditRow(LayoutInflater inflater, int resourceId, String label, String value, String hint, Object tag, boolean disabled, boolean isEmail, boolean isPassword) {
        if (isPassword) {
            return buildTextEditRow(inflater, resourceId, label, value, hint, tag, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, disabled);
        } else if (isEmail) {
            return buildTextEditRow(inflater, resourceId, label, value, hint, tag, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, disabled);
        } else {
            return buildTextEditRow(inflater, resourceId, label, value, hint, tag, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS, disabled);
        }
    }

    /**
     * Requires a live view, because getView() is dereferenced directly; call it only between
     * onCreateView and onDestroyView.
     */
    protected void closeKeyboard() {
        // The focused view provides the window token. With nothing focused there is no keyboard to
        // hide, and the method does nothing.
        View v = getView().findFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }

        }
    }

    /**
     * Scales by screen density and truncates: 15 dip at density 1.5 is 22.5, which returns 22.
     */
    protected int dipToPixels(int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                getResources().getDisplayMetrics());
    }

    /**
     * The default path decrements, closing out one tracked present call.
     */
    protected synchronized void dismissProgressDialog() {
        dismissProgressDialog(true);
    }

    /**
     * decrement false closes the window but leaves the count, so onCreateView can show the dialog
     * again for work still in flight. A failed dismiss still clears the reference so a later
     * present starts fresh.
     */
    protected synchronized void dismissProgressDialog(boolean decrement) {
        if (decrement) {
            progressDialogCounter.decrementAndGet();
        }

        if (dialog != null) {
            try {
                dialog.dismiss();
                dialog = null;
            } catch (Exception ex) {
                dialog = null;
            }
        }
    }

    protected void fakeProgress() {
        fakeProgress(false);
    }

    /**
     * After one second it dismisses with decrement and, when pop is true, pops the back stack. new
     * Handler() binds to the calling thread's looper, so call it from the main thread.
     */
    protected void fakeProgress(final boolean pop) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();

                if (pop) {
                    getFragmentManager().popBackStack();
                }
            }
        }, 1000);
    }

    /**
     * Unchecked cast: throws ClassCastException if the host is not a BaseFragmentActivity.
     */
    protected BaseFragmentActivity getBaseFragmentActivity() {
        return (BaseFragmentActivity) getActivity();
    }

    /**
     * viewFile, printFile and showOrHideSearch depend on this cast, so the host must be a
     * ClientESSActivity for them.
     */
    protected ClientESSActivity getHomeActivity() {
        return (ClientESSActivity) getActivity();
    }

    /**
     * setSlidingModeFullScreen and setSlidingModeMargin check shouldSkip before calling this cast.
     */
    protected SlidingFragmentActivity getSlidingActivity() {
        return (SlidingFragmentActivity) getActivity();
    }

    /**
     * Same keyboard handling as closeKeyboard, but it always pops the back stack afterwards, even
     * if nothing had focus.
     */
    protected void hideKeyboardAndPopStack() {
        View v = getView().findFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }

        }
        getFragmentManager().popBackStack();
    }

    /**
     * Counts only presents made with track true.
     */
    protected boolean isDownloading() {
        return progressDialogCounter.get() > 0;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs for every view this fragment creates, so subclasses that call super get the dark
        // background.
        BaseFragmentActivity.applyDarkBackground(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default message used if onCreateView re-presents the dialog before any present call has
        // set one.
        progressMessage = getString(R.string.downloading_data_);
        // Retaining the instance keeps dialog, progressMessage and the counter across
        // configuration changes while the view and activity are rebuilt.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setSlidingModeFullScreen();

        // Re-presents with escape and track both false: it is not cancelable and does not add to
        // the count, which already includes this request.
        if (progressDialogCounter.get() > 0) {
            presentProgressDialog(getActivity(), progressMessage, false, false);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Hook for filtering; empty by default and called by filterTextWatcher with the full search
     * text.
     */
    protected void onFilter(CharSequence value) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // NavigationFragment instances skip the reset to full-screen touch mode on resume.
        if (!(this instanceof NavigationFragment)) {
            setSlidingModeFullScreen();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Dismisses without decrementing, so the tracked count survives and onCreateView
        // re-presents the dialog on the recreated view.
        dismissProgressDialog(false);
    }

    protected void presentDownloadingDataDialog() {
        // Cancelable and tracked.
        presentProgressDialog(getActivity(), getString(R.string.downloading_data_), Boolean.TRUE);
    }

    /**
     * The Boolean is unboxed and used as both escape and track, so passing null throws
     * NullPointerException.
     */
    synchronized protected void presentProgressDialog(Activity activity, String message, Boolean showing) {
        presentProgressDialog(activity, message, showing, showing);
    }

    /**
     * Replaces any showing dialog with a new one. escape makes it cancelable with the back key,
     * and cancelling cancels pending tasks, pops the back stack and zeroes the counter. track adds
     * one to the count only after show() succeeds. Exceptions, such as showing on a finishing
     * activity, are swallowed and leave the count unchanged.
     */
    synchronized protected void presentProgressDialog(Activity activity, String message, boolean escape, boolean track) {
        progressMessage = message;

        try {

            // Dismissing the old dialog keeps only one on screen; the counter is not touched,
            // because each request is counted separately.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            dialog = new ProgressDialog(activity) {
                @Override
                public boolean onSearchRequested() {
                    return true; // disable Search box.
                }
            };

            // Outside touches never cancel the dialog, even when escape allows the back key to.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(escape);

            if (escape) {
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Pending work is cancelled first, so no tracked request is still open
                        // when the count is zeroed below.
                        ClientESSApplication.getInstance().cancelPendingTasks();
                        FragmentManager fragmentManager = getFragmentManager();
                        if (fragmentManager != null) {
                            fragmentManager.popBackStackImmediate();
                        }
                        // Zeroes the count rather than decrementing, because every pending task
                        // was just cancelled, however many were tracked.
                        progressDialogCounter.set(0);
                    }
                });
            }

            dialog.setMessage(message);
            dialog.show();

            if (track) {
                // Incremented after show(), so a show() that throws is never counted.
                progressDialogCounter.incrementAndGet();
            }

        } catch (Exception ignore) {
        }
    }

    protected void presentProgressDialog(String message) {
        // Cancelable and tracked.
        presentProgressDialog(getActivity(), message, Boolean.TRUE);
    }

    protected void presentUploadingDataDialog() {
        // Not cancelable and not counted, so isDownloading() and onCreateView's re-presentation
        // ignore it.
        presentProgressDialog(getActivity(), getString(R.string.uploading_data_), Boolean.FALSE);
    }

    protected void printFile(File source, FileExchangeModel.File fileEntry) {
        // Uses the entry's name and its own MIME type, with a plain file URI.
        getHomeActivity().startPrintDialog(Uri.fromFile(source), fileEntry.name, fileEntry.getMimeType());
    }

    protected void printFile(String displayName, String fileName) {
        // The name is resolved against the application's root storage.
        File file = new File(ClientESSApplication.getInstance().getRootStorage(), fileName);
        // The MIME type comes from the lowercased extension: "docs/scan.PDF" looks up "pdf". An
        // unknown extension gives null.
        String mimeType = TextUtils.isEmpty("") ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(fileName).toLowerCase(Locale.US)) : "";

        getHomeActivity().startPrintDialog(Uri.fromFile(file), displayName, mimeType);
    }

    /**
     * Does nothing once detached. A 401 logs the user out instead of showing a message; any other
     * code goes to ErrorHandler.
     */
    protected void safeHandleError(int code, String title, String messageKey) {

        FragmentActivity activity = getActivity();

        if (activity == null) {
            return;
        }

        if (code == 401) {
            FragmentActivity innerActivity = getActivity();
            if (innerActivity != null) {
                ClientESSApplication.getInstance().performLogout(innerActivity, null);
            }
        } else {
            ErrorHandler handler = new ErrorHandler(activity);
            handler.showErrorMessage(code, title, messageKey);
        }
    }

    /**
     * Same flow as safeHandleError except that the call to showErrorMessage passes false as a
     * fourth argument.
     */
    protected void safeHandleUploadError(int code, String title, String messageKey) {

        FragmentActivity activity = getActivity();

        if (activity == null) {
            return;
        }

        if (code == 401) {
            FragmentActivity innerActivity = getActivity();
            if (innerActivity != null) {
                ClientESSApplication.getInstance().performLogout(innerActivity, null);
            }
        } else {
            ErrorHandler handler = new ErrorHandler(activity);
            handler.showErrorMessage(code, title, messageKey, false);
        }
    }

    // MARK - Navigation.

    protected TextView setCustomActionItemTextView(int stringId, MenuItem item) {
        // The menu item shows a custom text action view: the string is upper-cased in the default
        // locale and coloured by the host activity.
        item.setActionView(R.layout.custom_action_item_text);
        TextView textView = (TextView) item.getActionView().findViewById(R.id.text);
        textView.setText(getResources().getString(stringId).toUpperCase(Locale.getDefault()));
        getBaseFragmentActivity().setTextViewFontColor(textView);
        return textView;
    }

    protected TextView setCustomActionItemTextViewDisabled(int stringId, MenuItem item) {
        item.setActionView(R.layout.custom_action_item_text);
        TextView textView = (TextView) item.getActionView().findViewById(R.id.text);
        textView.setText(getResources().getString(stringId).toUpperCase(Locale.getDefault()));
        // The only difference from setCustomActionItemTextView is the disabled font colour.
        getBaseFragmentActivity().setTextViewFontColorDisabled(textView);
        return textView;
    }

    protected void setSlidingModeFullScreen() {

        // Hosts listed in shouldSkip keep their current touch mode.
        if (shouldSkip()) return;

        SlidingFragmentActivity activity = getSlidingActivity();
        if (activity != null) {
            activity.getSlidingMenu().setTouchModeAbove(1); // full screen touch mode
        }

    }

    protected void setSlidingModeMargin() {

        // Same skip and null check as setSlidingModeFullScreen; only the mode value differs.
        if (shouldSkip()) return;

        SlidingFragmentActivity activity = getSlidingActivity();
        if (activity != null) {
            activity.getSlidingMenu().setTouchModeAbove(0); // margin touch mode
        }
    }

    /**
     * Shows a non-cancelable alert, so only OK closes it. With pop true, OK pops this fragment's
     * child back stack immediately. A null context shows nothing, and any exception is swallowed.
     */
    protected void showError(String title, String message, final boolean pop) {
        try {
            Context context = getContext();
            if (context != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(message);
                builder.setTitle(title);
                builder.setCancelable(false);
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                        // Returning false leaves key events to default handling; because the
                        // dialog is not cancelable, back does not close it.
                        return false;
                    }
                });
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (pop) {
                            getChildFragmentManager().popBackStackImmediate();
                        }
                    }
                });
                builder.show();
            }
        } catch (Exception ignore) {
            // ignore
        }
    }

    protected void showOrHideSearch() {
        // Stays a no-op until wireSearch or wireCustomSearchTextWatcher has set searchText.
        if (searchText == null) {
            return;
        }

        getHomeActivity().showSearchBox();
    }

    /**
     * Chooses a title and message, then shows them with showError. A GenericNetworkException gives
     * its status code as the title and its network message as the message. For a VolleyError whose
     * response is 401 it logs out and still shows the dialog. A null error shows nothing.
     */
    synchronized protected void showVolleyError(Throwable error) {

        String messageKey = null;
        String title = null;
        if (error != null) {
            if (GenericNetworkException.class.isInstance(error)) {
                GenericNetworkException innerError = (GenericNetworkException) error;
                title = Integer.toString(innerError.getStatusCode());
                messageKey = innerError.getNetworkMessage();
            } else if (error instanceof VolleyError) {
                VolleyError volleyError = (VolleyError) error;
                NetworkResponse response = volleyError.networkResponse;
                if (response != null) {
                    if (response.statusCode == 401) {
                        FragmentActivity activity = getActivity();
                        ClientESSApplication.getInstance().performLogout(activity, null);
                    }
                }
            }

            // Fallback chain: network message, then the localized message, then toString(). A 500
            // with no messages therefore shows title "500" and the exception's toString().
            if (TextUtils.isEmpty(messageKey))
                messageKey = error.getLocalizedMessage();

            showError(title == null ? "Error" : title, TextUtils.isEmpty(messageKey) ? error.toString() : messageKey, false);
        }
    }

    /**
     * The empty MIME type makes the private viewFile derive it from the entry's extension.
     */
    protected void viewFile(File file, String displayName, FileExchangeModel.File fileEntry) {
        viewFile(file, displayName, fileEntry.getExtension(), "");
    }

    protected void viewFile(File file, String displayName, String ext) {
        viewFile(file, displayName, ext, "");
    }

    /**
     * The name is resolved against root storage and passed with an empty display name; the
     * extension comes from getExtension.
     */
    protected void viewFile(String fileName) {
        File file = new File(ClientESSApplication.getInstance().getRootStorage(), fileName);
        viewFile(file, "", getExtension(fileName));
    }

    /**
     * The view must contain an EditText with id search_box, or the cast or the listener call
     * fails.
     */
    protected void wireCustomSearchTextWatcher(View view, TextWatcher textWatcher) {
        searchText = (EditText) view.findViewById(R.id.search_box);
        searchText.addTextChangedListener(textWatcher);
    }

    /**
     * The clear button starts hidden, shows while the field is focused and non-empty, and clearing
     * the text hides it again through the watcher. Calling setOnFocusChangeListener replaces any
     * focus listener the field already had.
     */
    protected void wireDiscardButton(final EditText editText, final View discardButton) {

        if (editText == null || discardButton == null) {
            return;
        }

        discardButton.setVisibility(View.INVISIBLE);
        discardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.setText("");
            }
        });

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Focus changes also check the text, so focusing an empty field keeps the button
                // hidden.
                discardButton.setVisibility(hasFocus && editText.getText().toString().length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text changes check only length, so programmatic text set on an unfocused field
                // also shows the button.
                discardButton.setVisibility(editable == null || editable.toString().length() == 0 ? View.INVISIBLE : View.VISIBLE);
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void wireDiscardHandlerOnEditText(final EditText editText) {

        // Index 2 is the right drawable, since getCompoundDrawables returns left, top, right,
        // bottom.
        final int DRAWABLE_RIGHT = 2;

        // Extra space to the right of the text, used to calculate where the edit text was touched
        final int PADDING = editText.getCompoundPaddingRight() - editText.getPaddingRight();

        // The drawable we want to use (at end of compound)
        final Drawable discardButton = editText.getCompoundDrawables()[DRAWABLE_RIGHT];
        // Removed at first so the icon appears only after focus or typing.
        editText.setCompoundDrawables(null, null, null, null);

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && editText.getText() != null && !TextUtils.isEmpty(editText.getText().toString())) {
                    editText.setCompoundDrawables(null, null, discardButton, null);
                } else {
                    editText.setCompoundDrawables(null, null, null, null);
                }
            }
        });

        // Without a right drawable only the focus listener is installed, and it then toggles
        // between null drawables.
        if (discardButton != null) {
            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Taps past width - PADDING clear the field: with width 300 and PADDING 40,
                    // any x above 260 clears it.
                    if (event.getX() > editText.getWidth() - PADDING) {
                        editText.setCompoundDrawables(null, null, null, null);
                        editText.setText("");
                    }
                    // Returning false lets the EditText still handle the touch, for example to
                    // place the cursor and take focus.
                    return false;
                }
            });

            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable == null || editable.toString().length() == 0) {
                        editText.setCompoundDrawables(null, null, null, null);
                    } else {
                        editText.setCompoundDrawables(null, null, discardButton, null);
                    }
                }
            });
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void wireDiscardHandlerOnEditText2(final EditText editText) {

        final int DRAWABLE_RIGHT = 2;

        // The drawable we want to use (at end of compound)
        final Drawable discardButton = editText.getCompoundDrawables()[DRAWABLE_RIGHT];

        // Width of the touch area at the right edge that clears the text
        final int PADDING = discardButton.getIntrinsicWidth() + editText.getPaddingRight();

        editText.setCompoundDrawables(null, null, null, null);

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String entryAmount = editText.getText().toString();
                    // Only the exact text "0.00", in any case, is cleared on focus; "0" stays
                    // until focus is lost.
                    if (!TextUtils.isEmpty(entryAmount) && entryAmount.equalsIgnoreCase("0.00")) {
                        editText.setText("");
                    }
                    if (!TextUtils.isEmpty(editText.getText().toString())) {
                        editText.setCompoundDrawables(null, null, discardButton, null);
                    } else {
                        editText.setCompoundDrawables(null, null, null, null);
                    }
                } else {
                    String parseAmt = editText.getText().toString();
                    if (!TextUtils.isEmpty(parseAmt)) {
                        double amt = 0;
                        try {
                            // On a NumberFormatException amt stays 0, so "abc" is cleared below
                            // just like "0".
                            amt = Double.parseDouble(parseAmt);
                        } catch (NumberFormatException n) {
                        }

                        if (amt == 0) {
                            editText.setText("");
                        }
                    }
                    editText.setCompoundDrawables(null, null, null, null);
                }
            }
        });

        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Clears only while the icon is showing, so taps at the right edge of an empty or
                // unfocused field do nothing special.
                if (editText.getCompoundDrawables()[DRAWABLE_RIGHT] != null)
                    if (event.getX() > editText.getWidth() - PADDING) {
                        editText.setCompoundDrawables(null, null, null, null);
                        editText.setText("");
                    }
                return false;
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the icon whenever there is text, even before focus.
                if (editable == null || editable.toString().length() == 0) {
                    editText.setCompoundDrawables(null, null, null, null);
                } else {
                    editText.setCompoundDrawables(null, null, discardButton, null);
                }
            }
        });
    }

    /**
     * Same precondition as wireCustomSearchTextWatcher; it attaches the shared filterTextWatcher
     * so text changes reach onFilter.
     */
    protected void wireSearch(View view) {
        searchText = (EditText) view.findViewById(R.id.search_box);
        searchText.addTextChangedListener(filterTextWatcher);
    }
}

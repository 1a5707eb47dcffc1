/*
 * Lets the user either change their password or request a password reset. The mode is chosen once
 * in onCreateView from the activity intent's "reset" extra and kept in resetting. onCreateView
 * builds a two-field form whose labels follow that mode, and the options menu wires Save or Reset
 * to doUpdateOrReset. That method checks the fields, then sends a form-encoded body from
 * getEncodedData through MyAccountParser on a background ResetPasswordTask. The task leaves its
 * outcome in resetSucceeded, where null counts as success. handleResult reads it on the main
 * thread and either saves credentials and leaves, or shows the server's message.
 */
package com.dortevan.esslib.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;

import com.dortevan.esslib.R;
import com.dortevan.esslib.models.MyAccountModel;
import com.dortevan.esslib.parsers.IDataParser;
import com.dortevan.esslib.parsers.MyAccountParser;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.RunnableAction;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChangePasswordFragment extends BaseFragment implements IResourceConsumer {
    /**
     * Account model handed in through the "model" fragment argument; createUploadConsumer merges
     * workingModel into it only when an upload succeeds.
     */
    MyAccountModel model;
    /**
     * Editable copy of model, restored from saved state when present so edits survive recreation,
     * otherwise copied from model or created empty.
     */
    MyAccountModel workingModel;
    /**
     * Result of the last request as read by handleResult: null counts as success, and any other
     * value is shown as the error text.
     */
    String resetSucceeded;
    /**
     * True in reset mode (login and e-mail fields), false in change mode (new password and
     * confirmation fields); it must be set before buildTable and the options menu read it.
     */
    boolean resetting;
    private static final String WORKING_MODEL = "workingModel";
    private TableLayout table;
    private MenuItem editMenu;
    /**
     * Tags put on the two EditText rows so getValue1 and getValue2 can find them inside table.
     */
    private final static String TAG_VALUE1 = "TAG:VALUE1";
    private final static String TAG_VALUE2 = "TAG:VALUE2";
    private MenuItem editMenuCancel;
    private LinearLayout linearLayout;
    private LayoutInflater inflater;

    /**
     * Must run after resetting, inflater and linearLayout are set, since the row labels, the
     * boolean arguments passed to each row and the parent view all come from them.
     */
    private void buildTable() {
        table = new TableLayout(linearLayout.getContext());
        table.setBackgroundResource(R.drawable.white_rounded_background);
        table.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        table.setStretchAllColumns(true);
        // First row holds the login in reset mode or the new password in change mode; its tag
        // links it to getValue1.
        table.addView(buildTextEditRow(inflater, R.layout.account_text_edit_row,
                getString(resetting ? R.string.login : R.string.password), "", "", TAG_VALUE1,
                ClientESSApplication.getInstance().isTrialData(), false, !resetting));
        table.addView(buildDividerRow());
        // Second row holds the e-mail in reset mode or the password confirmation in change mode;
        // getValue2 reads it.
        table.addView(buildTextEditRow(inflater, R.layout.account_text_edit_row,
                getString(resetting ? R.string.e_mail : R.string.confirm), "", "", TAG_VALUE2,
                ClientESSApplication.getInstance().isTrialData(), resetting, !resetting));
        linearLayout.addView(table);
        TextView textView = new TextView(linearLayout.getContext());
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setPadding(dipToPixels(8), dipToPixels(8), 0, 0);
        // The hint under the form only has text in reset mode; in change mode the view is still
        // added but empty.
        textView.setText(resetting ? getString(R.string.new_password_email) : "");
        linearLayout.addView(textView);
    }

    /**
     * This task runs the password reset or update request in the background.
     */
    private class ResetPasswordTask extends AsyncTask<Object, Integer, Object> {
        /**
         * doUpdateOrReset passes a null first argument and the RunnableAction second, so the
         * request runs here off the main thread and its outcome lands in resetSucceeded rather
         * than in the return value.
         */
        @Override
        protected Void doInBackground(Object... params) {
            (((RunnableAction)params[1]))
                    .run();
            return null;
        }
        @Override
        protected void onPostExecute(Object result) {
            // Runs on the main thread after the request, so the progress dialog can be closed and
            // handleResult can touch views.
            super.onPostExecute(result);
            dismissProgressDialog(true);
            handleResult();
        }
    }

    private RunnableAction getResetRunnable() {
        return new RunnableAction() {
            @Override
            public void run() {
                // When getEncodedData returns null or empty, nothing is sent and resetSucceeded
                // keeps whatever value it already had.
                String encodedData = getEncodedData();
                if(!TextUtils.isEmpty(encodedData)) {
                    try {
                        // The locale query suffix stays empty unless isDTClient is true; then a
                        // French device language gives "?locale=FR-ca" and any other language
                        // gives "?locale=EN-ca".
                        String locale = "";
                        if(ClientESSApplication.getInstance().isDTClient()){
                            // Comparing three-letter ISO language codes matches any French locale
                            // regardless of country, for example fr_FR and fr_CA both give "fra".
                            if(Locale.getDefault().getISO3Language().equals(Locale.FRENCH.getISO3Language())) {
                                locale = "?locale=FR-ca";
                            } else {
                                locale = "?locale=EN-ca";
                            }
                        }
                        // Reset mode calls requestPasswordReset and change mode calls
                        // updatePassword; the return becomes resetSucceeded, and an IOException
                        // becomes its text so handleResult reports it.
                        resetSucceeded = resetting ?
                                MyAccountParser.requestPasswordReset(encodedData, locale)
                                : MyAccountParser.updatePassword(encodedData, locale);
                    } catch (IOException e) { e.printStackTrace(); resetSucceeded = e.toString(); }
                }
            }
        };
    }

    /**
     * A childless row with one pixel of top padding on a gray background, placed between the two
     * edit rows as a thin separator line.
     */
    protected TableRow buildDividerRow() {
        TableRow tableRowDivider = new TableRow(getActivity());
        tableRowDivider.setBackgroundColor(getActivity().getResources().getColor(android.R.color.darker_gray));
        tableRowDivider.setGravity(Gravity.FILL_HORIZONTAL);
        tableRowDivider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        tableRowDivider.setPadding(0, 1, 0, 0);
        return tableRowDivider;
    }

    private String getValue1() {
        EditText editText = table.findViewWithTag(TAG_VALUE1);
        // Trimmed so input made only of spaces counts as empty in the required-field checks, and
        // leading or trailing spaces never reach the request.
        return editText.getText().toString().trim();
    }

    private String getValue2() {
        EditText editText = table.findViewWithTag(TAG_VALUE2);
        return editText.getText().toString().trim();
    }

    /**
     * Modal error box that cannot be cancelled; pressing OK moves focus back to the given field so
     * the user can correct it.
     */
    private void showError(final EditText editText, String errString) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage(errString);
        alertDialogBuilder.setTitle(R.string.error);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                // Returning false leaves every key event to the dialog's default handling.
                return false;
            }
        });
        alertDialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                editText.requestFocus();
            }
        });
        alertDialogBuilder.show();
    }

    @Override
    public void consume(IDataParser parser, @NonNull Boolean success, int resultCode, String verboseMessage, String debugMessage) {
        // Generic callback that only closes the progress dialog and routes failures to
        // safeHandleError.
        dismissProgressDialog();
        if (!success) {
            safeHandleError(resultCode, verboseMessage, debugMessage);
        }
    }

    protected IResourceConsumer createUploadConsumer() {
        // Unlike consume, this callback copies workingModel into model on success, so model only
        // changes after the server accepts the upload.
        return new IResourceConsumer() {
            @Override
            public void consume(IDataParser parser, @NonNull Boolean success, int resultCode, String verboseMessage, String debugMessage) {
                dismissProgressDialog();
                if (success) {
                    model.update(workingModel);
                } else {
                    safeHandleError(resultCode, verboseMessage, debugMessage);
                }
            }
        };
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    void doUpdateOrReset() {
        // Hides the soft keyboard first, then checks the fields in mode-specific order, stopping
        // at the first failure with a dialog that refocuses that field.
        InputMethodManager inputMgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusedView = getView().findFocus();
        if (focusedView != null && inputMgr != null)
            inputMgr.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        // Change mode: both passwords are required and must match exactly; compareTo is
        // case-sensitive, so "Abc" and "abc" are rejected as a mismatch.
        if (!resetting) {
            if (TextUtils.isEmpty(getValue1())) {
                showError((EditText)table.findViewWithTag(TAG_VALUE1),
                        getString(R.string.password_is_a_required_field));
                return;
            }
            if (TextUtils.isEmpty(getValue2())) {
                showError((EditText)table.findViewWithTag(TAG_VALUE2),
                        getString(R.string.password_is_a_required_field));
                return;
            }
            if (getValue1().compareTo(getValue2()) != 0) {
                showError((EditText)table.findViewWithTag(TAG_VALUE1),
                        getString(R.string.the_supplied_password_entries_do_not_match));
                return;
            }
        } else {
            // Reset mode: login and e-mail are only checked for being non-empty; no e-mail format
            // check is made here.
            if (TextUtils.isEmpty(getValue1())) {
                showError((EditText)table.findViewWithTag(TAG_VALUE1),
                        getString(R.string.login_is_a_required_field));
                return;
            }
            if (TextUtils.isEmpty(getValue2())) {
                showError((EditText)table.findViewWithTag(TAG_VALUE2),
                        getString(R.string.e_mail_is_a_required_field));
                return;
            }
        }
        // Trial data skips the network and hands off to fakeProgress, with the updating-password
        // message in both modes.
        if (ClientESSApplication.getInstance().isTrialData()) {
            presentProgressDialog(getActivity(), getString(R.string.updating_password), Boolean.FALSE);
            fakeProgress();
        } else {
            presentProgressDialog(getActivity(),
                    getString(resetting ? R.string.requesting_password_reset : R.string.updating_password),
                    false, true
            );
            // The call builds the varargs array {null, runnable}, which matches doInBackground's
            // read of params[1].
            new ResetPasswordTask()
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) null, getResetRunnable());
        }
    }

    protected String getEncodedData() {
        // Returns null when either field is empty. Change mode builds login=<stored user
        // name>&oldPassword=<stored password>&newPassword=<second field>, and reset mode builds
        // login=<first field>&email=<second field>. Each name and value is URL-encoded in UTF-8,
        // so a value "a b&c" goes out as "a+b%26c".
        String password1Str = getValue1();
        String password2Str = getValue2();
        if (TextUtils.isEmpty(password1Str)
                || TextUtils.isEmpty(password2Str)) {
            return null;
        }
        Pair<String, String> pwd = new Pair<>(resetting ? "login" : "oldPassword",
                resetting ? password1Str : ClientESSApplication.getInstance().getPwd());
        Pair<String, String> newPwd = new Pair<>(resetting ? "email" : "newPassword",
                password2Str);
        List<Pair<String, String>> pairs = new ArrayList<>();
        // Only change mode sends the stored user name first; in reset mode the login comes from
        // the first field through pwd.
        if (!resetting)
            pairs.add(new Pair<>("login",
                    ClientESSApplication.getInstance().getUserName()));
        pairs.add(pwd);
        pairs.add(newPwd);
        StringBuilder builder = new StringBuilder();
        boolean firstParam = true;
        // An "&" goes before every pair except the first, giving for example "a=1&b=2".
        for (Pair<String, String> p : pairs) {
            if (firstParam) {
                firstParam = false;
            } else {
                builder.append("&");
            }
            try {
                builder.append(URLEncoder.encode(p.first, "UTF-8")).append("=").append(URLEncoder.encode(p.second, "UTF-8"));
            } catch (UnsupportedEncodingException e) { e.printStackTrace(); }
        }
        return builder.toString();
    }

    public void handleResult() {
        // Null means success. A password change made outside ResetPasswordActivity saves the first
        // field as the stored password, keeping the user name and fingerprint setting, and pops
        // back. A reset, or a change inside ResetPasswordActivity, finishes the activity.
        if (resetSucceeded == null) {
            if (!resetting
                    && !(getActivity() instanceof ResetPasswordActivity)) {
                // Skips saving and navigation when the fragment is no longer attached by the time
                // the task finishes.
                if (getContext() != null) {
                    ClientESSApplication.getInstance().setCredentials(
                            ClientESSApplication.getInstance().getUserName(),
                            getValue1(),
                            ClientESSApplication.getInstance().isFingerprintEnabled());
                    hideKeyboardAndPopStack();
                }
            } else {
                if (getActivity() != null)
                    getActivity().finish();
            }
        } else {
            // Pulls the text between the tags out of an XML-style reply; the offset 9 is the
            // length of "<Message>", so "<Error><Message>Expired</Message></Error>" becomes
            // "Expired".
            if (resetSucceeded.contains("<Message>")) {
                resetSucceeded =
                        resetSucceeded.substring(resetSucceeded.indexOf("<Message>") + 9,
                                resetSucceeded.indexOf("</Message>"));
            }
            showError(getString(R.string.error), resetSucceeded, false);
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        // Adds Cancel (id 1) and Save or Reset (id 2) as always-shown items whose custom text
        // views carry the click listeners; the braces after each add only scope the local
        // textView.
        editMenuCancel = menu.add(0, 1, 0, R.string.cancel); {
            editMenuCancel.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            final TextView textView = setCustomActionItemTextView(R.string.cancel, editMenuCancel);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performCancel();
                }
            });
        }
        editMenu = menu.add(0, 2, 1, resetting ? R.string.reset : R.string.save); {
            editMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            final TextView textView = setCustomActionItemTextView(resetting ? R.string.reset : R.string.save, editMenu);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doUpdateOrReset();
                }
            });
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null container means there is no parent to attach to, so no view is built.
        if (container == null) {
            return null;
        }
        super.onCreateView(inflater, container, savedInstanceState);
        this.inflater = inflater;
        View root = inflater.inflate(R.layout.change_password, container, false);
        // resetting is set here, before buildTable and before the options menu is created, since
        // both read it.
        if (getActivity().getIntent().getBooleanExtra("reset", false)) {
            resetting = true;
            getBaseFragmentActivity().setActionBarTitle(getString(R.string.reset_password));
        } else {
            getBaseFragmentActivity().setActionBarTitle(getString(R.string.password));
        }
        linearLayout = (LinearLayout) root.findViewById(R.id.layout_wrapper);
        linearLayout.setPadding(dipToPixels(15), dipToPixels(5), dipToPixels(15), dipToPixels(5));
        // A missing "model" entry leaves model null, and workingModel then starts as an empty
        // MyAccountModel.
        model = getArguments().getParcelable("model");
        if (savedInstanceState != null) {
            workingModel = savedInstanceState.getParcelable(WORKING_MODEL);
        }
        if (workingModel == null) {
            if (model != null) {
                workingModel = new MyAccountModel(model);
            } else {
                workingModel = new MyAccountModel();
            }
        }
        buildTable();
        setHasOptionsMenu(true);
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves workingModel so the restore step in onCreateView keeps edits across recreation.
        outState.putParcelable(WORKING_MODEL, workingModel);
    }

    void performCancel() {
        // Same exit rule as handleResult's success path, without saving anything: pop back in
        // change mode outside ResetPasswordActivity, otherwise finish the activity.
        if (!resetting
                && !(getActivity() instanceof ResetPasswordActivity)) {
            hideKeyboardAndPopStack();
        } else {
            getActivity().finish();
        }
    }
}

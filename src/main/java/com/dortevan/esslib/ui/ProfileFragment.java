/*
 * Shows the user's account as an editable table of login, first name, last name and e-mail, and
 * saves the edits to the server. Edits go into workingModel, a copy of the model passed in the
 * arguments. updateModel reads the text fields back into workingModel, confirmSave validates it
 * and uploads it as XML, and the upload consumer then either copies it into model or reverts it
 * from model. With Auth0 the login row is left out, the other fields are read-only and the menu
 * items are hidden. With trial data nothing can be typed or saved, and the working copy survives
 * recreation through the saved instance state.
 */
package com.dortevan.esslib.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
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
import androidx.appcompat.widget.AppCompatTextView;

import com.dortevan.auth0.utils.ExtensionsKt;
import com.dortevan.esslib.R;
import com.dortevan.esslib.models.MyAccountModel;
import com.dortevan.esslib.parsers.IDataParser;
import com.dortevan.esslib.parsers.MyAccountParser;
import com.dortevan.esslib.utils.AppUtilsKt;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.ResourceUploader;
import com.dortevan.esslib.utils.RunnableAction;

import java.util.ArrayList;

public class ProfileFragment extends BaseFragment implements IResourceConsumer {

    /**
     * Bundle key under which onSaveInstanceState stores workingModel and onCreateView reads it
     * back.
     */
    private static final String WORKING_MODEL = "workingModel";
    /**
     * Tags set on each EditText so that updateModel and confirmSave can find the field with
     * findViewWithTag; they must stay distinct.
     */
    private static final String TAG_LOGIN = "TAG:LOGIN";
    private static final String TAG_FIRST = "TAG:FIRST";
    private static final String TAG_LAST = "TAG:LAST";
    private static final String TAG_EMAIL = "TAG:EMAIL";

    /**
     * Baseline values, read from the "model" argument and changed only after a successful upload.
     */
    MyAccountModel model;

    /**
     * Copy edited by the screen; built from model when there is no saved state, and reset from
     * model when an upload fails.
     */
    MyAccountModel workingModel;
    private LinearLayout linearLayout;
    private TableLayout table;
    private MenuItem menuCancel, menuSave;
    private LayoutInflater inflater;

    AppCompatTextView manageDorteVanProfile;

    /**
     * Set in onCreateView before buildTable runs, because buildTable, checkReadOnlyRule and the
     * menu all read it.
     */
    private boolean isAuth0 = false;

    /**
     * Builds the table from workingModel and appends it to linearLayout, so inflater, linearLayout
     * and isAuth0 must be set first, as onCreateView does. Field rows are separated by divider
     * rows: with Auth0 there are three field rows and two dividers, otherwise four and three.
     */
    private void buildTable() {
        table = new TableLayout(linearLayout.getContext());
        table.setBackgroundResource(R.drawable.white_rounded_background);
        table.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        table.setStretchAllColumns(true);

        // Set the new fields inside a white rounded background
        if (!isAuth0) {
            // The login row is always built read-only and exists only outside Auth0, so under
            // Auth0 there is no field with TAG_LOGIN.
            table.addView(buildTextEditRow(getHomeActivity().getString(R.string.login), workingModel.login, "", TAG_LOGIN, true));
            table.addView(buildDividerRow());
        }
        table.addView(buildTextEditRow(getHomeActivity().getString(R.string.first), workingModel.firstName, "", TAG_FIRST, checkReadOnlyRule(workingModel.firstNameReadOnly)));
        table.addView(buildDividerRow());
        table.addView(buildTextEditRow(getHomeActivity().getString(R.string.last), workingModel.lastName, "", TAG_LAST, checkReadOnlyRule(workingModel.lastNameReadOnly)));
        table.addView(buildDividerRow());
        table.addView(buildTextEditRow(getHomeActivity().getString(R.string.e_mail), workingModel.email, "", TAG_EMAIL, checkReadOnlyRule(workingModel.emailReadOnly)));
        linearLayout.addView(table);
    }

    /**
     * Uses no key listener and no length limit (-1).
     */
    private TableRow buildTextEditRow(String text, String value, String hint, Object tag, int inputType, boolean readonly) {
        return buildTextEditRow(text, value, hint, tag, inputType, readonly, null, -1, "");
    }

    /**
     * Inflates a label row and inserts a new EditText at index 1, after the row's first child,
     * then wraps the row in a TableRow. A maxLength of -1 adds no length filter, a null
     * keyListener keeps the default one, and readonly disables the field. The tag is what later
     * lookups use to find the field.
     */
    private TableRow buildTextEditRow(String text, String value, String hint, Object tag, int inputType, boolean readonly, NumberKeyListener keyListener, int maxLength, String multMode) {
        ViewGroup row = (ViewGroup) inflater.inflate(R.layout.account_text_edit_row, null);
        TextView textView = (TextView) row.findViewById(R.id.textViewItemDescription);
        textView.setText(text);
        EditText editText = new EditText(getActivity());
        editText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.f));
        editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        ArrayList<InputFilter> filters = new ArrayList<InputFilter>();

        if (maxLength != -1) {
            filters.add(new InputFilter.LengthFilter(maxLength));
        }

        if (filters.size() > 0) {
            editText.setFilters(filters.toArray(new InputFilter[filters.size()]));
        }
        // The no-suggestions flag is added to whatever input type the caller passes.
        editText.setInputType(inputType | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        editText.setText(value);
        editText.setPadding(0, 0, 0, 0);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTag(tag);
        editText.setEnabled(!readonly);
        editText.setSingleLine();
        editText.setEllipsize(TextUtils.TruncateAt.END);
        editText.setMaxWidth(1);
        row.addView(editText, 1);
        View discardView = row.findViewById(R.id.imageViewDiscard);

        // Trial data overrides readonly: the field is disabled and its discard button hidden
        // whatever the caller asked.
        if (ClientESSApplication.getInstance().isTrialData()) {
            editText.setEnabled(false); // no typing for you
            discardView.setVisibility(View.GONE); // no 'x' because you cant delete anything
        } else {
            wireDiscardButton(editText, discardView);
        }
        if (keyListener != null) {
            editText.setKeyListener(keyListener);
        }
        TableRow tableRow = new TableRow(getActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tableRow.setLayoutParams(params);
        tableRow.addView(row);
        return tableRow;
    }

    /**
     * Default input type: plain text with the first letter of each sentence capitalised.
     */
    private TableRow buildTextEditRow(String text, String value, String hint, Object tag, boolean readonly) {
        return buildTextEditRow(text, value, hint, tag, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES, readonly);
    }

    /**
     * Builds a label row that opens the change-password screen when tapped; with trial data the
     * row gets no click listener.
     */
    private TableRow buildTextSelectionRow(String text) {
        View row = inflater.inflate(R.layout.left_aligned_selection_row, null);
        TextView textView = (TextView) row.findViewById(R.id.textViewItemDescription);
        textView.setText(text);
        TableRow tableRow = new TableRow(getActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tableRow.setLayoutParams(params);
        tableRow.addView(row);
        if (!ClientESSApplication.getInstance().isTrialData()) {
            tableRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getHomeActivity().startChangePasswordFragment();
                }
            });
        }
        return tableRow;
    }

    private void showError(final EditText editText, final String msg) {
        // We display a dialog, when the user clicks ok, we set focus to the given
        // edittext field
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(msg);
        builder.setTitle(R.string.error);
        builder.setCancelable(false);
        // Because setCancelable(false) is set, OK is the way to close the dialog; this key
        // listener returns false and so consumes no key.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return false;
            }
        });
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                editText.requestFocus();
            }
        });
        builder.show();
    }

    /**
     * Copies the trimmed text of each field into workingModel. Under Auth0 the login lookup finds
     * no view, and the login keeps the value it was copied with from model.
     */
    private void updateModel() {
        EditText editText = (EditText) table.findViewWithTag(TAG_LOGIN);

        // Do not allow changing login for Auth0 flows
        if (!isAuth0) {
            workingModel.login = editText.getText().toString().trim();
        }

        editText = (EditText) table.findViewWithTag(TAG_FIRST);
        workingModel.firstName = editText.getText().toString().trim();

        editText = (EditText) table.findViewWithTag(TAG_LAST);
        workingModel.lastName = editText.getText().toString().trim();

        editText = (EditText) table.findViewWithTag(TAG_EMAIL);
        workingModel.email = editText.getText().toString().trim();
    }

    protected TableRow buildDividerRow() {
        TableRow row = new TableRow(getActivity());
        row.setBackgroundColor(getActivity().getResources().getColor(android.R.color.darker_gray));
        row.setGravity(Gravity.FILL_HORIZONTAL);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(params);
        row.setPadding(0, 1, 0, 0); // Collapses this row to 1 pixel high
        return row;
    }

    /**
     * Auth0 makes the field read-only; otherwise the server's flag decides. For example, isAuth0
     * false and server false gives an editable field.
     */
    boolean checkReadOnlyRule(boolean server) {
        return isAuth0 ? true : server;
    }

    /**
     * Hides the keyboard and syncs workingModel, then checks login, first name, last name and
     * e-mail in that order. It stops at the first blank one with an error dialog that refocuses
     * that field. Only when all four are filled does it show the progress dialog and start the
     * save.
     */
    void confirmSave() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getView().findFocus();
        if (view != null) {
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        updateModel();
        if (TextUtils.isEmpty(workingModel.login)) {
            showError((EditText) table.findViewWithTag(TAG_LOGIN), getHomeActivity().getString(R.string.login_cannot_be_blank_));
            return;
        }
        if (TextUtils.isEmpty(workingModel.firstName)) {
            showError((EditText) table.findViewWithTag(TAG_FIRST), getHomeActivity().getString(R.string.first_name_cannot_be_blank_));
            return;
        }
        if (TextUtils.isEmpty(workingModel.lastName)) {
            showError((EditText) table.findViewWithTag(TAG_LAST), getHomeActivity().getString(R.string.last_name_cannot_be_blank_));
            return;
        }
        if (TextUtils.isEmpty(workingModel.email)) {
            showError((EditText) table.findViewWithTag(TAG_EMAIL), getHomeActivity().getString(R.string.e_mail_cannot_be_blank_));
            return;
        }
        // The dialog is not cancelable; in the upload path the consumer from createUploadConsumer
        // dismisses it.
        presentProgressDialog(getActivity(), getHomeActivity().getString(R.string.saving_data_), false);
        if (ClientESSApplication.getInstance().isTrialData()) {
            fakeProgress();
        } else {
            // The action stores the XML form of workingModel in its result field; the uploader
            // gets this action together with the account URI and the consumer below.
            RunnableAction action = new RunnableAction() {
                @Override
                public void run() {
                    result = MyAccountParser.toXml(workingModel);
                }
            };
            ResourceUploader upload = new ResourceUploader();
            upload.execute(MyAccountParser.getFullUri(), action, createUploadConsumer());
        }
    }

    /**
     * Dismisses the progress dialog and passes any failure with its code, status and details to
     * safeHandleError.
     */
    @Override
    public void consume(IDataParser parser, @NonNull Boolean success, int code, String status, String details) {
        dismissProgressDialog();
        if (!success)
            safeHandleError(code, status, details);
    }

    /**
     * Consumer for the save upload. On success, model takes the saved values; on failure,
     * workingModel is reset from model and the error is reported. Either way the two copies end up
     * equal.
     */
    protected IResourceConsumer createUploadConsumer() {
        IResourceConsumer fullCreateSuccessConsumer = new IResourceConsumer() {
            @Override
            public void consume(IDataParser parser, @NonNull Boolean success, int error, String code, String details) {
                dismissProgressDialog();
                if (success) {
                    model.update(workingModel); // copy the saved values back into the original model
                } else {
                    workingModel.update(model); // revert the edits to the original values
                    safeHandleUploadError(error, code, details);
                }

            }
        };
        return fullCreateSuccessConsumer;
    }

    /**
     * Adds Cancel (id 1) and Save (id 2) as always-shown items with custom text views, and sets
     * the clicks on those views rather than handling item selection. Cancel hides the keyboard and
     * pops the back stack.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menuCancel = menu.add(Menu.NONE, 1, Menu.NONE, R.string.cancel);
        menuCancel.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        View viewAccepted = setCustomActionItemTextView(R.string.cancel, menuCancel);
        viewAccepted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboardAndPopStack();
            }
        });

        menuSave = menu.add(Menu.NONE, 2, 1, R.string.save);
        menuSave.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // saving is disabled for trial data
        menuSave.setEnabled(!ClientESSApplication.getInstance().isTrialData());

        // With trial data Save gets the disabled-looking view and no click listener, so tapping it
        // does nothing.
        View view;
        if (ClientESSApplication.getInstance().isTrialData()) {
            view = setCustomActionItemTextViewDisabled(R.string.save, menuSave);
        } else {
            view = setCustomActionItemTextView(R.string.save, menuSave);
        }

        if (!ClientESSApplication.getInstance().isTrialData()) {
            view.setOnClickListener(v -> confirmSave());
        }

        // Under Auth0 both items are hidden, leaving no way to save from this screen.
        if (isAuth0) {
            menuCancel.setVisible(false);
            menuSave.setVisible(false);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Returns no view when there is no container. Otherwise it stores the inflater for the row
     * builders, restores workingModel from saved state or copies model, and reads isAuth0. Only
     * then does it build the table, since the table depends on all three.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null)
            return null;
        super.onCreateView(inflater, container, savedInstanceState);
        this.inflater = inflater;
        View root = inflater.inflate(R.layout.profile, container, false);
        getHomeActivity().setHomeTitle(getString(R.string.profile_), true);
        linearLayout = (LinearLayout) root.findViewById(R.id.layout_wrapper);
        manageDorteVanProfile = root.findViewById(R.id.manage_thomson_reuters_profile);
        linearLayout.setPadding(dipToPixels(15), dipToPixels(5), dipToPixels(15), dipToPixels(5));
        // The "model" parcelable from the arguments is the baseline that failed uploads revert to.
        model = getArguments().getParcelable("model");
        if (savedInstanceState != null)
            workingModel = savedInstanceState.getParcelable(WORKING_MODEL);

        if (workingModel == null)
            workingModel = new MyAccountModel(model);

        isAuth0 = AppUtilsKt.isAuth0(getContext());

        // Opens the profile page, picking the production or non-production URL according to
        // isProd.
        manageDorteVanProfile.setOnClickListener(v -> AppUtilsKt.customTabsUrl(getContext(),
                ExtensionsKt.getProfileUrl(AppUtilsKt.isProd(getContext()), getContext())));

        buildTable();
        setHasOptionsMenu(true);
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        updateModel();
        savedInstanceState.putParcelable(WORKING_MODEL, workingModel);
    }
}

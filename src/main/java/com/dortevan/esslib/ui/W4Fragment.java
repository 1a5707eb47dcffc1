/*
 * Shows an employee's withholding record as read-only tables and lets the user edit and submit it.
 * The employee record downloads first; its consume callback then downloads one field-set list per
 * settings entry, one at a time. showData runs only when the last of those downloads succeeds.
 * Every showData call rebuilds all rows from the model, and the editing flag decides whether each
 * row is a label or an input. On save, validators registered during the rebuild run first, then
 * updateModel copies the inputs back into the model by view tag, and the model is uploaded as XML.
 */
package com.dortevan.esslib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.dortevan.esslib.R;
import com.dortevan.esslib.analytics.Analytics;
import com.dortevan.esslib.models.FieldSetsModel;
import com.dortevan.esslib.models.FieldsModel;
import com.dortevan.esslib.models.OptionModel;
import com.dortevan.esslib.models.W4EmployeeModel;
import com.dortevan.esslib.models.W4FieldSetListModel;
import com.dortevan.esslib.models.W4ParametersModel;
import com.dortevan.esslib.models.W4SettingsModel;
import com.dortevan.esslib.parsers.IDataParser;
import com.dortevan.esslib.parsers.W4EmployeeParser;
import com.dortevan.esslib.parsers.W4FieldSetListParser;
import com.dortevan.esslib.utils.ErrorHandler;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.ResourceUploader;
import com.dortevan.esslib.utils.RunnableAction;
import com.dortevan.esslib.utils.ViewExtensionsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class W4Fragment extends BaseFragment implements IResourceConsumer
{
  /**
   * Request codes tell onActivityResult where a picked value goes: the tagged parameter, the
   * suffix, or the address state.
   */
  private static final int REQUEST_CODE_STANDARD_PICK = 100;
  private static final int REQUEST_CODE_W4_SUFFIX_PICK = 101;
  private static final int REQUEST_CODE_STATE_PICK = 102;

  /**
   * Tags on the identification EditTexts, used by updateModel to read them back and by showData to
   * restore focus.
   */
  private static String TAG_FIRST_NAME = "TAG:FIRST_NAME";
  private static String TAG_MIDDLE_NAME = "TAG:MIDDLE_NAME";
  private static String TAG_LAST_NAME = "TAG:LAST_NAME";
  private static String TAG_EMAIL = "TAG:EMAIL";
  private static String TAG_ADDRESS = "TAG:ADDRESS";
  private static String TAG_CITY = "TAG:CITY";
  private static String TAG_ZIP = "TAG:ZIP";
  private static String TAG_PHONE = "TAG:PHONE";

  /**
   * Chooses between read-only label rows and editable inputs on each rebuild, and whether the
   * toolbar click saves or starts editing.
   */
  boolean editing = false;
  W4EmployeeModel model;
  private TableLayout identificationTable;
  private MenuItem editMenu;
  private LinearLayout linearLayout;
  private LayoutInflater inflater;
  View editView;
  /**
   * Tag of the view that had focus when state was saved; showData focuses the view with this tag
   * again, but only while editing.
   */
  private Object focusedTag = null;
  /**
   * Built once by buildStateList and reused on later rebuilds.
   */
  private FieldsModel stateList;
  /**
   * Validators keyed by the EditText they check; filled by buildTextEditRow during a rebuild and
   * run by confirmSave.
   */
  final Map<EditText, ValidationRunnable> map = new HashMap<>();
  /**
   * Accepts 7 or 10 bare digits or the dashed forms; for example "555-1234" matches the dashed
   * group and "5551234" matches the 7-digit branch.
   */
  private static final String PHONE_REGEX = "^((\\d{3}-)?(\\d{3}-\\d{4})|\\d{7}|\\d{10})$";

  @Override
  public View onCreateView(
    LayoutInflater inflater,
    ViewGroup container,
    Bundle savedInstanceState)
  {
    // With no container there is nothing to attach to, so no view and no download start.
    if (container == null) {
      return null;
    }
    super.onCreateView(inflater, container, savedInstanceState);
    this.inflater = inflater;

    View myFragmentView = inflater.inflate(R.layout.w4_info, container, false);

    getHomeActivity().setHomeTitle(getString(R.string.w_4_information), true);

    linearLayout = myFragmentView.findViewById(R.id.layout_wrapper);
    linearLayout.setPadding(dipToPixels(15), dipToPixels(5), dipToPixels(15), dipToPixels(5));

    // Downloads only when no record is loaded and no download is running. With a record already
    // loaded, the existing model is redrawn with no network call.
    if (!isDownloading() && model == null) {
      presentDownloadingDataDialog();
      W4EmployeeParser.download(this);
    } else if (!isDownloading()) {
      showData();
    }


    // Keeps the keyboard hidden in read-only mode and shows it when the view is recreated during
    // an edit.
    if (!editing) {
      getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    } else {
      getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    setHasOptionsMenu(true);
    return myFragmentView;
  }

  /**
   * Row whose pick list is open; set by the selection row's click handler so the result can update
   * that row's label.
   */
  TableRow currentSelectingBeingEdited = null;

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled pick, or a result with no pending row, leaves the model and views unchanged.
    if (resultCode == Activity.RESULT_OK) {
      if (currentSelectingBeingEdited == null){
        return;
      }
      OptionModel model = data.getParcelableExtra("model");
      // The same OptionModel fills the model value by request code, then its display text goes
      // into the row's label.
      if (requestCode == REQUEST_CODE_STANDARD_PICK) {
        ((W4ParametersModel) currentSelectingBeingEdited.getTag()).value = model.value;
      }
      else if (requestCode == REQUEST_CODE_W4_SUFFIX_PICK) {
        this.model.infoModel.suffix = model.value;
      }
      else if (requestCode == REQUEST_CODE_STATE_PICK) {
        this.model.infoModel.address.state = model.value;
      }

      TextView textViewSelection = currentSelectingBeingEdited.findViewById(R.id.textViewSelection);
      textViewSelection.setText(model.text);
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
  {
    // Item id 1; its custom action view below gets the click listener, so taps are handled there.
    editMenu = menu.add(Menu.NONE, 1, Menu.NONE, R.string.edit);
    editMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

    editView = setCustomActionItemTextView(R.string.edit, editMenu);

    editView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // One button toggles modes: while editing it validates and confirms a save; otherwise it
        // switches to editing and relabels itself with the save text.
        if (editing){
          confirmSave();
        }
        else {
          // Old validators refer to views that enableEdits is about to replace.
          map.clear();
          enableEdits();
          TextView text= editView.findViewById(R.id.text);
          text.setText(getString(R.string.save).toUpperCase(Locale.getDefault()));
        }
      }
    });

    super.onCreateOptionsMenu(menu, inflater);
  }

  /**
   * Rebuilds every row so text fields become EditTexts and pickers become clickable.
   */
  protected void enableEdits() {
    editing = true;
    showData();
  }

  void showData()
  {
    // Both the record and an attached activity are needed, because rows are inflated against the
    // activity.
    if (model == null) {
      return;
    }
    if (getActivity() == null) {
      return;
    }

    // The model is sorted first, so row order follows the sorted model.
    ViewExtensionsKt.sort(this.model);

    // Removing all views and clearing validators first keeps a rebuild from duplicating rows or
    // keeping validators for detached EditTexts.
    linearLayout.removeAllViews();
    map.clear();

    // Identification comes first, then the federal table, then the other tables.
    buildIdentificationTable();
    buildFedAndStateTables();
    // Only editable views carry the saved tag as a focus target, so focus is restored only while
    // editing.
    if (focusedTag != null && editing) {
      View viewToBeFocused = linearLayout.findViewWithTag(focusedTag);
      if (viewToBeFocused != null) {
        viewToBeFocused.requestFocusFromTouch();
      }
    }
  }

  private void buildIdentificationTable()
  {
    // The header layout is inflated with no parent and added as a section title above the table.
    ViewGroup vg = (ViewGroup) inflater.inflate(R.layout.linearlayout_identification, null);
    linearLayout.addView(vg);

    identificationTable = new TableLayout(getActivity());
    identificationTable.setBackgroundResource(R.drawable.white_rounded_background);
    identificationTable.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    identificationTable.setStretchAllColumns(true);

    // First, middle and last name rows are built in both modes; updateModel reads them back
    // without a null check.
    identificationTable.addView(this.buildTextEditRow(getString(R.string.first), this.model.infoModel.firstName, null, TAG_FIRST_NAME, false));
    identificationTable.addView(this.buildDividerRow());
    identificationTable.addView(this.buildTextEditRow(getString(R.string.middle), this.model.infoModel.middleName, null, TAG_MIDDLE_NAME, false));
    identificationTable.addView(this.buildDividerRow());
    identificationTable.addView(this.buildTextEditRow(getString(R.string.last), this.model.infoModel.lastName, null, TAG_LAST_NAME, false));

    // isCSAW4 picks the row set. When it is false, the rows are suffix and e-mail. When it is
    // true, the rows are street, city, state, ZIP and phone.
    if (!ClientESSApplication.getInstance().isCSAW4()) {
      identificationTable.addView(this.buildDividerRow());

      // The empty first option lets the user clear the suffix; the description becomes the pick
      // list's title.
      FieldsModel suffixList = new FieldsModel();
      suffixList.options.add(new OptionModel(""));
      suffixList.options.add(new OptionModel("I"));
      suffixList.options.add(new OptionModel("II"));
      suffixList.options.add(new OptionModel("III"));
      suffixList.options.add(new OptionModel("IV"));
      suffixList.options.add(new OptionModel("Jr"));
      suffixList.options.add(new OptionModel("Sr"));
      suffixList.description = "suffix";

      // The suffix is passed both as display text and as the selected value, since the option text
      // equals the value here.
      identificationTable.addView(this.buildTextSelectionRow(getString(R.string.suffix), model.infoModel.suffix, suffixList, model.infoModel.suffix, null, REQUEST_CODE_W4_SUFFIX_PICK, false));
      identificationTable.addView(this.buildDividerRow());
      identificationTable.addView(this.buildTextEditRow(getString(R.string.e_mail), this.model.infoModel.email, null, TAG_EMAIL, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, false));
    }
    else{
      identificationTable.addView(this.buildDividerRow());
      identificationTable.addView(this.buildTextEditRow(getString(R.string.street), this.model.infoModel.address.address1, null, TAG_ADDRESS, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS, false));
      identificationTable.addView(this.buildDividerRow());
      identificationTable.addView(this.buildTextEditRow(getString(R.string.city), this.model.infoModel.address.city, null, TAG_CITY, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS, false));
      identificationTable.addView(this.buildDividerRow());
      identificationTable.addView(this.buildTextSelectionRow(getString(R.string.state), this.model.infoModel.address.state, buildStateList(), this.model.infoModel.address.state, null, REQUEST_CODE_STATE_PICK, false));
      identificationTable.addView(this.buildDividerRow());
      // ZIP is capped at 10 characters, enough for "12345-6789", which matches the pattern. The
      // last argument is the format text shown in the validation message.
      identificationTable.addView(this.buildTextEditRow(getString(R.string.zip), this.model.infoModel.address.postalCode, "^\\d{5}(-\\d{4})?$", TAG_ZIP, InputType.TYPE_NULL, false, getNumberKeyListenter(), 10, "#####, #####-####"));
      identificationTable.addView(this.buildDividerRow());
      // Phone is capped at 12 characters, the length of "555-555-5555". Only digits and '-' can be
      // typed through the number key listener.
      identificationTable.addView(this.buildTextEditRow(getString(R.string.phone), this.model.infoModel.address.phone, PHONE_REGEX, TAG_PHONE, InputType.TYPE_CLASS_PHONE, false, getNumberKeyListenter(), 12, "#######, ##########, ###-#### or ###-###-####"));

      // In this branch a divider also follows the last row.
      identificationTable.addView(this.buildDividerRow());
    }


    linearLayout.addView(identificationTable);
  }

  private FieldsModel buildStateList() {
    // The list is cached, so isCSAW4 is read only on the first call for this fragment.
    if (stateList != null){
      return stateList;
    }
    stateList = new FieldsModel();
    stateList.options.add(new OptionModel("AB"));
    stateList.options.add(new OptionModel("AK"));
    stateList.options.add(new OptionModel("AL"));
    stateList.options.add(new OptionModel("AS"));
    stateList.options.add(new OptionModel("AR"));
    stateList.options.add(new OptionModel("AZ"));
    stateList.options.add(new OptionModel("BC"));
    stateList.options.add(new OptionModel("CA"));
    stateList.options.add(new OptionModel("CI"));
    stateList.options.add(new OptionModel("CO"));
    stateList.options.add(new OptionModel("CT"));
    stateList.options.add(new OptionModel("CZ"));
    stateList.options.add(new OptionModel("DC"));
    stateList.options.add(new OptionModel("DE"));
    stateList.options.add(new OptionModel("FL"));
    stateList.options.add(new OptionModel("GA"));
    stateList.options.add(new OptionModel("GU"));
    stateList.options.add(new OptionModel("HI"));
    stateList.options.add(new OptionModel("IA"));
    stateList.options.add(new OptionModel("ID"));
    stateList.options.add(new OptionModel("IL"));
    stateList.options.add(new OptionModel("IN"));
    stateList.options.add(new OptionModel("KS"));
    stateList.options.add(new OptionModel("KY"));
    stateList.options.add(new OptionModel("LA"));
    stateList.options.add(new OptionModel("MA"));
    stateList.options.add(new OptionModel("MB"));
    stateList.options.add(new OptionModel("MD"));
    stateList.options.add(new OptionModel("ME"));
    stateList.options.add(new OptionModel("MI"));
    stateList.options.add(new OptionModel("MN"));
    stateList.options.add(new OptionModel("MO"));
    stateList.options.add(new OptionModel("MS"));
    stateList.options.add(new OptionModel("MP"));
    stateList.options.add(new OptionModel("MT"));
    stateList.options.add(new OptionModel("NB"));
    stateList.options.add(new OptionModel("NC"));
    stateList.options.add(new OptionModel("ND"));
    stateList.options.add(new OptionModel("NL"));
    stateList.options.add(new OptionModel("NH"));
    stateList.options.add(new OptionModel("NJ"));
    stateList.options.add(new OptionModel("NM"));
    stateList.options.add(new OptionModel("NY"));
    stateList.options.add(new OptionModel("NV"));
    stateList.options.add(new OptionModel("NE"));
    stateList.options.add(new OptionModel("NS"));
    // These two codes are offered only when isCSAW4 is false.
    if (!ClientESSApplication.getInstance().isCSAW4()) {
      stateList.options.add(new OptionModel("NT"));
      stateList.options.add(new OptionModel("NU"));
    }
    stateList.options.add(new OptionModel("OH"));
    stateList.options.add(new OptionModel("OK"));
    stateList.options.add(new OptionModel("ON"));
    stateList.options.add(new OptionModel("OR"));
    stateList.options.add(new OptionModel("PA"));
    stateList.options.add(new OptionModel("PE"));
    stateList.options.add(new OptionModel("PR"));
    stateList.options.add(new OptionModel("QC"));
    stateList.options.add(new OptionModel("RI"));
    stateList.options.add(new OptionModel("SC"));
    stateList.options.add(new OptionModel("SD"));
    stateList.options.add(new OptionModel("SK"));
    stateList.options.add(new OptionModel("TN"));
    stateList.options.add(new OptionModel("TX"));
    stateList.options.add(new OptionModel("UT"));
    stateList.options.add(new OptionModel("VA"));
    stateList.options.add(new OptionModel("VI"));
    stateList.options.add(new OptionModel("VT"));
    stateList.options.add(new OptionModel("WA"));
    stateList.options.add(new OptionModel("WI"));
    stateList.options.add(new OptionModel("WV"));
    stateList.options.add(new OptionModel("WY"));
    // Like the two codes above, this one is added only when isCSAW4 is false.
    if (!ClientESSApplication.getInstance().isCSAW4()) {
      stateList.options.add(new OptionModel("YT"));
    }
    // Used as the pick list's title.
    stateList.description = "state";
    return stateList;
  }

  /**
   * Reuses the text edit row layout but puts a CheckBox where the EditText would go. The discard
   * image is hidden.
   */
  private TableRow buildCheckBoxRow(String title, boolean checked, W4ParametersModel w4ParametersModel, boolean readOnlyMode) {
    ViewGroup row = (ViewGroup) inflater.inflate(R.layout.text_edit_row, null);
    row.findViewById(R.id.imageViewDiscard).setVisibility(View.GONE);
    TextView textViewDescription = row.findViewById(R.id.textViewItemDescription);
    textViewDescription.setText(title);
    CheckBox checkBox = new CheckBox(getActivity());
    checkBox.setLayoutParams(new LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT,
      ViewGroup.LayoutParams.WRAP_CONTENT,
      1));
    checkBox.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    checkBox.setChecked(checked);
    checkBox.setHeight(dipToPixels(35));
    checkBox.setPadding(0, 0, dipToPixels(3), 0);
    // The parameters model as tag lets updateModel find this CheckBox and store "T" or "F".
    checkBox.setTag(w4ParametersModel);
    // The box is enabled only while editing, when the parameter is not read-only and the table is
    // not in read-only mode.
    if (!w4ParametersModel.isReadOnly() && !readOnlyMode) {
      checkBox.setEnabled(editing);
    } else {
      checkBox.setEnabled(false);
    }
    row.addView(checkBox);

    TableRow tableRow = new TableRow(getActivity());
    tableRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    tableRow.setPadding(0, 0, 0, 0);
    tableRow.addView(row);
    return tableRow;
  }

  /**
   * Builds one settings entry's table. For each parameter it looks up its field definition by
   * w4Code in the field-set list downloaded for state_KEY. It then picks a checkbox row, a picker
   * row for a matching option, or a text row.
   */
  private void buildTable(W4SettingsModel model)
  {
    // When true, every row in this table is built read-only.
    boolean hasBackupWithHoldingMarkedAsT = model.hasBackupWithholdingMarkedAsT();

    int rowsAdded = 0;
    TableLayout tl = new TableLayout(linearLayout.getContext());
    tl.setBackgroundResource(R.drawable.white_rounded_background);
    tl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    tl.setStretchAllColumns(true);

    boolean errorEncountered = false;
    for (W4ParametersModel w4ParametersModel : model.parameters) {
      TableRow row = null;
      boolean foundMatchAndIsDropDown = false;
      boolean checkBoxAdded = false;
      String displayText = w4ParametersModel.value;
      FieldsModel selectedField = null;
      boolean canEdit = true;
      String validationPattern = null;
      String validationText = null;

      boolean foundMatch = false;
      // A parameter with an empty code skips the lookup and becomes a plain text row showing its
      // raw value.
      if (!TextUtils.isEmpty(w4ParametersModel.w4Code)) {
        Object obj = fieldSetMap.get(model.state_KEY);
        // The entry is missing, or is still the ChainedConsumer placeholder from
        // loadAssociatedData when the download has not finished. The loop stops, but rows built so
        // far are still added and an error is shown.
        if (!(obj instanceof W4FieldSetListModel)) {
          errorEncountered = true;
          break;
        }
        W4FieldSetListModel list = (W4FieldSetListModel) obj;
        // Each field whose code matches the parameter's code, case-insensitively, is examined
        // across every field set.
        for (FieldSetsModel fieldSetsModel : list.fieldSets) {
          for (FieldsModel fieldsModel : fieldSetsModel.fields) {
            // A matching field that cannot be edited stops the parameter from getting a picker or
            // text row.
            if (!fieldsModel.canEdit() && fieldsModel.w4Code.equalsIgnoreCase(w4ParametersModel.w4Code)) {
              canEdit = false;
              continue;
            }
            if (fieldsModel.w4Code.equalsIgnoreCase(w4ParametersModel.w4Code)) {
              // A CHECKBOX field adds its row at once. The break ends only the scan of this field
              // set's fields.
              if (!TextUtils.isEmpty(fieldsModel.formElement) && fieldsModel.formElement.equalsIgnoreCase("CHECKBOX")) {
                tl.addView(buildCheckBoxRow(
                  fieldsModel.description,
                  w4ParametersModel.getBooleanValue(),
                  w4ParametersModel,
                  hasBackupWithHoldingMarkedAsT));
                checkBoxAdded = true;
                break;
              } else {
                List<OptionModel> options = fieldsModel.getOptions();
                // Matching the stored value to an option's value means the row shows the option
                // text and becomes a picker. For example, a value "s" matching option value "S"
                // shows that option's text.
                for (OptionModel optionModel : options) {
                  if (optionModel.value.equalsIgnoreCase(w4ParametersModel.value)) {
                    displayText = optionModel.text;
                    foundMatch = true;
                    foundMatchAndIsDropDown = true;
                    selectedField = fieldsModel;
                    break;
                  }
                }
                // With no matching option, the field's pattern and description become the text
                // row's validator.
                if (!foundMatch) {
                  validationPattern = fieldsModel.validPattern;
                  validationText = fieldsModel.validDesc;
                }
              }
            }
          }
        }
      }
      if (canEdit) {
        // foundMatch and foundMatchAndIsDropDown are always set together, so this is just an
        // option match.
        if (foundMatch && foundMatchAndIsDropDown) {
          row = buildTextSelectionRow(
            w4ParametersModel.description,
            displayText,
            selectedField,
            w4ParametersModel.value,
            w4ParametersModel,
            hasBackupWithHoldingMarkedAsT);
          tl.addView(row);
        } else if (!checkBoxAdded) {
          // Text rows use the phone input class and no length limit. A validator is added only
          // when both the pattern and its description are non-empty.
          row = buildTextEditRow(
            w4ParametersModel.description,
            displayText,
            validationPattern,
            w4ParametersModel,
            InputType.TYPE_CLASS_PHONE,
            hasBackupWithHoldingMarkedAsT,
            null, -1, validationText
          );
          tl.addView(row);
        }
        // Checkbox rows count too. The count is compared with all parameters, not only those
        // shown. With three shown parameters, dividers follow the first and second only.
        rowsAdded += 1;
        if (rowsAdded < model.parameters.size()) {
          tl.addView(buildDividerRow());
        }
      }
    }

    // The error is tracked and shown once after the loop, however many rows were built.
    if (errorEncountered) {
      Analytics.INSTANCE.trackW4FormBuildError();
      ErrorHandler handler = new ErrorHandler(getContext());
      handler.showErrorMessage(getString(R.string.an_unknown_error_occurred), getString(R.string.error));

    }

    linearLayout.addView(tl);
  }

  private void buildFedAndStateTables() {
    // The first federal entry is drawn before the others. The second loop then draws every
    // non-federal entry in list order.
    for (W4SettingsModel m : model.settings) {
      if (m.isFederal()){
        buildHeader(m);
        buildTable(m);
        break;
      }
    }
    for (W4SettingsModel m : model.settings){
      if (m.isFederal()) continue;

      buildHeader(m);
      buildTable(m);
    }
  }

  private void buildHeader(W4SettingsModel model) {
    ViewGroup vg = (ViewGroup) inflater.inflate(R.layout.w4_header_layout, null);
    TextView textView = vg.findViewById(R.id.textViewDescription);
    // The header text is the settings description followed by " Withholding".
    textView.setText(String.format("%s Withholding", model.description));

    linearLayout.addView(vg);
  }

  /**
   * Makes a download callback for one key that calls the next link when done. The last link, whose
   * next is null, closes the progress dialog and draws the tables.
   */
  private ChainedConsumer createConsumer(String key, final ChainedConsumer nextConsumer) {
    return new ChainedConsumer(key) {
      @Override
      public void consume(IDataParser parser, @NonNull Boolean success, int responseCode, String errorTitle, String errorMessage) {
        if (success) {
          W4FieldSetListModel model = ((W4FieldSetListParser) parser).getModel();
          // Replaces the placeholder stored in fieldSetMap with the parsed list, so buildTable's
          // instanceof check passes for this key.
          fieldSetMap.put(key, model);
          if (nextConsumer != null) {
            W4FieldSetListParser.download(nextConsumer, nextConsumer.key);
          } else {
            dismissProgressDialog();
            showData();
          }
        } else {
          // A failed link stops the chain; later keys keep their placeholders and are not
          // requested.
          dismissProgressDialog();
          safeHandleError(responseCode, errorTitle, errorMessage);
        }
      }
    };
  }

  /**
   * Defaults to capitalised-words text input.
   */
  private TableRow buildTextEditRow(String title, String text, String validationPattern, Object tag, boolean readOnlyMode) {
    return buildTextEditRow(title, text, validationPattern, tag, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS, readOnlyMode);
  }

  private TableRow buildTextEditRow(String title, String text, String validationPattern, Object tag, int inputType, boolean readOnlyMode) {
     // The validation text passed is empty, so no validator is registered even when a pattern is
     // given.
     return buildTextEditRow(title, text, validationPattern, tag, inputType, readOnlyMode, null, -1, "");
  }

  /**
   * In read-only mode this builds a label row showing the text. While editing it builds an
   * EditText row, registering a validator, filters and key listener as the arguments ask.
   */
  private TableRow buildTextEditRow(
    String title,
    String text,
    String validationPattern,
    Object tag,
    int inputType,
    boolean readOnlyMode,
    NumberKeyListener numberKeyListener,
    int length,
    String validationText) {
    ViewGroup row;
    if (!editing) {

      row = (ViewGroup) inflater.inflate(R.layout.text_edit_readonly_row, null);
      TextView textViewDescription = row.findViewById(R.id.textViewItemDescription);
      textViewDescription.setText(title);
      TextView selection = row.findViewById(R.id.textViewSelection);
      selection.setText(text);

    } else {
      row = (ViewGroup) inflater.inflate(R.layout.text_edit_row, null);
      TextView textViewDescription = row.findViewById(R.id.textViewItemDescription);
      textViewDescription.setText(title);
      EditText editText = new EditText(getActivity());
      editText.setLayoutParams(new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        1));
      editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
      List<InputFilter> filters = new ArrayList<>();
      // A length of -1 means no length limit.
      if (length != -1){
        filters.add(new InputFilter.LengthFilter(length));
      }
      if (filters.size() > 0) {
        editText.setFilters(filters.toArray(new InputFilter[filters.size()]));
      }
      // A validator needs both a pattern and text for its message; otherwise the field saves
      // unchecked.
      if (!TextUtils.isEmpty(validationPattern) && !TextUtils.isEmpty(validationText)) {
        ValidationRunnable runnable = createValidationRunnable(title, validationPattern, validationText, editText);
        map.put(editText, runnable);
      }
      // The no-suggestions flag is added to every input type the caller passes.
      editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | inputType);
      editText.setText(text);
      editText.setPadding(0, 0, 0, 0);
      editText.setBackgroundColor(Color.TRANSPARENT);
      // The tag lets updateModel and focus restore find this EditText later.
      editText.setTag(tag);
      editText.setEnabled(editing && !readOnlyMode);

      editText.setSingleLine(true);
      editText.setEllipsize(TextUtils.TruncateAt.END);
      editText.setMaxWidth(1);

      // Index 1 places the field after the layout's first child.
      row.addView(editText, 1);

      final View discardImage = row.findViewById(R.id.imageViewDiscard);
      if (editing) {
        wireDiscardButton(editText, discardImage);
      } else {
        // Make imageButton invisible, but account for its space.
        discardImage.setVisibility(View.INVISIBLE);
      }

      // Set after setInputType so typing is limited to the listener's characters, digits and '-'.
      if (numberKeyListener != null) {
        editText.setKeyListener(numberKeyListener);
      }

    }
    TableRow tableRow = new TableRow(getActivity());
    tableRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    tableRow.addView(row);
    return tableRow;
  }

  @NonNull
  private NumberKeyListener getNumberKeyListenter() {
    // A new listener is made per call. It accepts only digits and '-' and reports the number input
    // class.
    return new NumberKeyListener() {
      @Override
      protected char[] getAcceptedChars() {
        char[] ac = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '-'};
        return ac;
      }

      @Override
      public int getInputType() {
        return InputType.TYPE_CLASS_NUMBER;
      }
    };
  }

  /**
   * The returned runnable re-reads the field each time it runs. error stays null for empty text or
   * a full match; otherwise it holds a message naming the field title and allowed format.
   */
  private ValidationRunnable createValidationRunnable(final String title, final String validationPattern, final String validationText, final EditText editText) {
    return new ValidationRunnable() {
      public void run() {
        error = null;
        String enteredText = editText.getText().toString();
        // String.matches needs the whole text to match. For example, "12345-67" fails the ZIP
        // pattern and sets an error, while an empty field passes.
        if (!TextUtils.isEmpty(enteredText) && !enteredText.matches(validationPattern)) {
          error = String.format("Please enter a valid %s.  Valid entries must be: %s", title, validationText);
        }
      }
    };
  }

  /**
   * Builds a chain with one link per state_KEY not already in fieldSetMap. Each new link is put in
   * front, so for settings A, B, C the download order is C, B, A and A's link draws the tables.
   */
  private void loadAssociatedData() {
    ChainedConsumer head = null;
    for (W4SettingsModel w4SettingsModel : model.settings) {
      String state_key = w4SettingsModel.state_KEY;
      boolean contains = fieldSetMap.containsKey(state_key);
      if (!contains) {
        head = createConsumer(state_key, head);
        // Storing the placeholder at once makes a repeated key in settings fail the containsKey
        // check, so each key is downloaded once.
        fieldSetMap.putIfAbsent(state_key, head);
      }
    }
    // A download starts only when at least one key was missing.
    if (head != null) {
      // start download
      W4FieldSetListParser.download(head, head.key);
    }
  }

  /**
   * Values are either a ChainedConsumer placeholder for a pending key or the downloaded
   * W4FieldSetListModel; readers must check the type.
   */
  final ConcurrentMap<String, Object> fieldSetMap = new ConcurrentHashMap<>();

  /**
   * The key is both the fieldSetMap entry this link fills and the argument for its download.
   */
  private abstract class ChainedConsumer implements IResourceConsumer {
    String key;

    public ChainedConsumer(String key) {
      this.key = key;
    }
  }

  /**
   * The dialog cannot be cancelled and its key listener consumes no keys. OK puts focus back on
   * the failing field.
   */
  private void showError(final EditText editText, String message) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setMessage(message);
    builder.setTitle("Error");
    builder.setCancelable(false);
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

  protected TableRow buildDividerRow()
  {
    // The gray background shows through only the 1-pixel top padding, drawing a thin line between
    // rows.
    TableRow separator = new TableRow(getActivity());
    separator.setBackgroundColor(getActivity().getResources().getColor(android.R.color.darker_gray));
    separator.setGravity(Gravity.FILL_HORIZONTAL);
    separator.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    separator.setPadding(0, 1, 0, 0);
    return separator;
  }

  /**
   * The keyboard is hidden first, then validators run. The first one with an error shows its
   * message and nothing is saved. Otherwise the user confirms before saving.
   */
  void confirmSave() {
    InputMethodManager input = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    View focusedView = getView().findFocus();
    if (focusedView != null && input != null) {
      input.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
    }
    boolean errorsFound = false;
    Set<EditText> editTexts = map.keySet();
    // The map is a HashMap, so its iteration order decides which error is shown when several
    // fields fail.
    for (EditText currentText : editTexts) {
      Runnable runnable = map.get(currentText);
      if (runnable == null) {
        continue;
      }
      runnable.run();
      if (!TextUtils.isEmpty(((ValidationRunnable) runnable).error)) {
        errorsFound = true;
        showError(currentText, ((ValidationRunnable) runnable).error);
        break;
      }
    }
    if (errorsFound) {
      return;
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        // The label goes back to edit before the save result arrives; a failed upload sets it back
        // to save.
        presentProgressDialog(getActivity(), getString(R.string.saving_data_), false);
        TextView text = editView.findViewById(R.id.text);
        text.setText(getString(R.string.edit).toUpperCase(Locale.getDefault()));
        // Trial data does not call updateModel or upload; it fakes progress and redraws read-only.
        if (ClientESSApplication.getInstance().isTrialData()) {
          fakeProgress();
          reloadData();
        } else {
          // The model must hold the edited values before toXml reads it inside the uploader's
          // action.
          updateModel();
          RunnableAction action = new RunnableAction() {
            @Override
            public void run() {
              this.result = W4EmployeeParser.toXml(model);
            }
          };
          ResourceUploader uploader = new ResourceUploader();
          // Uploads to the record's own uri; createUploadConsumer handles the result.
          uploader.execute(model.uri, action, createUploadConsumer());
        }
      }
    };
    builder.setMessage(getString(R.string.submission_verification))
      .setPositiveButton(R.string.ok, onClickListener)
      .setNegativeButton(R.string.cancel, null).show();
  }

  /**
   * Only editable views hold values to copy, so read-only mode or no table yet is a no-op.
   */
  void updateModel() {
    if (model == null || identificationTable == null || !editing) {
      return;
    }
    EditText firstName = identificationTable.findViewWithTag(TAG_FIRST_NAME);
    model.infoModel.firstName = firstName.getText().toString().trim();
    EditText middleName = identificationTable.findViewWithTag(TAG_MIDDLE_NAME);
    model.infoModel.middleName = middleName.getText().toString().trim();
    EditText lastName = identificationTable.findViewWithTag(TAG_LAST_NAME);
    model.infoModel.lastName = lastName.getText().toString().trim();
    // Tags not built for the current isCSAW4 mode return null and leave those model fields
    // unchanged.
    EditText email = identificationTable.findViewWithTag(TAG_EMAIL);
    if (email != null) {
      model.infoModel.email = email.getText().toString().trim();
    }
    EditText address = identificationTable.findViewWithTag(TAG_ADDRESS);
    if (address != null){
      model.infoModel.address.address1 = address.getText().toString().trim();
    }
    EditText city = identificationTable.findViewWithTag(TAG_CITY);
    if (city != null){
      model.infoModel.address.city = city.getText().toString().trim();
    }
    EditText zipCode = identificationTable.findViewWithTag(TAG_ZIP);
    if (zipCode != null){
      model.infoModel.address.postalCode = zipCode.getText().toString().trim();
    }
    EditText phone = identificationTable.findViewWithTag(TAG_PHONE);
    if (phone != null){
      String phoneNumber = phone.getText().toString().trim();
      model.infoModel.address.phone = phoneNumber;
    }

    for (W4SettingsModel m : model.settings) {
      for (W4ParametersModel p : m.parameters) {
        // Checkboxes and EditTexts carry the parameter as tag. A picker's TableRow also does, but
        // it falls to continue because onActivityResult has already stored its value.
        View foundView = linearLayout.findViewWithTag(p);
        String fieldValue = null;
        if (foundView instanceof CheckBox) {
          CheckBox cb = (CheckBox)foundView;
          fieldValue = cb.isChecked() ? "T" : "F";
        } else if (foundView instanceof EditText) {
          EditText et = (EditText)foundView;
          fieldValue = et.getText().toString().trim();
        } else {
          continue;
        }
        p.value = fieldValue;
      }
    }
  }

  /**
   * On success editing ends and the tables are redrawn read-only. On failure the label returns to
   * save and editing stays on, so the user can retry.
   */
  protected IResourceConsumer createUploadConsumer() {
    return new IResourceConsumer() {
      @Override
      public void consume(IDataParser parser, @NonNull Boolean success, int responseCode, String errorTitle, String errorMessage) {
        dismissProgressDialog();
        if (success) {
          reloadData();
        } else {
          TextView text = editView.findViewById(R.id.text);
          text.setText(getString(R.string.save).toUpperCase(Locale.getDefault()));
          safeHandleError(responseCode, errorTitle, errorMessage);
        }
      }
    };
  }

  /**
   * Ends editing and rebuilds, turning inputs back into labels from the model.
   */
  void reloadData() {
    editMenu.setTitle(R.string.edit);
    editing = false;
    showData();
  }

  private TableRow buildTextSelectionRow(String title, String selection, FieldsModel fields, String selectedValue, W4ParametersModel w4ParametersModel, boolean readOnlyMode) {
    // Parameter pickers use the standard request code, so the result is written to the row's
    // tagged parameter.
    return buildTextSelectionRow(title, selection, fields, selectedValue, w4ParametersModel, REQUEST_CODE_STANDARD_PICK, readOnlyMode);
  }

  /**
   * Builds a picker row whose tag is the parameter; the tag is null for identification pickers.
   * Only when editing is allowed does a click open the pick list for the given options.
   */
  private TableRow buildTextSelectionRow(final String title, String selection, final FieldsModel fields, String selectedValue, W4ParametersModel w4ParametersModel, final int requestCode, boolean readOnlyMode) {
    ViewGroup row = (ViewGroup) inflater.inflate(R.layout.text_selection_row, null);
    TextView textViewDescription = row.findViewById(R.id.textViewItemDescription);
    textViewDescription.setText(title);
    ImageButton imageButton = row.findViewById(R.id.imageButton1);
    if (imageButton != null){
      // INVISIBLE rather than GONE keeps the button's space, so labels line up with editable rows.
      if (!editing || readOnlyMode){
        imageButton.setVisibility(View.INVISIBLE);
      }
    }
    TextView textView = row.findViewById(R.id.textViewSelection);
    if (selection == null){
      selection = "";
    }
    textView.setText(selection);

    final TableRow tableRow = new TableRow(getActivity());
    tableRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    tableRow.setTag(w4ParametersModel);
    tableRow.addView(row);
    // With no options, in read-only mode or when not editing, the row is not clickable.
    if (fields != null && editing && !readOnlyMode) {
      tableRow.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Remembered so onActivityResult updates this row's label and, for standard picks, its
          // tagged parameter.
          currentSelectingBeingEdited = tableRow;
          String selected = null;
          if (requestCode == REQUEST_CODE_STANDARD_PICK){
            selected = ((W4ParametersModel)tableRow.getTag()).value;
          }
          else if (requestCode == REQUEST_CODE_W4_SUFFIX_PICK){
            selected = model.infoModel.suffix;
          }
          else if (requestCode == REQUEST_CODE_STATE_PICK){
            selected = model.infoModel.address.state;
          }
          // The current value goes to the pick list so it can mark the selected entry.
          startPickListActivity(fields.options, requestCode, fields.description, selected);
        }
      });
    }

    return tableRow;
  }

  /**
   * Extras "models", "title" and "id" carry the options, title and selected value; the picked
   * option comes back in the "model" extra.
   */
  void startPickListActivity(ArrayList<? extends Parcelable> models, int requestCode, String title, String selectedId)
  {
    Intent pickIt = new Intent(getActivity(), PickListActivity.class);
    pickIt.putParcelableArrayListExtra("models", models);
    pickIt.putExtra("title", title);
    pickIt.putExtra("id", selectedId);
    startActivityForResult(pickIt, requestCode);
  }

  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);

    // Copies current edits into the model first, so a rebuild from the model keeps them.
    this.updateModel();

    // The focused view's tag is stored only while editing, matching the focus restore in showData.
    if (editing) {
      View focusedView = linearLayout.findFocus();
      focusedTag = focusedView != null ? focusedView.getTag(): null;
    }
  }

  @Override
  public void consume(IDataParser parser, @NonNull Boolean success, int responseCode, String errorTitle, String errorMessage)
  {
    // The record is stored, but drawing waits until loadAssociatedData's chain has fetched every
    // field-set list.
    if (success) {
      this.model = ((W4EmployeeParser) parser).getModel();

      loadAssociatedData();
    } else {
      dismissProgressDialog();

      safeHandleError(responseCode, errorTitle, errorMessage);
    }
  }

  /**
   * error is null when the last run found the text valid, or holds the message to show.
   */
  abstract class ValidationRunnable implements Runnable {
    public String error = null;
  }
}

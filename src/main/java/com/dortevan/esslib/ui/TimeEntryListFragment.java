/*
 * Shows the hours of one pay period for one payroll item as an expandable list, either in an
 * editable entry mode or in a read-only history mode set by the "history" argument. Without a
 * period info argument, loading is a chain of three downloads. The period info arrives in consume,
 * which starts the distribution download. Its consumer fills the location, department and payroll
 * item labels and calls loadListData, which starts the detail list download, and that result comes
 * back to consume to build the adapter. With the argument, the labels come from arguments and the
 * chain starts at loadListData; the Complete action and row clicks both check the period status
 * through canEdit.
 */
package com.dortevan.esslib.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dortevan.esslib.R;
import com.dortevan.esslib.models.DistributionModel;
import com.dortevan.esslib.models.PayrollItemDetailListModel;
import com.dortevan.esslib.models.PayrollItemDetailModel;
import com.dortevan.esslib.models.TimeEntryInfoModel;
import com.dortevan.esslib.parsers.DistributionParser;
import com.dortevan.esslib.parsers.IDataParser;
import com.dortevan.esslib.parsers.PayrollItemDetailListParser;
import com.dortevan.esslib.parsers.TimeEntryInfoParser;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.UIUtils;

import java.net.HttpURLConnection;
import java.text.DecimalFormat;

public class TimeEntryListFragment extends BaseFragment implements IResourceConsumer {
    private static final String TAG = "TIME_ENTRY_LIST_FRAG";
    /**
     * Argument key for an explicit period id; when it is absent, loadListData falls back to
     * currentPeriodId of the period info.
     */
    private static final String PERIOD_ID = "periodId";
    private static final String PAYROLL_ITEM_ID = "payrollItemId";
    /**
     * Argument key for a bundle that the settings button passes on unchanged to the distribution
     * screens.
     */
    private static final String MODEL_BUNDLE = "modelBundle";
    /**
     * When this parcelable argument is present, onCreateView skips the period info and
     * distribution downloads and reads the labels from the location, department and payroll item
     * arguments.
     */
    private static final String TIME_ENTRY_INFO_MODEL_ARG = "timeEntryInfoModel";
    private static final String LOCATION_ARG = "Location";
    private static final String DEPARTMENT_ARG = "Department";
    private static final String PAYROLL_ITEM_ARG = "PayrollItem";

    /**
     * Stays null until the detail download succeeds; once set, loadListData rebinds it instead of
     * downloading again.
     */
    PayrollItemDetailListModel model;
    private TimeEntryInfoModel timeEntryInfoModel;

    private TextView textViewTotalHours;
    private TextView textViewPeriod;
    private TextView textViewCheckDate;
    private TextView textViewLocation;
    private TextView textViewDepartment;
    private TextView textViewPayrollItem;

    ViewGroup root;

    /**
     * Read once in onCreateView; true makes rows unclickable, changes row colours, drops the row
     * selector and hides the Complete action.
     */
    boolean isHistory;

    private ExpandableListView listView;

    private LayoutInflater inflater;

    SearchableExpandableListAdapter<PayrollItemDetailModel> searchableExpandableListAdapter;

    /**
     * Second step of the download chain, started from consume once the period info has arrived.
     */
    private IResourceConsumer distributionConsumer = new IResourceConsumer() {

        private DistributionModel distributionModel;

        @Override
        public void consume(IDataParser dataParser, @NonNull Boolean success, int httpResultCode, String httpResultReason, String data) {
            dismissProgressDialog();
            if (success) {
                distributionModel = (DistributionModel) dataParser.getModel();
                // On success the labels are filled first, then the detail list download is started
                // through loadListData.
                setLocationDepartmentAndPayrollItemText(distributionModel.location.name, distributionModel.department.name, distributionModel.payrollItem.description);

                loadListData(root);
            } else {
                // On failure deleteLastParollItemIdPreference is called on the home activity and
                // the distribution screen is started with a null bundle.
                getHomeActivity().deleteLastParollItemIdPreference();
                getHomeActivity().startDistributionFragment(null, true);
            }
        }
    };

    /**
     * Receives both the period info and the detail list downloads; any parser other than
     * TimeEntryInfoParser is treated as the detail list result.
     */
    @Override
    public void consume(IDataParser dataParser, @NonNull Boolean success, int httpResultCode, String httpResultReason, String data) {
        dismissProgressDialog();
        if (success) {
            if (dataParser instanceof TimeEntryInfoParser) {
                TimeEntryInfoParser infoParser = (TimeEntryInfoParser) dataParser;
                timeEntryInfoModel = infoParser.getModel();
                setPeriodInformation();
                // The distribution lookup uses currentPeriodId, not the PERIOD_ID argument,
                // together with the payroll item id argument.
                DistributionParser.download(distributionConsumer, timeEntryInfoModel.currentPeriodId, getArguments().getString(PAYROLL_ITEM_ID));
            } else {
                this.model = (PayrollItemDetailListModel) dataParser.getModel();

                setAdapterAndWireClickHandler();
            }
        } else {
            // A 404 is reported as having no active pay schedule instead of going through the
            // generic error handler.
            if (httpResultCode == HttpURLConnection.HTTP_NOT_FOUND) {
                showError(getString(R.string.time_entry), getHomeActivity().getString(R.string.you_do_not_have_an_active_pay_schedule_), true);
            } else {
                safeHandleError(httpResultCode, httpResultReason, data);
            }
        }
    }

    /**
     * Returns early while the detail list has not arrived, so it can be called from loadListData
     * at any time.
     */
    private void setAdapterAndWireClickHandler() {
        if (model == null) {
            return;
        }
        // In history mode the row background resource is 0, so rows get no selector.
        searchableExpandableListAdapter = new SearchableExpandableListAdapter<>(inflater, model.payrollDetailItems, getRunnable(), R.layout.time_entry_row, isHistory ? 0 : R.drawable.linear_layout_selector_square);

        listView.setAdapter(searchableExpandableListAdapter);

        // Groups thousands and keeps up to four decimals, e.g. 1234.5 becomes "1,234.5" before the
        // two-decimal display fix is applied.
        DecimalFormat format = new DecimalFormat("#,###.####");

        String hoursTotal = format.format(model.getTotalHours());
        hoursTotal = UIUtils.fixHoursDisplayFormatTo2DecimalPlaces(hoursTotal);

        textViewTotalHours.setText(hoursTotal);

        if (!isHistory) {
            // Only entry mode handles group clicks; returning true consumes the click, so the
            // group does not expand and the edit screen opens instead.
            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    PayrollItemDetailModel timeData = model.payrollDetailItems.get(groupPosition);

                    startEntryEdit(timeData, groupPosition);

                    return true;
                }
            });
        }
    }

    /**
     * Needs timeEntryInfoModel to be set; fills the header from the period begin and end dates and
     * the check date through string resource formats.
     */
    private void setPeriodInformation() {
        final CharSequence fromShort = timeEntryInfoModel.getShortPeriodBeginDate();
        final CharSequence toShort = timeEntryInfoModel.getShortPeriodEndDate();
        String periodFormatString = getString(R.string.period_format);
        textViewPeriod.setText(String.format(periodFormatString, fromShort, toShort));

        CharSequence checkShort = timeEntryInfoModel.getShortCheckDate();
        String checkDateFormatString = getString(R.string.check_date_format);
        textViewCheckDate.setText(String.format(checkDateFormatString, checkShort));
    }


    /**
     * In history mode the MODEL_BUNDLE argument goes to the history distribution screen, otherwise
     * to the entry distribution screen.
     */
    private void wireSettingsButton(ViewGroup root) {
        View v = root.findViewById(R.id.settings_wrapper);
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean isHistory = TimeEntryListFragment.this.isHistory;

                ClientESSActivity activity = getHomeActivity();

                Bundle distributionModel = getArguments().getBundle(MODEL_BUNDLE);

                if (isHistory) {
                    activity.startHistoryDistributionFragment(distributionModel);
                } else {
                    activity.startDistributionFragment(distributionModel, true);
                }
            }
        });
    }

    private void findViews(ViewGroup root) {
        textViewTotalHours = (TextView) root.findViewById(R.id.textViewTotal);

        textViewPeriod = (TextView) root.findViewById(R.id.headerBarTextPeriod);
        textViewCheckDate = (TextView) root.findViewById(R.id.headerBarTextCheckDate);

        textViewDepartment = (TextView) root.findViewById(R.id.textViewDepartment);
        textViewPayrollItem = (TextView) root.findViewById(R.id.textViewPayrollItem);
        textViewLocation = (TextView) root.findViewById(R.id.textViewLocation);

    }

    /**
     * Cached in the row view's tag so that the lookups by id run only the first time a row view is
     * populated.
     */
    static class ViewHolder {
        protected TextView date;
        protected TextView hours;
        protected TextView hoursTotal;
    }

    /**
     * Builds the callback that fills one row from the runnable's view and groupPosition.
     */
    private LayoutPopulatorRunnable getRunnable() {
        return new LayoutPopulatorRunnable() {
            @Override
            public void run() {

                ViewHolder holder = (ViewHolder) this.view.getTag();
                if (holder == null) {
                    holder = new ViewHolder();
                    this.view.setTag(holder);
                    holder.date = (TextView) this.view.findViewById(R.id.textDate);
                    holder.hours = (TextView) this.view.findViewById(R.id.textHours);
                    holder.hoursTotal = (TextView) this.view.findViewById(R.id.textHoursTotal);

                    // Colours are set only when the holder is created; isHistory does not change
                    // for the fragment, so reused rows keep the right colours.
                    if (isHistory) {
                        holder.date.setTextColor(getResources().getColor(android.R.color.black));
                        holder.hours.setTextColor(getResources().getColor(android.R.color.black));
                        holder.hoursTotal.setTextColor(getResources().getColor(R.color.spring_board_label));
                    }
                }

                // Row data is read from the adapter's group at this position rather than from the
                // model list.
                PayrollItemDetailModel model = searchableExpandableListAdapter.getGroup(groupPosition);
                holder.date.setText(String.format("%s %s", model.day, model.getFormattedDate()));
                holder.hours.setText(model.getHoursDisplayText());

                DecimalFormat format = new DecimalFormat("#,###.####");

                // Days without hours show a blank total and disabled date and hours text; e.g. 7.5
                // hours is formatted as "7.5" and then passed through the two-decimal fix.
                if(model.hasNonZeroHours()){
                    holder.hoursTotal.setText(UIUtils.fixHoursDisplayFormatTo2DecimalPlaces(format.format(model.getTotalHours())));
                    holder.date.setEnabled(true);
                    holder.hours.setEnabled(true);
                }else{
                    holder.hoursTotal.setText("");
                    holder.date.setEnabled(false);
                    holder.hours.setEnabled(false);
                }
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With no container there is nothing to attach to, so no view is built.
        if (container == null) {
            return null;
        }

        super.onCreateView(inflater, container, savedInstanceState);

        this.inflater = inflater;

        root = (ViewGroup) inflater.inflate(R.layout.time_entry_list, container, false);

        // A missing "history" argument reads as false, which means entry mode.
        isHistory = getArguments().getBoolean("history");

        listView = UIUtils.buildSearchableExpandableListView(getActivity(), false, container);

        // History mode turns off clicks and choice highlighting; both modes remove the expand
        // indicator.
        if (isHistory) {
            listView.setClickable(false);
            listView.setGroupIndicator(null);
            listView.setChoiceMode(AbsListView.CHOICE_MODE_NONE);
        } else {
            listView.setGroupIndicator(null);
            listView.setSelector(R.drawable.linear_layout_selector_square);
        }

        ((ViewGroup) root.findViewById(R.id.linearLayout3)).addView(listView);

        findViews(root);

        timeEntryInfoModel = getArguments().getParcelable(TIME_ENTRY_INFO_MODEL_ARG);

        // No period info argument: show the dialog and start the chain; the labels and the list
        // follow from consume and distributionConsumer.
        if (timeEntryInfoModel == null) {
            presentDownloadingDataDialog();

            TimeEntryInfoParser.download(this);
        } else {
            // Period info was passed in, so the labels come straight from arguments and the list
            // load starts without the first two downloads.
            setLocationDepartmentAndPayrollItemText(getArguments().getString(LOCATION_ARG), getArguments().getString(DEPARTMENT_ARG), getArguments().getString(PAYROLL_ITEM_ARG));
            setPeriodInformation();
            loadListData(root);
        }

        setHasOptionsMenu(true);

        return root;
    }

    /**
     * The location label is written only for non-empty text, so it otherwise keeps its layout
     * text; a null department is shown as an empty string.
     */
    void setLocationDepartmentAndPayrollItemText(String location, String department, String payrollItem) {
        if (!TextUtils.isEmpty(location)) {
            String format = getString(R.string.location_format);
            textViewLocation.setText(String.format(format, location));
        }

        if(department == null){
            department = "";
        }

        String departmentFormatString = getString(R.string.department_format);
        textViewDepartment.setText(String.format(departmentFormatString, department));

        String payrollItemFormatString = getString(R.string.payroll_item_format);
        textViewPayrollItem.setText(String.format(payrollItemFormatString, payrollItem));
    }

    /**
     * Called from onCreateView or distributionConsumer after timeEntryInfoModel is set, which the
     * period id fallback below needs; does nothing once detached or when the home activity is
     * gone.
     */
    void loadListData(ViewGroup root) {
        if (isDetached()) {
            return;
        }
        // While a download runs nothing new starts; a model kept from an earlier load is rebound
        // to the new list view without downloading.
        if (isDownloading() || model != null) {
            if (!isDownloading()) {
                setAdapterAndWireClickHandler();
            }
        } else {
            ClientESSActivity activity = getHomeActivity();
            if (activity == null) {
                return;
            }

            final int titleRes = isHistory ? R.string.time_history : R.string.time_entry;
            activity.setHomeTitle(getString(titleRes), true);
            presentDownloadingDataDialog();
            String explicitPeriodId = getArguments().getString(PERIOD_ID);
            // E.g. with no PERIOD_ID argument the current period from the period info is used.
            String periodId = explicitPeriodId == null? timeEntryInfoModel.currentPeriodId:explicitPeriodId;
            PayrollItemDetailListParser.download(this, periodId,
                    getArguments().getString(PAYROLL_ITEM_ID));
        }

        // The settings button and the location visibility are set on every call, including while a
        // download is still running.
        wireSettingsButton(root);

        if(!ClientESSApplication.getInstance().getShowLocation()){
            textViewLocation.setVisibility(View.GONE);
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only entry mode gets the Complete item (id 1), always shown, whose custom text view runs
        // performComplete on click.
        if (!isHistory) {
            int titleId = R.string.complete;
            MenuItem search = menu.add(0, 1, 0, titleId);
            search.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            setCustomActionItemTextView(titleId, search).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performComplete();
                }
            });
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Always returns true; does nothing before the period info has loaded, and for a status that
     * canEdit rejects shows an error containing the status text.
     */
    boolean performComplete() {

        if (timeEntryInfoModel == null) {
            return true; //If its null the download has not happened yet.
        }

        if (canEdit()) {
            handleCompleteClick();
        } else {
            String completeTitle = getString(R.string.time_entry);
            final String message = String.format(getString(R.string.the_timesheet_cannot_be_completed_because_it_is_s_), timeEntryInfoModel.status);
            showError(completeTitle, message, false);
        }

        return true;
    }

    /**
     * Trial data skips the server and uses fakeProgress; otherwise completion is posted, and the
     * dialog is dismissed when the result arrives, with failures passed to safeHandleError.
     */
    private void handleCompleteClick() {
        presentProgressDialog(getActivity(), getString(R.string.completing_message), false);

        if (ClientESSApplication.getInstance().isTrialData()) {
            fakeProgress();
        } else {
            TimeEntryInfoParser.postComplete(new IResourceConsumer() {
                @Override
                public void consume(IDataParser result, @NonNull Boolean success, int errorCode, String urlString, String responseData) {
                    dismissProgressDialog();
                    if (!success) {
                        safeHandleError(errorCode, urlString, responseData);
                    }
                }
            });
        }
    }

    /**
     * Editable unless the status is "unknown" or "approved", compared ignoring case; e.g.
     * "APPROVED" gives false and any other status gives true.
     */
    private boolean canEdit() {
        if (timeEntryInfoModel == null) {
            return false; //If its null the download has not happened yet.
        }

        if (timeEntryInfoModel.status.equalsIgnoreCase("unknown")) {
            return false;
        }

        return !timeEntryInfoModel.status.equalsIgnoreCase("approved");
    }

    /**
     * History mode opens the edit screen whatever the status; entry mode needs canEdit. The edit
     * screen gets the period info, the whole list, the row's item key, its position and a "day
     * date" label.
     */
    protected void startEntryEdit(final PayrollItemDetailModel timeData, final int groupPosition) {

        if (isHistory || canEdit()) {
            String dateStr = String.format("%s %s", timeData.day, timeData.getFormattedDate());

            getHomeActivity().startTimeEntryEdit(timeEntryInfoModel, model, timeData.itemKey, groupPosition, dateStr);
        } else {

            // Shown when entry mode meets a status that canEdit rejects, naming that status.
            String message = String.format("Time cannot be changed because the timesheet is %s.", timeEntryInfoModel.status);
            showError(getString(R.string.time_entry), message, false);

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The title is set again on each resume so it is restored when returning from another
        // screen.
        final int titleRes = isHistory ? R.string.time_history : R.string.time_entry;
        getHomeActivity().setHomeTitle(getString(titleRes), true);
    }
}

/*
 * Shows leave balances from one pay check: a header with the pay period, the check date and the
 * total balance hours, and an expandable list with one row per benefit giving hours used and hours
 * left. When the fragment has no model and no download is running, onCreateView starts a two-step
 * download. The result reaches consume, which stores the CheckModel and calls showData. If a model
 * is already held, onCreateView calls showData directly. showData writes into the views captured
 * in onCreateView, so it can only run after onCreateView has set them.
 */
package com.dortevan.esslib.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dortevan.esslib.R;
import com.dortevan.esslib.models.CheckBenefitDetailModel;
import com.dortevan.esslib.models.CheckListItemModel;
import com.dortevan.esslib.models.CheckModel;
import com.dortevan.esslib.models.WebEmployeeChecksModel;
import com.dortevan.esslib.parsers.CheckParser;
import com.dortevan.esslib.parsers.ChecksParser;
import com.dortevan.esslib.parsers.IDataParser;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.UIUtils;

import java.util.Locale;

public class LeaveBalancesFragment extends BaseFragment implements IResourceConsumer {

    /**
     * Holds a row's three TextViews and is stored as the row view's tag, so a reused row view
     * skips the findViewById lookups.
     */
    @SuppressWarnings({"NullableProblems", "SameParameterValue"})
    static class ViewHolder {
        protected TextView balanceItem;
        protected TextView hoursUsed;
        protected TextView hoursLeft;
    }

    private CheckModel model;
    @SuppressWarnings("NullableProblems")
    private ExpandableListView listView;
    @SuppressWarnings("NullableProblems")
    private TextView textViewTotalHours;
    @SuppressWarnings("NullableProblems")
    private LayoutInflater inflater;
    @SuppressWarnings("NullableProblems")
    private TextView textViewPeriod;
    @SuppressWarnings("NullableProblems")
    private TextView textViewCheckDate;
    @SuppressWarnings("NullableProblems")
    SearchableExpandableListAdapter<CheckBenefitDetailModel> searchableExpandableListAdapter;

    /**
     * Builds the row populator handed to the adapter; it reads the inherited view and
     * groupPosition fields, and fills the row from the benefit at that group position.
     */
    private LayoutPopulatorRunnable getRunnable() {
        return new LayoutPopulatorRunnable() {
            @Override
            public void run() {
                ViewHolder viewHolder = (ViewHolder) view.getTag();

                // A null tag means the view has not been filled before, so the holder is created
                // and cached on it first.
                if (viewHolder == null) {
                    viewHolder = new ViewHolder();
                    view.setTag(viewHolder);

                    viewHolder.balanceItem = (TextView) view.findViewById(R.id.textBalanceItem);
                    viewHolder.hoursUsed = (TextView) view.findViewById(R.id.textBalanceHoursUsed);
                    viewHolder.hoursLeft = (TextView) view.findViewById(R.id.textBalanceHoursLeft);
                }

                // Reads from the adapter field, which showData assigns before the list is given
                // any rows to draw.
                CheckBenefitDetailModel benefit = searchableExpandableListAdapter.getGroup(groupPosition);

                viewHolder.balanceItem.setText(benefit.description);
                // Both values use two decimals in the device locale, so a used value of 7.5 shows
                // as "Used: 7.50", or "Used: 7,50" where the locale uses a decimal comma.
                viewHolder.hoursUsed.setText(String.format(Locale.getDefault(), "Used: %.2f", benefit.used));
                viewHolder.hoursLeft.setText(String.format(Locale.getDefault(), "%.2f", benefit.available));
            }
        };
    }

    /**
     * Returns without touching the views while no model is held; otherwise it fills the header and
     * builds a new adapter, which replaces any earlier one on the list.
     */
    private void showData() {
        if (model == null) {
            return;
        }

        // One builder serves both header strings; clearing its length resets it between them.
        StringBuilder stringBuilder = new StringBuilder(48);
        stringBuilder.append(getString(R.string.period_));

        stringBuilder.append(model.periodBegDate);
        stringBuilder.append(" - ");
        stringBuilder.append(model.periodEndDate);

        textViewPeriod.setText(stringBuilder.toString());

        stringBuilder.setLength(0);
        stringBuilder.append(getString(R.string.check_));
        stringBuilder.append(model.checkDate);

        textViewCheckDate.setText(stringBuilder.toString());

        // The total comes from the model's getBalanceHours and uses the same two-decimal locale
        // format as the rows.
        textViewTotalHours.setText(String.format(Locale.getDefault(), "%.2f", model.getBalanceHours()));

        searchableExpandableListAdapter = new SearchableExpandableListAdapter<>(inflater, model.benefitDetails,
                getRunnable(), R.layout.leave_balance_row, R.drawable.middle_item_normal);
        listView.setAdapter(searchableExpandableListAdapter);
    }

    /**
     * Receives the check-detail download; the progress dialog is dismissed first so it closes on
     * both success and failure.
     */
    @Override
    public void consume(IDataParser iDataParser, @NonNull Boolean success, int reference, String title,
                               String message) {
        dismissProgressDialog();

        if (success) {
            // The cast relies on the check parser delivering a CheckModel.
            model = ((CheckModel) iDataParser.getModel());
            showData();
        } else {
            safeHandleError(reference, title, message);
        }
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // With no container, no view is built and none of the view fields are set.
        if (container == null) {
            return null;
        }

        super.onCreateView(inflater, container, savedInstanceState);

        // Kept so showData can build the adapter later, after the download delivers a model.
        this.inflater = inflater;

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.leave_balances, container, false);

        // The list is built in code and appended to the layout's linearLayout3 container rather
        // than inflated from XML.
        listView = UIUtils.buildSearchableExpandableListView(getActivity(), false, container);
        listView.setGroupIndicator(null);
        listView.setChoiceMode(ExpandableListView.CHOICE_MODE_NONE);
        ViewGroup linearLayout = (ViewGroup) rootView.findViewById(R.id.linearLayout3);
        linearLayout.addView(listView);

        textViewTotalHours = (TextView) rootView.findViewById(R.id.textViewTotal);
        textViewPeriod = (TextView) rootView.findViewById(R.id.headerBarTextPeriod);
        textViewCheckDate = (TextView) rootView.findViewById(R.id.headerBarTextCheckDate);

        getHomeActivity().setHomeTitle(getHomeActivity().getString(R.string.leave_balances), true);

        // We have no data; get the latest check!
        if (!isDownloading() && (model == null)) {
            presentDownloadingDataDialog();

            // Two-step download: first the check list, then the detail of its latest non-YTD
            // check, which is delivered to this fragment's consume(). The progress dialog stays up
            // across both steps; a failed list download or a list with no such check dismisses it here.
            ChecksParser.download(new IResourceConsumer() {
                @Override
                public void consume(IDataParser iDataParser, @NonNull Boolean success, int reference, String title,
                        String message) {
                    if (success) {
                        WebEmployeeChecksModel webEmployeeChecksModel = (WebEmployeeChecksModel) iDataParser.getModel();

                        CheckListItemModel last = webEmployeeChecksModel.getLastestNonYTDCheck();

                        if (last != null) {
                            CheckParser.download(LeaveBalancesFragment.this, last.id);
                        } else {
                            dismissProgressDialog();
                        }
                    } else {
                        dismissProgressDialog();
                        safeHandleError(reference, title, message);
                    }
                }
            });
        } else if (!isDownloading()) {
            // Runs only when a model is already held; while a download is running neither branch
            // runs, and consume fills the views when the result arrives.
            showData(); // Show data right away
        }

        return rootView;
    }
}

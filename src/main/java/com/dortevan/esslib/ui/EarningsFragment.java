package com.dortevan.esslib.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dortevan.esslib.R;
import com.dortevan.esslib.databinding.EarningsBinding;
import com.dortevan.esslib.models.EarningsModel;
import com.dortevan.esslib.models.EarningsReportModel;
import com.dortevan.esslib.models.WithholdingsModel;
import com.dortevan.esslib.parsers.EarningsReportParser;
import com.dortevan.esslib.parsers.IDataParser;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.UIUtils;

import java.util.Locale;

/**
 * Shows the earnings report with a toggle between the current and the year-to-date figures: net
 * pay, gross pay and hours, then each earnings and withholdings line. The model outlives the
 * view, so a later onCreateView fills the table again without downloading.
 */
public class EarningsFragment extends BaseFragment implements IResourceConsumer {

    private EarningsReportModel model;
    private EarningsBinding binding;
    /**
     * Which figures the table shows; kept with the model so the choice survives a new view.
     */
    private boolean yearToDate;

    public EarningsFragment() {
    }

    /**
     * One row of three columns: description, hours and amount. Null hours or amount leave that
     * cell empty; a bold row serves as a header.
     */
    private TableRow buildRow(String description, String hours, String amount, boolean bold) {
        TableRow row = new TableRow(getActivity());
        row.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setPadding(dipToPixels(8), dipToPixels(4), dipToPixels(8), dipToPixels(4));

        row.addView(buildCell(description, Gravity.START, bold));
        row.addView(buildCell(hours, Gravity.END, bold));
        row.addView(buildCell(amount, Gravity.END, bold));
        return row;
    }

    private TextView buildCell(String text, int gravity, boolean bold) {
        TextView textView = new TextView(getActivity());
        textView.setText(text);
        textView.setGravity(gravity);
        textView.setPadding(dipToPixels(4), 0, dipToPixels(4), 0);
        if (bold) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return textView;
    }

    /**
     * Two decimals in the device locale, as the leave balances show hours: 7.5 becomes "7.50".
     */
    private String formatHours(double hours) {
        return String.format(Locale.getDefault(), "%.2f", hours);
    }

    /**
     * Does nothing until consume() has stored a model. The table is rebuilt from the model on
     * every call, with the current or the yearly values as the toggle says.
     */
    private void showData() {
        if (model == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }

        TableLayout table = binding.earningsTable;
        table.removeAllViews();
        // The description column takes the spare width, so hours and amounts line up on the right.
        table.setColumnStretchable(0, true);

        table.addView(buildRow(null, getString(R.string.hours), getString(R.string.amount), true));
        table.addView(buildRow(getString(R.string.net_pay), null,
                UIUtils.getDollarValueWithDollarSign(yearToDate ? model.yearlyNetPay : model.currentNetPay), false));
        table.addView(buildRow(getString(R.string.gross_pay),
                formatHours(yearToDate ? model.yearlyTotalHours : model.currentTotalHours),
                UIUtils.getDollarValueWithDollarSign(yearToDate ? model.yearlyGrossAmt : model.currentGrossAmt), false));

        table.addView(buildRow(getString(R.string.earnings), null, null, true));
        for (EarningsModel earnings : model.earnings) {
            table.addView(buildRow(earnings.name,
                    formatHours(yearToDate ? earnings.yearlyHours : earnings.currentHours),
                    UIUtils.getDollarValueWithDollarSign(yearToDate ? earnings.yearlyAmt : earnings.currentAmt), false));
        }

        // Withholdings carry no hours of their own, so that cell stays empty.
        table.addView(buildRow(getString(R.string.withholdings), null, null, true));
        for (WithholdingsModel withholdings : model.withholdings) {
            table.addView(buildRow(withholdings.name, null,
                    UIUtils.getDollarValueWithDollarSign(yearToDate ? withholdings.yearlyAmt : withholdings.currentAmt), false));
        }
    }

    @Override
    public void consume(IDataParser parser, @NonNull Boolean success, int resultCode, String verboseMessage, String debugMessage) {
        dismissProgressDialog();
        if (success) {
            model = ((EarningsReportParser) parser).getModel();
            showData();
        } else {
            safeHandleError(resultCode, verboseMessage, debugMessage);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }
        super.onCreateView(inflater, container, savedInstanceState);
        getHomeActivity().setHomeTitle(getString(R.string.earnings), true);

        binding = EarningsBinding.inflate(inflater, container, false);

        // The check is set before the listener is wired, so restoring the choice does not
        // rebuild the table twice.
        binding.radioCurrentOrYTD.check(yearToDate ? R.id.optionYearToDate : R.id.optionCurrent);
        binding.radioCurrentOrYTD.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                yearToDate = checkedId == R.id.optionYearToDate;
                showData();
                // The segmented buttons draw their own checked state, so both are redrawn.
                binding.optionCurrent.invalidate();
                binding.optionYearToDate.invalidate();
            }
        });

        // Downloads only when no model is held and no download is in flight. A held model is
        // shown at once, and a running download fills the table through consume.
        if (!isDownloading() && model == null) {
            presentDownloadingDataDialog();
            EarningsReportParser.download(this);
        } else if (!isDownloading()) {
            showData();
        }

        return binding.getRoot();
    }
}

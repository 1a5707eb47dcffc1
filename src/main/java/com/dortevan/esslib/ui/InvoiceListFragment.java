/*
 * Lists the signed-in user's bill-pay invoices, with an open/paid toggle and one action bar
 * navigation entry per client. On first display it downloads the client list with itself as
 * consumer. consume then wires the toggle and builds the navigation list. Choosing a client
 * downloads that client's open invoices and then its paid ones, through consumers from
 * getConsumer. The results are stored in model and modelPaid.
 * setAdapterAndWireClickHandlerOrShowEmptyView swaps either the list or the empty view into
 * list_holder. Tapping an invoice downloads its PDF and opens it.
 */
package com.dortevan.esslib.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import com.dortevan.esslib.R;
import com.dortevan.esslib.models.BillPayClientListModel;
import com.dortevan.esslib.models.BillPayClientModel;
import com.dortevan.esslib.models.BillPayInvoiceListModel;
import com.dortevan.esslib.models.BillPayInvoiceModel;
import com.dortevan.esslib.parsers.BillPayClientListParser;
import com.dortevan.esslib.parsers.BillPayInvoiceListParser;
import com.dortevan.esslib.parsers.IDataParser;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class InvoiceListFragment extends BaseFragment implements IResourceConsumer {

    /**
     * Holds a row's four text views in its tag, so lookups happen once per inflated row.
     */
    static class ViewHolder {

        protected TextView invoiceAmount;
        protected TextView invoiceDate;
        protected TextView invoiceDueDate;
        protected TextView invoiceNumber;
    }

    BillPayClientListModel clientListModel;
    BillPayInvoiceListModel model;
    protected BillPayInvoiceListModel modelPaid;
    SearchableExpandableListAdapter<BillPayInvoiceModel> searchableExpandableListAdapter;
    private View emptyView;
    private int firstVisible;
    private String clientId;
    private LayoutInflater inflater;
    private ExpandableListView listView;
    private int offset;
    private RadioGroup radioGroup;
    private ViewGroup root;

    private LayoutPopulatorRunnable getRunnable() {
        return new LayoutPopulatorRunnable() {
            @Override
            public void run() {
                ViewHolder holder = (ViewHolder) view.getTag();
                if (holder == null) {
                    holder = new ViewHolder();
                    view.setTag(holder);
                    holder.invoiceAmount = (TextView) view.findViewById(R.id.textViewInvoiceAmount);
                    holder.invoiceDate = (TextView) view.findViewById(R.id.textViewInvoiceDate);
                    holder.invoiceDueDate = (TextView) view.findViewById(R.id.textViewInvoiceDueDate);
                    holder.invoiceNumber = (TextView) view.findViewById(R.id.textViewInvoiceNumber);
                }

                BillPayInvoiceModel model = searchableExpandableListAdapter.getGroup(groupPosition);
                // A null invoice leaves the row showing whatever text it last held.
                if (model != null) {
                    holder.invoiceAmount.setText(UIUtils.getDollarValueWithDollarSign(model.amount));
                    holder.invoiceDate.setText(String.format("Date: %s", model.invoiceDateString));
                    holder.invoiceDueDate.setText(String.format("Due: %s", model.dueDateString));
                    holder.invoiceNumber.setText(String.format("#%s", model.invoiceNumber));
                }
            }
        };
    }

    /**
     * Names every client in the navigation list. An empty login_id is first replaced with a
     * client's desktop id. It becomes the id of any client whose desktop id equals the account
     * login, ignoring case. The selection is the first such client, or entry 0 when none matches,
     * because Math.max turns -1 into 0. For clients A and B where only B matches the login, the
     * list is [A, B], B is selected and B's id is returned.
     */
    private String setNavigationList(String login_id) {
        int count = 0;
        int selected_id = -1;

        List<String> list = new ArrayList<String>();
        for (BillPayClientModel model : clientListModel.clients) {
            list.add(model.name);

            if (TextUtils.isEmpty(login_id)) {
                login_id = model.desktopClientId;
            }

            if (getHomeActivity().getMyAccount().login.equalsIgnoreCase(model.desktopClientId)) {
                login_id = model.id;
                if (selected_id == -1) {
                    selected_id = count;
                }
            }
            count++;
        }

        getHomeActivity().setNavList(list, Math.max(selected_id, 0), new ActionBar.OnNavigationListener() {
            @Override
            public boolean onNavigationItemSelected(int itemPosition, long itemId) {
                if (clientListModel != null) {
                    BillPayClientModel model = clientListModel.clients.get(itemPosition);
                    presentDownloadingDataDialog();
                    // Every selection starts the open-then-paid download chain for the chosen
                    // client's id.
                    BillPayInvoiceListParser.download(getConsumer(true, model.id), model.id, true);
                }
                return true;
            }
        });

        return login_id;
    }

    private void wireClickHandler() {
        // Needs root, so this must run only after onCreateView has inflated it.
        radioGroup = (RadioGroup) root.findViewById(R.id.radioOpenPaidInvoices);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switches the list between the already stored open and paid models without
                // downloading.
                setAdapterAndWireClickHandlerOrShowEmptyView(checkedId == R.id.optionOpen ? model : modelPaid);
                group.findViewById(R.id.optionOpen).invalidate();
                group.findViewById(R.id.optionPaid).invalidate();
            }
        });
    }

    @Override
    public void consume(IDataParser parser, @NonNull Boolean success, int statusCode, String url, String error) {
        dismissProgressDialog();

        if (success) {
            // The toggle is wired before the client list is stored, so later download results can
            // read radioGroup.
            wireClickHandler();
            clientListModel = ((BillPayClientListParser) parser).getModel();
            // The returned id is kept, so a recreated view passes the same id back to
            // setNavigationList.
            clientId = setNavigationList(clientId);
        } else {
            safeHandleError(statusCode, url, error);
        }
        // Runs after success and after failure alike.
        setHasOptionsMenu(true);
    }

    /**
     * The saved PDF is opened under the invoice number plus ".pdf", for example invoice 1042 as
     * "1042.pdf". A failure goes to safeHandleError instead.
     */
    void downloadAndViewPDF(final BillPayInvoiceModel invoice) {
        presentDownloadingDataDialog();
        BillPayInvoiceListParser.downloadAndSavePDF(new IResourceConsumer() {
            @Override
            public void consume(IDataParser parser, @NonNull Boolean success, int statusCode,
                                String url, String error) {
                dismissProgressDialog();
                if (success) {
                    viewFile(String.format("%s.pdf", invoice.invoiceNumber));
                } else {
                    safeHandleError(statusCode, url, error);
                }
            }
        }, invoice.invoiceNumber, invoice.id);
    }

    /**
     * With open true, the result is stored as model and the paid list for the same id is then
     * fetched. With open false, it is stored as modelPaid. Every outcome redisplays the list chosen
     * by the open/paid toggle, including after a failure.
     */
    IResourceConsumer getConsumer(final boolean open, final String id) {
        return new IResourceConsumer() {
            @Override
            public void consume(IDataParser parser, @NonNull Boolean success, int statusCode, String url, String error) {
                dismissProgressDialog();
                if (success) {
                    if (open) {
                        model = ((BillPayInvoiceListParser) parser).getModel();
                        presentDownloadingDataDialog();
                        // Chains straight into the paid download, so one selection causes two
                        // requests and two progress dialogs in turn.
                        BillPayInvoiceListParser.download(getConsumer(false, id), id, false);
                    } else {
                        modelPaid = ((BillPayInvoiceListParser) parser).getModel();
                    }
                } else {
                    safeHandleError(statusCode, url, error);
                }
                setAdapterAndWireClickHandlerOrShowEmptyView(radioGroup.getCheckedRadioButtonId() == R.id.optionPaid ? modelPaid : model);
            }
        };
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }

        super.onCreateView(inflater, container, savedInstanceState);


        getHomeActivity().setHomeTitle(getString(R.string.my_invoices), true);

        this.inflater = inflater;
        root = (ViewGroup) inflater.inflate(R.layout.invoice_list, container, false);
        listView = UIUtils.buildSearchableExpandableListView(getActivity(), container);
        listView.setGroupIndicator(null);

        emptyView = inflater.inflate(R.layout.empty_view, container, false);
        // Filling list_holder and centering the content puts the empty message in the middle of
        // the area.
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((LinearLayout) emptyView).setGravity(Gravity.CENTER);

        // The first branch covers the first display. The second covers a recreated view where the
        // client list is already held: it rewires the toggle, shows the stored open model and
        // rebuilds the navigation list. While a download is still running, neither branch runs and
        // the pending consumer fills the list.
        if (!isDownloading() && clientListModel == null) {
            presentDownloadingDataDialog();
            BillPayClientListParser.download(this);
        } else if (!isDownloading()) {
            wireClickHandler();
            setAdapterAndWireClickHandlerOrShowEmptyView(model);
            // The returned id is not stored here, so clientId keeps its earlier value.
            setNavigationList(clientId);
        }

        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (listView != null) {
            // Saves the first visible position and its row's pixel top, which onResume restores
            // with setSelectionFromTop.
            firstVisible = listView.getFirstVisiblePosition();
            View v = listView.getChildAt(0);
            offset = (v == null) ? 0 : v.getTop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (listView != null) {
            listView.setSelectionFromTop(firstVisible, offset);
        }
    }

    /**
     * Takes the model to show as a parameter, so it can show either the open or the paid list.
     */
    void setAdapterAndWireClickHandlerOrShowEmptyView(final BillPayInvoiceListModel model) {
        if (model != null && !model.invoices.isEmpty()) {
            ((ViewGroup) root.findViewById(R.id.list_holder)).removeAllViews();
            searchableExpandableListAdapter = new SearchableExpandableListAdapter<BillPayInvoiceModel>(inflater, model.invoices, getRunnable(), R.layout.invoice_row);

            listView.setAdapter(searchableExpandableListAdapter);

            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // Reads from the passed model's invoices by group position, not through the
                    // adapter.
                    BillPayInvoiceModel selectedModel = model.invoices.get(groupPosition);
                    downloadAndViewPDF(selectedModel);
                    return true;
                }
            });
            ((ViewGroup) root.findViewById(R.id.list_holder)).addView(listView);
        } else {
            ((ViewGroup) root.findViewById(R.id.list_holder)).removeAllViews();
            ((ViewGroup) root.findViewById(R.id.list_holder)).addView(emptyView);
        }
    }
}

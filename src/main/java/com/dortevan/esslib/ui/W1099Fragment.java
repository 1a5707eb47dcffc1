/*
 * Lists documents downloaded through W1099Parser; tapping a group opens that document's PDF, and a
 * row button prints it. onCreateView builds the frame and list, then either starts a download or,
 * when a model is held and no download is running, fills the list at once. The download's result
 * comes back through consume. A 403 result opens a consent dialog: accepting posts consent and
 * downloads again, while cancelling leaves the screen. Each download shows the progress dialog,
 * and its callback dismisses it first.
 */
package com.dortevan.esslib.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.dortevan.esslib.R;
import com.dortevan.esslib.models.W2Model;
import com.dortevan.esslib.models.WebEmployeeW2Model;
import com.dortevan.esslib.parsers.IDataParser;
import com.dortevan.esslib.parsers.W1099Parser;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.UIUtils;

public class W1099Fragment extends BaseFragment implements IResourceConsumer {

    /**
     * Kept from onCreateView, because the adapter may be built later, when consume runs.
     */
    private LayoutInflater inflater;
    /**
     * Survives view recreation, so onCreateView can refill the list without downloading again.
     */
    WebEmployeeW2Model model;
    private ExpandableListView listView;
    private View emptyView;
    private FrameLayout root;
    SearchableExpandableListAdapter<W2Model> searchableExpandableListAdapter;

    /**
     * The ViewHolder in the view's tag caches the textYear lookup. The print listener is set on
     * every call because a recycled row may now show a different item.
     */
    private LayoutPopulatorRunnable getRunnable() {
        return new LayoutPopulatorRunnable() {

            @Override
            public void run() {
                ViewHolder holder = (ViewHolder)view.getTag();

                if(holder == null) {
                    holder = new ViewHolder();
                    view.setTag(holder);
                    holder.checkNumber = view.findViewById(R.id.textYear);
                }
                final W2Model model = searchableExpandableListAdapter.getGroup(groupPosition);
                View viewPrintButton = view.findViewById(R.id.button1_ref);
                viewPrintButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadAndPrintPdf(model);
                    }
                });
                // The label must have at least four characters, or substring throws.
                holder.checkNumber.setText(model.label.substring(0, 4));
            }
        };
    }

    /**
     * A null model or an empty w2s list shows the empty view. Returning true marks a group click
     * as handled, so the tap opens the PDF instead of expanding the group.
     */
    private void setAdapterAndWireClickHandlerOrShowEmptyView() {
        if(model != null && !model.w2s.isEmpty()) {
            searchableExpandableListAdapter = new SearchableExpandableListAdapter<W2Model>(inflater, model.w2s, getRunnable(), R.layout.w1099_row);
            listView.setAdapter(searchableExpandableListAdapter);
            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    downloadAndViewPDF(model.w2s.get(groupPosition));
                    return true;
                }
            });
        }
        else {
            showEmptyView();
        }
    }

    /**
     * The empty view is laid over the list inside the FrameLayout root.
     */
    private void showEmptyView() {
        root.addView(emptyView);
    }

    protected void confirmConsent(){
        FragmentActivity fragmentActivity = this.getActivity();

        if(fragmentActivity == null){
            // Not attached to an activity, so no dialog can be built.
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(fragmentActivity);

        DialogInterface.OnClickListener acceptListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                presentDownloadingDataDialog();

                W1099Parser.postConsent(new IResourceConsumer() {
                    @Override
                    public void consume(IDataParser result, @NonNull Boolean success, int errorCode, String errorMessage, String serverMessage) {
                        dismissProgressDialog();
                        if(success) {
                            // The list is requested again, and its result arrives through consume.
                            downloadList();
                        }
                        else {
                            safeHandleError(errorCode, errorMessage, serverMessage);
                        }
                    }
                });
            }
        };

        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getFragmentManager().popBackStack();
            }
        };

        builder.setMessage(R.string.you_must_agree_to_accept_1099s_electronically_)
                .setPositiveButton(R.string.i_agree, acceptListener)
                .setNegativeButton(R.string.cancel, cancelListener).show();
    }

    /**
     * On errors other than 403, the list is rebuilt from any model kept from an earlier load, or
     * the empty view is shown, before the error is reported.
     */
    @Override
    public void consume(IDataParser result, @NonNull Boolean success, int errorCode, String errorMessage, String serverMessage) {
        dismissProgressDialog();
        if(success) {
            W1099Parser w2Parser = (W1099Parser) result;
            model = w2Parser.getModel();
            setAdapterAndWireClickHandlerOrShowEmptyView();
        }
        else if(errorCode == 403) {
            confirmConsent();
        }
        else {
            setAdapterAndWireClickHandlerOrShowEmptyView();

            safeHandleError(errorCode, errorMessage, serverMessage);
        }
    }

    void downloadAndPrintPdf(W2Model w2) {
        presentDownloadingDataDialog();

        W1099Parser.downloadW2PDF(new IResourceConsumer() {
            @Override
            public void consume(IDataParser result, @NonNull Boolean success, int errorCode, String errorMessage, String serverMessage) {
                dismissProgressDialog();
                if(success) {
                    // The file name comes from the id; for example, id 17 gives "17.pdf".
                    printFile(w2.label, String.format("%s.pdf", w2.id));
                }
                else {
                    safeHandleError(errorCode, errorMessage, serverMessage);
                }
            }
        }, w2.id);
    }

    void downloadAndViewPDF(W2Model w2){
        presentDownloadingDataDialog();

        W1099Parser.downloadW2PDF(new IResourceConsumer() {
            @Override
            public void consume(IDataParser result, @NonNull Boolean success, int errorCode, String errorMessage, String serverMessage) {
                dismissProgressDialog();
                if(success) {
                    viewFile(String.format("%s.pdf", w2.id));
                }
                else {
                    safeHandleError(errorCode, errorMessage, serverMessage);
                }
            }
        }, w2.id);
    }

    void downloadList() {
        presentDownloadingDataDialog();
        // This fragment is the consumer, so the result arrives in consume.
        W1099Parser.download(this);
    }

    static class ViewHolder {
        protected TextView checkNumber;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(container == null) {
            return null;
        }
        super.onCreateView(inflater, container, savedInstanceState);

        getHomeActivity().setHomeTitle(getString(R.string._1099s), true);
        // Inflate the layout for this fragment
        this.inflater = inflater;
        root = (FrameLayout)inflater.inflate(R.layout.check_stubs, container, false);
        listView = UIUtils.buildSearchableExpandableListView(getActivity(), container);
        listView.setGroupIndicator(null);
        root.addView(listView);

        emptyView = inflater.inflate(R.layout.empty_view, container, false);

        // While a download is running, nothing is filled here; consume does that when the result
        // arrives.
        if(!isDownloading() && model == null) {
            downloadList();
        }
        else if(!isDownloading() ) {
            setAdapterAndWireClickHandlerOrShowEmptyView();
        }

        return root;
    }

    /**
     * Both start at 0, so the first resume shows the top of the list.
     */
    private int firstVisible;
    private int offset;
    @Override
    public void onPause() {
        super.onPause();
        if(listView != null) {
            firstVisible = listView.getFirstVisiblePosition();
            final View v = listView.getChildAt(0);
            // getTop is negative when the first row is partly scrolled off; for example, position
            // 3 with top -40 restores item 3 drawn 40 px above the list top.
            offset = (v == null) ? 0 : v.getTop();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if(listView != null) {
            listView.setSelectionFromTop(firstVisible, offset);
        }

    }}

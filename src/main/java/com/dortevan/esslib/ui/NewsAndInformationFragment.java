/*
 * Shows a list of news items in a searchable expandable list, built in onCreateView from an
 * inflated root plus a list view added in code. When no model is held and isDownloading() reports
 * false, it shows a progress dialog and starts a download. The download is for one module's list
 * when a "model" argument is present, or the general list otherwise. The parser calls back into
 * consume, which dismisses the dialog, keeps the parsed model on success and then binds the
 * adapter or adds the empty view. Group clicks open the news viewer, and onPause/onResume save and
 * restore the scroll position.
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
import com.dortevan.esslib.models.NewsArticleModel;
import com.dortevan.esslib.models.NewsItemModel;
import com.dortevan.esslib.models.NewsListModel;
import com.dortevan.esslib.parsers.IDataParser;
import com.dortevan.esslib.parsers.NewsListParser;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.UIUtils;

import java.text.ParseException;

public class NewsAndInformationFragment extends BaseFragment implements IResourceConsumer {

    NewsListModel model;
    SearchableExpandableListAdapter<NewsItemModel> searchableExpandableListAdapter;

    private ExpandableListView listView;
    private View emptyView;
    private LayoutInflater inflater;

    private ViewGroup root;

    private int firstVisible, offset;

    /**
     * Returns a row binder whose view and groupPosition fields must be set before run is called;
     * each call creates a new instance.
     */
    private LayoutPopulatorRunnable getRunnable() {
        return new LayoutPopulatorRunnable() {
            @Override
            public void run() {
                // The ViewHolder tagged on the row view lets a recycled row skip the three
                // findViewById lookups; they run only the first time a view is bound.
                ViewHolder holder = (ViewHolder) view.getTag();
                if (holder == null) {
                    holder = new ViewHolder();
                    view.setTag(holder);
                    holder.creationDate = (TextView) view.findViewById(R.id.textViewCreationDate);
                    holder.title = (TextView) view.findViewById(R.id.textViewTitle);
                    holder.synopsis = (TextView) view.findViewById(R.id.textViewSynopsis);
                }
                // The item is looked up through the adapter by position rather than read from
                // model.items directly.
                NewsItemModel model = searchableExpandableListAdapter.getGroup(groupPosition);
                if (model != null) {
                    holder.title.setText(model.title);
                    // getCreationDate can throw ParseException; in that case the unformatted
                    // creationDate string is shown instead, so a bad date never leaves the row
                    // blank.
                    try {
                        holder.creationDate.setText(model.getCreationDate());
                    } catch (ParseException e) {
                        holder.creationDate.setText(model.creationDate);
                    }
                    holder.synopsis.setText(model.synopsis);
                }
            }
        };
    }

    /**
     * Runs after every download callback and when the view is recreated with a model already held.
     * Each call builds a fresh adapter over model.items. A null model or an empty list adds
     * emptyView to root instead.
     */
    private void setAdapterAndWireClickHandlerOrShowEmptyView() {
       if (model != null && !model.items.isEmpty()) {
           searchableExpandableListAdapter = new SearchableExpandableListAdapter<>(inflater, model.items, getRunnable(), R.layout.news_row);
           listView.setAdapter(searchableExpandableListAdapter);

            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    NewsItemModel newsItemModel = searchableExpandableListAdapter.getGroup(groupPosition);

                    getHomeActivity().startNewsViewer(newsItemModel);
                    // Returning true consumes the click, so the group does not try to expand; rows
                    // have no children.
                    return true;
                }
            });
        } else {
            root.addView(emptyView);
        }
    }

    @Override
    public void consume(IDataParser source, @NonNull Boolean success,
                        int errorCode, String errorType, String errorDetails) {
        dismissProgressDialog();
        // On failure the model keeps its previous value, which is null after a first download, so
        // the empty view is shown.
        if (success) {
            model = ((NewsListParser) source).getModel();
        } else {
            safeHandleError(errorCode, errorType, errorDetails);
        }
        setAdapterAndWireClickHandlerOrShowEmptyView();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Without a container there is nothing to attach to, so no view is built.
        if (container == null) {
            return null;
        }
        super.onCreateView(inflater, container, savedInstanceState);

        //Dynamically add the module name to title.
        String moduleName =  getArguments().getString("title");
        // The screen title comes from the "title" argument rather than a fixed string.
        getHomeActivity().setHomeTitle(moduleName, true);
        this.inflater = inflater;
        // Inflated with attachToRoot false; the framework attaches the returned root itself.
        root = (ViewGroup) inflater.inflate(R.layout.news_list, container, false);

        //Creating the search + expandable list view.
        listView = UIUtils.buildSearchableExpandableListView(getActivity(), container);
        // A null group indicator hides the expand arrows, since groups here never expand.
        listView.setGroupIndicator(null);
        root.addView(listView);
        // Inflated up front but added to root only when there is nothing to list.
        emptyView = inflater.inflate(R.layout.empty_view, container, false);

        // There are three cases: no model and no download running starts a download; a held model
        // rebinds at once; a download in progress waits for consume to bind.
        if (!isDownloading() && model == null) {
            presentDownloadingDataDialog();
            Bundle bundle = getArguments();
            NewsArticleModel m = null;
            if (bundle != null) {
                // The "model" argument, when present, is a NewsArticleModel whose id selects which
                // list to download.
                m = bundle.getParcelable("model");
            }
            if (m != null) {
                NewsListParser.downloadSpecificList(this, m.id);
            } else {
                NewsListParser.download(this);
            }

        } else if (!isDownloading()) {
            setAdapterAndWireClickHandlerOrShowEmptyView();
        }

        return root;
    }

    @Override
    public void onPause() {
        super.onPause();

        if (listView != null) {
            // Saves the first visible position and the pixel top of its row view. For example, row
            // 5 scrolled 20px off the top gives firstVisible 5 and offset -20.
            firstVisible = listView.getFirstVisiblePosition();
            View item = listView.getChildAt(0);
            if (item != null) {
                offset = item.getTop();
            } else {
                offset = 0;
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        if (listView != null) {
            // Scrolls back to the same row and pixel offset saved in onPause.
            listView.setSelectionFromTop(firstVisible, offset);
        }

    }

    /**
     * Caches the row's TextViews so they are looked up once per row view.
     */
    static class ViewHolder {
        protected TextView creationDate, title, synopsis;
    }
}

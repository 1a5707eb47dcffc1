/*
 * Lists news modules with their article counts in a searchable expandable list. onCreateView
 * starts a NewsModulesParser download when no model is held and isDownloading() reports false, or
 * rebinds a held model when no download is running. consume then dismisses the progress dialog,
 * keeps the model on success and binds the adapter or the empty view. Clicking a module opens the
 * news list fragment for it. The entry titled like the all_articles string opens the list without
 * a specific module. Scroll position is saved in onPause and restored in onResume.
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
import com.dortevan.esslib.models.NewsModuleList;
import com.dortevan.esslib.parsers.IDataParser;
import com.dortevan.esslib.parsers.NewsModulesParser;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.UIUtils;

import java.util.Locale;

public class NewsModuleFragment extends BaseFragment implements IResourceConsumer {
    NewsModuleList model;
    SearchableExpandableListAdapter<NewsArticleModel> searchableExpandableListAdapter;
    private ExpandableListView listView;
    private View emptyView;
    private LayoutInflater inflater;

    private ViewGroup root;

    private int firstVisible, offset;

    /**
     * Each call returns a new binder; the view and groupPosition fields must be set before run.
     */
    private LayoutPopulatorRunnable getRunnable() {
        return new LayoutPopulatorRunnable() {

            @Override
            public void run() {
                // Row views reuse their tagged ViewHolder, so the two findViewById calls happen
                // once per view.
                ViewHolder holder = (ViewHolder) view.getTag();
                if (holder == null) {
                    holder = new ViewHolder();
                    view.setTag(holder);
                    holder.moduleName = (TextView) view.findViewById(R.id.textViewNewsModuleName);
                    holder.articleCount = (TextView) view.findViewById(R.id.textViewNewsArticleCount);
                }
                NewsArticleModel item = searchableExpandableListAdapter.getGroup(groupPosition);
                if (item != null) {
                    holder.moduleName.setText(item.title);
                    // The articles_d resource is used as a format string filled with articleCount,
                    // formatted in the device's default locale.
                    holder.articleCount.setText(String.format(Locale.getDefault(), getBaseFragmentActivity().getString(R.string.articles_d),
                            item.articleCount));
                }
            }
        };
    }

    private void setAdapterAndWireClickHandlerOrShowEmptyView() {
        // Called both from consume and from onCreateView when a model is already held. A null
        // model or no items adds emptyView instead of an adapter.
        if (model != null && !model.items.isEmpty()) {
            searchableExpandableListAdapter = new SearchableExpandableListAdapter<>(inflater, model.items, getRunnable(), R.layout.news_module_row);
            listView.setAdapter(searchableExpandableListAdapter);

            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    NewsArticleModel newsItemModel = searchableExpandableListAdapter.getGroup(groupPosition);

                    // The comparison ignores case. A match passes null instead of the entry, so
                    // the list fragment gets no specific module to load.
                    if(newsItemModel.title.equalsIgnoreCase(getString(R.string.all_articles))) {
                        getHomeActivity().startNewsListFragment(null, newsItemModel.title);
                    }
                    else {
                        getHomeActivity().startNewsListFragment(newsItemModel, newsItemModel.title);
                    }
                    // Consuming the click keeps the group from expanding.
                    return true;
                }
            });

        } else {
            root.addView(emptyView);
        }

    }

    @Override
    public void consume(IDataParser source, @NonNull Boolean success, int errorCode, String errorType, String errorDetail) {
        dismissProgressDialog();
        if (success) {
            // On failure the model is left as it was, so a first failed download ends in the empty
            // view.
            model = ((NewsModulesParser) source).getModel();
        } else {
            safeHandleError(errorCode, errorType, errorDetail);
        }
        setAdapterAndWireClickHandlerOrShowEmptyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // No container means nothing to attach to, so no view is built.
        if (container == null) {
            return null;
        }
        super.onCreateView(inflater, container, savedInstanceState);
        getHomeActivity().setHomeTitle(getString(R.string.news), true);
        this.inflater = inflater;
        root = (ViewGroup) inflater.inflate(R.layout.news_list, container, false);

        //Populating and binding list view.
        listView = UIUtils.buildSearchableExpandableListView(getActivity(), container);
        listView.setGroupIndicator(null);
        root.addView(listView);

        // Inflated now but added to root only when the list would be empty.
        emptyView = inflater.inflate(R.layout.empty_view, container, false);

        if (!isDownloading() && model == null) {
            presentDownloadingDataDialog();
            // The all_articles string given to the parser is the same one the click handler
            // compares titles against.
            NewsModulesParser.download(this, getString(R.string.all_articles));
        } else if (!isDownloading()) {
            setAdapterAndWireClickHandlerOrShowEmptyView();
        }

        return root;
    }

    @Override
    public void onPause() {
        super.onPause();

        if (listView != null) {
            // Records the first visible position and its row's pixel top, or 0 when no row is laid
            // out.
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
            // Restores the position and offset saved in onPause.
            listView.setSelectionFromTop(firstVisible, offset);
        }

    }

    static class ViewHolder {
        protected TextView moduleName, articleCount;
    }

}

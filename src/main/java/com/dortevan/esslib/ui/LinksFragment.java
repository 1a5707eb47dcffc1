/*
 * Lists links in an expandable list grouped by module title, with every group expanded. LinkParser
 * downloads a LinkModulesListModel. buildGroupsAndMap flattens it into the groups list and a map
 * from title to links, and SimpleGroupedAdapter reads both. Tapping a child opens the link in the
 * web activity. The add menu item opens the add-link screen with the whole model. On resume, edits
 * and deletions queued on the application object are applied to the model, the groups and map are
 * rebuilt, and the queues are cleared. The scroll position is saved on pause and restored on
 * resume.
 */
package com.dortevan.esslib.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dortevan.esslib.R;
import com.dortevan.esslib.models.LinkModel;
import com.dortevan.esslib.models.LinkModuleModel;
import com.dortevan.esslib.models.LinkModulesListModel;
import com.dortevan.esslib.models.LinkModulesModel;
import com.dortevan.esslib.models.Model;
import com.dortevan.esslib.parsers.IDataParser;
import com.dortevan.esslib.parsers.LinkParser;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LinksFragment extends BaseFragment implements IResourceConsumer {

    LinkModulesListModel model;
    @SuppressWarnings("NullableProblems")
    ExpandableListView listView;

    @SuppressWarnings("NullableProblems")
    private LayoutInflater inflater;
    @SuppressWarnings("NullableProblems")
    private ViewGroup root;
    private View emptyView;
    private int firstVisible;
    private int offset;

    @SuppressWarnings("NullableProblems")
    private SimpleGroupedAdapter adapter;

    /**
     * Group titles in the order of model.items; the group populator and the child click handler
     * both rely on that order.
     */
    final List<String> groups = new ArrayList<>();
    private final Map<String, List<Model>> map = new HashMap<>();

    /**
     * Appends without clearing, so every caller empties groups and map first; the links of every
     * module in a group are concatenated, in order, into that group's one child list.
     */
    private void buildGroupsAndMap() {
        for (LinkModulesModel linkModulesModel : model.items) {
            String groupName = linkModulesModel.Title;

            groups.add(groupName);

            map.put(groupName, new ArrayList<Model>());

            for (LinkModuleModel linkModuleModel : linkModulesModel.items) {
                for (LinkModel linkModel : linkModuleModel.links)
                    map.get(groupName).add(linkModel);
            }
        }
    }

    /**
     * Reads the inherited model field as a LinkModel; a null name or description becomes an empty
     * string, and both are rendered as HTML.
     */
    private LayoutPopulatorRunnable createChildPopulator() {
        return new LayoutPopulatorRunnable() {
            @Override
            public void run() {
                LinkModel linkModel = (LinkModel) model;

                TextView textViewTitle = (TextView) view.findViewById(R.id.textViewTitle);

                String linkName = linkModel.Name;
                textViewTitle.setText(Html.fromHtml(linkName == null ? "" : linkName));

                TextView textViewDescription = (TextView) view.findViewById(R.id.textViewDescription);
                String linkDescription = linkModel.Description;
                textViewDescription.setText(Html.fromHtml(linkDescription == null ? "" : linkDescription));
            }
        };
    }

    private LayoutPopulatorRunnable createGroupPopulator() {
        return new LayoutPopulatorRunnable() {
            @Override
            public void run() {
                String group = groups.get(groupPosition);
                TextView textViewGroup = (TextView) view.findViewById(R.id.textViewGroup);
                textViewGroup.setText(group);
            }
        };
    }

    /**
     * Does nothing while a download is running; otherwise it clears groups and map before
     * requesting, so old entries are not merged with the new result.
     */
    private void getLinks() {
        if (!isDownloading()) {
            map.clear();
            groups.clear();

            presentDownloadingDataDialog();

            LinkParser.download(this);
        }
    }

    /**
     * Matches ids without regard to case and looks only in the first module of each group; the
     * break right after remove stops the for-each before it can continue over the changed list.
     */
    private void removeDeletedLink(LinkModel linkModel) {
        for (LinkModulesModel linksModulesModel : model.items) {
            for (LinkModel lm : linksModulesModel.items.get(0).links) {
                if (lm.id.equalsIgnoreCase(linkModel.id)) {
                    linksModulesModel.items.get(0).links.remove(lm);
                    break;
                }
            }
        }
    }

    /**
     * Called again after each local change, so it replaces the adapter and both click listeners
     * every time; a null model or one with no items shows the empty view instead.
     */
    private void setAdapterAndWireClickHandlerOrShowEmptyView() {
        if ((model == null) || model.items.isEmpty()) {
            root.addView(emptyView);
        } else {
            adapter = new SimpleGroupedAdapter(groups, map, createGroupPopulator(),
                    createChildPopulator(), R.layout.link_group_row, R.layout.link_row, inflater);
            listView.setAdapter(adapter);

            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // Returning true consumes the click, so groups cannot be collapsed.
                    return true;
                }
            });

            listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View view,
                        int groupPosition, int childPosition, long id) {

                    ExpandableListAdapter expandableListAdapter = listView.getExpandableListAdapter();
                    LinkModel linkModel = (LinkModel) expandableListAdapter.getChild(groupPosition, childPosition);

                    ClientESSActivity clientESSActivity = getHomeActivity();
                    // groupPosition can index model.items because groups was built in the same
                    // order; the whole model and that group's isEditor flag go to the web
                    // activity.
                    clientESSActivity.startWebActivity(linkModel, model, model.items.get(groupPosition).isEditor);
                    return true;
                }
            });

            // Every group is expanded once the adapter is set.
            for (int i = 0; i < listView.getExpandableListAdapter().getGroupCount(); i++) {
                listView.expandGroup(i);
            }
        }
    }

    /**
     * Applies edits before deletions, then rebuilds the groups, the map and the adapter; clearing
     * the application's queues afterwards stops the same changes from being applied again on the
     * next resume.
     */
    private void update(List<LinkModel> editedLinks, List<LinkModel> deletedLinks) {
        for (LinkModel link : editedLinks) {
            updateEditedLink(link);
        }

        for (LinkModel link : deletedLinks) {
            removeDeletedLink(link);
        }

        map.clear();
        groups.clear();

        buildGroupsAndMap();

        setAdapterAndWireClickHandlerOrShowEmptyView();
        adapter.notifyDataSetChanged();

        ClientESSApplication.getInstance().clearLinkQueues();
    }

    /**
     * Copies Description, Name and URL onto the first link with the same id, again only in each
     * group's first module. A link not found there is passed to update with its moduleId and added
     * as a new link.
     */
    private void updateEditedLink(LinkModel linkModel) {
        boolean found = false;

        for (LinkModulesModel linksModulesModel : model.items) {
            for (LinkModel lm : linksModulesModel.items.get(0).links) {
                if (lm.id.equalsIgnoreCase(linkModel.id)) {
                    lm.Description = linkModel.Description;
                    lm.Name = linkModel.Name;
                    lm.URL = linkModel.URL;

                    found = true;

                    break;
                }
            }

            if (found) {
                break;
            }
        }

        if (!found) {
            update(linkModel, linkModel.moduleId);
        }
    }

    /**
     * The list is set up even after a failure, so a failed first load leaves model null and shows
     * the empty view.
     */
    @Override
    public void consume(IDataParser iDataParser, @NonNull Boolean success, int reference, String title,
            String message) {
        dismissProgressDialog();

        if (success) {
            model = ((LinkParser) iDataParser).getModel();
            buildGroupsAndMap();
        } else {
            safeHandleError(reference, title, message);
        }

        setAdapterAndWireClickHandlerOrShowEmptyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);

        // Id 1 is the value onOptionsItemSelected checks to open the add-link screen.
        MenuItem menuItem = menu.add(Menu.NONE, 1, 0, R.string.add_link);
        menuItem.setIcon(getHomeActivity().getTintedDrawable(R.drawable.ic_action_add));
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @SuppressWarnings({"RedundantIfStatement", "ConstantConditions"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }

        super.onCreateView(inflater, container, savedInstanceState);

        getHomeActivity().setHomeTitle(getString(R.string.links), true);

        this.inflater = inflater;
        root = (ViewGroup) inflater.inflate(R.layout.news_list, container, false);
        listView = UIUtils.buildSearchableExpandableListView(getActivity(), container);
        listView.setGroupIndicator(null);
        root.addView(listView);

        emptyView = inflater.inflate(R.layout.empty_view, container, false);

        if (!isDownloading() && (model == null)) {
            getLinks();
        } else if (!isDownloading()) {
            setAdapterAndWireClickHandlerOrShowEmptyView();
        }

        setHasOptionsMenu(true);

        return root;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == 1) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("modules", model);

            getHomeActivity().startAddLinkFragment(bundle);
        } else if (menuItem.getItemId() == 2) {
            getLinks();
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (listView != null) {
            // Stores the first visible position and the pixel top of the first child; a row
            // scrolled 30 px above the top gives an offset of -30, which setSelectionFromTop
            // restores.
            firstVisible = listView.getFirstVisiblePosition();
            View view = listView.getChildAt(0);
            offset = (view == null ? 0 : view.getTop());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (listView != null) {
            listView.setSelectionFromTop(firstVisible, offset);

            List<LinkModel> editedLinks = ClientESSApplication.getInstance().getEditedLinks();
            List<LinkModel> deletedLinks = ClientESSApplication.getInstance().getDeletedLinks();

            // The list is rebuilt only when at least one queued edit or deletion exists.
            if ((editedLinks.size() > 0) || (deletedLinks.size() > 0)) {
                update(editedLinks, deletedLinks);
            }
        }
    }

    /**
     * Ignores a null link or an empty moduleId. The link is added to the first module of the group
     * whose id matches without regard to case; if no group matches, nothing is added, but the
     * lists and adapter are still rebuilt.
     */
    public void update(LinkModel linkModel, String moduleId) {
        if ((linkModel == null) || TextUtils.isEmpty(moduleId)) {
            return;
        }

        // Add the link to its module in the local model
        for (LinkModulesModel linksModulesModel : model.items) {
            if (linksModulesModel.id.equalsIgnoreCase(moduleId)) {
                linksModulesModel.items.get(0).addLink(linkModel);
                break;
            }
        }

        map.clear();
        groups.clear();
        buildGroupsAndMap();

        setAdapterAndWireClickHandlerOrShowEmptyView();
        adapter.notifyDataSetChanged();
    }
}

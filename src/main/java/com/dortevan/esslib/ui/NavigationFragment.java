package com.dortevan.esslib.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dortevan.esslib.R;
import com.dortevan.esslib.models.ApplicationsModel;
import com.dortevan.esslib.models.FolderListModel;
import com.dortevan.esslib.models.FolderModel;
import com.dortevan.esslib.models.MessageCountModel;
import com.dortevan.esslib.parsers.IDataParser;
import com.dortevan.esslib.parsers.MessageCountParser;
import com.dortevan.esslib.databinding.NavGroupListBinding;
import com.dortevan.esslib.databinding.NavGroupRowBinding;
import com.dortevan.esslib.databinding.NavGroupRowZeroHeightBinding;
import com.dortevan.esslib.databinding.NavItemRowBinding;
import com.dortevan.esslib.utils.IResourceConsumer;

import java.util.ArrayList;
import java.util.List;

/**
 * The sliding navigation pane: the screens that the user's permissions allow, in groups. A tapped
 * row goes to the hosting activity's launchItem. The Messages and File Exchange rows carry badges
 * with the unread message and new document counts.
 */
public class NavigationFragment extends BaseFragment implements IResourceConsumer {

    private static final String BADGE_COUNT = "BadgeCount";

    /**
     * One group of rows; a group without a title has a zero-height header.
     */
    static class Group {
        final String title;
        final List<NavigationItem> items = new ArrayList<>();

        Group(String title) {
            this.title = title;
        }
    }

    private final List<Group> groups = new ArrayList<>();
    private NavAdapter adapter;
    private String messageCount = "";
    private int documentCount;

    /**
     * A pushed message carries the new unread count; an empty count clears the badge.
     */
    private final BroadcastReceiver badgeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setMessageCount(intent.getStringExtra(BADGE_COUNT));
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NavGroupListBinding binding = NavGroupListBinding.inflate(inflater, container, false);
        BaseFragmentActivity host = (BaseFragmentActivity) requireActivity();
        groups.addAll(buildGroups(host, host.applications, host.rootFolderListModel));

        ExpandableListView listView = new ExpandableListView(getActivity());
        listView.setGroupIndicator(null);
        adapter = new NavAdapter(inflater);
        listView.setAdapter(adapter);
        for (int i = 0; i < groups.size(); i++) {
            listView.expandGroup(i);
        }
        // Groups stay open; only the rows react.
        listView.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
        listView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            launch(groups.get(groupPosition).items.get(childPosition));
            return true;
        });
        binding.navRoot.addView(listView);

        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(badgeReceiver,
                new IntentFilter(BADGE_COUNT));
        if (hasItem(NavigationItem.MESSAGES)) {
            MessageCountParser.download(this);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(badgeReceiver);
    }

    /**
     * The rows that the permissions allow, in their groups. When sign-in kept the root document
     * folders (at most five), each one is a row of its own in place of Documents.
     */
    static List<Group> buildGroups(Context context, ApplicationsModel apps, FolderListModel rootFolders) {
        Group payroll = new Group(context.getString(R.string.payroll));
        Group documents = new Group(context.getString(R.string.doc_presentation));
        Group news = new Group(context.getString(R.string.news_info));
        Group other = new Group(null);
        if (apps != null) {
            add(context, payroll, apps.showCheckStubs(), NavigationItem.CHECK_STUBS, R.string.check_stubs);
            add(context, payroll, apps.showEarnings(), NavigationItem.EARNINGS, R.string.earnings);
            add(context, payroll, apps.showLeaveBalances(), NavigationItem.LEAVE_BALANCES, R.string.leave_balances);
            add(context, payroll, apps.showTimeEntry(), NavigationItem.TIME_ENTRY, R.string.time_entry);
            add(context, payroll, apps.showTimeEntry(), NavigationItem.TIME_HISTORY, R.string.time_history);
            add(context, payroll, apps.showW2s(), NavigationItem.W2S, R.string.w_2s);
            add(context, payroll, apps.show1099s(), NavigationItem.W1099S, R.string._1099s);
            add(context, payroll, apps.showW4s(), NavigationItem.W4, R.string.w_4_information);
            if (apps.showDocumentPresentation() && rootFolders != null && !rootFolders.folders.isEmpty()) {
                for (FolderModel folder : rootFolders.folders) {
                    documents.items.add(new NavigationItem(NavigationItem.DOCUMENTS, folder.name, folder.id));
                }
            } else {
                add(context, documents, apps.showDocumentPresentation(), NavigationItem.DOCUMENTS, R.string.doc_presentation);
            }
            add(context, documents, apps.showClientFlow(), NavigationItem.CLIENT_FLOW, R.string.client_flow);
            add(context, documents, apps.showFileExchange(), NavigationItem.FILE_EXCHANGE, R.string.file_exchange);
            add(context, news, apps.showNews(), NavigationItem.NEWS, R.string.news);
            add(context, news, apps.showLinks(), NavigationItem.LINKS, R.string.links);
            add(context, other, apps.showMessages(), NavigationItem.MESSAGES, R.string.messages);
            add(context, other, apps.showInvoices(), NavigationItem.INVOICES, R.string.my_invoices);
            add(context, other, apps.showAccountAggregation(), NavigationItem.ACCOUNT_AGGREGATION, R.string.account_aggregation);
        }
        add(context, other, true, NavigationItem.MY_ACCOUNT, R.string.my_account);
        List<Group> groups = new ArrayList<>();
        for (Group group : new Group[] {payroll, documents, news, other}) {
            if (!group.items.isEmpty()) {
                groups.add(group);
            }
        }
        return groups;
    }

    private static void add(Context context, Group group, boolean shown, int id, int titleRes) {
        if (shown) {
            group.items.add(new NavigationItem(id, context.getString(titleRes), null));
        }
    }

    private boolean hasItem(int id) {
        for (Group group : groups) {
            for (NavigationItem item : group.items) {
                if (item.id == id) {
                    return true;
                }
            }
        }
        return false;
    }

    private void launch(NavigationItem item) {
        // WebActivity and PrintDialogActivity hand the item back to ClientESSActivity.
        if (getActivity() instanceof ClientESSActivity) {
            ((ClientESSActivity) getActivity()).launchItem(item);
        } else if (getActivity() instanceof WebActivity) {
            ((WebActivity) getActivity()).launchItem(item);
        } else if (getActivity() instanceof PrintDialogActivity) {
            ((PrintDialogActivity) getActivity()).launchItem(item);
        }
    }

    public void setMessageCount(String count) {
        messageCount = count == null ? "" : count;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setDocumentCount(int count) {
        documentCount = count;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void consume(IDataParser loaded, @NonNull Boolean success, int lastHttpStatus, String lastError, String lastErrorHandlerMessage) {
        // The badge is a hint only; a failed count leaves it empty.
        if (success && loaded != null) {
            setMessageCount(((MessageCountModel) loaded.getModel()).count);
        }
    }

    private class NavAdapter extends BaseExpandableListAdapter {
        private final LayoutInflater inflater;

        NavAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return groups.get(groupPosition).items.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groups.get(groupPosition).items.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return groups.get(groupPosition).items.get(childPosition).id;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            String title = groups.get(groupPosition).title;
            if (title == null) {
                return NavGroupRowZeroHeightBinding.inflate(inflater, parent, false).getRoot();
            }
            NavGroupRowBinding row = NavGroupRowBinding.inflate(inflater, parent, false);
            row.textViewGroup.setText(title);
            return row.getRoot();
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            NavigationItem item = groups.get(groupPosition).items.get(childPosition);
            NavItemRowBinding row = NavItemRowBinding.inflate(inflater, parent, false);
            row.textViewTitle.setText(item.title);
            row.imageView1.setVisibility(View.GONE);
            String badge = "";
            if (item.id == NavigationItem.MESSAGES && !TextUtils.isEmpty(messageCount) && !"0".equals(messageCount)) {
                badge = messageCount;
            } else if (item.id == NavigationItem.FILE_EXCHANGE && documentCount > 0) {
                badge = String.valueOf(documentCount);
            }
            row.textViewBadgeHolder.setText(badge);
            row.textViewBadgeHolder.setVisibility(badge.isEmpty() ? View.GONE : View.VISIBLE);
            return row.getRoot();
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}

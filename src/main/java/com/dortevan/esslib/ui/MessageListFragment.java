package com.dortevan.esslib.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dortevan.esslib.R;
import com.dortevan.esslib.models.MessageListItemModel;
import com.dortevan.esslib.models.MessageListModel;
import com.dortevan.esslib.parsers.IDataParser;
import com.dortevan.esslib.parsers.MessageListParser;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.UIUtils;

public class MessageListFragment extends BaseFragment implements IResourceConsumer {

    /**
     * Serves both as the broadcast action and as its extra key.
     */
    private static final String BADGE_COUNT= "BadgeCount";

    @SuppressWarnings({"NullableProblems", "SameParameterValue"})
    static class ViewHolder {
        protected TextView message;
        protected ImageView imageView;
    }

    MessageListModel model;
    private MessageListItemModel notification;
    @SuppressWarnings("NullableProblems")
    SearchableExpandableListAdapter<MessageListItemModel> searchableExpandableListAdapter;
    @SuppressWarnings("NullableProblems")
    private ExpandableListView listView;
    private View emptyView;
    @SuppressWarnings("NullableProblems")
    private FrameLayout root;
    private int firstVisible;
    private int offset;

    private LayoutInflater inflater;

    /**
     * Binds one message per group row: bold while unread, with the icon chosen by template type.
     * The holder is cached in the row's tag, so recycled rows skip findViewById.
     */
    private LayoutPopulatorRunnable getRunnable() {
        return new LayoutPopulatorRunnable() {
            @Override
            public void run() {
                ViewHolder viewHolder = (ViewHolder) view.getTag();

                if (viewHolder == null) {
                    viewHolder = new ViewHolder();
                    view.setTag(viewHolder);

                    viewHolder.message = (TextView) view.findViewById(R.id.textViewMessage);
                    viewHolder.imageView = (ImageView) view.findViewById(R.id.imageView1);
                }

                MessageListItemModel mailItem = searchableExpandableListAdapter.getGroup(groupPosition);

                if (mailItem != null) {
                    viewHolder.message.setText(mailItem.shortText);
                    viewHolder.message.setTypeface(null, mailItem.unread ? Typeface.BOLD : Typeface.NORMAL);
                    viewHolder.imageView.setImageResource(MessageListParser.messageTypeToIcon(mailItem.templateType));
                }
            }
        };
    }

    @SuppressWarnings("ConstantConditions")
    private void setAdapterAndWireClickHandlerOrShowEmptyView() {
        // With no messages, the empty view is added instead of an adapter.
        if ((model == null) || model.messages.isEmpty()) {
            root.addView(emptyView);
        } else {
            searchableExpandableListAdapter = new SearchableExpandableListAdapter<>(inflater,
                    model.messages, getRunnable(), R.layout.message_row);

            listView.setAdapter(searchableExpandableListAdapter);

            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // Marked read before opening, so the row is drawn in normal weight when the
                    // list is shown again. The position passed is 1-based: the first row gives 1
                    // of N.
                    MessageListItemModel messageListItemModel = model.messages.get(groupPosition);
                    messageListItemModel.unread = false;
                    getHomeActivity().startMessageFragment(messageListItemModel, groupPosition + 1,
                            searchableExpandableListAdapter.getGroupCount());

                    return true;
                }
            });
        }
    }

    @Override
    public void consume(IDataParser iDataParser, @NonNull Boolean success, int reference, String title,
                               String message) {
        dismissProgressDialog();

        if (success) {
            // Clear the message badge count
            Intent intent = new Intent(BADGE_COUNT);
            intent.putExtra(BADGE_COUNT, "");

            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

            model = ((MessageListParser) iDataParser).getModel();
        } else {
            safeHandleError(reference, title, message);
        }

        // Also runs on failure, so the empty view shows when no list was ever loaded.
        setAdapterAndWireClickHandlerOrShowEmptyView();

        // A message opened from a notification is looked up by id, ignoring case. It is opened
        // with the same 1-based position the click handler uses.
        if (notification != null) {
            if (model != null) {
                int position = 1;

                for (MessageListItemModel mailItem : model.messages) {
                    if (mailItem.id.equalsIgnoreCase(notification.id)) {
                        mailItem.unread = false;
                        getHomeActivity().startMessageFragment(mailItem, position, searchableExpandableListAdapter.getGroupCount());
                    }

                    position++;
                }
            }
        }
    }

    @SuppressWarnings({"RedundantIfStatement", "ConstantConditions"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }

        super.onCreateView(inflater, container, savedInstanceState);

        getHomeActivity().setHomeTitle(getString(R.string.messages), true);

        this.inflater = inflater;
        root = (FrameLayout) inflater.inflate(R.layout.message_list, container, false);
        listView = UIUtils.buildSearchableExpandableListView(getActivity(), container);
        listView.setGroupIndicator(null);
        root.addView(listView);
        emptyView = inflater.inflate(R.layout.empty_view, container, false);

        // The notification is removed from the arguments once read, so a recreated view does not
        // open the same message again.
        notification = getArguments().getParcelable("notification");
        getArguments().remove("notification");

        // A notification forces a download even when a model is cached, because consume() is where
        // the notified message gets opened.
        if ((!isDownloading() && (model == null)) || (notification != null)) {
            presentDownloadingDataDialog();
            MessageListParser.download(MessageListFragment.this);
        } else if (!isDownloading()) {
            setAdapterAndWireClickHandlerOrShowEmptyView();
        }

        return root;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Saves the scroll position: the first visible row and its top offset in pixels, negative
        // when partly scrolled off. onResume restores both.
        if (listView != null) {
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
        }
    }
}

/*
 * Shows one message. onCreateView reads the message id and title from the fragment arguments, sets
 * the screen title, shows the progress dialog and starts the MessageDetailParser download. It also
 * builds a WebView in code and places it in the layout's wrapper. consume then fills the sender,
 * subject and sent-date text views and loads the message body into that WebView.
 */
package com.dortevan.esslib.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dortevan.esslib.R;
import com.dortevan.esslib.models.MessageDetailModel;
import com.dortevan.esslib.parsers.IDataParser;
import com.dortevan.esslib.parsers.MessageDetailParser;
import com.dortevan.esslib.utils.DateFormattingUtils;
import com.dortevan.esslib.utils.IResourceConsumer;

import java.text.ParseException;

public class MessageDetailFragment extends BaseFragment implements IResourceConsumer {

    @SuppressWarnings("NullableProblems")
    private WebView webView;

    @Override
    public void consume(IDataParser iDataParser, @NonNull Boolean success, int reference, String title,
            String message) {
        dismissProgressDialog();

        if (success) {
            MessageDetailModel messageDetailModel = (MessageDetailModel) iDataParser.getModel();

            // getView is null once the fragment's view is gone; the text views are then skipped,
            // but the body is still loaded into the WebView.
            View view = getView();

            if (view != null) {
                TextView textViewSender = (TextView) view.findViewById(R.id.textViewSender);

                if (textViewSender != null) {
                    // An empty or null sender name shows as an empty string.
                    String sender = TextUtils.isEmpty(messageDetailModel.senderName) ? "" : messageDetailModel.senderName;
                    textViewSender.setText(sender);
                }

                TextView textViewSubject = (TextView) view.findViewById(R.id.textViewSubject);

                if (textViewSubject != null) {
                    textViewSubject.setText(messageDetailModel.shortText);
                }

                TextView textViewSent = (TextView) view.findViewById(R.id.textViewSent);

                if (textViewSent != null) {
                    try {
                        // A sent date that cannot be parsed leaves the field blank.
                        CharSequence date = DateFormattingUtils.getMessageRelativeDate(messageDetailModel.sentDate);
                        textViewSent.setText(date);
                    } catch (ParseException ignore) {
                        textViewSent.setText("");
                    }
                }
            }

            // Falls back to the short text when the long text is null or empty.
            String webData = TextUtils.isEmpty(messageDetailModel.longText) ? messageDetailModel.shortText
                : messageDetailModel.longText;
            // The body is loaded as UTF-8 HTML, and any relative references in it resolve against
            // the fixed base URL.
            webView.loadDataWithBaseURL("fake://fake/", webData, "text/html", "UTF-8", null);
        } else {
            safeHandleError(reference, title, message);
        }
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }

        super.onCreateView(inflater, container, savedInstanceState);

        View result = inflater.inflate(R.layout.message_detail, container, false);

        ViewGroup viewGroup = (ViewGroup) result.findViewById(R.id.web_view_wrapper);

        webView = new WebView(getActivity());
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Requires arguments carrying "id" and "title"; getArguments is dereferenced without a
        // null check.
        String id = getArguments().getString("id");
        String title = getArguments().getString("title");
        getHomeActivity().setHomeTitleSkipCasing(title, true);

        presentDownloadingDataDialog();
        MessageDetailParser.download(MessageDetailFragment.this, id);

        viewGroup.addView(webView);

        return result;
    }
}

/*
 * Shows an HTML string in a WebView created in code, with label as the screen title. The caller
 * fills label and data, and consume can replace data with a parser's raw text and reload the page.
 */
package com.dortevan.esslib.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.dortevan.esslib.R;
import com.dortevan.esslib.parsers.IDataParser;
import com.dortevan.esslib.parsers.ResourceParser;
import com.dortevan.esslib.utils.IResourceConsumer;

public class CheckHtmlViewFragment extends BaseFragment implements IResourceConsumer {
    public String label;
    public String data;

    private WebView webView;

    private void initWebView() {
        // Relative references in data resolve against the placeholder base URL, and null is passed
        // as the history URL.
        webView.loadDataWithBaseURL("fake://fake/", data, "text/html", "UTF-8", null);
    }

    @Override
    public void consume(IDataParser parser, @NonNull Boolean success, int resultCode, String verboseMessage, String debugMessage) {
        dismissProgressDialog();
        // On success the parser must be a ResourceParser; its rawData replaces data and the page
        // reloads. On failure the old page stays and the error is shown.
        if (success) {
            data = ((ResourceParser)parser).rawData;
            initWebView();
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
        View root = inflater.inflate(R.layout.check_html_view, container, false);
        ViewGroup contentFrame = (ViewGroup) root.findViewById(R.id.root);
        webView = new WebView(getActivity());
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        contentFrame.addView(webView);
        getHomeActivity().setHomeTitleSkipCasing(label, true);
        // Loads whatever data the caller set before the view was built; consume reloads it later
        // if a download arrives.
        initWebView();
        setSlidingModeMargin();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The sliding-mode margin is applied again on every resume as well as on creation.
        setSlidingModeMargin();
    }
}

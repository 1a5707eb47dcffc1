/*
 * Shows one news item, taken from the "item" argument. Its title goes into the layout's TextView,
 * and its HTML body renders in a WebView created in code and appended to the layout's root view.
 */
package com.dortevan.esslib.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dortevan.esslib.R;
import com.dortevan.esslib.models.NewsItemModel;

public class NewsDetailFragment extends BaseFragment {
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (container == null) {
            return null;
        }
        super.onCreateView(inflater, container, savedInstanceState);

        View result = inflater.inflate(R.layout.news_detail, container, false);
        ViewGroup root = (ViewGroup) result.findViewById(R.id.root);

        // The WebView is built in code with MATCH_PARENT params and added after the title, so it
        // sits below the title inside root.
        webView = new WebView(getActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        webView.setLayoutParams(params);
        NewsItemModel model = getArguments().getParcelable("item");
        ((TextView) root.findViewById(R.id.textViewTitle)).setText(model.title);
        root.addView(webView);
        // The action bar shows the fixed news_info string, not the item's own title.
        getHomeActivity().setHomeTitleSkipCasing(getString(R.string.news_info), true);
        // The body is loaded as UTF-8 HTML against a placeholder base URL, with no history URL.
        webView.loadDataWithBaseURL("fake://fake/", model.body, "text/html", "UTF-8", null);

        return result;
    }
}

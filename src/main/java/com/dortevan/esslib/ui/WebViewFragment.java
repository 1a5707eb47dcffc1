/*
 * Shows a web page in a WebView built in code, with an address box and action bar items for back,
 * forward, stop, refresh and, for editors, editing the link. onViewCreated reads the link, module
 * list and editor flag from the arguments, then either restores saved WebView state or loads the
 * link's URL. Typed addresses and link changes all go through loadUrl, which adds a scheme when
 * one is missing. The edit item hands the current or typed address to WebActivity, which opens the
 * link editor.
 */
package com.dortevan.esslib.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortevan.esslib.R;
import com.dortevan.esslib.models.LinkModel;
import com.dortevan.esslib.models.LinkModulesListModel;

import java.util.Locale;

public class WebViewFragment extends BaseFragment {

	private static final int MENU_BACK = 1;
	private static final int MENU_FORWARD = 2;
	private static final int MENU_EDIT = 3;
	private static final int MENU_STOP = 4;
	private static final int MENU_REFRESH = 5;
	/**
	 * Created in onViewCreated and null before then, which the no-argument loadUrl checks for.
	 */
	WebView webView;
    EditText editAddress;
	private WebViewClient webViewClient;
	private final static String WEB_STATE = "webState";
	/**
	 * Current link, set from the arguments and replaced by updateLink; its URL feeds the address
	 * box and the no-argument loadUrl.
	 */
	private LinkModel link;
    private boolean canEdit;
    private LinkModulesListModel model;

	/**
	 * Loads the current link's URL; does nothing before the WebView exists or when the link has no
	 * URL.
	 */
	private void loadUrl() {
		if (webView == null) {
			return;
		}
		String url = link.URL;
		if (url != null) {
			loadUrl(url);
		}
	}
	private void setActivityTitle() {
		((WebActivity) getActivity()).setHomeTitleSkipCasing(link.Name, true);
	}
	void loadUrl(final String url) {
		String urlToLoad = url;
		if (urlToLoad.startsWith("www.")) {
			urlToLoad = "http://" + urlToLoad;
		} else if (!url.contains("://")) {
			urlToLoad = "http://" + url;
		}
		webView.loadUrl(urlToLoad);
	}
	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		menu.add(0, MENU_BACK, 0, R.string.back).setIcon(((BaseFragmentActivity) getActivity()).getTintedDrawable(R.drawable.ic_action_back)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add(0, MENU_FORWARD, 0, R.string.forward).setIcon(((BaseFragmentActivity) getActivity()).getTintedDrawable(R.drawable.ic_action_forward)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        if (canEdit) {
            menu.add(0, MENU_EDIT, 0, R.string.edit_link).setIcon(((BaseFragmentActivity) getActivity()).getTintedDrawable(R.drawable.ic_action_edit)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        menu.add(0, MENU_STOP, 0, R.string.stop).setIcon(((BaseFragmentActivity) getActivity()).getTintedDrawable(R.drawable.ic_action_stop)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add(0, MENU_REFRESH, 0, R.string.refresh).setIcon(((BaseFragmentActivity) getActivity()).getTintedDrawable(R.drawable.ic_action_refresh)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	}

	@SuppressLint("SetJavaScriptEnabled")
    @Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// With no container there is no view, so onViewCreated and the WebView setup do not run.
		if (container == null) {
			return null;
		}
		super.onCreateView(inflater, container, savedInstanceState);
		setRetainInstance(false);
		View v = inflater.inflate(R.layout.web_view, container, false);
		return v;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		if (item.getItemId() == MENU_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
			}
            return true;
		} else if (item.getItemId() == MENU_FORWARD) {
			if (webView.canGoForward()) {
				webView.goForward();
			}
		} else if (item.getItemId() == MENU_STOP) {
			webView.stopLoading();
		} else if (item.getItemId() == MENU_EDIT) {
            final String address = editAddress.getText().toString();
            // Case-insensitive containment: if the saved URL includes the typed text, the existing
            // link is edited; otherwise a new link is started from the typed address and module
            // list. An empty address is contained in every URL, so it edits the existing link.
            if(link.URL.toLowerCase(Locale.US).contains(address.toLowerCase(Locale.US))) {
                ((WebActivity) getActivity()).startEditLink(link, null, null);
            } else {
                ((WebActivity) getActivity()).startEditLink(null, address, model);
            }
			// Stops the page so it does not keep loading behind the editor.
			webView.stopLoading();
		} else if (item.getItemId() == MENU_REFRESH) {
			// Reloads only when the WebView has a URL and back history; otherwise the link's own
			// URL is loaded again from scratch.
			if (!TextUtils.isEmpty(webView.getUrl())
                    && webView.canGoBack()) {
				webView.reload();
			} else {
				loadUrl();
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		setSlidingModeMargin();
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		// The WebView's page and history state goes into a nested bundle under WEB_STATE, which
		// onViewCreated reads back.
		if (webView != null) {
			Bundle webState = new Bundle();
			webView.saveState(webState);
			outState.putBundle(WEB_STATE, webState);
			super.onSaveInstanceState(outState);
		}
	}

	@Override
	public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewGroup root = (ViewGroup) view.findViewById(R.id.root);
		webView = new WebView(getActivity());
		webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The link argument must be present: its URL fills the address box and its name becomes
        // the title.
        model = getArguments().getParcelable("modules");
        canEdit = getArguments().getBoolean("isEditor");
		link = getArguments().getParcelable("link");
        editAddress = (EditText) view.findViewById(R.id.fileExchangeFolderName);
        editAddress.setText(link.URL);
        wireDiscardHandlerOnEditText(editAddress);
        editAddress.setImeOptions(EditorInfo.IME_ACTION_GO);
        // On the keyboard's Go action a non-empty address stops the current load, hides the
        // keyboard and is loaded; Go is consumed even when empty, and other actions fall through.
        editAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    final String urlToLoad = editAddress.getText().toString();
                    if (!TextUtils.isEmpty(urlToLoad)) {
                        webView.stopLoading();
                        closeKeyboard();
                        loadUrl(urlToLoad);
                    }
                    return true;
                }
                return false;
            }
        });
		setActivityTitle();
		root.addView(webView);
		webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
		webViewClient = new WebViewClient() {
			@Override
			public void onPageFinished(final WebView view, final String url) {
				// Exceptions from the base callbacks are caught and dropped so page events cannot
				// throw out of the client.
				try {
					super.onPageFinished(view, url);
					TextUtils.isEmpty(webView.getUrl());
				} catch (final Exception ignored) {

				}

			}

			@Override
			public void onPageStarted(final WebView view, final String url, final Bitmap bm) {
				try {
					super.onPageStarted(view, url, bm);
				} catch (final Exception ignored) {
				}
			}

			@Override
			public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
				// keep every URL inside this WebView
				view.loadUrl(url);
				return false;
			}
		};
		webView.setWebViewClient(webViewClient);
        // A saved state restores the previous page and history instead of reloading the link.
        if (savedInstanceState != null) {
            Bundle state = savedInstanceState.getBundle(WEB_STATE);
            if (state != null) {
                webView.restoreState(state);
            }
        } else {
            loadUrl();
        }
        setHasOptionsMenu(true);
        setSlidingModeMargin();
	}

	/**
	 * Swaps in a new link, updates the action bar title and loads its URL; before the view exists
	 * the load is skipped by the null WebView check.
	 */
	public void updateLink(LinkModel l) {
		link = l;
		setActivityTitle();
		loadUrl();
	}
}

/*
 * Hosts a web page fragment and hands navigation choices back to the activity that started it.
 * onCreate reads the link, module list and editor flag from the intent and places a
 * WebViewFragment in the holder under a fixed tag. Later calls find that fragment by the tag to
 * push a new or edited link into it. startEditLink swaps an AddLinkFragment into the same holder
 * on the back stack. Results leave through setResult and finish, with the exit animation turned
 * off.
 */
package com.dortevan.esslib.ui;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dortevan.esslib.R;
import com.dortevan.esslib.models.LinkModel;
import com.dortevan.esslib.models.LinkModulesListModel;

public class WebActivity extends BaseFragmentActivity {

    /**
     * Module list from the launching intent, or null when it has none; copied into the web
     * fragment's arguments when that fragment is first created.
     */
    private LinkModulesListModel model;
    private static final String WEB_FRAGMENT = "WEB_FRAGMENT";
    private static final String EDIT_LINK_FRAGMENT = "EDIT_LINK_FRAGMENT";

    /**
     * Returns the chosen item to the caller as an OK result and closes at once;
     * overridePendingTransition after finish drops the exit animation.
     */
    public void launchItem(NavigationItem item) {
        Intent i = new Intent();
        i.putExtra("item", item);
        setResult(RESULT_OK, i);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data for REQUEST_NAV is passed back to the caller. Any other
        // result leaves this activity open.
        if (requestCode == REQUEST_NAV && resultCode == RESULT_OK && data != null) {
            setResult(resultCode, data);
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getWindow().setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call has
        // to stay ahead of it.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.webactivity);
        LinkModel l = getIntent().getParcelableExtra("link");
        model = getIntent().getParcelableExtra("modules");
        boolean editor = getIntent().getBooleanExtra("isEditor", false);
        decorateActionBar();
        setNavModeStandard();
        setupSlidingMenu();
        // If the fragment manager already holds a restored web fragment, this only passes it the
        // link instead of adding a second one.
        startWebFragment(l, editor);
        applyDarkBackground(findViewById(R.id.home_root));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            startNavActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setEditedLink(LinkModel l) {
        WebViewFragment fg = (WebViewFragment) getSupportFragmentManager().findFragmentByTag(WEB_FRAGMENT);
        if (fg != null) {
            fg.updateLink(l);
        }
    }

    public void setHomeTitle(CharSequence title) {
        setActionBarTitle(title);
    }

    public void setHomeTitle(String title, boolean uppercase) {
        setHomeTitle(title);
    }

    public void setHomeTitleSkipCasing(CharSequence title) {
        setActionBarTitle(title);
    }

    public void setHomeTitleSkipCasing(String title, boolean uppercase) {
        setHomeTitleSkipCasing(title);

    }

    /**
     * Hides the title text and makes the home icon clickable without the up arrow;
     * onOptionsItemSelected sends that click to the navigation activity.
     */
    public void setNavModeStandard() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    /**
     * Null arguments are left out of the bundle rather than stored. Adding to the back stack means
     * Back pops the editor and shows the web page again.
     */
    public void startEditLink(LinkModel l, String newUrl, LinkModulesListModel model) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        AddLinkFragment frag = new AddLinkFragment();
        Bundle args = new Bundle();
        if (l != null) {
            args.putParcelable("link", l);
        }
        if (newUrl != null) {
            args.putString("newURL", newUrl);
        }
        if (model != null) {
            args.putParcelable("modules", model);
        }
        frag.setArguments(args);
        ft.replace(R.id.holder, frag, EDIT_LINK_FRAGMENT);
        ft.addToBackStack(null);
        ft.commit();
    }


    /**
     * Reuses an existing web fragment when found; otherwise builds one whose arguments always
     * carry the link and editor flag, plus modules when present. This transaction is not on the
     * back stack, so Back leaves the activity.
     */
    public void startWebFragment(LinkModel l, boolean editor) {
        FragmentManager fm = getSupportFragmentManager();
        WebViewFragment fg = (WebViewFragment) fm.findFragmentByTag(WEB_FRAGMENT);
        if (fg != null) {
            fg.updateLink(l);
        } else {
            FragmentTransaction ft = fm.beginTransaction();
            WebViewFragment frag = new WebViewFragment();
            Bundle args = new Bundle();
            args.putParcelable("link", l);
            if(model != null) {
                args.putParcelable("modules", model);
            }
            args.putBoolean("isEditor", editor);
            frag.setArguments(args);
            ft.replace(R.id.holder, frag, WEB_FRAGMENT);
            ft.commit();
        }
    }
}

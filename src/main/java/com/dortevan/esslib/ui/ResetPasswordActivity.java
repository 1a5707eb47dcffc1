/*
 * Hosts the change-password screen in its own activity. onCreate sets the layout, configures the
 * action bar for standard navigation and places a ChangePasswordFragment in the holder container.
 * The home item finishes the activity with RESULT_OK. Its title setters ignore their casing and
 * bold flags.
 */
package com.dortevan.esslib.ui;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import com.dortevan.esslib.R;

public class ResetPasswordActivity extends BaseFragmentActivity {

    private static final String TAG_CHANGE_PASSWORD = "CHANGE_PASSWORD_FRAGMENT";


    @Override
    public void onAttachedToWindow() {
        // use a 32 bit window format with alpha
        super.onAttachedToWindow();
        Window window = getWindow();
        window.setFormat(PixelFormat.RGBA_8888);
    }

    /**
     * setContentView must come before the fragment transaction and applyDarkBackground, since
     * R.id.holder and R.id.home_root belong to that layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webactivity);
        decorateActionBar();
        setNavModeStandard();
        startChangePasswordFragment();
        applyDarkBackground(findViewById(R.id.home_root));
    }

    /**
     * Shows the main menu only when a user name is persisted; returning false keeps the menu from
     * being shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!ClientESSApplication.getInstance().getPersistedUserName().isEmpty()) {
            getMenuInflater().inflate(R.menu.mainmenu, menu);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The home item ends the activity with RESULT_OK; other items go to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            setResult(Activity.RESULT_OK);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setHomeTitle(CharSequence title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setTitle(title);
    }

    /**
     * The casing flag is ignored and the title is set as given.
     */
    public void setHomeTitle(String title, boolean useRollupStyleCasing) {
        setHomeTitle(title);
    }

    public void setHomeTitleSkipCasing(CharSequence title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setTitle(title);
    }

    /**
     * The bold flag is ignored.
     */
    public void setHomeTitleSkipCasing(String title, boolean bold) {
        setHomeTitleSkipCasing(title);
    }

    /**
     * Standard navigation with the title shown, but with the home icon and the up arrow turned
     * off.
     */
    public void setNavModeStandard() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    /**
     * replace removes any fragment already in R.id.holder, so calling this again still leaves a
     * single ChangePasswordFragment, which the tag lets others find. The fragment gets an empty
     * argument bundle.
     */
    public void startChangePasswordFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        ChangePasswordFragment changeFragment = new ChangePasswordFragment();
        changeFragment.setArguments(new Bundle());
        transaction.replace(R.id.holder, changeFragment, TAG_CHANGE_PASSWORD);
        transaction.commit();
    }

}

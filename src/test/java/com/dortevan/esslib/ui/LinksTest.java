package com.dortevan.esslib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import com.dortevan.esslib.AppHost;
import com.dortevan.esslib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Links, against the ESS server replacement. Each test that changes links on the server works on
 * a link of its own in data.xml (Benefits portal is edited, Old intranet deleted, Pay calendar
 * added), so the others see the same links whatever the order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class LinksTest {

    /** The links in their groups. */
    @Test
    public void linksShowInTheirGroups() {
        ClientESSActivity home = openLinks();
        String screen = AppHost.screen(home);
        assertTrue(screen.startsWith("LINKS\nTeam links\nPaid holidays this year\nHoliday calendar\n"));
        assertTrue(screen.contains("\nCompany links\nPolicies and procedures\nStaff handbook\n"));
    }

    /** A tapped link opens, at its exact address, in the in-app browser, which offers Edit to the group's editors. */
    @Test
    public void aLinkOpensInTheInAppBrowser() {
        ClientESSActivity home = openLinks();
        AppHost.click(home, "Holiday calendar");
        WebActivity web = AppHost.next(home, WebActivity.class);
        AppHost.settle();
        assertEquals("https://www.example.com/Holidays/Calendar.aspx", shadowOf(webView(web)).getLastLoadedUrl());
        assertTrue(AppHost.screen(web).contains("Holiday calendar"));
        assertNotNull(menu(web).findItem(3));
    }

    /** Only the groups that the user edits take new links, and only their links offer Edit. */
    @Test
    public void onlyEditorsChangeLinks() {
        ClientESSActivity home = openLinks();
        AppHost.click(home, "Staff handbook");
        WebActivity web = AppHost.next(home, WebActivity.class);
        AppHost.settle();
        assertNull(menu(web).findItem(3));

        choose(home, 1);
        Spinner groups = home.findViewById(R.id.spinnerModules);
        assertEquals(1, groups.getAdapter().getCount());
        assertEquals("Team links", groups.getAdapter().getItem(0));
    }

    /** A link added from the links screen shows in its group, and the server keeps it. */
    @Test
    public void anAddedLinkShowsInItsGroup() {
        ClientESSActivity home = openLinks();
        choose(home, 1);
        type(home, R.id.editTextName, "Pay calendar");
        type(home, R.id.editTextLocation, "www.example.com/pay");
        type(home, R.id.editTextDescription, "Pay dates");
        AppHost.click(home, "SAVE");
        AppHost.waitFor(() -> home.findViewById(R.id.editTextName) == null);
        assertTrue(AppHost.screen(home).contains("Pay dates\nPay calendar\nCompany links\n"));

        AppHost.open(home, "Links");
        AppHost.waitFor(() -> AppHost.screen(home).contains("Pay calendar"));
    }

    /** A link edited in the browser shows its new name there and on the links screen. */
    @Test
    public void anEditedLinkShowsOnTheLinksScreen() {
        ClientESSActivity home = openLinks();
        AppHost.click(home, "Benefits portal");
        WebActivity web = AppHost.next(home, WebActivity.class);
        choose(web, 3);
        assertEquals("https://benefits.example.com/", ((EditText) web.findViewById(R.id.editTextLocation)).getText().toString());
        type(web, R.id.editTextName, "Benefits site");
        AppHost.click(web, "SAVE");
        AppHost.waitFor(() -> web.findViewById(R.id.editTextName) == null);
        assertTrue(AppHost.screen(web).contains("Benefits site"));

        web.onBackPressed();
        assertTrue(web.isFinishing());
        AppHost.backToMain();
        assertTrue(AppHost.screen(home).contains("Plans and claims\nBenefits site\n"));
        AppHost.open(home, "Links");
        AppHost.waitFor(() -> AppHost.screen(home).contains("Benefits site"));
        assertFalse(AppHost.screen(home).contains("Benefits portal"));
    }

    /** A link deleted from its edit screen leaves the links screen, and the server. */
    @Test
    public void aDeletedLinkLeavesTheLinksScreen() {
        ClientESSActivity home = openLinks();
        AppHost.click(home, "Old intranet");
        WebActivity web = AppHost.next(home, WebActivity.class);
        choose(web, 3);
        AppHost.click(web, "DELETE");
        AppHost.waitFor(web::isFinishing);
        AppHost.backToMain();
        assertFalse(AppHost.screen(home).contains("Old intranet"));
        AppHost.open(home, "Links");
        AppHost.waitFor(() -> AppHost.screen(home).contains("Holiday calendar"));
        assertFalse(AppHost.screen(home).contains("Old intranet"));
    }

    /** A link needs a name: without one nothing is sent and the add screen stays. */
    @Test
    public void aLinkWithoutANameIsNotSent() {
        ClientESSActivity home = openLinks();
        choose(home, 1);
        type(home, R.id.editTextLocation, "www.example.com/pay");
        AppHost.click(home, "SAVE");
        assertEquals(home.getString(R.string.error_stock_add), ShadowToast.getTextOfLatestToast());
        assertNotNull(home.findViewById(R.id.editTextName));
    }

    /**
     * When the session has ended, a delete fails and the edit screen stays; a save signs the user
     * out.
     */
    @Test
    public void anEndedSessionStopsLinkChanges() {
        ClientESSActivity home = openLinks();
        AppHost.click(home, "Holiday calendar");
        WebActivity web = AppHost.next(home, WebActivity.class);
        choose(web, 3);
        ClientESSApplication.getInstance().debugInvalidate();

        AppHost.click(web, "DELETE");
        AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(web.getString(R.string.deleting_of_link_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(web.isFinishing());

        AppHost.click(web, "SAVE");
        AppHost.waitFor(web::isFinishing);
        AppHost.next(web, LoginActivity.class);
    }

    private static ClientESSActivity openLinks() {
        ClientESSActivity home = AppHost.mainScreen();
        AppHost.open(home, "Links");
        AppHost.waitFor(() -> AppHost.screen(home).contains("Staff handbook"));
        return home;
    }

    /** Chooses the item of the screen's menu (action bar) with that id. */
    private static void choose(android.app.Activity activity, int id) {
        shadowOf(activity).clickMenuItem(id);
        AppHost.settle();
    }

    private static android.view.Menu menu(android.app.Activity activity) {
        return find(activity.getWindow().getDecorView()).getMenu();
    }

    private static Toolbar find(View view) {
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Toolbar found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static WebView webView(WebActivity web) {
        ViewGroup root = web.findViewById(R.id.root);
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof WebView) {
                return (WebView) child;
            }
        }
        return null;
    }
}

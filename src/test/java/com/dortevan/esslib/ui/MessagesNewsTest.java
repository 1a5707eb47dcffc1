package com.dortevan.esslib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dortevan.esslib.AppHost;
import com.dortevan.esslib.TestServer;
import com.dortevan.esslib.R;
import com.dortevan.esslib.firebase.BaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages (opened from a notification in this build), the pane's badges, and news, against the
 * ESS server replacement. Opening a message marks it read on the server; only messagesOpenFromTheList
 * opens an unread one.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesNewsTest {

    /**
     * A tapped notification opens the message list, and its message above it, in place of the
     * screens that were open.
     */
    @Test
    public void aNotificationOpensTheMessageList() {
        ClientESSActivity home = AppHost.mainScreen();
        List<String> badges = new ArrayList<>();
        LocalBroadcastManager.getInstance(home).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                badges.add(intent.getStringExtra("BadgeCount"));
            }
        }, new IntentFilter("BadgeCount"));
        AppHost.open(home, "My account");
        AppHost.click(home, "Change password");
        assertEquals(1, home.getSupportFragmentManager().getBackStackEntryCount());
        BaseMessagingService.generateNotification(home, "503", "2", "Your password was changed");
        NotificationManager notifications = home.getSystemService(NotificationManager.class);
        Intent tapped = shadowOf(shadowOf(notifications).getNotification(0).contentIntent).getSavedIntent();
        home.onNewIntent(tapped);
        AppHost.waitFor(() -> AppHost.screen(home).contains("3 / 3")
                && AppHost.screen(home).contains("Your password was changed\n"));

        home.onBackPressed();
        AppHost.waitFor(() -> AppHost.screen(home).startsWith("MESSAGES\nYour pay stub for April 24 is ready\n"
                + "A new document was shared with you\nYour password was changed\n"));
        // The list clears the unread badge that the notification set.
        assertEquals(List.of("2", ""), badges);
        assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());
    }

    /** A message tapped in the list shows its sender, subject and text; it is read then. */
    @Test
    public void messagesOpenFromTheList() {
        ClientESSActivity home = showMessageList();
        assertEquals(Typeface.BOLD, style(home, "Your pay stub for April 24 is ready"));

        AppHost.click(home, "Your pay stub for April 24 is ready");
        AppHost.waitFor(() -> AppHost.screen(home).contains("Payroll office"));
        assertTrue(AppHost.screen(home).startsWith("1 / 3\nPayroll office\n"));
        assertTrue(AppHost.screen(home).contains("Your pay stub for April 24 is ready\n"));
        assertEquals("<p>Your pay stub for the period ending April 24 can be seen under Check stubs.</p>",
                body(home));

        home.onBackPressed();
        AppHost.settle();
        assertEquals(Typeface.NORMAL, style(home, "Your pay stub for April 24 is ready"));
    }

    /** A message without a long text shows its short text as the body. */
    @Test
    public void aMessageWithoutLongTextShowsItsShortText() {
        ClientESSActivity home = showMessageList();
        AppHost.click(home, "A new document was shared with you");
        AppHost.waitFor(() -> AppHost.screen(home).contains("Payroll office"));
        assertEquals("A new document was shared with you", body(home));
    }

    /**
     * The File Exchange row shows the server's count of new documents. The unread count of
     * a pushed message shows nowhere: this build's pane has no Messages row.
     */
    @Test
    public void thePaneShowsTheNewDocumentCount() {
        TestServer.restart();
        ClientESSActivity home = AppHost.mainScreen();
        home.downloadDocumentCount();
        AppHost.waitFor(() -> !badges(home).isEmpty());
        assertEquals(List.of("File Exchange 1"), badges(home));

        BaseMessagingService.generateNotification(home, "501", "4", "Your pay stub is ready");
        AppHost.settle();
        assertEquals(List.of("File Exchange 1"), badges(home));
    }

    /** The news modules with their article counts, after "All articles". */
    @Test
    public void newsShowsItsModules() {
        ClientESSActivity home = AppHost.mainScreen();
        AppHost.open(home, "News");
        AppHost.waitFor(() -> AppHost.screen(home).contains("Benefits"));
        assertTrue(AppHost.screen(home).startsWith("NEWS\n3 articles\nAll articles\n2 articles\nCompany news\n"
                + "1 articles\nBenefits\n"));
    }

    /** A module lists its own articles; a tapped article shows its title and body. */
    @Test
    public void aNewsArticleOpensFromItsModule() {
        ClientESSActivity home = AppHost.mainScreen();
        AppHost.open(home, "News");
        AppHost.waitFor(() -> AppHost.screen(home).contains("Company news"));
        AppHost.click(home, "Company news");
        AppHost.waitFor(() -> AppHost.screen(home).contains("New time entry deadline"));
        String list = AppHost.screen(home);
        assertTrue(list.startsWith("COMPANY NEWS\n"));
        assertTrue(list.contains("The office is closed for the holiday.\nOffice closed on May 25\n"));
        assertFalse(list.contains("Open enrollment"));

        AppHost.click(home, "New time entry deadline");
        assertTrue(AppHost.screen(home).startsWith("News and information\nNew time entry deadline\n"));
        assertEquals("<p>From June, enter your hours by Tuesday at noon.</p>", body(home));
    }

    /** "All articles" lists the articles of every module. */
    @Test
    public void allArticlesListsEveryModule() {
        ClientESSActivity home = AppHost.mainScreen();
        AppHost.open(home, "News");
        AppHost.waitFor(() -> AppHost.screen(home).contains("All articles"));
        AppHost.click(home, "All articles");
        AppHost.waitFor(() -> AppHost.screen(home).contains("Open enrollment"));
        assertTrue(AppHost.screen(home).contains("Office closed on May 25"));
    }

    /** The message list, reached the way this build reaches it: from a notification's message. */
    private static ClientESSActivity showMessageList() {
        ClientESSActivity home = AppHost.mainScreen();
        home.onNewIntent(new Intent(home, ClientESSActivity.class).putExtra("is_message", true).putExtra("id", "503"));
        AppHost.waitFor(() -> AppHost.screen(home).contains("3 / 3"));
        home.onBackPressed();
        AppHost.settle();
        return home;
    }

    /** The HTML that the screen's web view shows. */
    private static String body(Activity activity) {
        WebView web = find(activity.getWindow().getDecorView(), WebView.class);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    private static int style(Activity activity, String text) {
        Typeface face = find(activity.getWindow().getDecorView(), TextView.class, text).getTypeface();
        return face == null ? Typeface.NORMAL : face.getStyle();
    }

    /** The badges that the pane's rows show, each after its row's title. */
    private static List<String> badges(ClientESSActivity home) {
        View navigation = home.getSupportFragmentManager().findFragmentByTag("TAG:NAVIGATOR").getView();
        AdapterView<?> pane = find(navigation, ExpandableListView.class);
        List<String> badges = new ArrayList<>();
        for (int i = 0; i < pane.getAdapter().getCount(); i++) {
            View row = pane.getAdapter().getView(i, null, pane);
            TextView badge = row.findViewById(R.id.textViewBadgeHolder);
            if (badge != null && badge.getVisibility() == View.VISIBLE) {
                badges.add(((TextView) row.findViewById(R.id.textViewTitle)).getText() + " " + badge.getText());
            }
        }
        return badges;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        return find(view, type, null);
    }

    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

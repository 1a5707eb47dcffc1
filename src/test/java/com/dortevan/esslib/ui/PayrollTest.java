/*
 * Robolectric tests open each payroll screen on the main screen through AppHost, wait for its
 * text, and check it, the dialogs it shows and the intents it starts against the test server's
 * data. A test that posts to the server sets a flag, and the After hook then restarts the server
 * so later tests start from the same data. The static helpers at the end pump the main looper,
 * read the showing alert, stand in for a PDF viewer, catch started activities and hand pick-list
 * results back, find views by exact text, and query the server directly with the employee's token.
 */
package com.dortevan.esslib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dortevan.esslib.AppHost;
import com.dortevan.esslib.R;
import com.dortevan.esslib.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import javax.net.ssl.HttpsURLConnection;

/**
 * The payroll documents (check stubs, leave balances, earnings, W-2s, 1099s, W-4), each opened
 * from the navigation pane against the ESS server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class PayrollTest {

    /** Set by a test that changes the server's data: a new server then has data.xml's again. */
    private boolean wrote;

    /**
     * JUnit makes a new instance for each test, so wrote starts false every time and only the test
     * that set it triggers a restart; read-only tests keep the running server.
     */
    @After
    public void restoreServerData() {
        if (wrote) {
            TestServer.restart();
        }
    }

    @Test
    public void checkStubsListAndViewACheck() throws Exception {
        ClientESSActivity home = AppHost.mainScreen();
        AppHost.open(home, "Check stubs");
        waitForText(home, "Check 1036");
        String screen = AppHost.screen(home);
        // The lines must appear consecutively, so this also checks the order: the year-to-date
        // entry first, then checks newest first.
        assertTrue(screen, screen.contains("2026 YTD\n04/30/2026\nCheck 1042\n04/15/2026\nCheck 1036"));
        // This employee's checks are CSA checks (PORTLET:Net Employee PS): no print button.
        assertEquals(View.GONE, row(home, "Check 1042").findViewById(R.id.button1_ref).getVisibility());

        // Registered before the click so that an activity resolves for the PDF view intent the
        // click starts.
        installPdfViewer();
        AppHost.click(home, "Check 1042");
        // Polls, because the activity may start only after the click has returned.
        Intent view = nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("content://com.dortevan.mypaysolutions.provider/files/5011.pdf", view.getData().toString());
        // The provider URI's file name is the same 5011.pdf that pdf reads from storage, so this
        // checks the bytes behind the URI.
        assertTrue(pdf("5011.pdf").contains("(Lakeside Supply Co - check 1042) Tj"));
    }

    @Test
    public void leaveBalancesComeFromTheLatestCheckThatIsNotYearToDate() {
        ClientESSActivity home = AppHost.mainScreen();
        AppHost.open(home, "Leave balances");
        waitForText(home, "Sick");
        String screen = AppHost.screen(home);
        // The date and period are those of the 04/30 check, not of the 2026 YTD entry that heads
        // the check list.
        assertTrue(screen, screen.contains("Check: 04/30/2026\nPeriod: 04/16/2026 - 04/30/2026\n"));
        // Each leave type shows its balance, then its used hours; the total adds the balances,
        // 35.50 + 26.00 = 61.50.
        assertTrue(screen, screen.contains("35.50\nUsed: 8.00\nVacation\n26.00\nUsed: 0.00\nSick\n"));
        // The total is what is left of every balance.
        assertTrue(screen, screen.contains("Sick\nTotal\n61.50\n"));
    }

    @Test
    public void earningsShowCurrentThenYearToDate() {
        ClientESSActivity home = AppHost.mainScreen();
        AppHost.open(home, "Earnings");
        waitForText(home, "Social security");
        String screen = AppHost.screen(home);
        // Gross pay and each earning show hours before the amount; withholdings show only an
        // amount.
        assertTrue(screen, screen.contains("Net pay\n$1,412.60\nGross pay\n80.00\n$1,820.00\nEarnings\nHourly pay\n80.00\n$1,820.00\n"
                + "Withholdings\nFederal income tax\n$218.40\nSocial security\n$112.84\n"));

        // The text waited for is the year-to-date net pay, since "Net pay" and "Social security"
        // are already on the current screen. Each year-to-date figure is eight times the current
        // one: 8 × 80.00 = 640.00 hours, 8 × $1,820.00 = $14,560.00, 8 × $1,412.60 = $11,300.80.
        AppHost.click(home, "Year to date");
        waitForText(home, "$11,300.80");
        screen = AppHost.screen(home);
        assertTrue(screen, screen.contains("Net pay\n$11,300.80\nGross pay\n640.00\n$14,560.00\nEarnings\nHourly pay\n640.00\n$14,560.00\n"
                + "Withholdings\nFederal income tax\n$1,747.20\nSocial security\n$902.72\n"));
    }

    @Test
    public void w2sAskForConsentThenListViewAndPrint() throws Exception {
        // Set first, so the server is restarted even when a later assertion fails.
        wrote = true;
        ClientESSActivity home = AppHost.mainScreen();
        AppHost.open(home, "W-2s");
        // dialog() is null until the consent alert shows, so this polls.
        AppHost.waitFor(() -> dialog() != null);
        assertEquals("You must agree to receive W-2s electronically.", message(dialog()));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForText(home, "2024");
        assertTrue(AppHost.screen(home).contains("2025\n2024\n"));

        installPdfViewer();
        AppHost.click(home, "2025");
        Intent view = nextStarted(home);
        assertEquals("content://com.dortevan.mypaysolutions.provider/files/2025.pdf", view.getData().toString());
        assertEquals("application/pdf", view.getType());
        assertTrue(pdf("2025.pdf").contains("(Wages, tips, other compensation 36400.00) Tj"));

        // W-2 rows show the print button that check rows hide; printing hands over a file URI in
        // storage, not the provider's content URI.
        row(home, "2024").findViewById(R.id.button1_ref).performClick();
        Intent print = nextStarted(home);
        assertEquals(Uri.fromFile(new File(storage(), "2024.pdf")), print.getData());
        assertEquals("application/pdf", print.getType());
        assertTrue(pdf("2024.pdf").contains("(Form W-2 Wage and Tax Statement 2024) Tj"));
        // Printing goes on in the cloud print web dialog, an outside service.
        PrintDialogActivity printing = Robolectric.buildActivity(PrintDialogActivity.class, print).setup().get();
        assertEquals("Print 2024 W-2", printing.getSupportActionBar().getTitle().toString());
        assertEquals("https://www.google.com/cloudprint/dialog.html",
                shadowOf((WebView) printing.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void form1099sListOnlyOnceTheEmployeeAgreed() throws Exception {
        // Agreeing writes the consent to the server, hence the restart.
        wrote = true;
        ClientESSActivity home = AppHost.mainScreen();
        AppHost.open(home, "1099s");
        AppHost.waitFor(() -> dialog() != null);
        assertEquals("You must agree to receive 1099s electronically.", message(dialog()));
        // Cancelling sends no consent: the server still refuses the list.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // 403 after cancelling shows that no consent reached the server.
        assertEquals(403, status("webemployees/1099s"));

        // With no consent recorded, reopening asks again.
        AppHost.open(home, "1099s");
        AppHost.waitFor(() -> dialog() != null);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForText(home, "2025");
        // The same request now succeeds, so the positive button recorded the consent.
        assertEquals(200, status("webemployees/1099s"));

        installPdfViewer();
        AppHost.click(home, "2025");
        assertEquals("content://com.dortevan.mypaysolutions.provider/files/2025.pdf", nextStarted(home).getData().toString());
        assertTrue(pdf("2025.pdf").contains("(Nonemployee compensation 2150.00) Tj"));
    }

    @Test
    public void w4EditedThroughThePickListsIsSavedAndReadBack() {
        // Saving the W-4 changes the server's data.
        wrote = true;
        ClientESSActivity home = AppHost.mainScreen();
        AppHost.open(home, "W-4 information");
        waitForText(home, "Maine Withholding");
        assertTrue(AppHost.screen(home).contains("Federal Withholding\nFiling status\nSingle\nExtra withholding\n0.00\n"));

        AppHost.click(home, "EDIT");
        // edit matches by current text, so it must run after EDIT and finds the first field
        // showing 0.00 in depth-first order.
        edit(home, "0.00").setText("25.00");
        // Clicking the filing status opens the pick list that pick then takes over.
        AppHost.click(home, "Single");
        pick(home, "Married filing jointly");
        AppHost.click(home, "SAVE");
        // Confirms the save in the alert that SAVE opens.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // EDIT back on screen with no dialog showing means the save has finished.
        AppHost.waitFor(() -> AppHost.screen(home).contains("EDIT") && dialog() == null);

        // The next read shows what was saved.
        AppHost.open(home, "Earnings");
        AppHost.open(home, "W-4 information");
        waitForText(home, "Maine Withholding");
        assertTrue(AppHost.screen(home).contains(
                "Federal Withholding\nFiling status\nMarried filing jointly\nExtra withholding\n25.00\nExempt\nMaine Withholding\nFiling status\nSingle\n"));
    }

    @Test
    public void w4RefusesAnAmountOutsideTheFieldsPattern() {
        // This test leaves wrote false, so the server is not restarted afterwards.
        ClientESSActivity home = AppHost.mainScreen();
        AppHost.open(home, "W-4 information");
        waitForText(home, "Maine Withholding");
        AppHost.click(home, "EDIT");
        edit(home, "0.00").setText("lots");
        AppHost.click(home, "SAVE");
        // The expected text has two spaces after the first sentence and is compared exactly.
        assertEquals("Please enter a valid Extra withholding.  Valid entries must be: an amount such as 25.00",
                message(dialog()));
    }

    // Helpers shared with TimeEntryTest.

    static File storage() {
        // Downloads land here, so pdf and the expected print URI resolve against this folder.
        return ClientESSApplication.getInstance().getRootStorage();
    }

    /** Runs main-thread work and layout passes until the screen shows the text. */
    static void waitForText(Activity activity, String text) {
        AppHost.waitFor(() -> {
            // Advancing the main looper 20 ms per poll runs posted and delayed work, so the screen
            // can change between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return AppHost.screen(activity).contains(text);
        });
    }

    /** The alert dialog showing now, or null. */
    static AlertDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog stays reported after it closes, so isShowing makes a dismissed alert
        // count as none; other dialog types also give null.
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** A PDF viewer on the device: an activity that views application/pdf. */
    static void installPdfViewer() throws Exception {
        ComponentName viewer = new ComponentName("org.example.pdf", "org.example.pdf.Viewer");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // Implicit activity starts only match filters with the default category.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("application/pdf");
        // The activity must exist in the package manager before a filter can be attached to it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }

    /** Waits for the activity that the screen starts next. */
    static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // The one-element array carries the result out of the lambda; each getNextStartedActivity
        // call removes the intent it returns, so repeated calls see started activities in order.
        AppHost.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A downloaded PDF as text: its lines stand in its content stream. */
    static String pdf(String name) throws Exception {
        // ISO-8859-1 maps every byte to one char, so binary stream bytes decode without error and
        // ASCII text operators read as written.
        return new String(Files.readAllBytes(new File(storage(), name).toPath()), StandardCharsets.ISO_8859_1);
    }

    /** Chooses in the pick list that the screen opened, and hands the choice back. */
    static String pick(ClientESSActivity home, String choice) {
        // The screen's request intent is taken first, so it can be matched when the result is
        // handed back.
        Intent request = nextStarted(home);
        PickListActivity list = Robolectric.buildActivity(PickListActivity.class, request).setup().get();
        String rows = AppHost.rows(list);
        AppHost.click(list, choice);
        // Delivers the pick list's result code and data to home as the system would for that
        // request.
        shadowOf(home).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // Runs the main-thread work the result posts, so the chosen value is on screen when pick
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
        // The rows are read before the click, so the caller gets the list as it was offered.
        return rows;
    }

    /** The edit field that shows the text. */
    static EditText edit(Activity activity, String text) {
        // Null when no view shows the text; a cast error when the match is not an edit field.
        return (EditText) find(activity.getWindow().getDecorView(), text);
    }

    /** The list row that shows the text. */
    static View row(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        // Climbs from the matching text to the view whose parent is the list, which is the whole
        // row.
        while (view != null && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view == null) {
            // Reached when find matched nothing.
            throw new AssertionError("no row shows " + text);
        }
        return view;
    }

    private static View find(View view, String text) {
        // contentEquals compares characters, so styled text still matches; only an exact full-text
        // match counts.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order: the first match found wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the server answers the employee for a GET of that path, read outside the app. */
    static String read(String path) throws Exception {
        HttpsURLConnection connection = open(path);
        // The stream is closed when reading ends.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static int status(String path) throws Exception {
        // Error statuses come back as a number here, where getInputStream would throw for them.
        return open(path).getResponseCode();
    }

    private static HttpsURLConnection open(String path) throws Exception {
        HttpsURLConnection connection = (HttpsURLConnection) new URL(TestServer.root() + path).openConnection();
        // Sent as the same employee the app signs in as, so answers match what the app sees.
        connection.setRequestProperty("Authorization", "Bearer " + AppHost.TOKEN);
        return connection;
    }
}

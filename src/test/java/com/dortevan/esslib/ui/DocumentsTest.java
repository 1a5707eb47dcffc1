/*
 * Drives the signed-in main screen under Robolectric against the ESS server replacement, opening
 * document folders, ClientFlow folders and files by tapping rows whose text shows on the screen.
 * The helpers at the top poll the screen text, register a viewer activity with the shadow package
 * manager and read the intent the app started next, so each test checks the intent a tap produces
 * rather than a real app opening. Downloaded files are read back from the app's files directory to
 * check their bytes and when a cached copy is reused. The print test plays the web page's part
 * itself, calling the WebView client's callbacks and the JavaScript bridge's methods directly.
 */
package com.dortevan.esslib.ui;

import static com.dortevan.esslib.AppHost.click;
import static com.dortevan.esslib.AppHost.screen;
import static com.dortevan.esslib.AppHost.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.dortevan.esslib.AppHost;
import com.dortevan.esslib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

/**
 * Document folders, ClientFlow, opening downloaded files and
 * printing them.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    /**
     * Rows of a folder appear only after the tap's work completes, so tests wait for text of the
     * next level before clicking or asserting on it.
     */
    static void waitForText(ClientESSActivity home, String text) {
        waitFor(() -> screen(home).contains(text));
    }

    /** An app that views files of this type, as a device has. */
    static void installViewer(Context context, String type) {
        // Without an activity that matches, the app offers the store instead, as
        // fileWithoutAViewerOffersTheStore shows, so tests that expect a view intent register this
        // one first.
        ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.ViewActivity");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The content scheme matches the content URIs the app hands to viewers, as
        // documentOpensInAViewerApp asserts.
        filter.addDataScheme("content");
        try {
            // addDataType throws a checked exception for a malformed MIME type; it is rethrown
            // unchecked so that callers need not declare it.
            filter.addDataType(type);
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalArgumentException(e);
        }
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }

    static Fragment screenFragment(ClientESSActivity home) {
        // The fragment in the main activity's holder container, which is the screen the app
        // currently shows there.
        return home.getSupportFragmentManager().findFragmentById(R.id.holder);
    }

    /** The intent the app started once the work behind a tap is done. */
    static Intent nextStarted(ClientESSActivity home) {
        // A one-element array lets the lambda keep the intent it polled: getNextStartedActivity
        // removes the intent it returns, so fetching it a second time would give the next one or
        // null.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void documentFolderRowOpensItsSubFoldersAndFiles() {
        ClientESSActivity home = AppHost.mainScreen();
        AppHost.open(home, "Tax returns");
        waitForText(home, "2025");

        // Each level loads only after its row is tapped, so each click is followed by a wait for
        // text of the level below.
        click(home, "2025");
        waitForText(home, "2025 federal return");
        assertTrue(screen(home).contains("Worksheets"));
        click(home, "Worksheets");
        waitForText(home, "Capital gains worksheet");
    }

    @Test
    public void documentOpensInAViewerApp() throws Exception {
        ClientESSActivity home = AppHost.mainScreen();
        installViewer(home, "application/pdf");
        AppHost.open(home, "Tax returns");
        waitForText(home, "2025");
        click(home, "2025");
        waitForText(home, "2025 federal return");

        click(home, "2025 federal return");
        Intent view = nextStarted(home);
        // The file goes out as a content URI that mirrors its path under getFilesDir, and the read
        // grant is needed for a viewer app to open it.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("content://com.dortevan.mypaysolutions.provider/files/101/111/5001.pdf", view.getData().toString());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File pdf = new File(home.getFilesDir(), "101/111/5001.pdf");
        // ISO-8859-1 maps every byte to one char, so binary PDF bytes decode without error and the
        // title text can be searched for.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").contains("2025 federal return"));
    }

    @Test
    public void printedDocumentIsHandedToThePrintPage() throws Exception {
        ClientESSActivity home = AppHost.mainScreen();
        AppHost.open(home, "Tax returns");
        waitForText(home, "2025");
        click(home, "2025");
        waitForText(home, "2025 federal return");
        // button1_ref starts the print screen; peekNextStartedActivity leaves the intent queued so
        // that AppHost.next can still take it.
        home.findViewById(R.id.button1_ref).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        PrintDialogActivity print = AppHost.next(home, PrintDialogActivity.class);

        WebView web = print.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        String page = "https://www.google.com/cloudprint/dialog.html";
        // The WebView loads this fixed page first; only after onPageFinished does the app load a
        // javascript: URL that adds a message listener to hand the document over.
        assertEquals(page, shadow.getLastLoadedUrl());
        // The print page can't be had here; once it has loaded, the app hands the document over.
        shadow.getWebViewClient().onPageStarted(web, page, null);
        shadow.getWebViewClient().onPageFinished(web, page);
        assertTrue(shadow.getLastLoadedUrl().startsWith("javascript:window.addEventListener('message'"));

        // The bridge's methods are invoked through call by reflection, so the test needs no
        // compile-time type for it; getContent is the Base64 of the cached file, and decoding must
        // give back the exact bytes.
        Object bridge = shadow.getJavascriptInterface("AndroidPrintDialog");
        byte[] pdf = Files.readAllBytes(new File(home.getFilesDir(), "101/111/5001.pdf").toPath());
        assertArrayEquals(pdf, Base64.decode(call(bridge, "getContent"), Base64.DEFAULT));
        assertEquals("application/pdf", call(bridge, "getType"));
        assertEquals("2025 federal return", call(bridge, "getTitle"));
        assertEquals("base64", call(bridge, "getEncoding"));

        // A scanned code loads only as a web address: a script would run in the print page.
        print.onActivityResult(65743, android.app.Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "javascript:alert(window.AndroidPrintDialog.getContent())"));
        // After the javascript: scan result the last loaded URL is still the hand-over script, so
        // that result was not loaded; the https address that follows is loaded as it is.
        assertTrue(shadow.getLastLoadedUrl().startsWith("javascript:window.addEventListener('message'"));
        print.onActivityResult(65743, android.app.Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "https://localhost/printer"));
        assertEquals("https://localhost/printer", shadow.getLastLoadedUrl());
    }

    static String call(Object target, String name) throws Exception {
        // getDeclaredMethod finds only methods declared on the target's own class, and
        // setAccessible also opens non-public ones. Each method must take no arguments and return
        // a String, or the cast fails.
        Method method = target.getClass().getDeclaredMethod(name);
        method.setAccessible(true);
        return (String) method.invoke(target);
    }

    @Test
    public void cachedDocumentIsReusedOnlyWhileItMatches() throws Exception {
        ClientESSActivity home = AppHost.mainScreen();
        installViewer(home, "application/pdf");
        AppHost.open(home, "Tax returns");
        waitForText(home, "2025");
        click(home, "2025");
        waitForText(home, "2025 federal return");
        click(home, "2025 federal return");
        // Consumes the first view intent, so the later getNextStartedActivity calls see only the
        // intent from the reopen.
        nextStarted(home);
        File pdf = new File(home.getFilesDir(), "101/111/5001.pdf");

        // Same size and newer than the document: opened as it is, without a download.
        byte[] same = new byte[(int) pdf.length()];
        // Writing zeros of the same length keeps the size, so a reuse leaves the first byte at 0,
        // while a download would restore the PDF header.
        Files.write(pdf.toPath(), same);
        click(home, "2025 federal return");
        // Checked without waiting, so the reused file must start the viewer within the click
        // itself.
        assertNotNull(shadowOf(home).getNextStartedActivity());
        assertEquals(0, Files.readAllBytes(pdf.toPath())[0]);

        // Another size: downloaded again.
        Files.write(pdf.toPath(), new byte[] {0});
        click(home, "2025 federal return");
        nextStarted(home);
        // A first byte of '%' begins a PDF header, so the one-byte file was replaced by a fresh
        // download.
        assertEquals('%', Files.readAllBytes(pdf.toPath())[0]);
    }

    @Test
    public void documentsRowListsTheRootFoldersAndDownloadsAFolderOnTap() {
        ClientESSActivity home = AppHost.mainScreen();
        // The single Documents row, as the pane shows it when sign-in kept no root folders.
        home.launchItem(new NavigationItem(NavigationItem.DOCUMENTS, "Documents", null));
        // Plan documents appears only once the root folder list has arrived, and only then can Tax
        // returns be tapped.
        waitForText(home, "Plan documents");
        click(home, "Tax returns");
        waitForText(home, "2025");
    }

    @Test
    public void fileWithoutAViewerOffersTheStore() {
        ClientESSActivity home = AppHost.mainScreen();
        AppHost.open(home, "Tax returns");
        waitForText(home, "2025");
        click(home, "2025");
        waitForText(home, "Worksheets");
        click(home, "Worksheets");
        waitForText(home, "Capital gains worksheet");
        click(home, "Capital gains worksheet");
        // Polls until the newest dialog is an AlertDialog, the offer shown once the file is ready
        // but no viewer matches.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No app can open pdf files. Search the app store for one?",
                ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // An AlertDialog button handler runs through a posted message, so the main looper is idled
        // before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The message and the store search both name the type as pdf.
        assertEquals("market://search?q=pdf viewer", shadowOf(home).getNextStartedActivity().getData().toString());
    }

    @Test
    public void htmlFileOpensInTheHtmlViewer() {
        // Reuses the File Exchange start, whose listing holds the HTML file.
        ClientESSActivity home = FileExchangeTest.fileExchange();
        click(home, "Checklist.html");
        waitFor(() -> screenFragment(home) instanceof CheckHtmlViewFragment);
        WebView web = FileExchangeTest.find(screenFragment(home).getView(), WebView.class);
        // The page is given to loadDataWithBaseURL; it is trimmed before the comparison, so
        // surrounding whitespace in the file does not matter.
        assertEquals("<h3>Checklist</h3><p>W-2s, 1099s, receipts.</p>", shadowOf(web).getLastLoadDataWithBaseURL().data.trim());
        // The screen text begins with the file name on a line of its own, the screen's title.
        assertTrue(AppHost.screen(home).startsWith("Checklist.html\n"));
    }

    @Test
    public void clientFlowFolderListsItsFiles() {
        ClientESSActivity home = AppHost.mainScreen();
        AppHost.open(home, "ClientFlow");
        // Waiting for one folder name shows that the list has loaded; the tap then goes to another
        // folder row.
        waitForText(home, "Lee Household Trust");
        click(home, "Lee, Pat - Individual");
        waitForText(home, "2025 Form 1040");
        String rows = FileExchangeTest.rows(home);
        // rows ends each text with a newline, so Tax return followed by the date line ties that
        // date to that file's row.
        assertTrue(rows, rows.contains("Signature page\n") && rows.contains("Tax return\n04/10/2026\n"));
    }

    @Test
    public void clientFlowFileIsFetchedWithItsTokenThenViewedOrPrinted() throws Exception {
        ClientESSActivity home = AppHost.mainScreen();
        installViewer(home, "application/pdf");
        AppHost.open(home, "ClientFlow");
        waitForText(home, "Lee, Pat - Individual");
        click(home, "Lee, Pat - Individual");
        waitForText(home, "2025 Form 1040");

        click(home, "2025 Form 1040");
        Intent view = nextStarted(home);
        assertEquals("application/pdf", view.getType());
        // ClientFlow files are cached under clientflow/ by their file name, and the PDF text shows
        // the right file was fetched.
        File pdf = new File(home.getFilesDir(), "clientflow/2025 Form 1040.PDF");
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").contains("Total tax: 4,980.00"));

        // A row's button1_ref prints that row's file; the print screen gets the file's type as the
        // intent type and its name as the title extra.
        FileExchangeTest.row(home, "Signature page").findViewById(R.id.button1_ref).performClick();
        Intent print = nextStarted(home);
        assertEquals(PrintDialogActivity.class.getName(), print.getComponent().getClassName());
        assertEquals("image/png", print.getType());
        assertEquals("Signature page", print.getStringExtra("title"));
    }
}

/*
 * Tests the File Exchange screen under Robolectric by reading and tapping the views the app draws.
 * The helpers walk view trees to collect visible texts, find list rows, action bar items and
 * context menu entries, and idle the main looper after an action so that posted work runs before
 * the next check. Tests that write to the server call TestServer.restart first, so each starts
 * from the server's initial data and sees no changes made by other tests. fileExchange is the
 * common start: the signed-in main screen with the File Exchange folder opened and its list
 * loaded.
 */
package com.dortevan.esslib.ui;

import static com.dortevan.esslib.AppHost.click;
import static com.dortevan.esslib.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ActionMenuView;
import androidx.core.content.FileProvider;

import com.dortevan.esslib.AppHost;
import com.dortevan.esslib.R;
import com.dortevan.esslib.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/**
 * File Exchange: folders, downloads, uploads and the writes that change them.
 */
@RunWith(RobolectricTestRunner.class)
public class FileExchangeTest {

    static ClientESSActivity fileExchange() {
        ClientESSActivity home = AppHost.mainScreen();
        AppHost.open(home, "File Exchange");
        // Tax organizer is the folder row the tests rely on; waiting for it ensures the list has
        // loaded before a test reads it.
        waitFor(() -> rows(home).contains("Tax organizer"));
        return home;
    }

    /** The action bar item with this title, as the screen offers it now. */
    static MenuItem menuItem(Activity activity, String title) {
        // Idles first so a menu that was invalidated is rebuilt before it is searched; returns
        // null when no item has the title, which tests poll for.
        shadowOf(Looper.getMainLooper()).idle();
        // find returns the first ActionMenuView of the window's view tree in depth-first order.
        Menu menu = find(activity.getWindow().getDecorView(), ActionMenuView.class).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // contentEquals compares against a CharSequence title, which may be styled text rather
            // than a String.
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                return menu.getItem(i);
            }
        }
        return null;
    }

    static void tap(Activity activity, MenuItem item) {
        // Calls onMenuItemSelected as a tap on the item would, then idles so the work it posts
        // runs.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends View> T find(View view, Class<T> type) {
        // Depth-first: the view itself if it has the type, else the first match among its children
        // in child order, else null.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of every row of the screen's list, as the user can scroll to them. */
    static String rows(Activity activity) {
        // getView is called for each adapter position with no view to reuse, so rows scrolled out
        // of sight are built and read as well; without a list or adapter the result is an empty
        // string.
        ExpandableListView list = find(activity.findViewById(R.id.holder), ExpandableListView.class);
        StringBuilder text = new StringBuilder();
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            collect(list.getAdapter().getView(i, null, list), text);
        }
        return text.toString();
    }

    /** Scrolls the screen's list to the row that shows this text and returns the row. */
    static View row(Activity activity, String text) {
        ExpandableListView list = find(activity.findViewById(R.id.holder), ExpandableListView.class);
        // Unlike rows, this needs the list and its adapter to exist.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            StringBuilder texts = new StringBuilder();
            collect(list.getAdapter().getView(i, null, list), texts);
            // The leading newline plus the newline collect ends each text with makes only whole
            // lines match, so "Receipts" does not match a row that shows "Receipts 2025".
            if (("\n" + texts).contains("\n" + text + "\n")) {
                list.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                // getChildAt takes an index among the children now laid out, so the position is
                // shifted by the first visible one: position 7 with 5 first visible is child 2.
                return list.getChildAt(i - list.getFirstVisiblePosition());
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Long-presses the list row that shows this text and returns its context menu. */
    static Dialog longPress(Activity activity, String text) {
        View row = row(activity, text);
        ((AbsListView) row.getParent()).showContextMenuForChild(row);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Chooses the item with this title in a context menu. */
    static void choose(Dialog menu, String title) {
        // The menu dialog's ListView adapter holds MenuItems; clicking a row built for the
        // matching position selects it, and idling runs the selection.
        ListView list = find(menu.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.contentEquals(((MenuItem) list.getAdapter().getItem(i)).getTitle())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** The badge on the navigation pane's File Exchange row, "" without one. */
    static String paneBadge(ClientESSActivity home) {
        // The pane is the fragment tagged TAG:NAVIGATOR; any text before File Exchange in its row
        // is the badge, so "1\nFile Exchange\n" gives "1".
        View pane = home.getSupportFragmentManager().findFragmentByTag("TAG:NAVIGATOR").getView();
        ExpandableListView list = find(pane, ExpandableListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            StringBuilder text = new StringBuilder();
            collect(list.getAdapter().getView(i, null, list), text);
            if (text.toString().endsWith("File Exchange\n")) {
                return text.toString().replace("File Exchange\n", "").trim();
            }
        }
        throw new AssertionError("no File Exchange row");
    }

    static String dialogText(Dialog dialog) {
        StringBuilder text = new StringBuilder();
        // Collects every visible text in the dialog, such as its message, its buttons or its menu
        // entries.
        collect(dialog.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // Only TextViews that are themselves VISIBLE count, which also takes in buttons and edit
        // fields; the walk still goes into hidden groups, so a visible TextView inside one is
        // collected.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void fileExchangeListsFilesAndFoldersAndOpensASubFolder() {
        ClientESSActivity home = fileExchange();
        String rows = rows(home);
        assertTrue(rows, rows.contains("Engagement letter.pdf") && rows.contains("Office map.png")
                && rows.contains("Checklist.html") && rows.contains("Added 03/15/26"));
        // Back before the sub-folder's list has come: the list that comes then draws nothing.
        ExpandableListView list = find(home.findViewById(R.id.holder), ExpandableListView.class);
        // The folder row is the last item; its view is found by shifting the position by the first
        // visible one.
        int folder = list.getCount() - 1;
        assertEquals("Tax organizer", String.valueOf(list.getItemAtPosition(folder)));
        list.performItemClick(list.getChildAt(folder - list.getFirstVisiblePosition()), folder, list.getItemIdAtPosition(folder));
        // Going back while the sub-folder is still loading must leave the root list on screen once
        // that load is done.
        home.onBackPressed();
        // Waits until the latest dialog, opened by the tap, is no longer showing.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(rows(home).contains("Tax organizer"));

        click(home, "Tax organizer");
        waitFor(() -> menuItem(home, "Complete") != null);
        // The action item with an empty title shows the folder's note in a dialog.
        tap(home, menuItem(home, ""));
        String note = dialogText(ShadowDialog.getLatestDialog());
        assertTrue(note, note.contains("Please upload your 2025 receipts here."));
    }

    @Test
    public void fileOpensInTheImageViewer() {
        ClientESSActivity home = fileExchange();
        click(home, "Office map.png");
        waitFor(() -> DocumentsTest.screenFragment(home) instanceof ImageViewFragment);
        // The image is downloaded into file-exchange/ under its name before the viewer shows it.
        File map = new File(home.getFilesDir(), "file-exchange/Office map.png");
        assertTrue(map.length() > 0);
        assertNotNull(((ImageView) home.findViewById(R.id.iv_photo)).getDrawable());
        String screen = AppHost.screen(home);
        assertTrue(screen, screen.contains("\nOffice map.png\n"));
    }

    @Test
    public void aRevokedTokenReturnsToTheLoginScreen() {
        ClientESSActivity home = fileExchange();
        // The stored token is made invalid, so the next server call made by a tap must end the
        // main screen and start the login screen.
        ClientESSApplication.getInstance().debugInvalidate();
        click(home, "Tax organizer");
        waitFor(home::isFinishing);
        AppHost.next(home, LoginActivity.class);
    }

    @Test
    public void readingANewFileClearsItsMarkAndThePaneCount() {
        TestServer.restart();
        ClientESSActivity home = fileExchange();
        click(home, "Office map.png");
        // Opening one new file leaves one new file, so the pane badge shows 1.
        waitFor(() -> "1".equals(paneBadge(home)));
        home.onBackPressed();
        // A "!" line marks the row that is still new; here it precedes Requires signature.
        assertTrue(rows(home).contains("!\nRequires signature"));

        click(home, "Engagement letter.pdf");
        waitFor(() -> new File(home.getFilesDir(), "file-exchange/Engagement letter.pdf").length() > 0);
        // Once the PDF has been downloaded, no row of the folder keeps the new mark.
        assertFalse(rows(home).contains("!\n"));
        // No file of the folder is new any more, however often its rows were drawn.
        FileExchangeFragment folder = (FileExchangeFragment) DocumentsTest.screenFragment(home);
        // newFangledCount must stay at zero however often the list built its rows above.
        assertEquals(0, folder.newFangledCount);
        // The app that showed the file closes: the folder comes back as it was.
        AppHost.backToMain();
        // The same fragment instance stays in the holder when the main screen comes back.
        assertSame(folder, DocumentsTest.screenFragment(home));
        assertFalse(rows(home).contains("File Exchange"));
        click(home, "Office map.png");
        // With no new file left, the File Exchange row shows no text before its title, so
        // paneBadge gives "".
        waitFor(() -> paneBadge(home).isEmpty());
    }

    @Test
    public void uploadSendsThePickedFileAndListsIt() throws Exception {
        TestServer.restart();
        ClientESSActivity home = fileExchange();
        click(home, "Tax organizer");
        waitFor(() -> menuItem(home, "Add") != null);
        tap(home, menuItem(home, "Add"));
        // A request folder takes files only.
        assertEquals(View.GONE, home.findViewById(R.id.fileExchangeFolderName).getVisibility());
        home.findViewById(R.id.fileExchangeAddImageButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the chooser intent off the queue; the GET_CONTENT request is wrapped in its
        // EXTRA_INTENT.
        ShadowActivity.IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT,
                ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // The user picks a document from a provider.
        File picked = new File(home.getCacheDir(), "receipt-scan.pdf");
        Files.write(picked.toPath(), "%PDF-1.4 receipt".getBytes("ISO-8859-1"));
        // Registers a FileProvider under the app's authority so getUriForFile works and the app
        // can read the URI it is handed.
        ProviderInfo provider = new ProviderInfo();
        provider.authority = "com.dortevan.mypaysolutions.provider";
        provider.grantUriPermissions = true;
        Robolectric.buildContentProvider(FileProvider.class).create(provider);
        Uri uri = FileProvider.getUriForFile(home, "com.dortevan.mypaysolutions.provider", picked);
        // Delivers the picked URI as the result of the chooser request, as a picker would.
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(uri));
        waitFor(() -> rows(home).contains("receipt-scan.pdf"));
        // "%PDF-1.4 receipt" is 16 ISO-8859-1 bytes, so the new row shows 16 B.
        assertTrue(rows(home).contains("\n16 B\n"));
        // No upload.zip remains in the files directory once the upload is done.
        assertFalse(new File(home.getFilesDir(), "upload.zip").exists());
    }

    @Test
    public void newFolderIsCreatedOpenedAndRenamed() {
        TestServer.restart();
        ClientESSActivity home = fileExchange();
        // At the top level, Add shows the folder name field, which a request folder hides.
        tap(home, menuItem(home, "Add"));
        ((EditText) home.findViewById(R.id.fileExchangeFolderName)).setText("Receipts");
        home.findViewById(R.id.fileExchangeFolderAddButton).performClick();
        // The new folder opens at once and shows the empty-list text, since it holds nothing yet.
        waitFor(() -> DocumentsTest.screenFragment(home) instanceof FileExchangeFragment
                && "Receipts".equals(DocumentsTest.screenFragment(home).getArguments().getString("folderName"))
                && AppHost.screen(home).contains(home.getString(R.string.nothing_to_show)));
        home.onBackPressed();
        waitFor(() -> rows(home).contains("Receipts"));

        // Edit fills the name field with the folder's current name, which is then replaced and
        // saved.
        choose(longPress(home, "Receipts"), "Edit");
        EditText name = home.findViewById(R.id.fileExchangeFolderName);
        assertEquals("Receipts", name.getText().toString());
        name.setText("Receipts 2025");
        click(home, "Save");
        waitFor(() -> rows(home).contains("Receipts 2025"));
    }

    @Test
    public void deletedFileLeavesTheFolder() {
        TestServer.restart();
        ClientESSActivity home = fileExchange();
        choose(longPress(home, "2024 organizer.pdf"), "Delete");
        waitFor(() -> !rows(home).contains("2024 organizer.pdf"));

        // Reopening the folder lists it from the server again, so the file must be gone there too.
        AppHost.open(home, "File Exchange");
        waitFor(() -> rows(home).contains("Tax organizer"));
        assertFalse(rows(home).contains("2024 organizer.pdf"));
    }

    @Test
    public void signatureRequestsAreAcceptedOrRejectedOnce() {
        TestServer.restart();
        ClientESSActivity home = fileExchange();
        // Each answer replaces Requires signature on that row with Accepted or Rejected.
        choose(longPress(home, "Engagement letter.pdf"), "Accept");
        waitFor(() -> rows(home).contains("Accepted "));
        choose(longPress(home, "Fee agreement.pdf"), "Reject");
        waitFor(() -> rows(home).contains("Rejected "));
        assertFalse(rows(home).contains("Requires signature"));

        Dialog menu = longPress(home, "Engagement letter.pdf");
        String options = dialogText(menu);
        // An answered request offers only Delete: neither Accept nor Reject comes back.
        assertTrue(options, options.contains("Delete") && !options.contains("Accept") && !options.contains("Reject"));
        // Dismissed so that later dialogs are not confused with this one.
        menu.dismiss();

        // The server kept both answers.
        AppHost.open(home, "File Exchange");
        // Listing again from the server must show both answers.
        waitFor(() -> rows(home).contains("Accepted ") && rows(home).contains("Rejected "));
    }

    @Test
    public void fileRequestIsCompletedOnce() {
        TestServer.restart();
        ClientESSActivity home = fileExchange();
        click(home, "Tax organizer");
        waitFor(() -> menuItem(home, "Complete") != null);
        tap(home, menuItem(home, "Complete"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The folder screen closes once the request is complete.
        waitFor(() -> rows(home).contains("Engagement letter.pdf"));

        click(home, "Tax organizer");
        waitFor(() -> menuItem(home, "Add") != null);
        // A completed request offers Add but no longer Complete.
        assertNull(menuItem(home, "Complete"));
    }
}

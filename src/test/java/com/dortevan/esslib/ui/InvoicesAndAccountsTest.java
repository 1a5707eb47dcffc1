/*
 * Drives the invoices and account aggregation screens of the main activity under Robolectric,
 * opening each screen through launchItem and reading back what it shows as plain strings. rows
 * finds the first ExpandableListView below the holder view by a depth-first search, has its
 * adapter build each group view, and joins that view's non-empty texts in tree order; total reads
 * the footer's right-hand text. Each test starts from MyAccountTest.home, which signs in and loads
 * the account before the main screen is built. AppHost settle, click and waitFor let asynchronous
 * loads finish before a row is read.
 */
package com.dortevan.esslib.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dortevan.esslib.AppHost;
import com.dortevan.esslib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * My invoices and account aggregation. This build hides both from the pane
 * (ApplicationsModel.showInvoices, showAccountAggregation), so they open the way a pane row opens
 * its screen: ClientESSActivity.launchItem.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoicesAndAccountsTest {

    /** The rows of the list on the screen as its adapter makes them, the texts of a row joined by " | ". */
    static List<String> rows(ClientESSActivity home) {
        // Settles pending work first, so the groups read below reflect the last launch, click or
        // search.
        AppHost.settle();
        // When the screen shows no list, list is null, the loop does not run, and an empty row
        // list is returned.
        ExpandableListView list = findList(home.findViewById(R.id.holder));
        List<String> rows = new ArrayList<>();
        ExpandableListAdapter adapter = list == null ? null : list.getExpandableListAdapter();
        // Only group views are built, collapsed and without a convertView, so child rows never
        // appear in the result.
        for (int i = 0; adapter != null && i < adapter.getGroupCount(); i++) {
            List<String> texts = new ArrayList<>();
            // Texts come in pre-order over the view tree, so the order of the parts in an expected
            // row, such as the amount before "#1042", is the order of the views in the row's
            // layout.
            texts(adapter.getGroupView(i, false, null, list), texts);
            // Empty TextViews were skipped, so a blank field leaves no empty part between the " |
            // " separators.
            rows.add(String.join(" | ", texts));
        }
        return rows;
    }

    /** The total in the footer bar. */
    static String total(ClientESSActivity home) {
        // Cast and lookup assume the current screen has a footer bar; without one this throws.
        return ((TextView) home.findViewById(R.id.footerBarTextRight)).getText().toString();
    }

    /**
     * Depth-first, returning the first match in child order; a null view or a leaf that is not a
     * list gives null.
     */
    private static ExpandableListView findList(View view) {
        if (view instanceof ExpandableListView) {
            return (ExpandableListView) view;
        }
        // The instanceof test sits in the loop condition, so a leaf view ends the loop before any
        // cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ExpandableListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /**
     * Pre-order: a view's own text is added before the texts of its children.
     */
    private static void texts(View view, List<String> texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    @Test
    public void invoicesOpenAndPaidPerClient() {
        ClientESSActivity home = MyAccountTest.home();
        home.launchItem(new NavigationItem(NavigationItem.INVOICES, "My invoices", null));
        // The user's own client (desktopclientid = login) comes first, although it is second.
        assertArrayEquals(new String[] {
                "$350.00 | Date: 03/31/2026 | Due: 04/30/2026 | #1042",
                "$125.50 | Date: 04/15/2026 | Due: 05/15/2026 | #1057"}, rows(home).toArray());
        // The signed-in user's client sits at index 1 of the action-bar navigation, and it is the
        // one selected when the screen opens.
        assertEquals(1, home.getSupportActionBar().getSelectedNavigationIndex());
        AppHost.click(home, "Paid");
        assertArrayEquals(new String[] {"$410.00 | Date: 01/31/2026 | Due: 02/28/2026 | #0988"}, rows(home).toArray());

        // Switching to the client at index 0 reloads the list, hence the settle before the tab is
        // clicked.
        home.getSupportActionBar().setSelectedNavigationItem(0);
        AppHost.settle();
        // Open is clicked so that the rows read next are this client's open invoices, whichever
        // tab the client change left selected.
        AppHost.click(home, "Open");
        assertArrayEquals(new String[] {"$1,200.00 | Date: 04/01/2026 | Due: 05/01/2026 | #2210"}, rows(home).toArray());
        // A client without paid invoices: the empty view in place of the list.
        AppHost.click(home, "Paid");
        // Searches list_holder rather than holder: no ExpandableListView there means the empty
        // view is shown.
        assertEquals(null, findList(home.findViewById(R.id.list_holder)));
    }

    @Test
    public void invoicePdfOpensInAViewer() throws Exception {
        // A PDF viewer on the device.
        ComponentName viewer = new ComponentName("org.example.pdf", "org.example.pdf.View");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(viewer);
        // The viewer must resolve ACTION_VIEW for application/pdf, and CATEGORY_DEFAULT is added
        // because startActivity with an implicit intent only matches filters that carry it.
        IntentFilter pdf = new IntentFilter(Intent.ACTION_VIEW, "application/pdf");
        pdf.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(viewer, pdf);
        ClientESSActivity home = MyAccountTest.home();
        home.launchItem(new NavigationItem(NavigationItem.INVOICES, "My invoices", null));
        AppHost.settle();
        // Tapping the invoice number starts an asynchronous download, so the test waits until an
        // activity has been started.
        AppHost.click(home, "#1042");
        AppHost.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);

        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertTrue(view.getData().toString().endsWith("/1042.pdf"));
        // ISO_8859_1 maps each byte to one char, so binary PDF content decodes without error and
        // the "%PDF" header check works.
        String file = new String(Files.readAllBytes(new File(ClientESSApplication.getInstance().getRootStorage(),
                "1042.pdf").toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(file.startsWith("%PDF") && file.contains("(Invoice 1042)"));
    }

    @Test
    public void portfoliosAccountsHoldingsAndTransactions() {
        ClientESSActivity home = MyAccountTest.home();
        home.launchItem(new NavigationItem(NavigationItem.ACCOUNT_AGGREGATION, "Account aggregation", null));
        assertArrayEquals(new String[] {"$15,000.00 | Retirement", "$2,500.00 | Savings"}, rows(home).toArray());
        // The total value is the sum of the portfolios.
        assertEquals("$17,500.00", total(home));

        // Each click drills down one level, and the footer total follows the level shown:
        // Retirement's accounts give 12,000 + 3,000 = 15,000.
        AppHost.click(home, "Retirement");
        assertArrayEquals(new String[] {"$12,000.00 | 401(k) plan", "$3,000.00 | Roth IRA"}, rows(home).toArray());
        assertEquals("$15,000.00", total(home));

        AppHost.click(home, "401(k) plan");
        // Each holding's value is units times price: 80 × 100 = 8,000 and 160 × 25 = 4,000,
        // together the 12,000 total.
        assertArrayEquals(new String[] {
                "$8,000.00 | Total Market Index | 80.00 Units @ $100.00",
                "$4,000.00 | Bond Index | 160.00 Units @ $25.00"}, rows(home).toArray());
        assertEquals("$12,000.00", total(home));

        AppHost.click(home, "Total Market Index");
        // Transactions follow the same product: 50 × 95 = 4,750 and 30 × 98.50 = 2,955.
        assertArrayEquals(new String[] {
                "$4,750.00 | Buy | 2026-01-15 | 50.00 Units @ $95.00",
                "$2,955.00 | Buy | 2026-03-16 | 30.00 Units @ $98.50"}, rows(home).toArray());
    }

    @Test
    public void aSearchedAccountOpensItsOwnHoldings() {
        ClientESSActivity home = MyAccountTest.home();
        home.launchItem(new NavigationItem(NavigationItem.ACCOUNT_AGGREGATION, "Account aggregation", null));
        AppHost.settle();
        AppHost.click(home, "Retirement");
        AppHost.settle();
        ((EditText) home.findViewById(R.id.search_box)).setText("roth");
        // The search filters asynchronously, so the test polls until only the matching account row
        // is left.
        AppHost.waitFor(() -> rows(home).size() == 1);
        AppHost.click(home, "Roth IRA");
        // The holdings shown must be the filtered row's own, not those of the row that stood first
        // before filtering: 50 × 60 = 3,000.
        assertArrayEquals(new String[] {"$3,000.00 | Growth Fund | 50.00 Units @ $60.00"}, rows(home).toArray());
    }
}

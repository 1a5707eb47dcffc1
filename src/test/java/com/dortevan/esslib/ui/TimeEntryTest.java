package com.dortevan.esslib.ui;

import static com.dortevan.esslib.ui.PayrollTest.dialog;
import static com.dortevan.esslib.ui.PayrollTest.edit;
import static com.dortevan.esslib.ui.PayrollTest.message;
import static com.dortevan.esslib.ui.PayrollTest.pick;
import static com.dortevan.esslib.ui.PayrollTest.read;
import static com.dortevan.esslib.ui.PayrollTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.dortevan.esslib.AppHost;
import com.dortevan.esslib.R;
import com.dortevan.esslib.TestServer;
import com.dortevan.esslib.models.TimeEntryInfoModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Time entry and time history, opened from the navigation pane against the ESS server
 * replacement: the choice of period, location, department and payroll item, a period's daily
 * hours, editing a day, completing the timesheet. A tall screen shows a whole period.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class TimeEntryTest {

    /** Set by a test that changes the server's data: a new server then has data.xml's again. */
    private boolean wrote;

    @After
    public void restoreServerData() {
        if (wrote) {
            TestServer.restart();
        }
    }

    private static final String CURRENT_PERIOD = "Fri 5/01/2026\nReg: 8.00\n8.00\n"
            + "Mon 5/04/2026\nReg: 8.00 OT: 1.50\n9.50\n"
            + "Tue 5/05/2026\n(Not Entered)\nTotal\n17.50\n";

    @Test
    public void timeEntryChoosesLocationDepartmentAndPayrollItem() {
        ClientESSActivity home = AppHost.mainScreen();
        AppHost.open(home, "Time entry");
        waitForText(home, "May 15, 2026");

        // Each pick list shows each entry of the data once.
        assertEquals("Main office\nWarehouse\n", choose(home, R.id.linearLayoutLocation, "Main office"));
        assertEquals("Shipping\n", choose(home, R.id.linearLayoutDepartment, "Shipping"));
        choose(home, R.id.linearLayoutPayrollItem, "Hourly pay");
        waitForText(home, "Tue 5/05/2026");
        assertTrue(AppHost.screen(home).contains("TIME ENTRY\nDepartment: Shipping\nLocation: Main office\nPayroll item: Hourly pay\n"
                + "Check date: 05/15/26\nPeriod: 05/01/26 - 05/15/26\n"));
    }

    @Test
    public void timeEntryShowsTheDailyHoursOfTheRememberedPayrollItem() {
        ClientESSActivity home = currentTimesheet();
        String screen = AppHost.screen(home);
        assertTrue(screen, screen.contains("Payroll item: Hourly pay\nCheck date: 05/15/26\nPeriod: 05/01/26 - 05/15/26\n" + CURRENT_PERIOD));
    }

    @Test
    public void aDaysHoursAreSavedAndReadBack() {
        wrote = true;
        ClientESSActivity home = currentTimesheet();
        AppHost.click(home, "Fri 5/01/2026");
        waitForText(home, "8.0000");
        edit(home, "8.0000").setText("7.5");
        AppHost.click(home, "SAVE");
        waitForText(home, "Reg: 7.50");

        AppHost.open(home, "Earnings");
        AppHost.open(home, "Time entry");
        waitForText(home, "Tue 5/05/2026");
        assertTrue(AppHost.screen(home).contains("Fri 5/01/2026\nReg: 7.50\n7.50\nMon 5/04/2026\nReg: 8.00 OT: 1.50\n9.50\n"
                + "Tue 5/05/2026\n(Not Entered)\nTotal\n17.00\n"));
    }

    @Test
    public void savingADayKeepsItsHiddenOvertime() {
        wrote = true;
        ClientESSActivity home = AppHost.mainScreen();
        TimeEntryInfoModel info = new TimeEntryInfoModel();
        info.currentPeriodId = "301";
        info.status = "Open";
        info.hideOT = true;
        home.startTimeEntryList(null, "301", "41", info, "Main office", "Shipping", "Hourly pay", false);
        waitForText(home, "Tue 5/05/2026");
        AppHost.click(home, "Mon 5/04/2026");
        waitForText(home, "8.0000");
        edit(home, "8.0000").setText("7");
        AppHost.click(home, "SAVE");
        waitForText(home, "Reg: 7.00 OT: 1.50");
    }

    @Test
    public void completingTheTimesheetIsKept() throws Exception {
        wrote = true;
        ClientESSActivity home = currentTimesheet();
        assertTrue(read("webemployees/timeentry").contains("<status>Open</status>"));
        AppHost.click(home, "COMPLETE");
        AppHost.waitFor(() -> {
            try {
                return read("webemployees/timeentry").contains("<status>Completed</status>");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void anApprovedTimesheetCanNeitherBeCompletedNorChanged() throws Exception {
        ClientESSActivity home = AppHost.mainScreen();
        TimeEntryInfoModel approved = new TimeEntryInfoModel();
        approved.currentPeriodId = "301";
        approved.status = "Approved";
        home.startTimeEntryList(null, "301", "41", approved, "Main office", "Shipping", "Hourly pay", false);
        waitForText(home, "Tue 5/05/2026");

        AppHost.click(home, "COMPLETE");
        assertEquals("The timesheet cannot be completed because it is Approved.", message(dialog()));
        dialog().dismiss();
        AppHost.click(home, "Fri 5/01/2026");
        assertEquals("Time cannot be changed because the timesheet is Approved.", message(dialog()));
        assertTrue(read("webemployees/timeentry").contains("<status>Open</status>"));
    }

    @Test
    public void timeHistoryShowsAPastPeriodReadOnly() {
        ClientESSActivity home = AppHost.mainScreen();
        AppHost.open(home, "Time history");
        waitForText(home, "April 30, 2026");

        choose(home, R.id.linearLayoutPayPeriod, "04/16/26 - 04/30/26");
        choose(home, R.id.linearLayoutLocation, "Main office");
        choose(home, R.id.linearLayoutDepartment, "Shipping");
        choose(home, R.id.linearLayoutPayrollItem, "Hourly pay");
        waitForText(home, "Tue 4/28/2026");
        String screen = AppHost.screen(home);
        assertTrue(screen, screen.contains("TIME HISTORY\nDepartment: Shipping\nLocation: Main office\nPayroll item: Hourly pay\n"
                + "Check date: 04/30/26\nPeriod: 04/16/26 - 04/30/26\n"
                + "Mon 4/27/2026\nReg: 8.00\n8.00\nTue 4/28/2026\nReg: 6.00\n6.00\nTotal\n14.00\n"));
        assertFalse(screen.contains("COMPLETE"));
    }

    /**
     * The current timesheet, as Time entry opens it once the app remembers the payroll item chosen
     * last (pref "last_payroll_item_id", ClientESSActivity.startTimeEntryList).
     */
    private static ClientESSActivity currentTimesheet() {
        ClientESSActivity home = AppHost.mainScreen();
        AppHost.prefs().edit().putString("last_payroll_item_id", "41").commit();
        AppHost.open(home, "Time entry");
        waitForText(home, "Tue 5/05/2026");
        return home;
    }

    /** Taps a choice row of the distribution screen, then chooses in its pick list; its rows. */
    private static String choose(ClientESSActivity home, int row, String choice) {
        LinearLayout layout = home.findViewById(row);
        ExpandableListView list = null;
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof ExpandableListView) {
                list = (ExpandableListView) layout.getChildAt(i);
            }
        }
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getItemIdAtPosition(0));
        return pick(home, choice);
    }
}

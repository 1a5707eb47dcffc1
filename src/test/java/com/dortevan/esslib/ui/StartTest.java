package com.dortevan.esslib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.Preference;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProviders;

import com.dortevan.esslib.AppHost;
import com.dortevan.esslib.R;
import com.dortevan.esslib.TestServer;
import com.dortevan.esslib.utils.networking.LoginInfo;
import com.dortevan.esslib.utils.networking.LoginViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: signing in, the session that the app downloads behind it, the main screen, and what
 * the login screen and the settings offer.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Behind the Auth0 sign-in: what the app does with the credentials that the sign-in page hands
     * back (LoginHandling.beginAuth0Login's success). The page itself stops at Keys.
     */
    private static LoginActivity signInWithAuth0Token() {
        AppHost.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginInfo info = new LoginInfo("", "");
        info.setAccessToken(AppHost.TOKEN);
        ViewModelProviders.of(login).get(LoginViewModel.class).setLoginInfo(info);
        ClientESSApplication.getInstance().getLoginHandling().getCallback().loginComplete();
        AppHost.waitFor(() -> AppHost.dialog() != null);
        return login;
    }

    @Test
    public void signInDownloadsTheSessionAcceptsTheTermsAndOpensTheMainScreen() {
        TestServer.restart();
        LoginActivity login = signInWithAuth0Token();
        AppHost.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent[] main = new Intent[1];
        AppHost.waitFor(() -> (main[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertTrue(main[0].getBooleanExtra("check_notification", false));
        ClientESSApplication app = ClientESSApplication.getInstance();
        assertEquals("pat.lee@example.com", app.getAccountModel().email);
        assertTrue(app.getApplicationsModel().showW2s());
        assertEquals("Harbor Payroll", app.getSplashInfo().text1);
        assertEquals(2, app.getFolderListModel().folders.size());
        assertTrue(app.logoFileExists());
        TestServer.restart();
    }

    @Test
    public void refusingTheTermsStaysOnTheLoginScreenAtTheNextStartToo() {
        LoginActivity login = signInWithAuth0Token();
        assertEquals("Terms and conditions", ((android.widget.TextView) AppHost.dialog()
                .findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        AppHost.dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.settle();

        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(login.findViewById(R.id.buttonLogin).isEnabled());

        // The next start shows the login screen again, not the main screen.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppHost.settle();
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals("", ClientESSApplication.getInstance().getAccessToken());
    }

    /** The login screen of the last signInWithPassword, to recreate it. */
    static ActivityController<LoginActivity> signInScreen;

    static LoginActivity signInWithPassword(String password) {
        AppHost.start();
        signInScreen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = signInScreen.get();
        ((EditText) login.findViewById(R.id.editTextUserName)).setText("pat.lee");
        ((EditText) login.findViewById(R.id.editTextPassword)).setText(password);
        // This build shows the Auth0 card; the user-name pane is hidden but keeps working.
        login.findViewById(R.id.buttonLogin).performClick();
        return login;
    }

    static String restrictedTitle(LoginActivity login) {
        AppHost.waitFor(() -> AppHost.fragment(login, Auth0RestrictedFragment.class) != null
                && AppHost.fragment(login, Auth0RestrictedFragment.class).getView() != null);
        return ((android.widget.TextView) AppHost.fragment(login, Auth0RestrictedFragment.class)
                .requireView().findViewById(R.id.error_title)).getText().toString();
    }

    @Test
    public void userNameSignInIsAcceptedButThisBuildHasNoTokenForTheSession() {
        LoginActivity login = signInWithPassword("Payday-2026");
        // The server accepts the password; the account request then carries the Auth0 token of
        // this build, which a user-name sign-in never gets, so the app shows its no-access screen.
        assertEquals(login.getString(R.string.unable_to_log_in), restrictedTitle(login));
        assertEquals("", ClientESSApplication.getInstance().getAccessToken());
        // A turn of the device recreates the screen, which keeps showing the same error.
        signInScreen.recreate();
        assertEquals(login.getString(R.string.unable_to_log_in), restrictedTitle(signInScreen.get()));
    }

    @Test
    public void theMainScreenListsThePermittedScreensAndARowOpensItsScreen() {
        ClientESSActivity home = AppHost.mainScreen();
        String pane = AppHost.rows(home);
        assertTrue(pane, pane.contains("Check stubs") && pane.contains("Tax returns") && pane.contains("File Exchange"));
        // No invoices, account aggregation or messages: not permitted, or hidden in this build.
        assertFalse(pane, pane.contains("My invoices") || pane.contains("Messages"));

        AppHost.open(home, "W-4 information");
        // Its downloads end here, not in the next test, whose app has no token for them.
        PayrollTest.waitForText(home, "Maine Withholding");
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.holder) instanceof W4Fragment);
    }

    @Test
    public void logOutFromTheMenuEndsTheSession() {
        ClientESSActivity home = AppHost.mainScreen();
        shadowOf(home).clickMenuItem(R.id.itemLogout);

        LoginActivity login = AppHost.next(home, LoginActivity.class);
        assertTrue(home.isFinishing());
        assertTrue(ClientESSApplication.getInstance().isLoggedOut());
        assertTrue(AppHost.screen(login), AppHost.screen(login).contains(login.getString(R.string.sign_back_in)));
        // At the next start, before sign-in, the login card shows the firm's logo of the
        // appearance data (96 pixels wide), not its placeholder.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        android.widget.ImageView logo = again.findViewById(R.id.auth0_firm_logo);
        // Picasso hands its results on in batches, after a delay on the app's clock.
        AppHost.waitFor(() -> SignInSecurityTest.idle(250)
                && logo.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) logo.getDrawable()).getBitmap().getWidth() == 96);
    }

    @Test
    public void aKeptSessionOpensTheMainScreenOnce() {
        AppHost.startSignedIn();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        List<Intent> started = new ArrayList<>();
        AppHost.waitFor(() -> {
            for (Intent i; (i = shadowOf(login).getNextStartedActivity()) != null; ) {
                started.add(i);
            }
            return !started.isEmpty() && started.get(started.size() - 1).hasExtra("check_notification");
        });
        AppHost.settle();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(1, started.size());
    }

    @Test
    public void aRefusedTokenLogsOut() {
        ClientESSActivity home = AppHost.mainScreen();
        AppHost.prefs().edit().putString("access_token", "expired-token").commit();
        AppHost.open(home, "W-2s");
        AppHost.waitFor(() -> home.isFinishing());
        AppHost.next(home, LoginActivity.class);
    }

    @Test
    public void aLongAbsenceAsksForSignInAgain() {
        ClientESSActivity home = AppHost.mainScreen();
        ActivityController<ClientESSActivity> controller = Robolectric.buildActivity(ClientESSActivity.class,
                home.getIntent()).setup();
        controller.pause().stop();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(16));
        controller.restart();

        LoginActivity login = AppHost.next(controller.get(), LoginActivity.class);
        assertTrue(AppHost.screen(login), AppHost.screen(login).contains(login.getString(R.string.time_out)));
    }

    @Test
    public void theEnvironmentScreenSavesTheChosenServer() {
        AppHost.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.regionButton).performClick();
        EnvironmentSelectionActivity environments = AppHost.next(login, EnvironmentSelectionActivity.class);

        AppHost.click(environments, "LOCAL");
        environments.findViewById(R.id.environment_selection_button_save).performClick();
        assertEquals("https://127.0.0.1:8443/rest/", AppHost.prefs().getString("server", ""));
        assertEquals("LOCAL", ClientESSApplication.getInstance().getServerName());
        assertTrue(environments.isFinishing());
    }

    @Test
    public void settingsShowTheServerAndOpenAboutLicencesPrivacyAndContact() {
        ClientESSActivity home = AppHost.mainScreen();
        shadowOf(home).clickMenuItem(R.id.itemSettings);
        SettingsActivity settings = AppHost.next(home, SettingsActivity.class);
        assertEquals("Current server is LOCAL", settings.getPreferenceScreen().findPreference("server").getSummary());

        AboutActivity about = clickThrough(settings, "about", AboutActivity.class);
        assertTrue(AppHost.screen(about), AppHost.screen(about).contains("Version: 2.0.32"));
        AcknowledgementsActivity licences = clickThrough(settings, "ack", AcknowledgementsActivity.class);
        assertTrue(AppHost.screen(licences).contains("Apache License 2.0"));
        PrivacyPolicyActivity privacy = clickThrough(settings, "privacy", PrivacyPolicyActivity.class);
        assertTrue(shadowOf((android.webkit.WebView) privacy.findViewById(R.id.webView1)).getLastLoadedUrl()
                .endsWith("/en/privacy-statement.html"));
        ContactUsActivity contact = clickThrough(settings, "contact", ContactUsActivity.class);
        assertTrue(AppHost.screen(contact).contains(contact.getString(R.string.contact_support)));
    }

    private static <T extends android.app.Activity> T clickThrough(SettingsActivity settings, String key, Class<T> type) {
        Preference preference = settings.getPreferenceScreen().findPreference(key);
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        return AppHost.next(settings, type);
    }
}

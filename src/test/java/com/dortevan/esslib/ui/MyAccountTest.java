/*
 * Exercises the My account screens, the biometric sign-in switch, and the password change, reset
 * and expiry flows under Robolectric against the local ESS test server. The package-level helpers
 * are shared with other tests: home signs in, stores the account that readAccount fetches on the
 * application, and only then builds the main screen. readAccount and alert turn asynchronous
 * callbacks and dialogs into blocking steps by polling with AppHost.waitFor. Tests that change
 * data on the server either change it back within the test or restart TestServer. wordlessServer
 * provides a local HTTPS endpoint for the case where a refusal carries no body.
 */
package com.dortevan.esslib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricPrompt;

import com.dortevan.esslib.AppHost;
import com.dortevan.esslib.R;
import com.dortevan.esslib.TestServer;
import com.dortevan.esslib.models.MyAccountModel;
import com.dortevan.esslib.parsers.LoginParser;
import com.dortevan.esslib.parsers.MyAccountParser;
import com.dortevan.esslib.utils.networking.LoginInfo;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * My account and the password screens reached from sign-in, against the ESS
 * server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {

    /** The main screen behind sign-in, with the account that sign-in keeps (LoginActivity.consume). */
    static ClientESSActivity home() {
        // The account model is set before mainScreen builds the activity, so the screen starts
        // with the account already in place.
        AppHost.startSignedIn();
        ClientESSApplication.getInstance().setAccountModel(readAccount());
        return AppHost.mainScreen();
    }

    /** GET my/account through the app's parser. */
    static MyAccountModel readAccount() {
        // A one-element array holds the result because a lambda may only capture effectively final
        // locals; if the callback's model is null, the slot stays null and waitFor keeps polling.
        MyAccountModel[] account = new MyAccountModel[1];
        MyAccountParser.download((parser, ok, code, status, details) -> account[0] = (MyAccountModel) parser.getModel());
        AppHost.waitFor(() -> account[0] != null);
        return account[0];
    }

    /**
     * findViewWithTag searches the whole window; if no view has the tag, the cast target is null
     * and setText throws.
     */
    static void type(Activity activity, String tag, String text) {
        ((EditText) activity.getWindow().getDecorView().findViewWithTag(tag)).setText(text);
    }

    /** Waits for an alert that shows this message, and presses its OK. */
    static void alert(String message) {
        // Matches only a dialog that is still showing, is an androidx AlertDialog (the cast below
        // relies on this), and whose message equals the text exactly, so alert("") waits for an
        // alert with an empty message.
        AppHost.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView text = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
            return text != null && message.contentEquals(text.getText()) && dialog instanceof AlertDialog;
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settles so that the work started by OK, such as finishing a screen or refreshing data,
        // runs before the caller goes on.
        AppHost.settle();
    }

    /** A server on this machine that answers each request with this status and no body. */
    static HttpsServer wordlessServer(int status) throws Exception {
        // The server's key store is the file server.p12 in the same directory as the file named by
        // the ess.trust system property.
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(new File(System.getProperty("ess.trust")).getParentFile(), "server.p12"))) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        // Port 0 lets the system pick a free port, and callers read it back from
        // getAddress().getPort().
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/", exchange -> {
            // The request body is read in full before replying, and a length of -1 in
            // sendResponseHeaders sends the status with no body at all.
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** The stand-in hardware: a fingerprint sensor and the permission to use it. */
    static void biometricHardware() {
        ((ShadowFingerprintManager) Shadow.extract(RuntimeEnvironment.getApplication()
                .getSystemService(FingerprintManager.class))).setIsHardwareDetected(true);
        // Both the detected sensor and the USE_BIOMETRIC permission are set up, and the tests call
        // this before home() builds the screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.USE_BIOMETRIC);
    }

    @Test
    public void myAccountRowsAndBiometricsSwitch() {
        biometricHardware();
        ClientESSActivity home = home();
        AppHost.open(home, "My account");
        assertTrue(AppHost.screen(home).contains("Profile\nChange password\nSign in with biometrics"));
        CompoundButton biometrics = home.findViewById(R.id.use_biometrics);

        // Turning the switch on or off takes effect only after the prompt succeeds: the setting
        // and the switch change together in both directions.
        biometrics.performClick();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        AppHost.settle();
        assertTrue(ClientESSApplication.getInstance().isFingerprintEnabled());
        assertTrue(biometrics.isChecked());

        biometrics.performClick();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        AppHost.settle();
        assertFalse(ClientESSApplication.getInstance().isFingerprintEnabled());
        assertFalse(biometrics.isChecked());
    }

    @Test
    public void biometricsPromptCancelledOrFailedKeepsTheSetting() {
        biometricHardware();
        ClientESSActivity home = home();
        AppHost.open(home, "My account");
        CompoundButton biometrics = home.findViewById(R.id.use_biometrics);

        biometrics.performClick();
        // After a cancelled prompt, the switch falls back to unchecked and the stored setting
        // stays off.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.ERROR_USER_CANCELED, "Cancelled");
        AppHost.settle();
        assertFalse(biometrics.isChecked());
        assertFalse(ClientESSApplication.getInstance().isFingerprintEnabled());

        // No fingerprint enrolled: the switch goes back and the device settings are offered.
        biometrics.performClick();
        // With no biometrics enrolled, an alert is shown as well, and alert presses its OK before
        // the checks below.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.ERROR_NO_BIOMETRICS, "None enrolled");
        alert("Set a screen lock and a fingerprint in the device settings first.");
        assertFalse(biometrics.isChecked());
        assertFalse(ClientESSApplication.getInstance().isFingerprintEnabled());
    }

    @Test
    public void profileShowsTheAccountAndSaves() {
        ClientESSActivity home = home();
        AppHost.open(home, "My account");
        AppHost.click(home, "Profile");
        assertTrue(AppHost.screen(home).contains("First\nPat\nLast\nLee\nE-mail\npat.lee@example.com\nManage profile"));
        View first = home.getWindow().getDecorView().findViewWithTag("TAG:FIRST");
        // The value takes the width that its label leaves.
        assertTrue(first.getWidth() > ((View) first.getParent()).getWidth() / 2);
        // Under Auth0 the account is edited on the hosted profile page.
        AppHost.click(home, "Manage profile");
        // Manage profile starts an activity whose data is the hosted profile address.
        assertEquals("https://localhost/profile", shadowOf(home).getNextStartedActivity().getDataString());

        // This build shows the fields read-only and hides Save (ProfileFragment, isAuth0); the save
        // that other builds offer, from the same screen:
        ProfileFragment profile = (ProfileFragment) home.getSupportFragmentManager().findFragmentById(R.id.holder);
        // A blank first name is rejected with an alert, so the next save is the first one that
        // reaches the server.
        type(home, "TAG:FIRST", "");
        profile.confirmSave();
        alert("First name cannot be blank.");
        type(home, "TAG:FIRST", "Patricia");
        profile.confirmSave();
        // Waits until the activity's account holds the new name, then readAccount confirms that
        // the server stored it.
        AppHost.waitFor(() -> "Patricia".equals(home.getMyAccount().firstName));
        assertEquals("Patricia", readAccount().firstName);
        // Puts the name back, so later tests read the account's original first name.
        type(home, "TAG:FIRST", "Pat");
        profile.confirmSave();
        AppHost.waitFor(() -> "Pat".equals(home.getMyAccount().firstName));
        assertEquals("Pat", readAccount().firstName);
    }

    @Test
    public void changePasswordWhileSignedIn() throws Exception {
        ClientESSActivity home = home();
        // The credentials that a user-name sign-in keeps (LoginActivity.doLogin).
        ClientESSApplication.getInstance().setCredentials("pat.lee", "Payday-2026", false);
        AppHost.open(home, "My account");
        AppHost.click(home, "Change password");
        type(home, "TAG:VALUE1", "Harvest-2026");
        type(home, "TAG:VALUE2", "Harvest-2027");
        AppHost.click(home, "SAVE");
        // Mismatched entries are caught on the device with an alert, and the fields keep their
        // values for the retry.
        alert("The password entries do not match.");
        type(home, "TAG:VALUE2", "Harvest-2026");
        AppHost.click(home, "SAVE");
        // Success shows as the stored password becoming the new one.
        AppHost.waitFor(() -> ClientESSApplication.getInstance().getPwd().equals("Harvest-2026"));
        assertTrue(AppHost.screen(home).contains("Profile\nChange password"));

        // The server kept it: the former password is now wrong, and the new one changes it back.
        ClientESSApplication.getInstance().setCredentials("pat.lee", "Payday-2026", false);
        // The stored password is stale now, so the server refuses the change.
        AppHost.click(home, "Change password");
        type(home, "TAG:VALUE1", "Payday-2026");
        type(home, "TAG:VALUE2", "Payday-2026");
        AppHost.click(home, "SAVE");
        alert("The login or old password is not correct.");
        ClientESSApplication.getInstance().setCredentials("pat.lee", "Harvest-2026", false);
        // Only the stored old password changed: the typed entries are kept, so this save changes
        // the password back to the original.
        AppHost.click(home, "SAVE");
        AppHost.waitFor(() -> ClientESSApplication.getInstance().getPwd().equals("Payday-2026"));

        // A server that refuses without a word: the refusal shows all the same.
        HttpsServer wordless = wordlessServer(400);
        try {
            // commit() writes the server address synchronously, so the click below already uses
            // the local server.
            AppHost.prefs().edit().putString("server", "https://127.0.0.1:" + wordless.getAddress().getPort() + "/rest/").commit();
            AppHost.click(home, "Change password");
            type(home, "TAG:VALUE1", "Harvest-2026");
            type(home, "TAG:VALUE2", "Harvest-2026");
            AppHost.click(home, "SAVE");
            // The 400 reply has no body, so the expected alert has an empty message.
            alert("");
        } finally {
            // stop(0) closes the server at once, even when an assertion inside the try has failed.
            wordless.stop(0);
        }
    }

    /** This build signs in through Auth0 and holds no password: the bearer token names the user. */
    @Test
    public void changePasswordAfterAnAuth0SignIn() {
        ClientESSActivity home = home();
        AppHost.open(home, "My account");
        AppHost.click(home, "Change password");
        type(home, "TAG:VALUE1", "Harvest-2026");
        type(home, "TAG:VALUE2", "Harvest-2026");
        AppHost.click(home, "SAVE");
        // The stored password is updated here too, although no password was held before the
        // change.
        AppHost.waitFor(() -> ClientESSApplication.getInstance().getPwd().equals("Harvest-2026"));

        // The user name signs in with the new password (accepted, then this build's no-access
        // screen), and the old one is refused.
        LoginActivity login = StartTest.signInWithPassword("Harvest-2026");
        // An accepted password ends on the unable_to_log_in screen, a refused one on
        // firm_license_lost.
        assertEquals(login.getString(R.string.unable_to_log_in), StartTest.restrictedTitle(login));
        login = StartTest.signInWithPassword("Payday-2026");
        assertEquals(login.getString(R.string.firm_license_lost), StartTest.restrictedTitle(login));
        // The restart brings back the password that other tests sign in with.
        TestServer.restart();
    }

    @Test
    public void forgotPasswordFromTheLoginScreen() {
        AppHost.start();
        // Built directly, without signing in, so the login screen itself is under test.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.textViewForgotPasswordLink).performClick();
        ResetPasswordActivity reset = AppHost.next(login, ResetPasswordActivity.class);
        assertTrue(AppHost.screen(reset).contains("Login\nE-mail\nA new password will be sent by e-mail."));
        type(reset, "TAG:VALUE1", "pat.lee");
        type(reset, "TAG:VALUE2", "someone@example.com");
        AppHost.click(reset, "RESET");
        alert("No account has this login and e-mail address.");
        // An unknown login and e-mail pair keeps the reset screen open; only a matching pair
        // finishes it.
        assertFalse(reset.isFinishing());
        type(reset, "TAG:VALUE2", "pat.lee@example.com");
        AppHost.click(reset, "RESET");
        AppHost.waitFor(reset::isFinishing);
    }

    @Test
    public void expiredPasswordIsChangedAtSignIn() throws Exception {
        // The change ends the expiry of the user in data.xml, which a fresh server brings back.
        TestServer.restart();
        AppHost.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editTextUserName)).setText("sam.ortiz");
        ((EditText) login.findViewById(R.id.editTextPassword)).setText("Winter-2025");
        login.findViewById(R.id.buttonLogin).performClick();
        alert("The password of sam.ortiz has expired.");
        ResetPasswordActivity change = AppHost.next(login, ResetPasswordActivity.class);
        // Defaults to true, so the assertion also fails if the extra is missing: false marks a
        // change of an expired password rather than a reset.
        assertFalse(change.getIntent().getBooleanExtra("reset", true));
        type(change, "TAG:VALUE1", "Spring-2026");
        type(change, "TAG:VALUE2", "Spring-2026");
        AppHost.click(change, "SAVE");
        // Once the change screen finishes, a direct sign-in call through LoginParser checks that
        // the server accepts the new password.
        AppHost.waitFor(change::isFinishing);
        // The next sign-in with the new password succeeds.
        assertEquals("Login successful.", LoginParser.INSTANCE.createLogin(new LoginInfo("sam.ortiz", "Spring-2026"))
                .blockingGet().string());
    }
}

package com.dortevan.esslib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputLayout;
import com.dortevan.esslib.AppHost;
import com.dortevan.esslib.R;
import com.dortevan.esslib.TestServer;
import com.dortevan.esslib.ui.mfa.InstallTRAuthenticatorFragment;
import com.dortevan.esslib.ui.mfa.LoginCallback;
import com.dortevan.esslib.ui.mfa.PairTRAuthenticatorFragment;
import com.dortevan.esslib.ui.mfa.ScanQRCodeFragment;
import com.dortevan.esslib.ui.mfa.SetupMfaFragment;
import com.dortevan.esslib.utils.networking.JsonRequests;
import com.dortevan.esslib.utils.networking.LoginHandling;
import com.dortevan.esslib.utils.networking.LoginInfo;
import com.dortevan.esslib.utils.networking.LoginViewModel;
import com.dortevan.esslib.utils.networking.errors.AccountLockedOutException;
import com.dortevan.esslib.utils.networking.errors.BadRequestException;
import com.dortevan.esslib.utils.networking.errors.CaptchaRequiredException;
import com.dortevan.esslib.utils.networking.errors.MFALoginException;
import com.dortevan.esslib.utils.networking.errors.MFASetupRequiredException;
import com.dortevan.esslib.utils.networking.errors.NotFoundException;
import com.dortevan.esslib.utils.networking.errors.PasswordCommonException;
import com.dortevan.esslib.utils.networking.errors.TimeoutException;
import com.dortevan.esslib.utils.networking.errors.UnauthorizedUserException;
import com.dortevan.esslib.utils.networking.errors.UpdatePasswordException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadow.api.Shadow;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;

/**
 * Sign-in security: the user-name sign-in's CAPTCHA and MFA branches, MFA setup and
 * pairing, biometrics, the restricted-access screen and the Auth0 sign-in, against the ESS server
 * replacement (stubs/ess-server data: sam.mfa has a paired authenticator, kim.setup and lou.pair
 * must set MFA up, ray.captcha must solve a CAPTCHA).
 */
@RunWith(RobolectricTestRunner.class)
public class SignInSecurityTest {
    private static final String PASSWORD = "Second-Step-26";
    private static final String AUTHENTICATOR = "com.dortevan.trta.authenticator";

    /** The clock of the app's timers (MFA polling and its time limit, the install check). */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // Requests run where they are made, so that each timer is set when the test goes on.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    // The MFA challenge: a wrong code is refused, the app polls the request while it waits, and
    // a right code (typed, or the device's approval) completes the sign-in.
    @Test
    public void mfaChallengeIsAnsweredWithACode() throws Exception {
        LoginActivity login = signIn("sam.mfa", PASSWORD);
        DialogFragment challenge = waitForFragment(login, "MFAChallengeFragment");
        LoginViewModel model = model(login);

        enterCode(challenge, R.id.enter_code_edit_text, R.id.enter_code_button, "000000");
        AppHost.waitFor(() -> texts(challenge.requireDialog().getWindow().getDecorView())
                .contains(login.getString(R.string.error_try_again)));
        advance(5);
        AppHost.settle();
        assertEquals("Pending", status(model));
        assertFalse(model.isMFAHandled().get());

        enterCode(challenge, R.id.enter_code_edit_text, R.id.enter_code_button, "314159");
        AppHost.waitFor(() -> challenge.getDialog() == null);
        assertEquals("Succeeded", status(model));
        advance(5);
        AppHost.waitFor(() -> model.isMFAHandled().get());
        assertEquals(model.getLoginInfo().getJwtToken(), ClientESSApplication.getInstance().getJwt());
        // The sign-in goes on with the account, which this Auth0 build asks for with the Auth0
        // token that a user-name sign-in does not have: the server refuses it.
        DialogFragment restricted = waitForFragment(login, "auth0_restricted_fragment");
        assertTrue(texts(restricted.getView()).contains(login.getString(R.string.unable_to_log_in)));
    }

    // A turn of the device recreates the challenge, which still checks a code.
    @Test
    public void recreatedChallengeStillChecksACode() throws Exception {
        // An error that no one takes would end the app.
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        LoginActivity login = signIn("sam.mfa", PASSWORD);
        waitForFragment(login, "MFAChallengeFragment");
        screen.recreate();
        DialogFragment challenge = waitForFragment(screen.get(), "MFAChallengeFragment");
        enterCode(challenge, R.id.enter_code_edit_text, R.id.enter_code_button, "000000");
        AppHost.waitFor(() -> texts(challenge.requireDialog().getWindow().getDecorView())
                .contains(login.getString(R.string.error_try_again)));
        assertEquals(List.of(), errors);
    }

    // The challenge's limits: three wrong codes fail it, and so do two minutes without an answer;
    // each offers to send it again, and declining signs out.
    @Test
    public void failedOrUnansweredChallengeOffersToResendThenSignsOut() throws Exception {
        LoginActivity login = signIn("sam.mfa", PASSWORD);
        waitForFragment(login, "MFAChallengeFragment");
        LoginViewModel model = model(login);
        String first = model.getLoginInfo().getMfarId();
        // Three wrong codes from the device.
        for (int i = 0; i < 3; i++) {
            assertEquals(401, mfaPost("mfa/v1/requests/" + first + "/validate", "OTP 99999" + i + ":f-sam-phone"));
        }
        assertEquals("Failed", status(model));
        advance(5);
        AppHost.waitFor(() -> resendPrompt(login) != null);
        resendPrompt(login).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppHost.waitFor(() -> !first.equals(model.getLoginInfo().getMfarId()));
        assertEquals("Pending", status(model));

        advance(120);
        AppHost.waitFor(() -> resendPrompt(login) != null);
        resendPrompt(login).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AppHost.prefs().getBoolean("LOGGED_OUT", false));
    }

    // The authenticator on this device fills the code in: the app asks it for a code, and its
    // answer arrives as a broadcast. A code that fails is asked for once more.
    @Test
    public void authenticatorFillsTheCodeIn() throws Exception {
        install(AUTHENTICATOR);
        LoginActivity login = signIn("sam.mfa", PASSWORD);
        waitForFragment(login, "MFAChallengeFragment");
        LoginViewModel model = model(login);
        Intent ask = lastBroadcast(LoginHandling.INTENT_FILTER);
        assertEquals(AUTHENTICATOR, ask.getPackage());
        assertEquals(0, ask.getIntExtra(LoginHandling.OTP_ATTEMPT, -1));
        assertEquals("f-sam-phone", ask.getStringArrayListExtra(LoginHandling.FACTOR_ID).get(0));

        answer(login, "000000", 0);
        // The app asks again a second later.
        AppHost.waitFor(() -> idle(200) && lastBroadcast(LoginHandling.INTENT_FILTER).getIntExtra(LoginHandling.OTP_ATTEMPT, -1) == 1);
        answer(login, "314159", 1);
        AppHost.waitFor(() -> "Succeeded".equals(statusOrNull(model)));
        advance(5);
        AppHost.waitFor(() -> model.isMFAHandled().get());
    }

    // MFA must be set up: the user picks the company authenticator, which is not installed,
    // so the store opens on it; once it is installed, pairing follows.
    @Test
    public void setupRequiredInstallsTheAuthenticator() throws Exception {
        LoginActivity login = signIn("kim.setup", PASSWORD);
        SetupMfaFragment setup = (SetupMfaFragment) waitForFragment(login, "SetupMfaFragment");
        setup.requireView().findViewById(R.id.tr_auth_layout).performClick();
        InstallTRAuthenticatorFragment install = waitForFragment(login, InstallTRAuthenticatorFragment.class);

        install.requireView().findViewById(R.id.install_button).performClick();
        Intent store = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + AUTHENTICATOR, store.getDataString());

        // The user installs it from the store and comes back.
        screen.pause().stop();
        install(AUTHENTICATOR);
        screen.start().resume();
        advance(2);
        waitForFragment(login, PairTRAuthenticatorFragment.class);
        AppHost.waitFor(() -> install.getDialog() == null);
    }

    // Pairing the company authenticator on this device: the app hands it the pairing link,
    // the authenticator pairs, and the success screen leads to a new sign-in.
    @Test
    public void pairsTheAuthenticatorOnThisDevice() throws Exception {
        TestServer.restart();
        install(AUTHENTICATOR);
        LoginActivity login = signIn("lou.pair", PASSWORD);
        SetupMfaFragment setup = (SetupMfaFragment) waitForFragment(login, "SetupMfaFragment");
        setup.requireView().findViewById(R.id.tr_auth_layout).performClick();
        PairTRAuthenticatorFragment pair = waitForFragment(login, PairTRAuthenticatorFragment.class);

        pair.requireView().findViewById(R.id.pair_button).performClick();
        Intent[] link = new Intent[1];
        AppHost.waitFor(() -> (link[0] = shadowOf((Application) RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null);
        assertEquals(AUTHENTICATOR, link[0].getPackage());
        String uri = link[0].getDataString();
        assertTrue(uri, uri.startsWith("otpauth://totp/"));

        // The authenticator pairs: it answers the pairing request with its first code.
        assertEquals(200, mfaPost("mfa/v1/requests/" + param(uri, "m") + "/validate",
                "OTP 141421:" + param(uri, "a")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Fragment success = waitForFragment(login, "SetupSuccessFragment");
        View confirm = success.requireView().findViewById(R.id.confirm_button);
        AppHost.waitFor(confirm::isEnabled);

        confirm.performClick();
        waitForFragment(login, "MFAChallengeFragment");
    }

    // Pairing the company authenticator on another device, through the QR code and a code that
    // it then shows; a wrong code ends the progress with the pairing error, and the screen closes.
    @Test
    public void pairsTheAuthenticatorOnAnotherDeviceByQrCode() throws Exception {
        TestServer.restart();
        install(AUTHENTICATOR);
        LoginActivity login = signIn("lou.pair", PASSWORD);
        SetupMfaFragment setup = (SetupMfaFragment) waitForFragment(login, "SetupMfaFragment");
        setup.requireView().findViewById(R.id.tr_auth_layout).performClick();
        PairTRAuthenticatorFragment pair = waitForFragment(login, PairTRAuthenticatorFragment.class);

        ScanQRCodeFragment wrong = showQrCode(login, pair);
        enterCode(wrong, R.id.enter_code_edit_text, R.id.go_button, "999 999");
        AppHost.waitFor(() -> AppHost.dialog() != null);
        assertEquals("Pairing failed. Try again.", AppHost.dialogMessage());
        AppHost.dialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wrong.isAdded());

        ScanQRCodeFragment scan = showQrCode(login, pair);
        enterCode(scan, R.id.enter_code_edit_text, R.id.go_button, "141 421");
        waitForFragment(login, "SetupSuccessFragment");
    }

    private static ScanQRCodeFragment showQrCode(LoginActivity login, PairTRAuthenticatorFragment pair) {
        clickLink(pair.requireView().findViewById(R.id.show_qr_code));
        ScanQRCodeFragment scan = waitForFragment(login, ScanQRCodeFragment.class);
        View qr = scan.requireView().findViewById(R.id.qr_code_image);
        AppHost.waitFor(() -> qr.getVisibility() == View.VISIBLE);
        return scan;
    }

    // Pairing a third-party authenticator: its secret is shown, the code it then gives pairs
    // it, and the success screen's Finish signs in again, answering the challenge with that code.
    @Test
    public void pairsAThirdPartyAuthenticator() throws Exception {
        TestServer.restart();
        LoginActivity login = signIn("lou.pair", PASSWORD);
        SetupMfaFragment setup = (SetupMfaFragment) waitForFragment(login, "SetupMfaFragment");
        setup.requireView().findViewById(R.id.third_party_layout).performClick();
        Fragment pair = waitForFragment(login, "PairThirdPartyFrag");
        TextView secret = pair.requireView().findViewById(R.id.pair_code);
        AppHost.waitFor(() -> secret.getText().toString().matches("[A-Z2-7]{4}( [A-Z2-7]{4}){3}"));

        enterCode(pair, R.id.enter_code_edit_text, R.id.enter_code_button, "141421");
        Fragment success = waitForFragment(login, "SuccessThirdPartyFrag");
        success.requireView().findViewById(R.id.finish_button).performClick();
        LoginViewModel model = model(login);
        AppHost.waitFor(() -> "Succeeded".equals(statusOrNull(model)));
        advance(5);
        AppHost.waitFor(() -> model.isMFAHandled().get());
    }

    // The server asks for a CAPTCHA; the page's script posts its token to the app, which signs
    // in again with it.
    @Test
    public void captchaTokenGoesWithTheNextSignIn() throws Exception {
        LoginActivity login = signIn("ray.captcha", PASSWORD);
        DialogFragment captcha = waitForFragment(login, "CaptchaFragment");
        WebView page = captcha.requireView().findViewById(R.id.webView);
        assertEquals(TestServer.root(), shadowOf(page).getLastLoadedUrl());

        Object captchaInterface = shadowOf(page).getJavascriptInterface("captchaInterface");
        call(captchaInterface, "showCaptcha");
        call(captchaInterface, "postToken", "token-from-the-page");
        AppHost.waitFor(() -> captcha.getDialog() == null);
        assertEquals("token-from-the-page", model(login).getLoginInfo().getRecaptchaToken());
        // Accepted this time: the sign-in goes on to the account (refused in this Auth0 build).
        waitForFragment(login, "auth0_restricted_fragment");
        assertNull(login.getSupportFragmentManager().findFragmentByTag("CaptchaFragment"));
    }

    // Biometric sign-in, turned on at sign-in: the box shows on a device with biometrics, and
    // the prompt's success signs in with them on.
    @Test
    public void biometricsAreTurnedOnAtSignIn() {
        Application app = RuntimeEnvironment.getApplication();
        ((ShadowFingerprintManager) Shadow.extract(app.getSystemService(FingerprintManager.class))).setIsHardwareDetected(true);
        shadowOf(app).grantPermissions(Manifest.permission.USE_BIOMETRIC);
        LoginActivity login = signIn("pat.lee", "Payday-2026");
        CompoundButton useBiometrics = login.findViewById(R.id.use_biometrics);
        assertEquals(View.VISIBLE, useBiometrics.getVisibility());
        assertTrue(useBiometrics.isChecked());
        assertFalse(ClientESSApplication.getInstance().isFingerprintEnabled());

        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ClientESSApplication.getInstance().isFingerprintEnabled());
        assertEquals("Payday-2026", ClientESSApplication.getInstance().getPersistedPWD());
        // Signed in: the sign-in goes on to the account (refused in this Auth0 build).
        waitForFragment(login, "auth0_restricted_fragment");
    }

    // Re-authentication when the server refuses a sign-in (LoginCallback's answer to a 401 on
    // a main screen): the biometric prompt signs in again; its "use password" button leads to the
    // password dialog, where three wrong passwords sign out.
    @Test
    public void reauthenticationWithBiometricsOrThePassword() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.USE_BIOMETRIC);
        ClientESSActivity home = AppHost.mainScreen();
        ClientESSApplication.getInstance().setCredentials("pat.lee", "Payday-2026", true);
        LoginViewModel model = model(home);
        model.setLoginInfo(new LoginInfo("pat.lee", "Payday-2026"));
        Reauthentication callback = new Reauthentication(home, model);
        ClientESSApplication.getInstance().getLoginHandling().beginLogin(model, callback, true);
        AppHost.waitFor(() -> callback.signedIn == 1);

        callback.refused();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        AppHost.waitFor(() -> callback.signedIn == 2);

        callback.refused();
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.ERROR_NEGATIVE_BUTTON, "");
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog usePassword = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        usePassword.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment password = waitForFragment(home, "passwordDialog");
        enterCode(password, R.id.password, R.id.confirm_button, "wrong-1");
        assertEquals(home.getString(R.string.invalid_password),
                String.valueOf(((TextInputLayout) password.requireView().findViewById(R.id.password_til)).getError()));
        enterCode(password, R.id.password, R.id.confirm_button, "wrong-2");
        enterCode(password, R.id.password, R.id.confirm_button, "wrong-3");
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AppHost.prefs().getBoolean("LOGGED_OUT", false));
        assertEquals(2, callback.signedIn);
    }

    /** The sign-in's answers on a main screen, counting the sign-ins that complete. */
    static class Reauthentication extends LoginCallback {
        int signedIn;

        Reauthentication(FragmentActivity activity, LoginViewModel model) {
            super(activity, model);
        }

        void refused() {
            handleError(new UnauthorizedUserException(""));
            shadowOf(Looper.getMainLooper()).idle();
        }

        @Override
        public void loginComplete() {
            super.loginComplete();
            signedIn++;
        }
    }

    // The server refuses the sign-in: the restricted-access screen tells the user, and its
    // button returns to the sign-in screen.
    @Test
    public void refusedSignInShowsTheRestrictedScreen() {
        LoginActivity login = signIn("pat.lee", "not-the-password");
        DialogFragment restricted = waitForFragment(login, "auth0_restricted_fragment");
        String shown = texts(restricted.getView());
        assertTrue(shown, shown.contains(login.getString(R.string.firm_license_lost)));
        assertTrue(shown, shown.contains(login.getString(R.string.contact_accounting)));
        AppHost.prefs().edit().putBoolean("LOGGED_OUT", true).commit();

        restricted.requireView().findViewById(R.id.return_to_sign_in).performClick();
        AppHost.waitFor(() -> restricted.getDialog() == null);
        assertFalse(AppHost.prefs().getBoolean("LOGGED_OUT", true));
    }

    // The Auth0 sign-in goes through AuthLogin to the Auth0 account, whose ids come from the
    // native library that auth0.utils.Keys loads; the project does not hold it, so it stops there.
    @Test
    public void auth0SignInStopsAtTheNativeKeys() {
        AppHost.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Throwable stop = assertThrows(LinkageError.class,
                () -> login.findViewById(R.id.auth0_buttonLogin).performClick());
        Throwable cause = stop.getCause() == null ? stop : stop.getCause();
        assertTrue(String.valueOf(cause), cause instanceof UnsatisfiedLinkError
                && cause.getMessage().contains("keys"));
    }

    // The answers of the sign-in and MFA calls that JsonRequests turns into the exceptions the
    // sign-in branches on.
    @Test
    public void errorAnswersBecomeTheSignInExceptions() {
        assertEquals("tok", ((MFALoginException) answer(400, "{\"errors\":[{\"reason\":\"mfa_authentication_required\",\"key\":\"tok\"}]}")).getToken());
        assertEquals("tok", ((MFASetupRequiredException) answer(400, "{\"errors\":[{\"reason\":\"MFA_SETUP_REQUIRED\",\"key\":\"tok\"}]}")).getToken());
        // A CAPTCHA outranks invalid credentials, whatever their order.
        assertTrue(answer(400, "{\"errors\":[{\"reason\":\"INVALID_CREDENTIALS\"},{\"key\":\"g-recaptcha-response\"}]}") instanceof CaptchaRequiredException);
        assertTrue(answer(400, "{\"errors\":[{\"reason\":\"INVALID_CREDENTIALS\"}]}") instanceof UnauthorizedUserException);
        assertTrue(answer(400, "{\"errors\":[{\"reason\":\"PASSWORD_EXPIRED\"}]}") instanceof UpdatePasswordException);
        assertEquals("Too common", ((PasswordCommonException) answer(400,
                "{\"errors\":[{\"reason\":\"PASSWORD_TOO_COMMON\",\"message\":\"Too common\"}]}")).getNetworkMessage());
        assertTrue(answer(400, "{\"errors\":[{\"reason\":\"ACCOUNT_LOCKED_OUT\"}]}") instanceof AccountLockedOutException);
        assertTrue(answer(400, "{}") instanceof BadRequestException);
        assertNull(answer(400, "{\"errors\":[{\"reason\":\"SOMETHING_ELSE\"}]}"));
        assertTrue(answer(401, "Your password has Expired.") instanceof UpdatePasswordException);
        assertTrue(answer(401, "ERROR:1") instanceof UpdatePasswordException);
        assertTrue(answer(401, "") instanceof UnauthorizedUserException);
        assertTrue(answer(404, "") instanceof NotFoundException);
        assertTrue(answer(504, "") instanceof TimeoutException);
        assertNull(answer(500, ""));
    }

    // Helpers.

    /** The sign-in screen of the test. */
    private ActivityController<LoginActivity> screen;

    /** Starts the app and signs in with the user-name pane (hidden in this Auth0 build). */
    private LoginActivity signIn(String user, String password) {
        AppHost.start();
        screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        ((EditText) login.findViewById(R.id.editTextUserName)).setText(user);
        ((EditText) login.findViewById(R.id.editTextPassword)).setText(password);
        login.findViewById(R.id.buttonLogin).performClick();
        return login;
    }

    private static LoginViewModel model(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(LoginViewModel.class);
    }

    private static DialogFragment waitForFragment(FragmentActivity activity, String tag) {
        AppHost.waitFor(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null;
        });
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T waitForFragment(FragmentActivity activity, Class<T> type) {
        Fragment[] found = new Fragment[1];
        AppHost.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                    return true;
                }
            }
            return false;
        });
        return (T) found[0];
    }

    private static void enterCode(Fragment dialog, int field, int button, String code) {
        ((EditText) dialog.requireView().findViewById(field)).setText(code);
        dialog.requireView().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the link in a text, as a tap on it does. */
    private static void clickLink(TextView text) {
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's timers run for that long. */
    private void advance(long seconds) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Lets the main thread's delayed work run for that many milliseconds more; true. */
    static boolean idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return true;
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static Intent lastBroadcast(String action) {
        Intent last = null;
        for (Intent i : shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                last = i;
            }
        }
        return last;
    }

    /** The authenticator's answer to the app's request for a code. */
    private static void answer(LoginActivity login, String code, int attempt) {
        login.sendBroadcast(new Intent(LoginHandling.INTENT_FILTER_NETCLIENT)
                .putExtra(LoginHandling.OTP_CODE, code).putExtra(LoginHandling.OTP_ATTEMPT, attempt));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static androidx.appcompat.app.AlertDialog resendPrompt(LoginActivity login) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog && dialog.isShowing()
                && texts(dialog.getWindow().getDecorView()).contains(login.getString(R.string.mfa_challenge_resend_prompt))) {
            return (androidx.appcompat.app.AlertDialog) dialog;
        }
        return null;
    }

    /** The value of a parameter of the pairing link. */
    private static String param(String uri, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[?&]" + name + "=([^&]*)").matcher(uri);
        assertTrue(uri, m.find());
        return m.group(1);
    }

    private static void call(Object target, String method, Object... args) throws Exception {
        for (Method m : target.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                m.invoke(target, args);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts that a view shows, one per line. */
    private static String texts(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /** The status of the app's MFA request, read from the MFA service as the app reads it. */
    private static String status(LoginViewModel model) throws Exception {
        String status = statusOrNull(model);
        assertNotNull(status);
        return status;
    }

    private static String statusOrNull(LoginViewModel model) {
        try {
            URL url = new URL(TestServer.root().replace("/rest/", "/api/") + "mfa/v1/requests/"
                    + model.getLoginInfo().getMfarId());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("Authorization", model.getLoginInfo().getJWTAuthorizationString());
            String body = new String(connection.getInputStream().readAllBytes());
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"status\":\"(\\w+)\"").matcher(body);
            return m.find() ? m.group(1) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** A call to the MFA service, as the authenticator on the user's device makes it. */
    private static int mfaPost(String path, String authorization) throws Exception {
        URL url = new URL(TestServer.root().replace("/rest/", "/api/") + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Authorization", authorization);
        connection.setDoOutput(true);
        connection.getOutputStream().close();
        return connection.getResponseCode();
    }

    /** What JsonRequests' error handling makes of an answer: the exception it throws, or null. */
    private static Exception answer(int code, String body) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new JsonRequests.ErrorHandlerInterceptor())
                .addInterceptor(chain -> new okhttp3.Response.Builder().request(chain.request())
                        .protocol(Protocol.HTTP_1_1).code(code).message("Status " + code)
                        .body(ResponseBody.create(body, MediaType.get("application/json"))).build())
                .build();
        try {
            client.newCall(new Request.Builder().url("https://127.0.0.1/nextgen/login").build()).execute().close();
            return null;
        } catch (Exception e) {
            return e;
        }
    }
}

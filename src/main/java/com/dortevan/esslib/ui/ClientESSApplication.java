package com.dortevan.esslib.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.Base64;

import androidx.preference.PreferenceManager;

import com.amazon.device.messaging.ADM;
import com.dortevan.auth0.AuthLogin;
import com.dortevan.auth0.models.Region;
import com.dortevan.clientess.BuildConfig;
import com.dortevan.esslib.R;
import com.dortevan.esslib.analytics.AlertDialogContextRetriever;
import com.dortevan.esslib.analytics.Analytics;
import com.dortevan.esslib.models.AppearanceModel;
import com.dortevan.esslib.models.ApplicationsModel;
import com.dortevan.esslib.models.FolderListModel;
import com.dortevan.esslib.models.LinkModel;
import com.dortevan.esslib.models.MyAccountModel;
import com.dortevan.esslib.ui.mfa.Globals;
import com.dortevan.esslib.utils.AppUtilsKt;
import com.dortevan.esslib.utils.DownloaderBase;
import com.dortevan.esslib.utils.networking.LoginHandling;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * Holds the session of the app: the server setting, the credentials and token of the signed-in
 * user, the models downloaded at sign-in, the flavour of this build and the inactivity timeout.
 */
public class ClientESSApplication extends Application implements AlertDialogContextRetriever {

    public static ClientESSApplication instance;

    /**
     * After this long in the background, the next screen to start asks for sign-in again.
     */
    private static final long SESSION_TIMEOUT_MS = 15 * 60 * 1000;

    private static final String ACCESS_TOKEN = "access_token";
    private static final String LOGGED_OUT = "LOGGED_OUT";
    private static final String SERVER = "server";
    private static final String ENVIRONMENT = "environment";
    private static final String PERSISTED_USER_NAME = "persisted_user_name";
    private static final String PERSISTED_PWD = "persisted_pwd";
    private static final String FINGERPRINT_ENABLED = "fingerprint_enabled";
    private static final String SPLASH_INFO = "splash_info";
    private static final String ACCOUNT = "account";
    private static final String NOTIFICATIONS_ENABLED = "notifications_enabled";
    private static final String LOGO_PNG = "logo.png";

    private String userName = "";
    private String pwd = "";
    private String jwt = "";
    private int lastStatusCode;

    private AppearanceModel appearanceModel;
    private MyAccountModel accountModel;
    private ApplicationsModel applicationsModel;
    private FolderListModel folderListModel;
    private LoginHandling loginHandling;

    private final List<LinkModel> editedLinks = new ArrayList<>();
    private final List<LinkModel> deletedLinks = new ArrayList<>();

    private Activity currentActivity;
    /**
     * Elapsed time at which the last activity was paused; 0 until one has been.
     */
    private long lastPausedAt;

    public static ClientESSApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        Globals.init(this);
        loginHandling = new LoginHandling(this);

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                lastPausedAt = SystemClock.elapsedRealtime();
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });

        Analytics.INSTANCE.initCrashReporting(this, this);
        Analytics.initAnalytics(this);
    }

    /**
     * The activity in front, for the crash report dialog.
     */
    @Override
    public Activity getActivityContext() {
        return currentActivity;
    }

    private SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    // Flavours: this build's flavour is BuildConfig.FLAVOR.

    public boolean isMyPay() {
        return "myPay".equals(BuildConfig.FLAVOR);
    }

    public boolean isNetClient() {
        return "netClient".equals(BuildConfig.FLAVOR);
    }

    public boolean isDTClient() {
        return "dtClient".equals(BuildConfig.FLAVOR);
    }

    public boolean isDigita() {
        return "digita".equals(BuildConfig.FLAVOR);
    }

    /**
     * A demo flavour whose writes are only simulated.
     */
    public boolean isTrialData() {
        return "trialData".equals(BuildConfig.FLAVOR);
    }

    public boolean isAmazon() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * ADM exists only on Amazon devices, where the platform supplies its classes.
     */
    public boolean isADMAvailable() {
        if (!isAmazon()) {
            return false;
        }
        try {
            Class.forName("com.amazon.device.messaging.ADM");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    // Permissions of the signed-in user, from users/applications.

    public boolean isCSAW4() {
        return applicationsModel != null && applicationsModel.isCSAW4();
    }

    public boolean getShowCSAChecks() {
        return applicationsModel != null && applicationsModel.showCSAChecks();
    }

    public boolean getShowLocation() {
        return applicationsModel != null && applicationsModel.showLocation();
    }

    // Server: the "server" and "environment" settings, written by EnvironmentSelectionActivity.
    // Until one is chosen, the first entry of R.array.servers ("name|root") is used.

    private String[] defaultServer() {
        return getResources().getStringArray(R.array.servers)[0].split("\\|", 2);
    }

    public String getServerRoot() {
        return preferences().getString(SERVER, defaultServer()[1]);
    }

    public String getServerName() {
        return preferences().getString(ENVIRONMENT, defaultServer()[0]);
    }

    public String makeURL(String relative) {
        return getServerRoot() + relative;
    }

    public int getLastStatusCode() {
        return lastStatusCode;
    }

    public void setLastStatusCode(int lastStatusCode) {
        this.lastStatusCode = lastStatusCode;
    }

    // Credentials.

    public String getUserName() {
        return userName;
    }

    public String getPwd() {
        return pwd;
    }

    /**
     * Keeps the credentials for this session, and on the device for the password check of
     * biometric sign-in.
     */
    public void setCredentials(String user, String pwd, boolean useBiometrics) {
        this.userName = user;
        this.pwd = pwd;
        preferences().edit()
                .putString(PERSISTED_USER_NAME, user)
                .putString(PERSISTED_PWD, pwd)
                .putBoolean(FINGERPRINT_ENABLED, useBiometrics)
                .apply();
    }

    public String getPersistedUserName() {
        return preferences().getString(PERSISTED_USER_NAME, "");
    }

    public String getPersistedPWD() {
        return preferences().getString(PERSISTED_PWD, "");
    }

    public boolean isFingerprintEnabled() {
        return preferences().getBoolean(FINGERPRINT_ENABLED, false);
    }

    public void setFingerprintEnabled(boolean enabled) {
        preferences().edit().putBoolean(FINGERPRINT_ENABLED, enabled).apply();
    }

    /**
     * The Auth0 access token is kept under "access_token", where LoginActivity looks for a
     * session to resume.
     */
    public void setAuth0Credentials(String token) {
        preferences().edit().putString(ACCESS_TOKEN, token).putBoolean(LOGGED_OUT, false).apply();
    }

    public String getAccessToken() {
        return preferences().getString(ACCESS_TOKEN, "");
    }

    public String getJwt() {
        return jwt;
    }

    public void setJwt(String jwt) {
        this.jwt = jwt;
    }

    public LoginHandling getLoginHandling() {
        return loginHandling;
    }

    // Models of the session.

    public AppearanceModel getAppearanceModel() {
        return appearanceModel;
    }

    public void setAppearanceModel(AppearanceModel appearanceModel) {
        this.appearanceModel = appearanceModel;
    }

    /**
     * The account of the signed-in user; it is kept on the device with the session, so a session
     * resumed from the stored token has it too.
     */
    public MyAccountModel getAccountModel() {
        if (accountModel == null && !isLoggedOut()) {
            accountModel = restore(ACCOUNT, MyAccountModel.CREATOR);
        }
        return accountModel;
    }

    public void setAccountModel(MyAccountModel accountModel) {
        this.accountModel = accountModel;
        persist(ACCOUNT, accountModel);
    }

    public ApplicationsModel getApplicationsModel() {
        return applicationsModel;
    }

    public void setApplicationsModel(ApplicationsModel applicationsModel) {
        this.applicationsModel = applicationsModel;
    }

    public FolderListModel getFolderListModel() {
        return folderListModel;
    }

    public void setFolderListModel(FolderListModel folderListModel) {
        this.folderListModel = folderListModel;
    }

    /**
     * The appearance of the last sign-in, kept on the device so the login screen shows it before
     * the next sign-in. Never null.
     */
    public AppearanceModel getSplashInfo() {
        AppearanceModel splashInfo = restore(SPLASH_INFO, AppearanceModel.CREATOR);
        return splashInfo == null ? new AppearanceModel() : splashInfo;
    }

    public void persistSplashInfo(AppearanceModel model) {
        persist(SPLASH_INFO, model);
    }

    private void persist(String key, Parcelable model) {
        Parcel parcel = Parcel.obtain();
        try {
            model.writeToParcel(parcel, 0);
            preferences().edit()
                    .putString(key, Base64.encodeToString(parcel.marshall(), Base64.DEFAULT))
                    .apply();
        } finally {
            parcel.recycle();
        }
    }

    private <T> T restore(String key, Parcelable.Creator<T> creator) {
        String saved = preferences().getString(key, null);
        if (saved == null) {
            return null;
        }
        byte[] bytes = Base64.decode(saved, Base64.DEFAULT);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * AppearanceParser.downloadLogo saves the logo as logo.png in the root storage.
     */
    public boolean logoFileExists() {
        return new File(getRootStorage(), LOGO_PNG).exists();
    }

    // Storage.

    public File getRootStorage() {
        return getFilesDir();
    }

    public File getClientFlowPath() {
        File path = new File(getRootStorage(), "clientflow");
        path.mkdirs();
        return path;
    }

    // Links changed on the edit screen, applied by LinksFragment when it shows again.

    public void addLinkEdited(LinkModel link) {
        editedLinks.add(link);
    }

    public void addLinkToBeDeleted(LinkModel link) {
        deletedLinks.add(link);
    }

    public List<LinkModel> getEditedLinks() {
        return editedLinks;
    }

    public List<LinkModel> getDeletedLinks() {
        return deletedLinks;
    }

    public void clearLinkQueues() {
        editedLinks.clear();
        deletedLinks.clear();
    }

    // Session.

    public boolean isLoggedOut() {
        return getAccessToken().isEmpty() || preferences().getBoolean(LOGGED_OUT, false);
    }

    public boolean areNotificationsEnabled() {
        return preferences().getBoolean(NOTIFICATIONS_ENABLED, true);
    }

    /**
     * True once the app has spent longer than the timeout in the background with a session open.
     */
    public boolean isAuthenticationNeeded() {
        return !isLoggedOut() && lastPausedAt != 0
                && SystemClock.elapsedRealtime() - lastPausedAt > SESSION_TIMEOUT_MS;
    }

    /**
     * Ends the timed-out session; LoginActivity shows its time-out card from the "timeout" setting
     * that BaseFragmentActivity saved.
     */
    public void promptForAuthentication(Activity activity) {
        performLogout(activity, null);
    }

    public void performLogout(Activity activity) {
        performLogout(activity, null);
    }

    /**
     * Clears the session and returns to the login screen, which shows message when one is given.
     * Under Auth0 the hosted session is signed out too.
     */
    public void performLogout(Activity activity, String message) {
        cancelPendingTasks();
        userName = "";
        pwd = "";
        jwt = "";
        lastPausedAt = 0;
        appearanceModel = null;
        accountModel = null;
        applicationsModel = null;
        folderListModel = null;
        clearLinkQueues();
        preferences().edit().putString(ACCESS_TOKEN, "").remove(ACCOUNT).putBoolean(LOGGED_OUT, true).apply();

        if (AppUtilsKt.isAuth0(this)) {
            try {
                new AuthLogin(activity).auth0Logout(AppUtilsKt.isProd(this), Region.NoRegionSpecified,
                        result -> Unit.INSTANCE, error -> Unit.INSTANCE);
            } catch (LinkageError e) {
                // The Auth0 account comes from the native keys library (auth0.utils.Keys). Without
                // it the hosted session can't be reached, and only the local session ends.
            }
        }

        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        if (message != null) {
            intent.putExtra(LoginActivity.LOGOUT_MESSAGE, message);
        }
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Aborts every request still running on the shared client.
     */
    public void cancelPendingTasks() {
        DownloaderBase.getClient().dispatcher().cancelAll();
    }

    /**
     * Makes the stored token invalid, so the next request meets the server's 401 handling.
     */
    public void debugInvalidate() {
        setAuth0Credentials("invalid");
    }

    public void unregisterADM() {
        if (isADMAvailable()) {
            new ADM(this).startUnregister();
        }
    }
}

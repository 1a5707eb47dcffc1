package com.dortevan.esslib.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Build;
import android.preference.CheckBoxPreference;

import com.google.firebase.messaging.RemoteMessage;
import com.dortevan.clientess.ADMIntentServiceESS;
import com.dortevan.clientess.MessagingService;
import com.dortevan.esslib.AppHost;
import com.dortevan.esslib.R;
import com.dortevan.esslib.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Push notifications and the remaining settings, against the ESS server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class PushAndSettingsTest {

    // This build (MyPay) skips signing up for push when the main screen starts; a new Firebase
    // token and an ADM registration each register the device with the server.
    @Test
    public void deviceRegistersForPush() throws Exception {
        TestServer.restart();
        AppHost.mainScreen();
        assertFalse(devices().contains("<device>"));

        Robolectric.buildService(MessagingService.class).create().get().onNewToken("fcm-token-1");
        assertTrue(devices().contains("<regId>fcm-token-1</regId><appName>Employee Self Service</appName>"));

        Robolectric.buildService(ADMIntentServiceESS.class,
                new Intent("com.amazon.device.messaging.intent.REGISTRATION").putExtra("registration_id", "adm-id-1"))
                .create().startCommand(0, 1);
        AppHost.waitFor(() -> devices().contains("<regId>adm-id-1</regId>"));
    }

    // A push message shows a notification; tapping it opens the main screen on the messages.
    @Test
    public void pushMessageShowsANotificationThatOpensTheMessages() {
        AppHost.mainScreen();
        receive("42", "3", "Your check is ready");

        Notification notification = notification();
        assertEquals("Your check is ready", shadowOf(notification).getContentText());
        assertEquals("3", AppHost.prefs().getString("BadgeCount", null));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertTrue(tap.getBooleanExtra("is_message", false));
        assertEquals("42", tap.getStringExtra("id"));

        ClientESSActivity opened = Robolectric.buildActivity(ClientESSActivity.class, tap).setup().get();
        assertTrue(opened.getSupportFragmentManager().findFragmentById(R.id.holder) instanceof MessageListFragment);
    }

    // Firebase messages show nothing with notifications turned off or when signed out; ADM
    // messages show a notification as they come.
    @Test
    public void notificationsOnlyWhenOnAndSignedIn() {
        AppHost.start();
        receive("1", "1", "Signed out");
        assertNull(notification());

        AppHost.startSignedIn();
        AppHost.prefs().edit().putBoolean("notifications_enabled", false).commit();
        receive("2", "1", "Turned off");
        assertNull(notification());

        Robolectric.buildService(ADMIntentServiceESS.class,
                new Intent("com.amazon.device.messaging.intent.RECEIVE").putExtra("ID", "3")
                        .putExtra("Count", "1").putExtra("Message", "From ADM"))
                .create().startCommand(0, 1);
        AppHost.waitFor(() -> notification() != null);
        assertEquals("From ADM", shadowOf(notification()).getContentText());
    }

    // Rate the app, from the settings that the main screen's menu opens: the store app's page.
    @Test
    public void ratesTheAppInTheStore() {
        SettingsActivity settings = settings();
        AppHost.click(settings, "Rate the app");
        assertEquals("market://details?id=com.dortevan.mypaysolutions",
                shadowOf(settings).getNextStartedActivity().getDataString());
    }

    // Rating opens Amazon's store on Amazon devices, and the store's web page without a store app.
    @Test
    public void ratingFallsBackToTheStoreWebPage() {
        SettingsActivity settings = settings();
        String manufacturer = Build.MANUFACTURER;
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Amazon");
        try {
            AppHost.click(settings, "Rate the app");
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
        }
        assertEquals("amzn://apps/android?p=com.dortevan.mypaysolutions",
                shadowOf(settings).getNextStartedActivity().getDataString());

        String web = "http://play.google.com/store/apps/details?id=com.dortevan.mypaysolutions";
        Application app = RuntimeEnvironment.getApplication();
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter pages = new IntentFilter(Intent.ACTION_VIEW);
        pages.addDataScheme("http");
        pages.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, pages);
        shadowOf(app).checkActivities(true);
        AppHost.click(settings, "Rate the app");
        assertEquals(web, shadowOf(settings).getNextStartedActivity().getDataString());
    }

    // Send feedback (MyPay): an e-mail to support.
    @Test
    public void sendsFeedbackByEmail() {
        SettingsActivity settings = settings();
        AppHost.click(settings, "Send feedback");
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {settings.getString(R.string.contact_support)},
                mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    // Sharing usage statistics is on until turned off, and can be turned on again.
    @Test
    public void usageStatisticsTurnOffAndOn() {
        SettingsActivity settings = settings();
        CheckBoxPreference share = (CheckBoxPreference) settings.getPreferenceScreen().findPreference("share_stats");
        assertTrue(share.isChecked());

        AppHost.click(settings, "Share usage statistics");
        assertFalse(share.isChecked());
        assertFalse(AppHost.prefs().getBoolean("pref_share_usage", true));

        AppHost.click(settings, "Share usage statistics");
        assertTrue(share.isChecked());
        assertTrue(AppHost.prefs().getBoolean("pref_share_usage", false));
    }

    // Helpers.

    /** The settings screen, opened from the main screen's menu. */
    private static SettingsActivity settings() {
        ClientESSActivity home = AppHost.mainScreen();
        shadowOf(home).clickMenuItem(R.id.itemSettings);
        return AppHost.next(home, SettingsActivity.class);
    }

    /** A Firebase message with the data that the app's server sends. */
    private static void receive(String id, String count, String message) {
        Robolectric.buildService(MessagingService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("device@fcm.googleapis.com").addData("ID", id)
                        .addData("Count", count).addData("Message", message).build());
    }

    private static Notification notification() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        return shadowOf(manager).getNotification(0);
    }

    /** The devices registered with the server, as it lists them. */
    private static String devices() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(TestServer.root() + "devices").openConnection();
            connection.setRequestProperty("Authorization", "Bearer " + AppHost.TOKEN);
            return new String(connection.getInputStream().readAllBytes());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

package com.dortevan.esslib;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.dortevan.esslib.ui.ClientESSActivity;
import com.dortevan.esslib.ui.LoginActivity;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Runs the app the way a device would: the content providers that Android creates at start, the
 * app's "server" setting pointing at the ESS server replacement, and, behind sign-in, the token
 * that the app keeps after signing in.
 */
public final class AppHost {
    /** The bearer token of the employee in stubs/ess-server/data.xml. */
    public static final String TOKEN = "local-token-pat-lee";

    private AppHost() {
    }

    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** The app at start, set to the ESS server replacement. */
    public static void start() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.dortevan.mypaysolutions.com.squareup.picasso");
        // Each test has its own files folder, so FileProvider's roots from an earlier test go, as
        // in a new process.
        try {
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        prefs().edit().putString("server", TestServer.root()).putString("environment", "LOCAL").commit();
    }

    /** The app at start, behind sign-in: the state it keeps after an Auth0 sign-in. */
    public static void startSignedIn() {
        start();
        prefs().edit().putString("access_token", TOKEN).commit();
    }

    /**
     * Starts the app behind sign-in and returns its main screen, once the app has downloaded
     * the permissions, appearance, folders and logo (LoginActivity's stored-token path).
     */
    public static ClientESSActivity mainScreen() {
        startSignedIn();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent[] main = new Intent[1];
        waitFor(() -> {
            for (Intent i; (i = shadowOf(login).getNextStartedActivity()) != null; ) {
                main[0] = i;
            }
            return main[0] != null && main[0].hasExtra("check_notification");
        });
        ClientESSActivity home = Robolectric.buildActivity(ClientESSActivity.class, main[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Opens a screen the way the user does: the navigation pane, then its row. */
    public static void open(ClientESSActivity home, String row) {
        home.toggle();
        shadowOf(Looper.getMainLooper()).idle();
        click(home, row);
    }

    /** Runs main-thread work until done holds; background work (network) runs meanwhile. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets the main thread and the requests it started run for a moment. */
    public static void settle() {
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Clicks the visible view that shows this text, or whose row does. */
    public static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            // A list row that is scrolled out of sight.
            if (!clickInList(activity.getWindow().getDecorView(), text)) {
                fail("no view shows " + text);
            }
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        while (!view.isClickable() && view.getParent() instanceof View
                && !(view.getParent() instanceof android.widget.AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean clickInList(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof android.widget.AdapterView && ((android.widget.AdapterView<?>) view).getAdapter() != null) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view;
            android.widget.Adapter adapter = list.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                View row = adapter.getView(i, null, list);
                if (find(row, text) != null) {
                    list.performItemClick(row, i, adapter.getItemId(i));
                    return true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickInList(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Builds the activity that the app started last. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts that the screen shows, one per line. */
    public static String screen(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}

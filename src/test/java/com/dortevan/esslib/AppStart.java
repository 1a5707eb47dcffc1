package com.dortevan.esslib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dortevan.esslib.ui.ClientESSActivity;
import com.dortevan.esslib.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app (README): launches LoginActivity against the ESS server replacement, prints
 * what the screen shows and saves a screenshot in target/screenshots. With -Dess.signedIn=true
 * the app starts behind sign-in and goes on to its main screen; -Dess.open=<title of a row of the
 * navigation pane> then opens that screen. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("ess.signedIn")) {
            AppHost.startSignedIn();
        } else {
            AppHost.start();
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        show(login, "login");
        if (!Boolean.getBoolean("ess.signedIn")) {
            return;
        }
        Intent[] main = new Intent[1];
        AppHost.waitFor(() -> {
            for (Intent i; (i = shadowOf(login).getNextStartedActivity()) != null; ) {
                main[0] = i;
            }
            return main[0] != null && main[0].hasExtra("check_notification");
        });
        ClientESSActivity home = Robolectric.buildActivity(ClientESSActivity.class, main[0]).setup().get();
        AppHost.settle();
        show(home, "main");
        String open = System.getProperty("ess.open");
        if (open != null) {
            home.toggle();
            AppHost.settle();
            show(home, "navigation");
            AppHost.click(home, open);
            AppHost.settle();
            show(home, open.replace(' ', '_'));
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        System.out.println("---- " + name + " ----\n" + AppHost.screen(activity));
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}

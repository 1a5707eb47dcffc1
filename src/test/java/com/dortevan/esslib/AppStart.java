package com.dortevan.esslib;

import android.app.Activity;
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
        if (!Boolean.getBoolean("ess.signedIn")) {
            AppHost.start();
            show(Robolectric.buildActivity(LoginActivity.class).setup().get(), "login");
            return;
        }
        ClientESSActivity home = AppHost.mainScreen();
        AppHost.settle();
        show(home, "main");
        String open = System.getProperty("ess.open");
        if (open != null) {
            home.toggle();
            AppHost.settle();
            show(home, "navigation");
            home.toggle();
            AppHost.open(home, open);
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

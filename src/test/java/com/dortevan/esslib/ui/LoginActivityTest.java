package com.dortevan.esslib.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dortevan.esslib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void thisBuildSignsInThroughTheAuth0Card() {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class,
                "com.dortevan.mypaysolutions.com.squareup.picasso");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.cv_auth0_login).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.RelativeLayout1).getVisibility());
    }
}

package com.zalsarel.demo;

import android.app.Activity;
import android.content.Intent;

import com.zalsarel.activity.LauncherMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


import static org.robolectric.Shadows.shadowOf;

/**
 * The start, with Robolectric as the Android host: Android creates MyApplication from the
 * manifest, LauncherMain is launched, then the activity that it starts, and the main looper runs
 * until the splash is dismissed. It asserts nothing; the README runs it on its own.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        LauncherMain launcher = Robolectric.buildActivity(LauncherMain.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Class<? extends Activity> target =
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(target, next).setup();
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
    }
}

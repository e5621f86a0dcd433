/*
 * Robolectric test that starts the app from the launcher intent the manifest declares and builds
 * each activity it then starts, in turn. It saves a capture of the last screen shown, which must
 * be HomeActivity.
 */
package com.quabetec.lovepoetry.poetryonphoto.photoframes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * README's start: runs the app from its launcher as the manifest declares it, builds each activity
 * the app starts (the host's part), and writes a PNG of the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {
    @Test
    public void launcherReachesHome() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity shown = null;
        while (intent != null) {
            // The intent's component names the class to build; asSubclass throws if that class is
            // not an Activity.
            shown = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            System.out.println("Showing " + shown.getClass().getSimpleName());
            ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
            // Returns and removes the next intent started during those seven seconds; null ends
            // the chain and leaves the last built activity in shown.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        Host.capture(shown, "start");
        assertEquals("HomeActivity", shown.getClass().getSimpleName());
    }
}

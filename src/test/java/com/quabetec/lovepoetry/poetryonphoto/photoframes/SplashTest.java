/*
 * Robolectric tests of the splash screen. When consent is required and a form is available, the
 * form must end with consent OBTAINED and the countdown must then reach HomeActivity. Without a
 * form the splash must still move on, but never after it is left. The app-open ad reports back
 * through a callback unless the user is premium. Time moves by idling the main looper for seven
 * seconds of clock.
 */
package com.quabetec.lovepoetry.poetryonphoto.photoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ProgressBar;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.quabetec.lovepoetry.poetryonphoto.photoframes.LoveFramesActivities.HomeActivity;
import com.quabetec.lovepoetry.poetryonphoto.photoframes.LoveFramesActivities.SplashActivity;
import com.quabetec.lovepoetry.poetryonphoto.photoframes.LoveFramesUtills.ApplicationInstanse;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Robolectric builds the application class that the manifest names; the cast fails unless it
     * is ApplicationInstanse, and it gives access to showAppOpenAd and adState.
     */
    private final ApplicationInstanse app = (ApplicationInstanse) RuntimeEnvironment.getApplication();

    @Test
    public void requiredConsentIsAskedBeforeTheCountdown() throws Exception {
        Host.reset();
        ConsentInformation consent = UserMessagingPlatform.getConsentInformation(app);
        // With consent required and a form available, the check for OBTAINED below shows that the
        // form ran before the countdown.
        consent.consentStatus = ConsentInformation.ConsentStatus.REQUIRED;
        consent.consentFormAvailable = true;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // Seven seconds of clock must cover the form and the whole countdown; progress 100 means
        // the countdown reached its end.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, consent.getConsentStatus());
        assertEquals(100, ((ProgressBar) splash.findViewById(R.id.splashProgress)).getProgress());
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashMovesOnWithoutAFormButNotOnceLeft() throws Exception {
        Host.reset();
        UserMessagingPlatform.getConsentInformation(app).consentStatus = ConsentInformation.ConsentStatus.REQUIRED;
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        // getNextStartedActivity removes the intent it returns, so the final null check sees only
        // activities started after this point.
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Frames no longer move the clock on, so leaving falls within the countdown.
        ShadowChoreographer.setPaused(true);
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        Host.idle();
        // The splash is left before seven seconds pass, so the idle that follows must start
        // nothing once it is destroyed.
        left.pause().stop().destroy();
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void appOpenAdShowsUnlessPremium() {
        // Queued main-looper work runs first, because AppOpenAd.load answers only through that
        // looper.
        Host.idle();
        boolean[] done = new boolean[1];
        app.showAppOpenAd(Robolectric.buildActivity(SplashActivity.class).get(), () -> done[0] = true);
        // FullScreenAd.show only posts its shown and dismissed reports, so right after the call
        // the ad is marked showing and the callback has not run; the next idle delivers both.
        assertTrue(app.adState.adShowing);
        assertFalse(done[0]);
        Host.idle();
        assertTrue(done[0]);
        assertFalse(app.adState.adShowing);

        Host.idle();
        // When premium, no ad shows: the callback runs during the call itself and adShowing stays
        // false.
        app.adState.isPremium = true;
        done[0] = false;
        app.showAppOpenAd(Robolectric.buildActivity(SplashActivity.class).get(), () -> done[0] = true);
        assertTrue(done[0]);
        assertFalse(app.adState.adShowing);
    }
}

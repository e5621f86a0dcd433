/*
 * Takes the system's and other apps' part in the tests. It clears state that outlives one test,
 * builds Home with the terms already agreed, answers pick, camera and crop requests with generated
 * pictures, and builds whichever activity the app started. Reaching the editor takes these steps
 * in order: grant storage, click the gallery button, answer with a picture, run the crop, then
 * build the started editor. Time passes in two ways: idle runs one second of main-looper work at
 * once, while frames runs it in 100 ms steps and draws the window after each step.
 */
package com.quabetec.lovepoetry.poetryonphoto.photoframes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.quabetec.lovepoetry.poetryonphoto.photoframes.LoveFramesActivities.HomeActivity;
import com.quabetec.lovepoetry.poetryonphoto.photoframes.LoveFramesTabs.ActivityFramesEditor;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import helpers.AlbumUtils;

/** The host's part in the tests: builds the activities the app starts and hands results back. */
public class Host {
    /** An interstitial that the ad service fails to show. */
    static class FailingAd extends InterstitialAd {
        /**
         * Kept so that show can report the failure to whoever registered it.
         */
        private FullScreenContentCallback callback;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            // The failure is posted rather than called directly, so it only arrives once the
            // looper runs, and it passes a null error.
            new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToShowFullScreenContent(null));
        }
    }

    static void idle() {
        // Runs every main-looper task due within the next second of simulated time.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    static void reset() throws Exception {
        // FileProvider keeps the folders it was first given; each test has folders of its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Consent is set to not required with no form available, so no consent form is offered.
        ConsentInformation consent = UserMessagingPlatform.getConsentInformation(RuntimeEnvironment.getApplication());
        consent.consentStatus = ConsentInformation.ConsentStatus.NOT_REQUIRED;
        consent.consentFormAvailable = false;
        // A static bitmap would otherwise carry over from an earlier test.
        AlbumUtils.pendingBitmap = null;
    }

    /** Home after the user agreed to the terms, with its interstitial loaded. */
    static HomeActivity home() throws Exception {
        reset();
        // The flag goes into the preferences named after the package and is committed before Home
        // is built. Without it, Home shows the agreement dialog, as HomeTest checks.
        RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName(), 0)
                .edit().putBoolean(AlbumUtils.PERMISSION_KEY, true).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    /** Builds the activity the app started last, which must be of the given class; the older starts are dropped. */
    static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The class is asserted, and the queue is cleared so a later next or check sees only
        // starts made after this one. The intent is passed to the builder so its extras reach the
        // new activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Runs the crop the activity asked for and hands its result back. */
    static void crop(Activity activity) {
        // Only the crop request is accepted. The crop activity is only created, its result code
        // and data are read as they stand after onCreate, and they are delivered back to the
        // requester.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), request.getComponent().getClassName());
        Activity crop = Robolectric.buildActivity(CropImageActivity.class, request).create().get();
        shadowOf(activity).receiveResult(request, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        idle();
    }

    /** A picture file of the given size and colour, as a gallery or a camera leaves it. */
    static Uri picture(int width, int height, int color) throws Exception {
        // A temp file gets a unique name in the cache dir and is returned as a file URI.
        File file = File.createTempFile("picture", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        write(Uri.fromFile(file), width, height, color);
        return Uri.fromFile(file);
    }

    static void write(Uri uri, int width, int height, int color) throws Exception {
        // Produces a solid ARGB_8888 bitmap, so every pixel has exactly the given colour.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Writing through the content resolver works for both file URIs and the content URI a
        // camera request carries.
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Answers the activity's last request for a result with a picture of the given size and colour. */
    static void answer(Activity activity, int width, int height, int color) throws Exception {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picture's file URI is returned as the result's data with RESULT_OK.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picture(width, height, color)));
    }

    /** The editor, opened from Home's gallery button with a picture of the given colour. */
    static ActivityFramesEditor editor(int color) throws Exception {
        return editor(home(), color);
    }

    static ActivityFramesEditor editor(HomeActivity home, int color) throws Exception {
        // Storage is granted first so the gallery pick starts without a permission request. The
        // picture is 300 x 200, which the tests expect cut to 200 x 200.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(home.getStoragePermission());
        home.findViewById(R.id.frame_gallery_btn).performClick();
        answer(home, 300, 200, color);
        crop(home);
        return next(ActivityFramesEditor.class);
    }

    static File capture(Activity activity, String name) throws Exception {
        return capture(activity.getWindow().getDecorView(), name);
    }

    static Bitmap draw(View view) {
        // Draws at the view's current size, so the view must already be laid out with a size above
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Lets two seconds pass frame by frame, drawing the screen as a device would, so that slides settle. */
    static void frames(Activity activity) {
        // 20 steps of 100 ms make the two seconds.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            // Drawing after each step runs work that only happens as the window is drawn.
            draw(activity.getWindow().getDecorView());
        }
    }

    static File capture(View view, String name) throws Exception {
        Bitmap bitmap = draw(view);
        // The path is relative to the working directory, and missing folders are created first.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + file);
        return file;
    }
}

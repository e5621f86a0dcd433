/*
 * Checks that a photo taken with the camera or picked from the gallery, from Home or from inside
 * the editor, ends up cropped in the editor. A cancelled camera or an unreadable pick must open no
 * editor. A shadow makes MediaStore's getBitmap decode the real picture through the content
 * resolver, and a camera app is registered before each test so the capture intent resolves. Host
 * supplies 300 x 200 solid-colour pictures and runs the crop, and the checks expect a 200 x 200
 * result of that colour.
 */
package com.quabetec.lovepoetry.poetryonphoto.photoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;

import com.quabetec.lovepoetry.poetryonphoto.photoframes.LoveFramesActivities.HomeActivity;
import com.quabetec.lovepoetry.poetryonphoto.photoframes.LoveFramesTabs.ActivityFramesEditor;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhotoTest.MediaImages.class)
public class PhotoTest {
    /** Reads the picture as Android does; Robolectric's own MediaStore answers with a blank one. */
    @Implements(MediaStore.Images.Media.class)
    public static class MediaImages {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws Exception {
            // Opening through the resolver handles both file and content URIs. The try closes the
            // stream after decoding, and decodeStream gives null for data it cannot read.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void cameraApp() {
        // Registering this handler for ACTION_IMAGE_CAPTURE lets a package manager query for the
        // capture intent find one.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** The photo the editor shows must be the given colour, cut square from the 300 x 200 picture. */
    private static void assertPhoto(ActivityFramesEditor editor, int color) {
        // 200 x 200 is the 300 x 200 picture cut to its shorter side, and the centre pixel at
        // (100, 100) must be the expected colour.
        Bitmap photo = ((BitmapDrawable) ActivityFramesEditor.canvasImage.getDrawable()).getBitmap();
        assertEquals(200, photo.getWidth());
        assertEquals(200, photo.getHeight());
        assertEquals(color, photo.getPixel(100, 100));
    }

    /** Answers the camera the activity started by writing a picture into the file it was given. */
    private static void takePicture(Activity activity, int color) throws Exception {
        // The capture request must carry a content URI as its output. The picture is written
        // there, so the result comes back with no data before the crop runs.
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        Host.write(output, 300, 200, color);
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        Host.crop(activity);
    }

    @Test
    public void cameraPhotoIsCroppedIntoTheEditor() throws Exception {
        HomeActivity home = Host.home();
        home.findViewById(R.id.frame_camera_btn).performClick();
        // The camera button asks for the camera and then storage, in that order, and both are
        // answered as granted.
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, home.getStoragePermission()), Arrays.asList(asked));
        home.onRequestPermissionsResult(100, asked, new int[]{0, 0});
        takePicture(home, Color.BLUE);
        assertPhoto(Host.next(ActivityFramesEditor.class), Color.BLUE);
    }

    @Test
    public void galleryPhotoIsCroppedIntoTheEditorEvenIfTheAdFails() throws Exception {
        HomeActivity home = Host.home();
        // The interstitial is set to fail before the gallery flow starts, and the editor must
        // still show the picture.
        home.interstitialAd = new Host.FailingAd();
        assertPhoto(Host.editor(home, Color.RED), Color.RED);
    }

    @Test
    public void editorGalleryAndCameraReplaceThePhoto() throws Exception {
        ActivityFramesEditor editor = Host.editor(Color.RED);
        // The editor's own gallery button replaces the red photo with a green one.
        editor.findViewById(R.id.btn_poetry_gallery).performClick();
        Host.answer(editor, 300, 200, Color.GREEN);
        Host.crop(editor);
        assertPhoto(editor, Color.GREEN);

        // The camera is granted first so the editor's camera button starts the capture without
        // asking.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        editor.findViewById(R.id.btn_poetry_camera).performClick();
        takePicture(editor, Color.YELLOW);
        assertPhoto(editor, Color.YELLOW);
    }

    @Test
    public void cancelledCameraOrFailedCropOpensNothing() throws Exception {
        HomeActivity home = Host.home();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, home.getStoragePermission());
        home.findViewById(R.id.frame_camera_btn).performClick();
        // A cancelled capture must not lead to a crop request.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivityForResult());

        home.findViewById(R.id.frame_gallery_btn).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        // A text file stands in for a picked picture. The crop is run on it, and the loop then
        // drains every started activity, requiring that none of them is the editor.
        File notAPicture = File.createTempFile("note", ".txt", app.getCacheDir());
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notAPicture)));
        Host.crop(home);
        Host.idle();
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            // An implicit intent has no component, so an empty name is compared instead.
            assertNotEquals(ActivityFramesEditor.class.getName(), started.getComponent() == null ? "" : started.getComponent().getClassName());
        }
    }
}

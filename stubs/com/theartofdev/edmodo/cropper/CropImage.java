// Replacement for the image-cropping library (not served here): CropImageActivity cuts the largest
// centred area of the asked aspect ratio. The builder keeps the shrunk member names its callers use.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    static final String EXTRA_ASPECT_X = "aspect_x";
    static final String EXTRA_ASPECT_Y = "aspect_y";
    static final String EXTRA_ERROR = "error";

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    public static ActivityResult getActivityResult(Intent data) {
        // Reads the picture from the result's data URI, so an error result gives null and its
        // exception cannot be read, unlike the library, whose result object carries the error.
        return new ActivityResult(data == null ? null : data.getData());
    }

    public static final class ActivityBuilder {
        private final Uri uri;
        private String title;
        private int aspectX = 1;
        private int aspectY = 1;
        private final int[] colors = new int[4];
        private int cropIcon;

        ActivityBuilder(Uri uri) {
            this.uri = uri;
        }

        /** The crop screen's title. */
        public ActivityBuilder d(String title) {
            this.title = title;
            return this;
        }

        /** The aspect ratio of the cut. */
        public ActivityBuilder e(int aspectX, int aspectY) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            return this;
        }

        /** The i, f, g and c colours and the h icon only style the original's crop screen. */
        public ActivityBuilder i(int color) {
            colors[0] = color;
            return this;
        }

        public ActivityBuilder f(int color) {
            colors[1] = color;
            return this;
        }

        public ActivityBuilder g(int color) {
            colors[2] = color;
            return this;
        }

        public ActivityBuilder c(int color) {
            colors[3] = color;
            return this;
        }

        public ActivityBuilder h(int drawableRes) {
            cropIcon = drawableRes;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class).setData(uri)
                    .putExtra(Intent.EXTRA_TITLE, title)
                    .putExtra(EXTRA_ASPECT_X, aspectX)
                    .putExtra(EXTRA_ASPECT_Y, aspectY);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        /** The cropped picture. */
        public Uri s() {
            return uri;
        }
    }
}

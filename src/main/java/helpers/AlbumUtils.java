/*
 * Holds the intent keys shared between screens, a static Bitmap slot handing the cropped picture
 * to the editor, and helpers that open app-store pages, share the app's store link and delete a
 * file.
 */
package helpers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.quabetec.lovepoetry.poetryonphoto.photoframes.R;

import java.io.File;

/**
 * Keys and helpers the screens share, and the picture handed from Home to the editor.
 */
public class AlbumUtils {
    public static final String PERMISSION_KEY = "permission_accepted";
    public static final String IMAGE_PATH_KEY = "image_path";
    public static final String POSITION_KEY = "position";
    /**
     * All store links are built on this prefix.
     */
    private static final String STORE = "https://play.google.com/store/apps/";

    /** The cropped picture for the editor, which reads and clears it. */
    public static Bitmap pendingBitmap;

    private final Context context;

    public AlbumUtils(Context context) {
        this.context = context;
    }

    private void open(String url) {
        // Needs a Context that can start activities, because no new-task flag is added.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void openMoreApps() {
        open(STORE + "developer?id=Quabetec");
    }

    public void rateApp() {
        open(STORE + "details?id=" + context.getPackageName());
    }

    public void shareApp() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The shared text is the store page for this app's own package name.
        share.putExtra(Intent.EXTRA_TEXT, STORE + "details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(share, context.getString(R.string.share_via)));
    }

    /** True when the file is gone. */
    public static boolean deleteFile(Context context, File file) {
        // Also true when delete fails but the file is already missing, so deleting a file that is
        // gone counts as success.
        return file.delete() || !file.exists();
    }
}

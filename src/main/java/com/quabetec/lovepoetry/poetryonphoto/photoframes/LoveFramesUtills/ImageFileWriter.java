/*
 * Saves a Bitmap as a PNG file at a given path and reports success as a boolean.
 */
package com.quabetec.lovepoetry.poetryonphoto.photoframes.LoveFramesUtills;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap as a PNG file.
 */
public class ImageFileWriter {

    /**
     * Writes the PNG at the path, whose folder the caller has made.
     */
    public static boolean save(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality of 100 has no effect. The result is compress's own
            // success flag.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("ImageFileWriter", "Could not write " + path, e);
            return false;
        }
    }
}

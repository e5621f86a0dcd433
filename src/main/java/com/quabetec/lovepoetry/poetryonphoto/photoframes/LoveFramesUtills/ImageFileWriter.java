package com.quabetec.lovepoetry.poetryonphoto.photoframes.LoveFramesUtills;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap as a PNG file.
 */
public class ImageFileWriter {

    /**
     * Replaces whatever stands at the path: callers make a folder on the file's own path first,
     * and that empty folder is removed before the file is written.
     */
    public static boolean save(Bitmap bitmap, String path) {
        File file = new File(path);
        if (file.isDirectory()) {
            file.delete();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("ImageFileWriter", "Could not write " + path, e);
            return false;
        }
    }
}

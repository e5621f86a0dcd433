/*
 * Lists the image files directly inside a folder as MediaItems holding absolute paths, sorted by
 * modification time, newest first. Subfolders are not searched.
 */
package album;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the saved pictures of a folder.
 */
public class AlbumLoader {
    private final Context context;

    public AlbumLoader(Context context) {
        this.context = context;
    }

    /** The picture files in the folder, newest first; empty when there are none or no folder. */
    public List<MediaItem> loadMediaItems(File folder) {
        List<MediaItem> items = new ArrayList<>();
        File[] files = folder == null ? null
                : folder.listFiles(file -> file.isFile() && file.getName().matches("(?i).+\\.(png|jpe?g|webp)"));
        // listFiles returns null when the folder does not exist or is not a directory; that case
        // gives the same empty list as a null folder.
        if (files == null) {
            return items;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
        for (File file : files) {
            items.add(new MediaItem(file.getAbsolutePath()));
        }
        return items;
    }
}

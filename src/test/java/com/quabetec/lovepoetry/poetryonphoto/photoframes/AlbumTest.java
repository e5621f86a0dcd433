/*
 * Checks the saved-pictures album: its two-column grid or empty message, the full view that shares
 * or deletes one picture, and the loader that lists image files newest first. Each test first
 * writes PNG files into the app's external Pictures folder through saved, with chosen modification
 * times. It then builds a fresh album activity through album, which resets the shared Host state
 * and grants image reading before setup. Native graphics mode makes decoded pictures and laid-out
 * view positions real, so row positions and drawables can be asserted.
 */
package com.quabetec.lovepoetry.poetryonphoto.photoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quabetec.lovepoetry.poetryonphoto.photoframes.LoveFramesActivities.FramesMyAlbum;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import album.AlbumLoader;
import app.poetry.textfragments.ShareDeleteFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumTest {
    /**
     * The folder the tests fill, under the app's external files dir. The album is expected to list
     * it, and the loader is handed it directly.
     */
    private final File pictures = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);

    /**
     * Moves a fresh 60 x 40 picture from the cache dir into the Pictures folder under the given
     * name. The modification time it sets is the key the album and loader sort on.
     */
    private File saved(String name, long modified) throws Exception {
        File file = new File(pictures, name);
        Uri picture = Host.picture(60, 40, Color.MAGENTA);
        // The move is asserted, so a failed rename fails the test here instead of later as a
        // missing grid cell.
        assertTrue(new File(picture.getPath()).renameTo(file));
        file.setLastModified(modified);
        return file;
    }

    /**
     * Reset comes first so the FileProvider roots and pendingBitmap left by an earlier test are
     * gone. The permission is granted before setup so the activity has it from creation, and
     * frames lets the grid lay out its children before any test reads them.
     */
    private FramesMyAlbum album() throws Exception {
        Host.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        FramesMyAlbum album = Robolectric.buildActivity(FramesMyAlbum.class).setup().get();
        Host.frames(album);
        return album;
    }

    @Test
    public void savedPicturesShowTwoToARowOrTheEmptyMessage() throws Exception {
        // Built before any file is saved, so the folder is empty and the empty message must show.
        assertEquals(View.VISIBLE, album().findViewById(R.id.directory_empty).getVisibility());

        saved("a.png", 1000);
        saved("b.png", 2000);
        saved("c.png", 3000);
        FramesMyAlbum album = album();
        RecyclerView grid = album.findViewById(R.id.flag_album_list);
        assertEquals(View.GONE, album.findViewById(R.id.directory_empty).getVisibility());
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // With a span count of 2, cells 0 and 1 share a row and cell 2 starts the next, lower one.
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
        assertTrue(grid.getChildAt(2).getTop() > grid.getChildAt(0).getTop());
    }

    /**
     * Clicks the cell at the position, lets frames pass so the fragment transaction commits and
     * draws, and requires the full view's image to be loaded before returning the fragment.
     */
    private ShareDeleteFragment open(FramesMyAlbum album, int position) {
        ((RecyclerView) album.findViewById(R.id.flag_album_list)).findViewHolderForAdapterPosition(position)
                .itemView.performClick();
        Host.frames(album);
        ShareDeleteFragment full = (ShareDeleteFragment) album.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertTrue(((ImageView) full.getView().findViewById(R.id.image_events)).getDrawable() != null);
        return full;
    }

    @Test
    public void pictureIsSharedOrDeletedFromItsFullView() throws Exception {
        File older = saved("older.png", 1000);
        File newer = saved("newer.png", 2000);
        FramesMyAlbum album = album();

        // Position 0 is newer.png, because 2000 sorts ahead of 1000. The SDK level is lowered only
        // around the click, then set back to 35 before the assertions.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        open(album, 0).getView().findViewById(R.id.share_press).performClick();
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared URI is a content URI whose authority is the package name plus .fileprovider,
        // and whose path uses the pictures root.
        assertEquals("content://" + album.getPackageName() + ".fileprovider/pictures/newer.png",
                share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // Back closes the full view, so the next open starts from the grid.
        album.onBackPressed();
        Host.frames(album);

        // Deleting the picture shown at position 0 removes the file, leaves one cell and closes
        // the full view.
        open(album, 0).getView().findViewById(R.id.delete_press).performClick();
        Host.frames(album);
        assertFalse(newer.exists());
        assertEquals(1, ((RecyclerView) album.findViewById(R.id.flag_album_list)).getAdapter().getItemCount());
        assertEquals(null, album.getSupportFragmentManager().findFragmentById(R.id.frame));

        // No frames are run after this click, so the file removal and the empty message must both
        // happen within the click itself.
        open(album, 0).getView().findViewById(R.id.delete_press).performClick();
        assertFalse(older.exists());
        assertEquals(View.VISIBLE, album.findViewById(R.id.directory_empty).getVisibility());
    }

    @Test
    public void loaderListsOnlyPicturesNewestFirst() throws Exception {
        // The timestamps run opposite to name order, and the extensions vary in case and spelling.
        // The text file and the directory named like a PNG must both be left out.
        saved("old.png", 1000);
        saved("new.JPG", 3000);
        saved("mid.jpeg", 2000);
        new File(pictures, "notes.txt").createNewFile();
        new File(pictures, "folder.png").mkdir();
        List<String> names = new AlbumLoader(RuntimeEnvironment.getApplication()).loadMediaItems(pictures).stream()
                .map(item -> new File(item.getPath()).getName()).collect(Collectors.toList());
        assertEquals(List.of("new.JPG", "mid.jpeg", "old.png"), names);
        // A folder that does not exist yields an empty list rather than an exception.
        assertTrue(new AlbumLoader(RuntimeEnvironment.getApplication()).loadMediaItems(new File(pictures, "none")).isEmpty());
    }
}

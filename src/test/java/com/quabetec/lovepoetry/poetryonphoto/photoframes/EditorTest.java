/*
 * Drives the photo editor, reached through Host.editor with a solid red picture, as a user would.
 * The tests pick a frame or an emoji, pan and pinch-zoom the photo, and drag an added item before
 * releasing it or dropping it on the delete area. They also save, share and press back. The checks
 * read the editor's static views directly and compare pixels, matrix values and layout sizes. The
 * helpers build single and multi-finger touch events, tap a cell once its list has laid out, and
 * check a written PNG for the save area's size, the photo colour in the middle and the frame
 * colour at the edge.
 */
package com.quabetec.lovepoetry.poetryonphoto.photoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quabetec.lovepoetry.poetryonphoto.photoframes.LoveFramesActivities.FramesMyAlbum;
import com.quabetec.lovepoetry.poetryonphoto.photoframes.LoveFramesActivities.HomeActivity;
import com.quabetec.lovepoetry.poetryonphoto.photoframes.LoveFramesTabs.ActivityFramesEditor;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.poetry.textfragments.StackFragment;
import helpers.FrameResources;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * Down time and event time are both now, with meta state 0. The x and y given are passed as
     * the event's coordinates for the view.
     */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** One event of as many fingers as x positions, all at the same height. */
    static void fingers(View view, int action, float... xs) {
        // Pointer ids run from 0 to n-1, so each finger's index in the event equals its id.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xs[i];
            // Every finger sits at the same height, so only the x positions decide the distance
            // between them.
            at[i].y = 100;
        }
        long now = SystemClock.uptimeMillis();
        // After the pointer arrays the arguments are meta state 0, button state 0, x and y
        // precision 1, device 0, edge flags 0, source 0 and flags 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, xs.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * Frames run first because the list must be laid out, or findViewHolderForAdapterPosition
     * returns null. The idle afterwards runs whatever the click posted.
     */
    static void tapCell(ActivityFramesEditor editor, int grid, int position) {
        Host.frames(editor);
        ((RecyclerView) editor.findViewById(grid)).findViewHolderForAdapterPosition(position).itemView.performClick();
        Host.idle();
    }

    /** The written PNG is the save area: the photo inside, the first frame's border around it. */
    static void assertSavedPicture(File png) {
        // The file must be the 240 x 320 save area. Its centre at (120, 160) must be the red
        // photo, and (5, 5) must carry the frame's border colour.
        Bitmap saved = BitmapFactory.decodeFile(png.getPath());
        assertEquals(240, saved.getWidth());
        assertEquals(320, saved.getHeight());
        assertEquals(Color.RED, saved.getPixel(120, 160));
        assertEquals(0xFFE91E63, saved.getPixel(5, 5));
    }

    @Test
    public void pickedFrameIsShownAndSizesTheSaveArea() throws Exception {
        ActivityFramesEditor editor = Host.editor(Color.RED);
        // The frames button shows the list, and tapping cell 1 hides it again. The frame holder
        // must then show FrameResources.frames[1], compared pixel by pixel with sameAs.
        editor.findViewById(R.id.btn_poetry_frames).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.recycler_view).getVisibility());
        tapCell(editor, R.id.recycler_view, 1);
        assertEquals(View.GONE, editor.findViewById(R.id.recycler_view).getVisibility());
        Bitmap frame = ((BitmapDrawable) ActivityFramesEditor.frameHolder.getDrawable()).getBitmap();
        assertTrue(frame.sameAs(BitmapFactory.decodeResource(editor.getResources(), FrameResources.frames[1])));
        // The height changes only after posted work, so this polls at most 50 times with 20 ms
        // sleeps, about one second, idling the looper between tries. The width stays 240 while the
        // height becomes 288.
        for (int i = 0; i < 50 && ActivityFramesEditor.saveView.getLayoutParams().height != 288; i++) {
            Thread.sleep(20);
            Host.idle();
        }
        assertEquals(240, ActivityFramesEditor.saveView.getLayoutParams().width);
        assertEquals(288, ActivityFramesEditor.saveView.getLayoutParams().height);
    }

    @Test
    public void pickedEmojiGoesOnThePicture() throws Exception {
        ActivityFramesEditor editor = Host.editor(Color.RED);
        // The child count is taken before the tap so the new emoji can be found at exactly that
        // index.
        int items = ActivityFramesEditor.saveView.getChildCount();
        editor.findViewById(R.id.btn_poetry_emojis).performClick();
        tapCell(editor, R.id.emoji_rv, 0);
        assertEquals(View.GONE, editor.findViewById(R.id.emoji_rv).getVisibility());
        assertEquals(items + 1, ActivityFramesEditor.saveView.getChildCount());
        TextView emoji = (TextView) ActivityFramesEditor.saveView.getChildAt(items);
        assertEquals(editor.getResources().getStringArray(R.array.emoji_list)[0], emoji.getText().toString());
    }

    @Test
    public void photoPansAndZoomsAndItemsMoveOrAreDropped() throws Exception {
        ActivityFramesEditor editor = Host.editor(Color.RED);
        Host.frames(editor);
        // The starting matrix is copied before any touch so the pan can be measured against it.
        Matrix start = new Matrix(ActivityFramesEditor.canvasImage.getImageMatrix());
        // Dragging one finger from (50, 50) to (80, 90) must move the photo by +30 in x and +40 in
        // y.
        touch(ActivityFramesEditor.canvasImage, MotionEvent.ACTION_DOWN, 50, 50);
        touch(ActivityFramesEditor.canvasImage, MotionEvent.ACTION_MOVE, 80, 90);
        float[] moved = new float[9];
        ActivityFramesEditor.canvasImage.getImageMatrix().getValues(moved);
        float[] before = new float[9];
        start.getValues(before);
        assertEquals(before[Matrix.MTRANS_X] + 30, moved[Matrix.MTRANS_X], 0.01);
        assertEquals(before[Matrix.MTRANS_Y] + 40, moved[Matrix.MTRANS_Y], 0.01);
        // A second finger goes down at index 1. The fingers stand at x 100 and 140, 40 apart, and
        // then move to 80 and 160, 80 apart, so the scale must double.
        fingers(ActivityFramesEditor.canvasImage, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 140);
        fingers(ActivityFramesEditor.canvasImage, MotionEvent.ACTION_MOVE, 80, 160);
        float[] zoomed = new float[9];
        ActivityFramesEditor.canvasImage.getImageMatrix().getValues(zoomed);
        assertEquals(moved[Matrix.MSCALE_X] * 2, zoomed[Matrix.MSCALE_X], 0.01);

        // The star is added last, so it is read back as the last child of the save view.
        editor.onEmojiClick("★");
        View item = ActivityFramesEditor.saveView.getChildAt(ActivityFramesEditor.saveView.getChildCount() - 1);
        View delete = editor.findViewById(R.id.delete_rl);
        // Pressing an item shows the delete area. Moving it by 20 shifts translationX by 20, and
        // releasing away from the area hides it and keeps the item.
        touch(item, MotionEvent.ACTION_DOWN, 150, 300);
        assertEquals(View.VISIBLE, delete.getVisibility());
        touch(item, MotionEvent.ACTION_MOVE, 170, 320);
        assertEquals(20, item.getTranslationX(), 0.01);
        touch(item, MotionEvent.ACTION_UP, 170, 320);
        assertEquals(View.GONE, delete.getVisibility());
        assertEquals(ActivityFramesEditor.saveView, item.getParent());

        // Frames run after the press so the delete area is laid out and its screen position is
        // valid. The release is then made 10 px inside that position, which must remove the item
        // from its parent.
        touch(item, MotionEvent.ACTION_DOWN, 170, 320);
        Host.frames(editor);
        int[] area = new int[2];
        delete.getLocationOnScreen(area);
        touch(item, MotionEvent.ACTION_UP, area[0] + 10, area[1] + 10);
        assertEquals(null, item.getParent());
    }

    @Test
    public void saveWritesThePictureAndAsksToOpenTheAlbum() throws Exception {
        ActivityFramesEditor editor = Host.editor(Color.RED);
        // Storage is granted before the click so saving proceeds without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(editor.getStoragePermission());
        Host.frames(editor);
        editor.findViewById(R.id.btn_poetry_save).performClick();
        Host.idle();
        // Exactly one file must appear, and it must match the save area's content.
        File[] saved = editor.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertSavedPicture(saved[0]);

        // The negative button only closes the dialog and starts nothing. Reopening the dialog
        // directly and pressing positive must start the album.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        Host.idle();
        assertFalse(dialog.isShowing());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        ActivityFramesEditor.showSaveDialog(editor);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Host.idle();
        Host.next(FramesMyAlbum.class);

        // With an interstitial that fails to show, saving still completes, giving a second file.
        HomeActivity.getInstance().interstitialAd = new Host.FailingAd();
        editor.findViewById(R.id.btn_poetry_save).performClick();
        Host.idle();
        assertEquals(2, editor.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles().length);
    }

    @Test
    public void shareWritesThePictureAndOffersAContentUri() throws Exception {
        ActivityFramesEditor editor = Host.editor(Color.RED);
        Host.frames(editor);
        // The SDK level is 29 only during the click and back at 35 for the checks. The picture is
        // written as temp_share_image.png under the shared external files dir.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        editor.findViewById(R.id.btn_poetry_share).performClick();
        Host.idle();
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        assertSavedPicture(new File(editor.getExternalFilesDir("shared"), "temp_share_image.png"));
        // The chooser wraps the share intent, whose stream is a content URI under the shared root
        // of the package's file provider.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://" + editor.getPackageName() + ".fileprovider/shared/temp_share_image.png", stream.toString());
    }

    @Test
    public void backClosesTheOpenPanelFirst() throws Exception {
        ActivityFramesEditor editor = Host.editor(Color.RED);
        // The stack button puts a StackFragment in the frame container. The first back only
        // removes it, and only the second back finishes the editor.
        editor.findViewById(R.id.btn_poetry_stack).performClick();
        Host.idle();
        assertTrue(editor.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof StackFragment);
        editor.onBackPressed();
        Host.idle();
        assertEquals(null, editor.getSupportFragmentManager().findFragmentById(R.id.frame));
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        Host.idle();
        assertTrue(editor.isFinishing());

        // A fresh editor whose interstitial fails must still finish on back.
        editor = Host.editor(Color.RED);
        HomeActivity.getInstance().interstitialAd = new Host.FailingAd();
        editor.onBackPressed();
        Host.idle();
        assertTrue(editor.isFinishing());
    }
}

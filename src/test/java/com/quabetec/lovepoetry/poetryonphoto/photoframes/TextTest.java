/*
 * Robolectric tests of the editor's text, verse and sticker tools. Each test opens a panel with
 * its button, drives the controls with clicks, taps and seek bars, then checks the last view in
 * ActivityFramesEditor.saveView for its text, colour, typeface, shadow or bitmap. The helpers
 * share the editor field: openTextEditor sets it and fonts() reads the open text fragment from it.
 * Popups are taken as the latest one the application shadow recorded, so each lookup must follow
 * the click that opens it.
 */
package com.quabetec.lovepoetry.poetryonphoto.photoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;


import com.quabetec.lovepoetry.poetryonphoto.photoframes.LoveFramesTabs.ActivityFramesEditor;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import app.poetry.textfragments.StackFragment;
import app.poetry.textfragments.TextEditorFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextTest {
    private ActivityFramesEditor editor;

    private PopupWindow openTextEditor() throws Exception {
        editor = Host.editor(Color.RED);
        editor.findViewById(R.id.btn_poetry_text).performClick();
        Host.idle();
        // The text button must have shown a popup, and the latest recorded popup is taken as the
        // text panel.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        Host.frames(editor);
        return popup;
    }

    /**
     * A down then an up at one point, so the view sees a tap rather than a drag.
     */
    private static void tap(View view, float x, float y) {
        EditorTest.touch(view, MotionEvent.ACTION_DOWN, x, y);
        EditorTest.touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /** Picks an entry of the style menu that the Style button opens. */
    private void style(View popup, int entry) {
        popup.findViewById(R.id.alignment_btn).performClick();
        Host.idle();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Descends through first children to the ListView; every view on the way must be a
        // ViewGroup or the cast throws.
        while (!(menu instanceof ListView)) {
            menu = ((ViewGroup) menu).getChildAt(0);
        }
        ((ListView) menu).performItemClick(null, entry, entry);
        Host.idle();
    }

    private Typeface[] fonts() {
        TextEditorFragment open = (TextEditorFragment) editor.getSupportFragmentManager().findFragmentById(R.id.frame_text);
        // The typefaces follow the fragment's font order, so fonts[i] is entry i of the font list.
        return open.fonts.stream().map(font -> font.getTypeface()).toArray(Typeface[]::new);
    }

    private TextView lastItem() {
        // The last child is taken as the item that was just added.
        return (TextView) ActivityFramesEditor.saveView.getChildAt(ActivityFramesEditor.saveView.getChildCount() - 1);
    }

    @Test
    public void styledTextGoesOnThePicture() throws Exception {
        PopupWindow popup = openTextEditor();
        View panel = popup.getContentView();
        ((EditText) panel.findViewById(R.id.add_text_edit_text)).setText("Forever");
        // A tap at x 150 is expected to pick the second font; the typeface check below compares
        // with fonts[1].
        tap(panel.findViewById(R.id.font_recyclerView), 150, 20);
        panel.findViewById(R.id.color_btn).performClick();
        Host.frames(editor);
        View palette = panel.findViewById(R.id.colorPaletteBar);
        // This treats the bar as twelve equal swatches and taps the middle of the third. With a
        // width of 1200 the tap lands at 250, inside 200 to 300, and the colour expected below is
        // 0xFFE91E63.
        tap(palette, palette.getWidth() * 2.5f / 12, 10);
        panel.findViewById(R.id.shadow_btn).performClick();
        Host.frames(editor);
        ((SeekBar) panel.findViewById(R.id.seekBar_raduis)).setProgress(9);
        // The only thing expected from this tap is a positive horizontal shadow offset.
        tap(panel.findViewById(R.id.seekBar_height), 300, 10);
        ColorSeekBar shadowColor = panel.findViewById(R.id.colorSlider);
        // The middle of the colour slider; the check below compares with the slider's own colour,
        // so no fixed value is needed.
        tap(shadowColor, shadowColor.getWidth() / 2f, 10);
        // Entry 1 of the style menu is expected to make the text bold.
        style(panel, 1);
        // Read before Done, because Done closes the panel; the fragment list is expected to be
        // empty afterwards.
        Typeface[] fonts = fonts();
        panel.findViewById(R.id.done_text).performClick();
        Host.frames(editor);

        assertFalse(popup.isShowing());
        TextView text = lastItem();
        assertEquals("Forever", text.getText().toString());
        assertEquals(0xFFE91E63, text.getCurrentTextColor());
        // assertSame holds because Typeface.create caches each family and style pair, so the same
        // arguments give the same instance.
        assertSame(Typeface.create(fonts[1], Typeface.BOLD), text.getTypeface());
        assertEquals(9, text.getShadowRadius(), 0.01);
        assertTrue(text.getShadowDx() > 0);
        assertEquals(shadowColor.getColor(), text.getShadowColor());
        assertTrue(editor.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void styleKeepsTheFontWhileUnderlineAndAlignmentLeaveTheTypeface() throws Exception {
        View panel = openTextEditor().getContentView();
        EditText field = panel.findViewById(R.id.add_text_edit_text);
        // x 250 picks the third font, fonts[2].
        tap(panel.findViewById(R.id.font_recyclerView), 250, 20);
        Typeface[] fonts = fonts();
        // Entry 2 makes the text italic. Entries 3 and 6 then add underline and right alignment
        // without changing that typeface.
        style(panel, 2);
        assertSame(Typeface.create(fonts[2], Typeface.ITALIC), field.getTypeface());
        style(panel, 3);
        style(panel, 6);
        assertSame(Typeface.create(fonts[2], Typeface.ITALIC), field.getTypeface());
        assertTrue((field.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        // The mask keeps only the horizontal bits, so vertical gravity does not affect the check.
        assertEquals(Gravity.RIGHT, field.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void tappedVerseGoesOnThePictureAndTypedTextOpensTheTextEditor() throws Exception {
        editor = Host.editor(Color.RED);
        editor.findViewById(R.id.btn_poetry_stack).performClick();
        Host.frames(editor);
        ListView verses = editor.findViewById(R.id.stack_list);
        // The first verse must be placed at once with white text and an md_yellow_50 shadow, and
        // the verse panel in R.id.frame must close.
        verses.performItemClick(verses.getChildAt(0), 0, 0);
        Host.idle();
        TextView verse = lastItem();
        assertEquals(editor.getResources().getStringArray(R.array.stack_verses)[0], verse.getText().toString());
        assertEquals(Color.WHITE, verse.getCurrentTextColor());
        assertEquals(editor.getResources().getColor(R.color.md_yellow_50), verse.getShadowColor());
        assertEquals(null, editor.getSupportFragmentManager().findFragmentById(R.id.frame));

        editor.findViewById(R.id.btn_poetry_stack).performClick();
        Host.idle();
        ((EditText) editor.findViewById(R.id.stack_text)).setText("My own line");
        // Typed text is not placed directly: Add opens the text editor popup with the text already
        // in its field.
        editor.findViewById(R.id.stack_add).performClick();
        Host.idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("My own line", ((EditText) popup.getContentView().findViewById(R.id.add_text_edit_text)).getText().toString());
    }

    @Test
    public void tappedStickerGoesOnThePicture() throws Exception {
        editor = Host.editor(Color.RED);
        editor.findViewById(R.id.btn_poetry_stickers).performClick();
        Host.idle();
        ViewGroup stickers = (ViewGroup) editor.getSupportFragmentManager().findFragmentById(R.id.frame_text).getView();
        // The third sticker; its bitmap must match R.drawable.sticker_3 pixel for pixel under
        // sameAs.
        stickers.getChildAt(2).performClick();
        Host.idle();
        ImageView sticker = (ImageView) ActivityFramesEditor.saveView.getChildAt(ActivityFramesEditor.saveView.getChildCount() - 1);
        assertTrue(((BitmapDrawable) sticker.getDrawable()).getBitmap()
                .sameAs(BitmapFactory.decodeResource(editor.getResources(), R.drawable.sticker_3)));
        assertEquals(null, editor.getSupportFragmentManager().findFragmentById(R.id.frame_text));
    }

    @Test
    public void panelsComeBackAfterARotationAndStillWork() throws Exception {
        Host.home();
        ActivityController<ActivityFramesEditor> controller = Robolectric.buildActivity(ActivityFramesEditor.class).setup();
        // Opens the verse, sticker and text panels in that order, so the text popup is the latest
        // one.
        for (int button : new int[]{R.id.btn_poetry_stack, R.id.btn_poetry_stickers, R.id.btn_poetry_text}) {
            controller.get().findViewById(button).performClick();
            Host.idle();
        }
        // recreate() rebuilds the activity as a rotation would; the verse panel and the text popup
        // are both expected to come back.
        editor = controller.recreate().get();
        Host.frames(editor);
        assertTrue(editor.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof StackFragment);
        // After recreation the latest popup must be a new text panel whose Done button still
        // places text.
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) panel.findViewById(R.id.add_text_edit_text)).setText("Again");
        panel.findViewById(R.id.done_text).performClick();
        Host.frames(editor);
        assertEquals("Again", lastItem().getText().toString());
    }
}

/*
 * Runs a text-editing popup over the host screen. onCreateView loads the fonts and calls
 * showTextEditor, which builds a PopupWindow holding an EditText plus font, color, shadow and
 * style controls. Each control writes its choice onto the EditText as a live preview and also into
 * the fragment's fields: text color, typeface, shadow values, style, paint flags and gravity. Done
 * sends those fields, the text and the shadow bar's color to the TextEditCallback, dismisses the
 * popup and presses back after a delay; the back arrow leaves without sending anything. The
 * callback comes from the constructor or, if that was null, from the attached context.
 */
package app.poetry.textfragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.internal.NavigationMenu;
import com.quabetec.lovepoetry.poetryonphoto.photoframes.Extras.PaletteBar;
import com.quabetec.lovepoetry.poetryonphoto.photoframes.R;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.vashisthg.startpointseekbar.StartPointSeekBar;

import java.util.ArrayList;

import listeners.TextEditCallback;

import fonts.FontAdapter;
import fonts.FontItem;

import helpers.FontTouchListener;
import helpers.SpacingItemDecoration;

public class TextEditorFragment extends Fragment {
    /**
     * Shadow offsets and blur radius shared by every shadow control. Each change re-applies all
     * three values together with the color bar's current color, and Done sends them.
     */
    public float shadowY = 0.0f;
    public float shadowX = 0.0f;
    public float shadowRadius = 0.0f;
    /**
     * Extra paint flags sent on Done. They stay 0 until the underline menu item sets them.
     */
    public int paintFlags = 0;
    /**
     * Alignment sent on Done. It starts at CENTER and changes only through the alignment menu.
     */
    public int gravity = Gravity.CENTER;
    public int textStyle = Typeface.NORMAL;
    /**
     * Filled by loadFonts. The font grid's positions index into this list, so applyFont relies on
     * the same order.
     */
    public  ArrayList<FontItem> fonts ;
    private int textColor;
    /**
     * Typeface sent on Done. It is set to the urdu.ttf asset when the editor opens and replaced by
     * a pick from the font grid.
     */
    private Typeface typeface;
    private String text;
    private TextEditCallback callback;

        /**
         * Takes the starting text, the starting color and the receiver of the result. A null
         * callback is filled from the host context in onAttach.
         */
        public TextEditorFragment(String text, int textColor, TextEditCallback callback) {
        this.text = text;
        this.textColor = textColor;
        this.callback = callback;
    }

    /**
     * Used when Android re-creates the fragment, for example after a rotation: it opens empty and
     * in white, and its host activity takes the text.
     */
    public TextEditorFragment() {
        this("", Color.WHITE, null);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A fragment built through the no-argument constructor has no callback, so the host must
        // implement TextEditCallback or this cast throws ClassCastException.
        if (callback == null) {
            callback = (TextEditCallback) context;
        }
    }
    private void dispatchText(String text,
                              int textColor,
                              Typeface typeface,
                              float shadowRadius,
                              float shadowX,
                              float shadowY,
                              int shadowColor,
                              int textStyle,
                              int paintFlags,
                              int gravity) {
        // Forwards every value in the callback's parameter order. callback is set by onAttach
        // before any view exists.
        callback.onTextEditDone(
                text,
                textColor,
                typeface,
                shadowRadius,
                shadowX,
                shadowY,
                shadowColor,
                textStyle,
                paintFlags,
                gravity
        );
    }
    private void applyFont(EditText editText, View v, int position) {
        // position comes from the font grid's touch listener and must lie within fonts, that is 0
        // through 11 after one loadFonts call.
        typeface = fonts.get(position).getTypeface();

        editText.setTypeface(typeface);
    }
    private void showFontPanel(
            RecyclerView fontPanel,
            PaletteBar colorPanel,
            RelativeLayout shadowPanel,
            View anchor
    ) {
        // The soft keyboard is hidden first so it does not cover the panel. The window token comes
        // from the tapped button inside the popup.
        InputMethodManager imm = (InputMethodManager)
                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(anchor.getWindowToken(), 0);

        // After each of the three show methods, exactly one of the font, color and shadow panels
        // is visible.
        fontPanel.setVisibility(View.VISIBLE);
        colorPanel.setVisibility(View.GONE);
        shadowPanel.setVisibility(View.GONE);
    }
    private void dismissAndReturn(PopupWindow popupWindow, View v) {
        popupWindow.dismiss();
        // Back is pressed 200 ms after the dismiss. Nothing is sent to the callback on this path.
        new Handler().postDelayed(this::returnToPreviousScreen, 200);
    }
    /**
     * Used by Done. It has the same effect as returnToPreviousScreen but runs after a different
     * delay.
     */
    private void goBack() {
        requireActivity().onBackPressed();
    }
    /**
     * Done handler. The shadow color is read from the color bar at this moment, while every other
     * value comes from a field set by the controls.
     */
    private void saveAndExit(
            EditText editText,
            ColorSeekBar colorSeekBar,
            PopupWindow popupWindow,
            View anchor
    ) {
        // Dispatch collected configuration
        dispatchText(
                editText.getText().toString(),
                textColor,
                typeface,
                shadowRadius,
                shadowX,
                shadowY,
                colorSeekBar.getColor(),
                textStyle,
                paintFlags,
                gravity
        );

        // A failure while hiding the keyboard is ignored, so the popup is still dismissed and back
        // is still pressed.
        try {
            InputMethodManager imm = (InputMethodManager)
                    requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(anchor.getWindowToken(), 0);
        } catch (Exception ignored) { }

        popupWindow.dismiss();

        // Back follows 300 ms later, after the callback has already received the values.
        new Handler().postDelayed(this::goBack, 300);
    }
    private void showColorPanel(
            RelativeLayout shadowPanel,
            RecyclerView fontPanel,
            PaletteBar colorPanel,
            View anchor
    ) {
        InputMethodManager imm = (InputMethodManager)
                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(anchor.getWindowToken(), 0);

        shadowPanel.setVisibility(View.GONE);
        fontPanel.setVisibility(View.GONE);
        colorPanel.setVisibility(View.VISIBLE);
    }
    private void showShadowPanel(
            RelativeLayout shadowPanel,
            RecyclerView fontPanel,
            PaletteBar colorPanel,
            View anchor
    ) {
        InputMethodManager imm = (InputMethodManager)
                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(anchor.getWindowToken(), 0);

        shadowPanel.setVisibility(View.VISIBLE);
        fontPanel.setVisibility(View.GONE);
        colorPanel.setVisibility(View.GONE);
    }
    private void applyColor(EditText editText, int color) {
        editText.setTextColor(color);
        // Stored so that Done sends the palette's last color instead of the color the editor
        // opened with.
        textColor = color;
    }
    private void applyShadowX(
            EditText editText,
            ColorSeekBar colorSeekBar,
            StartPointSeekBar seekBar,
            double x
    ) {
        // Wired to the seekBar_height bar, so that bar drives the horizontal offset.
        // setShadowLayer takes radius, dx, dy and color in that order.
        shadowX = (float) x;
        editText.setShadowLayer(
                shadowRadius,
                shadowX,
                shadowY,
                colorSeekBar.getColor()
        );
    }

    private void applyShadowY(
            EditText editText,
            ColorSeekBar colorSeekBar,
            StartPointSeekBar seekBar,
            double y
    ) {
        // Wired to the seekBar_width bar, so that bar drives the vertical offset.
        shadowY = (float) y;
        editText.setShadowLayer(
                shadowRadius,
                shadowX,
                shadowY,
                colorSeekBar.getColor()
        );
    }

    private void applyShadowColor(
            EditText editText,
            ColorSeekBar colorSeekBar,
            int colorBarPosition, int alphaBarPosition, int shadowColor
    ) {
        // The color is read back from the bar, the same source Done uses, so the preview matches
        // the sent result.
        editText.setShadowLayer(
                shadowRadius,
                shadowX,
                shadowY,
                colorSeekBar.getColor()
        );
    }

    private void returnToPreviousScreen() {
        requireActivity().onBackPressed();
    }
    private void showAlignmentMenu(
            RecyclerView fontPanel,
            PaletteBar colorPanel,
            EditText editText,
            View anchor
    ) {
        // Only the font and color panels are hidden here. The shadow panel keeps its state and the
        // keyboard stays as it is.
        fontPanel.setVisibility(View.GONE);
        colorPanel.setVisibility(View.GONE);

        showPopupMenu(R.menu.text_style_menu, anchor, new MenuBuilder.Callback() {
            @Override
            public void onMenuModeChange(MenuBuilder menu) {}

            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                // The three style items break out of the switch to reapply the typeface with the
                // new style. The underline and alignment items return early because they change
                // other properties.
                switch (item.getItemId()) {

                    case R.id.id_txt_normal:
                        textStyle = Typeface.NORMAL;
                        break;

                    case R.id.menu_text_style_bold:
                        textStyle = Typeface.BOLD;
                        break;

                    case R.id.menu_text_style_italic:
                        textStyle = Typeface.ITALIC;
                        break;

                    case R.id.menu_text_style_under_line:
                        // Underline joins the text's other paint flags. The field is what Done sends.
                        paintFlags = editText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG;
                        editText.setPaintFlags(paintFlags);
                        return true;

                    case R.id.menu_text_style_align_left:
                        gravity = Gravity.LEFT;
                        editText.setGravity(gravity);
                        return true;

                    case R.id.menu_text_style_align_center:
                        gravity = Gravity.CENTER;
                        editText.setGravity(gravity);
                        return true;

                    case R.id.menu_text_style_align_right:
                        gravity = Gravity.RIGHT;
                        editText.setGravity(gravity);
                        return true;

                    default:
                        return true;
                }

                // Reached only by the three style cases. For example, choosing bold calls
                // setTypeface(typeface, BOLD), and textStyle is also what Done sends.
                editText.setTypeface(typeface, textStyle);
                return true;
            }
        });
    }
    private void showTextEditor(String content, int color) {
        // Each opening resets the typeface to urdu.ttf, so a font chosen earlier is not kept. The
        // same file is also the first entry in the grid.
        typeface = Typeface.createFromAsset(
                requireActivity().getAssets(),
                "urdu.ttf"
        );
        // Must run before the adapter is built, since both the adapter and applyFont read this
        // list.
        loadFonts();
        LayoutInflater inflater =
                (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent because the view goes into the PopupWindow, not into this
        // fragment's container.
        View view =
                inflater.inflate(
                        R.layout.fragment_text_by_user,
                        null,
                        false
                );
        EditText editText = view.findViewById(R.id.add_text_edit_text);
        editText.setText(content);
        editText.setTextColor(color);
        Button btnDone = view.findViewById(R.id.done_text);
        RecyclerView fontPanel = view.findViewById(R.id.font_recyclerView);
        fontPanel.setHasFixedSize(true);
        // Three fonts per row, so the twelve fonts fill four rows.
        GridLayoutManager layoutManager =
                new GridLayoutManager(
                        fontPanel.getContext(),
                        3,
                        GridLayoutManager.VERTICAL,
                        false
                );

        fontPanel.setLayoutManager(layoutManager);
        fontPanel.setAdapter(new FontAdapter(requireContext(), fonts));
        fontPanel.setItemAnimator(new DefaultItemAnimator());
        fontPanel.addItemDecoration(
                new SpacingItemDecoration(5, 5, 5, 5)
        );
        // Font taps go through FontTouchListener, which hands a child view and a position to
        // applyFont.
        fontPanel.addOnItemTouchListener(
                new FontTouchListener(
                        requireContext(),
                        (child, position) -> applyFont(editText, child, position)
                )
        );
        PaletteBar colorPanel = view.findViewById(R.id.colorPaletteBar);
        RelativeLayout shadowPanel = view.findViewById(R.id.container_shadow);
        Button btnFont = view.findViewById(R.id.font_btn);
        btnFont.setOnClickListener(v -> showFontPanel(fontPanel, colorPanel, shadowPanel, v));
        Button btnColor = view.findViewById(R.id.color_btn);
        btnColor.setOnClickListener(v -> showColorPanel(shadowPanel, fontPanel, colorPanel, v));
        Button btnShadow = view.findViewById(R.id.shadow_btn);
        btnShadow.setOnClickListener(v -> showShadowPanel(shadowPanel, fontPanel, colorPanel, v));
        // Palette picks change only the text color. The shadow color bar is left untouched.
        colorPanel.setListener(color1 ->
                applyColor(editText, color1)
        );
        Button btnAlignment = view.findViewById(R.id.alignment_btn);
        btnAlignment.setOnClickListener(v -> showAlignmentMenu(fontPanel, colorPanel, editText, v));
//shadow//
        ColorSeekBar colorSeekBar = view.findViewById(R.id.colorSlider);
        colorSeekBar.setShowAlphaBar(true);
        colorSeekBar.setAlphaBarPosition(10);
        colorSeekBar.setBarMargin(10f);
        colorSeekBar.setBarHeight(5f);
        colorSeekBar.setColor(16777215);
        colorSeekBar.setColorBarPosition(10);
        colorSeekBar.setThumbHeight(30);
        StartPointSeekBar seekBarHeight = view.findViewById(R.id.seekBar_height);
        // Both offset bars start at 0, matching the initial shadowX and shadowY.
        seekBarHeight.setProgress(0);
        StartPointSeekBar seekBarWidth = view.findViewById(R.id.seekBar_width);
        seekBarWidth.setProgress(0);
        SeekBar seekBar = view.findViewById(R.id.seekBar_raduis);
        // The radius is set before its listener is attached, so shadowRadius stays 0. With a zero
        // radius no shadow is drawn, so offset and color changes show only once this bar is moved.
        seekBar.setProgress(7);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress maps one to one onto the blur radius; for example, progress 7 gives a
                // radius of 7.0.
                shadowRadius = progress;
                editText.setShadowLayer(shadowRadius, shadowX, shadowY, colorSeekBar.getColor());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekBarHeight.setOnSeekBarChangeListener((seekBar1, x) -> applyShadowX(editText, colorSeekBar, seekBar1, x));

        seekBarWidth.setOnSeekBarChangeListener((seekBar1, y) -> applyShadowY(editText, colorSeekBar, seekBar1, y));

        colorSeekBar.setOnColorChangeListener((colorBarPosition, alphaBarPosition, shadowColor) -> applyShadowColor(editText, colorSeekBar, colorBarPosition, alphaBarPosition, shadowColor));


        // Copies the starting color into textColor so that Done sends it even if no palette pick
        // is made.
        this.textColor = color;
        editText.setTextColor(color);
        editText.setTypeface(typeface);

        final PopupWindow popupWindow =
                new PopupWindow(requireContext());
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the EditText inside the popup can take keyboard input.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setAnimationStyle(R.style.popup_style_animation);

        /**
         * Show the editor popup at the bottom of the screen
         */
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // The back arrow leaves without calling the callback. Only Done sends the edit.
        ImageView backButton = view.findViewById(R.id.back_press);
        backButton.setOnClickListener(v -> dismissAndReturn(popupWindow, v));

        /**
         * Handle on add text tick click
         */
        btnDone.setOnClickListener(v -> {
            // Done passes its own button as the anchor whose window token is used to hide the
            // keyboard.
            saveAndExit(editText, colorSeekBar, popupWindow, v);
        });
    }
    /**
     * Appends twelve asset fonts, with their display labels, in grid order. It adds to whatever
     * the list already holds, and onCreateView supplies a fresh list just before this is called.
     */
    public void loadFonts() {
        fonts.add(
                new FontItem(
                        "اردو فونٹ 1",
                        Typeface.createFromAsset(
                                requireActivity().getAssets(),
                                "urdu.ttf"
                        )
                )
        );


        fonts.add(
                new FontItem(
                        "اردو فونٹ 2",
                        Typeface.createFromAsset(
                                requireActivity().getAssets(),
                                "traditional_urdu.TTF"
                        )
                )
        );


        fonts.add(
                new FontItem(
                        "اردو فونٹ 3",
                        Typeface.createFromAsset(
                                requireActivity().getAssets(),
                                "sameer_qamri.ttf"
                        )
                )
        );


        fonts.add(
                new FontItem(
                        "اردو فونٹ 4",
                        Typeface.createFromAsset(
                                requireActivity().getAssets(),
                                "farnaz_regular.ttf"
                        )
                )
        );


        fonts.add(
                new FontItem(
                        "اردو فونٹ 5",
                        Typeface.createFromAsset(
                                requireActivity().getAssets(),
                                "arabic.ttf"
                        )
                )
        );


        fonts.add(
                new FontItem(
                        "اردو فونٹ 6",
                        Typeface.createFromAsset(
                                requireActivity().getAssets(),
                                "alqalam_farhan_regular.ttf"
                        )
                )
        );


        fonts.add(
                new FontItem(
                        "اردو فونٹ 7",
                        Typeface.createFromAsset(
                                requireActivity().getAssets(),
                                "alkram_regular.ttf"
                        )
                )
        );


        fonts.add(
                new FontItem(
                        "اردو فونٹ 8",
                        Typeface.createFromAsset(
                                requireActivity().getAssets(),
                                "alfras_kodak.ttf"
                        )
                )
        );


        fonts.add(
                new FontItem(
                        "اردو فونٹ 9",
                        Typeface.createFromAsset(
                                requireActivity().getAssets(),
                                "alfras_asfahan.ttf"
                        )
                )
        );


        fonts.add(
                new FontItem(
                        "اردو فونٹ 10",
                        Typeface.createFromAsset(
                                requireActivity().getAssets(),
                                "alfras_ahram_regular.ttf"
                        )
                )
        );


        fonts.add(
                new FontItem(
                        "اردو فونٹ 11",
                        Typeface.createFromAsset(
                                requireActivity().getAssets(),
                                "traditional_arabic.TTF"
                        )
                )
        );


        fonts.add(
                new FontItem(
                        "اردو فونٹ 12",
                        Typeface.createFromAsset(
                                requireActivity().getAssets(),
                                "islamic_font_bold.ttf"
                        )
                )
        );
    }
    /**
     * Inflates the menu resource into a material NavigationMenu and shows it as a popup anchored
     * to the given view, with icons forced on. Item taps go to menuCallback.
     */
    public void showPopupMenu(int menu, View anchor, MenuBuilder.Callback menuCallback) {

        Context context = anchor.getContext();
        MenuBuilder menuBuilder = new NavigationMenu(context);
        menuBuilder.setCallback(menuCallback);

        new SupportMenuInflater(context).inflate(menu, menuBuilder);
        MenuPopupHelper popup = new MenuPopupHelper(context, menuBuilder, anchor);
        popup.setForceShowIcon(true);
        popup.show();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate. With ADJUST_NOTHING the window is neither resized nor panned
        // when the keyboard opens.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new list on each view creation keeps the grid from repeating fonts when the view is
        // rebuilt.
        fonts = new ArrayList<>();
        // toString() needs text to be non-null. The no-argument constructor passes an empty
        // string.
        Log.i("caption_text", text.toString()+"--"+textColor);

        // The editor is shown as a popup from here rather than as this fragment's own view.
        showTextEditor(text,textColor);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}

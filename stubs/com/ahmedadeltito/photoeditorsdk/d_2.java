// Replacement for the photo-editor library: puts pictures, emojis and styled text on the picture.
// Each item sits centred in the parent, moves with a finger, shows the delete area while it moves,
// and is removed when it is let go over that area.
package com.ahmedadeltito.photoeditorsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class d_2 {
    private final Context context;
    private final RelativeLayout parent;
    private final View deleteView;
    private final List<View> addedViews = new ArrayList<>();
    private c_2 listener;

    private d_2(b_2 builder) {
        context = builder.context;
        parent = builder.parent;
        deleteView = builder.deleteView;
    }

    public static class b_2 {
        private final Context context;
        private RelativeLayout parent;
        private ImageView imageView;
        private View deleteView;

        public b_2(Context context) {
            this.context = context;
        }

        /** The layout that added items go into. */
        public b_2 i(RelativeLayout parent) {
            this.parent = parent;
            return this;
        }

        /** The picture's image view. */
        public b_2 g(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        /** The area an item is dropped on to remove it. */
        public b_2 h(View deleteView) {
            this.deleteView = deleteView;
            return this;
        }

        public d_2 f() {
            return new d_2(this);
        }
    }

    public void h(c_2 listener) {
        this.listener = listener;
    }

    /** Adds a picture. */
    public void d(Bitmap bitmap) {
        ImageView view = new ImageView(context);
        view.setImageBitmap(bitmap);
        add(view, i_2.IMAGE);
    }

    /** Adds an emoji in the given font. */
    public void c(String emoji, Typeface typeface) {
        TextView view = new TextView(context);
        view.setText(emoji);
        view.setTypeface(typeface);
        view.setTextSize(48);
        add(view, i_2.EMOJI);
    }

    /** Adds a text styled as the text editor dispatches it. */
    public void e(String text, int color, Typeface typeface, float shadowRadius, float shadowX, float shadowY,
                  int shadowColor, int textStyle, int paintFlags, int gravity) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTypeface(typeface, textStyle);
        view.setShadowLayer(shadowRadius, shadowX, shadowY, shadowColor);
        view.setPaintFlags(view.getPaintFlags() | paintFlags);
        view.setGravity(gravity);
        view.setTextSize(28);
        add(view, i_2.TEXT);
    }

    private void add(View view, i_2 type) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        parent.addView(view, params);
        addedViews.add(view);
        view.setOnTouchListener(new MoveListener(type));
        if (listener != null) listener.o(type, addedViews.size());
    }

    /**
     * Only drags the item, unlike the library's touch handler, which also scales and rotates it
     * with two fingers; this stub also never calls the listener's h for a text edit.
     */
    private class MoveListener implements View.OnTouchListener {
        private final i_2 type;
        private float lastX;
        private float lastY;

        MoveListener(i_2 type) {
            this.type = type;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    deleteView.setVisibility(View.VISIBLE);
                    if (listener != null) listener.j(type);
                    break;
                case MotionEvent.ACTION_MOVE:
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    boolean dropped = overDeleteView(event);
                    deleteView.setVisibility(View.GONE);
                    if (dropped) {
                        parent.removeView(view);
                        addedViews.remove(view);
                        if (listener != null) listener.b(addedViews.size());
                    }
                    if (listener != null) listener.m(type);
                    break;
            }
            return true;
        }

        private boolean overDeleteView(MotionEvent event) {
            int[] origin = new int[2];
            deleteView.getLocationOnScreen(origin);
            return new Rect(origin[0], origin[1], origin[0] + deleteView.getWidth(), origin[1] + deleteView.getHeight())
                    .contains((int) event.getRawX(), (int) event.getRawY());
        }
    }
}

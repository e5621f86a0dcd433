/*
 * Draws a horizontal bar of equal-width colour swatches across the view and, when a finger lifts,
 * passes the swatch under it to the listener.
 */
package com.quabetec.lovepoetry.poetryonphoto.photoframes.Extras;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar of colour swatches; a tap gives the tapped swatch's colour to the listener.
 */
public class PaletteBar extends View {
    /**
     * ARGB colours drawn from left to right; the array's length sets how many swatches there are.
     */
    private static final int[] COLORS = {0xFFFFFFFF, 0xFF000000, 0xFFE91E63, 0xFFF44336, 0xFFFF9800,
            0xFFFFEB3B, 0xFF4CAF50, 0xFF009688, 0xFF2196F3, 0xFF3F51B5, 0xFF9C27B0, 0xFF795548};

    public interface PaletteBarListener {
        void onColorSelected(int color);
    }

    private final Paint paint = new Paint();
    private PaletteBarListener listener;

    public PaletteBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(PaletteBarListener listener) {
        this.listener = listener;
    }

    /**
     * The view's width divided by the 12 colours. Example: a width of 1200 gives 100-pixel
     * swatches.
     */
    private float swatchWidth() {
        return (float) getWidth() / COLORS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < COLORS.length; i++) {
            paint.setColor(COLORS[i]);
            canvas.drawRect(i * swatchWidth(), 0, (i + 1) * swatchWidth(), getHeight(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            // Example: with 100-pixel swatches, x = 250 gives index 2. The clamp keeps a lift past
            // either edge, such as x < 0 or x = width, on the first or last swatch.
            int index = (int) (event.getX() / swatchWidth());
            listener.onColorSelected(COLORS[Math.max(0, Math.min(COLORS.length - 1, index))]);
        }
        // Every event is consumed, including ACTION_DOWN, which the view must take to receive the
        // later ACTION_UP.
        return true;
    }
}

// Replacement for the colour seek bar library (not served here): the thumb picks a colour along a
// colour bar, and an opacity along the alpha bar below it when that is shown. Positions run 0-100.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {
    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA, Color.WHITE};

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorChangeListener listener;
    private boolean showAlphaBar;
    private int colorBarPosition;
    private int alphaBarPosition;
    private float barMargin;
    private float barHeight = 5;
    private float thumbHeight = 30;
    private int color;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowAlphaBar(boolean show) {
        showAlphaBar = show;
        invalidate();
    }

    public void setAlphaBarPosition(int position) {
        alphaBarPosition = position;
        color = pick();
    }

    public void setColorBarPosition(int position) {
        // Stores the position and works out the colour but neither redraws nor calls the listener,
        // unlike the library, which does both.
        colorBarPosition = position;
        color = pick();
    }

    public void setBarMargin(float margin) {
        barMargin = margin;
    }

    public void setBarHeight(float height) {
        barHeight = height;
    }

    public void setThumbHeight(float height) {
        thumbHeight = height;
    }

    /**
     * Only stores the colour; no thumb moves, nothing is redrawn and the next position change or
     * touch replaces it via pick(), unlike the library, which moves the colour thumb to that
     * colour's place on the bar.
     */
    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /** The colour at the colour bar's position, with the opacity of the alpha bar's. */
    private int pick() {
        float at = colorBarPosition / 100f * (COLORS.length - 1);
        int index = Math.min((int) at, COLORS.length - 2);
        float part = at - index;
        int from = COLORS[index];
        int to = COLORS[index + 1];
        int alpha = showAlphaBar ? 255 - alphaBarPosition * 255 / 100 : 255;
        return Color.argb(alpha, mix(Color.red(from), Color.red(to), part),
                mix(Color.green(from), Color.green(to), part), mix(Color.blue(from), Color.blue(to), part));
    }

    private static int mix(int from, int to, float part) {
        return Math.round(from + (to - from) * part);
    }

    private float barY(boolean alphaBar) {
        return thumbHeight / 2 + (alphaBar ? thumbHeight + barMargin : 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = thumbHeight / 2;
        float right = getWidth() - thumbHeight / 2;
        paint.setShader(new LinearGradient(left, 0, right, 0, COLORS, null, Shader.TileMode.CLAMP));
        canvas.drawRect(left, barY(false) - barHeight / 2, right, barY(false) + barHeight / 2, paint);
        if (showAlphaBar) {
            paint.setShader(new LinearGradient(left, 0, right, 0, color | 0xFF000000, color & 0xFFFFFF, Shader.TileMode.CLAMP));
            canvas.drawRect(left, barY(true) - barHeight / 2, right, barY(true) + barHeight / 2, paint);
        }
        paint.setShader(null);
        paint.setColor(color | 0xFF000000);
        canvas.drawCircle(left + (right - left) * colorBarPosition / 100, barY(false), thumbHeight / 2, paint);
        if (showAlphaBar) {
            canvas.drawCircle(left + (right - left) * alphaBarPosition / 100, barY(true), thumbHeight / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float usable = Math.max(1, getWidth() - thumbHeight);
        int position = Math.max(0, Math.min(100, Math.round((event.getX() - thumbHeight / 2) / usable * 100)));
        if (showAlphaBar && event.getY() > barY(false) + thumbHeight / 2) {
            alphaBarPosition = position;
        } else {
            colorBarPosition = position;
        }
        color = pick();
        invalidate();
        if (listener != null) listener.onColorChangeListener(colorBarPosition, alphaBarPosition, color);
        return true;
    }
}

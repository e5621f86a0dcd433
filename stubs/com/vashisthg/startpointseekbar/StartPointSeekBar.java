// Replacement for the start-point seek bar library (not served here): the value runs both ways
// from the start point in the bar's middle, from -25 to 25.
package com.vashisthg.startpointseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class StartPointSeekBar extends View {
    /**
     * The range is fixed here and the constructor ignores the layout's attributes, unlike the
     * library, which takes its minimum and maximum from them.
     */
    private static final double MIN = -25;
    private static final double MAX = 25;

    public interface OnSeekBarChangeListener {
        void onOnSeekBarValueChange(StartPointSeekBar bar, double value);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSeekBarChangeListener listener;
    private double value;

    public StartPointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(double value) {
        this.value = Math.max(MIN, Math.min(MAX, value));
        invalidate();
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private float xOf(double value) {
        float radius = getHeight() / 2f;
        return (float) (radius + (getWidth() - 2 * radius) * (value - MIN) / (MAX - MIN));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f;
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(4);
        canvas.drawLine(xOf(MIN), middle, xOf(MAX), middle, paint);
        paint.setColor(Color.DKGRAY);
        canvas.drawLine(xOf(0), middle, xOf(value), middle, paint);
        canvas.drawCircle(xOf(value), middle, middle * 0.8f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float radius = getHeight() / 2f;
        double part = (event.getX() - radius) / Math.max(1, getWidth() - 2 * radius);
        setProgress(MIN + part * (MAX - MIN));
        if (listener != null) listener.onOnSeekBarValueChange(this, value);
        return true;
    }
}

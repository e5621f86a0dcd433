/*
 * Pans and pinch-zooms the image in an ImageView by editing one Matrix that is kept across
 * gestures. On the first touch it copies the matrix the view is already using and switches the
 * view to MATRIX scale type, so the picture does not jump. After that, each move adds a
 * translation or a scale to the stored matrix and applies it. lastX, lastY and lastSpan carry the
 * previous finger positions and distance from one event to the next.
 */
package touch;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves the picture of the ImageView it is set on with one finger and zooms it with two.
 */
public class ImageTouchListener implements View.OnTouchListener {
    /**
     * Holds the picture's whole transform for the life of this listener, so every new gesture
     * continues from the previous result.
     */
    private final Matrix matrix = new Matrix();
    private float lastX;
    private float lastY;
    private float lastSpan;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ImageView image = (ImageView) view;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The copy is made only once. Later gestures keep building on the stored matrix.
                if (image.getScaleType() != ImageView.ScaleType.MATRIX) {
                    // Starts from the picture as the view shows it now.
                    matrix.set(image.getImageMatrix());
                    image.setScaleType(ImageView.ScaleType.MATRIX);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Records the starting distance between two fingers, so the first two-finger move
                // compares against it.
                lastSpan = span(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on moving the picture from where it is.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float span = span(event);
                    // A zero previous span would divide by zero, so that move only records the
                    // span. Example: the span grows from 200 to 300, so the image scales by 1.5
                    // around the midpoint between the two fingers.
                    if (lastSpan > 0) {
                        float scale = span / lastSpan;
                        matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2,
                                (event.getY(0) + event.getY(1)) / 2);
                    }
                    lastSpan = span;
                } else {
                    // The translation is the distance since the last event, so many small moves
                    // add up to the whole drag.
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                image.setImageMatrix(matrix);
                break;
        }
        return true;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}

/*
 * RecyclerView touch listener that turns a single tap on a cell into a callback with that cell's
 * view and adapter position. Only taps are taken; scrolls and other touches pass through to the
 * RecyclerView.
 */
package helpers;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports the cell of a RecyclerView that was tapped.
 */
public class FontTouchListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View child, int position);
    }

    private final GestureDetector gestureDetector;
    private final OnItemClickListener listener;

    public FontTouchListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        // The detector's onTouchEvent returns true only when onSingleTapUp fires, which is how a
        // tap is told apart from other touch events.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent event) {
        View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
        // Every event is fed to the detector while a cell is under it. The event is intercepted
        // only on the tap's up event, so scrolling is not interrupted.
        if (child != null && gestureDetector.onTouchEvent(event)) {
            listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}

/*
 * Receives the position of the tapped frame.
 */
package listeners;

public interface FrameClickListener {
    void onFrameClick(int position);
}

/*
 * Receives the finished text and every style choice made while editing it, in one call.
 */
package listeners;

import android.graphics.Typeface;

public interface TextEditCallback {
    void onTextEditDone(String text, int textColor, Typeface typeface, float shadowRadius, float shadowX,
                        float shadowY, int shadowColor, int textStyle, int paintFlags, int gravity);
}

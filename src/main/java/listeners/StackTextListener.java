/*
 * Receives text chosen in StackFragment.
 */
package listeners;

public interface StackTextListener {
    /** isInputTypeText is true for text the user typed, false for a ready verse. */
    void onStackTextSelected(String text, boolean isInputTypeText);
}

/*
 * Pairs a font's display name with its loaded Typeface for FontAdapter.
 */
package fonts;

import android.graphics.Typeface;

public class FontItem {
    private final String name;
    private final Typeface typeface;

    public FontItem(String name, Typeface typeface) {
        this.name = name;
        this.typeface = typeface;
    }

    public String getName() {
        return name;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}

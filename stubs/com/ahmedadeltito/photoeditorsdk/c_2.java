// Replacement for the photo-editor library: what the editor hears of the items on the picture.
package com.ahmedadeltito.photoeditorsdk;

public interface c_2 {
    /** A text item's text and colour changed. */
    void h(String text, int colorCode);

    /** An item was added; the count is of the items now on the picture. */
    void o(i_2 viewType, int numberOfAddedViews);

    /** An item was removed. */
    void b(int numberOfAddedViews);

    /** An item started moving. */
    void j(i_2 viewType);

    /** An item stopped moving. */
    void m(i_2 viewType);
}

// Replacement for the photo-editor library (not served here), under the shrunk names its caller
// uses: the kinds of item that go on the picture.
package com.ahmedadeltito.photoeditorsdk;

public enum i_2 {
    TEXT, IMAGE, EMOJI
}

/*
 * Receives the decoded Bitmap of the tapped sticker.
 */
package listeners;

import android.graphics.Bitmap;

public interface StickerClickListener {
    void onStickerSelected(Bitmap sticker);
}

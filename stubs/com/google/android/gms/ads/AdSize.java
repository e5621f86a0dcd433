// Stand-in for Google's ad SDK: a banner size in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getInlineAdaptiveBannerAdSize(int width, int maxHeight) {
        // Fixed at maxHeight here; the SDK sets inline adaptive height on load.
        return new AdSize(width, maxHeight);
    }

    /** The anchored banner is about a sixth of the screen's short side, at least 50 dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        android.content.res.Configuration config = context.getResources().getConfiguration();
        return new AdSize(width, Math.max(50, Math.min(config.screenWidthDp, config.screenHeightDp) / 6));
    }
}

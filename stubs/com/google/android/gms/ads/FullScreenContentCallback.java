// Stand-in for Google's ad SDK: what a full-screen ad reports.
package com.google.android.gms.ads;

/**
 * Has no onAdClicked or onAdImpression, which the SDK's callback offers.
 */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}

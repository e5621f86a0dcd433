/*
 * Application class that loads an app-open ad when the process starts and holds one AdState object
 * that screens read and change. showAppOpenAd shows the loaded ad at most once, marks the ad as
 * showing while it is on screen, and calls the listener when it ends. It then drops that ad and
 * loads the next one. When no ad is ready, the listener runs at once.
 */
package com.quabetec.lovepoetry.poetryonphoto.photoframes.LoveFramesUtills;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.quabetec.lovepoetry.poetryonphoto.photoframes.R;

/**
 * The app's Application: holds the ad state every screen reads and shows the app-open ad.
 */
public class ApplicationInstanse extends Application {

    public static class AdState {
        // Nothing in the app sets this: there is no billing here.
        public boolean isPremium;
        /**
         * True from just before show until the ad is dismissed or fails to show.
         */
        public boolean adShowing;
    }

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    public AdState adState = new AdState();
    private AppOpenAd appOpenAd;

    @Override
    public void onCreate() {
        super.onCreate();
        loadAppOpenAd();
    }

    private void loadAppOpenAd() {
        // Loading is asynchronous. appOpenAd stays null until onAdLoaded, and a failed load leaves
        // it null.
        AppOpenAd.load(this, getString(R.string.admob_app_open), new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }
                });
    }

    /**
     * Shows the loaded app-open ad unless the user is premium or an ad is already showing; the
     * listener runs once the ad is gone, or at once when none is shown.
     */
    public void showAppOpenAd(Activity activity, OnShowAdCompleteListener listener) {
        // In each of these cases the caller still gets its completion call, so flows that wait on
        // the ad do not stall.
        if (appOpenAd == null || adState.isPremium || adState.adShowing) {
            listener.onShowAdComplete();
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                onAdFinished(listener);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                onAdFinished(listener);
            }
        });
        // Set before show, so a second call while this ad is up goes straight to its listener.
        adState.adShowing = true;
        appOpenAd.show(activity);
    }

    /**
     * Used for both dismissal and failure to show. The used ad is discarded and a new load starts
     * after the listener runs.
     */
    private void onAdFinished(OnShowAdCompleteListener listener) {
        appOpenAd = null;
        adState.adShowing = false;
        listener.onShowAdComplete();
        loadAppOpenAd();
    }
}

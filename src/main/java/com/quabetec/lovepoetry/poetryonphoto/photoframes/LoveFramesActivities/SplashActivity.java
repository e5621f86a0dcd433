/*
 * Splash screen that animates a progress bar while it gathers ad consent through the User
 * Messaging Platform, then starts a countdown. When the countdown ends, it asks the application to
 * show an app-open ad and opens HomeActivity from the completion callback. The consent update
 * failing, no form being available, a NOT_REQUIRED status, an OBTAINED status on form load, a form
 * dismissal and a form load failure all lead to startAdCountdown. onDestroy cancels the pending
 * timer.
 */
package com.quabetec.lovepoetry.poetryonphoto.photoframes.LoveFramesActivities;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.quabetec.lovepoetry.poetryonphoto.photoframes.LoveFramesUtills.ApplicationInstanse;
import com.quabetec.lovepoetry.poetryonphoto.photoframes.R;

public class SplashActivity extends AppCompatActivity {

    private ProgressBar progressBar;

    private ConsentInformation consentInformation;
    private ConsentForm consentForm;
    private CountDownTimer adCountdown;

    /**
     * The same 6 seconds sets both the bar animation and the countdown. The countdown only starts
     * after consent handling, so the splash lasts the consent time plus 6 s.
     */
    private int splashDelaySeconds = 6;

    private final String TAG = SplashActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        progressBar = findViewById(R.id.splashProgress);
        animateProgress(splashDelaySeconds);
        requestConsentInfo();
    }


    private void animateProgress(int durationSeconds) {
        // Animates the bar's progress value to 100 over durationSeconds, for example 6 × 1000 =
        // 6000 ms.
        ObjectAnimator.ofInt(progressBar, "progress", 100)
                .setDuration(durationSeconds * 1000L)
                .start();
    }

    @Override
    protected void onDestroy() {
        // A splash that is left or recreated must not open the ad and home later.
        if (adCountdown != null) {
            adCountdown.cancel();
        }
        super.onDestroy();
    }

    private void startAdCountdown(long delaySeconds) {
        // With 6 seconds this gives 6000 ms in ticks of 1000 ms. Only onFinish does any work, and
        // each call replaces the timer that onDestroy will cancel.
        adCountdown = new CountDownTimer(delaySeconds * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // No UI update required here since the progress is animated in onCreate()
            }

            @Override
            public void onFinish() {
                ApplicationInstanse application = (ApplicationInstanse) getApplication();
                if (application instanceof ApplicationInstanse) {
                    // HomeActivity opens from the callback passed to showAppOpenAd, so navigation
                    // waits on the application's ad handling.
                    application.showAppOpenAd(SplashActivity.this, () -> {
                        goToHome();
                    });
                } else {
                    Log.d("AppOpenAd", "Failed to cast application to MyApplication.");
                    goToHome();
                }
            }
        }.start();
    }

    private void goToHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        // The splash finishes itself so it is not left behind HomeActivity in the back stack.
        finish();
    }

    public void requestConsentInfo() {
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        ConsentDebugSettings.Builder debugSettings = new ConsentDebugSettings.Builder(this).setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA).addTestDeviceHashedId("3B993D5A3AE326CA7ECC7A3B56336297");
        debugSettings.build();
        // The consent request sets the under-age tag to false.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
        consentInformation.requestConsentInfoUpdate(this, params, new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
            @Override
            public void onConsentInfoUpdateSuccess() {
                Log.i(TAG, "->onConsentInfoUpdateSuccess");
                // The form is loaded only when one is available; its callbacks then decide whether
                // to show it.
                if (consentInformation.isConsentFormAvailable()) {
                    Log.i(TAG, "->ConsentFormAvailable->" + consentInformation.isConsentFormAvailable());
                    loadConsentForm();
                }
                // NOT_REQUIRED, or no form to show, starts the countdown here. Other statuses
                // depend on the form callbacks in loadConsentForm.
                if (!consentInformation.isConsentFormAvailable() || consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
                    Log.i(TAG, "->ConsentFormAvailable->1");
                    startAdCountdown(splashDelaySeconds);
                }

            }
        }, new ConsentInformation.OnConsentInfoUpdateFailureListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onConsentInfoUpdateFailure(FormError requestConsentError) {
                Log.i(TAG, "->onConsentInfoUpdateFailure->" + requestConsentError.getErrorCode());
                // A failed consent update still proceeds to the countdown, so the splash never
                // stalls on consent.
                startAdCountdown(splashDelaySeconds);
            }
        });
    }

    public void loadConsentForm() {
        UserMessagingPlatform.loadConsentForm(this, new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
            @Override
            public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                Log.i(TAG, "->formLoadSuccess->Success");
                // The loaded form is kept in the activity's field.
                SplashActivity.this.consentForm = consentForm;
                // With consent already OBTAINED, the form is not shown and the countdown starts at
                // once.
                if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                    Log.i(TAG, "->ConsentStatus->3");
                    startAdCountdown(splashDelaySeconds);
                }
                // For REQUIRED or UNKNOWN, the countdown starts once the form is dismissed,
                // whatever the status or error then.
                if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                    Log.i(TAG, "->ConsentStatus->2");
                    consentForm.show(SplashActivity.this,       new ConsentForm.OnConsentFormDismissedListener() {
                        @Override
                        public void onConsentFormDismissed(FormError formError) {
                            if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                                Log.i(TAG, "->ConsentStatus on Dismissed->3");
                            }
                            // The countdown starts on dismissal whatever the status is then; the
                            // OBTAINED check above only logs.
                            startAdCountdown(splashDelaySeconds);
                        }
                    });
                }
                if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.UNKNOWN) {
                    Log.i(TAG, "->ConsentStatus->0");
                    consentForm.show(SplashActivity.this,       new ConsentForm.OnConsentFormDismissedListener() {
                        @Override
                        public void onConsentFormDismissed(FormError formError) {
                            startAdCountdown(splashDelaySeconds);
                        }
                    });



                }

            }
        }, new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
            // A form that fails to load, for example offline, still proceeds to the countdown,
            // as a failed consent update does, unless NOT_REQUIRED has started it already.
            @Override
            public void onConsentFormLoadFailure(FormError requestConsentError) {
                // NOT_REQUIRED has already started the countdown in onConsentInfoUpdateSuccess, so
                // it is skipped here to avoid starting it twice.
                if (consentInformation.getConsentStatus() != ConsentInformation.ConsentStatus.NOT_REQUIRED) {
                    startAdCountdown(splashDelaySeconds);
                }
                Log.i(TAG, "->formLoadFail->" + requestConsentError.getMessage());
            }
        });
    }
}

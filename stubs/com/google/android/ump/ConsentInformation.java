// Stand-in for Google's consent SDK (not served here; part of the ad service). One shared object:
// nothing on this machine needs consent, so the status starts NOT_REQUIRED with no form; a test
// may set both.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    public interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    public int consentStatus = ConsentStatus.NOT_REQUIRED;
    public boolean consentFormAvailable;

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener success,
                                         OnConsentInfoUpdateFailureListener failure) {
        // Always reports success on the main thread without fetching anything and leaves the
        // status as it was, unlike the real SDK, which updates it over the network and can call
        // the failure listener.
        new Handler(Looper.getMainLooper()).post(success::onConsentInfoUpdateSuccess);
    }

    public boolean isConsentFormAvailable() {
        return consentFormAvailable;
    }

    public int getConsentStatus() {
        return consentStatus;
    }
}

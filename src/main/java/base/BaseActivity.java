/*
 * Base activity that checks and requests runtime permissions and reports the outcome to a
 * PermissionCallback as granted, denied or blocked. checkPermissions answers at once when every
 * permission is already held. Otherwise it stores the callback and asks the system, and
 * onRequestPermissionsResult later uses and clears that stored callback. Only one request can be
 * pending: a second call before the answer replaces the first callback.
 */
package base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The app's screens: asks for permissions and answers through a PermissionCallback.
 */
public class BaseActivity extends AppCompatActivity {
    private static final int PERMISSION_REQUEST_CODE = 100;
    private PermissionCallback permissionCallback;

    public void checkPermissions(String[] permissions, PermissionCallback callback) {
        boolean allHeld = true;
        for (String permission : permissions) {
            // &= still checks every permission. An empty array leaves allHeld true, so the
            // callback is granted straight away.
            allHeld &= ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (allHeld) {
            callback.onPermissionGranted();
            return;
        }
        permissionCallback = callback;
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionCallback callback = permissionCallback;
        // Results for other request codes, or arriving when no request is pending, are passed to
        // super and otherwise ignored.
        if (requestCode != PERMISSION_REQUEST_CODE || callback == null) {
            return;
        }
        // The callback is cleared before it is called, so a repeated result cannot call it twice,
        // and the callback can start a new request.
        permissionCallback = null;
        // An empty result, as when the request is interrupted, counts as not granted and not
        // blocked, so it ends in onPermissionDenied.
        boolean granted = grantResults.length > 0;
        boolean blocked = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                // A refused permission the system no longer explains was refused for good.
                blocked |= !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
            }
        }
        if (granted) {
            callback.onPermissionGranted();
        } else if (blocked) {
            callback.onPermissionBlocked();
        } else {
            callback.onPermissionDenied();
        }
    }

    /** Opens this app's page in the system settings. */
    public void openAppSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}

/*
 * The three possible outcomes of BaseActivity.checkPermissions; exactly one method is called per
 * request.
 */
package base;

/**
 * The answer to a permission request.
 */
public interface PermissionCallback {
    /**
     * All requested permissions are held.
     */
    void onPermissionGranted();

    /** Refused, but the app may ask again. */
    void onPermissionDenied();

    /** Refused with no more asking: only the app's settings can grant it now. */
    void onPermissionBlocked();
}

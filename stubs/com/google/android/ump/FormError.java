// Stand-in for Google's consent SDK: an error that the stand-in never raises.
package com.google.android.ump;

public class FormError {
    public int getErrorCode() {
        return 0;
    }

    public String getMessage() {
        return "";
    }
}

// Stand-in for Google's ad SDK: an error that the stand-in never raises.
package com.google.android.gms.ads;

/**
 * Empty here; the SDK's AdError carries a code, message and domain.
 */
public class AdError {
}

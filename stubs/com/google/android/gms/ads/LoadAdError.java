// Stand-in for Google's ad SDK: a load error that the stand-in never raises.
package com.google.android.gms.ads;

/**
 * Carries nothing; the SDK's LoadAdError also holds response info.
 */
public class LoadAdError extends AdError {
}

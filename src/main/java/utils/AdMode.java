/*
 * Holds a single ad-mode constant.
 */
package utils;

public enum AdMode {
    MODE_FB_AD_RESET
}

// Stand-in for the ad service's AdSize: the ad SDK is not served here. `a` is the banner size
// that the app asks for.
package com.google.android.gms.ads;

public final class AdSize {

    /**
     * Carries no width or height, unlike the SDK's sizes.
     */
    public static final AdSize a = new AdSize();

    private AdSize() {
    }
}

// Stand-in for the ad service's MobileAds: the ad SDK is not served here. Initialising does
// nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    /**
     * Does nothing, unlike the SDK, which starts its service.
     */
    public static void initialize(Context context, String applicationId) {
    }
}

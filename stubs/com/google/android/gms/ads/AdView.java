// Stand-in for the ad service's banner view: the ad SDK is not served here. It is an empty view;
// no network, no ad is ever shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Requests and shows nothing, unlike the SDK, which loads a banner.
     */
    public void loadAd(AdRequest request) {
    }
}

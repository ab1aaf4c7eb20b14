// Stand-in for the ad service's AdRequest: the ad SDK is not served here. It carries nothing and
// fetches nothing; it only lets the app build and run its screens.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

// A stand-in for the ad service's SDK (play-services-ads, served by no registry here): it holds
// only what MainActivity calls.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

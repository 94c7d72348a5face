// A stand-in for the ad service's SDK (play-services-ads, served by no registry here): it holds
// only what MainActivity calls, and no ad service is reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
        Log.i("Ads", "initialize " + applicationCode + ": no ad service in this build");
    }
}

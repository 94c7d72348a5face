// A stand-in for the ad service's SDK (play-services-ads, served by no registry here): the banner
// that activity_main inflates, left empty, since no ad service is reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        Log.i("Ads", "loadAd: no ad service in this build");
    }
}

/* Stand-in for the ad SDK's interstitial (the SDK can't be had here): it shows nothing. preloadAd
 * answers onAdLoaded when SDKManager has fill, else onAdFailedToLoad; showAd answers onAdShowed. */
package com.inappertising.ads;

import android.util.Log;

import com.inappertising.ads.ad.mediation.AdControl;

public class Interstitial extends AdControl {
    private final SDKManager.AdListener listener;

    Interstitial(SDKManager.AdListener listener) {
        this.listener = listener;
    }

    public void preloadAd() {
        Log.d(getClass().getSimpleName(), "preloadAd fill=" + SDKManager.fill);
        if (SDKManager.fill)
            listener.onAdLoaded(this);
        else
            listener.onAdFailedToLoad("no fill", this);
    }

    public void showAd() {
        Log.d(getClass().getSimpleName(), "showAd");
        listener.onAdShowed(this);
    }
}

/* Stand-in for the ad SDK's entry point (the SDK can't be had here): it reaches no ad network.
 * What a request brings back is what the caller put in beforehand: setFill decides whether
 * interstitials and videos load, and putNativeAds gives the answer of the next loadNativeAds,
 * which answers onFailed when nothing was put in. Each call is reported through android.util.Log. */
package com.inappertising.ads;

import android.app.Activity;
import android.util.Log;

import com.inappertising.ads.ad.AdSize;
import com.inappertising.ads.ad.mediation.AdControl;
import com.inappertising.ads.ad.models.Ad;

public class SDKManager {
    private static final String TAG = "SDKManager";
    static boolean fill;
    private static String nativeJson;
    private static Ad nativeReg;

    public abstract static class AdListener {
        public abstract void onAdLoaded(AdControl adControl);

        public abstract void onAdShowed(AdControl adControl);

        public abstract void onAdFailedToLoad(String error, AdControl adControl);
    }

    public interface NativeListener {
        void onCompleted(String jsonString, Ad reg);

        void onFailed(Throwable throwable);
    }

    public static void setFill(boolean hasFill) {
        fill = hasFill;
    }

    public static void putNativeAds(String json, Ad reg) {
        nativeJson = json;
        nativeReg = reg;
    }

    public static Interstitial createInterstitialAd(Activity activity, AdListener listener) {
        Log.d(TAG, "createInterstitialAd " + activity.getClass().getName());
        return new Interstitial(listener);
    }

    public static Video createVideoAd(Activity activity, AdListener listener) {
        Log.d(TAG, "createVideoAd " + activity.getClass().getName());
        return new Video(listener);
    }

    /** Answers once with what was put in, then forgets it. */
    public static void loadNativeAds(Activity activity, NativeListener listener, AdSize size) {
        Log.d(TAG, "loadNativeAds " + activity.getClass().getName() + " " + size);
        String json = nativeJson;
        Ad reg = nativeReg;
        nativeJson = null;
        nativeReg = null;
        if (json == null)
            listener.onFailed(new IllegalStateException("no native ads"));
        else
            listener.onCompleted(json, reg);
    }
}

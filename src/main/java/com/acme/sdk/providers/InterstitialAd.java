package com.acme.sdk.providers;

import android.app.Activity;

import com.inappertising.ads.Interstitial;
import com.inappertising.ads.SDKManager;
import com.inappertising.ads.ad.mediation.AdControl;
import com.unity3d.player.UnityPlayer;

/**
 * Wraps one interstitial. initialize must run before Preload or Show, and again after destroy,
 * because both use the interstitial field.
 */
public class InterstitialAd extends SDKManager.AdListener {

    private Interstitial interstitial;
    public int state;//0 - start, 1 - preloading, 2 - ready, 3 - can't load, 4 - showed

    public InterstitialAd(){
        state=0;
    }

    private Activity getActivity() {
        return UnityPlayer.currentActivity;
    }

    /**
     * Method for initializing
     */
    public void initialize(){
        interstitial = SDKManager.createInterstitialAd(getActivity(), this);
    }

    /**
     * Method for preloading
     */
    public void Preload(){
        // States 3 (failed) and 4 (shown) allow a new preload, so the same object can be reloaded
        // after a failure or after showing.
        if (state!=1 && state!=2) { //Preload only if not already preloading or ready
            // The state is set before the request is posted to the UI thread, so a second Preload
            // made before it runs is skipped.
            state=1;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    interstitial.preloadAd();
                }
            });
        }
    }

    /**
     * Method for showing
     */
    public void Show(){
        // Showing is allowed only in state 2. After onAdShowed the state is 4, so another Preload
        // is needed before the next Show.
        if (state==2)
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                interstitial.showAd();
            }
        });
    }

    @Override
    public void onAdLoaded(AdControl adControl) {
        state=2;
    }

    @Override
    public void onAdShowed(AdControl adControl) {
        state=4;
    }

    @Override
    public void onAdFailedToLoad(String s, AdControl adControl) {
        state=3;
    }

    /**
     * Method for removing
     */
    public void destroy(){
        interstitial=null;
    }
}

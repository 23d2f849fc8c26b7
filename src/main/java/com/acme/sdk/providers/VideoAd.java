/*
 * Drives one video ad for the game. initialize creates it, Preload requests it on the UI thread,
 * and Show plays it only after the SDK reports it loaded. The SDK listener callbacks update the
 * state code, and after a show they notify the game through the callback.
 */
package com.acme.sdk.providers;

import android.app.Activity;

import com.acme.sdk.UnityCallback;
import com.inappertising.ads.SDKManager;
import com.inappertising.ads.Video;
import com.inappertising.ads.ad.mediation.AdControl;
import com.unity3d.player.UnityPlayer;

public class VideoAd extends SDKManager.AdListener {

    /**
     * Static, so every VideoAd instance shares one state; a callback reaching any instance changes
     * what State, Preload and Show see for all of them.
     */
    private static int state = 0;//0 - start, 1 - preloading, 2 - ready, 3 - can't load, 4 - showed
    private Video video;
    private final UnityCallback callback;

    private Activity getActivity() {
        return UnityPlayer.currentActivity;
    }

    public VideoAd(UnityCallback callback) {
        this.callback = callback;
    }

    /**
     * Method for initializing
     */
    public void initialize(){
        video = SDKManager.createVideoAd(getActivity(), this);
    }

    public int State()
    {
        return state;
    }

    /**
     * Method for preloading
     */
    public void Preload(){
        // State becomes 1 before posting, so a repeat call made before the UI thread runs is
        // skipped. States 3 and 4 allow a new preload.
        if (state!=1 && state!=2) { //Preload only if not already preloading or ready
            state=1;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    video.preloadAd();
                }
            });
        }
    }

    /**
     * Method for showing
     */
    public void Show(){
        if (state==2)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    video.showAd();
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
        // The game receives OnVideoFinished as soon as the SDK reports the ad shown.
        callback.Send("OnVideoFinished", "true");
    }

    @Override
    public void onAdFailedToLoad(String s, AdControl adControl) {
        state=3;
    }

    public void destroy() {
        video=null;
    }
}

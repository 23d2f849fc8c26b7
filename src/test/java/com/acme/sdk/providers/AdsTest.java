/*
 * Checks interstitial and rewarded video ads against SDKManager's fill switch, reading the ad's
 * state number and the logs that preloadAd and showAd write. Fill is a static in SDKManager that
 * outlives a test, so each test sets it before loading.
 */
package com.acme.sdk.providers;

import static org.junit.Assert.assertEquals;

import com.acme.sdk.GameTest;
import com.acme.sdk.UnityCallback;
import com.inappertising.ads.SDKManager;

import org.junit.Test;

import java.util.List;

/** Interstitials and rewarded videos. */
public class AdsTest extends GameTest {
    @Test
    public void interstitialLoadsShowsAndLoadsAgain() {
        SDKManager.setFill(true);
        InterstitialAd ad = new InterstitialAd();
        ad.initialize();
        ad.Preload();
        // A load with fill gives state 2, a show gives 4 and a failed load gives 3; a new Preload
        // is expected after a show or a failure.
        assertEquals(2, ad.state);
        ad.Show();
        assertEquals(4, ad.state);
        SDKManager.setFill(false);
        ad.Preload();
        assertEquals(3, ad.state);
        SDKManager.setFill(true);
        ad.Preload();
        assertEquals(2, ad.state);
        // The tag is getClass().getSimpleName(), so interstitials log as "Interstitial" and videos
        // as "Video".
        assertEquals(List.of("preloadAd fill=true", "showAd", "preloadAd fill=false", "preloadAd fill=true"),
                logs("Interstitial"));
    }

    @Test
    public void interstitialPreloadsOnlyWhenIdleAndShowsOnlyWhenReady() {
        SDKManager.setFill(false);
        InterstitialAd ad = new InterstitialAd();
        ad.initialize();
        // Show before any load is expected to show nothing, and so is Show after a failed load.
        ad.Show();
        ad.Preload();
        ad.Show();
        SDKManager.setFill(true);
        ad.Preload();
        // Preload while state is 2, or once state is set to 1, is expected to skip preloadAd,
        // leaving only the two logged loads.
        ad.Preload();
        ad.state = 1;
        ad.Preload();
        assertEquals(List.of("preloadAd fill=false", "preloadAd fill=true"), logs("Interstitial"));
    }

    @Test
    public void videoStateIsSharedAndTheGameHearsWhenItWasShown() {
        // The two instances differ only in their callback's game object; the test expects their
        // state to be shared.
        VideoAd first = new VideoAd(new UnityCallback("AdsManager"));
        VideoAd second = new VideoAd(new UnityCallback("Other"));
        first.initialize();
        second.initialize();
        SDKManager.setFill(false);
        first.Preload();
        assertEquals(3, second.State());
        SDKManager.setFill(true);
        first.Preload();
        assertEquals(2, second.State());
        // Already loaded through the first instance, so this Preload logs nothing.
        second.Preload();
        second.Show();
        assertEquals(4, first.State());
        // State is already 4, so this Show logs nothing.
        first.Show();
        assertEquals(List.of("preloadAd fill=false", "preloadAd fill=true", "showAd"), logs("Video"));
        // Only the instance that showed the video sends OnVideoFinished, to its own game object
        // "Other".
        assertEquals(List.of("UnitySendMessage Other OnVideoFinished true"), logs("UnityPlayer"));
    }
}

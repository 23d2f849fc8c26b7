/*
 * Checks the native ads feed: each load puts one JSON answer into SDKManager and refreshes Native,
 * then ads are handed out, clicked or marked visible and checked through ModernTracker logs and
 * the activities started on the app. Because Native keeps ads across tests, every index is taken
 * relative to Native.total() before the load.
 */
package com.acme.sdk.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.acme.sdk.GameTest;
import com.inappertising.ads.SDKManager;
import com.inappertising.ads.ad.models.Ad;

import org.junit.Test;

import java.util.List;

/** The native ads feed. Native keeps its ads in static fields across tests. */
public class NativeTest extends GameTest {
    /**
     * REG's name and keys show up in PARAMS as network, reg1 and reg2, next to package, placement
     * nr_game and request_type native, in TreeMap key order.
     */
    private static final Ad REG = new Ad("net", List.of("k1", "k2"));
    private static final String PARAMS = "{network=net, package=dorrador.horror.doors, placement=nr_game, "
            + "reg1=k1, reg2=k2, request_type=native}";

    /** Loads the given ads and gives the index of the first. */
    private static int load(String json, Ad reg) {
        // Refresh is expected to append, so the first new ad's index is the total before loading.
        int first = Native.total();
        // loadNativeAds forgets what was put in after one answer, so each put serves just one
        // refresh.
        SDKManager.putNativeAds(json, reg);
        Native.refresh();
        return first;
    }

    @Test
    public void refreshAppendsAdsThatGetHandsOutOnce() {
        // Drains ads left by earlier tests; get gives "" once none remain.
        while (!Native.get().isEmpty())
            ;
        int first = load("[{\"url\":\"u1\"},{\"url\":\"u2\"}]", REG);
        assertTrue(Native.isInitialized());
        assertEquals(first + 2, Native.total());
        assertEquals("{\"url\":\"u1\"}", Native.get());
        assertEquals(first + 1, Native.current());
        assertEquals("{\"url\":\"u2\"}", Native.get());
        assertEquals("", Native.get());
        load("[{\"url\":\"u3\"}]", REG);
        assertEquals(first + 3, Native.total());
        assertEquals("{\"url\":\"u3\"}", Native.get());
    }

    @Test
    public void failedLoadOrBadJsonLeavesItNotInitialized() {
        load("[]", REG);
        assertTrue(Native.isInitialized());
        // A null answer makes loadNativeAds call onFailed, which is expected to clear
        // isInitialized even after a good load.
        load(null, null);
        assertFalse(Native.isInitialized());
        load("[]", REG);
        // JSON that won't parse is also expected to leave Native not initialized.
        load("not json", REG);
        assertFalse(Native.isInitialized());
    }

    @Test
    public void clickTracksAndOpensTheAdsUrl() {
        Native.click(load("[{\"url\":\"https://example.com/a\"}]", REG));
        assertEquals(List.of("sendEvent CLICK " + PARAMS, "prepareInstallEvent " + PARAMS), logs("ModernTracker"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/a", opened.getDataString());
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started on the application, not
        // from an activity.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void clickOnAnAdWithNoRegStillOpensItsUrl() {
        Native.click(load("[{\"url\":\"https://example.com/b\"}]", null));
        // With no reg there are no network, reg or request_type keys, only package and placement.
        assertEquals("sendEvent CLICK {package=dorrador.horror.doors, placement=nr_game}", logs("ModernTracker").get(0));
        assertEquals("https://example.com/b", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void itVisibleTracksTheImpression() {
        Native.itVisible(load("[{\"url\":\"u\",\"beacons\":[\"b\"]}]", REG));
        assertEquals(List.of("sendEvent IMPRESSION " + PARAMS), logs("ModernTracker"));
    }
}

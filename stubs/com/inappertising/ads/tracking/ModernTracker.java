/* Stand-in for the ad SDK's event tracker (the SDK can't be had here): it tracks nothing and
 * reports each event with its parameters through android.util.Log. */
package com.inappertising.ads.tracking;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class ModernTracker {
    public enum TrackEvent { CONVERSION, CLICK, IMPRESSION }

    public static void sendEvent(Context context, TrackEvent event, Map<String, String> params) {
        Log.d("ModernTracker", "sendEvent " + event + " " + new TreeMap<>(params));
    }

    public static void prepareInstallEvent(Context context, Map<String, String> params) {
        Log.d("ModernTracker", "prepareInstallEvent " + new TreeMap<>(params));
    }
}

/* Stand-in for the ad and analytics SDK's metrics manager (the SDK can't be had here): it sends
 * nothing anywhere and reports each call with what it is handed through android.util.Log. */
package com.inappertising.ads;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class ExternalAnalyticsManager {
    private static final String TAG = "ExternalAnalyticsManager";

    public static void initAllMetrics(Context context) {
        Log.d(TAG, "initAllMetrics " + context.getClass().getName());
    }

    public static void sendAllMetrics(Context context, String event, Map<String, String> params) {
        Log.d(TAG, "sendAllMetrics " + event + " " + new TreeMap<>(params));
    }

    public static void sendOnlyAppMetricsEvent(String event, Map<String, String> params) {
        Log.d(TAG, "sendOnlyAppMetricsEvent " + event + " " + new TreeMap<>(params));
    }

    public static void sendOnlyAppMetricsEvent(String event, String json) {
        Log.d(TAG, "sendOnlyAppMetricsEvent " + event + " " + json);
    }
}

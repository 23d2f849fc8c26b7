/*
 * Static entry points that forward app events and a conversion to the ad SDK's analytics, with no
 * state of their own.
 */
package com.acme.sdk;

import com.inappertising.ads.ExternalAnalyticsManager;
import com.inappertising.ads.ad.AdParametersBuilder;
import com.inappertising.ads.tracking.ModernTracker;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

public class AppmetricaHandler {
    public static void SendEvent(String eventText, String[] params) {
        HashMap<String, String> paramsMap = new HashMap<>();

        int i = 0 ;
        if (params!=null)
        while (i < params.length) {
            // Entries are read as key then value, so {"level","3","mode","easy"} yields level=3
            // and mode=easy. A repeated key keeps the later value. Null params send an empty map.
            paramsMap.put(params[i], params[i + 1]);
            i+=2;
        }

        ExternalAnalyticsManager.sendOnlyAppMetricsEvent(eventText, paramsMap);
    }

    public static void SendEventJSON(String eventText,String JSONparams){
        ExternalAnalyticsManager.sendOnlyAppMetricsEvent(eventText,JSONparams);
    }

    public static void SendConversion() {
        // Unlike Analytics, the ad parameters are rebuilt from the current activity on each call.
        ModernTracker.sendEvent(UnityPlayer.currentActivity, ModernTracker.TrackEvent.CONVERSION,
                AdParametersBuilder.createTypicalBuilder(UnityPlayer.currentActivity).build().toMap());
    }
}

/*
 * Wraps the ad SDK's tracking and analytics calls for the Unity side, using the activity Unity
 * currently holds. The constructor builds the ad parameter map once from that activity, and the
 * conversion and all-metrics calls reuse it. The static JSON overload needs no instance.
 */
package com.acme.sdk;

import android.app.Activity;

import com.inappertising.ads.ExternalAnalyticsManager;
import com.inappertising.ads.ad.AdParametersBuilder;
import com.inappertising.ads.tracking.ModernTracker;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

public class Analytics {
    private Map<String, String> adParameters;

    public Analytics() {
        this.adParameters = AdParametersBuilder.createTypicalBuilder(this.getActivity()).build().toMap();
    }

    private Activity getActivity() {
        return UnityPlayer.currentActivity;
    }

    public void Conversion(){
        ModernTracker.sendEvent(getActivity(), ModernTracker.TrackEvent.CONVERSION, adParameters);
    }

    public void Send(String event) {
        ExternalAnalyticsManager.sendAllMetrics(getActivity(),event,adParameters);
    }

    public static void Send(String event,String json) {
        ExternalAnalyticsManager.sendOnlyAppMetricsEvent(event,json);
    }
}

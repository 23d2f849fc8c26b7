/*
 * Checks, through the log lines that the SDK classes write, that the calls the game's scripts make
 * on Analytics and AppmetricaHandler reach ExternalAnalyticsManager and ModernTracker with the
 * expected events and parameters. GameTest clears the log after launching the activity, so each
 * test sees only its own calls.
 */
package com.acme.sdk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.List;

/** Analytics as the game's scripts send it. */
public class AnalyticsTest extends GameTest {
    /**
     * The map AdParameters.toMap gives for the app's package with no placement, printed in key
     * order by TreeMap; there is no placement key because the one-argument createTypicalBuilder
     * passes null.
     */
    private static final String TYPICAL = "{package=dorrador.horror.doors}";

    @Test
    public void sendGoesToAllMetricsWithParametersBuiltOnce() {
        Analytics analytics = new Analytics();
        analytics.Send("level_start");
        analytics.Send("level_end");
        assertEquals(List.of("sendAllMetrics level_start " + TYPICAL, "sendAllMetrics level_end " + TYPICAL),
                logs("ExternalAnalyticsManager"));
        // Two sends but one createTypicalBuilder entry: the parameters are expected to be built
        // once for this instance, not once per event.
        assertEquals(1, logs("AdParametersBuilder").size());
    }

    @Test
    public void appMetricaEventsTakeFlatPairsOrJson() {
        // Flat key, value pairs; the repeated key "a" keeps its later value 3, so the map reads
        // {a=3, b=2}.
        AppmetricaHandler.SendEvent("pairs", new String[]{"a", "1", "b", "2", "a", "3"});
        // A null array is expected to give an empty map, not an error.
        AppmetricaHandler.SendEvent("none", null);
        AppmetricaHandler.SendEventJSON("json", "{\"k\":1}");
        Analytics.Send("static", "{\"k\":2}");
        assertEquals(List.of("sendOnlyAppMetricsEvent pairs {a=3, b=2}", "sendOnlyAppMetricsEvent none {}",
                "sendOnlyAppMetricsEvent json {\"k\":1}", "sendOnlyAppMetricsEvent static {\"k\":2}"),
                logs("ExternalAnalyticsManager"));
    }

    @Test
    public void conversionTracksTheTypicalParameters() {
        // Both conversion paths are expected to track the same typical parameters.
        new Analytics().Conversion();
        AppmetricaHandler.SendConversion();
        assertEquals(List.of("sendEvent CONVERSION " + TYPICAL, "sendEvent CONVERSION " + TYPICAL),
                logs("ModernTracker"));
    }
}

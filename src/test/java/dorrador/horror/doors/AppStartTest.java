/*
 * Checks the start-up path: the application class ApplicationEnter starts metrics first, and
 * launching UnityPlayerActivity makes it UnityPlayer.currentActivity and starts DateTimeService.
 */
package dorrador.horror.doors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.acme.sdk.push.DateTimeService;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Android starts the app and its launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launchingTheActivityStartsMetricsAndDateTimeService() {
        ApplicationEnter app = (ApplicationEnter) RuntimeEnvironment.getApplication();
        // The first metrics log is expected to be initAllMetrics with the application itself as
        // context, before any activity exists.
        assertEquals("initAllMetrics " + ApplicationEnter.class.getName(),
                ShadowLog.getLogsForTag("ExternalAnalyticsManager").get(0).msg);

        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Set by UnityPlayerNativeActivity.onCreate through the activity's super.onCreate call.
        assertSame(activity, UnityPlayer.currentActivity);
        // Robolectric records the startService intent instead of running it, so the next started
        // service shows what onCreate started.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DateTimeService.class.getName(), started.getComponent().getClassName());
    }
}

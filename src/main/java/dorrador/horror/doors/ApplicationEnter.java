/*
 * Application class that enables multidex and starts the ad SDK's analytics when the process is
 * created.
 */
package dorrador.horror.doors;

import android.support.multidex.MultiDexApplication;

import com.inappertising.ads.ExternalAnalyticsManager;

public class ApplicationEnter extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        ExternalAnalyticsManager.initAllMetrics(this);
    }
}

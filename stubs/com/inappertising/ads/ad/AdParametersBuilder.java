/* Stand-in for the ad SDK's parameter builder (the SDK can't be had here): the typical parameters
 * are the activity's package name and the placement, if one is given. */
package com.inappertising.ads.ad;

import android.app.Activity;
import android.util.Log;

public class AdParametersBuilder {
    private final String packageName;
    private final String placement;

    private AdParametersBuilder(String packageName, String placement) {
        this.packageName = packageName;
        this.placement = placement;
    }

    public static AdParametersBuilder createTypicalBuilder(Activity activity) {
        return createTypicalBuilder(activity, null);
    }

    public static AdParametersBuilder createTypicalBuilder(Activity activity, String placement) {
        Log.d("AdParametersBuilder", "createTypicalBuilder " + activity.getClass().getName() + " " + placement);
        return new AdParametersBuilder(activity.getPackageName(), placement);
    }

    public AdParameters build() {
        return new AdParameters(packageName, placement);
    }
}

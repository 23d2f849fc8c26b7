/* Stand-in for the ad SDK's parameter builder (the SDK can't be had here): the typical parameters
 * are the activity's package name and the placement, if one is given. */
package com.inappertising.ads.ad;

import android.app.Activity;
import android.util.Log;

public class AdParametersBuilder {
    private final AdParameters parameters;

    private AdParametersBuilder(AdParameters parameters) {
        this.parameters = parameters;
    }

    public static AdParametersBuilder createTypicalBuilder(Activity activity) {
        return createTypicalBuilder(activity, null);
    }

    public static AdParametersBuilder createTypicalBuilder(Activity activity, String placement) {
        Log.d("AdParametersBuilder", "createTypicalBuilder " + activity.getClass().getName() + " " + placement);
        return new AdParametersBuilder(new AdParameters(activity.getPackageName(), placement));
    }

    public AdParameters build() {
        return parameters;
    }
}

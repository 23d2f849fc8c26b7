/* Stand-in for the ad SDK's request parameters (the SDK can't be had here): the package name and
 * the placement that AdParametersBuilder took. */
package com.inappertising.ads.ad;

import java.util.HashMap;
import java.util.Map;

public class AdParameters {
    private final String packageName;
    private final String placement;

    AdParameters(String packageName, String placement) {
        this.packageName = packageName;
        this.placement = placement;
    }

    /** A new mutable map on each call. */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("package", packageName);
        if (placement != null)
            map.put("placement", placement);
        return map;
    }
}

/* Stand-in for the ad SDK's description of an ad network's answer (the SDK can't be had here): the
 * network's name and its keys, as whoever puts native ads into SDKManager gives them. */
package com.inappertising.ads.ad.models;

import java.util.List;

public class Ad {
    private final String name;
    private final List<String> keys;

    public Ad(String name, List<String> keys) {
        this.name = name;
        this.keys = keys;
    }

    public String getName() {
        return name;
    }

    public List<String> getKeys() {
        return keys;
    }
}

/* Stand-in for the ad SDK's rewarded video (the SDK can't be had here): it plays nothing and
 * answers its listener as the Interstitial stand-in does. */
package com.inappertising.ads;

public class Video extends Interstitial {
    Video(SDKManager.AdListener listener) {
        super(listener);
    }
}

/* Stand-in for the ad SDK's handle on one loaded ad (the SDK can't be had here). */
package com.inappertising.ads.ad.mediation;

public class AdControl {
}

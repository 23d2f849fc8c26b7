/* Stand-in for the ad SDK's ad sizes (the SDK can't be had here). */
package com.inappertising.ads.ad;

public enum AdSize { DEFAULT }

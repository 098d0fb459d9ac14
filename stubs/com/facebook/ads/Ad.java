// Stand-in for the ad network SDK (4.x API): only what this app calls.
package com.facebook.ads;

/**
 * This stub declares no methods; the SDK's Ad interface declares loadAd, destroy and
 * getPlacementId.
 */
public interface Ad {
}

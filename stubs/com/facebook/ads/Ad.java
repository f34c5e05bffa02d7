// Stand-in for the Facebook Audience Network SDK's Ad: the type the ad listeners receive.
package com.facebook.ads;

/**
 * Empty here; the SDK's Ad declares loadAd, destroy and getPlacementId.
 */
public interface Ad {
}

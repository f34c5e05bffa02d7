// Stand-in for the Facebook Audience Network SDK's AdSize: only the banner size the app asks for.
package com.facebook.ads;

public enum AdSize {
    /**
     * One size only, unlike the SDK's AdSize with several.
     */
    BANNER_320_50
}

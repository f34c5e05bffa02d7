// Stand-in for the MoPub SDK's BaseNativeAd: the type renderers are asked to support.
package com.mopub.nativeads;

/**
 * Empty, unlike the SDK class, which declares prepare, clear and destroy.
 */
public abstract class BaseNativeAd {
}

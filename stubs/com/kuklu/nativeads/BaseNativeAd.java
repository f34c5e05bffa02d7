// Stand-in for the KuKlu SDK's BaseNativeAd: the type renderers are asked to support.
package com.kuklu.nativeads;

public abstract class BaseNativeAd {
}

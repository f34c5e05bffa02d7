// Stand-in for the Google Mobile Ads SDK's NativeExpressAdView: a native-express view showing the ad's text.
package com.google.android.gms.ads;

import android.content.Context;

public class NativeExpressAdView extends BaseAdView {

    public NativeExpressAdView(Context context) {
        super(context);
    }
}

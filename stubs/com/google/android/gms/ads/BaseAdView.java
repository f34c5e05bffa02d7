// Stand-in for the Google Mobile Ads SDK's common view of AdView and NativeExpressAdView: a plain view showing the ad's text.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

abstract class BaseAdView extends FrameLayout {

    private final TextView textView;
    private String adUnitId;
    private AdListener listener;

    BaseAdView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdUnitId(String adUnitId) {
        // This can be set again, while the SDK throws IllegalStateException when the unit id is
        // set a second time.
        this.adUnitId = adUnitId;
    }

    /** Sets the view's minimum size to the ad size. */
    public void setAdSize(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (adSize.width * density));
        setMinimumHeight((int) (adSize.height * density));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Answers on the main looper: loaded for an ad unit id, no fill without one. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                // The SDK throws IllegalStateException when loadAd runs before the ad size and
                // unit id are set. Here an empty id only reports no fill, and the size is never
                // checked.
                if (TextUtils.isEmpty(adUnitId)) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                    return;
                }
                textView.setText("Ad " + adUnitId + " - Install");
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAdOpened();
                            listener.onAdLeftApplication();
                        }
                    }
                });
                listener.onAdLoaded();
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}

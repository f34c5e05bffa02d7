// Stand-in for the Facebook Audience Network SDK's AdView: a plain banner view showing the ad's text.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout implements Ad {

    private final String placementId;
    private final TextView textView;
    private AdListener listener;

    /**
     * adSize is ignored; the view takes no banner size from it.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Answers on the main looper: loaded for a placement id, no fill without one. */
    public void loadAd() {
        // Never contacts a network, unlike the SDK: a non-empty placement id is always loaded, an
        // empty one always gets NO_FILL, and onLoggingImpression is never called.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(placementId)) {
                    listener.onError(AdView.this, new AdError(AdError.NO_FILL));
                    return;
                }
                textView.setText("Ad " + placementId + " - Install");
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAdClicked(AdView.this);
                        }
                    }
                });
                listener.onAdLoaded(AdView.this);
            }
        });
    }

    public void destroy() {
        // Only drops the listener, where the SDK's destroy also frees the ad.
        listener = null;
    }
}

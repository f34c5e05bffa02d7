// Stand-in for the KuKlu SDK's NativeAd: a loaded stand-in ad drawn by the renderer registered on its request.
package com.kuklu.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class NativeAd {

    public interface KuKluNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    private final StaticNativeAd ad;
    private final KuKluAdRenderer renderer;
    private KuKluNativeEventListener listener;

    NativeAd(StaticNativeAd ad, KuKluAdRenderer renderer) {
        this.ad = ad;
        this.renderer = renderer;
    }

    public void setKuKluNativeEventListener(KuKluNativeEventListener listener) {
        this.listener = listener;
    }

    public KuKluAdRenderer getKuKluAdRenderer() {
        return renderer;
    }

    public View createAdView(Context context, ViewGroup parent) {
        return renderer.createAdView(context, parent);
    }

    public void renderAdView(View view) {
        renderer.renderAdView(view, ad);
    }

    /**
     * Makes the view and its children clickable; a click reaches the event listener.
     */
    public void prepare(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                prepare(group.getChildAt(i));
            }
        }
    }
}

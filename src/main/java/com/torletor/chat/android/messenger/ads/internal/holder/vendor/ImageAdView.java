/*
 * An AdItem whose views are drawn by InterstitialRenderer for style 4 and by NativeRenderer
 * otherwise. Title, description and images are read from a hidden native view, which ensureAdView
 * builds once from the extra object and keeps. Image loads try the weak-reference cache first;
 * otherwise they poll the image view on the main thread every 200 ms until it has a drawable, then
 * pass its bitmap to the callback and cache it.
 */
package com.torletor.chat.android.messenger.ads.internal.holder.vendor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torletor.chat.android.messenger.R;
import com.torletor.chat.android.messenger.ads.external.common.AdLog;
import com.torletor.chat.android.messenger.ads.external.config.AppContextHolder;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdItem;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdSourceKey;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdViewBuilder;
import com.torletor.chat.android.messenger.ads.internal.holder.view.InterstitialRenderer;
import com.torletor.chat.android.messenger.ads.internal.holder.view.NativeRenderer;

import java.lang.ref.WeakReference;

public class ImageAdView extends AdItem {

    private static final String TAG = ImageAdView.class.getSimpleName();
    /**
     * A hidden view that exists only to read text and images from. It is built on first use and
     * reused afterwards.
     */
    private View adView;
    /**
     * On the main looper, so polling and the image callbacks always run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public ImageAdView(AdSourceKey source) {
        super(source);
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public AdViewBuilder createViewBuilder(Context context) {
        // Source style 4 renders as an interstitial; all others render as native.
        if (source.getAdStyle() == 4) {
            return new InterstitialRenderer(this, context);
        }

        return new NativeRenderer(this, context);
    }

    @Override
    public String getTitle() {
        ensureAdView();
        // Reads the title back from the bound hidden view rather than from the ad data.
        return ((TextView)adView.findViewById(R.id.tv_ad_title)).getText().toString();
    }

    @Override
    public String getDesc() {
        ensureAdView();
        return ((TextView)adView.findViewById(R.id.tv_ad_desc)).getText().toString();
    }

    @Override
    public Bitmap loadLittleImage(final BitmapCallback callback) {
        // A cache hit has already invoked the callback, so polling starts only on a miss.
        Bitmap bmp = resolveCachedImage(littleImageRef, callback);

        if (bmp == null) {
            ensureAdView();

            // The view is looked up once, and each polling pass rereads its current drawable.
            final ImageView iv = (ImageView)adView.findViewById(R.id.iv_little_image);
            // poll until the image view has received its drawable
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Drawable d = iv.getDrawable();
                    if (d != null) {
                        AdLog.logError(TAG, "drawable class:" + d.getClass().getName());
                        // A drawable that is not a BitmapDrawable is only logged, so polling stops
                        // and the callback is never called.
                        if (d instanceof BitmapDrawable) {
                            Bitmap bitmap = ((BitmapDrawable)d).getBitmap();
                            callback.onLoaded(bitmap);
                            // The bitmap is cached weakly, so a later call can skip polling while
                            // it is still in memory.
                            littleImageRef = new WeakReference<>(bitmap);
                        }
                    } else {
                        // Retries after 200 ms for as long as the view has no drawable.
                        handler.postDelayed(this, 200);
                    }
                }
            });
        }

        // Null on a cache miss. The bitmap then arrives later through the callback.
        return bmp;
    }

    @Override
    public Bitmap loadBigImage(final BitmapCallback callback) {
        Bitmap bmp = resolveCachedImage(bigImageRef, callback);

        if (bmp == null) {
            ensureAdView();

            final ImageView iv = (ImageView)adView.findViewById(R.id.iv_big_image);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Drawable d = iv.getDrawable();
                    if (d != null) {
                        AdLog.logError(TAG, "drawable class:" + d.getClass().getName());
                        if (d instanceof BitmapDrawable) {
                            Bitmap bitmap = ((BitmapDrawable)d).getBitmap();
                            callback.onLoaded(bitmap);
                            bigImageRef = new WeakReference<>(bitmap);
                        }
                    } else {
                        AdLog.logError(TAG, "drawable is null:");
                        handler.postDelayed(this, 200);
                    }
                }
            });
        }

        return bmp;
    }

    private void ensureAdView() {
        if (adView == null) {
            // Always a NativeRenderer, whatever the style, inflated into a throwaway FrameLayout
            // with the application context.
            AdViewBuilder builder = new NativeRenderer(this, AppContextHolder.appContext);
            builder.inflateView(new FrameLayout(AppContextHolder.appContext));
            adView = builder.bindView(getExtra());
        }
    }
}

/*
 * Holds a loaded Facebook native ad in extra. createViewBuilder picks FbAdViewHolder for a fixed
 * set of positions and FbNativeViewHolder for all others. Title and description come straight from
 * the native ad. Each image loader returns a bitmap from resolveCachedImage when one comes back.
 * Otherwise it starts an async download, returns null and later caches the bitmap in a weak
 * reference and hands it to the callback. Expiry follows the preference-based rule, and release
 * destroys the native ad.
 */
package com.torletor.chat.android.messenger.ads.internal.holder.vendor;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.ads.NativeAd;
import com.facebook.internal.ImageDownloader;
import com.facebook.internal.ImageRequest;
import com.facebook.internal.ImageResponse;
import com.torletor.chat.android.messenger.App;
import com.torletor.chat.android.messenger.ads.external.common.AdPrefs;
import com.torletor.chat.android.messenger.ads.external.config.AppContextHolder;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdItem;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdSourceKey;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdViewBuilder;
import com.torletor.chat.android.messenger.ads.internal.holder.view.FbAdViewHolder;
import com.torletor.chat.android.messenger.ads.internal.holder.view.FbNativeViewHolder;

import java.lang.ref.WeakReference;

public class FbNativeAd extends AdItem {

    public FbNativeAd(AdSourceKey adSourceKey) {
        super(adSourceKey);
    }

    @Override
    public void release() {
        super.release();
        ((NativeAd) extra).destroy();

    }


    @Override
    public boolean isStale() {
        if (loadTime != 0) {
            // Example with 60 s: an item loaded at time t is still fresh at t + 60 000 ms and
            // stale from t + 60 001 ms.
            int delay = AdPrefs.getAdExpirySeconds(App.appContext);
            return System.currentTimeMillis() - loadTime > delay * 1000;
        }
        return false;
    }

    @Override
    public AdViewBuilder createViewBuilder(Context context) {
        // The choice depends only on the position field, so the same item always gets the same
        // holder type.
        if (useAdViewHolder(position)) {
            return new FbAdViewHolder(this, context);
        } else {
            return new FbNativeViewHolder(this, context);
        }
    }

    /**
     * Matches positions 7, 8, 9, 24 to 27, 41, 43, 45 and 47. A position such as 10 or 44 falls
     * through to FbNativeViewHolder.
     */
    private boolean useAdViewHolder(int position) {
        return position == 7 || position == 8 || position == 24 || position == 27
                || position == 25 || position == 26 || position == 43 || position == 47
                || position == 45 || position == 41|| position == 9;
    }

    @Override
    public String getTitle() {
        return ((NativeAd) extra).getAdTitle();
    }

    @Override
    public String getDesc() {
        return ((NativeAd) extra).getAdBody();
    }

    @Override
    public Bitmap loadLittleImage(final BitmapCallback callback) {

        // A non-null cached bitmap is returned at once and no download is started.
        Bitmap bitmap = resolveCachedImage(littleImageRef, callback);
        if (bitmap != null) {
            return bitmap;
        }

        NativeAd nativeAd = ((NativeAd) extra);
        // The small image is taken from the AdChoices icon.
        NativeAd.Image littleImage = nativeAd.getAdChoicesIcon();

        ImageRequest.Builder builder = new ImageRequest.Builder(AppContextHolder.appContext,
                Uri.parse(littleImage.getUrl()));

        builder.setCallback(new ImageRequest.Callback() {
            @Override
            public void onCompleted(ImageResponse imageResponse) {
                if (imageResponse != null) {
                    // The weak reference lets the bitmap be garbage-collected once nothing else
                    // holds it. A null response skips both the cache update and the callback, so
                    // callers get no notice in that case.
                    littleImageRef = new WeakReference<Bitmap>(imageResponse.getBitmap());
                    callback.onLoaded(imageResponse.getBitmap());
                }
            }
        });

        ImageDownloader.downloadAsync(builder.build());
        // Null means the bitmap, if any, will arrive through the callback.
        return null;
    }

    @Override
    public Bitmap loadBigImage(final BitmapCallback callback) {

        Bitmap bitmap = resolveCachedImage(bigImageRef, callback);
        if (bitmap != null) {
            return bitmap;
        }

        NativeAd nativeAd = ((NativeAd) extra);
        // The big image is taken from the cover image. It follows the same cache-then-download
        // path as loadLittleImage.
        NativeAd.Image image = nativeAd.getAdCoverImage();

        ImageRequest.Builder builder = new ImageRequest.Builder(AppContextHolder.appContext,
                Uri.parse(image.getUrl()));

        builder.setCallback(new ImageRequest.Callback() {
            @Override
            public void onCompleted(ImageResponse imageResponse) {
                if (imageResponse != null) {
                    bigImageRef = new WeakReference<Bitmap>(imageResponse.getBitmap());
                    callback.onLoaded(imageResponse.getBitmap());
                }
            }
        });

        ImageDownloader.downloadAsync(builder.build());
        return null;
    }
}

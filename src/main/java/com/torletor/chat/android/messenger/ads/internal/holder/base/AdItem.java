/*
 * Holds one loaded ad and turns it into views. showInto and buildData both go through
 * prepareBuilder, which stores the position and asks the subclass for an AdViewBuilder, then
 * inflate it and bind it with the extra object. showInto adds the bound view to the parent and
 * cross-fades it over the previous child. Default image loaders decode app resources, and
 * subclasses can use resolveCachedImage to reuse a bitmap still held by a weak reference.
 * PRIORITY_COMPARATOR orders ads by display time for pooling and selection.
 */
package com.torletor.chat.android.messenger.ads.internal.holder.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import com.torletor.chat.android.messenger.R;
import com.torletor.chat.android.messenger.ads.external.config.AppContextHolder;

import java.lang.ref.WeakReference;
import java.util.Comparator;

/**
 * Base for a loaded ad held in AdPool. A display time of 0 marks an ad that was never displayed,
 * and both pool trimming and ad selection depend on that.
 */
public abstract class AdItem {

    protected AdSourceKey source;
    /**
     * Bitmaps here are held weakly and can be collected at any time, so a cleared reference has to
     * be handled as a cache miss.
     */
    protected WeakReference<Bitmap> bigImageRef;
    protected WeakReference<Bitmap> littleImageRef;

    public AdItem(AdSourceKey source) {
        this.source = source;
    }

    public boolean isUnused() {
        return displayTime == 0;
    }

    public AdSourceKey getSource() {
        return source;
    }

    protected long loadTime;

    /**
     * Wall-clock millis of the latest display, or 0 until the ad is displayed.
     */
    protected long displayTime;
    /**
     * Set by prepareBuilder. AdManager looks up the show, click and display listeners by this value.
     */
    protected int position;

    public void setLoadTime(long time) {
        loadTime = time;
    }

    public long getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(long displayTime) {
        this.displayTime = displayTime;
    }

    protected Object extra;

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Returns the parent, not the new view. When bindView returns null, nothing is added and the
     * parent comes back unchanged.
     */
    public View showInto(int pos, final ViewGroup parent) {
        AdViewBuilder builder = prepareBuilder(parent.getContext(), pos);
        // Inflation must come before bindView, since binding fills the inflated view.
        builder.inflateView(parent);

        final View view = builder.bindView(extra);

        if (view != null) {
            parent.addView(view,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            final int count = parent.getChildCount();
            // The new view is always the last child, so an earlier child exists only when the
            // count exceeds one, and the one just before it sits at count - 2.
            if (count > 1) {
                // cross-fade from the previously shown view to the new one
                final View previous = parent.getChildAt(count - 2);
                // Guards the case where bindView handed back a view that was already the previous
                // child, so the fade never runs on a single view.
                if (previous != view) {
                    final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float value = (float) animation.getAnimatedValue();
                            // The alphas always sum to 1. At a value of 0.25, the previous view is
                            // at 0.75 and the new view at 0.25.
                            previous.setAlpha(1 - value);
                            view.setAlpha(value);
                        }

                    });
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Removes from the front until one child is left, so only the
                            // last-added child survives.
                            while (parent.getChildCount() > 1) {
                                parent.removeViewAt(0);
                            }
                        }

                    });

                    animator.setDuration(1000);
                    animator.start();
                }
            }
        }


        return parent;
    }

    public Object buildData(int pos, Context context) {
        AdViewBuilder builder = prepareBuilder(context, pos);

        // A null parent builds the view detached, and the bound view is returned as data without
        // being attached anywhere.
        builder.inflateView(null);
        return builder.bindView(extra);

    }

    public AdViewBuilder prepareBuilder(Context context, int pos) {
        // Position is set before the builder is created, so every showInto or buildData call
        // overwrites the position used for listener lookups.
        setPosition(pos);
        return createViewBuilder(context);
    }

    protected abstract AdViewBuilder createViewBuilder(Context context);

    /**
     * By default an ad never goes stale, so AdPool drops it only by trimming or explicit removal.
     */
    public boolean isStale() {
        return false;
    }

    /**
     * AdPool calls this when it removes or trims an ad. The base version does nothing.
     */
    public void release() {
        //do nothing
    }

    /**
     * Fixed strings are the default. Subclasses that read real text override these.
     */
    public String getTitle() {
        return "ntf_ti";
    }

    public String getDesc() {
        return "ntf_te";
    }


    /**
     * The default decodes a launcher resource synchronously and never invokes the callback.
     */
    public Bitmap loadLittleImage(BitmapCallback callback) {
        return BitmapFactory.decodeResource(AppContextHolder.appContext.
                getResources(), R.mipmap.ic_launcher);
    }

    public Bitmap loadBigImage(BitmapCallback callback) {
        return BitmapFactory.decodeResource(AppContextHolder.appContext.getResources(),
                R.drawable.main_bg);
    }

    /**
     * On a hit, the callback runs synchronously and the bitmap is returned too. On null, the
     * callback is not called and the caller must load the image itself.
     */
    protected Bitmap resolveCachedImage(WeakReference<Bitmap> ref, BitmapCallback callback) {
        if (ref != null) {
            final Bitmap bmp = ref.get();
            if (bmp != null) {
                callback.onLoaded(bmp);
                return bmp;
            }
        }

        return null;
    }

    public interface BitmapCallback {
        void onLoaded(Bitmap bitmap);
    }

    /**
     * Sorts by display time ascending, so unused ads (0) come first and, among displayed ones, the
     * oldest display comes first.
     */
    public static final Comparator<AdItem> PRIORITY_COMPARATOR = new Comparator<AdItem>() {
        public int compare(AdItem o1, AdItem o2) {
            return compareDisplayTime(o1, o2);
        }

        // Returns 1 when the first argument has the later display time, which sorts ascending. For
        // example, displays at 0 and 500 give -1, so the unused ad sorts first.
        public int compareDisplayTime(AdItem rhs, AdItem lhs) {
            return (rhs.getDisplayTime() == lhs.getDisplayTime())
                    ? 0 : (rhs.getDisplayTime() > lhs.getDisplayTime() ? 1 : -1);
        }
    };

}

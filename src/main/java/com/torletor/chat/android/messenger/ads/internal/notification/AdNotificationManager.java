package com.torletor.chat.android.messenger.ads.internal.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.torletor.chat.android.messenger.R;
import com.torletor.chat.android.messenger.ads.external.common.AdPrefs;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdItem;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdViewBuilder;
import com.torletor.chat.android.messenger.ads.internal.holder.report.AdManager;
import com.torletor.chat.android.messenger.ads.internal.service.AdCacheService;

public class AdNotificationManager {
    private static final String TAG = AdNotificationManager.class.getSimpleName();
    private Context context;
    private AdItem adInfo;
    private Bitmap iconBitmap;
    private Bitmap pictureBitmap;
    private String title;
    private String contentText;
    private final WindowManager windowManager;
    private View overlayView;

    public AdNotificationManager(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        inflateOverlay(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction("act_nfc_c");
        context.registerReceiver(actionReceiver, filter);
    }

    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "act_nfc_c":
                    cancelNotification();
                    showAd(adInfo);
                    break;
            }
        }
    };

    private void showAd(AdItem item) {
        if (item == null) {
            return;
        }

        if (overlayView == null) {
            inflateOverlay(context);
        }

        AdViewBuilder builder = item.prepareBuilder(context, 5);
        builder.inflateView((ViewGroup) overlayView);
        View adView = builder.bindView(item.getExtra());
        FrameLayout overlayContainer = (FrameLayout) overlayView.findViewById(R.id.ad_container);
        overlayContainer.removeAllViews();
        overlayContainer.addView(adView);

        removeOverlay();
        windowManager.addView(overlayView, createOverlayParams(context));
    }

    private void removeOverlay() {
        if (overlayView != null) {
            try {
                windowManager.removeView(overlayView);
            } catch (Exception e) {
            }
        }
    }

    private WindowManager.LayoutParams createOverlayParams(Context context) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        params.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // transparent status bar
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            // transparent navigation bar
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        }
        params.flags |= WindowManager.LayoutParams.FLAG_SECURE;
        params.format = PixelFormat.TRANSLUCENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        return params;
    }

    private void inflateOverlay(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        overlayView = inflater.inflate(R.layout.ad_layout_notification, null);
        overlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeOverlay();
            }
        });
    }

    public void loadAndNotify() {
        if (!isEnabled()) {
            return;
        }

        if (!isTimeToShow()) {
            return;
        }

        AdCacheService.loadAd(5);

        AdManager manager = AdCacheService.getAdLoader();
        manager.setClickListener(5, new AdManager.ClickListener() {
            @Override
            public void onClick() {
                removeOverlay();
            }
        });
        AdItem item = manager.getBestAd(5);
        if (item != null) {
            title = item.getTitle();
            contentText = item.getDesc();
            iconBitmap = null;
            pictureBitmap = null;
            item.loadLittleImage(new AdItem.BitmapCallback() {
                @Override
                public void onLoaded(Bitmap bmp) {
                    iconBitmap = bmp;
                    tryPostNotification();
                }
            });
            item.loadBigImage(new AdItem.BitmapCallback() {
                @Override
                public void onLoaded(Bitmap bmp) {
                    pictureBitmap = bmp;
                    tryPostNotification();
                }
            });
            adInfo = item;

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            prefs.edit().putLong("k_ntf_lst", System.currentTimeMillis()).apply();
        }
    }

    private void tryPostNotification() {
        if (iconBitmap != null && pictureBitmap != null) {
            postNotification(title, contentText, iconBitmap, pictureBitmap);
        }
    }

    private void postNotification(String title, String contentText,
                                     Bitmap iconBitmap, Bitmap pictureBitmap) {
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context);
        builder.setWhen(0);
        builder.setOngoing(false);
        builder.setContentTitle(title);
        builder.setContentText(contentText);
        builder.setLargeIcon(iconBitmap);
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle(builder);
        bigPictureStyle.bigPicture(pictureBitmap);
        builder.setStyle(bigPictureStyle);
        builder.setSmallIcon(R.mipmap.message);

        Intent intent = new Intent("act_nfc_c");
        PendingIntent pi = PendingIntent.getBroadcast(context, 17812, intent, PendingIntent.FLAG_ONE_SHOT);
        builder.setContentIntent(pi);

        Notification noti = builder.build();

        cancelNotification();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(122012, noti);
    }

    private void cancelNotification() {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(122012);
    }

    private boolean isTimeToShow() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        long last = prefs.getLong("k_ntf_lst", 0);
        long now = System.currentTimeMillis();
        return now - last > (AdPrefs.getNotificationInterval(context) * 1000);
    }

    private boolean isEnabled() {
        return AdPrefs.isNotificationEnabled(context);
    }
}

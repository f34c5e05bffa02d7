package com.torletor.chat.android.messenger.bean.statistic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torletor.chat.android.messenger.BaseActivity;
import com.torletor.chat.android.messenger.R;
import com.torletor.chat.android.messenger.StatisticActivity;
import com.torletor.chat.android.messenger.ads.external.common.AdPrefs;
import com.torletor.chat.android.messenger.ads.internal.bean.LocationInfoBean;
import com.torletor.chat.android.messenger.ads.internal.holder.report.AdManager;
import com.torletor.chat.android.messenger.ads.internal.lock.LockScreen;
import com.torletor.chat.android.messenger.ads.internal.lock.SecurityUtils;
import com.torletor.chat.android.messenger.ads.internal.service.AdCacheService;
import com.torletor.chat.android.messenger.bean.AppUsageRecord;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Usage result page reached from unlock or from apkclean. It shows an ad row, the chart row and
 * one row per watched app, and opens at most once per 10 seconds.
 */
public class StatisticResultActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private PackageManager packageManager;
    private int entryPosition = 48;

    /**
     * Adds NEW_TASK only when started from a non-Activity context, where Android requires it.
     */
    public static void open(Context context, int position) {
        Intent intent = new Intent(context, StatisticResultActivity.class);
        intent.putExtra("position", position);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 48 means unlock; any other value takes the apkclean slots 50 and 51.
        entryPosition = getIntent().getIntExtra("position", 48);
        if (entryPosition == 48) { // 解锁
            AdCacheService.loadAd(48);
            AdCacheService.loadAd(49);
        } else {//apkclean
            AdCacheService.loadAd(50);
            AdCacheService.loadAd(51);
        }
        // 10秒内只显示一次
        long preTime = AdPrefs.getLastResultShowTime(getApplicationContext());
        // Also skipped while the keyguard is locked or LockScreen is showing. The page closes
        // before setContentView, so no view work runs.
        if ((System.currentTimeMillis() - preTime   >= 10* 1000)
                && (!SecurityUtils.isKeyguardLocked(getApplicationContext()))
                && (!LockScreen.isShowing)) {
            //更新弹窗的时间戳
            AdPrefs.setLastResultShowTime(getApplicationContext(), System.currentTimeMillis());
            // Both timestamps are set together on each opening.
            AdPrefs.setLastStatisticShowTime(getApplicationContext(), System.currentTimeMillis());
        } else {
            finish();
            return;
        }

        setContentView(R.layout.activity_statistic_result);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.usage_statistics);

        packageManager = getPackageManager();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Posting defers building the list until after onCreate returns.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                loadAppList();
            }
        });
        LocationInfoBean infoBean = new LocationInfoBean(this);
        Map<String, String> params = new HashMap<>();
        params.put("country", infoBean.getCountryOrFallback());
        params.put("position", entryPosition == 48 ? "unlock" : "apkclean");
        MobclickAgent.onEvent(this, "enter_" + this.getClass().getSimpleName() + "_activity_count", params);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation returns to StatisticActivity and closes this page. The exit ad
                // request uses the application context, so it does not depend on this activity
                // staying alive.
                startActivity(new Intent(this, StatisticActivity.class));
                finish();
                loadExitAd();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Starts StatisticActivity before the default back handling finishes this page.
        startActivity(new Intent(this, StatisticActivity.class));
        super.onBackPressed();
        loadExitAd();
    }

    /**
     * Row 0 is the ad, row 1 the chart, and each row p from 2 on is items[p - 2]. With an empty
     * list only the ad and the chart show.
     */
    private void loadAppList() {
        final ArrayList<AppUsageRecord> items = WatchingAppStats.getWatchingApps(getApplicationContext());
        if (recyclerView != null) {
            recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                  int viewType) {
                    return viewType == 0 ?
                            new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_result_ad, parent, false), entryPosition)
                            : viewType == 1 ?
                            new ChartViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_result_chart, parent, false))
                            : new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_result_usage, parent, false), packageManager);
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    int type = getItemViewType(position);
                    // The chart row needs no binding; Chart reads WatchingAppStats itself when
                    // drawing.
                    if (type == 0) {
                        ((AdViewHolder)holder).bindAd();
                    } else if (type != 1) {
                        ((AppViewHolder) holder).bind(items.get(position - 2));
                    }
                }

                @Override
                public int getItemCount() {
                    return items.size() + 2;
                }

                @Override
                public int getItemViewType(int position) {
                    return position == 0 ? 0 : position == 1 ? 1 : 2;
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        AdCacheService.releaseAd(entryPosition == 48 ? 48 : 50);
        super.onDestroy();
    }

    /**
     * Uses slot 49 for unlock and 51 otherwise. After each show, the slot is released and reloaded
     * for the next exit.
     */
    private void loadExitAd() {
        if (entryPosition == 48) {
            AdCacheService.requestAd(49, getApplicationContext(), new AdManager.ShowListener() {
                @Override
                public void onShow() {
                    AdCacheService.releaseAd(49);
                    AdCacheService.loadAd(49);
                }
            });
        } else {
            AdCacheService.requestAd(51, getApplicationContext(), new AdManager.ShowListener() {
                @Override
                public void onShow() {
                    AdCacheService.releaseAd(51);
                    AdCacheService.loadAd(51);
                }
            });
        }
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        private final FrameLayout adContainer;
        private final int position;

        public AdViewHolder(View itemView, int position) {
            super(itemView);
            adContainer = (FrameLayout) itemView.findViewById(R.id.ad_container);
            this.position = position;
        }

        public void bindAd() {
            // Matches the slot preloaded in onCreate: 48 for unlock, 50 otherwise.
            if (position == 48) {
                AdCacheService.showAd(48, adContainer);
            } else {
                AdCacheService.showAd(50, adContainer);
            }
        }
    }

    public static class ChartViewHolder extends RecyclerView.ViewHolder {

        public ChartViewHolder(View itemView ) {
            super(itemView);
        }
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        ImageView logoView;
        TextView nameView;
        TextView launchCountView;
        private final PackageManager packageManager;

        public AppViewHolder(View itemView, PackageManager packageManager) {
            super(itemView);
            this.itemView = itemView;
            logoView = (ImageView) itemView.findViewById(R.id.logo);
            nameView = (TextView) itemView.findViewById(R.id.app_name);
            launchCountView = (TextView) itemView.findViewById(R.id.launch_count);
            this.packageManager = packageManager;
        }

        /**
         * If the package is not installed, the label and icon keep whatever the view held before.
         * The launch count is still set.
         */
        void bind(AppUsageRecord record) {
            try {
                ApplicationInfo info = packageManager.getApplicationInfo(record.getPackageName(), PackageManager.GET_META_DATA);
                nameView.setText(packageManager.getApplicationLabel(info));
                Drawable icon = packageManager.getApplicationIcon(info);
                logoView.setImageDrawable(icon);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            launchCountView.setText(record.getLaunchCount() + "");
        }
    }
}

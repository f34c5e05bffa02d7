package com.torletor.chat.android.messenger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torletor.chat.android.messenger.bean.statistic.Chart;

/**
 * Main screen after the splash: the two nav tabs and the usage chart of the watched apps.
 */
public class StatisticActivity extends BaseActivity {

    private Chart chart;

    /**
     * Wires the statistics and free-apps tabs of the activity's layout. The current screen's tab
     * is selected and does nothing on tap; the other tab opens its screen and closes this one.
     */
    public static void setupNavTabs(Activity activity) {
        boolean onStatistic = activity instanceof StatisticActivity;
        bindTab(activity, activity.findViewById(R.id.tab_statistic), onStatistic, StatisticActivity.class);
        bindTab(activity, activity.findViewById(R.id.tab_free_app), !onStatistic, FreeAppNavigationActivity.class);
    }

    private static void bindTab(final Activity activity, View tab, boolean current, final Class<?> target) {
        tab.setSelected(current);
        if (!current) {
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(activity, target));
                    activity.finish();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistic);
        setupNavTabs(this);
        chart = (Chart) findViewById(R.id.chart);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The chart reads the launch counts when it draws, so it is redrawn on each return.
        chart.invalidate();
    }
}

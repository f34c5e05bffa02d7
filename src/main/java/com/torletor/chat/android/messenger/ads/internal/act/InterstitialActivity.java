package com.torletor.chat.android.messenger.ads.internal.act;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.torletor.chat.android.messenger.R;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdTemplateViewBuilder;
import com.torletor.chat.android.messenger.ads.internal.holder.report.AdManager;

/**
 * Shows the registered template ad full screen. Closing it reports the ad as dismissed, which runs
 * the position's show listener.
 */
public class InterstitialActivity extends Activity {
    private static AdTemplateViewBuilder viewBuilder;
    /** The context the template was built with, kept until a screen takes the template. */
    private static Context context;

    private AdTemplateViewBuilder builder;

    public static void setViewBuilder(AdTemplateViewBuilder builder) {
        viewBuilder = builder;
    }

    public static void setRenderer(AdTemplateViewBuilder renderer) {
        viewBuilder = renderer;
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        builder = viewBuilder;
        viewBuilder = null;
        context = null;
        if (builder == null) {
            finish();
            return;
        }
        View view = builder.createView();
        // A view can have only one parent.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        setContentView(view);
        View close = view.findViewById(R.id.close);
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (builder != null) {
            AdManager.onAdDismissed(builder.adItem);
            builder = null;
        }
    }
}

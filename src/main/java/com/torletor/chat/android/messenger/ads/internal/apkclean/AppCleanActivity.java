package com.torletor.chat.android.messenger.ads.internal.apkclean;

import android.os.Bundle;
import android.view.ViewGroup;

import com.torletor.chat.android.messenger.BaseActivity;
import com.torletor.chat.android.messenger.R;
import com.torletor.chat.android.messenger.ads.internal.service.AdCacheService;

public class AppCleanActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdCacheService.loadAd(1);
        setContentView(R.layout.activity_unlock_clean);
        ViewGroup adLayout = (ViewGroup) findViewById(R.id.ad_container);
        if (!AdCacheService.showAd(1, adLayout)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        //注意时机
        AdCacheService.releaseAd(1);
        super.onDestroy();
    }
}

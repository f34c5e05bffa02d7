package com.torletor.chat.android.messenger;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.torletor.chat.android.messenger.ads.internal.service.AdCacheService;

/**
 * Shows one site in a WebView with a banner ad. The page comes from the "extra_url" extra.
 */
public class FreeAppActivity extends BaseActivity {

    private ViewGroup adBannerContainer;

    /**
     * The extra keys must match the ones read in onCreate.
     */
    public static void start(Context context, String url, String appName, int logoResId) {
        Intent intent = new Intent(context, FreeAppActivity.class);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_applabel", appName);
        intent.putExtra("extra_logo", logoResId);
        context.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes this screen instead of navigating to a parent.
            case android.R.id.home:
                finish();
                break;
            default:
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Slot 31 is requested before the layout is set, shown in onResume and released in
        // onDestroy. Keep the three ids equal.
        AdCacheService.loadAd(31);

        setContentView(R.layout.activity_free_app2);

        adBannerContainer = (ViewGroup) findViewById(R.id.adbanner_container);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        WebView webView = (WebView) findViewById(R.id.web_app);
        WebSettings settings = webView.getSettings();
        if (settings != null) {
            settings.setJavaScriptEnabled(true);
            // The app cache is enabled only when a cache directory exists to hold it.
            if (getCacheDir() != null) {
                settings.setAppCachePath(getCacheDir().getAbsolutePath());
                settings.setAppCacheEnabled(true);
            }
            settings.setDomStorageEnabled(true);
            settings.setDisplayZoomControls(false);
            settings.setBuiltInZoomControls(true);
            settings.setSupportZoom(true);
            settings.setAllowContentAccess(false);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Toast.makeText(FreeAppActivity.this, "Failed to open web page", Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean result;
                // http and https links load in this same WebView, and returning true stops the
                // default handling. Empty URLs and other schemes fall through to the default
                // behaviour.
                if (!TextUtils.isEmpty(url) && (url.startsWith("http:") || url.startsWith("https:"))) {
                    view.loadUrl(url);
                    result = true;
                } else
                    result = super.shouldOverrideUrlLoading(view, url);
                return result;
            }
        });

        String url = this.getIntent().getStringExtra("extra_url");
        webView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is shown on every resume, so it is filled again after returning to this
        // screen.
        AdCacheService.showAd(31, adBannerContainer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdCacheService.releaseAd(31);
    }
}

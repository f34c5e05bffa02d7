package com.torletor.chat.android.messenger;

import static com.torletor.chat.android.messenger.CoreTestKit.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class FreeAppActivityTest {

    private Activity open(String url) throws Exception {
        FreeAppActivity.start(app(), url, "Site", R.mipmap.fp_slack);
        return CoreTestKit.open(CoreTestKit.next()).get();
    }

    @Test
    public void loadsSiteKeepsWebLinksShowsBannerAndUpCloses() throws Exception {
        final Activity viewer = open("https://slack.com/");
        WebView web = (WebView) viewer.findViewById(R.id.web_app);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://slack.com/", shadow.getLastLoadedUrl());
        WebViewClient client = shadow.getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, "http://a.example/x"));
        assertEquals("http://a.example/x", shadow.getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(web, "https://b.example/"));
        assertFalse(client.shouldOverrideUrlLoading(web, "mailto:someone@example.com"));
        assertEquals("https://b.example/", shadow.getLastLoadedUrl());
        CoreTestKit.waitFor(() -> ((ViewGroup) viewer.findViewById(R.id.adbanner_container)).getChildCount() > 0);
        viewer.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void emptyAddressOpensAnEmptyPage() throws Exception {
        Activity viewer = open("");
        WebView web = (WebView) viewer.findViewById(R.id.web_app);
        assertEquals("", shadowOf(web).getLastLoadedUrl());
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ""));
        assertFalse(viewer.isFinishing());
    }
}

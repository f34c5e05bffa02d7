package com.torletor.chat.android.messenger;

import static com.torletor.chat.android.messenger.CoreTestKit.app;
import static com.torletor.chat.android.messenger.CoreTestKit.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torletor.chat.android.messenger.ads.internal.act.InterstitialActivity;
import com.torletor.chat.android.messenger.ads.internal.service.AdCacheService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FreeAppNavigationActivityTest {

    private View cell(Activity grid, int position) {
        GridView view = (GridView) grid.findViewById(R.id.web_app_grid);
        return view.getAdapter().getView(position, null, view);
    }

    @Test
    public void cellsOpenTheirSiteAtOnceWithoutAdElseAfterInterstitial() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity grid = CoreTestKit.open(new Intent(app(), FreeAppNavigationActivity.class)).get();
        assertEquals(48, ((GridView) grid.findViewById(R.id.web_app_grid)).getAdapter().getCount());
        String sites = String.join(" ", FreeAppNavigationActivity.urls).replaceAll("[^a-z0-9 ]", "");
        Set<String> logos = new HashSet<>();
        for (int i = 0; i < 48; i++) {
            View cell = cell(grid, i);
            cell.performClick();
            String url = next().getStringExtra("extra_url").replaceAll("[^a-z0-9]", "");
            int logoId = shadowOf(((ImageView) cell.findViewById(R.id.logo)).getDrawable()).getCreatedFromResId();
            String logo = grid.getResources().getResourceEntryName(logoId).substring(3).replace("_", "");
            // A logo named after a listed site sits in that site's cell.
            assertTrue(logo, !sites.contains(logo) || url.contains(logo));
            logos.add(logo);
        }
        assertEquals(48, logos.size());
        TextView name = (TextView) cell(grid, 24).findViewById(R.id.app_name);
        assertEquals("Mocospace", name.getText().toString());

        shadowOf(cm).setActiveNetworkInfo(network);
        final Activity grid2 = CoreTestKit.open(new Intent(app(), FreeAppNavigationActivity.class)).get();
        CoreTestKit.waitFor(() -> ((ViewGroup) grid2.findViewById(R.id.adbanner_container)).getChildCount() > 0
                && AdCacheService.getAdLoader().getBestAd(8) != null);
        cell(grid2, 47).performClick();
        Intent ad = next();
        assertEquals(InterstitialActivity.class.getName(), ad.getComponent().getClassName());
        ActivityController<Activity> interstitial = CoreTestKit.open(ad);
        interstitial.get().findViewById(R.id.close).performClick();
        interstitial.pause().stop().destroy();
        Intent site = next();
        assertEquals(FreeAppActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("https://www.meetup.com/", site.getStringExtra("extra_url"));
    }
}

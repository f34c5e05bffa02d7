/*
 * Checks StatisticActivity's ring chart by drawing it into a bitmap and reading pixels, then its
 * tab switch to FreeAppNavigationActivity and back. Launches are written to the launch database
 * directly. Robolectric does not open started activities, so each target is read from
 * CoreTestKit's queue and built by hand.
 */
package com.torletor.chat.android.messenger;

import static com.torletor.chat.android.messenger.CoreTestKit.app;
import static com.torletor.chat.android.messenger.CoreTestKit.nextName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatisticActivityTest {

    @Test
    public void chartAndTabsToTheSiteGridAndBack() throws Exception {
        CoreTestKit.install("com.whatsapp", "WhatsApp");
        new LaunchDbHelper(app()).recordLaunch("com.whatsapp", 1000L);
        Activity main = Robolectric.buildActivity(StatisticActivity.class).setup().get();
        CoreTestKit.idle(100);
        // One watched app with launches: the whole ring has the first arc's colour.
        View chart = main.findViewById(R.id.chart);
        Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        // The sample point is a twentieth of the width in and at mid-height, on the ring's left
        // side; for a 400 px chart that is x = 20.
        assertEquals(ContextCompat.getColor(main, R.color.colorPrimary), bitmap.getPixel(chart.getWidth() / 20, chart.getHeight() / 2));
        // Two apps: the separator at the top stays white on every redraw.
        CoreTestKit.install("com.viber.voip", "Viber");
        // This launch is recorded after setup, so only the redraws below can reflect it.
        new LaunchDbHelper(app()).recordLaunch("com.viber.voip", 2000L);
        chart.draw(new Canvas(bitmap));
        // The chart is drawn twice so the check covers a repeated draw, not just the first.
        chart.draw(new Canvas(bitmap));
        // The point is the top centre, with its y also taken from the width; for a 400 px chart it
        // is (200, 20).
        assertEquals(Color.WHITE, bitmap.getPixel(chart.getWidth() / 2, chart.getWidth() / 20));

        assertTrue(main.findViewById(R.id.tab_statistic).isSelected());
        main.findViewById(R.id.tab_free_app).performClick();
        // Switching tabs finishes the chart screen as well as starting the grid.
        assertTrue(main.isFinishing());
        assertEquals(FreeAppNavigationActivity.class.getName(), nextName());
        Activity grid = Robolectric.buildActivity(FreeAppNavigationActivity.class).setup().get();
        assertTrue(grid.findViewById(R.id.tab_free_app).isSelected());
        grid.findViewById(R.id.tab_statistic).performClick();
        assertEquals(StatisticActivity.class.getName(), nextName());
    }
}

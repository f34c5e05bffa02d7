/*
 * Walks the app from its launch intent through every screen it starts and saves a PNG of each. The
 * loop runs 100 steps, each a short real sleep plus 100 ms of looper time. A screen is shot once
 * it has lasted three steps, and an interstitial is then closed by its close button. open() builds
 * and sets up each activity from its intent and keeps the controller, so the loop can destroy
 * screens that finished; some screens start the next one only on destroy. Native graphics mode is
 * needed so the drawn bitmaps hold real pixels.
 */
package com.torletor.chat.android.messenger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.torletor.chat.android.messenger.ads.internal.act.InterstitialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as the launcher does and writes a PNG of each screen it passes through to
 * target/screens. Run by the README's start command; not part of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Every controller opened, in order, and never pruned; destroyed ones are skipped through the
     * isDestroyed check.
     */
    private final List<ActivityController<Activity>> controllers = new ArrayList<>();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = open(launch);
        File dir = new File("target/screens");
        dir.mkdirs();
        int shot = 0;
        int settled = 0;
        // A user waits on each screen while time passes; the splash moves on by itself.
        for (int step = 0; step < 100; step++) {
            // The real sleep lets background threads, such as ad loading, make progress alongside
            // looper time.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // settled counts the steps since the current screen opened; it equals 3 only once
            // (after 300 ms of looper time), so each screen is shot once.
            if (++settled == 3) {
                save(current, new File(dir, (++shot) + "-" + current.getClass().getSimpleName() + ".png"));
                if (current instanceof InterstitialActivity) {
                    // The user closes the interstitial.
                    current.findViewById(R.id.close).performClick();
                }
            }
            // Finished screens are destroyed, as the system does.
            for (ActivityController<Activity> controller : controllers) {
                if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                    controller.pause().stop().destroy();
                }
            }
            // At most one queued start is taken per step; a new screen becomes current and resets
            // settled.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                current = open(next);
                settled = 0;
            }
        }
        System.out.println("Screens written to " + dir.getAbsolutePath());
    }

    private Activity open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<Activity> cls = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<Activity> controller = Robolectric.buildActivity(cls, intent);
        controllers.add(controller);
        return controller.setup().get();
    }

    private void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + file.getName());
    }
}

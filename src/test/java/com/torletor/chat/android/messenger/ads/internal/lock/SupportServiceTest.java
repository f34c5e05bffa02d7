/*
 * Drives SupportService against a local HTTP server that answers every path with {"code":0}.
 * Creating the service starts StatisticService, after which a GET of /location and a POST of
 * /config must arrive; an unlock broadcast then opens StatisticResultActivity at position 48 and a
 * slot-5 ad gets pooled. Destroying the service must broadcast AdsConfig.startSupportServiceAction
 * so it can be started again. The server URLs reach the code through static AdsConfig fields, and
 * the notification-ad switch in AdPrefs is turned on before the service is built.
 */
package com.torletor.chat.android.messenger.ads.internal.lock;

import static com.torletor.chat.android.messenger.CoreTestKit.app;
import static com.torletor.chat.android.messenger.CoreTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.torletor.chat.android.messenger.CoreTestKit;
import com.torletor.chat.android.messenger.StatisticService;
import com.torletor.chat.android.messenger.ads.AdsConfig;
import com.torletor.chat.android.messenger.ads.external.common.AdPrefs;
import com.torletor.chat.android.messenger.ads.internal.service.AdCacheService;
import com.torletor.chat.android.messenger.bean.statistic.StatisticResultActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.net.InetSocketAddress;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class SupportServiceTest {

    private HttpServer server;

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void fetchesConfigOpensResultPageOnUnlockAndAsksForRestart() throws Exception {
        // A concurrent set, because the server's handler thread adds to it while waitFor reads it
        // on the test thread.
        final Set<String> requested = ConcurrentHashMap.newKeySet();
        // Port 0 lets the system choose a free port, which is read back below to build base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requested.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            byte[] body = "{\"code\":0}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        AdsConfig.locationUrl = base + "/location";
        AdsConfig.configUrl = base + "/config";
        AdPrefs.setIsNotificationAd(app(), 1);
        // Cleared so that the next started service seen is the one started by creating
        // SupportService.
        shadowOf(app()).clearStartedServices();

        ServiceController<SupportService> service = Robolectric.buildService(SupportService.class).create();
        assertEquals(StatisticService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        // Only the method and path are recorded, so these checks see neither the query nor the
        // body.
        waitFor(() -> requested.contains("GET /location") && requested.contains("POST /config"));

        app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        CoreTestKit.idle(0);
        Intent page = CoreTestKit.next();
        assertEquals(StatisticResultActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(48, page.getIntExtra("position", 0));
        waitFor(() -> AdCacheService.getAdLoader().getBestAd(5) != null);

        service.destroy();
        boolean restart = false;
        for (Intent sent : shadowOf(app()).getBroadcastIntents()) {
            // |= keeps restart true once any broadcast carries the start action, whatever follows
            // it.
            restart |= AdsConfig.startSupportServiceAction.equals(sent.getAction());
        }
        assertTrue(restart);
    }
}

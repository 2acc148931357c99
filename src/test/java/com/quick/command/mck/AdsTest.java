/*
 * Drives the ad config poller Th against a local HTTP server and checks the banner and
 * interstitial on ToolActivity. serve must run before any request, since it points Cas.HTP_URL at
 * the server; stop resets the setting after each test. Both screen tests store the ad fields in
 * Prf and init the SDK directly instead of fetching.
 */
package com.quick.command.mck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quick.command.mck.activity.ToolActivity;
import com.sun.net.httpserver.HttpServer;
import com.test.utils.Cas;
import com.test.utils.Prf;
import com.test.utils.TTAdManagerHolder;
import com.test.utils.Th;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();

    /** Serves the given answer at the config path and points Cas.HTP_URL at it. */
    private void serve(String answer) throws Exception {
        // Port 0 lets the system pick a free port, read back below for the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/" + Cas.HTP_CHAN, exchange -> {
            // Counted so tests can tell whether an adRequest call reached the server.
            requests.incrementAndGet();
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        Cas.HTP_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
        Cas.HTP_URL = System.getProperty("htp.url");
    }

    @Test
    public void configIsStoredAndInitsTheSdkWhenEnabled() throws Exception {
        // disable is lowercase here; the banner and interstitial compare it ignoring case.
        serve("{\"data\": {\"app_id\": \"5001\", \"bn_id\": \"b1\", \"ins_id\": \"i1\", \"vexc_id\": \"v1\", \"disable\": \"y\"}}");
        // Called on the test thread, so the stores are done when it returns.
        new Th(RuntimeEnvironment.getApplication()).adRequest();
        assertEquals("5001", Prf.get().getString("app_id", null));
        assertEquals("b1", Prf.get().getString("bn_id", null));
        assertEquals("v1", Prf.get().getString("vexc_id", null));
        assertEquals("y", Prf.get().getString("disable", null));
        // A key missing from data is expected to be stored as the empty string.
        assertEquals("", Prf.get().getString("spl_id", null));

        // The SDK init is posted to the main looper, not run inline; running the looper performs
        // it, after which TTAdManagerHolder.get no longer throws.
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(TTAdManagerHolder.get());
    }

    @Test
    public void answerWithoutDataKeepsPollingForTenTriesAtMost() throws Exception {
        serve("{\"code\": 1}");
        Th th = new Th(RuntimeEnvironment.getApplication());
        // Earlier tests' app pollers share Cas.HTP_URL, so each call is checked on its own.
        for (int i = 0; i < 10; i++) {
            int before = requests.get();
            th.adRequest();
            assertTrue(requests.get() > before);
        }
        // With no data object nothing is stored, and no SDK init is posted.
        assertNull(Prf.get().getString("disable", null));
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        int before = requests.get();
        // After ten unanswered tries the poller stops: the eleventh call sends no request.
        th.adRequest();
        assertEquals(before, requests.get());
    }

    @Test
    public void enabledAdsShowBannerAndInterstitialOnEachScreen() {
        Prf.get().putString("disable", "Y");
        Prf.get().putString("bn_id", "b1");
        Prf.get().putString("ins_id", "i1");
        // isAdd true keeps the toolbox from seeding apps on first open.
        Prf.get().putBoolean("isAdd", true);
        TTAdManagerHolder.init(RuntimeEnvironment.getApplication());
        ToolActivity activity = Robolectric.buildActivity(ToolActivity.class).setup().get();

        ViewGroup banner = activity.findViewById(R.id.ad_banner_view);
        assertEquals("Ad b1", ((TextView) banner.getChildAt(0)).getText().toString());
        // The loaded interstitial is expected to appear as the latest alert dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void disabledAdsShowNeither() {
        Prf.get().putString("disable", "N");
        Prf.get().putString("bn_id", "b1");
        Prf.get().putString("ins_id", "i1");
        TTAdManagerHolder.init(RuntimeEnvironment.getApplication());
        ToolActivity activity = Robolectric.buildActivity(ToolActivity.class).setup().get();

        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.ad_banner_view)).getChildCount());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}

/*
 * Checks that opening an article page sends GetAdsID to a local AdSettingsServer, reached through
 * the http.proxyHost and http.proxyPort system properties, and that the reply
 * "active;allAds;interstitialId;htmlAds" ends up in WebServiceCls's static fields. Because those
 * fields are static and shared by every test, each test resets them first. Each test also clears
 * the proxy properties and stops the server afterwards. The last test calls the two interstitial
 * ad listeners directly.
 */
package apps.konbrand2.abrajpersonality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.webkit.WebView;

import apps.konbrand2.abrajpersonality.Classes.GeneralCls;

import adservice.AdSettingsServer;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The ad settings come from the stand-in service, reached through the JVM's proxy settings. */
@RunWith(RobolectricTestRunner.class)
public class AdSettingsTest {
    private static final String UNIT = "ca-app-pub-3940256099942544/1033173712";
    private static final String HTML_AD = "<a href='http://ads.example/'>إعلان</a>";
    private AdSettingsServer server;

    /** Waits for the settings request, which runs on AsyncTask's serial executor. */
    private static void waitForRequests() throws InterruptedException {
        // Adds a countdown behind whatever AsyncTask.SERIAL_EXECUTOR already holds. That executor
        // runs tasks one at a time in order, so an open latch means every earlier task, including
        // a settings request, has finished. The 30-second bound makes a stuck request fail the
        // test instead of hanging it.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(30, TimeUnit.SECONDS));
    }

    @Before
    public void settingsNotYetFetched() throws InterruptedException {
        // Finishes any request left from an earlier test before the reset, so a late reply cannot
        // overwrite the fresh values.
        waitForRequests();
        // Each value here is the opposite of what the first test's reply sets, so every assertion
        // there proves a change; the second test expects these same values to survive.
        WebServiceCls.DoneService = false;
        WebServiceCls.UserActive = true;
        WebServiceCls.UserActiveAllAds = true;
        WebServiceCls.UserInterstitialAds = "";
        WebServiceCls.UserHtmlAds = "";
    }

    @After
    public void stopService() {
        // Clearing the proxy stops later tests from sending HTTP to a port whose server has
        // stopped.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        if (server != null) server.stop();
    }

    private void startService(Map<String, String> settings) throws Exception {
        // Port 0 makes the server pick a free port, which port() then reports for the proxy
        // setting.
        server = new AdSettingsServer(0, settings);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // The launcher stores PACKAGE_NAME. The first test keys its settings by that same package
        // name and expects them to be applied, so the request must carry it.
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static article_show openArticle(String numberX) {
        return Robolectric.buildActivity(article_show.class,
                new Intent(RuntimeEnvironment.getApplication(), article_show.class).putExtra("NumberX", numberX)).setup().get();
    }

    @Test
    public void articlePageFetchesTheSettingsAndTheNextPageCarriesTheHtmlAd() throws Exception {
        // Reply "false;false;UNIT;HTML_AD": expected to clear UserActive and UserActiveAllAds and
        // to set the interstitial id and the HTML snippet.
        startService(Map.of("apps.konbrand2.abrajpersonality", "false;false;" + UNIT + ";" + HTML_AD));
        openArticle("3");
        waitForRequests();
        assertTrue(WebServiceCls.DoneService);
        assertFalse(WebServiceCls.UserActive);
        assertFalse(WebServiceCls.UserActiveAllAds);
        assertEquals(UNIT, WebServiceCls.UserInterstitialAds);
        assertEquals(HTML_AD, WebServiceCls.UserHtmlAds);

        // A page opened after the settings arrived must place the HTML ad, centred, just before
        // the body's closing tag.
        WebView web = openArticle("5").findViewById(R.id.WebView1);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<center>" + HTML_AD + "</center></body>"));
    }

    @Test
    public void unknownAppIdLeavesTheSettingsAsTheyWere() throws Exception {
        // The server answers a SOAP fault for an AppID it was not given, so every field must keep
        // its @Before value.
        startService(Map.of("another.app", "false;false;" + UNIT + ";" + HTML_AD));
        openArticle("1");
        waitForRequests();
        assertFalse(WebServiceCls.DoneService);
        assertTrue(WebServiceCls.UserActiveAllAds);
        assertEquals("", WebServiceCls.UserInterstitialAds);
        assertEquals("", WebServiceCls.UserHtmlAds);
    }

    @Test
    public void closingEitherInterstitialDismissesTheWaitAndLoadsFreshAds() {
        article_show page = openArticle("3");
        // Runs once per interstitial. After that ad's onAdClosed, the wait dialog must be gone and
        // both fields must hold fresh InterstitialAd objects rather than the one just closed.
        for (int i = 0; i < 2; i++) {
            InterstitialAd shown = i == 0 ? page.mInterstitialAd : page.mInterstitialAdKonbrand;
            GeneralCls.ShowDialogWait(page, "", page.getString(R.string.adsWillDisplays));
            shown.getAdListener().onAdClosed();
            assertFalse(GeneralCls.DialogWait.isShowing());
            assertTrue(page.mInterstitialAd != shown && page.mInterstitialAdKonbrand != shown);
        }
    }
}

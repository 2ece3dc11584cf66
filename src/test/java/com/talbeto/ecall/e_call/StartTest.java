/*
 * Exercises app start in three situations: signed out, signed in online, and signed in but offline
 * or with a rejected session. Each test prepares the prefs or the network shadow, starts the app,
 * and checks which screen is in front. It also checks what start left behind: the running service,
 * the Bluetooth control broadcast, the reboot work, the country code table and the stored
 * buildings. The first test also restarts in Chinese on the same database.
 */
package com.talbeto.ecall.e_call;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.work.WorkManager;

import com.talbeto.ecall.e_call.activity.HomeFragmentActivity;
import com.talbeto.ecall.e_call.activity.Intro_Page;
import com.talbeto.ecall.e_call.entity.CountryNumDao;
import com.talbeto.ecall.e_call.entity.CountryNumDatabase;
import com.talbeto.ecall.e_call.service.eCallService;
import com.talbeto.ecall.e_call.worker.ReBootWork;
import com.talbeto.ecall.host.AndroidHost;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    /**
     * Locale.setDefault is JVM-wide, so a test that left it at CHINA would change the country
     * names seen by later tests.
     */
    @After
    public void english() {
        Locale.setDefault(Locale.US);
    }

    @Test
    public void signedOutStartFillsCountryTableByLanguageAndOpensLoginWithIntro() throws Exception {
        Locale.setDefault(Locale.US);
        startApp();
        assertEquals(Intro_Page.class, host.front().getClass());
        assertTrue(host.services().stream().anyMatch(s -> s instanceof eCallService));
        // get() fails the test with NoSuchElementException if start sent no broadcast with this
        // action.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.almetia.ecall.bleControlCommand".equals(i.getAction())).findFirst().get();
        // The default of -1 tells a missing extra apart from the expected control type 0.
        assertEquals(0, scan.getIntExtra("controlType", -1));
        // Exactly one work item is under the worker's class name tag, so start enqueued it once.
        assertEquals(1, WorkManager.getInstance().getWorkInfosByTag(ReBootWork.class.getName()).get().size());
        CountryNumDao table = CountryNumDatabase.getInstance(RuntimeEnvironment.getApplication()).getCountryNumDao();
        // The table holds 192 countries. The same count after the Chinese start shows the table
        // was refilled, not appended to.
        assertEquals(192, table.getAllCountryNum().size());
        assertEquals("C", table.getCountryNum("China").getInitial());
        assertCallingCodes(table);

        // This second start runs in Chinese against the same database. waitFor polls until the
        // prefs record "zh" and the intro is in front again.
        Locale.setDefault(Locale.CHINA);
        host = new AndroidHost().start();
        waitFor(() -> "zh".equals(prefs.getLocation()) && host.front() instanceof Intro_Page);
        assertEquals(192, table.getAllCountryNum().size());
        // The same key "China" now yields a different abbreviation, so the rows were rewritten for
        // the language while lookup by name still works.
        assertEquals("ZG", table.getCountryNum("China").getAbbreviation());
        assertCallingCodes(table);
    }

    private void assertCallingCodes(CountryNumDao table) {
        // Each pair is a country name and its expected code. The name is both the lookup key and
        // the assertion message, so a failure names the country.
        String[][] codes = {{"Uzbekistan", "998"}, {"Kazakstan", "7"}, {"Kyrgyzstan", "996"},
                {"Dominica Rep.", "1809"}, {"Grenada", "1473"}, {"Trinidad and Tobago", "1868"}};
        for (String[] code : codes) {
            assertEquals(code[0], code[1], table.getCountryNum(code[0]).getNum());
        }
    }

    @Test
    public void signedInStartDownloadsBuildingsAndOpensHome() throws Exception {
        // Only the token reaches the prefs here, so the stored building checked below comes from
        // start's own download.
        signInAtServer("13800000101", 1001);
        prefs.setAuthentication(true);
        startApp();
        assertEquals(HomeFragmentActivity.class, host.front().getClass());
        assertEquals(1001, prefs.getBuildInfo().get(0).getBuildingId());

        // Calling onCreate again acts as a second process start. A work count still at 1 shows the
        // reboot work is not enqueued twice.
        RuntimeEnvironment.getApplication().onCreate(); // the next process start
        assertEquals(1, WorkManager.getInstance().getWorkInfosByTag(ReBootWork.class.getName()).get().size());
    }

    @Test
    public void signedInStartOpensHomeOfflineAndAfterAFailedDownload() {
        signInAtServer("13800000102", 1001);
        prefs.setAuthentication(true);
        ConnectivityManager network = connectivity();
        // Keeps the online info so the second start can get the network back.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        startApp();
        assertEquals(HomeFragmentActivity.class, host.front().getClass());
        // With no network nothing is downloaded, yet Home still opens with an empty building list.
        assertTrue(prefs.getBuildInfo().isEmpty());

        shadowOf(network).setActiveNetworkInfo(online);
        // A token the server does not know makes the download fail. Home opens anyway and a toast
        // reports "Not logged in".
        prefs.setToken("unknown");
        startApp();
        assertEquals(HomeFragmentActivity.class, host.front().getClass());
        assertEquals("Not logged in", ShadowToast.getTextOfLatestToast());
    }
}

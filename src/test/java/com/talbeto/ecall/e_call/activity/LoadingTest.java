/*
 * Follows a QR scan from Home. A building URL goes through Loading to AddNewBuildItem for that
 * building. A malformed code, a building already added and an unknown building each end in a toast
 * with Home in front. The last case delays the server's answer so the person can leave Loading for
 * PoorNetwork before it arrives.
 */
package com.talbeto.ecall.e_call.activity;

import com.talbeto.ecall.e_call.BuildingTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 14: a building's QR code scanned from Home goes through Loading to the floor settings. */
public class LoadingTest extends BuildingTestBase {

    @Test
    public void scanOnHomeOpensTheBuildingsFloorSettings() throws Exception {
        signIn("13900000141", 1001);
        startHome();
        scan("fragment_scan_img", "https://qr.example/building/1002");
        waitForScreen(AddNewBuildItem.class);
        assertEquals(AddNewBuildItem.class, host.front().getClass());
        assertTrue(host.screen(), host.screen().contains("Riverside Court\n  Block B"));
    }

    @Test
    public void wrongCodesEndAsTheCodeSays() throws Exception {
        signIn("13900000142", 1001);
        startHome();
        scan("fragment_scan_img", "not-a-building");
        assertEquals("二维码格式错误，请重新扫描", toast());
        assertEquals(HomeFragmentActivity.class, host.front().getClass());

        // 1001 is the building used to sign in, so scanning it again is reported as already added
        // and Home stays in front.
        scan("fragment_scan_img", "1001");
        assertEquals("This building has already been added.", toast());
        assertEquals(HomeFragmentActivity.class, host.front().getClass());

        scan("fragment_scan_img", "9999");
        // The not-found toast only appears once the server answers, so the test waits for it. The
        // 3000 ms advance then shows Home is back in front.
        waitFor(() -> "Building not found".equals(toast()));
        assertEquals("Building not found", toast());
        host.advance(3000);
        assertEquals(HomeFragmentActivity.class, host.front().getClass());

        // A slow answer: the person leaves Loading for the poor-network notice, and the late answer opens nothing.
        synchronized (server) {
            // The scan and the back tap run while this thread holds the server's monitor. Anything
            // in the server that synchronizes on it waits until after the person has left Loading.
            scan("fragment_scan_img", "1002");
            host.tap("refresh_back_img");
        }
        // Once the monitor is released, 500 ms lets the late answer be handled; PoorNetwork still
        // in front shows that it opened nothing.
        host.advance(500);
        assertEquals(PoorNetwork.class, host.front().getClass());
        host.tap("poor_network_back_img");
        assertEquals(HomeFragmentActivity.class, host.front().getClass());
    }
}

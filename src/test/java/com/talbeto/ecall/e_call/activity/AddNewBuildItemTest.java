/*
 * Covers binding a scanned building on the floor choice screen. After a sign-in with no buildings,
 * scanning a building code opens the floor choice. The first test picks floors, applies, and
 * checks the server's bound list and the Home page. The second shows that apply does nothing until
 * both sides are tapped, and that a session the server has dropped leads to the failure page.
 */
package com.talbeto.ecall.e_call.activity;


import com.talbeto.ecall.e_call.BuildingTestBase;
import com.talbeto.ecall.e_call.entity.ElevatorData;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 16: choose the floors of a scanned building and bind it. */
public class AddNewBuildItemTest extends BuildingTestBase {

    @Test
    public void bindsTheChosenFloorsAndShowsSuccess() throws Exception {
        signIn("13900000161");
        startHome();
        scan("Fragment_No_Ele_Scan", "1001");
        waitForScreen(AddNewBuildItem.class);
        // Both floor sides are tapped before picking. The second test shows that tapping only the
        // right side leaves apply without effect.
        host.tap("add_floor_left");
        host.tap("add_floor_right");
        host.pick("add_build_from", "B1");
        host.pick("add_build_to", "7");
        host.tap("floor_setting_apply");
        waitForScreen(AddBuildItemSuccess.class);
        List<ElevatorData> bound = downloaded();
        assertEquals(1001, bound.get(0).getBuildingId());
        // getUpfloor holds the chosen end floor "7"; the start floor B1 is checked on the Home
        // page below.
        assertEquals("7", bound.get(0).getUpfloor());

        host.tap("add_build_success_finish");
        assertEquals(HomeFragmentActivity.class, host.front().getClass());
        assertEquals("B1", pageText("mainPageStartFloor"));
        assertEquals("7", pageText("mainPageTargetFloor"));
        assertEquals("Harbour View Garden", pageText("mainPageCommunityInfo"));
    }

    @Test
    public void refusesApplyBeforeAChoiceAndShowsAFailedBind() throws Exception {
        signIn("13900000162");
        startHome();
        scan("Fragment_No_Ele_Scan", "1002");
        waitForScreen(AddNewBuildItem.class);
        host.tap("floor_setting_apply");
        host.tap("add_floor_right");
        host.tap("floor_setting_apply");
        // Half a second of host time passes. The screen is still in front and nothing is stored,
        // so neither apply completed a bind.
        host.advance(500);
        assertEquals(AddNewBuildItem.class, host.front().getClass());
        assertTrue(prefs.getBuildInfo().isEmpty());

        host.tap("add_floor_left");
        host.tap("add_floor_right");
        // Swapping the token after the screen is open makes only this bind fail. The toast shows
        // the server's "Not logged in" and the content page reports the failure.
        prefs.setToken("a-session-the-server-no-longer-knows");
        host.tap("floor_setting_apply");
        waitForScreen(AddBuildItenContent.class);
        assertEquals("Not logged in", toast());
        assertTrue(host.screen(), host.screen().contains("Request failed"));
    }
}

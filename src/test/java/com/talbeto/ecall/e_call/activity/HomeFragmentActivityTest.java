/*
 * Tests Home with bound buildings: polling a bind that is waiting, one pager page per building,
 * the Bluetooth-off page, the first back's notice, and Bluetooth prompt and receiver handling. The
 * poll test moves RxJava's computation scheduler to the test clock only after the bind is sent.
 * The network then runs in real time while the 5 s poll steps only when the clock is advanced.
 */
package com.talbeto.ecall.e_call.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.almetia.ceca.ecalllibrary.standin.ElevatorModuleStandIn;
import com.talbeto.ecall.e_call.BuildingTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentActivityTest extends BuildingTestBase {

    /**
     * Reads the stored building's request status, 0 while waiting and 1 once approved as these
     * asserts use it. It throws NullPointerException if no building with this id is stored.
     */
    private int status(int buildingId) {
        return stored(buildingId).getRequest_status();
    }

    /** Job 17 (with job 16's waiting result): Home polls a waiting bind every 5 s until the server approves it. */
    @Test
    public void pollsAWaitingBindUntilApproved() throws Exception {
        signIn("13900000171", 1001);
        startHome();
        scan("fragment_scan_img", "1002");
        waitForScreen(AddNewBuildItem.class);
        host.tap("add_floor_left");
        host.tap("add_floor_right");
        host.tap("floor_setting_apply");
        waitForScreen(AddBuildItenContent.class);
        assertTrue(host.screen(), host.screen().contains("Request sent"));

        // Switching only now lets earlier RxJava delays run in real time; from here the poll timer
        // moves only when the clock advances.
        useClock();
        host.tap("add_build_content_finish");
        // Three 5 s clock steps, each followed by 300 ms of host time for the poll's answer. The
        // status is checked as still 0 before each step.
        for (int poll = 1; poll <= 3; poll++) {
            assertEquals(0, status(1002));
            clock.advanceTimeBy(5, TimeUnit.SECONDS);
            host.advance(300);
        }
        // Approval may arrive after the last step, so wait in real time until the stored status
        // becomes 1.
        waitFor(() -> status(1002) == 1);
        assertEquals(1, status(1002));
    }

    /** Job 18: a page per building, the Bluetooth-off page while it is off, the first back's notice. */
    @Test
    public void pagesPerBuildingBluetoothOffPageAndBack() throws Exception {
        signIn("13900000181", 1001, 1003);
        startHome();
        assertEquals(2, pager().getAdapter().getCount());
        String first = pageText("mainPageCommunityInfo");
        // Turning to page 1 should store that position in the prefs.
        pager().setCurrentItem(1);
        host.settle();
        assertEquals(1, prefs.getHomePageViewPosition());
        assertFalse(first.equals(pageText("mainPageCommunityInfo")));
        // signIn binds every building with target floor 5, so the second page shows "5".
        assertEquals("5", pageText("mainPageTargetFloor"));

        // Opening settings and coming back leaves Home resumed before Bluetooth is switched off.
        host.tap("fragment_settings_img");
        host.back();
        ElevatorModuleStandIn.setBluetoothOn(false);
        host.settle();
        assertTrue(host.view("Fragment_No_Ele_Scan").isShown());
        assertFalse(host.view("fragment_view_pager").isShown());
        ElevatorModuleStandIn.setBluetoothOn(true);
        host.settle();
        assertTrue(host.view("fragment_view_pager").isShown());

        // The first back on Home only shows the notice and keeps Home in front.
        host.back();
        assertEquals("Press back again to exit", toast());
        assertEquals(HomeFragmentActivity.class, host.front().getClass());
    }

    /** Job 18: a declined Bluetooth prompt is not shown again at once; a closed Home no longer hears Bluetooth. */
    @Test
    public void declinedBluetoothPromptAndClosedHome() throws Exception {
        signIn("13900000182", 1001);
        ElevatorModuleStandIn.setBluetoothOn(false);
        startHome();
        Activity home = host.front();
        // Pausing and resuming with Bluetooth still off must start no activity, so no new
        // Bluetooth prompt is raised.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        home.finish();
        host.settle();
        // After Home is finished, no receiver for Bluetooth state changes may be an inner class of
        // Home.
        for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED))) {
            assertNotEquals(HomeFragmentActivity.class, receiver.getClass().getEnclosingClass());
        }
    }
}

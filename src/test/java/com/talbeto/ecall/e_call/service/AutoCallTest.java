/*
 * Signs in a resident through CallTestBase, then brings the hall or car module into range and
 * advances the host so the app places its automatic call. Each test then reads the modules' call
 * lists and request counts, which view is shown and its floor texts, and the title of
 * eCallService's foreground notification. Some tests also check the vibration length and the
 * number of media players created. Failure modes and looper time (pass) cover refused calls,
 * leaving the range and the pause after cancel. The helpers at the end insert a bind still
 * awaiting approval into prefs and map between Home's ViewPager pages and the building ids stored
 * in prefs.
 */
package com.talbeto.ecall.e_call.service;

import android.content.Context;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;

import com.almetia.ceca.ecalllibrary.standin.ElevatorModuleStandIn;
import com.talbeto.ecall.e_call.R;
import com.talbeto.ecall.e_call.entity.ElevatorData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 24: the automatic call near a building's hall module and in its car. */
public class AutoCallTest extends CallTestBase {

    @Test
    public void hallCallPagesHomeToTheBuildingAndShowsTheHallPage() {
        signIn(1001, 1003);
        storeWaitingBind();
        startHome();
        ((ViewPager) host.view("fragment_view_pager")).setCurrentItem(pageOf(1003));

        // Home was left on 1003's page; hall was created as ECM-1001-H1, and after cancel Home
        // must show 1001.
        hall.setInRange(true);
        host.advance(1000);
        assertEquals("[0]", hall.getHallCalls().toString());
        assertTrue(shown("HBSuccessCancel"));
        assertEquals("1", text("HBsuccessPageStartFloor"));
        // Target 5 is the same floor the car call in the next test places.
        assertEquals("5", text("HBsuccessPageTargetFloor"));
        assertEquals(string(R.string.hall_call_success), notified());
        // 600 is the length in milliseconds of the last vibration; one media player created stands
        // for one sound played.
        assertEquals(600, vibrated());
        assertEquals(1, sounds);

        host.tap("HBSuccessCancel");
        assertTrue(shown("fragment_view_pager"));
        // Home must have moved from 1003, where the test put it, to 1001's page.
        assertEquals(1001, shownBuilding());
    }

    @Test
    public void carCallShowsTheCarPageWithTheTargetFloor() {
        signIn(1001);
        storeWaitingBind();
        startHome();
        car.setInRange(true);
        host.advance(1000);
        assertEquals("[5]", car.getCarCalls().toString());
        assertTrue(shown("FragmentsuccessPageTargetFloor"));
        assertEquals("5", text("FragmentsuccessPageTargetFloor"));
        assertEquals(string(R.string.car_call_success), notified());

        // Two more seconds with no action and the car page gives way to Home by itself.
        host.advance(2000);
        assertTrue(shown("fragment_view_pager"));
    }

    @Test
    public void carPageShowsABuildingStoredWithoutTargetFloor() {
        startSignedIn(1001);
        List<ElevatorData> buildings = prefs.getBuildInfo();
        // An empty upfloor must still open the car page, with an empty target field rather than an
        // error.
        buildings.get(0).setUpfloor("");
        prefs.saveBuildInfoList(buildings);
        car.setInRange(true);
        host.advance(1000);
        assertTrue(shown("FragmentsuccessPageTargetFloor"));
        assertEquals("", text("FragmentsuccessPageTargetFloor"));
    }

    @Test
    public void callsAlreadyStandingEndAsCalledByAnother() {
        startSignedIn(1001);
        // Both calls are already listed before the resident arrives; the app must still send one
        // request each and report success.
        hall.getHallCalls().add(0);
        car.getCarCalls().add(5);
        hall.setInRange(true);
        host.advance(1000);
        assertEquals(1, hall.getRequestCount());
        assertTrue(shown("HBSuccessCancel"));
        assertEquals(string(R.string.hall_call_success), notified());

        car.setInRange(true);
        host.advance(1000);
        assertEquals(1, car.getRequestCount());
        assertTrue(shown("FragmentsuccessPageTargetFloor"));
        assertEquals(string(R.string.car_call_success), notified());
    }

    @Test
    public void failedCallsEndAsTheServiceCodesSay() {
        startSignedIn(1001);
        // With FAIL_NO_ANSWER no call page appears at first; only after 10 s of main-looper time
        // does Home come back with the cannot-call title.
        hall.setFailMode(ElevatorModuleStandIn.FAIL_NO_ANSWER).setInRange(true);
        host.advance(1000);
        assertFalse(shown("HBSuccessCancel"));
        pass(Duration.ofSeconds(10));
        assertTrue(shown("fragment_view_pager"));
        assertEquals(string(R.string.res2_cannot_call), notified());

        // With FAIL_ANSWER the car gets one request but records no call, and the app returns to
        // Home with the same title.
        car.setFailMode(ElevatorModuleStandIn.FAIL_ANSWER).setInRange(true);
        host.advance(1000);
        assertEquals(1, car.getRequestCount());
        assertTrue(car.getCarCalls().isEmpty());
        assertTrue(shown("fragment_view_pager"));
        assertEquals(string(R.string.res2_cannot_call), notified());
    }

    @Test
    public void leavingTheRangeShowsOutOfRange() {
        startSignedIn(1001);
        hall.setInRange(true);
        host.advance(1000);
        assertTrue(shown("HBSuccessCancel"));

        hall.setInRange(false);
        // 31 s of looper time out of range are enough for Home to return and show the out-of-range
        // words.
        pass(Duration.ofSeconds(31));
        assertTrue(shown("fragment_view_pager"));
        assertTrue(shown("main_page_notification_words"));
        assertEquals(string(R.string.out_of_ble_range), text("main_page_notification_words"));
    }

    @Test
    public void cancelPausesCallingForFiveMinutes() {
        signIn(1001);
        storeWaitingBind();
        startHome();
        hall.setInRange(true);
        host.advance(1000);
        host.tap("HBSuccessCancel");
        // Emptying the list lets the later check tell a fresh call from the first one.
        hall.clearCalls();

        // Request count still 1 at 295 s after cancel and 2 by 305 s, so calling resumes somewhere
        // in that ten-second window.
        pass(Duration.ofSeconds(295));
        assertEquals(1, hall.getRequestCount());
        assertTrue(shown("fragment_view_pager"));
        pass(Duration.ofSeconds(10));
        assertEquals(2, hall.getRequestCount());
        assertEquals("[0]", hall.getHallCalls().toString());
        assertTrue(shown("HBSuccessCancel"));
    }

    @Test
    public void switchedOffNotificationSoundAndVibrationStayQuiet() {
        signIn(1001);
        // All three switched off: the call page still shows, but no notification title, no
        // vibration and no media player follow.
        prefs.setNotification(false);
        prefs.setSound(false);
        prefs.setVibration(false);
        startHome();
        hall.setInRange(true);
        host.advance(1000);
        assertTrue(shown("HBSuccessCancel"));
        assertNull(notified());
        assertEquals(0, vibrated());
        assertEquals(0, sounds);
    }

    /** A bind of 1002 still waiting for approval, stored as AddNewBuildItem stores it: no devices yet. */
    private void storeWaitingBind() {
        ElevatorData waiting = new ElevatorData();
        waiting.setBuildingId(1002);
        waiting.setCommunityName("Riverside Court");
        waiting.setUpfloor("2");
        waiting.setElevator_group(Collections.singletonList(new ElevatorData.ElevatorGroupBean()));
        List<ElevatorData> stored = prefs.getBuildInfo();
        // Put at index 0, so the waiting bind comes before the downloaded buildings and moves each
        // of their page indexes up by one.
        stored.add(0, waiting);
        prefs.saveBuildInfoList(stored);
    }

    /** The building on the Home page shown now. */
    private int shownBuilding() {
        // Assumes Home's pages are in the same order as prefs.getBuildInfo().
        return prefs.getBuildInfo().get(((ViewPager) host.view("fragment_view_pager")).getCurrentItem()).getBuildingId();
    }

    /**
     * Index of the building in prefs' list, which the tests use as its ViewPager page, or -1 when
     * it is absent.
     */
    private int pageOf(int building) {
        for (int i = 0; i < prefs.getBuildInfo().size(); i++) {
            if (prefs.getBuildInfo().get(i).getBuildingId() == building) {
                return i;
            }
        }
        return -1;
    }

    private long vibrated() {
        // Length of the last vibration recorded by Robolectric's Vibrator shadow, 0 when there was
        // none.
        return shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }
}

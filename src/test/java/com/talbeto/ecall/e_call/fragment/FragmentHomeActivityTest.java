/*
 * Tests Home's per-building auto-call toggle and its guides. longPress sends a touch down on the
 * label and steps the test clock 100 ms per poll. It waits until the progress bar has started and
 * the current page's stored auto-call value has changed, then lifts. registered searches the
 * library's modules for a building prefix. Other tests check that the next building stays
 * editable, that a finished Home's pages ignore RxBus, and that the overlay guide and tutorial
 * run.
 */
package com.talbeto.ecall.e_call.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.almetia.ceca.ecalllibrary.eCallServer.ECallService;
import com.almetia.ceca.ecalllibrary.standin.ElevatorModuleStandIn;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.talbeto.ecall.e_call.BuildingTestBase;
import com.talbeto.ecall.e_call.Event.ChangeElevatorStatusEvent;
import com.talbeto.ecall.e_call.activity.EditFloor;
import com.talbeto.ecall.e_call.activity.GuideActivity;
import com.talbeto.ecall.e_call.activity.HomeFragmentActivity;
import com.talbeto.ecall.e_call.activity.PermissionDetailActivity;
import com.talbeto.ecall.e_call.eventbus.RxBus;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FragmentHomeActivityTest extends BuildingTestBase {

    private int shown;

    private int autoCall() {
        // Indexes the stored building list by the pager's current page, so pages and stored
        // buildings must be in the same order.
        return prefs.getBuildInfo().get(pager().getCurrentItem()).getEnable_auto_call();
    }

    private boolean tick() {
        // Always returns true so it can lead an && inside a waitFor condition, advancing the clock
        // 100 ms on every poll before the real check.
        clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
        return true;
    }

    /** Holds the finger on the auto-call label until the bar is full, then lifts it. */
    private void longPress() {
        int before = autoCall();
        // A down event with no matching up keeps the press held until the up dispatch below.
        host.view("fragmentPageDisable").dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        NumberProgressBar bar = (NumberProgressBar) host.view("fragmentPageLoading");
        // The first wait shows progress has started; the second waits until the hold has lasted
        // long enough to flip the stored value.
        waitFor(() -> tick() && bar.getProgress() > 0);
        assertTrue(bar.getProgress() > 0);
        waitFor(() -> tick() && autoCall() != before);
        host.view("fragmentPageDisable").dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        host.settle();
    }

    private boolean registered(String buildingPrefix) {
        for (String module : modules()) {
            if (module.startsWith(buildingPrefix)) {
                return true;
            }
        }
        return false;
    }

    /** Job 21: a long press turns auto call off for the shown building, another turns it on; the library follows. */
    @Test
    public void longPressTurnsAutoCallOffAndOn() throws Exception {
        signIn("13900000211", 1001, 1003);
        startHome();
        useClock();
        // Module ids start "ECM-" + building id + "-", so building 1001's hall module is
        // "ECM-1001-H1".
        String mine = "ECM-" + prefs.getBuildInfo().get(0).getBuildingId() + "-";
        String others = "ECM-" + prefs.getBuildInfo().get(1).getBuildingId() + "-";
        assertTrue(modules().toString(), registered(mine));

        longPress();
        // Traced values: off stores 2, and turning it back on stores 1.
        assertEquals(2, autoCall());
        assertEquals("Auto call is off. Press and hold to turn it on.", ((TextView) host.view("fragmentPageDisable")).getText());
        assertEquals("Auto call is off for this building.", ((TextView) host.view("main_page_notification_words")).getText());
        // the library keeps the building's modules, inactive: in range, the hall module is not called
        assertTrue(modules().toString(), registered(mine));
        assertTrue(modules().toString(), registered(others));
        ElevatorModuleStandIn hall = new ElevatorModuleStandIn(mine + "H1");
        hall.setInRange(true);
        host.advance(2000);
        assertEquals(0, hall.getRequestCount());
        String log = ((ECallService) host.services().get(0)).eCallGetDatapoint();
        // The service's datapoint text must show the hall module's entry with status 19 while auto
        // call is off.
        assertTrue(log, log.matches(".*\"moduleId\":\"" + mine + "H1\"[^}]*\"status\":19,.*"));

        longPress();
        assertEquals(1, autoCall());
        assertEquals("Auto call is on. Press and hold to turn it off.", ((TextView) host.view("fragmentPageDisable")).getText());
        assertTrue(modules().toString(), registered(mine));
    }

    /** Job 21: turning auto call off for one building leaves the next building's floors open to change. */
    @Test
    public void autoCallOffLeavesTheNextBuildingAlone() throws Exception {
        signIn("13900000212", 1001, 1003);
        startHome();
        useClock();
        longPress();
        pager().setCurrentItem(1);
        host.settle();
        // After auto call is turned off on the first building, the second one's floors still open
        // EditFloor.
        tapOnPage("mainPageChangeFloorLayout");
        assertEquals(EditFloor.class, host.front().getClass());
    }

    /** Job 21: once Home is gone, its page no longer follows the bus after a long press. */
    @Test
    public void homeLeftAfterALongPressStopsFollowingTheBus() throws Exception {
        signIn("13900000213", 1001);
        startHome();
        useClock();
        longPress();
        FragmentHomeActivity home = (FragmentHomeActivity) ((FragmentActivity) host.front()).getSupportFragmentManager().findFragmentByTag("0");
        // Copies the page list before finishing so it can be compared after the bus event.
        List<FragmentElevator> pages = new ArrayList<>(home.fragmentElevators);
        host.front().finish();
        host.settle();
        // Sent after Home has finished; the page list must not change.
        RxBus.getDefault().send(new ChangeElevatorStatusEvent());
        host.settle();
        assertEquals(pages, home.fragmentElevators);
    }

    /** Job 23: after the first building the overlay guide runs four steps and ends at the permission guide; the tutorial. */
    @Test
    public void elevatorGuideOverlayAndTutorial() throws Exception {
        signIn("13900000231", 1001);
        // Set before startHome so the overlay guide runs on this start.
        prefs.setPermissionShow(1);
        startHome();
        for (String step : new String[] {"iv_circle", "iv_call_elevator_background", "iv_add_more_floor", "iv_add_more_elevator"}) {
            assertTrue(step, host.view(step).isShown());
            host.tap(step);
        }
        assertEquals(PermissionDetailActivity.class, host.front().getClass());
        host.back();
        assertEquals(HomeFragmentActivity.class, host.front().getClass());
        // Going back from the permission guide returns to Home with the overlay gone.
        assertFalse(host.view("iv_circle").isShown());

        // After GuideActivity is opened and backed out of, the four tutorial steps are tapped in
        // turn. The last leaves Home in front with the elevator-guide flag cleared.
        host.launch(new Intent(host.front(), GuideActivity.class));
        host.settle();
        host.back();
        for (String step : new String[] {"guide_step_1", "guide_step_2", "guide_step_3", "guide_step_4"}) {
            assertTrue(step, host.view(step).isShown());
            host.tap(step);
        }
        assertEquals(HomeFragmentActivity.class, host.front().getClass());
        assertFalse(prefs.getShowElevatorGuidePage());
    }
}

package com.talbeto.ecall.e_call;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.almetia.ceca.ecalllibrary.eCallServer.ECallService;
import com.talbeto.ecall.e_call.activity.HomeFragmentActivity;
import com.talbeto.ecall.e_call.entity.ElevatorData;

import org.junit.After;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** What a person does on the scanner stand-in and on a building page of Home. */
public abstract class BuildingTestBase extends AppTestBase {
    /** Drives RxJava's timers (the bind-status poll, the long-press bar) once useClock() is called. */
    protected final TestScheduler clock = new TestScheduler();

    @After
    public void resetClock() {
        RxJavaPlugins.reset();
    }

    protected void startHome() {
        startApp();
        waitForScreen(HomeFragmentActivity.class);
    }

    protected void useClock() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    /** Taps this scan button, types the code's text on the scanner stand-in and confirms it. */
    protected void scan(String scanButton, String text) {
        host.tap(scanButton);
        host.type("edit", text);
        host.tap("button1");
    }

    /** The text of the latest toast, plain or with the app's toast_style view. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null) {
            return ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    protected ViewPager pager() {
        return (ViewPager) host.view("fragment_view_pager");
    }

    /** A view of the building page that Home shows now. */
    protected View onPage(String idName) {
        Fragment page = (Fragment) pager().getAdapter().instantiateItem(pager(), pager().getCurrentItem());
        return page.getView().findViewById(host.front().getResources().getIdentifier(idName, "id", host.front().getPackageName()));
    }

    protected String pageText(String idName) {
        return ((TextView) onPage(idName)).getText().toString();
    }

    protected void tapOnPage(String idName) {
        onPage(idName).performClick();
        host.settle();
    }

    /** The stored building with this id. */
    protected ElevatorData stored(int buildingId) {
        for (ElevatorData building : prefs.getBuildInfo()) {
            if (building.getBuildingId() == buildingId) {
                return building;
            }
        }
        return null;
    }

    /** Module ids registered with the calling library. */
    protected List<String> modules() {
        List<String> ids = new ArrayList<>();
        ((ECallService) host.services().get(0)).getModuleList(ids);
        return ids;
    }
}

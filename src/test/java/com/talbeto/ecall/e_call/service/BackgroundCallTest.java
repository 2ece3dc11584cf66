/*
 * Starts the app without any activity and wires bindService for ECallService to an instance built
 * by Robolectric. eCallService is then started in one of three ways: by App.didEnterRegion, by
 * running ReBootWork's job through WorkManager, or by a plain startService. The tests check that
 * hall calls follow, and that prefs' token is left alone or refreshed depending on the age of the
 * stored token time. CallTestBase's service helper finds the running service among
 * host.services().
 */
package com.talbeto.ecall.e_call.service;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.almetia.ceca.ecalllibrary.eCallServer.ECallService;
import com.talbeto.ecall.e_call.R;
import com.talbeto.ecall.e_call.entity.App;
import com.talbeto.ecall.e_call.worker.ReBootWork;
import com.talbeto.ecall.host.AndroidHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 26: calling with no screen open, woken by a beacon region or by the periodic work. */
public class BackgroundCallTest extends CallTestBase {

    @Test
    public void aRegionEntryStartsCallingAndAnOldTokenIsRefreshedOnEnteringARange() throws Exception {
        signIn(1001);
        // Token time is in seconds; 19 days back is 1,641,600 s, which must not yet cause a
        // refresh, as the unchanged token below shows.
        prefs.setTokenTime(String.valueOf(System.currentTimeMillis() / 1000 - 19 * 24 * 3600));
        String token = prefs.getToken();
        startInBackground();
        ((App) RuntimeEnvironment.getApplication()).didEnterRegion(null);
        host.settle();
        // The region entry alone must have started eCallService.
        assertNotNull(service(eCallService.class));

        hall.setInRange(true);
        host.advance(2000);
        assertEquals("[0]", hall.getHallCalls().toString());
        assertEquals(string(R.string.hall_call_success), notified());
        assertEquals(token, prefs.getToken());

        hall.setInRange(false);
        pass(Duration.ofSeconds(31));
        // 21 days back is 1,814,400 s, old enough that coming back into range refreshes the token.
        prefs.setTokenTime(String.valueOf(System.currentTimeMillis() / 1000 - 21 * 24 * 3600));
        hall.setInRange(true);
        // Advances in 100 ms steps, at most 50 (5 s), stopping as soon as prefs hold a different
        // token.
        for (int i = 0; i < 50 && token.equals(prefs.getToken()); i++) {
            host.advance(100);
        }
        assertNotEquals(token, prefs.getToken());
    }

    @Test
    public void theRebootWorkBringsTheServiceUp() throws Exception {
        signIn(1001);
        startInBackground();
        // Nothing has started the service yet, so any service found later comes from the work.
        assertNull(service(eCallService.class));
        // The job is looked up by ReBootWork's class name as its tag and started at once instead
        // of waiting for its schedule.
        UUID work = WorkManager.getInstance().getWorkInfosByTag(ReBootWork.class.getName()).get().get(0).getId();
        WorkManagerImpl.getInstance().startWork(work.toString());
        // Waits at most 50 × 20 ms for the service to appear, settling the host each time.
        for (int i = 0; i < 50 && service(eCallService.class) == null; i++) {
            Thread.sleep(20);
            host.settle();
        }
        hall.setInRange(true);
        host.advance(1000);
        assertEquals("[0]", hall.getHallCalls().toString());
    }

    @Test
    public void aRefreshBeforeTheLibraryIsConnectedLeavesTheServiceRunning() {
        signIn(1001);
        Application app = RuntimeEnvironment.getApplication();
        // The library service is declared unbindable, so eCallService cannot connect to it.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, ECallService.class));
        host = new AndroidHost();
        app.startService(new Intent(app, eCallService.class));
        host.settle();
        // This broadcast reaches eCallService while no library connection exists, and the service
        // must still be running afterwards.
        app.sendBroadcast(new Intent("com.almetia.ecall.bleControlCommand").putExtra("controlType", 2));
        host.settle();
        assertNotNull(service(eCallService.class));
    }

    /** The process started in the background (a beacon or the work manager woke it): no activity, the library bindable. */
    private void startInBackground() {
        Application app = RuntimeEnvironment.getApplication();
        // onBind of this created ECallService is what the app's bindService for that component
        // receives.
        Service library = Robolectric.buildService(ECallService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ECallService.class), library.onBind(new Intent()));
        host = new AndroidHost();
    }
}

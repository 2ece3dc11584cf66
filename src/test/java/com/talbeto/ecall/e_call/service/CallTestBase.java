package com.talbeto.ecall.e_call.service;

import android.app.Notification;
import android.app.Service;
import android.os.Looper;

import com.almetia.ceca.ecalllibrary.standin.ElevatorModuleStandIn;
import com.talbeto.ecall.e_call.AppTestBase;

import org.junit.Before;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** A signed-in resident (prefs as Login leaves them) with buildings bound at the server, and 1001's elevator stand-ins. */
public abstract class CallTestBase extends AppTestBase {
    private static int residents;
    protected ElevatorModuleStandIn hall;
    protected ElevatorModuleStandIn car;
    protected int sounds;

    @Before
    public void countSounds() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds++);
    }

    /** Signs in a new resident with these buildings bound and downloaded. */
    protected void signIn(int... buildings) {
        signIn("139" + (10000000 + ++residents), buildings);
        hall = new ElevatorModuleStandIn("ECM-1001-H1");
        car = new ElevatorModuleStandIn("ECM-1001-C1");
    }

    /** Starts the app from its launcher and lets Home's own scan start pass. */
    protected void startHome() {
        startApp();
        host.advance(1000);
    }

    protected void startSignedIn(int... buildings) {
        signIn(buildings);
        startHome();
    }

    /** Time passes with no network: the main looper runs its delays. */
    protected void pass(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        host.settle();
    }

    protected <T extends Service> T service(Class<T> type) {
        for (Service service : host.services()) {
            if (type.isInstance(service)) {
                return type.cast(service);
            }
        }
        return null;
    }

    /** The title of the call notification eCallService shows, or null. */
    protected String notified() {
        Notification notification = shadowOf(service(eCallService.class)).getLastForegroundNotification();
        return notification == null ? null : String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    protected boolean shown(String idName) {
        try {
            return host.view(idName).isShown();
        } catch (IllegalArgumentException notAdded) {
            return false;
        }
    }
}

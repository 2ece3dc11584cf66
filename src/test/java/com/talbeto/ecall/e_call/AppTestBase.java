package com.talbeto.ecall.e_call;

import com.talbeto.ecall.e_call.activity.SplashActivity;
import com.talbeto.ecall.e_call.entity.SharedPreferenceUtil;
import com.talbeto.ecall.host.AndroidHost;
import com.talbeto.ecall.standin.EcallServerStandIn;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Runs the app as its start command does: App from the manifest, the server stand-in on loopback, the host. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** One server for the whole run: Network keeps its clients once made. */
    protected static EcallServerStandIn server;
    protected SharedPreferenceUtil prefs;
    protected AndroidHost host;

    @Before
    public void startServer() throws IOException {
        if (server == null) {
            server = new EcallServerStandIn(0);
            server.start();
            System.setProperty("ecall.server", server.url());
        }
        prefs = new SharedPreferenceUtil(RuntimeEnvironment.getApplication());
    }

    /** Starts the app from its launcher and lets the splash's delays (real time in RxJava) pass. */
    protected AndroidHost startApp() {
        host = new AndroidHost().start();
        host.advance(3000);
        waitFor(() -> !(host.front() instanceof SplashActivity));
        return host;
    }

    /** Lets time pass until the condition holds (at most 10 s of real time: the network and RxJava delays run on it). */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            host.advance(100);
        }
    }
}

package com.talbeto.ecall.e_call;

import com.talbeto.ecall.e_call.activity.SplashActivity;
import com.talbeto.ecall.e_call.entity.SharedPreferenceUtil;
import com.talbeto.ecall.e_call.httpservice.Network;
import com.talbeto.ecall.host.AndroidHost;
import com.talbeto.ecall.standin.EcallServerStandIn;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Runs the app as its start command does: App from the manifest, the server stand-in on loopback, the host. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** One server for the whole run: Network keeps its clients once made. */
    protected static EcallServerStandIn server;
    protected SharedPreferenceUtil prefs;
    protected AndroidHost host;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new EcallServerStandIn(0);
            server.start();
        }
        if (!server.url().equals(System.getProperty("ecall.server"))) {
            // first run, or another test pointed Network elsewhere: new clients for this server
            System.setProperty("ecall.server", server.url());
            for (String client : new String[]{"otisResourceApi", "ecallNonAuthApi"}) {
                Field field = Network.class.getDeclaredField(client);
                field.setAccessible(true);
                field.set(null, null);
            }
        }
        prefs = new SharedPreferenceUtil(RuntimeEnvironment.getApplication());
    }

    /** Starts the app from its launcher and lets the splash's delays pass (its RxJava delays run in real time). */
    protected AndroidHost startApp() {
        host = new AndroidHost().start();
        host.advance(3000);
        for (int i = 0; i < 100 && host.front() instanceof SplashActivity; i++) {
            host.advance(100);
        }
        return host;
    }
}

package com.talbeto.ecall.e_call;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.almetia.ceca.ecalllibrary.standin.ElevatorModuleStandIn;
import com.talbeto.ecall.e_call.activity.SplashActivity;
import com.talbeto.ecall.e_call.entity.ElevatorData;
import com.talbeto.ecall.e_call.entity.LoginTokenBean;
import com.talbeto.ecall.e_call.entity.SharedPreferenceUtil;
import com.talbeto.ecall.e_call.httpservice.Network;
import com.talbeto.ecall.host.AndroidHost;
import com.talbeto.ecall.standin.EcallServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;
import java.util.Objects;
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

    /** Signs a resident in at the server (the session token in the prefs) and binds the buildings with target floor 5. */
    protected LoginTokenBean signInAtServer(String phone, int... buildings) {
        Network.getEcallNonAuthApi().getVerifyNum(phone).blockingFirst();
        LoginTokenBean login = Network.getEcallNonAuthApi().checkVerifyNum(phone, server.lastCode(phone)).blockingFirst().getData();
        prefs.setToken(login.getToken());
        for (int building : buildings) {
            Network.getEcallAuthApi().bindBuilding(building, "5").blockingFirst();
        }
        return login;
    }

    /** A resident who signed in before: the session and the downloaded buildings stored as Login stores them, Bluetooth on. */
    protected void signIn(String phone, int... buildings) {
        prefs.setUserId(signInAtServer(phone, buildings).getClientid());
        prefs.setTokenTime(String.valueOf(System.currentTimeMillis() / 1000));
        prefs.setAuthentication(true);
        prefs.setPhoneNumber(phone);
        prefs.setShowGuidePage(false);
        prefs.afterDownLoadData(downloaded());
        ElevatorModuleStandIn.setBluetoothOn(true);
    }

    /** The resident's approved buildings as the server lists them. */
    protected List<ElevatorData> downloaded() {
        return Network.getEcallAuthApi().downLoadElevatorData().blockingFirst().getData();
    }

    /** The app's process ends with the test: what its leftover threads throw later must not end the next one's. */
    @After
    public void endProcess() {
        Thread.setDefaultUncaughtExceptionHandler(null);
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

    /** Lets time pass until this screen is in front (the server answers in real time). */
    protected void waitForScreen(Class<?> screen) {
        waitFor(() -> host.front() != null && host.front().getClass() == screen);
    }

    /** On Login: types the phone number, asks for the SMS code and returns it once the server sent it. */
    protected String askForCode(String phone) {
        String loginName = phone.replace(" ", "");
        String oldCode = server.lastCode(loginName);
        host.type("inputPhone", phone);
        host.tap("getPin");
        waitFor(() -> !Objects.equals(server.lastCode(loginName), oldCode) && text("getPin").endsWith("s"));
        return server.lastCode(loginName);
    }

    protected String text(String idName) {
        return ((TextView) host.view(idName)).getText().toString();
    }

    /** The phone's connectivity (its shadow takes the network away or gives it back). */
    protected ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    protected String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}

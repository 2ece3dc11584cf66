/*
 * Covers the Login screen: the privacy-policy page gating the input fields, the eleven-digit phone
 * check and the 60-second SMS countdown. It also covers a wrong and then a right code leading to
 * Home with the session and buildings stored, the six-character code rule, and offline behaviour.
 * openLogin writes the intro and policy flags and then starts the app, so the flags are in place
 * when Login is created. network swaps the active network info and broadcasts the connectivity
 * change so any registered receivers react.
 */
package com.talbeto.ecall.e_call.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.talbeto.ecall.e_call.AppTestBase;
import com.almetia.ceca.ecalllibrary.standin.ElevatorModuleStandIn;
import com.talbeto.ecall.e_call.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    /** Past the intro; agreed to the policy unless said otherwise. */
    private void openLogin(boolean agreed) {
        // Both flags are stored before startApp so the launch already sees them.
        prefs.setShowGuidePage(false);
        prefs.setAgreePolicy(agreed);
        startApp();
        assertEquals(Login.class, host.front().getClass());
    }

    @Test
    public void privacyPolicyAgreeShowsTheFieldsDisagreeHidesThem() throws Exception {
        openLogin(false);
        assertEquals("file:///android_asset/web/blue_privacy.htm",
                shadowOf((WebView) host.view("login_privacy_web_view")).getLastLoadedUrl());
        // Opening and closing the asset proves the page the web view loads is packaged; open
        // throws if it is missing, failing the test.
        RuntimeEnvironment.getApplication().getAssets().open("web/blue_privacy.htm").close();
        assertEquals(View.INVISIBLE, host.view("inputPhone").getVisibility());

        host.tap("login_policy_agree");
        assertTrue(prefs.getAgreePolicy());
        assertEquals(View.VISIBLE, host.view("inputPhone").getVisibility());
        assertEquals(View.VISIBLE, host.view("PinText").getVisibility());

        // After the policy is reopened through login_policy, disagree turns agreement back off and
        // hides both fields again.
        host.tap("login_policy");
        host.tap("login_policy_disagree");
        assertFalse(prefs.getAgreePolicy());
        assertEquals(View.INVISIBLE, host.view("inputPhone").getVisibility());
        assertEquals(View.INVISIBLE, host.view("PinText").getVisibility());
    }

    @Test
    public void askForSmsCodeChecksElevenDigitsThenCountsDown() {
        openLogin(true);
        // Seven digits fails the eleven-digit check: the error text appears and the server holds
        // no code for that number.
        host.type("inputPhone", "1380013");
        host.tap("getPin");
        assertEquals(string(R.string.wrong_phone_number), text("login_sign_text"));
        assertNull(server.lastCode("1380013"));

        // The spaced form still yields a code, so spaces do not count against the eleven digits.
        assertNotNull(askForCode("138 0000 0201"));
        assertEquals("60s", text("getPin"));
        assertFalse(host.view("getPin").isEnabled());
        // Idles 59 one-second steps; after k seconds the label reads (60 - k)s, so here 1s.
        for (int second = 1; second < 60; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("1s", text("getPin"));
        // The sixtieth second restores the original label and re-enables the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(string(R.string.pin_sms), text("getPin"));
        assertTrue(host.view("getPin").isEnabled());
    }

    @Test
    public void logInWithTheCodeStoresTheSessionAndDownloadsBuildings() {
        signInAtServer("13800000202", 1001);
        prefs.setToken("");
        openLogin(true);
        String code = askForCode("13800000202");
        // Swaps the first character between 1 and 2, so 123456 becomes 223456. The code keeps six
        // characters and differs from the issued one, so only the server's value check can reject
        // it.
        host.type("PinText", (code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        host.tap("getStart");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(string(R.string.invalid_code), ShadowToast.getTextOfLatestToast());
        assertEquals(Login.class, host.front().getClass());
        // A rejected code keeps Login in front and authentication off.
        assertFalse(prefs.getAuthentication());

        host.type("PinText", code);
        // Keeps the Login activity so its views can still be read after Home has replaced it.
        Activity login = host.front();
        host.tap("getStart");
        waitForScreen(HomeFragmentActivity.class);
        // the closed login screen no longer hears the network
        network(false);
        // The network is off, yet the closed Login's sign line is still empty. This shows it
        // stopped reacting to connectivity broadcasts.
        assertEquals("", ((TextView) login.findViewById(R.id.login_sign)).getText().toString());
        network(true);
        assertEquals(HomeFragmentActivity.class, host.front().getClass());
        assertTrue(prefs.getAuthentication());
        assertFalse(prefs.getToken().isEmpty());
        assertTrue(prefs.getUserId() > 0);
        assertEquals(1001, prefs.getBuildInfo().get(0).getBuildingId());
        // the downloaded building reaches the calling library
        ElevatorModuleStandIn hall = new ElevatorModuleStandIn("ECM-1001-H1");
        // The hall module for building 1001 in range receiving a hall call shows the downloaded
        // building was passed to the calling library.
        hall.setInRange(true);
        waitFor(() -> !hall.getHallCalls().isEmpty());
        assertFalse(hall.getHallCalls().isEmpty());
    }

    @Test
    public void codeMustHaveSixCharacters() {
        openLogin(true);
        askForCode("13800000203");
        // Five characters is too short: after 500 ms Login is still in front and no toast has
        // appeared, so no answer came back.
        host.type("PinText", "12345");
        host.tap("getStart");
        host.advance(500);
        assertEquals(Login.class, host.front().getClass());
        assertNull(ShadowToast.getLatestToast());

        host.type("PinText", "1234567");
        // Tapping zoneCode and backing out in between still leaves the seven-character code to be
        // checked on the next tap.
        host.tap("zoneCode");
        host.back();
        host.tap("getStart");
        // Seven characters gets the wrong-pin message inline, and again no toast follows.
        assertEquals(string(R.string.wrong_pin_number), text("login_sign_text"));
        host.advance(500);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void offlineShowsNoNetworkAndSendsNothing() {
        // A null active network info is how the connectivity shadow reports no connection. It is
        // set before openLogin so Login starts offline.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        openLogin(true);
        assertEquals(string(R.string.no_network), text("login_sign"));
        host.type("inputPhone", "13800000204");
        host.type("PinText", "123456");
        host.tap("getStart");
        host.advance(500);
        assertEquals(Login.class, host.front().getClass());
        // The token stays empty because nothing was sent while offline.
        assertEquals("", prefs.getToken());

        network(true);
        // Input types are checked once online again: a phone keypad for the number and a numeric
        // one for the code.
        assertEquals(InputType.TYPE_CLASS_PHONE, ((EditText) host.view("inputPhone")).getInputType());
        assertEquals(InputType.TYPE_CLASS_NUMBER, ((EditText) host.view("PinText")).getInputType());
    }

    private void network(boolean on) {
        // Online means a connected Wi-Fi NetworkInfo; offline means null, as in the offline test's
        // setup.
        shadowOf(connectivity()).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // Changing the shadow sends no broadcast by itself, so one is sent explicitly; settle then
        // runs whatever it queued.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.settle();
    }
}

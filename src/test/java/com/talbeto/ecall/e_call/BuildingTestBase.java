package com.talbeto.ecall.e_call;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.almetia.ceca.ecalllibrary.eCallServer.ECallService;
import com.almetia.ceca.ecalllibrary.standin.ElevatorModuleStandIn;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.talbeto.ecall.e_call.activity.HomeFragmentActivity;
import com.talbeto.ecall.e_call.entity.ElevatorData;

import org.junit.After;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * A resident who signed in before: the session and the buildings bound at the server are in the prefs, Bluetooth is
 * on. Also what a person does on the scanner stand-in and on a building page.
 */
public abstract class BuildingTestBase extends AppTestBase {
    protected String token;
    /** Drives RxJava's timers (the bind-status poll, the long-press bar) once useClock() is called. */
    protected final TestScheduler clock = new TestScheduler();

    @After
    public void resetClock() {
        RxJavaPlugins.reset();
    }

    protected void signIn(String phone, int... buildings) throws IOException {
        call("POST", "resident/getVerCode/", "loginname=" + phone);
        JsonObject data = new JsonParser().parse(call("POST", "resident/checkVerCode/",
                "loginname=" + phone + "&vercode=" + server.lastCode(phone))).getAsJsonObject().getAsJsonObject("data");
        token = data.get("token").getAsString();
        for (int building : buildings) {
            call("POST", "resident/buildingBind/", "building_id=" + building + "&destination=5");
        }
        prefs.setUserId(data.get("clientid").getAsInt());
        prefs.setToken(token);
        prefs.setTokenTime(String.valueOf(System.currentTimeMillis() / 1000));
        prefs.setAuthentication(true);
        prefs.setPhoneNumber(phone);
        prefs.setShowGuidePage(false);
        prefs.afterDownLoadData(downloaded());
        ElevatorModuleStandIn.setBluetoothOn(true);
    }

    protected void startHome() {
        startApp();
        waitForScreen(HomeFragmentActivity.class);
    }

    /** Lets time pass until this screen is in front (the server answers in real time). */
    protected void waitForScreen(Class<?> screen) {
        waitFor(() -> host.front() != null && host.front().getClass() == screen);
    }

    /** The resident's approved buildings as the server lists them. */
    protected List<ElevatorData> downloaded() throws IOException {
        return new Gson().fromJson(new JsonParser().parse(call("GET", "resident/downloadElevatorData/", null))
                .getAsJsonObject().get("data"), new TypeToken<List<ElevatorData>>() {}.getType());
    }

    private String call(String method, String path, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setRequestMethod(method);
        if (token != null) {
            connection.setRequestProperty("token", token);
        }
        if (form != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
        }
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    protected void useClock() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    /** Types the code's text on the scanner stand-in and confirms it. */
    protected void scan(String text) {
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

    /** Module ids registered with the calling library. */
    protected List<String> modules() {
        List<String> ids = new ArrayList<>();
        ((ECallService) host.services().get(0)).getModuleList(ids);
        return ids;
    }
}

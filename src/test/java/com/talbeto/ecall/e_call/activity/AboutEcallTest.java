/*
 * Walks the About screen from Home to its three sub-pages and back, checking each screen's class
 * and the asset URL its web view loads. A second test launches the privacy and open-source screens
 * directly under the zh qualifier. It checks that they load the Chinese asset pages.
 */
package com.talbeto.ecall.e_call.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.talbeto.ecall.host.AndroidHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AboutEcallTest extends SignedInTestBase {

    /**
     * Reads the last URL loaded into the web view through its Robolectric shadow. The privacy and
     * open-source screens share this view id, so one helper serves both.
     */
    private String page() {
        return shadowOf((WebView) host.view("about_privacy_web_view")).getLastLoadedUrl();
    }

    @Test
    public void aboutOpensFunctionsPrivacyAndOpenSource() {
        signInToHome();
        openSettings();
        host.tap("about_IBC_layout");
        host.tap("function_layout");
        assertEquals(Functions.class, host.front().getClass());
        host.tap("function_back_img");

        host.tap("about_privacy");
        assertEquals(Privacy_App.class, host.front().getClass());
        assertEquals("file:///android_asset/web/blue_privacy.htm", page());
        host.tap("about_finish");

        host.tap("opensource_layout");
        assertEquals(OpenSource.class, host.front().getClass());
        assertEquals("Open-source licences", text("service_title"));
        assertEquals("file:///android_asset/web/opensource_en.htm", page());
        host.tap("about_finish");

        assertEquals(AboutEcall.class, host.front().getClass());
        host.tap("about_eCall_back");
        assertEquals(HomeFragmentActivity.class, host.front().getClass());
    }

    @Test
    @Config(qualifiers = "zh")
    public void otherLanguagesGetTheChinesePages() {
        // This is a bare host with no sign-in. Each launch opens its screen directly, so only the
        // resource language decides which page loads.
        host = new AndroidHost();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), Privacy_App.class));
        assertEquals("file:///android_asset/web/blue_privacy_cn.htm", page());
        host.launch(new Intent(RuntimeEnvironment.getApplication(), OpenSource.class));
        assertEquals("file:///android_asset/web/opensource_cn.htm", page());
    }
}

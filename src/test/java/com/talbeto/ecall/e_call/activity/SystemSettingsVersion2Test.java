/*
 * Tests the settings screen. Logging out needs a confirmed dialog, then clears token, user id,
 * authentication and buildings and opens Login. The phone number is masked, and each row opens its
 * own screen. Masking applies only to numbers longer than eight characters and replaces characters
 * at positions 4 to 7 with four stars.
 */
package com.talbeto.ecall.e_call.activity;

import android.content.Intent;

import com.talbeto.ecall.host.AndroidHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SystemSettingsVersion2Test extends SignedInTestBase {

    @Test
    public void logOutAfterConfirmingClearsTheSessionAndOpensLogin() {
        signInToHome();
        openSettings();
        host.tap("LogOut");
        // Declining the dialog keeps the settings screen and the session as they were.
        host.answer(false);
        assertEquals(SystemSettingsVersion2.class, host.front().getClass());
        assertTrue(prefs.getAuthentication());

        host.tap("LogOut");
        host.answer(true);
        assertEquals(Login.class, host.front().getClass());
        assertFalse(prefs.getAuthentication());
        assertEquals("", prefs.getToken());
        // After log out the stored user id is -1.
        assertEquals(-1, prefs.getUserId());
        assertTrue(prefs.getBuildInfo() == null || prefs.getBuildInfo().isEmpty());
    }

    @Test
    public void settingsShowTheMaskedNumberAndEachRowOpensItsScreen() {
        signInToHome();
        openSettings();
        // Eleven characters: "0000" at positions 4 to 7 becomes stars, giving "1380" + "****" +
        // "001".
        assertEquals("1380****001", text("system_settings_phone_number"));

        host.tap("ll_permission");
        assertEquals(PermissionDetailActivity.class, host.front().getClass());
        host.back();
        assertEquals(SystemSettingsVersion2.class, host.front().getClass());

        String[] rows = {"Notification_layout", "Ele_Settings_layout", "Feedback_layout", "about_IBC_layout"};
        Class<?>[] screens = {SystemNotification.class, ElevatorSettings.class, HelpFeedback.class, AboutEcall.class};
        for (int i = 0; i < rows.length; i++) {
            host.tap(rows[i]);
            assertEquals(screens[i], host.front().getClass());
            host.back();
            // Back from each of these rows lands on Home rather than settings, unlike the
            // permission row above, so settings is reopened every round.
            assertEquals(HomeFragmentActivity.class, host.front().getClass());
            openSettings();
        }
    }

    @Test
    public void onlyNumbersLongerThanEightCharactersAreMasked() {
        // "12345678" is exactly eight characters and stays as it is; "852-91234567" has "9123" at
        // positions 4 to 7 replaced.
        String[][] shown = {{"12345678", "12345678"}, {"852-91234567", "852-****4567"}};
        for (String[] number : shown) {
            prefs.setPhoneNumber(number[0]);
            // A fresh host per number launches settings after the number is stored, so each launch
            // reads its own value.
            host = new AndroidHost();
            host.launch(new Intent(RuntimeEnvironment.getApplication(), SystemSettingsVersion2.class));
            assertEquals(number[1], text("system_settings_phone_number"));
        }
    }
}

/*
 * Checks that the notification settings keep their three switches across a restart. All three
 * start on; sound and vibration are turned off. A new AndroidHost is then started, and the
 * switches and stored preferences show notification on, sound and vibration off.
 */
package com.talbeto.ecall.e_call.activity;

import android.widget.Switch;

import com.talbeto.ecall.host.AndroidHost;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SystemNotificationTest extends SignedInTestBase {

    private boolean checked(String id) {
        return ((Switch) host.view(id)).isChecked();
    }

    @Test
    public void switchesAreKeptAcrossStarts() {
        signInToHome();
        openSettings();
        host.tap("Notification_layout");
        assertTrue(checked("notification_allowed_switch2") && checked("sound_switch2") && checked("vibration_switch2"));
        host.tap("sound_switch2");
        host.tap("vibration_switch2");
        host.back();

        // The new host starts the app from scratch; Home opening without a sign-in shows the
        // stored session is reused.
        host = new AndroidHost().start();
        waitForScreen(HomeFragmentActivity.class);
        openSettings();
        host.tap("Notification_layout");
        assertTrue(checked("notification_allowed_switch2"));
        assertFalse(checked("sound_switch2"));
        assertFalse(checked("vibration_switch2"));
        assertTrue(prefs.getNotification());
        assertFalse(prefs.getSound() || prefs.getVibration());
    }
}

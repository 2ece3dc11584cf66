/*
 * Drives the BLE test screen against a hall module. The status text follows the library's events
 * as the module comes into range, is called and leaves range. The button toggles scanning between
 * START and CANCEL and resets the status to "- -". Finally a pause and resume without a stop still
 * leaves the button able to start a call.
 */
package com.talbeto.ecall.e_call.activity;

import android.content.Intent;

import com.talbeto.ecall.e_call.service.CallTestBase;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;

/** Job 29: the BLE test screen starts and stops the scan and shows the library's events. */
public class TestActivityTest extends CallTestBase {

    @Test
    public void theTestScreenShowsEventsAndItsButtonStartsAndStopsTheScan() {
        startSignedIn(1001);
        host.launch(new Intent(RuntimeEnvironment.getApplication(), TestActivity.class));
        host.advance(1500);
        // At -97 the module is only reported in range; at -60 the hall call succeeds.
        hall.setRssi(-97).setInRange(true);
        host.advance(1000);
        assertEquals("IN BLE AREA", text("textStatus"));
        hall.setRssi(-60);
        host.advance(1500);
        assertEquals("HB CALLED SUCCESS", text("textStatus"));
        hall.setInRange(false);
        // The out-of-area status appears only after 31 seconds out of range.
        pass(Duration.ofSeconds(31));
        assertEquals("OUT OF BLE AREA", text("textStatus"));

        host.tap("TestAppButton");
        assertEquals("CANCEL", text("TestAppButton"));
        assertEquals("- -", text("textStatus"));
        host.tap("TestAppButton");
        assertEquals("START", text("TestAppButton"));
        // With scanning stopped, an in-range module gets no new request: the count stays at the
        // earlier one and the status stays "- -".
        hall.setInRange(true);
        host.advance(2000);
        assertEquals(1, hall.getRequestCount());
        assertEquals("- -", text("textStatus"));

        // covered by a dialog-like screen: paused and resumed without a stop
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(host.front());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(host.front());
        host.tap("TestAppButton");
        host.advance(2000);
        assertEquals("HB CALLED SUCCESS", text("textStatus"));
    }
}

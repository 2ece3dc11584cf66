/*
 * Checks Home's call button. Once the automatic call is cancelled and the calls are cleared, no
 * new request comes within a second. Tapping the button then calls at once: a second request with
 * hall call [0], and the cancel control shows again.
 */
package com.talbeto.ecall.e_call.fragment;

import com.talbeto.ecall.e_call.service.CallTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 25: the call button on Home asks the library to scan and call now. */
public class CallButtonTest extends CallTestBase {

    @Test
    public void theCallButtonCallsNowEvenWhileCallingIsPaused() {
        startSignedIn(1001);
        hall.setInRange(true);
        host.advance(1000);
        host.tap("HBSuccessCancel");
        hall.clearCalls();
        host.advance(1000);
        // The count stays at 1 after cancelling, so automatic calling is paused.
        assertEquals(1, hall.getRequestCount());

        host.tap("fragment_activity_start");
        host.advance(2000);
        assertEquals(2, hall.getRequestCount());
        assertEquals("[0]", hall.getHallCalls().toString());
        assertTrue(shown("HBSuccessCancel"));
    }
}

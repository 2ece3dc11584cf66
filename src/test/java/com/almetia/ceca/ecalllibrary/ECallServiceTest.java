/*
 * Drives the library's ECallService after CallTestBase signs in for building 1001, with hall as
 * that building's hall module and host advancing time. In order, it checks the module list, the
 * range state, the data-point log and its clearing, and that requests stop on disable and resume
 * on enable. It then checks that no unclosed cursor traces back to ECallDBOpenHelper.query.
 */
package com.almetia.ceca.ecalllibrary;

import android.util.Log;

import com.almetia.ceca.ecalllibrary.eCallServer.ECallService;
import com.talbeto.ecall.e_call.service.CallTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowCloseGuard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 27: the library's own calls, on the modules the app registered from its building data. */
public class ECallServiceTest extends CallTestBase {

    @Test
    public void theLibraryListsTheAppsModulesKnowsItsRangeAndKeepsADataPointLog() {
        startSignedIn(1001);
        ECallService library = service(ECallService.class);
        List<String> modules = new ArrayList<>();
        library.getModuleList(modules);
        // assertEquals on lists compares element by element, so the order of the modules matters.
        assertEquals(Arrays.asList("ECM-1001-H1", "ECM-1001-C1"), modules);
        assertFalse(library.isInEcallRange());

        hall.setInRange(true);
        // Range turns true only after host time advances, which is why the check follows advance.
        host.advance(1000);
        assertTrue(library.isInEcallRange());
        // the hall module's callTiming is the building's triggerRssi (5); status 4 is a hall call made
        assertTrue(library.eCallGetDatapoint().matches(
                ".*\"moduleId\":\"ECM-1001-H1\", \"moduleType\":1,[^}]*\"callTiming\":5,[^}]*\"status\":4,.*"));
        library.eCallClearDatapoint();
        assertEquals("{\"datapoints\":[]}", library.eCallGetDatapoint());

        library.eCallDisable();
        assertFalse(library.isInEcallRange());
        hall.clearCalls();
        host.advance(2000);
        // Counts start from clearCalls: one request across 2000 ms while disabled, and a second
        // only after enable.
        assertEquals(1, hall.getRequestCount());
        library.eCallEnable();
        host.advance(2000);
        assertEquals(2, hall.getRequestCount());
        // The pattern requires a status 17 entry somewhere before a status 16 entry.
        assertTrue(library.eCallGetDatapoint().matches(".*\"status\":17,.*\"status\":16,.*"));
        // the library's module and data-point queries close their cursors
        for (Throwable open : ShadowCloseGuard.getErrors()) {
            // The assertion message is the full stack trace, so a failure shows where the cursor
            // was opened.
            assertFalse(Log.getStackTraceString(open), Log.getStackTraceString(open).contains("ECallDBOpenHelper.query"));
        }
    }
}

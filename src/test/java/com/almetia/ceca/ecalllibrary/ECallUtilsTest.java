/*
 * Runs ECallService under Robolectric with two registered modules, a hall (type 1) and a car (type
 * 2), each paired with an ElevatorModuleStandIn of the same id. Time passes only through idle,
 * which advances the paused main looper, so each timed rule is checked against exact millisecond
 * amounts. codes collects callback results across a whole test, so each assertion sees the full
 * history in order.
 */
package com.almetia.ceca.ecalllibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.almetia.ceca.ecalllibrary.eCallServer.ECallModule;
import com.almetia.ceca.ecalllibrary.eCallServer.ECallService;
import com.almetia.ceca.ecalllibrary.eCallServer.EcallConfig;
import com.almetia.ceca.ecalllibrary.standin.ElevatorModuleStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The library's rules: a call per visit at the call timing, the process modes, the call timeout. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class ECallUtilsTest {

    private final List<String> codes = new ArrayList<>();
    private ECallService service;
    private ElevatorModuleStandIn hall;
    private ElevatorModuleStandIn car;

    @Before
    public void setUp() {
        service = Robolectric.buildService(ECallService.class).create().get();
        // Records each callback code as text. Code 9006 also records the module's callTiming, for
        // example "9006:40".
        service.setEcallCallback((code, module) -> codes.add(code + (code == 9006 ? ":" + module.callTiming : "")));
        hall = new ElevatorModuleStandIn("HALL-A1");
        car = new ElevatorModuleStandIn("CAR-A1");
        service.eCallRegisteList(new ArrayList<>(Arrays.asList(module("HALL-A1", 1), module("CAR-A1", 2))));
    }

    private static ECallModule module(String id, int type) {
        ECallModule module = new ECallModule(id);
        module.moduleType = type;
        module.moduleEncryptionType = EcallConfig.MODULE_ENCRYPTION_V1;
        // Both modules share callTiming 5, the floor mapping table and target floor B1.
        module.callTiming = 5;
        module.isActivate = EcallConfig.ACTIVATE_TURE;
        module.mappingTable = "{\"B1\":\"-1\",\"1\":\"1\",\"12\":\"12\"}";
        // Through the table, B1 maps to "-1", which processModes finds among the car's calls.
        module.setTargetFloor("B1");
        return module;
    }

    @Test
    public void aModuleIsCalledOncePerVisitOnceItsLevelReachesTheCallTiming() {
        hall.setRssi(-96).setInRange(true);
        idle(3000);
        assertEquals("[9005]", codes.toString());
        // At -96 only 9005 arrives, and raising the level to -95 adds 9001, so the call starts
        // between those two levels.
        hall.setRssi(-95);
        idle(5000);
        assertEquals("[9005, 9001]", codes.toString());

        // After 30 s out of range the visit ends with 9008. On re-entry the module is called
        // again, exactly once.
        hall.setInRange(false);
        idle(30000);
        hall.clearCalls();
        hall.setInRange(true);
        idle(3000);
        assertEquals("[9005, 9001, 9008, 9005, 9001]", codes.toString());
    }

    @Test
    public void processModes() {
        // With the hall call first, the car in range alone gets no request until the hall is in
        // range. The car is then sent the mapped target floor.
        service.eCallSetProcess(EcallConfig.PROCESS_FIXED_HALLCALL_FIRST);
        car.setInRange(true);
        idle(3000);
        assertEquals(0, car.getRequestCount());
        hall.setInRange(true);
        idle(3000);
        assertEquals("[9005, 9005, 9001, 9003]", codes.toString());
        assertEquals("[-1]", car.getCarCalls().toString());

        codes.clear();
        service.eCallSetProcess(EcallConfig.PROCESS_FIXED_MEASURE_CALLTIMING);
        service.eCallDisable();
        service.eCallEnable();
        idle(3000);
        // In measuring mode, after a disable and enable, each module gives 9005 and then 9006 with
        // callTiming 40, and no 9001 appears.
        assertEquals("[9005, 9006:40, 9005, 9006:40]", codes.toString());

        codes.clear();
        service.eCallSetProcess(EcallConfig.PROCESS_STOP);
        service.eCallDisable();
        service.eCallEnable();
        idle(3000);
        assertEquals("[]", codes.toString());
        // There is still one request each, as in the first mode, so the restart under PROCESS_STOP
        // added none.
        assertEquals(1, hall.getRequestCount());
        assertEquals(1, car.getRequestCount());
    }

    @Test
    public void aModuleThatDoesNotAnswerFailsAtTheTimeout() {
        hall.setFailMode(ElevatorModuleStandIn.FAIL_NO_ANSWER).setInRange(true);
        idle(9900);
        assertEquals("[9005]", codes.toString());
        // The 9900 ms before this leave the call just short of its timeout, with only 9005 so far.
        // These 200 ms cross it, and 9002 is reported.
        idle(200);
        assertEquals("[9005, 9002]", codes.toString());
    }

    private void idle(long millis) {
        // Advances the paused main looper's clock and runs each task due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}

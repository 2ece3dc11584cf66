package com.almetia.ceca.ecalllibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.almetia.ceca.ecalllibrary.eCallServer.ECallModule;
import com.almetia.ceca.ecalllibrary.eCallServer.ECallService;
import com.almetia.ceca.ecalllibrary.standin.ElevatorModuleStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class ECallUtilsTest {

    private final List<Integer> codes = new ArrayList<>();

    @Test
    public void callsThroughTheStandIn() {
        ECallService service = Robolectric.buildService(ECallService.class).create().get();
        service.setEcallCallback((code, module) -> codes.add(code));
        ElevatorModuleStandIn hall = new ElevatorModuleStandIn("HALL-A1").setRssi(-60);
        ElevatorModuleStandIn car = new ElevatorModuleStandIn("CAR-A1").setRssi(-60);

        ECallModule hallModule = new ECallModule("HALL-A1");
        hallModule.moduleType = 1;
        hallModule.moduleEncryptionType = 1;
        hallModule.callTiming = 10;
        hallModule.isActivate = 1;
        ECallModule carModule = new ECallModule("CAR-A1");
        carModule.moduleType = 2;
        carModule.moduleEncryptionType = 1;
        carModule.callTiming = 10;
        carModule.isActivate = 1;
        carModule.mappingTable = "{\"B1\":\"-1\",\"1\":\"1\",\"12\":\"12\"}";
        carModule.setTargetFloor("12");
        service.eCallRegisteList(new ArrayList<>(Arrays.asList(hallModule, carModule)));
        service.eCallEnable();
        hall.setInRange(true);
        car.setInRange(true);
        idle(5);
        assertEquals(2, count(9005));
        assertEquals(1, count(9001));
        assertEquals(1, count(9003));
        assertTrue(hall.getHallCalls().contains(0));
        assertTrue(car.getCarCalls().contains(12));
        assertTrue(service.isInEcallRange());

        codes.clear();
        service.eCallDisable();
        service.eCallEnable();
        idle(5);
        assertEquals(1, count(9101));
        assertEquals(1, count(9103));

        codes.clear();
        hall.clearCalls();
        hall.setFailMode(ElevatorModuleStandIn.FAIL_NO_ANSWER);
        car.setFailMode(ElevatorModuleStandIn.FAIL_ANSWER);
        service.eCallDisable();
        service.eCallEnable();
        idle(25);
        assertEquals(1, count(9002));
        assertEquals(1, count(9004));

        codes.clear();
        hall.setInRange(false);
        car.setInRange(false);
        idle(35);
        assertEquals(2, count(9008));
        assertTrue(service.eCallGetDatapoint().contains("\"status\":4"));
    }

    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private int count(int code) {
        int n = 0;
        for (int c : codes) {
            if (c == code) {
                n++;
            }
        }
        return n;
    }
}

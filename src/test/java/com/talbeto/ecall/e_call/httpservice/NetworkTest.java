package com.talbeto.ecall.e_call.httpservice;

import com.talbeto.ecall.e_call.entity.App;
import com.talbeto.ecall.e_call.entity.ElevatorData;
import com.talbeto.ecall.e_call.entity.LoginTokenBean;
import com.talbeto.ecall.e_call.entity.SharedPreferenceUtil;
import com.talbeto.ecall.e_call.util.HttpExceptionMessageBodyUtil;
import com.talbeto.ecall.standin.EcallServerStandIn;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.HttpException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Logs in through the app's own Network classes against the server stand-in, then lets
 * TokenAuthenticator refresh an expired token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = NetworkTest.BareApp.class)
public class NetworkTest {

    /** App without its beacon and work setup: Network needs only App.getCONTEXT(). */
    public static class BareApp extends App {
        @Override
        public void onCreate() {
        }
    }

    private EcallServerStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new EcallServerStandIn(0);
        standIn.start();
        System.setProperty("ecall.server", standIn.url());
        for (String client : new String[]{"otisResourceApi", "ecallNonAuthApi"}) {
            Field field = Network.class.getDeclaredField(client);
            field.setAccessible(true);
            field.set(null, null);
        }
        Field instance = App.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void loginAndRefreshToken() {
        String name = "13800138000";
        Network.getEcallNonAuthApi().getVerifyNum(name).blockingFirst();
        String code = standIn.lastCode(name);
        assertTrue(code.matches("\\d{6}"));

        try {
            Network.getEcallNonAuthApi().checkVerifyNum(name, code.equals("000000") ? "111111" : "000000").blockingFirst();
            fail();
        } catch (HttpException e) {
            assertEquals("Wrong verification code", HttpExceptionMessageBodyUtil.getErrorMessage(e));
        }

        LoginTokenBean login = Network.getEcallNonAuthApi().checkVerifyNum(name, code).blockingFirst().getData();
        SharedPreferenceUtil preference = new SharedPreferenceUtil(RuntimeEnvironment.getApplication());
        preference.setToken(login.getToken());

        assertEquals(1, Network.getEcallAuthApi().bindBuilding(1001, "5").blockingFirst().getData().getRequestStatus());
        standIn.expireToken(login.getToken());
        List<ElevatorData> data = Network.getEcallAuthApi().downLoadElevatorData().blockingFirst().getData();

        assertNotEquals(login.getToken(), preference.getToken());
        assertEquals(1, data.size());
        assertEquals(1001, data.get(0).getBuildingId());
        assertEquals("5", data.get(0).getUpfloor());
        assertEquals("ECM-1001-H1", data.get(0).getElevator_group().get(0).getDevice_group().get(0).getDeviceName());
    }
}

/*
 * Runs Network's non-auth and auth APIs against the server held by AppTestBase, then tests
 * CacheCookieJar on its own. The first test takes the code the server issued and sends a different
 * one, so it gets a refused request whose message it checks. It then signs in with the right code,
 * stores the token in prefs, binds a building and expires the token at the server. The next
 * logged-in call must still return data, and prefs must end up holding a different token.
 */
package com.talbeto.ecall.e_call.httpservice;

import com.talbeto.ecall.e_call.AppTestBase;
import com.talbeto.ecall.e_call.entity.ElevatorData;
import com.talbeto.ecall.e_call.entity.LoginTokenBean;
import com.talbeto.ecall.e_call.util.HttpExceptionMessageBodyUtil;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import retrofit2.HttpException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The network layer against the server stand-in: a refused request's message, and TokenAuthenticator's refresh. */
public class NetworkTest extends AppTestBase {

    @Test
    public void refusedRequestGivesTheServersMessageAndAnExpiredTokenIsRefreshed() {
        String name = "13800138000";
        Network.getEcallNonAuthApi().getVerifyNum(name).blockingFirst();
        String code = server.lastCode(name);
        try {
            // Whichever code was drawn, one of these two always differs from it, so the check is
            // refused.
            Network.getEcallNonAuthApi().checkVerifyNum(name, code.equals("000000") ? "111111" : "000000").blockingFirst();
            fail();
        } catch (HttpException e) {
            // The expected text is the msg the server put in the refused response's body, not the
            // HTTP status text.
            assertEquals("Wrong verification code", HttpExceptionMessageBodyUtil.getErrorMessage(e));
        }

        LoginTokenBean login = Network.getEcallNonAuthApi().checkVerifyNum(name, code).blockingFirst().getData();
        prefs.setToken(login.getToken());
        // The download below is expected to return this building as its first entry.
        Network.getEcallAuthApi().bindBuilding(1001, "5").blockingFirst();
        server.expireToken(login.getToken());
        // With the token expired, this call can only return data if the refresh happens and the
        // request is repeated; the new token must also reach prefs, as checked next.
        List<ElevatorData> data = Network.getEcallAuthApi().downLoadElevatorData().blockingFirst().getData();

        assertNotEquals(login.getToken(), prefs.getToken());
        assertEquals(1001, data.get(0).getBuildingId());
    }

    @Test
    public void cookiesAreKeptPerHost() {
        CacheCookieJar jar = new CacheCookieJar();
        HttpUrl first = HttpUrl.parse("http://one.example/"), second = HttpUrl.parse("http://two.example/");
        jar.saveFromResponse(first, Collections.singletonList(Cookie.parse(first, "session=1")));
        assertEquals("session", jar.loadForRequest(first).get(0).name());
        // A host with nothing saved gives an empty list, not null, or isEmpty would throw.
        assertTrue(jar.loadForRequest(second).isEmpty());
    }
}

/*
 * Checks that connectivity broadcasts reach a registered observer in the order the network
 * changes. The observer records each callback as a string. For each of three network states, the
 * test sets the shadow's active network, sends the connectivity broadcast and idles the main
 * looper.
 */
package com.dalnotro.netmonitorlibrary.netStateLib;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talbeto.ecall.e_call.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NetStateReceiverTest extends AppTestBase {

    @Test
    public void connectivityChangesReachTheObservers() {
        List<String> seen = new ArrayList<>();
        NetStateReceiver.registerObserver(new NetChangeObserver() {
            @Override
            public void onNetConnected(NetUtils.NetType type) {
                seen.add(type.name());
            }

            @Override
            public void onNetDisConnect() {
                seen.add("lost");
            }
        });
        Context app = RuntimeEnvironment.getApplication();
        // -1 means no network: the active network info becomes null, which the observer should
        // report as "lost". The two real types should arrive as their NetType names.
        for (int type : new int[] {-1, ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(connectivity()).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // Idling after each broadcast lets the receiver run before the next state is set, so
            // each callback sees its own state.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("lost", "WIFI", "MOBILE"), seen);
    }
}

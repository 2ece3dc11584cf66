/*
 * Keeps one static receiver and a static observer list. The application registers the receiver,
 * observers join or leave at any time, and each broadcast asks NetUtils for the current type and
 * passes it to every observer.
 */
package com.dalnotro.netmonitorlibrary.netStateLib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for connectivity changes once registered by the application and tells every registered
 * observer whether the network is now connected (with its type) or lost.
 */
public class NetStateReceiver extends BroadcastReceiver {
    private static final List<NetChangeObserver> sObservers = new ArrayList<>();
    private static NetStateReceiver sReceiver;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        NetUtils.NetType type = NetUtils.getNetType(context);
        // Iterating a copy lets an observer unregister itself, or others, inside its callback.
        for (NetChangeObserver observer : new ArrayList<>(sObservers)) {
            // A null type means no connected active network, reported as a disconnect.
            if (type != null) {
                observer.onNetConnected(type);
            } else {
                observer.onNetDisConnect();
            }
        }
    }

    public static void registerNetworkStateReceiver(Context context) {
        sReceiver = new NetStateReceiver();
        // Registered on the application context, so it does not depend on the caller's component.
        context.getApplicationContext().registerReceiver(sReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void unRegisterNetworkStateReceiver(Context context) {
        // Does nothing when no receiver is held.
        if (sReceiver != null) {
            context.getApplicationContext().unregisterReceiver(sReceiver);
            sReceiver = null;
        }
    }

    public static void registerObserver(NetChangeObserver observer) {
        sObservers.add(observer);
    }

    public static void removeRegisterObserver(NetChangeObserver observer) {
        sObservers.remove(observer);
    }
}

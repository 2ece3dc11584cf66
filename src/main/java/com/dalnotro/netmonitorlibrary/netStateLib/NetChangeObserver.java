/*
 * Callbacks made on each connectivity broadcast: connected with a type, or lost.
 */
package com.dalnotro.netmonitorlibrary.netStateLib;

public interface NetChangeObserver {

    void onNetConnected(NetUtils.NetType type);

    void onNetDisConnect();
}

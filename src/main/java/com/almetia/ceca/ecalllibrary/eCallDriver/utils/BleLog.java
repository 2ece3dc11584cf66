/*
 * Wraps android.util.Log behind one print switch: while the switch is off, each call returns -1
 * instead of logging, and otherwise it returns Log's own result. Overloads differ in how the tag
 * is chosen: the stored default tag, an explicit string, or the simple class name of a passed
 * object. String-message overloads also skip null messages, while the varargs ones join their
 * arguments first.
 */
package com.almetia.ceca.ecalllibrary.eCallDriver.utils;

import android.util.Log;

public final class BleLog {

    private BleLog() {
    }

    /**
     * Used only by the single-argument i overloads; setTag replaces it for all later calls.
     */
    private static String defaultTag = "BLE";

    public static void setTag(String tag) {
        defaultTag = tag;
    }

    /**
     * Private, with no setter in this class, so while it stays false every logging method returns
     * -1.
     */
    private static boolean isPrint = false;

    public static int i(Object obj) {
        return isPrint && null != obj ? Log.i(defaultTag, obj.toString()) : -1;
    }

    public static int i(String msg) {
        return isPrint && null != msg ? Log.i(defaultTag, msg) : -1;
    }

    public static int v(String tag, String msg) {
        return isPrint && null != msg ? Log.v(tag, msg) : -1;
    }

    public static int d(String tag, String msg) {
        return isPrint && null != msg ? Log.d(tag, msg) : -1;
    }

    public static int i(String tag, String msg) {
        return isPrint && null != msg ? Log.i(tag, msg) : -1;
    }

    public static int w(String tag, String msg) {
        return isPrint && null != msg ? Log.w(tag, msg) : -1;
    }

    public static int e(String tag, String msg) {
        return isPrint && null != msg ? Log.e(tag, msg) : -1;
    }

    /**
     * With exactly two String arguments, Java picks the String, String overload over this varargs
     * one, because it prefers non-varargs matches.
     */
    public static int v(String tag, Object... msg) {
        return isPrint ? Log.v(tag, getLogMessage(msg)) : -1;
    }

    public static int d(String tag, Object... msg) {
        return isPrint ? Log.d(tag, getLogMessage(msg)) : -1;
    }

    public static int i(String tag, Object... msg) {
        return isPrint ? Log.i(tag, getLogMessage(msg)) : -1;
    }

    public static int w(String tag, Object... msg) {
        return isPrint ? Log.w(tag, getLogMessage(msg)) : -1;
    }

    public static int e(String tag, Object... msg) {
        return isPrint ? Log.e(tag, getLogMessage(msg)) : -1;
    }

    /**
     * Concatenates each argument's toString with no separator, so ("a", 1, true) gives "a1true". A
     * null array or no arguments gives an empty string, and a null element throws.
     */
    private static String getLogMessage(Object... msg) {
        if (msg == null || msg.length <= 0) {
            return "";
        }
        StringBuilder message = new StringBuilder();
        for (Object str : msg) {
            message.append(str.toString());
        }
        return message.toString();
    }

    public static int v(String tag, String msg, Throwable tr) {
        return isPrint && null != msg ? Log.v(tag, msg, tr) : -1;
    }

    public static int d(String tag, String msg, Throwable tr) {
        return isPrint && null != msg ? Log.d(tag, msg, tr) : -1;
    }

    public static int i(String tag, String msg, Throwable tr) {
        return isPrint && null != msg ? Log.i(tag, msg, tr) : -1;
    }

    public static int w(String tag, String msg, Throwable tr) {
        return isPrint && null != msg ? Log.w(tag, msg, tr) : -1;
    }

    public static int e(String tag, String msg, Throwable tr) {
        return isPrint && null != msg ? Log.e(tag, msg, tr) : -1;
    }

    /**
     * Passing a String as obj selects the String-tag overload instead. When printing is on, obj
     * must be non-null, since its class supplies the tag.
     */
    public static int v(Object obj, String msg) {
        return isPrint ? Log.v(obj.getClass().getSimpleName(), msg) : -1;
    }

    public static int d(Object obj, String msg) {
        return isPrint ? Log.d(obj.getClass().getSimpleName(), msg) : -1;
    }

    public static int i(Object obj, String msg) {
        return isPrint ? Log.i(obj.getClass().getSimpleName(), msg) : -1;
    }

    public static int w(Object obj, String msg) {
        return isPrint ? Log.w(obj.getClass().getSimpleName(), msg) : -1;
    }

    public static int e(Object obj, String msg) {
        return isPrint ? Log.e(obj.getClass().getSimpleName(), msg) : -1;
    }
}

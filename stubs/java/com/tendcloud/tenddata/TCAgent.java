/*
 * Stand-in for TalkingData's analytics SDK, which no registry serves. It sends nothing anywhere:
 * each call is written to the log (when LOG_ON) so a person can see what the app would have recorded.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TCAgent {
    private static final String TAG = "TCAgent";
    public static boolean LOG_ON = false;

    private static void log(String what) {
        if (LOG_ON) {
            Log.d(TAG, what);
        }
    }

    public static void init(Context context) {
        log("init");
    }

    public static void onPageStart(Context context, String page) {
        log("page start: " + page);
    }

    public static void onPageEnd(Context context, String page) {
        log("page end: " + page);
    }

    public static void onEvent(Context context, String eventId) {
        log("event: " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        log("event: " + eventId + " / " + label);
    }

    public static void onEvent(Context context, String eventId, String label, Map map) {
        log("event: " + eventId + " / " + label + " " + map);
    }

    public static void onLogin(String accountId, TDAccount.AccountType type, String name) {
        log("login: " + accountId + " " + type);
    }

    public static void onError(Context context, Throwable throwable) {
        log("error: " + throwable);
    }
}

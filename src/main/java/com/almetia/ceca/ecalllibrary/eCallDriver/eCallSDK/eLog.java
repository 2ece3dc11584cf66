/*
 * Wraps android.util.Log so that each call is checked against a switch first, returning Log's
 * result, or -1 when a message is suppressed. isPrint gates every logging method except m, which
 * is gated by morePrint instead. Nothing in the class changes either flag, so both stay true.
 * Overloads take an explicit tag, use the simple class name of a passed object as the tag, or, for
 * the one-argument i and m, use defaultTag, which setTag replaces for all later calls.
 */
package com.almetia.ceca.ecalllibrary.eCallDriver.eCallSDK;

import android.util.Log;

/**
 * 打印日志类
 */
public final class eLog {

    private eLog()
    {

    }

    private static boolean isPrint = true;
    private static boolean morePrint = true;

    private static String defaultTag = "eCall";

    /**
     * The tag is static, so changing it affects every caller of the one-argument i and m forms.
     */
    public static void setTag(String tagName)
    {
        defaultTag = tagName;
    }

    public static int i(Object info)
    {
        if (isPrint && info != null)
        {
            return Log.i(defaultTag, info.toString());
        }
        return -1;
    }

    /**
     * Null messages are skipped with -1 instead of reaching Log. The explicit-tag String overloads
     * below follow the same rule.
     */
    public static int i(String info)
    {
        if (isPrint && info != null)
        {
            return Log.i(defaultTag, info);
        }
        return -1;
    }

    public static int m(String info)
    {
        if (morePrint && info != null)
        {
            return Log.i(defaultTag, info);
        }
        return -1;
    }

    public static int v(String tag, String msg)
    {
        if (isPrint && msg != null)
        {
            return Log.v(tag, msg);
        }
        return -1;
    }

    public static int d(String tag, String msg)
    {
        if (isPrint && msg != null)
        {
            return Log.d(tag, msg);
        }
        return -1;
    }

    public static int i(String tag, String msg)
    {
        if (isPrint && msg != null)
        {
            return Log.i(tag, msg);
        }
        return -1;
    }

    public static int w(String tag, String msg)
    {
        if (isPrint && msg != null)
        {
            return Log.w(tag, msg);
        }
        return -1;
    }

    public static int e(String tag, String msg)
    {
        if (isPrint && msg != null)
        {
            return Log.e(tag, msg);
        }
        return -1;
    }

    /**
     * Calls with exactly two String arguments resolve to v(String, String) instead, because it is
     * more specific. Other argument lists land here. For example, d("Net", "code=", 5) logs code=5
     * under the tag Net.
     */
    public static int v(String tag, Object... msg)
    {
        if (isPrint)
        {
            return Log.v(tag, getLogMessage(msg));
        }
        return -1;
    }

    public static int d(String tag, Object... msg)
    {
        if (isPrint)
        {
            return Log.d(tag, getLogMessage(msg));
        }
        return -1;
    }

    public static int i(String tag, Object... msg)
    {
        if (isPrint)
        {
            return Log.i(tag, getLogMessage(msg));
        }
        return -1;
    }

    public static int w(String tag, Object... msg)
    {
        if (isPrint)
        {
            return Log.w(tag, getLogMessage(msg));
        }
        return -1;
    }

    public static int e(String tag, Object... msg)
    {
        if (isPrint)
        {
            return Log.e(tag, getLogMessage(msg));
        }
        return -1;
    }

    private static String getLogMessage(Object... msg)
    {
        // No arguments, or a null array, give an empty message rather than skipping the log call.
        if (msg == null || msg.length <= 0)
        {
            return "";
        }

        StringBuilder sb = new StringBuilder();

        for (Object mesObj : msg)
        {
            // Parts are joined with no separator, and a null element throws NullPointerException
            // here.
            sb.append(mesObj.toString());
        }

        return sb.toString();
    }

    /**
     * Passes the throwable on to Log, which appends its stack trace to the message. Only a null
     * msg suppresses the call.
     */
    public static int v(String tag, String msg, Throwable tr)
    {
        if (isPrint && msg != null)
        {
            return Log.v(tag, msg, tr);
        }
        return -1;
    }

    public static int d(String tag, String msg, Throwable tr)
    {
        if (isPrint && msg != null)
        {
            return Log.d(tag, msg, tr);
        }
        return -1;
    }

    public static int i(String tag, String msg, Throwable tr)
    {
        if (isPrint && msg != null)
        {
            return Log.i(tag, msg, tr);
        }
        return -1;
    }

    public static int w(String tag, String msg, Throwable tr)
    {
        if (isPrint && msg != null)
        {
            return Log.w(tag, msg, tr);
        }
        return -1;
    }

    public static int e(String tag, String msg, Throwable tr)
    {
        if (isPrint && msg != null)
        {
            return Log.e(tag, msg, tr);
        }
        return -1;
    }

    public static int v(Object objName, String msg)
    {
        if (isPrint)
        {
            // The tag is the runtime class's simple name, so an anonymous class gives an empty
            // tag, and objName must be non-null.
            return Log.v(objName.getClass().getSimpleName(), msg);
        }
        return -1;
    }

    public static int d(Object objName, String msg)
    {
        if (isPrint)
        {
            return Log.d(objName.getClass().getSimpleName(), msg);
        }
        return -1;
    }

    public static int i(Object objName, String msg)
    {
        if (isPrint)
        {
            return Log.i(objName.getClass().getSimpleName(), msg);
        }
        return -1;
    }

    public static int w(Object objName, String msg)
    {
        if (isPrint)
        {
            return Log.w(objName.getClass().getSimpleName(), msg);
        }
        return -1;
    }

    public static int e(Object objName, String msg)
    {
        if (isPrint)
        {
            return Log.e(objName.getClass().getSimpleName(), msg);
        }
        return -1;
    }
}

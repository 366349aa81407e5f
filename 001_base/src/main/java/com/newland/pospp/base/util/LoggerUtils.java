/*
 * Wraps android.util.Log so every message goes out under one tag, and lets all output be muted at
 * once through configPrint.
 */
package com.newland.pospp.base.util;

import android.util.Log;

/**
 * 描  述：日志工具类，统一TAG输出到android.util.Log，可关闭打印
 */
public class LoggerUtils {

    /** 描述：日志TAG */
    public static final String TAG = "PosppBase";

    /** 描述：是否打印日志 */
    private static volatile boolean isPrint = true;

    /**
     * 描述：设置是否打印日志
     * @param print true:打印 ; false:不打印
     */
    public static void configPrint(boolean print) {
        // The field is volatile, so a change made on one thread is seen by logging calls on every
        // other thread.
        isPrint = print;
    }

    public static void v(String msg) {
        // The flag is read on each call, so muting or unmuting takes effect from the next message.
        if (isPrint) {
            Log.v(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (isPrint) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (isPrint) {
            Log.i(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (isPrint) {
            Log.e(TAG, msg);
        }
    }
}

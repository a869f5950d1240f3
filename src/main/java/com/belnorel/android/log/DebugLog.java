/*
 * Thin switch over android.util.Log: each method forwards to the matching Log call only while the
 * static enabled flag is true, and otherwise returns 0 without logging. The flag defaults to false
 * and is public, so any code can turn logging on globally.
 */
package com.belnorel.android.log;

import android.util.Log;

/**
 * Log 处理类,提供两种处理:开启或关闭Log显示,默认为关闭情况
 */
public final class DebugLog {
    public static boolean enabled = false;

    public static int error(String tag, String msg) {
        return (enabled) ? Log.e(tag, msg) : 0;
    }

    public static int error(String tag, String msg, Throwable e) {
        return (enabled) ? Log.e(tag, msg, e) : 0;
    }

    public static int debug(String tag, String msg) {
        return (enabled) ? Log.d(tag, msg) : 0;
    }

    public static int debug(String tag, String msg, Throwable e) {
        return (enabled) ? Log.d(tag, msg, e) : 0;
    }

    public static int warn(String tag, String msg) {
        return (enabled) ? Log.w(tag, msg) : 0;
    }

    public static int info(String tag, String msg) {
        return (enabled) ? Log.i(tag, msg) : 0;
    }
}

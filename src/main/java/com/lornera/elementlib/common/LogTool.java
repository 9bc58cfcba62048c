/*
 * Logs errors with their stack trace; a null message prints as "null".
 */
package com.lornera.elementlib.common;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogTool {

    public static void e(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }
}

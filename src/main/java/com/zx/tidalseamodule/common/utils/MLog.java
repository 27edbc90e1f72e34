/*
 * Exposes static debug, error, info and warning calls, each with or without a tag, whose bodies
 * are empty, so logging statements can stay in callers while nothing is printed.
 */
package com.zx.tidalseamodule.common.utils;

// 日志输出已关闭，各方法均不做任何处理
public class MLog {
    private static final boolean debugEnabled = true;
    private static int mLevel = 1000;

    public static void d(String message) {
    }

    public static void d(String tag, String message) {
    }

    public static void e(String message) {
    }

    public static void e(String tag, String message) {
    }

    public static void i(String message) {
    }

    public static void i(String tag, String message) {
    }

    public static void w(String message) {
    }

    public static void w(String tag, String message) {
    }
}

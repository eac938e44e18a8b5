/*
 * Timber debug tree that tags each log line with the caller's file and line, e.g.
 * "(MainActivity.java:42)".
 */
package com.zenvator.aiphotochat.other;

import timber.log.Timber;

// 调试日志树, 用于调试模式下的日志输出
public final class DebugLoggerTree extends Timber.DebugTree {

    private static final int MAX_TAG_LENGTH = 23;

    @Override
    protected String createStackElementTag(StackTraceElement element) {
        String tag = "(" + element.getFileName() + ":" + element.getLineNumber() + ")";
        return tag;
    }
}

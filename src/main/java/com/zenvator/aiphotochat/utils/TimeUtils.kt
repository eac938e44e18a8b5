/*
 * Formats a duration for display as zero-padded minutes and seconds.
 */
package com.zenvator.aiphotochat.utils

import java.util.Locale

object TimeUtils {

    /**
     * 录音时长（毫秒）格式化为 分:秒，例如 65000 得到 "01:05"
     */
    @JvmStatic
    fun formatRecordTime(millis: Long): String {
        // Integer division drops partial seconds, so 65999 still gives "01:05". Minutes are not
        // capped, so 3600000 gives "60:00".
        val totalSeconds = millis / 1000
        return String.format(Locale.getDefault(), "%02d:%02d", totalSeconds / 60, totalSeconds % 60)
    }
}

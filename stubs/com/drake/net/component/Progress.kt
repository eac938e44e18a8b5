// Stand-in for drake Net (com.drake.net), not served here: a snapshot of an upload or download.
package com.drake.net.component

import android.os.SystemClock
import java.util.Locale

class Progress {
    /** 已传输字节数 */
    var currentByteCount: Long = 0
    /** 总字节数, 未知时为 -1 */
    var totalByteCount: Long = 0
    /** 距上次回调传输的字节数 */
    var intervalByteCount: Long = 0
    /** 距上次回调的毫秒数 */
    var intervalTime: Long = 0
    /** 开始传输的时间 */
    var startElapsedRealtime: Long = SystemClock.elapsedRealtime()
    /** 是否传输完毕 */
    var finish: Boolean = false

    /** 百分比 0-100 */
    fun progress(): Int {
        if (totalByteCount <= 0) return 0
        return (currentByteCount * 100 / totalByteCount).toInt()
    }

    /** 每秒传输字节数 */
    fun speedBytes(): Long = if (intervalTime <= 0) 0 else intervalByteCount * 1000 / intervalTime

    fun speedSize(): String = formatSize(speedBytes()) + "/s"

    fun totalSize(): String = formatSize(totalByteCount)

    fun currentSize(): String = formatSize(currentByteCount)

    fun remainSize(): String = formatSize((totalByteCount - currentByteCount).coerceAtLeast(0))

    fun useTime(): String = formatTime((SystemClock.elapsedRealtime() - startElapsedRealtime) / 1000)

    fun remainTime(): String {
        val speed = speedBytes()
        if (speed <= 0) return formatTime(0)
        return formatTime((totalByteCount - currentByteCount).coerceAtLeast(0) / speed)
    }

    private fun formatSize(bytes: Long): String {
        if (bytes < 1024) return "${bytes.coerceAtLeast(0)} B"
        val units = arrayOf("KB", "MB", "GB", "TB")
        var value = bytes / 1024.0
        var i = 0
        while (value >= 1024 && i < units.size - 1) {
            value /= 1024
            i++
        }
        return String.format(Locale.US, "%.2f %s", value, units[i])
    }

    private fun formatTime(seconds: Long): String =
        String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
}

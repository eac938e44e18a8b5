// Stand-in for drake Net (com.drake.net), not served here: receives transfer progress.
package com.drake.net.interfaces

import com.drake.net.component.Progress

/**
 * @param interval 两次回调最短间隔(毫秒), 传输完毕时总会回调
 */
abstract class ProgressListener(var interval: Long = 500) {
    /** 上次回调的时间 */
    var elapsedTime: Long = 0
    /** 上次回调后累计的字节数 */
    var intervalByteCount: Long = 0

    abstract fun onProgress(p: Progress)
}

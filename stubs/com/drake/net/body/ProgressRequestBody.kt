// Stand-in for drake Net (com.drake.net), not served here: request body that reports upload progress.
package com.drake.net.body

import android.os.SystemClock
import com.drake.net.component.Progress
import com.drake.net.interfaces.ProgressListener
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

class ProgressRequestBody(
    private val body: RequestBody,
    private val listeners: List<ProgressListener>
) : RequestBody() {

    override fun contentType(): MediaType? = body.contentType()

    override fun contentLength(): Long = body.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val progress = Progress().apply { totalByteCount = contentLength() }
        val counting = object : ForwardingSink(sink) {
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                progress.currentByteCount += byteCount
                val now = SystemClock.elapsedRealtime()
                val done = progress.totalByteCount > 0 && progress.currentByteCount >= progress.totalByteCount
                listeners.forEach {
                    it.intervalByteCount += byteCount
                    if (it.elapsedTime == 0L) it.elapsedTime = progress.startElapsedRealtime
                    val interval = now - it.elapsedTime
                    if (done || interval >= it.interval) {
                        progress.finish = done
                        progress.intervalByteCount = it.intervalByteCount
                        progress.intervalTime = interval
                        it.onProgress(progress)
                        it.elapsedTime = now
                        it.intervalByteCount = 0
                    }
                }
            }
        }.buffer()
        body.writeTo(counting)
        counting.flush()
    }
}

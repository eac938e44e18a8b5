package com.zenvator.aiphotochat.camera

import android.app.Activity
import android.content.Intent
import android.hardware.display.VirtualDisplay
import android.media.Image
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Handler
import android.view.Surface
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowImageReader
import java.nio.ByteBuffer

/**
 * 屏幕录制是系统服务，Robolectric 不带：这几个 shadow 在测试里充当它。
 * 授权结果 RESULT_OK 时给出投影；投影建虚拟屏后，ImageReader 取到一帧纯色的“屏幕”。
 */
object ScreenCapture {
    /** 系统拒绝再给投影(授权已失效) */
    var revoked = false
    /**
     * Counts createVirtualDisplay calls. Any non-zero value lets every ImageReader produce a
     * frame.
     */
    var framesMirrored = 0
    /**
     * Written with putInt, and ByteBuffer is big-endian by default, so the four bytes land in the
     * order the comment names.
     */
    const val PIXEL = 0x336699FF.toInt() // RGBA

    fun reset() {
        revoked = false
        framesMirrored = 0
    }
}

@Implements(MediaProjectionManager::class)
class ShadowScreenCaptureManager {
    @Implementation
    protected fun getMediaProjection(resultCode: Int, resultData: Intent): MediaProjection? =
        if (resultCode == Activity.RESULT_OK && !ScreenCapture.revoked) Shadow.newInstanceOf(MediaProjection::class.java) else null
}

@Implements(MediaProjection::class)
class ShadowScreenProjection {
    @Implementation
    protected fun registerCallback(callback: MediaProjection.Callback, handler: Handler?) {}

    @Implementation
    protected fun unregisterCallback(callback: MediaProjection.Callback) {}

    @Implementation
    protected fun createVirtualDisplay(
        name: String, width: Int, height: Int, dpi: Int, flags: Int,
        surface: Surface?, callback: VirtualDisplay.Callback?, handler: Handler?
    ): VirtualDisplay? {
        // The call has no effect other than this counter; the caller receives null instead of a
        // display.
        ScreenCapture.framesMirrored++
        return null
    }

    @Implementation
    protected fun stop() {}
}

@Implements(ImageReader::class)
class ShadowScreenImageReader : ShadowImageReader() {
    @RealObject
    private lateinit var reader: ImageReader

    @Implementation
    protected fun acquireLatestImage(): Image? {
        // Before any virtual display exists, the reader behaves like a real one with no queued
        // image.
        if (ScreenCapture.framesMirrored == 0) return null
        val w = reader.width
        val h = reader.height
        // Four bytes per pixel. For example, a 1080x2400 reader allocates 10,368,000 bytes.
        val buffer = ByteBuffer.allocate(w * h * 4)
        while (buffer.hasRemaining()) buffer.putInt(ScreenCapture.PIXEL)
        // The fill loop leaves the position at the end, so it is reset to 0 for whoever reads the
        // plane.
        buffer.rewind()
        val plane = object : Image.Plane() {
            // The row stride equals width*4, so rows are packed with no padding between them.
            override fun getRowStride() = w * 4
            override fun getPixelStride() = 4
            override fun getBuffer() = buffer
        }
        // A new Image is built on each call. Its close() does nothing, so callers may close it any
        // number of times.
        return object : Image() {
            override fun getFormat() = reader.imageFormat
            override fun getWidth() = w
            override fun getHeight() = h
            override fun getTimestamp() = 0L
            override fun getTransform() = 0
            override fun getScalingMode() = 0
            override fun getPlanes() = arrayOf(plane)
            override fun close() {}
        }
    }
}

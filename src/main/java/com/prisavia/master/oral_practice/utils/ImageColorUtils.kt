/*
 * Works out a bitmap's average RGB colour. The bitmap is either passed in or fetched with the
 * shared OkHttpClient and decoded. The result is always opaque; alpha only decides whether a pixel
 * is counted.
 */
package com.prisavia.master.oral_practice.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import okhttp3.OkHttpClient
import okhttp3.Request

object ImageColorUtils {
    private val okHttpClient = OkHttpClient()

    /**
     * 下载图片并计算平均颜色（阻塞，需在子线程调用）。
     * includeTransparent 为 false 时跳过全透明像素，只统计图片主体；下载或解码失败时抛出异常。
     */
    @JvmStatic
    fun getAverageColorFromUrl(url: String, includeTransparent: Boolean): Int {
        // use closes the response even when the status check throws, and a non-2xx status becomes
        // an exception that carries the code and message.
        val bytes = okHttpClient.newCall(Request.Builder().url(url).build()).execute().use {
            if (!it.isSuccessful) throw Exception("request failure code:${it.code},msg:${it.message}")
            it.body!!.bytes()
        }
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            ?: throw Exception("图片解码失败")
        return getAverageColor(bitmap, includeTransparent)
    }

    @JvmStatic
    fun getAverageColor(bitmap: Bitmap, includeTransparent: Boolean): Int {
        // 缩小后再统计，颜色均值几乎不变但快得多
        val small = Bitmap.createScaledBitmap(bitmap, 50, 50, true)
        val pixels = IntArray(small.width * small.height)
        small.getPixels(pixels, 0, small.width, 0, 0, small.width, small.height)
        var r = 0L
        var g = 0L
        var b = 0L
        var count = 0
        for (p in pixels) {
            if (!includeTransparent && Color.alpha(p) == 0) continue
            r += Color.red(p)
            g += Color.green(p)
            b += Color.blue(p)
            count++
        }
        // This is reached when every pixel is fully transparent and includeTransparent is false,
        // and it avoids a division by zero.
        if (count == 0) throw Exception("图片没有可统计的像素")
        // Integer division truncates, so red values 10 and 13 average to 11, not 11.5.
        return Color.rgb((r / count).toInt(), (g / count).toInt(), (b / count).toInt())
    }
}

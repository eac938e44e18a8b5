/*
 * Maps a model description to styled text held in a cache, falling back to the description itself.
 * get calls init whenever the cache is empty. ColorURLSpan keeps URLSpan's link styling but
 * replaces the text color.
 */
package com.zenvator.aiphotochat.helper

import android.graphics.Color
import android.text.TextPaint
import android.text.style.URLSpan

object ChatModelDesc {
    private val cache = mutableMapOf<CharSequence, CharSequence>()

    class ColorURLSpan(url: String, val color: Int) : URLSpan(url) {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = color
        }
    }

    @JvmStatic
    fun get(desc: String): CharSequence {
        if (cache.isEmpty()) {
            init()
        }

        return if (cache.containsKey(desc)) {
            cache[desc] ?: desc
        } else {
            desc
        }
    }

    private fun init() {
        Color.parseColor("#4D6BFE")
    }
}

package com.zenvator.aiphotochat.ui.fragment

import android.webkit.WebView

fun WebView?.destroyWebView() {
    if (this != null) {
        try {
            clearHistory()
            clearCache(true)
            loadUrl("about:blank")
            freeMemory()
            // pauseTimers pauses timers for every WebView in the process, not only this one.
            pauseTimers()
            destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/*
 * A WebView that loads a page and hands its rendered HTML to a callback. loadUrl(url, block)
 * stores the callback before loading. When the client sees the page finish, it injects a
 * javascript: URL that calls processHTML on the interface registered as HTMLOUT, and that method
 * forwards document.documentElement.outerHTML to htmlCallBlock. The callback, the registered
 * interface and enabled JavaScript must all be in place for the HTML to arrive.
 */
package com.zenvator.aiphotochat.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zenvator.aiphotochat.utils.UiKit
import timber.log.Timber
import java.util.Locale

@SuppressLint("SetJavaScriptEnabled")
class SpiderWebView(context: Context) : WebView(context) {
    /**
     * Only one callback is held; each loadUrl(url, block) call replaces it, so earlier callers
     * receive no further HTML.
     */
    var htmlCallBlock: ((String?) -> Unit)? = null

    init {
        initWebConfig()
    }
    inner class MyJavaScriptInterface {
        @JavascriptInterface
        fun processHTML(html: String?) {
            if (htmlCallBlock != null) {
                htmlCallBlock?.invoke(html)
            }
        }
    }

    private fun initWebConfig() {
        val chromeClient: WebChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                // Returning true marks console messages that mention audio as handled, so they
                // skip the default console handling.
                if (consoleMessage?.message()?.contains("audio") == true) {
                    return true
                }
                return super.onConsoleMessage(consoleMessage)
            }
        }
        val viewClient: WebViewClient = object : WebViewClient() {
            private var startTime: Long = 0

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                Timber.d("onPageStarted current url is : %S", url)
                // Start time for the elapsed-time log; for example, a start at 1000 ms and a
                // finish at 3500 ms logs 2500.
                startTime = System.currentTimeMillis()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                Timber.d("onPageFinished current url is : %S", url)
                Timber.d("网页加载完成用时 %s 毫秒", System.currentTimeMillis() - startTime)
                // A null URL skips the prefix check and injects the script immediately.
                if (null == url) {
                    view?.loadUrl("javascript:HTMLOUT.processHTML(document.documentElement.outerHTML);")
                } else {
                    val lowercase = url.lowercase(Locale.ROOT)
                    // zhihu.com pages are read out only after a delay
                    if (lowercase.startsWith("https://www.zhihu.com")) {
                        UiKit.postDelayed(3000){
                            view?.loadUrl("javascript:HTMLOUT.processHTML(document.documentElement.outerHTML);")
                        }
                    }else{
                        view?.loadUrl("javascript:HTMLOUT.processHTML(document.documentElement.outerHTML);")
                    }
                }
            }

            // The error callbacks here only log; none of them calls htmlCallBlock.
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                Timber.d("onReceivedError current url is : %S", this@SpiderWebView.url)
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                Timber.d("onReceivedError current url is : %S", failingUrl)
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                Timber.d("onReceivedHttpError current url is : %S", request?.url)
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                // The default handling cancels the load on SSL errors, so such a page does not go
                // on loading.
                super.onReceivedSslError(view, handler, error)
                Timber.d("onReceivedSslError %S", error.toString())
            }
        }
        webChromeClient = chromeClient
        setWebViewClient(viewClient)
        // HTMLOUT must match the object name used in the injected javascript: URLs.
        addJavascriptInterface(MyJavaScriptInterface(), "HTMLOUT")
        val webSettings = settings
        // JavaScript is needed for the injected script. Mixed content is never allowed, so HTTP
        // resources on HTTPS pages are blocked. Media won't play without a user gesture.
        webSettings.mediaPlaybackRequiresUserGesture = true
        webSettings.javaScriptEnabled = true
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
    }

    fun loadUrl(url: String, htmlCallBlockTemp: (String?) -> Unit) {
        this.htmlCallBlock = htmlCallBlockTemp
        loadUrl(url)
    }
}

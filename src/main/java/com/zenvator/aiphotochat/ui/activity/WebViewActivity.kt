/*
 * Shows a web page in a WebView below a toolbar that displays the page title, and sends back
 * presses into the page history. File inputs on the page open the system picker. onShowFileChooser
 * stores the page's callback and starts the picker. onActivityResult parses the picked Uris, hands
 * them to that callback and clears it. A newer request first answers any pending one with null, so
 * at most one callback is waiting at a time.
 */
package com.zenvator.aiphotochat.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.base.AppBaseActivity
import com.zenvator.aiphotochat.databinding.ActivityWebViewBinding
import com.zenvator.aiphotochat.ui.fragment.destroyWebView

/**
 * Request code that matches the picker's result in onActivityResult.
 */
private const val FILE_CHOOSER_RESULT_CODE = 10000

/**
 * 网页浏览：工具栏 + WebView，网页里的文件选择交给系统文件选择器。
 */
class WebViewActivity : AppBaseActivity<ActivityWebViewBinding>() {

    companion object {
        fun start(context: Context, url: String) {
            context.startActivity(Intent(context, WebViewActivity::class.java).putExtra("url", url))
        }
    }

    private lateinit var webView: WebView
    /**
     * Once onShowFileChooser returns true, WebView expects this callback to be answered, with null
     * for a cancel.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    override fun initActivity(savedInstanceState: Bundle?) {
        binding.toolbar.setNavigationIcon(R.drawable.baseline_arrow_back_24)
        binding.toolbar.setNavigationOnClickListener { finish() }
        webView = WebView(this)
        // A height of 0 with weight 1 makes the WebView take the space left below the toolbar.
        binding.root.addView(webView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                binding.toolbar.title = title
            }

            override fun onShowFileChooser(
                webView: WebView?,
                callback: ValueCallback<Array<Uri>>?,
                params: FileChooserParams?
            ): Boolean {
                // An earlier request that is still pending is cancelled with null before the new
                // one is stored.
                filePathCallback?.onReceiveValue(null)
                filePathCallback = callback
                // The page's accept settings shape the picker intent; without params, any file
                // type may be chosen.
                val intent = params?.createIntent() ?: Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
                // Returning true tells WebView that this activity will deliver the result.
                startActivityForResult(intent, FILE_CHOOSER_RESULT_CODE)
                return true
            }
        }
        webView.loadUrl(intent.getStringExtra("url") ?: "about:blank")
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // parseResult gives null on cancel, otherwise the chosen Uris. Clearing the field
            // afterwards stops a late result from being delivered twice.
            filePathCallback?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
            filePathCallback = null
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back steps through the page history before leaving the screen.
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        webView.destroyWebView()
        super.onDestroy()
    }
}

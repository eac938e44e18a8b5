/*
 * Previews a document in a WebView, taking its source from the arguments set by one of the two
 * factory methods. A non-empty filePath wins: files with an extension in the text set are read and
 * shown escaped inside a pre block, and other local files load as file URIs. Without a path,
 * fileUrl is loaded. The WebView is held only from onViewCreated until onDestroyView tears it
 * down.
 */
package com.zenvator.aiphotochat.ui.fragment

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.zenvator.aiphotochat.R
import java.io.File

/**
 * An extension on a nullable WebView, so the fragment's nullable field can call it directly. A
 * null receiver does nothing, and teardown exceptions are printed, not thrown.
 */
fun WebView?.destroyWebView() {
    if (this != null) {
        try {
            clearHistory()
            clearCache(true)
            loadUrl("about:blank")
            freeMemory()
            destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * 文档预览：本地文件或网络地址放进 WebView，纯文本类文件按原文显示。
 */
class DocFilePreviewFragment : Fragment(R.layout.fragment_doc_file_preview) {

    companion object {
        private val TEXT_EXTENSIONS = setOf("txt", "md", "json", "csv", "xml", "log", "java", "kt", "py", "js", "css")

        fun newInstanceByFilePath(filePath: String) = DocFilePreviewFragment().apply {
            arguments = bundleOf("filePath" to filePath)
        }

        fun newInstanceByFileUrl(fileUrl: String, fileName: String, fileExtension: String = "") =
            DocFilePreviewFragment().apply {
                arguments = bundleOf("fileUrl" to fileUrl, "fileName" to fileName, "fileExtension" to fileExtension)
            }
    }

    private var webView: WebView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val webView = view.findViewById<WebView>(R.id.webView).also { webView = it }
        webView.settings.javaScriptEnabled = true
        webView.settings.allowFileAccess = true
        webView.webViewClient = WebViewClient()
        val filePath = arguments?.getString("filePath").orEmpty()
        if (filePath.isNotEmpty()) {
            val file = File(filePath)
            // The extension is lowercased, so notes.TXT counts as text. A file with no extension
            // yields an empty string and loads as a URI.
            if (file.extension.lowercase() in TEXT_EXTENSIONS) {
                // htmlEncode escapes markup so the file contents show literally instead of
                // rendering, and pre-wrap keeps line breaks while wrapping long lines.
                webView.loadDataWithBaseURL(null, "<pre style=\"white-space:pre-wrap\">" + TextUtils.htmlEncode(file.readText()) + "</pre>", "text/html", "utf-8", null)
            } else {
                webView.loadUrl(Uri.fromFile(file).toString())
            }
        } else {
            // With neither argument set, this loads an empty URL.
            webView.loadUrl(arguments?.getString("fileUrl").orEmpty())
        }
    }

    override fun onDestroyView() {
        webView.destroyWebView()
        // Cleared so the destroyed WebView is not kept or reused while the fragment outlives its
        // view.
        webView = null
        super.onDestroyView()
    }
}

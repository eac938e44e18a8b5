/*
 * Copies a local image file into the shared Pictures collection through MediaStore, and shows a
 * web address passed in the Intent in a full-size WebView. The save helper reads the file's
 * extension to choose a MIME type and inserts a new MediaStore entry. It then streams the file's
 * bytes into that entry and reports the outcome as a Boolean. The activity takes its address from
 * the "url" extra that start() sets.
 */
package com.zenvator.aiphotochat.ui.activity

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.base.AppBaseActivity
import com.zenvator.aiphotochat.databinding.ActivityPptWebBinding
import com.zenvator.aiphotochat.ui.fragment.destroyWebView

import java.io.File
import java.io.FileInputStream

/**
 * The type is chosen from the extension alone, ignoring case, so "A.JPG" gives "image/jpeg". Any
 * other extension returns false before MediaStore is touched, and the file's content is never
 * checked.
 */
fun String.saveImageIfIsPhotoFromPath(context: Context): Boolean {
    val file = File(this)
    val fileName = file.name
    // 根据文件扩展名确定 MIME 类型
    val mimeType = when (file.extension.lowercase()) {
        "jpg", "jpeg" -> "image/jpeg"
        "png" -> "image/png"
        "gif" -> "image/gif"
        "bmp" -> "image/bmp"
        else -> return false // 如果不是已知图片类型，返回 false
    }

    // The new entry keeps the source file's name and is placed under the Pictures directory of
    // shared storage.
    val values = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
        put(MediaStore.Images.Media.MIME_TYPE, mimeType)
        put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
    }

    // The insert creates the entry first and the bytes are copied into its output stream
    // afterwards. A null Uri gives false, and any exception from insert, open or copy is printed
    // and also gives false.
    return try {
        val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        uri?.let {
            context.contentResolver.openOutputStream(it).use { outputStream ->
                FileInputStream(file).use { fis -> fis.copyTo(outputStream!!) }
            }
            true
        } ?: false
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

/**
 * Same as the String form, with receiver and argument swapped.
 */
fun Context.saveImageIfIsPhotoFromPath(string: String): Boolean {
    return string.saveImageIfIsPhotoFromPath(this)
}

/**
 * PPT 预览：把生成任务给出的预览地址放进 webLayout 里的 WebView。
 */
class PptWebActivity : AppBaseActivity<ActivityPptWebBinding>() {

    companion object {
        fun start(context: Context, url: String) {
            context.startActivity(Intent(context, PptWebActivity::class.java).putExtra("url", url))
        }
    }

    private lateinit var webView: WebView

    override fun initActivity(savedInstanceState: Bundle?) {
        binding.toolbar.setNavigationIcon(R.drawable.baseline_arrow_back_24)
        binding.toolbar.setNavigationOnClickListener { finish() }
        // The WebView is built in code and fills webLayout. A plain WebViewClient keeps link
        // navigation inside this view instead of handing it to another app.
        webView = WebView(this)
        binding.webLayout.addView(webView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebViewClient()
        // Without the extra, a blank page loads.
        webView.loadUrl(intent.getStringExtra("url") ?: "about:blank")
    }

    override fun onDestroy() {
        // webView is lateinit and is set in initActivity, so this relies on initActivity having
        // run.
        webView.destroyWebView()
        super.onDestroy()
    }
}

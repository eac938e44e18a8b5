/*
 * Shows a markdown outline as a mind map in a WebView that loads a bundled markmap page from
 * assets, and lets the user save the rendered map. onCreate configures the WebView, exposes a
 * JavaScript bridge named "app", and after the page finishes loading passes the intent's "text"
 * extra, escaped into a JS string literal, to the page's setContent. The save button makes the
 * page call app.downloadSvg with the inner markup of its first markmap element. That bridge method
 * offers a menu: exportPng snapshots the WebView's visible area, and exportSvg writes the wrapped
 * markup through an RxPromise. Both paths end in a dialog offering share, copy-path and open
 * actions on the saved file.
 */
package com.zenvator.aiphotochat.ui.activity

import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaScannerConnection
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.kongzue.dialogx.dialogs.BottomMenu
import com.luck.picture.lib.utils.ToastUtils
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.config.LocalConfig
import com.zenvator.aiphotochat.utils.FileUtils
import com.zenvator.aiphotochat.utils.RxPromise
import com.yfoo.androidBaseCofig.util.ShareUtil
import com.yfoo.androidBaseCofig.util.Utils
import com.yfoo.androidBaseCofig.weight.PopupSaveImageUtils

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class MarkmapActivity : AppCompatActivity() {
    companion object {
        /** 思维导图预览：markdown 大纲经 intent 的 "text" 交给页面的 setContent。 */
        @JvmStatic
        fun previewMindmap(context: Context, text: String) {
            // FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context. The outline travels
            // only as the "text" extra, which onPageFinished reads back once the page is ready.
            context.startActivity(
                Intent(context, MarkmapActivity::class.java).putExtra("text", text)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fullscreen flag is added before setContentView, so the map page gets the whole
        // screen from the first layout.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_markmap)
        
        // The WebView is the layout's "main" view. svgBtn is what starts the export flow.
        val webView = findViewById<WebView>(R.id.main)
        val svgBtn = findViewById<TextView>(R.id.svgBtn)
        
        // WebView 配置
        webView.settings.apply {
            // JavaScript is needed for both the setContent call injected after load and the
            // window.app bridge the page calls back into.
            javaScriptEnabled = true
            // LOAD_NO_CACHE makes every load of the asset page skip the WebView cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
            allowFileAccess = true
            allowContentAccess = true
            // 确保可以加载asset资源
            allowFileAccessFromFileURLs = true
            allowUniversalAccessFromFileURLs = true
        }

        // 添加JavaScript接口
        webView.addJavascriptInterface(object : Any() {
                    // The page calls this with the markmap element's inner markup, so svg holds
                    // the root's children, not a complete document. Without storage permission it
                    // only requests it and returns, and the user must tap again after granting.
                    @JavascriptInterface
                    fun downloadSvg(svg: String) {
                        if (!PopupSaveImageUtils.isHasStoragePermissions(this@MarkmapActivity)) {
                            PopupSaveImageUtils.requestStoragePermissions(this@MarkmapActivity)
                            return
                        }
                        // The children are wrapped in an svg root with an xmlns and the markmap
                        // stylesheet inlined, so the saved file keeps its styling outside the
                        // page. Only the SVG branch uses this; the PNG branch ignores the markup
                        // and snapshots the WebView.
                        val realxml =
                            """<svg xmlns="http://www.w3.org/2000/svg" class="w-full h-full leading-none markmap mm-z2hp92-1" style=""><style>.markmap{--markmap-max-width: 9999px;--markmap-a-color: #0097e6;--markmap-a-hover-color: #00a8ff;--markmap-code-bg: #f0f0f0;--markmap-code-color: #555;--markmap-highlight-bg: #ffeaa7;--markmap-table-border: 1px solid currentColor;--markmap-font: 300 16px/20px sans-serif;--markmap-circle-open-bg: #fff;--markmap-text-color: #333;--markmap-highlight-node-bg: #ff02;font:var(--markmap-font);color:var(--markmap-text-color)}.markmap-link{fill:none}.markmap-node&gt;circle{cursor:pointer}.markmap-foreign{display:inline-block}.markmap-foreign p{margin:0}.markmap-foreign a{color:var(--markmap-a-color)}.markmap-foreign a:hover{color:var(--markmap-a-hover-color)}.markmap-foreign code{padding:.25em;font-size:calc(1em - 2px);color:var(--markmap-code-color);background-color:var(--markmap-code-bg);border-radius:2px}.markmap-foreign pre{margin:0}.markmap-foreign pre&gt;code{display:block}.markmap-foreign del{text-decoration:line-through}.markmap-foreign em{font-style:italic}.markmap-foreign strong{font-weight:700}.markmap-foreign mark{background:var(--markmap-highlight-bg)}.markmap-foreign table,.markmap-foreign th,.markmap-foreign td{border-collapse:collapse;border:var(--markmap-table-border)}.markmap-foreign img{display:inline-block}.markmap-foreign svg{fill:currentColor}.markmap-foreign&gt;div{width:var(--markmap-max-width);text-align:left}.markmap-foreign&gt;div&gt;div{display:inline-block}.markmap-highlight rect{fill:var(--markmap-highlight-node-bg)}.markmap-dark .markmap{--markmap-code-bg: #1a1b26;--markmap-code-color: #ddd;--markmap-circle-open-bg: #444;--markmap-text-color: #eee}</style>$svg</svg>"""

                        // Menu index 0 saves a PNG and index 1 saves an SVG. The when below
                        // switches on that index, not on the item text.
                        BottomMenu.show(
                            arrayOf(
                                "保存为PNG图片",
                                "保存为SVG图片",
                            )
                        ).setOnMenuItemClickListener { dialog, text, index ->
                            when (index) {
                                0 -> {// 方式1：对 WebView 截图保存为 PNG
                                    // The file name is the current time in milliseconds, so each
                                    // export gets a new name unless two land in the same
                                    // millisecond.
                                    val pngpP =
                                        File(LocalConfig.IMG_FILE_SAVE_PATH, "${System.currentTimeMillis()}.png")
                                    // exportPng runs synchronously here and returns false on a
                                    // zero-sized view or any exception, which leads to the failure
                                    // toast.
                                    val flag = exportPng(webView, pngpP)
                                    if (flag) {
                                        val savePath: String = pngpP.absolutePath
                                        // The saved PNG is handed to the media scanner so it shows
                                        // up in media listings. The scan callback also broadcasts
                                        // ACTION_MEDIA_SCANNER_SCAN_FILE with the uri the scan
                                        // produced.
                                        MediaScannerConnection.scanFile(
                                            this@MarkmapActivity,
                                            arrayOf(savePath),
                                            null
                                        ) { path, uri ->
                                            android.content.Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                                                .apply {
                                                    data = uri
                                                    sendBroadcast(this)
                                                }
                                        }
                                        // The result dialog is built on the WebView's context.
                                        // Share, copy and open all use the absolute path of the
                                        // PNG.
                                        MaterialAlertDialogBuilder(webView.context)
                                            .setTitle("提示")
                                            .setMessage("已导出至：${pngpP}")
                                            .setPositiveButton("分享") { dialog, which ->
                                                ShareUtil.shareFile(pngpP.absolutePath, webView.context)
                                            }
                                            .setNegativeButton("复制") { dialog, which ->
                                                Toast.makeText(webView.context, "已复制路径", Toast.LENGTH_SHORT)
                                                    .show()
                                                Utils.putTextIntoClip(webView.context, pngpP.absolutePath)
                                            }
                                            .setNeutralButton("打开") { dialog, which ->
                                                FileUtils.openFileNew(webView.context, pngpP.absolutePath)
                                            }
                                            .show()

                                    } else {
                                        ToastUtils.showToast(this@MarkmapActivity, "保存失败")
                                    }
                                }

                                // exportSvg resolves with the saved file's absolute path, which
                                // feeds the same three-button dialog. Any exception it rejects
                                // with is shown through its toString.
                                1 -> {// 方式2：使用 RxPromise 处理异步操作
                                    exportSvg(realxml)
                                        .then { filePaht ->
                                            MaterialAlertDialogBuilder(webView.context)
                                                .setTitle("提示")
                                                .setMessage("已导出至：${filePaht}" + " (温馨提示:手机自带的相册大部分不支持SVG格式,一般需要浏览器打开才能正常预览)")
                                                .setPositiveButton("分享") { dialog, which ->
                                                    ShareUtil.shareFile(filePaht, webView.context)
                                                }
                                                .setNegativeButton("复制") { dialog, which ->
                                                    Toast.makeText(webView.context, "已复制路径", Toast.LENGTH_SHORT)
                                                        .show()
                                                    Utils.putTextIntoClip(webView.context, filePaht)
                                                }
                                                .setNeutralButton("打开") { dialog, which ->
                                                    FileUtils.openFileNew(webView.context, filePaht)
                                                }
                                                .show()
                                        }
                                        .catch_ { e ->
                                            Toast.makeText(webView.context, "导出失败：$e", Toast.LENGTH_SHORT)
                                                .show()
                                        }
                                }
                            }
                            false
                        }.show()
                    }
                }, "app")

        // 页面加载完成后设置内容
        webView.webViewClient = object : WebViewClient() {
            // setContent is called only here because the page's scripts must be loaded before the
            // injected call can find the function.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The fence markers and the word "markdown" are stripped first. Backslashes are
                // then doubled before quotes and newlines are escaped, so the escapes added later
                // are not doubled again. For example, He said "hi" followed by a newline becomes
                // He said \"hi\"\n, which fits inside the double-quoted literal below.
                val raw = intent.getStringExtra("text")
                val escaped = raw?.let {
                    it.replace("```","").replace("```markdown","").replace("markdown","").replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n")
                }

                // 调用页面的 setContent 设置内容
                val js = "javascript:setContent(\"${escaped}\")"

                // 执行 JavaScript
                webView.loadUrl(js)

                // Logs the whole generated script, outline included.
                Log.d("执行到这里++", "执行到这里++$js")
                println(js)
            }
        }
        webView.webChromeClient = WebChromeClient()

        // 从 assets 加载指定页面
        webView.loadUrl("file:///android_asset/markmap/index.html")

        // 按钮点击事件
        svgBtn.setOnClickListener {
            // Permission is checked here before the page is asked for markup, and downloadSvg
            // checks it again when the page calls back.
            if (!PopupSaveImageUtils.isHasStoragePermissions(this)) {
                PopupSaveImageUtils.requestStoragePermissions(this)
                return@setOnClickListener
            }
            // Only the first element with class markmap is read. Its innerHTML goes to window.app,
            // the name the bridge was registered under above.
            webView.loadUrl("javascript:window.app.downloadSvg(document.getElementsByClassName('markmap')[0].innerHTML)")
        }
    }

    /**
     * Creates the save directory if needed, then writes svg to a new timestamp-named .svg file. It
     * resolves with the file's absolute path. Any exception along the way goes to reject, so the
     * caller's catch_ handler sees it.
     */
    fun exportSvg(svg: String): RxPromise<String, Throwable> {
        return RxPromise.async { resolve, reject ->
            try {
                // 确保目录存在
                val filePath = LocalConfig.IMG_FILE_SAVE_PATH
                val directory = File(filePath)
                if (!directory.exists()) {
                    // The mkdirs result is only logged. If the directory still does not exist,
                    // createNewFile throws and the promise is rejected.
                    val created = directory.mkdirs()
                    Log.d("MarkmapActivity", "创建目录结果: $created, 路径: $filePath")
                }
                
                // 创建文件
                val file = File(filePath, "${System.currentTimeMillis()}.svg")
                // createNewFile returns false when the name already exists. That result is only
                // logged, and FileOutputStream then truncates and overwrites the file.
                val fileCreated = file.createNewFile()
                Log.d("MarkmapActivity", "创建文件结果: $fileCreated, 路径: ${file.absolutePath}")
                
                // 使用FileOutputStream直接写入
                val outputStream = FileOutputStream(file)
                // Kotlin's toByteArray without arguments encodes the markup as UTF-8.
                outputStream.write(svg.toByteArray())
                outputStream.flush()
                outputStream.close()
                
                Log.d("MarkmapActivity", "成功保存SVG文件到: ${file.absolutePath}")
                // 将结果传递给 THEN
                resolve(file.absolutePath)
            } catch (e: Exception) {
                Log.e("MarkmapActivity", "保存SVG文件失败: ${e.message}", e)
                e.printStackTrace()
                // 错误传递给 CATCH
                reject(e)
            }
        }
    }
    
    /**
     * Snapshots only what the WebView currently shows at its current width and height, not the
     * whole map. Returns true once the PNG is written and false on any failure, without throwing.
     */
    fun exportPng(webView: WebView, outputFile: File): Boolean {
        try {
            // 确保目录存在
            outputFile.parentFile?.let {
                if (!it.exists()) {
                    // The mkdirs result is ignored. If the directory is missing afterwards,
                    // FileOutputStream throws and the catch below returns false.
                    it.mkdirs()
                }
            }
            
            // 检查WebView是否有有效的尺寸
            if (webView.width <= 0 || webView.height <= 0) {
                Log.e("MarkmapActivity", "WebView 尺寸无效: width=${webView.width}, height=${webView.height}")
                return false
            }
            
            // 创建位图并绘制WebView内容
            val bitmap = Bitmap.createBitmap(
                webView.width,
                webView.height,
                Bitmap.Config.ARGB_8888
            )
            // ARGB_8888 takes 4 bytes per pixel, so a 1080×2400 view needs a bitmap of about 10.4
            // MB while it is drawn and compressed.
            webView.draw(Canvas(bitmap))
            
            // 使用FileOutputStream直接写入
            FileOutputStream(outputFile).use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            }
            
            Log.d("MarkmapActivity", "成功保存PNG图片到: ${outputFile.absolutePath}")
            return true
        } catch (e: Exception) {
            // Errors are logged and turned into false, which the menu handler reports with its
            // failure toast.
            Log.e("MarkmapActivity", "保存PNG图片失败: ${e.message}", e)
            e.printStackTrace()
            return false
        }
    }
    
    /**
     * 将 SVG 写入临时文件并通过 addAssetPath 注册，返回得到的 cookie，失败时返回 0
     */
    private fun generateVectorResource(svgContent: String): Int {
        // 创建临时的 XML 文件
        val tempFile = File(cacheDir, "temp_vector_${System.currentTimeMillis()}.xml")
        tempFile.writeText(svgContent)

        // 使用 AssetManager 加载资源
        val assetManager = resources.assets
        val inputStream: InputStream = assetManager.open("generated_vectors/${tempFile.name}")

        return try {
            // 通过反射调用 addAssetPath
            val method = AssetManager::class.java.getMethod("addAssetPath", String::class.java)
            val cookie = method.invoke(assetManager, tempFile.absolutePath)
            if (cookie != 0) cookie as Int else 0
        } catch (e: Exception) {
            0
        } finally {
            inputStream?.close()
            tempFile.delete()
        }
    }
    
    /**
     * 通过 FileProvider 分享文件
     */
    private fun toShare(filePath: String) {
        val file = File(filePath)
        val uri = FileProvider.getUriForFile(
            this,
            "${packageName}.FileProvider",
            file
        )
        
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "*/*"
            putExtra(Intent.EXTRA_STREAM, uri)
        }
        startActivity(shareIntent)
    }
}

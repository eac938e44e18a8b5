/*
 * Makes sure a resource archive is downloaded and unpacked in the app's private files directory
 * before the user moves on. On create, the saved archive is checked against an expected byte size.
 * A missing or mismatched file is streamed from the network on a worker thread, with a percentage
 * shown, and is then unzipped. A matching file goes straight to unzip, which also runs on its own
 * thread. Every label or button change is posted back with runOnUiThread, and the next button
 * appears only after a successful unzip.
 */
package com.prisavia.master.oral_practice.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.prisavia.master.func.databinding.ActivityGuide3Binding
import com.prisavia.master.oral_practice.app.OralPracticeAppUtils
import com.prisavia.master.oral_practice.utils.ZipUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request

class Guide3Activity : AppCompatActivity() {
    companion object {
        val resourceUrl = "https://downloads.example/resources/allso.zip"
        /**
         * Expected archive size in bytes; a saved file of any other size is treated as incomplete
         * and fetched again.
         */
        val length = 56700376L
    }

    lateinit var binding: ActivityGuide3Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGuide3Binding.inflate(layoutInflater)
        setContentView(binding.root)
        // 设置状态栏颜色
        window.statusBarColor = 0xffffffff.toInt()

        // 设置深色图标
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        val dist = File(this@Guide3Activity.filesDir, "allso.zip")
        // A missing file, or one whose size differs (such as a partial file from an interrupted
        // download), triggers a new download; only an exact size match skips the network.
        if (!dist.exists() || dist.length() != length) {
            startDownload(dist)
        } else {
            unzip(dist)
        }
    }

    private fun unzip(dist: File) {
        Thread {
            try {
                ZipUtils.unzipFile(dist, this@Guide3Activity.filesDir)
            } catch (e: Exception) {
                e.printStackTrace()
                runOnUiThread {
                    binding.downloadInfo.text = e.toString()
                }
                // Returning here leaves the next button hidden, so the user cannot continue after
                // a failed extraction.
                return@Thread
            }
            runOnUiThread {
                binding.downloadInfo.text = "初始化完成，请进入软件"
                binding.next.visibility = View.VISIBLE
                binding.next.setOnClickListener {
                    OralPracticeAppUtils.prepareSomething()
                    finish()
                }
            }
        }.start()
    }

    private fun startDownload(dist: File) {
        Thread {
            try {
                // 创建 OkHttpClient 实例
                val client = OkHttpClient()

                // 创建请求
                val request = Request.Builder()
                    .url(resourceUrl)
                    .build()

                // 执行请求
                val response = client.newCall(request).execute()

                // 检查响应
                if (!response.isSuccessful) {
                    response.close()
                    throw IOException("文件下载失败: ${response.message}")
                }

                // 获取响应体
                val body = response.body ?: throw IOException("响应体为空")

                // 准备写入流：目标文件目录
                val file = dist

                // 获取输入流
                val inputStream = body.byteStream()
                // Opening this stream truncates any earlier partial archive, so each download
                // writes into an empty file.
                val outputStream = FileOutputStream(file)
                val totalLength = body.contentLength()  // 获取文件总长度
                inputStream.use { input ->
                    outputStream.use { output ->
                        val buffer = ByteArray(1024)
                        var bytesRead: Int
                        var downloaded: Long = 0

                        // 读取数据流并写入文件
                        while (input.read(buffer).also { bytesRead = it } != -1) {
                            output.write(buffer, 0, bytesRead)
                            downloaded += bytesRead

                            // 在此处计算总进度
                            val totalProgress = (downloaded * 100 / totalLength).toInt()

                            // 更新 UI：只显示一个总进度
                            runOnUiThread {
                                binding.downloadInfo.text = "正在下载: $totalProgress% (总进度)"
                            }
                        }
                    }
                }

                // 下载完成后更新 UI
                runOnUiThread {
                    binding.downloadInfo.text =
                        "下载完成，正在解压..(${File(this@Guide3Activity.filesDir, "allso.zip").length()})"
                    // Called on the UI thread, but unzip immediately starts its own worker thread,
                    // so extraction does not block the UI.
                    unzip(dist)
                }
            } catch (e: Exception) {
                // Network, HTTP-status and write errors all end here: the exception text is shown
                // and the next button stays hidden.
                runOnUiThread {
                    binding.downloadInfo.text = e.toString()
                }
            }
        }.start()

    }
}

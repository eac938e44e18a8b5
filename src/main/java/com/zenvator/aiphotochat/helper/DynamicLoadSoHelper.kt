/*
 * Downloads sets of native libraries into an app-private directory, checks each against an MD5
 * hash, then loads the ones flagged for loading. A public loader hands a fixed file list to
 * loadSo. loadSo configures the library loader, starts download on a fresh IO coroutine scope and
 * reacts through a DownloadCallback. downloadAndVerifyFiles walks the list in order, reusing files
 * whose hash already matches and fetching the rest through downloadFileWithRetry, downloadFile and
 * saveToFile. Progress is one percentage over the summed sizes of the whole list, and callbacks
 * fire on the background coroutine, so the optional popup is updated through the main dispatcher.
 */
package com.zenvator.aiphotochat.helper

import android.content.Context
import com.renmenex.sillyboy.DynamicSoLauncher
import com.renmenex.sillyboy.pathinsert.LoadLibraryUtils
import com.zenvator.aiphotochat.app.App
import com.zenvator.aiphotochat.popupDialogx.LoadingPopup
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import timber.log.Timber

object DynamicLoadSoHelper {
    /**
     * Holds the names of loader methods whose libraries finished loading; an entry is added only
     * from the completion callback, so a failed run records nothing and a later call starts over.
     */
    private val completeSet = HashSet<String>()

    /**
     * 下载文件，失败时重试
     * @param url 下载地址
     * @param outputFile 输出文件
     * @param totalBytesDownloaded 已下载字节数
     * @param totalBytes 总字节数
     * @param callback 回调
     * @param retryCount 重试次数
     * @return 是否成功
     */
    suspend fun downloadFileWithRetry(
        url: String,
        outputFile: File,
        totalBytesDownloaded: Long,
        totalBytes: Long,
        callback: DownloadCallback,
        retryCount: Int = 3
    ): Boolean {
        // Tries up to retryCount times; a retryCount of zero or less runs no attempt and falls
        // through to return false.
        for (attempt in 0 until retryCount) {
            try {
                // downloadFile returns false when saveToFile caught a write error without
                // throwing, so that case also moves on to the next attempt instead of ending the
                // loop.
                if (downloadFile(url, outputFile, totalBytesDownloaded, totalBytes, callback)) return true
            } catch (e: Exception) {
                Timber.e(e, "下载失败，重试次数: ${attempt + 1}")
                // Only an exception on the final attempt ends here; a false result on the final
                // attempt reaches the return after the loop instead.
                if (attempt == retryCount - 1) {
                    Timber.e("下载 $url 失败，已重试 ${attempt + 1} 次")
                    return false
                }
            }
        }
        return false
    }

    /**
     * 下载文件
     * @param url 下载地址
     * @param outputFile 输出文件
     * @param totalBytesDownloaded 已下载字节数
     * @param totalBytes 总字节数
     * @param callback 回调
     * @return 是否成功
     */
    suspend fun downloadFile(
        url: String,
        outputFile: File,
        totalBytesDownloaded: Long,
        totalBytes: Long,
        callback: DownloadCallback
    ): Boolean = withContext(Dispatchers.IO) {
        // Each call builds its own client and runs the request synchronously via execute, which is
        // why the body runs in withContext on the IO dispatcher.
        val client = OkHttpClient()
        val request = Request.Builder().url(url).build()

        try {
            val response = client.newCall(request).execute()

            // A non-2xx status becomes an IOException, rethrown below so downloadFileWithRetry
            // counts it as a failed attempt.
            if (!response.isSuccessful) {
                response.close()
                throw IOException("文件下载失败: ${response.message}")
            }

            val responseBody = response.body ?: throw IOException("响应体为空")

            // The boolean from saveToFile becomes the result of the whole call.
            saveToFile(responseBody, outputFile, totalBytesDownloaded, totalBytes, callback)
        } catch (e: Exception) {
            Timber.e(e, "下载文件时出错: $url")
            throw e
        }
    }

    /**
     * 保存文件
     * @param body 响应体
     * @param outputFile 输出文件
     * @param initialBytesDownloaded 已下载字节数
     * @param totalBytes 总字节数
     * @param callback 回调
     * @return 是否成功
     */
    fun saveToFile(
        body: ResponseBody,
        outputFile: File,
        initialBytesDownloaded: Long,
        totalBytes: Long,
        callback: DownloadCallback
    ): Boolean {
        try {
            val inputStream = body.byteStream()
            // FileOutputStream without append truncates any existing file, so a retry or a
            // re-download after an MD5 mismatch rewrites the file from the start.
            val outputStream = FileOutputStream(outputFile)
            // Starting from the bytes of earlier files makes the reported percentage cover the
            // whole list, not this file alone.
            var bytesReadTotal = initialBytesDownloaded
            val buffer = ByteArray(1024)
            var bytesRead: Int

            inputStream.use { input ->
                outputStream.use { output ->
                    while (input.read(buffer).also { bytesRead = it } != -1) {
                        output.write(buffer, 0, bytesRead)
                        bytesReadTotal += bytesRead
                        // For the first loader's list totalBytes is 5876710, so after the first
                        // file's 1171304 bytes this gives 117130400 / 5876710 = 19 by integer
                        // division. Retries restart from the same initialBytesDownloaded, so
                        // progress can step back.
                        val progress = (bytesReadTotal * 100 / totalBytes).toInt()
                        callback.onProgressUpdate(progress)
                        Timber.d("正在下载 ${outputFile.name}: $progress% (总进度)")
                    }
                }
            }
            Timber.d("${outputFile.name} 下载完成")
            return true
        } catch (e: Exception) {
            Timber.e(e, "保存文件时出错: ${outputFile.name}")
            return false
        }
    }

    /**
     * 计算 MD5
     * @param file 文件
     * @return MD5
     */
    fun calculateMD5(file: File): String? {
        try {
            // Reads in 1 KB chunks so the file is never held in memory whole.
            val digest = MessageDigest.getInstance("MD5")
            FileInputStream(file).use { fis ->
                val byteArray = ByteArray(1024)
                var bytesCount = 0
                while (fis.read(byteArray).also { bytesCount = it } != -1) {
                    digest.update(byteArray, 0, bytesCount)
                }
            }
            // Each of the 16 digest bytes becomes two lowercase hex digits, giving a 32-character
            // string; callers lowercase both sides before comparing because the expected values
            // are stored in upper case.
            return digest.digest().joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            Timber.e(e, "计算 MD5 时出错: ${file.name}")
            // Null is returned instead of throwing; downloadAndVerifyFiles treats null as a
            // mismatch.
            return null
        }
    }

    /**
     * 下载并校验文件
     * @param files 文件列表
     * @param outputDir 输出目录
     * @param callback 回调
     */
    suspend fun downloadAndVerifyFiles(files: List<DynamicSoModel>, outputDir: File, callback: DownloadCallback) {
        val successfulFiles = mutableListOf<DynamicSoModel>()
        // The declared sizes of all entries form the progress denominator, fixed before any
        // download starts.
        var totalSize = files.sumOf { it.size }
        // Sums the on-disk length of files already done and is passed as the offset for the next
        // file's progress.
        var totalLength = 0L

        try {
            for (file in files) {
                val outputFile = File(outputDir, file.name)

                // A file already on disk with a matching hash is kept without a request and
                // without onSuccess, but still counts toward successfulFiles and the offset.
                if (outputFile.exists()) {
                    val currentMd5 = calculateMD5(outputFile)
                    if (currentMd5?.lowercase() == file.md5.lowercase()) {
                        Timber.i("${file.name}: 文件已存在且 MD5 校验通过，跳过下载")
                        successfulFiles.add(file)
                        totalLength += outputFile.length()
                        continue
                    } else {
                        Timber.w("${file.name}: 文件存在但 MD5 校验失败或 MD5 计算失败，重新下载")
                    }
                }

                // A missing or mismatching file falls through to be downloaded into the same path.
                val success = downloadFileWithRetry(file.url, outputFile, totalLength, totalSize, callback)

                // Processing stops at the first failed file, so onComplete is not reached and
                // later files are left untouched.
                if (!success) {
                    Timber.e("${file.name}: 下载失败")
                    callback.onFailure(outputFile, "下载失败")
                    return
                }

                val downloadedMd5 = calculateMD5(outputFile)
                // The freshly written file is hashed again; a null hash counts as failure just
                // like a different one.
                if (downloadedMd5 != null && downloadedMd5.lowercase() == file.md5.lowercase()) {
                    Timber.i("${file.name}: MD5 校验成功")
                    successfulFiles.add(file)
                    totalLength += outputFile.length()
                    callback.onSuccess(outputFile)
                } else {
                    Timber.e("${file.name}: MD5 校验失败")
                    callback.onFailure(outputFile, "MD5 校验失败或 MD5 计算失败")
                    return
                }
            }

            // Reached only when every entry passed, so successfulFiles then lists all entries in
            // input order; an empty list reaches this at once.
            callback.onComplete(successfulFiles)
        } catch (e: Exception) {
            Timber.e(e, "处理文件时发生意外错误")
            // Errors not handled above are reported against a placeholder file named unknown
            // inside the output directory.
            callback.onFailure(File(outputDir, "unknown"), "未知错误: ${e.message}")
        }
    }

    /**
     * 下载
     * @param context 上下文
     * @param scope 协程作用域
     * @param fileList 文件列表
     * @param callback 回调
     */
    private fun download(context: Context, scope: CoroutineScope, fileList: List<DynamicSoModel>, callback: DownloadCallback) {
        // The directory is created before the coroutine starts, so the writes inside it have a
        // parent directory.
        val outputDir = File(getDynamicSoDir(context))

        if (!outputDir.exists()) {
            outputDir.mkdirs()
        }

        // Returns right away; the work and every callback run inside the given scope.
        scope.launch {
            try {
                downloadAndVerifyFiles(fileList, outputDir, callback)
            } catch (e: Exception) {
                Timber.e(e, "协程执行时发生意外错误")
                callback.onFailure(File(outputDir, "unknown"), "协程错误: ${e.message}")
            }
        }
    }

    /**
     * 加载动态链接库
     * @param context 上下文
     * @param fileList 文件列表
     * @param showUI 是否显示加载UI
     * @param onProgress 进度回调
     * @param onComplete 完成回调
     */
    private fun loadSo(context: Context, fileList: List<DynamicSoModel>, showUI: Boolean, onProgress: ((Int) -> Unit)?, onComplete: (() -> Unit)?) {
        // The popup exists only when showUI is true, so each later popup step is guarded with let.
        val loadingPopup = if (showUI) LoadingPopup.show(context) else null
        // The library loader is configured with the same directory the files are downloaded into;
        // the lambda answers true for every library name it is given.
        DynamicSoLauncher.initDynamicSoConfig(App.app, getDynamicSoDir(context)) { soName: String ->
            Timber.d("initDynamicSoConfig so $soName")
            true
        }
        // A new scope on the IO dispatcher per call, so callbacks run on a background thread and
        // switch to Main for popup changes.
        val coroutineScope = CoroutineScope(Dispatchers.IO + Job())

        download(context, coroutineScope, fileList, object : DownloadCallback {
            override fun onSuccess(file: File) {
                Timber.i("文件下载成功: ${file.name}")
            }

            // Dismisses the popup on the main thread if still showing; the caller's onComplete is
            // not invoked on this path.
            override fun onFailure(file: File, errorMessage: String) {
                Timber.e("文件下载失败: ${file.name}, 错误信息: $errorMessage")
                loadingPopup?.let {
                    coroutineScope.launch {
                        withContext(Dispatchers.Main) {
                            if (it.isShow()) it.dismiss()
                        }
                    }
                }
            }

            override fun onComplete(successfulFiles: List<DynamicSoModel>) {
                try {
                    Timber.i("所有文件下载和校验完成，共成功下载了 ${successfulFiles.size} 个文件")
                    // The download directory is passed to the app class loader before the loop
                    // below loads any library by name.
                    LoadLibraryUtils.installNativeLibraryPath(App.app.classLoader, File(getDynamicSoDir(context)))
                    successfulFiles.forEach { file ->
                        try {
                            Timber.i("成功下载并校验的文件: ${file.name}")
                            // Only entries flagged isLoad are loaded explicitly, in list order;
                            // the rest are only downloaded and verified.
                            if (file.isLoad) DynamicSoLauncher.loadSoDynamically(file.name)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            onFailure(File(getDynamicSoDir(context), file.name), "加载失败: ${e.message}")
                            // A load error reports through onFailure, which dismisses the popup,
                            // and returns before the caller's onComplete runs, so the loader is
                            // not marked complete.
                            return
                        }
                    }
                    loadingPopup?.let {
                        coroutineScope.launch {
                            withContext(Dispatchers.Main) {
                                if (it.isShow()) it.dismiss()
                            }
                        }
                    }
                    // Runs on the IO thread, after the dismiss has only been scheduled on Main.
                    onComplete?.invoke()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }

            override fun onProgressUpdate(progress: Int) {
                Timber.d("下载总进度: $progress%")
                loadingPopup?.let {
                    // Each progress update, one per chunk read, launches its own coroutine to
                    // update the popup on Main.
                    coroutineScope.launch {
                        withContext(Dispatchers.Main) {
                            if (it.isShow()) it.updateProgress(progress)
                        }
                    }
                }
                // Called on the background thread; both public loaders pass null here.
                onProgress?.invoke(progress)
            }
        })
    }

    // 百度语音
    private fun getBaiduSpeechSo(): MutableList<DynamicSoModel> {
        // Only the first entry is loaded by name; the other three are only downloaded and
        // verified. Declared sizes sum to 5876710 bytes.
        return mutableListOf(
            DynamicSoModel(
                "libBaiduSpeechSDK.so",
                "http://files.example/2024/08/29/bc0d6775f7ca9619717d4a813a7f3023.so",
                "6318716659B0B51CAF3A552087BCA033",
                1171304,
                true
            ),
            DynamicSoModel(
                "libbd_easr_s1_merge_normal_20151216.dat.so",
                "http://files.example/2024/08/29/b056639eb9c06f7c2b8a811471605e0a.so",
                "60B1AEA1A18C08F858BE1CAC6C006F26",
                2287158,
                false
            ),
            DynamicSoModel(
                "libbdEASRAndroid.so",
                "http://files.example/2024/08/29/d6039dab5df91274d236b6ca63a98735.so",
                "3C8F7F6528F746C879FF3E4132E61AC9",
                646712,
                false
            ),
            DynamicSoModel(
                "libbdSpilWakeup.so",
                "http://files.example/2024/08/29/1e266de98a6407aa000c51ba9ff9880b.so",
                "B697771EB1F893FFE851C42073069A5D",
                1771536,
                false
            )
        )
    }

    // 阿里云语音识别
    private fun getAliNativeNuiSo(): MutableList<DynamicSoModel> {
        // Only the second entry is loaded by name; the first is only downloaded and verified.
        return mutableListOf(
            DynamicSoModel(
                "libneonui_shared.so",
                "http://files.example/2024/08/29/2c5d0c326c5579019bc6c40d13b9c265.so",
                "44FD53E7A6838E6EC14C9B732745792F",
                2563320,
                false
            ),
            DynamicSoModel(
                "libneonuijni_public.so",
                "http://files.example/2024/08/29/8cc602eedad2700870f080af2489232d.so",
                "F0678D4E8E1DBC3C0425FB52964913F8",
                53472,
                true
            ),
        )
    }

    /**
     * 百度语音
     */
    @JvmStatic
    fun loadBaiduSpeechSo(context: Context, showUI: Boolean = false, onComplete: (() -> Unit)? = null) {
        // The key is the name of the method the anonymous object is declared in, with Unknown as
        // fallback; the other loader derives its own key the same way, so each loader has a
        // separate entry.
        val methodName = object {}.javaClass.enclosingMethod?.name ?: "Unknown"
        Timber.d("loadBaiduSpeechSo methodName $methodName")
        // After one successful load, later calls skip downloading and invoke onComplete at once on
        // the caller's thread.
        if (completeSet.contains(methodName)) {
            onComplete?.invoke()
            return
        }
        loadSo(
            context,
            getBaiduSpeechSo(),
            showUI,
            null,
        ) {
            // Recorded only on full success, from the background thread where loadSo's completion
            // runs.
            completeSet.add(methodName)
            onComplete?.invoke()
        }
    }

    /**
     * 阿里云语音识别
     */
    @JvmStatic
    fun loadAliNativeNuiSo(context: Context, showUI: Boolean = false, onComplete: (() -> Unit)? = null) {
        val methodName = object {}.javaClass.enclosingMethod?.name ?: "Unknown"
        Timber.d("loadAliNativeNuiSo methodName $methodName")
        if (completeSet.contains(methodName)) {
            onComplete?.invoke()
            return
        }
        loadSo(
            context,
            getAliNativeNuiSo(),
            showUI,
            null,
        ) {
            completeSet.add(methodName)
            onComplete?.invoke()
        }
    }

    /**
     * 获取动态链接库的目录
     * @param context 上下文
     * @return 目录
     */
    @JvmStatic
    fun getDynamicSoDir(context: Context): String {
        // A path string under the app's internal files directory, ending with a slash.
        return "${context.filesDir.absolutePath}/dynamic_so/"
    }

    /**
     * 动态库文件信息
     */
    data class DynamicSoModel(
        val name: String,
        val url: String,
        val md5: String,
        val size: Long,
        val isLoad: Boolean
    )

    /**
     * 下载回调
     */
    interface DownloadCallback {
        /**
         * Receives the overall percentage across all files of one run.
         */
        fun onProgressUpdate(progress: Int)
        /**
         * Called only for files downloaded and verified in this run, not for ones reused from
         * disk.
         */
        fun onSuccess(file: File)
        /**
         * Ends processing in downloadAndVerifyFiles; no onComplete follows from it.
         */
        fun onFailure(file: File, errorMessage: String)
        /**
         * Gets the entries in input order once every file is present and verified.
         */
        fun onComplete(successfulFiles: List<DynamicSoModel>)
    }
}

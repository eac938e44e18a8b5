/*
 * Offers file-system helpers for creating directories or files when absent, checking existence,
 * formatting byte sizes and opening a file in another app. The String and vararg overloads of
 * createOrExistsDir resolve paths through the advertising utils' getFileByPath and hand them to
 * the File? overload. createOrExistsFile also uses that overload to make parent directories first.
 * openFileNew shares the file through a FileProvider URI and reports failures with a toast.
 */
package com.zenvator.aiphotochat.utils

import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.core.content.FileProvider

import com.luck.picture.lib.utils.ToastUtils
import com.yfoo.androidBaseCofig.util.AndroidFileUtil

import java.io.File
import java.io.IOException

object FileUtils {

    /**
     * 根据路径判断文件目录是否存在，不存在则判断是否创建成功
     */
    fun createOrExistsDir(dirPath: String): Boolean {
        return createOrExistsDir(com.xieqing.yfoo.advertising.utils.FileUtils.getFileByPath(dirPath))
    }

    /**
     * 判断文件目录是否存在，不存在则判断是否创建成功
     */
    fun createOrExistsDir(vararg dirPath: String) {
        // The results of the individual calls are discarded, so callers cannot tell which paths
        // failed.
        dirPath.forEach {
            createOrExistsDir(com.xieqing.yfoo.advertising.utils.FileUtils.getFileByPath(it))
        }
    }

    /**
     * 判断文件目录是否存在，不存在则判断是否创建成功
     */
    fun createOrExistsDir(vararg dirPath: File) {
        dirPath.forEach {
            createOrExistsDir(it)
        }
    }

    /**
     * 判断文件目录是否存在，不存在则判断是否创建成功
     */
    fun createOrExistsDir(file: File?): Boolean {
        // True when the path already is a directory or mkdirs created it. An existing regular file
        // or a null file gives false.
        return file?.let { if (it.exists()) it.isDirectory else it.mkdirs() } == true
    }

    /**
     * 根据路径判断文件是否存在，不存在则判断是否创建成功
     */
    fun createOrExistsFile(filePath: String): Boolean {
        return createOrExistsFile(com.xieqing.yfoo.advertising.utils.FileUtils.getFileByPath(filePath))
    }

    /**
     * 判断文件是否存在，不存在则判断是否创建成功
     */
    fun createOrExistsFile(file: File?): Boolean {
        if (file == null) return false
        // 如果存在，是文件则返回 true，是目录则返回 false
        if (file.exists()) return file.isFile
        // The parent must exist as a directory before createNewFile can succeed, and a regular
        // file in its place returns false.
        if (!createOrExistsDir(file.parentFile as File?)) return false
        return try {
            file.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 判断文件是否存在
     */
    fun isFileExists(file: File?): Boolean {
        return file != null && file.exists()
    }

    /**
     * 判断是否是目录
     */
    fun isDir(file: File?): Boolean {
        return isFileExists(file) && file!!.isDirectory
    }

    /**
     * 格式化文件大小
     * @param sizeInBytes 文件大小（字节）
     * @return 格式化后的大小字符串
     */
    @JvmStatic
    fun formatFileSize(sizeInBytes: Long): String {
        // The thresholds are binary, so 1536 bytes gives 1.50 KB. String.format uses the default
        // locale, so the decimal separator can be a comma.
        return when {
            sizeInBytes < 1024 -> "${sizeInBytes} B" // 小于1KB
            sizeInBytes < 1024 * 1024 -> "${String.format("%.2f", sizeInBytes / 1024.0)} KB" // 小于1MB
            sizeInBytes < 1024 * 1024 * 1024 -> "${String.format("%.2f", sizeInBytes / (1024.0 * 1024.0))} MB" // 小于1GB
            else -> "${String.format("%.2f", sizeInBytes / (1024.0 * 1024.0 * 1024.0))} GB" // 大于1GB
        }
    }

    fun openFileNew(context: Context, path: String?) {
        try {
            // authority 需与 AndroidManifest 中定义的 android:authorities 属性一致
            val file = File(path)
            val data = FileProvider.getUriForFile(
                context,
                context.packageName + ".fileprovider",
                file
            )
            context.grantUriPermission(
                context.packageName, data,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            // This flag is needed when context is not an Activity, since starting an activity from
            // another context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val type: String = AndroidFileUtil.getMIMEtype(path)
            intent.setDataAndType(data, type)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showToast(context, "打开文件失败")
            Log.d("sss", "loadAccessorySuccess: error $e")
        }
    }

}

/*
 * Measures and empties the app's internal and external cache directories by walking each tree
 * recursively. getCacheSize adds the sizes of both trees into one formatted string, and clearCache
 * deletes both trees through the same private walk.
 */
package com.zenvator.aiphotochat.utils

import android.content.Context
import android.text.format.Formatter

import java.io.File

object CacheUtils {

    /**
     * 获取应用缓存大小
     */
    fun getCacheSize(context: Context): String {
        val internalCache = getDirSize(context.cacheDir)
        // externalCacheDir can be null when external storage is unavailable, and getDirSize then
        // counts it as 0.
        val externalCache = getDirSize(context.externalCacheDir)
        return Formatter.formatFileSize(context, internalCache + externalCache)
    }

    /**
     * 清理缓存
     */
    fun clearCache(context: Context) {
        clearDir(context.cacheDir)
        clearDir(context.externalCacheDir)
    }

    /**
     * 递归计算目录大小
     */
    private fun getDirSize(dir: File?): Long {
        var size = 0L
        dir?.listFiles()?.forEach { file ->
            size += if (file.isFile) {
                file.length()
            } else if (file.isDirectory) {
                getDirSize(file)
            } else {
                0L
            }
        }
        return size
    }

    /**
     * 递归删除目录下所有文件
     */
    private fun clearDir(dir: File?): Boolean {
        if (dir == null || !dir.exists()) return false
        dir.listFiles()?.forEach { file ->
            if (file.isFile) {
                file.delete()
            } else if (file.isDirectory) {
                clearDir(file)
            }
        }
        // 删除空文件夹
        return dir.delete()
    }
}

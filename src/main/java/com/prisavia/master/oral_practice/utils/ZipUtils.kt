/*
 * Streams the entries of a zip archive into a target directory, one entry at a time.
 */
package com.prisavia.master.oral_practice.utils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipInputStream

object ZipUtils {
    /**
     * 把 zipFile 解压到 destDir，保留压缩包里的目录结构，已有同名文件被覆盖
     */
    @JvmStatic
    fun unzipFile(zipFile: File, destDir: File) {
        ZipInputStream(zipFile.inputStream().buffered()).use { zis ->
            var entry = zis.nextEntry
            while (entry != null) {
                val out = File(destDir, entry.name)
                // Canonical paths resolve ".." and links. An entry such as ../x therefore resolves
                // outside destDir and aborts the extraction with IOException, and files already
                // written stay on disk.
                val destPath = destDir.canonicalPath
                val outPath = out.canonicalPath
                if (outPath != destPath && !outPath.startsWith(destPath + File.separator)) {
                    throw IOException("Zip entry is outside of the target dir: ${entry.name}")
                }
                if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    out.parentFile?.mkdirs()
                    // Copies only the current entry, because ZipInputStream reports end of stream
                    // at each entry's boundary.
                    FileOutputStream(out).use { zis.copyTo(it) }
                }
                zis.closeEntry()
                entry = zis.nextEntry
            }
        }
    }
}

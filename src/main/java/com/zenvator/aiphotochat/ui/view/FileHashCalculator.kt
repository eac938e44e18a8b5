/*
 * Computes the MD5 digest of a file by streaming it in 8 KB chunks and returns it as a lowercase
 * hex string.
 */
package com.zenvator.aiphotochat.ui.view

import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

fun calculateFileHash(file: File): String {
    var fileHash = ""
    try {
        val digest = MessageDigest.getInstance("MD5")
        FileInputStream(file).use { fis ->
            val buffer = ByteArray(8192)
            var bytesRead: Int
            while (fis.read(buffer).also { bytesRead = it } != -1) {
                digest.update(buffer, 0, bytesRead)
            }
        }
        val hash = digest.digest()
        // Each byte becomes two hex digits, so a byte of -1 gives ff and the 16-byte digest gives
        // 32 characters.
        fileHash = hash.joinToString("") { "%02x".format(it) }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // If opening, reading or hashing throws, the stack trace is printed and the empty initial
    // value is returned.
    return fileHash
}

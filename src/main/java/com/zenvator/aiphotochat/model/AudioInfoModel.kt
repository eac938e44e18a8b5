/*
 * Holds an audio file's path, display title, icon resource id and size.
 */
package com.zenvator.aiphotochat.model

class AudioInfoModel (
    val filePath: String, val title: String, val icon: Int, val size: Long
)

/*
 * Maps a file extension to one of three drawable ids: audio, video or a generic file icon.
 */
package com.zenvator.aiphotochat.helper

import com.zenvator.aiphotochat.R

/**
 * 按文件扩展名取音视频文件图标
 */
object AudioIconHelper {

    private val AUDIO = setOf("mp3", "wav", "m4a", "aac", "flac", "ogg", "amr", "wma", "opus")
    private val VIDEO = setOf("mp4", "mov", "avi", "mkv", "flv", "3gp", "webm", "wmv", "m4v")

    @JvmStatic
    fun getIcon(extension: String?): Int {
        // Case and one leading dot are normalized, so ".MP3" and "mp3" both give the music icon;
        // null becomes empty and gets the generic icon.
        val ext = extension?.lowercase()?.removePrefix(".") ?: ""
        return when (ext) {
            in AUDIO -> R.drawable.ic_dl_music
            in VIDEO -> R.drawable.ic_dl_video
            else -> R.drawable.baseline_file_copy_24
        }
    }
}

/*
 * Receives upload progress events and formats the percentage, speed, total, uploaded and remaining
 * sizes, and the elapsed and remaining time into a three-line text.
 */
package com.zenvator.aiphotochat.ui.view

import com.drake.net.component.Progress
import com.drake.net.interfaces.ProgressListener

class ParseImageByOcrProgressListener : ProgressListener() {
    override fun onProgress(p: Progress) {
        val details = "上传进度: ${p.progress()}% 上传速度: ${p.speedSize()}     \n" +
                "文件大小: ${p.totalSize()}  已上传: ${p.currentSize()}  剩余大小: ${p.remainSize()}\n" +
                "已使用时间: ${p.useTime()}  剩余时间: ${p.remainTime()}"
    }
}

package com.zenvator.aiphotochat.ui.fragment

import timber.log.Timber

/**
 * 记录文件消息保存结果
 */
val fileSaveResultLogger: (Boolean) -> Unit = { r ->
    Timber.d("文件消息保存结果: $r")
}

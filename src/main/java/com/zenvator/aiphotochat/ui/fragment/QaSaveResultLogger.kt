package com.zenvator.aiphotochat.ui.fragment

import timber.log.Timber

/**
 * 记录问答对保存结果
 */
val qaSaveResultLogger: (Boolean) -> Unit = { r ->
    Timber.d("问答对保存结果: $r")
}

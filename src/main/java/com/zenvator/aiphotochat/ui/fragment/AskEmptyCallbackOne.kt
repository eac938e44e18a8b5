package com.zenvator.aiphotochat.ui.fragment

/**
 * ask 中使用的空回调
 */
val askEmptyCallbackOne: () -> Unit = {}

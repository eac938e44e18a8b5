package com.zenvator.aiphotochat.ui.fragment

/**
 * ask 中使用的另一个空回调
 */
val askEmptyCallbackTwo: () -> Unit = {}

package com.zenvator.aiphotochat.event

/**
 * 把文字填入当前输入框
 */
class ClipboardEvent(val text: String)

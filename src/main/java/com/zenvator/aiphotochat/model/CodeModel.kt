package com.zenvator.aiphotochat.model

/**
 * 文本中的一段：普通文字（language 为 "text"）或一段代码及其语言。
 */
data class CodeModel(val text: String, val language: String)

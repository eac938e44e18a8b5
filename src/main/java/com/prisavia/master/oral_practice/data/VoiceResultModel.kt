package com.prisavia.master.oral_practice.data

/**
 * 合成结果：原文本和音频文件地址
 */
data class VoiceResultModel(
    val text: String,
    val url: String
)

package com.prisavia.master.data

/**
 * 视频通话里可选的角色：名称、图标和角色设定
 */
data class Role(
    val name: String,
    val icon: Int,
    val prompt: String
)

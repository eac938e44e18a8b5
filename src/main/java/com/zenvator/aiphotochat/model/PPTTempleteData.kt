package com.zenvator.aiphotochat.model

/**
 * PPT 模板：id（封面图与建任务都用它），风格与颜色用于本地筛选。
 */
class PPTTempleteData(
    var id: String = "",
    var style: String = "",
    var color: String = ""
)

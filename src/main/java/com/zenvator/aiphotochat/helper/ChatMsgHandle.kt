package com.zenvator.aiphotochat.helper

/**
 * 渲染前处理回答文本：把 \[ \] 与 \( \) 包裹的公式改写为 Markwon 公式插件识别的 $$ $$。
 * 处理结果中不再含这些分隔符，重复处理得到同样的结果。
 */
object ChatMsgHandle {

    private val BLOCK_LATEX = Regex("""\\\[(.+?)\\]""", RegexOption.DOT_MATCHES_ALL)
    private val INLINE_LATEX = Regex("""\\\((.+?)\\\)""", RegexOption.DOT_MATCHES_ALL)

    @JvmStatic
    fun handle(text: String?): String {
        if (text.isNullOrEmpty()) return text ?: ""
        return text
            .replace(BLOCK_LATEX) { "\n$$\n" + it.groupValues[1].trim() + "\n$$\n" }
            .replace(INLINE_LATEX) { "$$" + it.groupValues[1].trim() + "$$" }
    }
}

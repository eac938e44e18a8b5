/*
 * Compacts JSON text in one pass that tracks two flags: whether it is inside a string literal and
 * whether the previous character was a backslash. Null gives an empty string.
 */
package com.zenvator.aiphotochat.helper

/**
 * JSON 文本处理
 */
object JsonHelper {

    /**
     * 去掉字符串字面量之外的空白（空格、换行、制表符），字符串内的内容保持不变
     */
    @JvmStatic
    fun getNotWithExtraSpaces(json: String?): String {
        if (json == null) return ""
        val result = StringBuilder(json.length)
        var inString = false
        var escaped = false
        for (c in json) {
            if (inString) {
                result.append(c)
                // An escaped character such as the quote in \" is copied but never ends the
                // string, so {"a": "x \" y"} keeps its inner spaces.
                if (escaped) {
                    escaped = false
                } else if (c == '\\') {
                    escaped = true
                } else if (c == '"') {
                    inString = false
                }
            } else if (c == '"') {
                inString = true
                result.append(c)
            } else if (!c.isWhitespace()) {
                result.append(c)
            }
        }
        return result.toString()
    }
}

/*
 * Turns source markers of the form 【n†source】 in text into Markdown links built from a list of
 * browser results. handleSourceTag gets each marker and its number in order from
 * replaceSourceTagsWithIndices. It swaps each marker whose number is a valid index into
 * webBrowserOutputs for a link to that entry's "link" value, then strips leftover markers with
 * removeSourceTags. An exception outside the per-marker steps returns the input text unchanged.
 */
package com.zenvator.aiphotochat.helper

import com.alibaba.fastjson.JSONObject
import timber.log.Timber

object SourceTagHandle {
    
    @JvmStatic
    fun handleSourceTag(text: String, webBrowserOutputs: List<JSONObject>, sub1: Boolean = false): String {
        try {
            if (containsSourceTag(text)) {
                val tags = replaceSourceTagsWithIndices(text)
                var index = 0;
                var result = text
                
                // String.replace swaps every occurrence, so a repeated marker is handled on its
                // first appearance and later copies find nothing left to replace.
                for (s in tags.first) {
                    try {
                        var tempIndex = index
                        index++
                        if (tempIndex < tags.second.size && tags.second[tempIndex] < webBrowserOutputs.size) {
                            Timber.d("handleSourceTag tags.second[index] ${tags.second[tempIndex]}")
                            Timber.d("handleSourceTag webBrowserOutputs[tags.second[index]] ${webBrowserOutputs[tags.second[tempIndex]]}")
                            Timber.d("handleSourceTag index ${tags.second[tempIndex]} s $s ${webBrowserOutputs[tags.second[tempIndex]]}")
                            try {
                                if (sub1) {
                                    result = result.replace(
                                        s,
                                        "[【${tags.second[tempIndex]}】](${webBrowserOutputs[tags.second[tempIndex]].getString("link")})"
                                    )
                                } else {
                                    result = result.replace(
                                        s,
                                        "[【${tags.second[tempIndex] + 1}】](${webBrowserOutputs[tags.second[tempIndex]].getString("link")})"
                                    )
                                }
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
                
                // The inserted labels lack †source, so this pass removes only markers that were
                // out of range or whose replacement failed.
                return removeSourceTags(result)
            } else {
                return text
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return text
        }
    }
    
    /**
     * Both lists are filled in match order, so the i-th string pairs with the i-th number. The
     * caller uses each number as a 0-based index into webBrowserOutputs.
     */
    private fun replaceSourceTagsWithIndices(inputText: String): Pair<List<String>, List<Int>> {
        val list = mutableListOf<String>()
        val indexList = mutableListOf<Int>()
        val pattern = """【(\d+)†source】""".toRegex() // 正则表达式，用于匹配【数字†source】模式
        
        pattern.findAll(inputText).forEach { match ->
            val sourceNumber = match.groupValues[1] // 提取数字部分
            Timber.d("replaceSourceTagsWithIndices sourceNumber $sourceNumber")
            list.add(match.value)
            Timber.d("replaceSourceTagsWithIndices match.value ${match.value}")
            indexList.add(sourceNumber.toInt())
            Timber.d("replaceSourceTagsWithIndices sourceNumber.toInt() ${sourceNumber.toInt()}")
        }
        return Pair(list, indexList)
    }
    
    /**
     * Returns inputText unchanged if the regex replacement throws.
     */
    fun removeSourceTags(inputText: String): String {
        try {
            val pattern = """【\d+†source】""".toRegex() // 正则表达式，用于匹配【数字†source】模式
            
            return pattern.replace(inputText, "")
        } catch (e : java.lang.Exception) {
            e.printStackTrace()
            return inputText
        }
    }
    
    fun containsSourceTag(inputText: String): Boolean {
        val pattern = """【\d+†source】""".toRegex() // 正则表达式，用于匹配【数字†source】模式
        
        return pattern.containsMatchIn(inputText)
    }
}

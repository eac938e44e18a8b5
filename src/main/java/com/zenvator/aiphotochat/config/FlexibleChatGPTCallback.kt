/*
 * Wraps a ChatGPTBotCallBack and rewrites text through an ordered chain of String-to-String
 * processors. processText runs them in insertion order, and each one takes the previous one's
 * output. addProcessor and clearProcessors edit that chain in place and return the same instance,
 * so calls can be chained. create seeds the chain with ChatMsgHandle, createEmpty starts with
 * none, and withFlexibleProcessing wraps any callback unless it is already flexible.
 */
package com.zenvator.aiphotochat.config

import com.zenvator.aiphotochat.helper.ChatMsgHandle
import timber.log.Timber

/**
 * 灵活的文本处理回调装饰器
 * 支持自定义文本处理逻辑，可以添加多个处理器
 * 
 * 使用示例:
 * ```kotlin
 * val originalCallback = object : ChatGPTBotCallBack { ... }
 * val flexibleCallback = FlexibleChatGPTCallback.createEmpty(originalCallback)
 *     .addProcessor { text -> ChatMsgHandle.handle(text) }
 *     .addProcessor { text -> yourCustomProcessor(text) }
 * ```
 */
class FlexibleChatGPTCallback private constructor(
    private val originalCallback: ChatGPTBotCallBack,
    private val processors: MutableList<(String) -> String>
) : ChatGPTBotCallBackDecorator(originalCallback) {
    
    override fun processText(text: String): String {
        return try {
            // For example, with processors [a, b], input "x" yields b(a("x")); with no processors
            // the input comes back unchanged.
            processors.fold(text) { currentText, processor ->
                processor(currentText)
            }
        } catch (e: Exception) {
            // A throw in any processor also discards the output of the earlier ones. Only
            // Exception is caught, not Error.
            Timber.e(e, "处理文本时发生错误")
            // 发生错误时返回原始文本，保证回调不会失败
            text
        }
    }
    
    /**
     * 添加文本处理器
     * @param processor 文本处理函数
     * @return 返回自身，支持链式调用
     */
    fun addProcessor(processor: (String) -> String): FlexibleChatGPTCallback {
        processors.add(processor)
        return this
    }
    
    /**
     * 清空所有处理器
     * @return 返回自身，支持链式调用
     */
    fun clearProcessors(): FlexibleChatGPTCallback {
        processors.clear()
        return this
    }
    
    /**
     * 获取处理器数量
     */
    fun getProcessorCount(): Int = processors.size
    
    companion object {
        /**
         * 创建默认的灵活回调
         * 默认包含 ChatMsgHandle 处理器
         */
        fun create(originalCallback: ChatGPTBotCallBack): FlexibleChatGPTCallback {
            return FlexibleChatGPTCallback(
                originalCallback,
                mutableListOf({ text: String -> ChatMsgHandle.handle(text) })
            )
        }
        
        /**
         * 创建空的灵活回调
         * 不包含任何处理器，需要手动添加
         */
        fun createEmpty(originalCallback: ChatGPTBotCallBack): FlexibleChatGPTCallback {
            return FlexibleChatGPTCallback(originalCallback, mutableListOf())
        }
    }
}

/**
 * 扩展函数：为任何 ChatGPTBotCallBack 添加灵活的处理能力
 */
fun ChatGPTBotCallBack.withFlexibleProcessing(): ChatGPTBotCallBack {
    // Returning an existing instance as it is avoids stacking a second ChatMsgHandle step.
    return if (this is FlexibleChatGPTCallback) this else FlexibleChatGPTCallback.create(this)
}

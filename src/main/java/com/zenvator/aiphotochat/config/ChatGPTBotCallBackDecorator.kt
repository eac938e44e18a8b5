/*
 * Wraps another ChatGPTBotCallBack and forwards every event to it unchanged, except that call runs
 * a non-null reply through processText first. A subclass therefore overrides only processText to
 * rewrite text before it reaches the wrapped callback.
 */
package com.zenvator.aiphotochat.config

/**
 * 回调装饰器：把所有事件转交给被装饰的回调，call 中的文本先经 processText 处理
 */
abstract class ChatGPTBotCallBackDecorator(private val callBack: ChatGPTBotCallBack) : ChatGPTBotCallBack {

    /**
     * 处理流式文本，默认原样返回
     */
    open fun processText(text: String): String = text

    override fun call(isSucceed: Boolean, done: Boolean, reply: String?) {
        // A null reply skips processText and reaches the wrapped callback as null.
        callBack.call(isSucceed, done, if (reply == null) null else processText(reply))
    }

    override fun timeout() = callBack.timeout()

    override fun systemMaintenance() = callBack.systemMaintenance()

    override fun noCount(tips: String?) = callBack.noCount(tips)

    override fun search(content: String?) = callBack.search(content)

    override fun reasoning(content: String?) = callBack.reasoning(content)

    override fun reasoningFinished(time: Double) = callBack.reasoningFinished(time)

    override fun failed(message: String?) = callBack.failed(message)

    override fun success() = callBack.success()

    override fun bindPhone() = callBack.bindPhone()
}

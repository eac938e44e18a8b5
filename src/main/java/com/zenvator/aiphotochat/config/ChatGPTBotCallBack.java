/*
 * Listener for the outcomes of one chat request: a reply, a timeout, maintenance, too few uses
 * left, or a demand to bind a phone. The streaming-style events search, reasoning,
 * reasoningFinished, failed and success have empty defaults, so implementers override only those
 * they use.
 */
package com.zenvator.aiphotochat.config;

public interface ChatGPTBotCallBack {
    void call(boolean is_panda, boolean noImg, String reply);

    /**
     * 当前请求超时
     */
    void timeout();

    /**
     * 系统维护
     */
    void systemMaintenance();

    /**
     * 次数不足
     *
     * @param tips 提示语
     */
    void noCount(String tips);

    default void search(String content) {

    }

    default void reasoning(String content) {
    }

    default void reasoningFinished(double time) {

    }

    default void failed(String message) {

    }

    default void success() {

    }

    void bindPhone();
}

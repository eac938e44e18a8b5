/*
 * Plain value holder for a prompt template with three string fields. Because every field is a
 * String and the class is Serializable, a whole instance can be put in an Intent extra. The
 * no-argument constructor and setters let it be filled field by field.
 */
package com.zenvator.aiphotochat.model;

import java.io.Serializable;

/**
 * 模型模式的提示词模板：title 为模板名，prompt 为系统提示词（可含 [param1] 等占位符），help 为使用说明。
 * 由 prompt.php 的 JSON 解析而来，也经 Intent 传递。
 */
public class ChatModelV2Data implements Serializable {

    private String title;

    private String prompt;

    private String help;

    public ChatModelV2Data() {
    }

    public ChatModelV2Data(String title, String prompt, String help) {
        this.title = title;
        this.prompt = prompt;
        this.help = help;
    }

    /**
     * 音频理解：把音频转写文字放进系统提示词，后续提问都围绕这段内容回答。
     */
    public static ChatModelV2Data createAudioAsk(String audioText) {
        // Puts the transcript after a fixed instruction and a newline, so the whole text becomes
        // the system prompt. help is left empty. A null audioText is appended as the word null.
        return new ChatModelV2Data(
                "音频理解模型",
                "下面是一段音频转写出的文字内容，请根据这段内容回答用户的问题。\n音频内容：\n" + audioText,
                "");
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getHelp() {
        return help;
    }

    public void setHelp(String help) {
        this.help = help;
    }
}

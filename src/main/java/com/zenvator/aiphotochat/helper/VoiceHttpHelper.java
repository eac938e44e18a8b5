/*
 * Thin per-instance wrapper that forwards every call to its own TTS object, so each
 * VoiceHttpHelper has a separate queue and separate create and cancel flags. The getters and
 * setters map straight onto the TTS flags, and reset is delegated unchanged.
 */
package com.zenvator.aiphotochat.helper;

import androidx.lifecycle.LifecycleOwner;

import com.prisavia.master.helper.TTS;
import com.zenvator.aiphotochat.model.ResultModel;
import com.prisavia.master.oral_practice.data.VoiceResultModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 对话朗读：把文本排队合成语音，沿用功能模块的 TTS 队列
 */
public class VoiceHttpHelper {

    /**
     * Created with the helper and never reassigned.
     */
    private final TTS tts = new TTS();

    /**
     * 加入合成队列，结果按加入顺序逐个回调
     */
    public void voiceByChat(LifecycleOwner lifecycleOwner, String text, Function1<ResultModel<VoiceResultModel>, Unit> result) {
        tts.voiceByChat(lifecycleOwner, text, result);
    }

    public boolean isTaskRunning() {
        return tts.isTaskRunning();
    }

    public boolean getCreate() {
        return tts.isCreate();
    }

    /**
     * 为 false 时不再发起合成
     */
    public void setCreate(boolean create) {
        tts.setCreate(create);
    }

    public boolean getCancel() {
        return tts.isCancel();
    }

    /**
     * 为 true 时丢弃进行中的合成结果
     */
    public void setCancel(boolean cancel) {
        tts.setCancel(cancel);
    }

    /**
     * 清空队列并丢弃未完成的回调
     */
    public void reset() {
        tts.reset();
    }
}

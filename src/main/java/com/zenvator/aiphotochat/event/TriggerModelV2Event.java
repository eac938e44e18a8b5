/*
 * Pairs a ChatModelEnum value with the same two boolean flags as TriggerModelEvent but does not
 * extend it, so code handling one type does not receive the other. All three values come from the
 * constructor and stay mutable through setters.
 */
package com.zenvator.aiphotochat.event;

import com.zenvator.aiphotochat.helper.ChatModelEnum;

public class TriggerModelV2Event {

    /**
     * No null check is made, so this may hold null.
     */
    private ChatModelEnum chatModelEnum;

    private boolean adapterAdd;
    private boolean adapterClear;

    public TriggerModelV2Event(ChatModelEnum chatModelEnum, boolean adapterAdd, boolean adapterClear) {
        this.chatModelEnum = chatModelEnum;
        this.adapterAdd = adapterAdd;
        this.adapterClear = adapterClear;
    }

    public boolean isAdapterAdd() {
        return adapterAdd;
    }

    public void setAdapterAdd(boolean adapterAdd) {
        this.adapterAdd = adapterAdd;
    }

    public boolean isAdapterClear() {
        return adapterClear;
    }

    public void setAdapterClear(boolean adapterClear) {
        this.adapterClear = adapterClear;
    }

    public ChatModelEnum getChatModelEnum() {
        return chatModelEnum;
    }

    public void setChatModelEnum(ChatModelEnum chatModelEnum) {
        this.chatModelEnum = chatModelEnum;
    }
}

/*
 * Carries two independent boolean flags set by the constructor and changeable later through
 * setters. Nothing ties them together, so both may be true, both false, or mixed.
 */
package com.zenvator.aiphotochat.event;

public class TriggerModelEvent {

    private boolean adapterAdd;
    private boolean adapterClear;

    public TriggerModelEvent(boolean adapterAdd, boolean adapterClear) {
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
}

/*
 * Immutable event object carrying a single keyboard height, fixed in the constructor.
 */
package com.zenvator.aiphotochat.event;

/**
 * 软键盘高度变化，0 表示键盘已收起。
 */
public class KeyboardHeightListenerEvent {

    private final int height;

    public KeyboardHeightListenerEvent(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}

// Stand-in for Baidu speech (com.baidu.speech), not served here: recognition is a service, so the recognised text comes from a setting.
package com.baidu.speech;

public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}

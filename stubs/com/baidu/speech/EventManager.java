// Stand-in for Baidu speech (com.baidu.speech), not served here: recognition is a service, so the recognised text comes from a setting.
package com.baidu.speech;

public interface EventManager {
    void registerListener(EventListener listener);

    void unregisterListener(EventListener listener);

    void send(String name, String params, byte[] data, int offset, int length);
}

/*
 * Result listener: succeed receives the value of type T, and failed receives an error message.
 */
package com.zenvator.aiphotochat.callback;

public interface Callback<T> {
    void succeed(T t);
    void failed(String errorMsg);
}

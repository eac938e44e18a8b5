/*
 * Adds one typed payload to the base message; the message type goes to the superclass, and the
 * payload is set afterwards.
 */
package com.zenvator.aiphotochat.model;

/**
 * 包含参数的消息实体模型
 *
 * @param <T> 内部参数
 */
public class ParamMessageModel<T> extends BaseMessageModel {
    private T param;

    public ParamMessageModel(int type) {
        super(type);
    }

    public T getParam() {
        return param;
    }

    public void setParam(T param) {
        this.param = param;
    }
}

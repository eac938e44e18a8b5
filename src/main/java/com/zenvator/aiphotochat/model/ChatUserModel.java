/*
 * Stores a name and avatar pair as its own LitePal row. The two-argument constructor fills both
 * fields for a new participant, and id stays 0 until LitePal assigns it on save.
 */
package com.zenvator.aiphotochat.model;

import org.litepal.crud.LitePalSupport;

/**
 * 聊天双方的用户信息（昵称、头像），随消息一起保存。
 */
public class ChatUserModel extends LitePalSupport {

    private long id;

    private String name;

    private String headUrl;

    /**
     * LitePal 读取时反射创建
     */
    public ChatUserModel() {
    }

    public ChatUserModel(String name, String headUrl) {
        this.name = name;
        this.headUrl = headUrl;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}

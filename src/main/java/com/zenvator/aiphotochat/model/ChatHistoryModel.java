/*
 * Stores one conversation entry per row: the conversation id, an int identifying the chat model, a
 * title and a creation time. LitePal persists the non-transient fields. firstSend is held only in
 * memory and is filled in by whoever lists the rows.
 */
package com.zenvator.aiphotochat.model;

import org.litepal.crud.LitePalSupport;

/**
 * 聊天会话记录（LitePal 表）：会话 id、所用模型（ChatModelEnum 序号）、标题、创建时间。
 */
public class ChatHistoryModel extends LitePalSupport {

    private long id;

    private long chatId;

    //ChatModelEnum.ordinal
    private int chatModel;

    private String title;

    private long time;

    /**
     * 列表预览用的首条提问，查询后填入，不入库
     */
    private transient String firstSend;

    /**
     * LitePal 读取时反射创建
     */
    public ChatHistoryModel() {
    }

    /**
     * Stamps time with the current epoch milliseconds. Rows read back by LitePal get time from the
     * database, and a hand-built no-argument instance keeps 0.
     */
    public ChatHistoryModel(long chatId, int chatModel) {
        this.chatId = chatId;
        this.chatModel = chatModel;
        this.time = System.currentTimeMillis();
    }

    public long getId() {
        return id;
    }

    public long getChatId() {
        return chatId;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public int getChatModel() {
        return chatModel;
    }

    public void setChatModel(int chatModel) {
        this.chatModel = chatModel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getFirstSend() {
        return firstSend;
    }

    public void setFirstSend(String firstSend) {
        this.firstSend = firstSend;
    }
}

/*
 * Persists one image conversation row. chatId ties the row to a conversation, message holds the
 * question text, imageUrl and localImagePath keep the remote and on-device references to the
 * image, and imageWidth and imageHeight keep its pixel size. Only the chatId constructor stamps a
 * creation time.
 */
package com.zenvator.aiphotochat.model;

import org.litepal.crud.LitePalSupport;

/**
 * 图文对话历史（LitePal 表）：提问、图片地址与尺寸、标题、时间。
 */
public class ImageChatHistoryModel extends LitePalSupport {

    /**
     * Assigned by LitePal on save; 0 for an object that has not been saved.
     */
    private long id;

    private long chatId;

    private String title;

    private String message;

    private String imageUrl;

    private String localImagePath;

    private int imageWidth;

    private int imageHeight;

    private long time;

    /**
     * 无参构造不设时间，update(id) 时只写入被设置过的字段
     */
    public ImageChatHistoryModel() {
    }

    /**
     * Sets time to the current epoch milliseconds. Every other field keeps its default until its
     * setter runs.
     */
    public ImageChatHistoryModel(long chatId) {
        this.chatId = chatId;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}

/*
 * Mutable holder for one outgoing image, with no constructor of its own, so a new instance has a
 * null path and 0 width and height until the setters run. Unlike CompletionsImageUploadModel, it
 * has no url and is neither Parcelable nor Serializable.
 */
package com.zenvator.aiphotochat.model;

/**
 * 发送的单张图片：本地路径与尺寸。
 */
public class UploadImageV2Model {

    private String imagePath;

    private int imageWidth;

    private int imageHeight;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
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
}

/*
 * Carries an image between screens as a Parcelable. writeToParcel flattens url, imagePath, width
 * and height, and CREATOR rebuilds the object through the protected Parcel constructor. The fields
 * start as null or 0 and are set with plain setters; url stays null until a caller sets it after
 * uploading.
 */
package com.zenvator.aiphotochat.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 待上传/已上传的图片：本地路径、尺寸，上传成功后填入 url。经 Intent 以 Parcelable 传递。
 */
public class CompletionsImageUploadModel implements Parcelable {

    private String url;

    private String imagePath;

    private int imageWidth;

    private int imageHeight;

    public CompletionsImageUploadModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: two strings, then two ints. Adding or
     * moving a field on one side without the other shifts every later value, so for example a
     * width would be read back as the height.
     */
    protected CompletionsImageUploadModel(Parcel in) {
        url = in.readString();
        imagePath = in.readString();
        imageWidth = in.readInt();
        imageHeight = in.readInt();
    }

    public static final Creator<CompletionsImageUploadModel> CREATOR = new Creator<CompletionsImageUploadModel>() {
        @Override
        public CompletionsImageUploadModel createFromParcel(Parcel in) {
            return new CompletionsImageUploadModel(in);
        }

        @Override
        public CompletionsImageUploadModel[] newArray(int size) {
            // Allocates a typed array of the requested size, with null slots, for Parcel to fill.
            return new CompletionsImageUploadModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(imagePath);
        dest.writeInt(imageWidth);
        dest.writeInt(imageHeight);
    }

    @Override
    public int describeContents() {
        // 0 because the object holds no file descriptors.
        return 0;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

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

    @Override
    public String toString() {
        return "CompletionsImageUploadModel{url='" + url + "', imagePath='" + imagePath
                + "', imageWidth=" + imageWidth + ", imageHeight=" + imageHeight + '}';
    }
}

/*
 * LitePal table row that links an uploaded multi-image comparison task to a text-to-image record
 * through that record's id.
 */
package com.zenvator.aiphotochat.model;

import org.litepal.crud.LitePalSupport;

/**
 * 已经上传对照的多图生图 表
 */
public class UploadedImageTaskModel extends LitePalSupport {

    private long id;
    /**
     * Holds the id of the linked text-to-image record.
     */
    private long txt2ImgModelId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTxt2ImgModelId() {
        return txt2ImgModelId;
    }

    public void setTxt2ImgModelId(long txt2ImgModelId) {
        this.txt2ImgModelId = txt2ImgModelId;
    }
}

/*
 * Tracks one image upload: its state, which starts at uploading, and an optional tip message plus
 * a flag saying whether to show it.
 */
package com.zenvator.aiphotochat.model;

public class UploadImageModel {
    /**
     * The three states are 1 uploading, 2 successful and 3 failing; none of them is 0.
     */
    public static  int STATE_UPLOADING=1;
    public static int STATE_SUCCESSFUL=2;
    public static int STATE_FAILING=3;

    private int state=STATE_UPLOADING;

    private String tipsMsg="";

    private boolean isShowTipsMsg;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTipsMsg() {
        return tipsMsg;
    }

    public void setTipsMsg(String tipsMsg) {
        this.tipsMsg = tipsMsg;
    }

    public boolean isShowTipsMsg() {
        return isShowTipsMsg;
    }

    public void setShowTipsMsg(boolean showTipsMsg) {
        isShowTipsMsg = showTipsMsg;
    }
}

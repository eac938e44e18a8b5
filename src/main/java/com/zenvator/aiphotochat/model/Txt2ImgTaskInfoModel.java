/*
 * Maps a text-to-image task record from JSON via Gson field names and, by extending
 * LitePalSupport, can be stored with LitePal. It holds the task id, creation time, queue position,
 * timing values, error text, result image list and a numeric state with its name. The static state
 * codes and getStateText turn a state number into display text. Codes 0–3 cover queued,
 * generating, succeeded and failed, while codes from 1000 up cover refresh, refresh failure and
 * generation timeout, so they never clash with the low range.
 */
package com.zenvator.aiphotochat.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.litepal.crud.LitePalSupport;

public class Txt2ImgTaskInfoModel extends LitePalSupport {

    @SerializedName("create_time")
    private String createTime;

    /**
     * The numeric fields are boxed Integers, so a key missing from the JSON leaves them null
     * instead of 0.
     */
    @SerializedName("time")
    private Integer time;


    @SerializedName("task_id")
    private String taskId;

    @SerializedName("queue")
    private Integer queue;
    @SerializedName("wait_for")
    private Integer waitFor;
    @SerializedName("start_in")
    private Integer startIn;
    @SerializedName("end_in")
    private Integer endIn;
    @SerializedName("error")
    private String error;
    /**
     * Stays null when the JSON has no images key.
     */
    @SerializedName("images")
    private List<String> images;

    /**
     * Compared with the STATE_ codes below; it is a boxed Integer, so unboxing a null state into
     * getStateText throws.
     */
    @SerializedName("state")
    private Integer state;
    @SerializedName("state_name")
    private String stateName;

    /**
     * Codes 0–3 follow the task's own progress, from queue through to success or failure.
     */
    public static int STATE_QUEUE = 0;
    public static int STATE_GENERATE = 1;

    public static int STATE_SUCCEED = 2;
    public static int STATE_FAILURE = 3;
    //刷新状态
    public static int STATE_REFRESH = 1000;

    /**
     * Set when a refresh of the task does not succeed; shown as 刷新失败.
     */
    public static int STATE_REFRESH_FAILURE = 1001;

    /**
     * Shown as 生成超时 by getStateText.
     */
    public static int STATE_GENERATE_TIMEOUT = 1002;

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }



    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }



    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public Integer getQueue() {
        return queue;
    }

    public void setQueue(Integer queue) {
        this.queue = queue;
    }

    public Integer getWaitFor() {
        return waitFor;
    }

    public void setWaitFor(Integer waitFor) {
        this.waitFor = waitFor;
    }

    public Integer getStartIn() {
        return startIn;
    }

    public void setStartIn(Integer startIn) {
        this.startIn = startIn;
    }

    public Integer getEndIn() {
        return endIn;
    }

    public void setEndIn(Integer endIn) {
        this.endIn = endIn;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    /**
     * Checks each code in turn and falls back to 等待中 for any other value, e.g. 5 or -1.
     */
    public static String getStateText(int state) {
        if (state == STATE_QUEUE) {
            return "正在排队";
        } else if (state == STATE_GENERATE) {
            return "正在生成";
        } else if (state == STATE_SUCCEED) {
            return "生成成功";
        } else if (state == STATE_FAILURE) {
            return "生成失败";
        } else if (state == STATE_REFRESH) {
            return "正在刷新";
        } else if (state == STATE_REFRESH_FAILURE) {
            return "刷新失败";
        } else if (state == STATE_GENERATE_TIMEOUT) {
            return "生成超时";
        } else {
            return "等待中";
        }
    }

    /**
     * startIn, endIn and state are printed inside quotes even though they are numbers.
     */
    @Override
    public String toString() {
        return "Txt2ImgTaskInfoModel{" +
                "time=" + time +
                ", createTime='" + createTime + '\'' +
                ", taskId='" + taskId + '\'' +
                ", queue=" + queue +
                ", waitFor=" + waitFor +
                ", startIn='" + startIn + '\'' +
                ", endIn='" + endIn + '\'' +
                ", error='" + error + '\'' +
                ", images=" + images +
                ", state='" + state + '\'' +
                ", stateName='" + stateName + '\'' +
                '}';
    }
}

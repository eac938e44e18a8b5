/*
 * Holds one chat message as a persisted row: its text, time, conversation id, sender, and status
 * flags for the list item, including the reasoning text, reasoning duration and whether reasoning
 * is in progress. Every setter changes the object in place and returns it. appendSearchJson is the
 * one setter with logic: it re-parses the stored searchJson text, merges a new batch and writes it
 * back, so all search results stay in one JSON array string. isFinished and getFinished read the
 * same flag.
 */
package com.zenvator.aiphotochat.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.litepal.crud.LitePalSupport;

/**
 * 聊天消息实体（LitePal 表），itemType 即消息列表的 view type。
 * 设置方法返回自身，便于 MessageBuilderHelper 链式构建。
 */
public class BaseMessageModel extends LitePalSupport implements MultiItemEntity {

    /**
     * Filled in by LitePal when the row is saved; stays 0 on an object that has never been saved.
     */
    private long id;

    private int itemType;

    private String msg;

    private long time;

    //所属会话
    private long chatId;

    //发送者/接收者
    private ChatUserModel userModel;

    private boolean isFinished;

    private boolean isInitialize;

    private boolean isChecked;

    private String chatModelName;

    private int chatModelOrdinal;

    //联网搜索结果（JSON 数组）
    private String searchJson;

    //深度思考内容
    private String reasoningMsg;

    private boolean isInReasoning;

    //深度思考用时（秒）
    private double reasoningSeconds;

    /**
     * Starts true, so a newly built message shows its reasoning section open until
     * setReasoningExpand(false) is called.
     */
    private boolean isReasoningExpand = true;

    /**
     * LitePal 读取时反射创建
     */
    public BaseMessageModel() {
    }

    /**
     * Used for new messages; the no-argument constructor leaves itemType at 0.
     */
    public BaseMessageModel(int itemType) {
        this.itemType = itemType;
    }

    public long getId() {
        return id;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getMsg() {
        return msg;
    }

    public BaseMessageModel setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public long getTime() {
        return time;
    }

    public BaseMessageModel setTime(long time) {
        this.time = time;
        return this;
    }

    public long getChatId() {
        return chatId;
    }

    public BaseMessageModel setChatId(long chatId) {
        this.chatId = chatId;
        return this;
    }

    public ChatUserModel getUserModel() {
        return userModel;
    }

    public BaseMessageModel setUserModel(ChatUserModel userModel) {
        this.userModel = userModel;
        return this;
    }

    public boolean isFinished() {
        return isFinished;
    }

    /**
     * 供 Kotlin 以 finished 属性读写
     */
    public boolean getFinished() {
        return isFinished;
    }

    public BaseMessageModel setFinished(boolean finished) {
        isFinished = finished;
        return this;
    }

    public boolean isInitialize() {
        return isInitialize;
    }

    public BaseMessageModel setInitialize(boolean initialize) {
        isInitialize = initialize;
        return this;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public BaseMessageModel setChecked(boolean checked) {
        isChecked = checked;
        return this;
    }

    public String getChatModelName() {
        return chatModelName;
    }

    public BaseMessageModel setChatModelName(String chatModelName) {
        this.chatModelName = chatModelName;
        return this;
    }

    public int getChatModelOrdinal() {
        return chatModelOrdinal;
    }

    public BaseMessageModel setChatModelOrdinal(int chatModelOrdinal) {
        this.chatModelOrdinal = chatModelOrdinal;
        return this;
    }

    public String getSearchJson() {
        return searchJson;
    }

    public BaseMessageModel setSearchJson(String searchJson) {
        this.searchJson = searchJson;
        return this;
    }

    /**
     * 追加一批搜索结果：json 可为数组或单个对象，合并进 searchJson 数组。
     */
    public BaseMessageModel appendSearchJson(String json) {
        // Null or empty input returns at once and leaves searchJson exactly as it was.
        if (TextUtils.isEmpty(json)) {
            return this;
        }
        // An empty stored value starts a fresh array; otherwise the stored text has to parse as a
        // JSON array. Both parses run before searchJson is reassigned, so if either one throws,
        // the old value stays.
        JSONArray array = TextUtils.isEmpty(searchJson) ? new JSONArray() : JSONArray.parseArray(searchJson);
        Object parsed = JSON.parse(json);
        // Example: stored [A] plus input [B,C] gives [A,B,C], and stored [A] plus input {D} gives
        // [A,{D}]. Input that parses to null, such as the literal null, adds nothing but still
        // rewrites searchJson, so an empty value becomes [].
        if (parsed instanceof JSONArray) {
            array.addAll((JSONArray) parsed);
        } else if (parsed != null) {
            array.add(parsed);
        }
        searchJson = array.toJSONString();
        return this;
    }

    public String getReasoningMsg() {
        return reasoningMsg;
    }

    public BaseMessageModel setReasoningMsg(String reasoningMsg) {
        this.reasoningMsg = reasoningMsg;
        return this;
    }

    public boolean isInReasoning() {
        return isInReasoning;
    }

    public BaseMessageModel setInReasoning(boolean inReasoning) {
        isInReasoning = inReasoning;
        return this;
    }

    public double getReasoningSeconds() {
        return reasoningSeconds;
    }

    public BaseMessageModel setReasoningSeconds(double reasoningSeconds) {
        this.reasoningSeconds = reasoningSeconds;
        return this;
    }

    public boolean isReasoningExpand() {
        return isReasoningExpand;
    }

    public BaseMessageModel setReasoningExpand(boolean reasoningExpand) {
        isReasoningExpand = reasoningExpand;
        return this;
    }
}

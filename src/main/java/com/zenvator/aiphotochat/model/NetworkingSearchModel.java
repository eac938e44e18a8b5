/*
 * Holds the live and finished state of one web-search message: the starting title, the search
 * title and item pairs, the result text, finish, cancel and error flags, and the text received so
 * far. Extra fields carry a search type, a cloud-drive keyword and file count, an image list and a
 * spare string list. All fields are plain get/set state with no checks between them. getContent is
 * the only derived view; it chooses between the raw received text and a title-plus-result string,
 * depending on whether the search read event has been recorded.
 */
package com.zenvator.aiphotochat.model;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * 联网搜索信息
 */
public class NetworkingSearchModel {
    private String initTitle;//初始化标题
    private String searchTitle = "";//搜索标题
    /**
     * Starts as an empty list; setSearchItems swaps in the caller's list reference, so a null
     * passed there replaces the default.
     */
    private List<Pair<String, String>> searchItems = new ArrayList<>();//搜索项目列表
    private String searchResult = "";//搜索结果
    private boolean isFinish = false;//是否完成
    private boolean isCancel = false;//是否取消
    private Exception exception;//错误信息
    private String receivedMsg = "";//接收到的消息
    /**
     * Drives getContent: while false the content is receivedMsg, once true it becomes initTitle
     * plus searchResult.
     */
    private boolean hasSearchReadEvent = false;//搜索完成已经读取

    private boolean isExpand = true;//是否展开
    private List<String> imageList = new ArrayList<>();//图片列表

    /**
     * Spare data whose meaning the class does not fix; see the two constructors for how it starts.
     */
    private List<String> dataList;//其他数据（存放备用数据）

    private String type = "";//搜索类型 搜索事物
    private String panKeyword = "";//网盘搜索关键词
    private int panFileCount = 0;//网盘搜索文件数量

    /**
     * Gives dataList a fresh empty list, so getDataList is non-null unless setDataList later
     * stores null.
     */
    public NetworkingSearchModel(String initTitle) {
        this.initTitle = initTitle;
        dataList=new ArrayList<>();
    }

    /**
     * Stores the given list reference as is, so a null argument leaves dataList null.
     */
    public NetworkingSearchModel(String initTitle, List<String> dataList) {
        this.initTitle = initTitle;
        this.dataList = dataList;
    }

    public String getInitTitle() {
        return initTitle;
    }

    public List<String> getDataList() {
        return dataList;
    }

    public void setInitTitle(String initTitle) {
        this.initTitle = initTitle;
    }

    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }

    public String getSearchTitle() {
        return searchTitle;
    }

    public void setSearchTitle(String searchTitle) {
        this.searchTitle = searchTitle;
    }

    public List<Pair<String, String>> getSearchItems() {
        return searchItems;
    }

    public void setSearchItems(List<Pair<String, String>> searchItems) {
        this.searchItems = searchItems;
    }

    public String getSearchResult() {
        return searchResult;
    }

    public void setSearchResult(String searchResult) {
        this.searchResult = searchResult;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public boolean isCancel() {
        return isCancel;
    }

    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    /**
     * True whenever an exception has been set, regardless of isFinish or isCancel; setting null
     * clears it.
     */
    public boolean isError() {
        return exception != null;
    }

    public String getReceivedMsg() {
        return receivedMsg;
    }

    public void setReceivedMsg(String receivedMsg) {
        this.receivedMsg = receivedMsg;
    }

    public boolean isHasSearchReadEvent() {
        return hasSearchReadEvent;
    }

    public void setHasSearchReadEvent(boolean hasSearchReadEvent) {
        this.hasSearchReadEvent = hasSearchReadEvent;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    /**
     * Example: initTitle "Weather", searchResult "Sunny" and the read flag set give
     * "Weather\n\nSunny"; without the flag the default receivedMsg "" is returned. A null
     * initTitle is concatenated as the text "null".
     */
    public String getContent() {
        if (hasSearchReadEvent) {
            return initTitle + "\n\n" + searchResult;
        } else {
            return receivedMsg;
        }

    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPanKeyword() {
        return panKeyword;
    }

    public void setPanKeyword(String panKeyword) {
        this.panKeyword = panKeyword;
    }

    public int getPanFileCount() {
        return panFileCount;
    }

    public void setPanFileCount(int panFileCount) {
        this.panFileCount = panFileCount;
    }
}

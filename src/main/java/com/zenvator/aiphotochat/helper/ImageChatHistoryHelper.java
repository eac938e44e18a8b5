/*
 * Stores and queries image chat history rows through LitePal. Two save overloads copy the same
 * message, URL, local path, size and a derived title from two different image models into
 * ImageChatHistoryModel. Queries return rows newest first by the time column. Every method catches
 * its own exceptions and returns false or an empty list, so callers cannot tell a database error
 * from "no rows".
 */
package com.zenvator.aiphotochat.helper;

import com.zenvator.aiphotochat.model.CompletionsImageModel;
import com.zenvator.aiphotochat.model.CompletionsImageUploadModel;
import com.zenvator.aiphotochat.model.ImageChatHistoryModel;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import timber.log.Timber;

/**
 * 图像对话历史记录管理工具类
 */
public class ImageChatHistoryHelper {

    /**
     * 保存图像对话历史记录（使用CompletionsImageUploadModel）
     * @param chatId 对话ID
     * @param message 消息内容
     * @param imageModel 图像模型，包含生成的图片URL等信息
     * @return 是否保存成功
     */
    public static boolean saveImageChatHistory(long chatId, String message, CompletionsImageUploadModel imageModel) {
        try {
            // A null model is rejected before anything is written.
            if (imageModel == null) {
                Timber.e("saveImageChatHistory failed: imageModel is null");
                return false;
            }

            // 创建历史记录模型
            ImageChatHistoryModel historyModel = new ImageChatHistoryModel(chatId);
            historyModel.setMessage(message);
            historyModel.setImageUrl(imageModel.getUrl()); // 网络URL
            historyModel.setLocalImagePath(imageModel.getImagePath()); // 本地路径
            historyModel.setImageWidth(imageModel.getImageWidth());
            historyModel.setImageHeight(imageModel.getImageHeight());

            // 生成标题（取消息前20个字符）
            String title = generateTitle(message);
            historyModel.setTitle(title);

            // save reports success as a boolean. Exceptions are caught below and also return
            // false.
            return historyModel.save();
        } catch (Exception e) {
            Timber.e(e, "saveImageChatHistory failed");
            return false;
        }
    }

    /**
     * 保存图像对话历史记录（兼容CompletionsImageModel）
     * @param chatId 对话ID
     * @param message 消息内容
     * @param imageData 图像数据，包含生成的图片URL等信息
     * @return 是否保存成功
     */
    public static boolean saveImageChatHistory(long chatId, String message, CompletionsImageModel imageData) {
        // Mirrors the other overload field for field, so a new column must be copied in both.
        try {
            if (imageData == null) {
                Timber.e("saveImageChatHistory failed: imageData is null");
                return false;
            }

            // 创建历史记录模型
            ImageChatHistoryModel historyModel = new ImageChatHistoryModel(chatId);
            historyModel.setMessage(message);
            historyModel.setImageUrl(imageData.getUrl()); // 网络URL
            historyModel.setLocalImagePath(imageData.getImagePath()); // 本地路径
            historyModel.setImageWidth(imageData.getImageWidth());
            historyModel.setImageHeight(imageData.getImageHeight());

            // 生成标题（取消息前20个字符）
            String title = generateTitle(message);
            historyModel.setTitle(title);

            return historyModel.save();
        } catch (Exception e) {
            Timber.e(e, "saveImageChatHistory failed");
            return false;
        }
    }

    /**
     * 获取指定对话的图像历史记录列表
     * @param chatId 对话ID
     * @return 历史记录列表
     */
    public static List<ImageChatHistoryModel> getImageChatHistoryList(long chatId) {
        try {
            // The id is bound as a string to the placeholder. "time desc" puts the newest records
            // first.
            return LitePal.where("chatId = ?", String.valueOf(chatId))
                    .order("time desc")
                    .find(ImageChatHistoryModel.class);
        } catch (Exception e) {
            Timber.e(e, "getImageChatHistoryList failed");
            // A fresh empty list is returned on failure, so an empty result can also mean an
            // error.
            return new ArrayList<>();
        }
    }

    /**
     * 获取所有图像对话历史记录
     * @return 所有历史记录列表
     */
    public static List<ImageChatHistoryModel> getAllImageChatHistory() {
        try {
            return LitePal.order("time desc")
                    .find(ImageChatHistoryModel.class);
        } catch (Exception e) {
            Timber.e(e, "getAllImageChatHistory failed");
            return new ArrayList<>();
        }
    }

    /**
     * 删除指定的历史记录
     * @param historyId 历史记录ID
     * @return 是否删除成功
     */
    public static boolean deleteImageChatHistory(long historyId) {
        try {
            // delete returns the affected row count, so an id with no row gives false just as an
            // error does.
            return LitePal.delete(ImageChatHistoryModel.class, historyId) > 0;
        } catch (Exception e) {
            Timber.e(e, "deleteImageChatHistory failed");
            return false;
        }
    }

    /**
     * 删除指定对话的所有历史记录
     * @param chatId 对话ID
     * @return 是否删除成功
     */
    public static boolean deleteImageChatHistoryByChatId(long chatId) {
        try {
            // A chat with no history rows also gives false, not only a failure.
            return LitePal.deleteAll(ImageChatHistoryModel.class, "chatId = ?", String.valueOf(chatId)) > 0;
        } catch (Exception e) {
            Timber.e(e, "deleteImageChatHistoryByChatId failed");
            return false;
        }
    }

    /**
     * 清空所有图像对话历史记录
     * @return 是否清空成功
     */
    public static boolean clearAllImageChatHistory() {
        try {
            // Clearing an already empty table returns false.
            return LitePal.deleteAll(ImageChatHistoryModel.class) > 0;
        } catch (Exception e) {
            Timber.e(e, "clearAllImageChatHistory failed");
            return false;
        }
    }

    /**
     * 更新历史记录的标题
     * @param historyId 历史记录ID
     * @param newTitle 新标题
     * @return 是否更新成功
     */
    public static boolean updateImageChatHistoryTitle(long historyId, String newTitle) {
        try {
            // A fresh instance carries only the new title. update(historyId) writes it to that row
            // and returns the affected count, which is 0 when the id does not exist.
            ImageChatHistoryModel model = new ImageChatHistoryModel();
            model.setTitle(newTitle);
            return model.update(historyId) > 0;
        } catch (Exception e) {
            Timber.e(e, "updateImageChatHistoryTitle failed");
            return false;
        }
    }

    /**
     * 生成对话标题
     * @param message 消息内容
     * @return 生成的标题
     */
    private static String generateTitle(String message) {
        // Null or empty messages get a fixed default title.
        if (message == null || message.isEmpty()) {
            return "新对话";
        }

        // 取前20个字符作为标题
        String title = message.substring(0, Math.min(message.length(), 20));
        // Example: a 25-char message becomes its first 20 chars plus "...", 23 chars in all. A
        // message of exactly 20 chars is kept whole with no ellipsis.
        if (message.length() > 20) {
            title += "...";
        }
        return title;
    }
}

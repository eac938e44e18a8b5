/*
 * Static helpers for the message list. Two predicates sort item types into sent and received
 * context messages, and getTime formats a timestamp relative to now. setMsgView applies the
 * adapter's text size, then shows either plain text or rendered Markdown. setMsgView relies on
 * isSendContextMessage, so a new sent item type must be added there to keep its text unrendered.
 */
package com.zenvator.aiphotochat.helper;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenvator.aiphotochat.model.BaseMessageModel;
import com.zenvator.aiphotochat.ui.adapter.MessageAdapter;
import com.zenvator.aiphotochat.utils.Markdown;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 消息类型判断、时间显示与文本消息渲染
 */
public class MessageHelper {

    /**
     * 参与上下文的发送消息：文本(2)、图文提问(100029)、DeepSeek 上传的图片/文档/视频/音频/网页(100030-100034)
     */
    public static boolean isSendContextMessage(int itemType) {
        return itemType == 2 || itemType == 100029 || (itemType >= 100030 && itemType <= 100034);
    }

    /**
     * 参与上下文的接收消息：AI 回答（动态消息 10003、10004，多模型回答 100027）
     */
    public static boolean isReceivedContextMessage(int itemType) {
        return itemType == 10003 || itemType == 10004 || itemType == 100027;
    }

    /**
     * 今天显示 "HH:mm"，今年显示 "MM-dd HH:mm"，更早显示 "yyyy-MM-dd HH:mm"
     */
    public static String getTime(BaseMessageModel item) {
        long time = item.getTime();
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String pattern;
        // The year is compared first because DAY_OF_YEAR alone would match the same date a year
        // earlier; a message from 5 March last year gets the full pattern.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        // SimpleDateFormat is not thread-safe, so building one per call keeps calls independent.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * 发送的消息按原文显示，接收的消息按 Markdown 渲染
     */
    public static void setMsgView(Context context, MessageAdapter adapter, BaseMessageModel item, AppCompatTextView textView, String msg) {
        textView.setTextSize(MessageAdapter.getMsgTextSize());
        String text = msg == null ? "" : msg;
        // Empty text skips Markdown rendering even for received items.
        if (isSendContextMessage(item.getItemType()) || TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            Markdown.withTextView(context).setMarkdown(textView, text);
        }
    }
}

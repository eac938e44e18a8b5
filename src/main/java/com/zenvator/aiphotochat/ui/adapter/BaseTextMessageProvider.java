/*
 * Fills the msg view of text rows before BaseMessageProvider applies its shared row handling. A
 * ChatTextView is fed the message text, told to post a ScrollToBottomEvent whenever it sets text,
 * and marked finished once the model is finished. Any other AppCompatTextView is filled by
 * MessageHelper.setMsgView with the host MessageAdapter, which may be null.
 */
package com.zenvator.aiphotochat.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenvator.aiphotochat.R;
import com.zenvator.aiphotochat.event.ScrollToBottomEvent;
import com.zenvator.aiphotochat.helper.MessageHelper;
import com.zenvator.aiphotochat.model.BaseMessageModel;
import com.zenvator.aiphotochat.widget.ChatTextView;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseTextMessageProvider extends BaseMessageProvider {

    /**
     * 个性化项
     */
    @Override
    public void convertOther(@NonNull BaseViewHolder holder, BaseMessageModel item) {
        //消息体处理
        if (holder.getViewOrNull(R.id.msg) != null) {
            View msgView = holder.getView(R.id.msg);

            // Tested before the AppCompatTextView branch, so a ChatTextView never takes the
            // generic text path.
            if (msgView instanceof ChatTextView) {
                ChatTextView chatTextView = (ChatTextView) msgView;
                // The model's isInitialize flag picks setChatTextInitialize over setChatText.
                if (item.isInitialize()) {
                    chatTextView.setChatTextInitialize(item.getMsg());
                } else {
                    chatTextView.setChatText(item.getMsg());
                }

                // Each time the view reports that it has set text, a ScrollToBottomEvent goes to
                // the default EventBus.
                chatTextView.setSetTextCall(new ChatTextView.SetTextCall() {
                    @Override
                    public void call() {
                        EventBus.getDefault().post(new ScrollToBottomEvent());
                    }
                });
                // Runs after the text and callback are set, so finishing applies to the text given
                // in this bind.
                if (item.isFinished()) {
                    chatTextView.setChatTextFinished();
                }
            } else if (msgView instanceof AppCompatTextView) {
                AppCompatTextView appCompatTextView = (AppCompatTextView) msgView;
                MessageHelper.setMsgView(context, getMessageAdapter(), item, appCompatTextView, item.getMsg());
            }
        }
    }

    @Override
    public abstract int getItemViewType();


    @Override
    public abstract int getLayoutId();

    @Override
    public void convert(@NonNull BaseViewHolder helper, BaseMessageModel data) {
        try {
            super.convert(helper, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

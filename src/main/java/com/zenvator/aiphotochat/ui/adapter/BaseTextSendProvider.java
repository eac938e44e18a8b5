/*
 * Binds sent text messages as view type 2 on the send layout, with all binding inherited from
 * BaseTextMessageProvider.
 */
package com.zenvator.aiphotochat.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenvator.aiphotochat.R;
import com.zenvator.aiphotochat.model.BaseMessageModel;

/**
 * 文本发消息BaseTextMessageProvider
 */
public class BaseTextSendProvider extends BaseTextMessageProvider {


    @Override
    public int getItemViewType() {
        // Must equal getItemType of sent text models for MessageAdapter to route them here.
        return 2;
    }



    @Override
    public int getLayoutId() {
        return R.layout.item_message_send_text;
    }



    @Override
    public void convert(@NonNull BaseViewHolder helper, BaseMessageModel data) {
        try {
            super.convert(helper, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Binds received single-image messages of view type 10002. It reuses the sent-image layout and the
 * base class's image handling, then leaves only the image view visible.
 */
package com.zenvator.aiphotochat.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenvator.aiphotochat.R;
import com.zenvator.aiphotochat.model.BaseMessageModel;

/**
 * 接收的单张图片（10002），msg 为图片地址或 base64，由 BaseImageMessageProvider 加载和查看大图
 */
public class ReceivedSingleImageProvider extends BaseImageMessageProvider {

    @Override
    public boolean isLoadImage() {
        return true;
    }

    @Override
    public int getItemViewType() {
        return 10002;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message_send_completions_image;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BaseMessageModel data) {
        try {
            // The visibility calls come after super.convert so they override whatever the base
            // class set on this shared layout.
            super.convert(helper, data);
            // 只显示图片，文字和长图区域隐藏
            helper.setGone(R.id.msg, true);
            helper.setGone(R.id.image2Layout, true);
            helper.setGone(R.id.msg_image, false);
        } catch (Exception e) {
            // A binding error is only printed, so the row keeps whatever was bound before the
            // failure.
            e.printStackTrace();
        }
    }
}

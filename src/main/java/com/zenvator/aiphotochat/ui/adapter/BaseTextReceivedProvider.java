/*
 * Binds received text rows on the received-text layout, and one class serves several view types
 * because the type is a constructor argument. After the shared text binding, a display string from
 * ChatModelDesc replaces the message text when it differs.
 */
package com.zenvator.aiphotochat.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenvator.aiphotochat.R;
import com.zenvator.aiphotochat.helper.ChatModelDesc;
import com.zenvator.aiphotochat.model.BaseMessageModel;

/**
 * 文本显示
 */
public class BaseTextReceivedProvider extends BaseTextMessageProvider {

    private final int itemViewType;

    public BaseTextReceivedProvider() {
        this(1);
    }

    /**
     * 其他以文本显示的接收消息类型复用本项
     */
    public BaseTextReceivedProvider(int itemViewType) {
        // Each registered instance needs a distinct type, since the multi adapter picks providers
        // by this value.
        this.itemViewType = itemViewType;
    }

    /**
     * Type 1 (the default) must equal getItemType of received text models.
     */
    @Override
    public int getItemViewType() {
        return itemViewType;
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_message_received_text;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, BaseMessageModel item) {
        try {
            super.convert(holder,item);
            // Compared by reference: the text is rewritten only when ChatModelDesc.get returns an
            // object other than the message string itself, and only on an AppCompatTextView. It
            // runs after super.convert, so it overrides what convertOther wrote.
            CharSequence msg = ChatModelDesc.get(item.getMsg());
            if (msg != item.getMsg()) {
                if (holder.getViewOrNull(R.id.msg) != null) {
                    View msgView=holder.getView(R.id.msg);

                    if (msgView instanceof AppCompatTextView) {
                        AppCompatTextView textView=(AppCompatTextView)msgView;

                        textView.setText(msg);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Binds the received asking row as view type 10001 on its own layout, reusing all received-text
 * binding including the ChatModelDesc substitution. Its type override keeps it apart from the
 * type-1 BaseTextReceivedProvider instance.
 */
package com.zenvator.aiphotochat.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenvator.aiphotochat.R;
import com.zenvator.aiphotochat.model.BaseMessageModel;

public class ReceivedAskingProvider extends BaseTextReceivedProvider{

    @Override
    public int getItemViewType() {
        return 10001;
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_message_received_asking;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, BaseMessageModel item) {
        try {
            super.convert(holder,item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

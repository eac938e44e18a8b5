/*
 * Shows the received summary card for an audio file. Title, formatted size, icon and time come
 * from the AudioInfoModel in a ParamMessageModel, followed by fixed prompt text. Tapping that text
 * posts a fixed summary request on the default EventBus as a SendEvent of type SEND_TYPE_AUDIO. A
 * model without that parameter type fails the cast, and the catch skips the rest.
 */
package com.zenvator.aiphotochat.ui.adapter;

import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenvator.aiphotochat.R;
import com.zenvator.aiphotochat.event.SendEvent;
import com.zenvator.aiphotochat.model.AudioInfoModel;
import com.zenvator.aiphotochat.model.BaseMessageModel;
import com.zenvator.aiphotochat.model.ParamMessageModel;

import org.greenrobot.eventbus.EventBus;

/**
 * 接收AI完成录音总结
 */
public class ReceivedAudioTipsV2Provider extends BaseTextMessageProvider {

    @Override
    public int getItemViewType() {
        return 100019;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message_received_audio_tips_v2;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, BaseMessageModel item) {
        try {
            // Shared binding comes first. The time shown here goes to time2, apart from the time
            // view whose visibility the base class sets.
            super.convert(holder,item);
            ParamMessageModel<AudioInfoModel> data = (ParamMessageModel<AudioInfoModel>) item;
            AudioInfoModel audioInfoModel = data.getParam();

            // 更新音频相关的视图数据
            holder.setText(R.id.audioTitle, audioInfoModel.getTitle());
            // formatFileSize turns the byte count into a short localized string with a unit.
            String sizeStr = Formatter.formatFileSize(context, audioInfoModel.getSize());
            holder.setText(R.id.audioSize, sizeStr);

            // The logo serves as both placeholder and error image, so a failed icon load still
            // shows it.
            Glide.with(getContext()).load(audioInfoModel.getIcon())
                    .error(R.drawable.ic_logo)
                    .placeholder(R.drawable.ic_logo)
                    .into(((ImageView) holder.getView(R.id.audioIcon)));

            // millis2String formats the model's time with the library's default pattern.
            holder.setText(R.id.time2, TimeUtils.millis2String(data.getTime()));

            TextView audioTips = holder.getView(R.id.audioTips);
            audioTips.setText("AI已经阅读完该文件，你可以任意提问该文件里面任意与之相关的问题。\n\n需要我为你总结文件请发消息给我：\n\n请帮我总结下该音频的内容。");
            audioTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The posted text equals the last line of the tips text set above, so a tap
                    // sends that suggested request.
                    EventBus.getDefault().post(new SendEvent("请帮我总结下该音频的内容。", SendEvent.SEND_TYPE_AUDIO));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Shows a received row of example questions for audio. While the model is unfinished it shows only
 * a progress layout; once finished it builds one underlined, numbered TextView per example in the
 * model's IssueModel and shows a "more" link. Tapping an example, or a question picked in
 * AudioIssuePopup from that link, posts a SendEvent of type SEND_TYPE_AUDIO on the default
 * EventBus. The model must be a ParamMessageModel carrying an IssueModel; any other model fails
 * the cast, and the catch skips the rest of this row's binding.
 */
package com.zenvator.aiphotochat.ui.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenvator.aiphotochat.R;
import com.zenvator.aiphotochat.event.SendEvent;
import com.zenvator.aiphotochat.model.BaseMessageModel;
import com.zenvator.aiphotochat.model.IssueModel;
import com.zenvator.aiphotochat.model.ParamMessageModel;
import com.zenvator.aiphotochat.popupDialogx.AudioIssuePopup;
import com.zenvator.aiphotochat.utils.ThemeUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * 录音示例问题提示
 */
public class ReceivedAudioTipsProvider extends BaseTextMessageProvider {


    @Override
    public int getItemViewType() {
        return 100017;
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_message_received_audio_tips;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BaseMessageModel data) {
        try {
            // Shared binding runs first, and the time visibility it sets from the message gap is
            // overridden below: hidden while unfinished, shown once finished.
            super.convert(helper, data);

            IssueModel issuesBean = ((ParamMessageModel<IssueModel>) data).getParam();
            LinearLayout msgLayout = helper.getView(R.id.msgLayout);
            LinearLayout progressLayout = helper.getView(R.id.progressLayout);
            TextView moreView = helper.getView(R.id.more);
            TextView timeView = helper.getView(R.id.time);


            // A null example list fails at the size call below and is caught, skipping the rest of
            // this bind.
            List<String> exampleList = issuesBean.getExampleList();
            Timber.d("exampleList size %s", exampleList.size());
            Timber.d("isFinished %s", data.isFinished());
            Timber.d("msgLayout size %s", msgLayout.getChildCount());
            if (!data.isFinished()) { //未完成
                msgLayout.setVisibility(LinearLayout.GONE);
                progressLayout.setVisibility(LinearLayout.VISIBLE);
                moreView.setVisibility(TextView.GONE);
                timeView.setVisibility(TextView.GONE);
            } else {//已完成
                msgLayout.setVisibility(LinearLayout.VISIBLE);
                // Holders are recycled, so views added on an earlier bind are removed before
                // rebuilding; with three examples the layout ends with exactly three children,
                // labelled "1.", "2." and "3.".
                msgLayout.removeAllViews();
                if (msgLayout.getChildCount() == 0) {
                    for (int i = 0; i < exampleList.size(); i++) {
                        TextView textView = new TextView(context);
                        // Copy of the loop index so the anonymous listener captures a fixed value.
                        int finalI = i;
                        textView.setTextSize(MessageAdapter.getMsgTextSize());
                        textView.setTextColor(ThemeUtils.getThemeColor(getContext(), R.color.black));
                        // setFlags replaces all paint flags with underline alone, so anti-aliasing
                        // is switched back on next.
                        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                        textView.getPaint().setAntiAlias(true);
                        textView.setPadding(0, ConvertUtils.dp2px(8), 0, ConvertUtils.dp2px(8));
                        textView.setText((i + 1) + "." + exampleList.get(i));
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sends the bare example text, without the number prefix shown on
                                // screen.
                                EventBus.getDefault().post(new SendEvent(exampleList.get(finalI), SendEvent.SEND_TYPE_AUDIO));
                            }
                        });
                        msgLayout.addView(textView);
                    }
                }

                progressLayout.setVisibility(LinearLayout.GONE);
                moreView.setVisibility(TextView.VISIBLE);
                moreView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                moreView.getPaint().setAntiAlias(true);
                moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new popup is built on each tap.
                        AudioIssuePopup audioIssuePopup = new AudioIssuePopup(context);
                        audioIssuePopup.setOnIssuePopupClickListener(new AudioIssuePopup.OnIssuePopupClickListener() {
                            @Override
                            public void onClick(String message) {
                                EventBus.getDefault().post(new SendEvent(message, SendEvent.SEND_TYPE_AUDIO));
                            }
                        });
                        audioIssuePopup.showDialog();
                    }
                });
                timeView.setVisibility(TextView.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

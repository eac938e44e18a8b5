/*
 * Renders a sent image attachment whose message text is a JSON description of the upload, parsed
 * into a DeepSeekUpload. The row shows a thumbnail loaded from the upload's file path, along with
 * its name and a readable size. Tapping the row opens a full-screen viewer, but only if the file
 * still exists on disk. Long press is cleared, and in dark theme the text is switched to white.
 * Any exception during binding is caught, so the row may be left partly bound.
 */
package com.zenvator.aiphotochat.ui.adapter;

import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import com.zenvator.aiphotochat.R;
import com.zenvator.aiphotochat.model.BaseMessageModel;
import com.zenvator.aiphotochat.model.DeepSeekUpload;
import com.zenvator.aiphotochat.other.ContextExtend;
import com.zenvator.aiphotochat.utils.GsonUtils;

import timber.log.Timber;

//DeepSeek 图片

public class SendDeepSeekImageProvider extends BaseMessageProvider {
    private MessageAdapter.OnEventListener mOnEventListener;


    public SendDeepSeekImageProvider(MessageAdapter.OnEventListener onEventListener) {
        super();
        this.mOnEventListener = onEventListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message_send_deep_seek_image;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseMessageModel data) {
        try {
            super.convert(helper, data);

            Timber.d("msg -> " + data.getMsg());
            // The stored message text is the upload's JSON, not display text; every field shown
            // below comes from this parsed object.
            DeepSeekUpload deepSeekUpload = GsonUtils.stringToBean(data.getMsg(), DeepSeekUpload.class);

            AppCompatImageView fileIcon = helper.getView(R.id.fileIcon);
            AppCompatTextView fileName = helper.getView(R.id.fileName);
            AppCompatTextView fileSize = helper.getView(R.id.fileSize);

            Timber.d("msg -> " + deepSeekUpload.getFilePath());
            Glide.with(context).load(deepSeekUpload.getFilePath()).into(fileIcon);

            fileName.setText(deepSeekUpload.getName());
            // Shows the size with a unit scaled to its magnitude instead of a raw byte count.
            fileSize.setText(ConvertUtils.byte2FitMemorySize(deepSeekUpload.getSize()));
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Existence is checked at tap time, so a file deleted after sending shows a
                    // toast instead of an empty viewer.
                    if (!FileUtils.isFileExists(deepSeekUpload.getFilePath())) {
                        ToastUtils.show("图片不存在");
                        return;
                    }
                    //显示大图
                    new XPopup.Builder(getContext()).
                            isDestroyOnDismiss(true).
                            asImageViewer(fileIcon, deepSeekUpload.getFilePath(), false, Color.parseColor("#f1f1f1"), -1, 0, false, -16777216, new SmartGlideImageLoader(R.drawable.ic_logo), new OnImageViewerLongPressListener() {
                                @Override
                                public void onLongPressed(BasePopupView basePopupView, int position) {


                                }
                            }).show();

                }
            });

            // Removes any long-press listener this recycled view carried from a previous bind.
            helper.itemView.setOnLongClickListener(null);

            // There is no else branch, so in light theme the text keeps the colours from the
            // layout.
            if (ContextExtend.isDarkThemeJava(getContext())) {
                //深色主题下文字用白色
                fileName.setTextColor(Color.WHITE);
                fileSize.setTextColor(Color.WHITE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void convertOther(BaseViewHolder baseViewHolder, BaseMessageModel baseMessageModel) {

    }

    @Override
    public int getItemViewType() {
        return 100030;
    }


}

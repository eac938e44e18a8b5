/*
 * Draws a sent attachment as a file card. convert parses msg into DeepSeekUpload, shows the icon,
 * the name and either the size or the link, and makes a tap call open. The view type comes from
 * the constructor, so one class serves several message types, and subclasses can replace loadIcon.
 * open builds a VIEW intent: for a web page from its address, and for a local file from a content
 * Uri plus the type that getMimeType picks.
 */
package com.zenvator.aiphotochat.ui.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.zenvator.aiphotochat.R;
import com.zenvator.aiphotochat.model.BaseMessageModel;
import com.zenvator.aiphotochat.model.DeepSeekUpload;
import com.zenvator.aiphotochat.other.ContextExtend;
import com.zenvator.aiphotochat.utils.GsonUtils;

import java.io.File;

import timber.log.Timber;

//DeepSeek 文档/音频/网页（100031、100033、100034），msg 为 DeepSeekUpload 的 JSON

public class SendDeepSeekFileProvider extends BaseMessageProvider {
    protected MessageAdapter.OnEventListener mOnEventListener;

    private final int itemViewType;

    public SendDeepSeekFileProvider(MessageAdapter.OnEventListener onEventListener, int itemViewType) {
        super();
        this.mOnEventListener = onEventListener;
        // getItemViewType returns this value, so each instance is registered under the type it was
        // given, for example 100032 from SendDeepSeekVideoProvider.
        this.itemViewType = itemViewType;
    }

    @Override
    public int getLayoutId() {
        // Every type handled here shares this one card layout.
        return R.layout.item_message_send_deep_seek_video;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseMessageModel data) {
        try {
            super.convert(helper, data);

            Timber.d("msg -> " + data.getMsg());
            // Malformed JSON throws, and a null msg gives a null object that fails on the next
            // use; both end in the catch below, leaving the row partly bound.
            DeepSeekUpload deepSeekUpload = GsonUtils.stringToBean(data.getMsg(), DeepSeekUpload.class);

            AppCompatImageView fileIcon = helper.getView(R.id.fileIcon);
            AppCompatTextView fileName = helper.getView(R.id.fileName);
            AppCompatTextView fileSize = helper.getView(R.id.fileSize);

            loadIcon(deepSeekUpload, fileIcon);
            fileName.setText(deepSeekUpload.getName());
            // 网页没有大小，显示链接
            if (deepSeekUpload.getFileType() == DeepSeekUpload.WEB_TYPE) {
                fileSize.setText(deepSeekUpload.getFilePath());
            } else {
                // byte2FitMemorySize picks a unit from the byte count, so large files show in MB
                // rather than as a raw number of bytes.
                fileSize.setText(ConvertUtils.byte2FitMemorySize(deepSeekUpload.getSize()));
            }
            // The listener captures this row's parsed upload and is set again on every bind, so a
            // recycled view always opens the item it now shows.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    open(deepSeekUpload);
                }
            });

            // This removes any long-click handler that super.convert or an earlier use of a
            // recycled view left behind, so a long press does nothing on these cards.
            helper.itemView.setOnLongClickListener(null);

            // In the light theme nothing is set here, and the colors come from the layout.
            if (ContextExtend.isDarkThemeJava(getContext())) {
                //深色主题下文字用白色
                fileName.setTextColor(Color.WHITE);
                fileSize.setTextColor(Color.WHITE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 网页项的 icon 可能是网站图标的地址；其余按类型取默认图标（JSON 还原后的资源 id 不再可靠）
     */
    protected void loadIcon(DeepSeekUpload deepSeekUpload, AppCompatImageView fileIcon) {
        // The fallback is worked out first because it serves both as Glide's error image and as
        // the image set directly.
        int defaultIcon = getDefaultIcon(deepSeekUpload.getFileType());
        Object icon = deepSeekUpload.getIcon();
        if (icon instanceof String && !((String) icon).isEmpty()) {
            Glide.with(context).load(icon).error(defaultIcon).into(fileIcon);
        } else {
            // Clearing cancels any pending Glide load on a recycled view, so a late image cannot
            // replace the default icon set next.
            Glide.with(context).clear(fileIcon);
            fileIcon.setImageResource(defaultIcon);
        }
    }

    protected int getDefaultIcon(int fileType) {
        if (fileType == DeepSeekUpload.VIDEO_TYPE) {
            return R.drawable.baseline_video_file_24;
        } else if (fileType == DeepSeekUpload.AUDIO_TYPE) {
            return R.drawable.baseline_volume_up_24;
        } else if (fileType == DeepSeekUpload.WEB_TYPE) {
            return R.drawable.ic_deep_seek_upload_web;
        }
        // Every other type, including documents, gets the generic file icon.
        return R.drawable.baseline_file_copy_24;
    }

    /**
     * 网页用浏览器打开，本地文件交给系统中能打开该类型的应用
     */
    protected void open(DeepSeekUpload deepSeekUpload) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (deepSeekUpload.getFileType() == DeepSeekUpload.WEB_TYPE) {
                // A web address goes into the intent without a MIME type, so any app that handles
                // its scheme, usually a browser, can open it.
                intent.setData(Uri.parse(deepSeekUpload.getFilePath()));
            } else {
                // The local file can be removed after the message was sent.
                if (!FileUtils.isFileExists(deepSeekUpload.getFilePath())) {
                    ToastUtils.show("文件不存在");
                    return;
                }
                // This is the utilcode UriUtils, imported above, and it turns the path into a
                // content Uri. The read-grant flag lets the receiving app open it.
                Uri uri = UriUtils.file2Uri(new File(deepSeekUpload.getFilePath()));
                intent.setDataAndType(uri, getMimeType(deepSeekUpload));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // NEW_TASK is added because getContext() is not necessarily an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure to start lands here, including the case where no app handles the
            // intent, so the toast covers all of them.
            ToastUtils.show("没有可以打开该文件的应用");
        }
    }

    protected String getMimeType(DeepSeekUpload deepSeekUpload) {
        if (deepSeekUpload.getFileType() == DeepSeekUpload.VIDEO_TYPE) {
            return "video/*";
        } else if (deepSeekUpload.getFileType() == DeepSeekUpload.AUDIO_TYPE) {
            return "audio/*";
        }
        String extension = FileUtils.getFileExtension(deepSeekUpload.getFilePath()).toLowerCase();
        String mimeType = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return mimeType == null ? "*/*" : mimeType;
    }

    @Override
    public void convertOther(BaseViewHolder baseViewHolder, BaseMessageModel baseMessageModel) {

    }

    @Override
    public int getItemViewType() {
        return itemViewType;
    }


}

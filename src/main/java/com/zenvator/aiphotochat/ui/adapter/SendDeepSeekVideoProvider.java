/*
 * Video form of the file card under view type 100032. It keeps the parent's card, size and tap
 * handling and only replaces the icon with a frame that Glide decodes from the local video.
 */
package com.zenvator.aiphotochat.ui.adapter;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.zenvator.aiphotochat.model.DeepSeekUpload;

//DeepSeek 视频：文件卡片，封面取视频首帧

public class SendDeepSeekVideoProvider extends SendDeepSeekFileProvider {

    public SendDeepSeekVideoProvider(MessageAdapter.OnEventListener onEventListener) {
        super(onEventListener, 100032);
    }

    @Override
    protected void loadIcon(DeepSeekUpload deepSeekUpload, AppCompatImageView fileIcon) {
        // Glide 从本地视频取一帧作封面，文件已不存在时用默认图标
        int defaultIcon = getDefaultIcon(deepSeekUpload.getFileType());
        // The placeholder shows the video icon while the frame decodes, and error keeps it when
        // the file can no longer be read.
        Glide.with(context).load(deepSeekUpload.getFilePath())
                .placeholder(defaultIcon)
                .error(defaultIcon)
                .into(fileIcon);
    }
}

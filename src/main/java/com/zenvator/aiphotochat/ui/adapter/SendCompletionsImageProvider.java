/*
 * Renders a sent message that carries an image. The message must be a ParamMessageModel whose
 * param is a CompletionsImageModel, which supplies both the caption text and the image URL. The
 * image goes into msg_image with center crop and rounded corners, while image2Layout stays hidden.
 * Tapping the image opens a full-screen viewer.
 */
package com.zenvator.aiphotochat.ui.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import com.zenvator.aiphotochat.R;
import com.zenvator.aiphotochat.model.BaseMessageModel;
import com.zenvator.aiphotochat.model.CompletionsImageModel;
import com.zenvator.aiphotochat.model.ParamMessageModel;

import timber.log.Timber;

public class SendCompletionsImageProvider extends BaseImageMessageProvider {

    private MessageAdapter.OnEventListener mOnEventListener;

    @Override
    public int getLayoutId() {
        return R.layout.item_message_send_completions_image;
    }

    public SendCompletionsImageProvider(MessageAdapter.OnEventListener onEventListener) {
        super();
        this.mOnEventListener = onEventListener;
    }

    @Override
    public boolean isLoadImage() {
        return false;
    }


    @Override
    public void convert(BaseViewHolder helper, BaseMessageModel data) {
        try {
            super.convert(helper, data);
            // A message of any other shape throws a ClassCastException here, which the catch
            // absorbs, leaving the row as the base class bound it.
            CompletionsImageModel model = (CompletionsImageModel) ((ParamMessageModel) data).getParam();
            String imageUrl = model.getUrl();
            helper.setText(R.id.msg, model.getMsg());
            Timber.d("model %s", model.toString());
            Timber.d("加载宽图");
            helper.setGone(R.id.msg_image, false);
            helper.setGone(R.id.image2Layout, true);
            AppCompatImageView imageView = helper.getView(R.id.msg_image);
            setImageClick(imageView, imageUrl);
            // A loading drawable shows until the image arrives; the image is center-cropped first
            // and then given 10dp corners converted to pixels.
            Glide.with(getContext())
                    .load(imageUrl)
                    .placeholder(R.drawable.baseline_image_loading_24)
                    .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(ConvertUtils.dp2px(10))))
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A new listener is set on each bind and captures this bind's URL, so a recycled view opens
     * the image it currently shows.
     */
    private void setImageClick(ImageView imageView, String imageUrl) {
        imageView.setOnClickListener(v -> {
            // The viewer is built fresh on each tap, opens from the tapped view, and is destroyed
            // when dismissed.
            new XPopup.Builder(getContext()).
                    isDestroyOnDismiss(true).
                    asImageViewer(imageView, imageUrl, false, Color.parseColor("#f1f1f1"), -1, 0, false, -16777216, new SmartGlideImageLoader(R.drawable.ic_logo), new OnImageViewerLongPressListener() {
                        @Override
                        public void onLongPressed(BasePopupView basePopupView, int position) {
                        }
                    }).show();
        });
    }

    @Override
    public int getItemViewType() {
        return 100029;
    }


}

/*
 * Binds image chat messages. When a subclass's isLoadImage returns true, it turns the message text
 * into a loadable URL, shows it as a rounded thumbnail through Glide, and opens a full-screen
 * XPopup viewer on tap. BaseMessageProvider.convert calls convertOther first and only then applies
 * the shared checkbox, time and click handling. Any exception thrown here is caught there, and the
 * shared part is skipped for that row.
 */
package com.zenvator.aiphotochat.ui.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;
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
import com.zenvator.aiphotochat.config.LocalConfig;
import com.zenvator.aiphotochat.model.BaseMessageModel;

import timber.log.Timber;

public abstract class BaseImageMessageProvider extends BaseMessageProvider {

    /**
     * Checked on every bind; when it returns false, convertOther leaves the image view untouched.
     */
    public abstract boolean isLoadImage();


    @Override
    public void convertOther(@NonNull BaseViewHolder holder, BaseMessageModel item) {
        if (isLoadImage()) {
            if (holder.getViewOrNull(R.id.msg_image) != null) {
                AppCompatImageView imageView = holder.getView(R.id.msg_image);
                String url = item.getMsg();//补充base64前缀
                // Text that does not start with a web scheme, an android.resource URI or
                // LocalConfig.SD_PATH is taken as raw base64 and wrapped as a JPEG data URI, so
                // "abc" becomes "data:image/jpg;base64,abc". A null message throws at the first
                // startsWith.
                if (!item.getMsg().startsWith("http://") && !item.getMsg().startsWith("https://") &&
                        !item.getMsg().startsWith("android.resource://") && !item.getMsg().startsWith(LocalConfig.SD_PATH)) {
                    url = "data:image/jpg;base64," + item.getMsg();
                }
                Timber.d("url -> %s", url);

                // Copied into an effectively final local so the click lambda can capture it, since
                // url may be reassigned above.
                String finalUrl = url;
                imageView.setOnClickListener(v -> {
                    new XPopup.Builder(getContext())
                            .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                            .asImageViewer(imageView, finalUrl, false, Color.parseColor("#f1f1f1"), -1, 0, true, Color.BLACK,
                                    new SmartGlideImageLoader(R.drawable.ic_logo), new OnImageViewerLongPressListener() {
                                @Override
                                public void onLongPressed(BasePopupView popupView, int position) {

                                }
                            })
                            .show();
                });


                // CenterCrop runs before RoundedCorners in the MultiTransformation, so the 15 dp
                // corners are cut on the cropped bitmap that actually fills the view.
                Glide.with(getContext())
                        .load(url)
                        .placeholder(R.drawable.baseline_image_loading_24)
                        .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(ConvertUtils.dp2px(15f))))
                        .into(imageView);
            }
        }
    }

    @Override
    public abstract int getItemViewType();

    @Override
    public abstract int getLayoutId();

    @Override
    public void convert(@NonNull BaseViewHolder helper, BaseMessageModel data) {
        // Swallows anything the shared binding lets escape, so one bad row does not abort the
        // adapter's bind pass.
        try {
            super.convert(helper, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

// Stand-in for XPopup (com.lxj.xpopup), not served here: full-screen pictures, swiped sideways,
// tap to close, long press to the listener, optional save to the gallery (asImageViewer).
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.List;

public class ImageViewerPopupView extends BasePopupView {
    private final List<Object> urls;
    private int position;
    private final int bgColor;
    private final boolean isShowSaveBtn;
    private final XPopupImageLoader imageLoader;
    private final OnImageViewerLongPressListener longPressListener;
    private final OnSrcViewUpdateListener srcViewUpdateListener;
    private LinearLayoutManager layoutManager;

    public ImageViewerPopupView(@NonNull Context context, List<Object> urls, int position, int bgColor,
                                boolean isShowSaveBtn, XPopupImageLoader imageLoader,
                                OnImageViewerLongPressListener longPressListener,
                                OnSrcViewUpdateListener srcViewUpdateListener) {
        super(context);
        this.urls = urls;
        this.position = position;
        this.bgColor = bgColor;
        this.isShowSaveBtn = isShowSaveBtn;
        this.imageLoader = imageLoader;
        this.longPressListener = longPressListener;
        this.srcViewUpdateListener = srcViewUpdateListener;
    }

    @Override
    protected void initPopupContent() {
        setBackgroundColor(bgColor);
        RecyclerView pager = new RecyclerView(getContext());
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        pager.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(pager);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView imageView = new ImageView(parent.getContext());
                imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                return new RecyclerView.ViewHolder(imageView) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int index) {
                ImageView imageView = (ImageView) holder.itemView;
                if (imageLoader != null) imageLoader.loadImage(index, urls.get(index), imageView);
                imageView.setOnClickListener(v -> dismiss());
                imageView.setOnLongClickListener(v -> {
                    if (longPressListener != null) longPressListener.onLongPressed(ImageViewerPopupView.this, holder.getBindingAdapterPosition());
                    return true;
                });
            }

            @Override
            public int getItemCount() {
                return urls.size();
            }
        });
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                int current = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && current != RecyclerView.NO_POSITION && current != position) {
                    position = current;
                    if (srcViewUpdateListener != null) srcViewUpdateListener.onSrcViewUpdate(ImageViewerPopupView.this, current);
                }
            }
        });
        pager.scrollToPosition(position);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        if (isShowSaveBtn) {
            TextView save = new TextView(getContext());
            save.setText("保存");
            save.setTextColor(Color.WHITE);
            save.setPadding(dp(16), dp(8), dp(16), dp(8));
            save.setOnClickListener(v -> save());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
            lp.setMargins(dp(16), dp(16), dp(16), dp(32));
            addView(save, lp);
        }
    }

    /** 把当前页显示的图片存入系统相册 */
    private void save() {
        android.view.View page = layoutManager.findViewByPosition(position);
        Drawable drawable = page instanceof ImageView ? ((ImageView) page).getDrawable() : null;
        Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        String uri = bitmap == null ? null : MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bitmap, "IMG_" + System.currentTimeMillis(), null);
        Toast.makeText(getContext(), uri != null ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getPopupWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getPopupHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}

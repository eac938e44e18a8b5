/*
 * Shows a draggable bottom sheet that lists the audio example prompts returned by
 * AskTipsHelper.getAudioExample. showDialog sizes the sheet to 60 percent of the screen height and
 * displays this instance through XPopup; onCreate then fills the RecyclerView. Tapping a row
 * passes its text to the listener set through setOnIssuePopupClickListener and dismisses the
 * sheet.
 */
package com.zenvator.aiphotochat.popupDialogx;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.zenvator.aiphotochat.R;
import com.zenvator.aiphotochat.helper.AskTipsHelper;

import java.util.List;

/**
 * 典型示例
 */
public class AudioIssuePopup extends BottomPopupView {

    /**
     * Stays null until setOnIssuePopupClickListener is called; while it is null, row taps do
     * nothing and the sheet stays open.
     */
    OnIssuePopupClickListener mOnIssuePopupClickListener;

    public AudioIssuePopup(@NonNull Context context) {
        super(context);
    }

    /**
     * Height example: a display 2400 pixels tall gives popupHeight(1440). When the context is not
     * an Activity, no display is measured, screenHeight stays 0 and 0 is passed as the height.
     * isDestroyOnDismiss(false) asks XPopup not to destroy this view on dismiss, and the show and
     * dismiss hooks are empty.
     */
    public void showDialog(){
        //控制高度
        int screenHeight = 0;

        if(getContext() instanceof Activity){
            Activity activity = (Activity) getContext();

            WindowManager wm = activity.getWindowManager();
            Point point = new Point();

            wm.getDefaultDisplay().getSize(point);
            screenHeight = point.y;
        }

        new XPopup.Builder(getContext())
                .enableDrag(true)
                .isViewMode(true)

                .popupHeight((int)(screenHeight * 0.6))
                .isDestroyOnDismiss(false)

                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }
                })
                .asCustom(this)
                .show();
    }



    @Override
    protected void onCreate() {
        super.onCreate();
        // The list is fetched once per onCreate and captured by the adapter, so it sets both the
        // row count and each row's text.
        List<String> example = AskTipsHelper.getAudioExample();
        @SuppressLint("NotifyDataSetChanged") RecyclerView.Adapter<IssueViewHolder> mIssueAdapter = new RecyclerView.Adapter<IssueViewHolder>() {


            @NonNull
            @Override
            public IssueViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.
                        from(parent.getContext()).
                        inflate(R.layout.item_doc_issue,parent,false);

                return new IssueViewHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull IssueViewHolder holder, int position) {
                holder.tvContent.setText(example.get(position));
                // The lambda captures the position at bind time; each bind replaces the listener,
                // so a recycled row reports the text it currently shows.
                holder.cvRoot.setOnClickListener(v -> {
                    if(mOnIssuePopupClickListener != null){
                        mOnIssuePopupClickListener.onClick(example.get(position));
                        dismiss();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return example.size();
            }
        };


        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mIssueAdapter);
        mIssueAdapter.notifyDataSetChanged();
    }



    public void setOnIssuePopupClickListener(
            OnIssuePopupClickListener onIssuePopupClickListener) {
        mOnIssuePopupClickListener = onIssuePopupClickListener;
    }

    public interface OnIssuePopupClickListener{
        void onClick(String content);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_audio_issue;
    }

    /**
     * Holds the card that receives taps and the text view for the prompt, both looked up in rows
     * inflated from R.layout.item_doc_issue.
     */
    public static class IssueViewHolder extends RecyclerView.ViewHolder {

        public CardView cvRoot;
        public TextView tvContent;


        public IssueViewHolder(@NonNull View itemView) {
            super(itemView);

            cvRoot = (CardView)itemView.findViewById(R.id.cvRoot);
            tvContent = (TextView)itemView.findViewById(R.id.tvContent);



        }
    }

}

/*
 * Holds the chat message list and routes each model to the provider whose view type equals the
 * model's own getItemType. It also carries the switches providers read while binding: isCheck
 * turns on multi-select, onClickAction and onLongClickCheck decide whether taps and long presses
 * toggle selection, and further flags govern action buttons. OnAdapterListener receives selection
 * changes, and OnEventListener is handed to the providers that raise user actions.
 */
package com.zenvator.aiphotochat.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.zenvator.aiphotochat.helper.ChatModelEnum;
import com.zenvator.aiphotochat.model.BaseMessageModel;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import timber.log.Timber;

public class MessageAdapter extends BaseProviderMultiAdapter<BaseMessageModel> {


    /**
     * Notified after a row's checked flag flips in multi-select; while it is null, nobody is told.
     */
    private OnAdapterListener onAdapterListener;


    private boolean isShowTriggerModel = false;


    /**
     * While true, rows show a checkbox, and a tap or long press on a row toggles its checked state
     * when the matching switch is on.
     */
    private boolean isCheck = false;


    /**
     * 长按开启多选
     */
    private boolean onLongClickCheck;


    /**
     * 点击，选中/取消多选，默认false
     */
    private boolean onClickAction;


    /**
     * 是否展示简答海报操作按钮
     */
    private boolean isShowActionByPoster = true;

    /**
     * 是否展示简答历史操作按钮
     */
    private boolean isShowActionByHistory = true;


    /**
     * 是否展示简答再次出图操作按钮
     */
    private boolean isShowActionByAgain = false;

    /**
     * Each registered type must be unique. The listener goes only to providers whose constructors
     * take it.
     */
    public MessageAdapter(OnEventListener onEventListener) {
        addItemProvider(new BaseTextSendProvider());
        addItemProvider(new BaseTextReceivedProvider());
        addItemProvider(new ReceivedAskingProvider());
        addItemProvider(new ReceivedDynamicMessageByQuicknessProvider(onEventListener));
        addItemProvider(new ReceivedAudioTipsProvider());
        addItemProvider(new ReceivedAudioTipsV2Provider());
        addItemProvider(new SendCompletionsImageProvider(onEventListener));
        addItemProvider(new SendDeepSeekVideoProvider(onEventListener));
        addItemProvider(new SendDeepSeekImageProvider(onEventListener));
        // 以下类型由 ChatFragmentV4Kt 生成，见 MessageBuilderHelper
        addItemProvider(new ReceivedSingleImageProvider());
        // Extra received types reuse the received-text layout and binding, each with its own view
        // type.
        addItemProvider(new BaseTextReceivedProvider(10008));
        addItemProvider(new BaseTextReceivedProvider(10009));
        addItemProvider(new BaseTextReceivedProvider(100022));
        addItemProvider(new BaseTextReceivedProvider(100028));
        // One file provider class serves three types, given as the second constructor argument.
        addItemProvider(new SendDeepSeekFileProvider(onEventListener, 100031));
        addItemProvider(new SendDeepSeekFileProvider(onEventListener, 100033));
        addItemProvider(new SendDeepSeekFileProvider(onEventListener, 100034));
    }

    public boolean isShowActionByAgain() {
        return isShowActionByAgain;
    }

    public void setShowActionByAgain(boolean showActionByAgain) {
        isShowActionByAgain = showActionByAgain;
    }

    public boolean isShowTriggerModel() {
        return isShowTriggerModel;
    }

    public void setShowTriggerModel(boolean showTriggerModel) {
        isShowTriggerModel = showTriggerModel;
    }

    public boolean isShowActionByPoster() {
        return isShowActionByPoster;
    }

    public void setShowActionByPoster(boolean showActionByPoster) {
        isShowActionByPoster = showActionByPoster;
    }

    public boolean isShowActionByHistory() {
        return isShowActionByHistory;
    }

    public void setShowActionByHistory(boolean showActionByHistory) {
        isShowActionByHistory = showActionByHistory;
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * Only stores the flag; checkboxes appear or vanish when rows are next bound.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isOnLongClickCheck() {
        return onLongClickCheck;
    }

    /**
     * Read by BaseMessageProvider at bind time, so a change reaches a row only when it is rebound.
     */
    public void setOnLongClickCheck(boolean onLongClickCheck) {
        this.onLongClickCheck = onLongClickCheck;
    }

    public boolean isOnClickAction() {
        return onClickAction;
    }

    public void setOnClickAction(boolean onClickAction) {
        this.onClickAction = onClickAction;
    }

    public OnAdapterListener getOnAdapterListener() {
        return onAdapterListener;
    }

    public void setOnAdapterListener(OnAdapterListener onAdapterListener) {
        this.onAdapterListener = onAdapterListener;
    }

    @Override
    protected int getItemType(@NotNull List<? extends BaseMessageModel> list, int i) {
        return list.get(i).getItemType();
    }


    @Override
    public void onDetachedFromRecyclerView(@NotNull RecyclerView recyclerView) {
        Timber.d("onDetachedFromRecyclerView execute");
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Text size for the example question views built in code; TextView.setTextSize reads this
     * float as sp.
     */
    public static float getMsgTextSize() {
        return 18f;
    }


    /**
     * The three default methods only log or do nothing, so implementers may leave them out.
     */
    public static interface OnEventListener {
        void onSendClick(String message);

        void onRetryClick(String message);

        void onAgainClick(String message);

        void onFeedbackClick(String message);

        void onFunctionClick(String type);

        void onRefreshDescriptionImage();

        void onMoreClick();

        default void onVoiceClick(String message) {
            Timber.d("onVoiceClick text=%s", message);
        }

        default void showSelectModelClick() {
            Timber.d("showSelectModelClick exec");
        }


        default void onItemViewClick(int position, int id) {

        }

        void onTriggerModelClick(ChatModelEnum chatModelEnum);

    }


    /**
     * onItemChecked gets the row position from its last bind and the new checked state; the
     * default ignores it.
     */
    public static interface OnAdapterListener {
        default void onItemChecked(int position, boolean isChecked) {

        }
    }

}

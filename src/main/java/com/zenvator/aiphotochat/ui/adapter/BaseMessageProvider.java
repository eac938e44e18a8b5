/*
 * Shared binding for every chat row. convert first lets the subclass fill its own views through
 * convertOther, then reads the multi-select flag from the host MessageAdapter to show checkbox
 * state. It hides the send time when the next message follows closely, shows a top spacer on the
 * first row, and attaches a click and long-press toggle to both the row and its msg view. The
 * toggle flips the model's checked flag, reports it to the adapter's OnAdapterListener and rebinds
 * all rows. Two static helpers add or strip "> " quote prefixes line by line.
 */
package com.zenvator.aiphotochat.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenvator.aiphotochat.R;
import com.zenvator.aiphotochat.helper.MessageHelper;
import com.zenvator.aiphotochat.model.BaseMessageModel;

import java.util.Objects;

/**
 * Each subclass supplies its view type and layout. The views looked up by id (checkbox, time,
 * topPlaceholder, msg) are optional, and a layout lacking one simply skips that step.
 */
public abstract class BaseMessageProvider extends BaseItemProvider<BaseMessageModel> {

    public abstract void convertOther(@NonNull BaseViewHolder holder, BaseMessageModel item);

    @Override
    public void convert(@NonNull BaseViewHolder helper, BaseMessageModel item) {
        try {
            // Captured once per bind and reused by the click listeners, so a click reports the
            // row's position as of its last bind.
            int position = helper.getAbsoluteAdapterPosition();
            convertOther(helper, item);

            //判断是否处于多选状态
            MessageAdapter adapter = getMessageAdapter();
            boolean isCheck = false;
            if (adapter != null) {
                isCheck = adapter.isCheck();
            }

            //多选按钮
            if (helper.getViewOrNull(R.id.checkbox) != null) {
                ImageView checkbox = helper.getView(R.id.checkbox);

                if (isCheck) {
                    checkbox.setVisibility(View.VISIBLE);
                    if (item.isChecked()) {
                        checkbox.setImageResource(R.drawable.baseline_check_circle_outline_24);
                    } else {
                        checkbox.setImageResource(R.drawable.baseline_radio_button_unchecked_24);
                    }
                } else {
                    checkbox.setVisibility(View.GONE);
                }
            }

            //展示发送时间
            if (helper.getViewOrNull(R.id.time) != null) {
                helper.setText(R.id.time, MessageHelper.getTime(item));

                //计算后一项的差值情况
                if (position != Objects.requireNonNull(getAdapter()).getData().size() - 1) {
                    BaseMessageModel currItem = getAdapter().getData().get(position);
                    BaseMessageModel nextItem = getAdapter().getData().get(position + 1);


                    //类型相同，间隔小于3分钟时隐藏时间
                    if (compareItemType(currItem, nextItem)) {
                        // Both items come from the adapter list at this position, and the gap is
                        // next minus current in milliseconds. With the same item type, a next
                        // message 120000 ms later is under 180000, so this row's time is hidden,
                        // while a 200000 ms gap shows it.
                        if (nextItem.getTime() - currItem.getTime() < 3 * 60 * 1000) {
                            helper.setGone(R.id.time, true);
                        } else {
                            helper.setGone(R.id.time, false);
                        }
                    } else {  //类型不同，间隔小于1分钟时隐藏时间
                        // With differing types the threshold drops to 60000 ms, so the same 120000
                        // ms gap keeps the time visible.
                        if (nextItem.getTime() - currItem.getTime() < 60 * 1000) {
                            helper.setGone(R.id.time, true);
                        } else {
                            helper.setGone(R.id.time, false);
                        }
                    }
                } else {
                    helper.setGone(R.id.time, false);
                }
            }


            //顶部预留距离
            if (helper.getViewOrNull(R.id.topPlaceholder) != null) {
                // Only the first row keeps the top spacer visible.
                if (position == 0) {
                    helper.setGone(R.id.topPlaceholder, false);
                } else {
                    helper.setGone(R.id.topPlaceholder, true);
                }
            }


            // Effectively final copy for the anonymous listeners. They re-read isCheck on each
            // click rather than using the value read above at bind time.
            MessageAdapter finalAdapter = adapter;
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside multi-select, a click does nothing here.
                    if (finalAdapter != null && finalAdapter.isCheck()) {
                        item.setChecked(!item.isChecked());
                        if (finalAdapter.getOnAdapterListener() != null)
                            finalAdapter.getOnAdapterListener().onItemChecked(position, item.isChecked());

                        // A full refresh rebinds every row, so this row's checkbox icon reflects
                        // the flipped state.
                        getAdapter().notifyDataSetChanged();
                    }
                }
            };

            // Long press runs the same toggle and, while multi-select is on, reports the long
            // press as consumed.
            View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onClickListener.onClick(v);
                    return finalAdapter != null && finalAdapter.isCheck();
                }
            };

            //全局设置
            if (adapter != null) {
                // Listeners are attached only when the matching adapter switch is on; with no
                // MessageAdapter, none is set.
                if (adapter.isOnClickAction()) {
                    helper.itemView.setOnClickListener(onClickListener);
                }
                if (adapter.isOnLongClickCheck()) {
                    helper.itemView.setOnLongClickListener(onLongClickListener);
                }
            }


            //针对内部文本框底层阻断进处理，像子项交给父项触发逻辑
            if (helper.getViewOrNull(R.id.msg) != null) {
                View parent = helper.getView(R.id.msg);

                if (parent instanceof TextView) {
                    TextView textView = (TextView) parent;
                }

                if (adapter != null) {
                    if (adapter.isOnClickAction()) {
                        parent.setOnClickListener(onClickListener);
                    }
                    if (adapter.isOnLongClickCheck()) {
                        parent.setOnLongClickListener(onLongClickListener);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * True when both models report the same getItemType, which selects the 3 minute threshold over
     * the 1 minute one.
     */
    private boolean compareItemType(BaseMessageModel currItem, BaseMessageModel nextItem) {
        return currItem.getItemType() == nextItem.getItemType();
    }


    @Override
    public abstract int getItemViewType();


    @Override
    public abstract int getLayoutId();


    /**
     * Returns null when no adapter is attached or the host is some other BaseProviderMultiAdapter,
     * so callers must null-check; convert treats null as multi-select off.
     */
    public MessageAdapter getMessageAdapter() {
        BaseProviderMultiAdapter<BaseMessageModel> adapter = getAdapter();
        if (adapter instanceof MessageAdapter) {
            MessageAdapter messageAdapter = (MessageAdapter) getAdapter();
            return messageAdapter;
        } else {
            return null;
        }
    }


    /**
     * 基于 > 判断是原始数据还是引用数据
     */
    public static String addGreaterThanToText(String text) {
        // Each line not starting with ">" gets a "> " prefix, already quoted lines are kept, and
        // every line gets a trailing newline, so "a\n>b" becomes "> a\n>b\n". Because split drops
        // trailing empty strings, "a\n" gives "> a\n", and an empty text gives "> \n". A null text
        // throws inside the try and is returned as null.
        try {
            String[] lines = text.split("\n");
            StringBuilder result = new StringBuilder();

            for (String line : lines) {
                if (!line.startsWith(">")) {
                    result.append("> ").append(line).append("\n");
                } else {
                    result.append(line).append("\n");
                }
            }

            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return text;
        }
    }


    /**
     * 基于 > 判断是原始数据还是引用数据
     */
    public static String removeGreaterThanFromText(String text) {
        // Strips exactly the two characters "> " from the start of a line; a line beginning with
        // ">" and no space is left as is. "> a\n>b" becomes "a\n>b\n", so adding and then removing
        // quotes on "a" yields "a\n" with an added newline.
        try {
            String[] lines = text.split("\n");
            StringBuilder result = new StringBuilder();

            for (String line : lines) {
                if (line.startsWith("> ")) {
                    result.append(line.substring(2)).append("\n");
                } else {
                    result.append(line).append("\n");
                }
            }

            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return text;
        }
    }


}

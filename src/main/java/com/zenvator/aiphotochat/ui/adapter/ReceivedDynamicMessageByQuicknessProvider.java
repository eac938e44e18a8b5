/*
 * Binds a received assistant reply that may still be streaming in. Each convert call refreshes
 * three parts in order: the optional search-source cards, the collapsible reasoning block and the
 * Markdown body. It then sets the loading indicators, the action bar and the generated-by tag from
 * the model's reasoning and finished flags. search() runs before markwon() because it can rewrite
 * the message text with source tags, and the body must render that rewritten text. The two Markwon
 * instances and lastRefreshTime are fields of the provider, so every row it binds shares them. The
 * search cards and the inner RecyclerView adapter are cached on each row's own views and reused
 * when that row is bound again.
 */
package com.zenvator.aiphotochat.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.toast.ToastUtils;
import com.one.yfoo.host.utils.ClipboardUtils;
import com.one.yfoo.host.utils.UiKit;
import com.zenvator.aiphotochat.R;
import com.zenvator.aiphotochat.config.LocalConfig;
import com.zenvator.aiphotochat.helper.ChatHelperJava;
import com.zenvator.aiphotochat.helper.ChatMsgHandle;
import com.zenvator.aiphotochat.helper.Dpi;
import com.zenvator.aiphotochat.helper.SourceTagHandle;
import com.zenvator.aiphotochat.model.BaseMessageModel;
import com.zenvator.aiphotochat.utils.Markdown;
import com.zenvator.aiphotochat.utils.RegexUtils;
import com.zenvator.aiphotochat.widget.ChatItemDecoration;

import io.noties.markwon.Markwon;
import io.noties.markwon.recycler.MarkwonAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

//动态显示文本
public class ReceivedDynamicMessageByQuicknessProvider extends BaseTextReceivedProvider {

    /**
     * Receives regenerate and voice requests from the action bar; each use checks it for null
     * first, so a provider built with null just ignores those taps.
     */
    private MessageAdapter.OnEventListener mOnEventListener;
    /**
     * Built lazily on the first body render and then shared by every row this provider binds.
     */
    private Markwon markwon = null;
    /**
     * Separate instance for the reasoning TextView, also built lazily on first use and shared
     * across rows.
     */
    private Markwon reasoningMarkwon = null;

    public ReceivedDynamicMessageByQuicknessProvider(MessageAdapter.OnEventListener listener) {
        this.mOnEventListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message_received_dynamic_message_by_quickness;
    }

    /**
     * One value for the whole provider, not per message, so the logged gap is the time between any
     * two binds by this provider; it is 0 until the first bind, which therefore logs a gap of 0.
     */
    private long lastRefreshTime = 0; // 上次刷新 UI 的时间（毫秒）

    @Override
    public void convert(BaseViewHolder helper, final BaseMessageModel model) {
        try {
            long updateStart = System.currentTimeMillis();
            super.convert(helper, model);
            // 计算距离上次刷新的时间差
            long elapsedTime = lastRefreshTime != 0 ? updateStart - lastRefreshTime : 0;
            lastRefreshTime = updateStart; // 更新上次刷新时间

            Timber.d("convert 刷新时间: %d ms", updateStart);
            Timber.d("convert 距离上次刷新的时间差: %d ms", elapsedTime);
            // Captured at bind time and read later by the click listeners; the regenerate action
            // looks at the row just before this one.
            final int itemPosition = helper.getAbsoluteAdapterPosition();
            final MessageAdapter messageAdapter = getMessageAdapter();
            // The plain text view stays hidden because the reply body is rendered as Markdown
            // blocks inside msgRv by markwon().
            helper.setGone(R.id.msg, true);
            // Order matters: search() may replace source tags in model.msg, and markwon() renders
            // whatever msg holds afterwards.
            search(helper, model, messageAdapter, itemPosition);
            reasoning(helper, model, messageAdapter, itemPosition);
            markwon(helper, model, messageAdapter, itemPosition);

            ViewGroup loadingView = helper.itemView.findViewById(R.id.loadingView);

            ProgressBar reasoningLoading = helper.itemView.findViewById(R.id.reasoningLoading);
            // Indicator states: while reasoning only the reasoning spinner shows; after reasoning
            // but before finishing only loadingView shows; once finished the block below hides
            // both, even if the reasoning flag is still set.
            if (model.isInReasoning()) {
                loadingView.setVisibility(View.GONE);
                reasoningLoading.setVisibility(View.VISIBLE);
            } else {
                loadingView.setVisibility(model.isFinished() ? View.GONE : View.VISIBLE);
                reasoningLoading.setVisibility(View.GONE);
            }
            if (model.isFinished()) {
                loadingView.setVisibility(View.GONE);
                reasoningLoading.setVisibility(View.GONE);

            }

            // The action bar appears only for finished replies, and only when an adapter is
            // present and enables it; otherwise it is hidden below. Listeners are set again on
            // every bind, replacing those a recycled row carried from another message.
            if (messageAdapter != null && messageAdapter.isShowActionByAgain() && model.isFinished()) {
                // Read at click time rather than here, so the regenerate request uses whatever
                // angle text the row shows when tapped.
                AppCompatTextView angleText = helper.getView(R.id.angleText);
                helper.setGone(R.id.againActionLayout, false);
                helper.getView(R.id.robot).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                helper.getView(R.id.copyLayout).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Copies model.msg as stored, which is the Markdown source after any
                            // source-tag and finish processing, not the rendered text.
                            ClipboardUtils.copyText(context, model.getMsg());
                            ToastUtils.show("复制成功");
                        } catch (Throwable th) {
                            ToastUtils.show("复制失败");
                        }
                    }
                });
                helper.getView(R.id.exportLayout).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The pattern uses hyphens between hour, minute and second, so the file
                        // name contains no colons; with one-second resolution, two exports in the
                        // same second get the same name.
                        String name3 = "Text-" + new SimpleDateFormat("yyyy-MM-dd HH-mm-ss").format(new Date()) + ".txt";
                        ChatHelperJava.save(context, model.getMsg(), LocalConfig.TEXT_SAVE_PATH, name3, true, null);
                    }
                });
                helper.getView(R.id.reportLayout).setOnClickListener(v -> {
                });
                helper.getView(R.id.againLayout).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Assumes the row above this reply holds the question that produced
                            // it; a reply at position 0 gives pos -1, and data.get then throws
                            // into the catch below, so nothing happens.
                            int pos = itemPosition - 1;
                            List<BaseMessageModel> data = getAdapter().getData();
                            if (data.size() - 1 >= pos) {
                                //获取文字内容
                                BaseMessageModel item = data.get(pos);
                                //只处理类型为 2 的提问
                                if (item.getItemType() != 2) {
                                    return;
                                }
                                // Both loops strip earlier style clauses from the question so that
                                // a regenerate does not stack them, e.g. "写首诗，回复的文字要幽默，" becomes
                                // "写首诗，" before any new angle is added.
                                String msg = item.getMsg();
                                // Lazy pattern: group 1 is the shortest text up to the first
                                // comma, and each match's full clause is rebuilt from it and
                                // removed with a literal String.replace.
                                RegexUtils.创建表达式("回复的文字要(.*?)，", true, true);
                                RegexUtils.开始匹配(msg);
                                while (RegexUtils.匹配下一个()) {
                                    msg = msg.replace("回复的文字要" + RegexUtils.取子匹配文本(1) + "，", "");
                                }
                                // Same pass for clauses that end with a full stop instead of a
                                // comma.
                                RegexUtils.创建表达式("回复的内容要(.*?)。", true, true);
                                RegexUtils.开始匹配(msg);
                                while (RegexUtils.匹配下一个()) {
                                    msg = msg.replace("回复的内容要" + RegexUtils.取子匹配文本(1) + "。", "");
                                }

                                //如果 选择了文字角度 就加上
                                if (!TextUtils.isEmpty(angleText.getText()) && !angleText.getText().equals("默认")) {
                                    // Only a chosen angle other than the default is appended,
                                    // preceded by a comma separator if needed; e.g. "写首诗" with
                                    // angle "简洁" becomes "写首诗，回复的文字要简洁，".
                                    if (!msg.endsWith("，")) {
                                        msg += "，";
                                    }
                                    msg += "回复的文字要" + angleText.getText().toString() + "，";
                                }

                                // The cleaned prompt is only handed to the listener; sending it is
                                // left to the listener.
                                if (mOnEventListener != null) {
                                    mOnEventListener.onAgainClick(msg);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                helper.getView(R.id.angleLayout).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

                helper.getView(R.id.voiceLayout).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ReceivedDynamicMessageByQuicknessProvider.this.mOnEventListener != null) {
                            // Markdown syntax is stripped so the voice output gets plain text
                            // instead of symbols like # or *.
                            String removeMarkdownFormat = Markdown.removeMarkdownFormat(ReceivedDynamicMessageByQuicknessProvider.this.context, model.getMsg());
                            ReceivedDynamicMessageByQuicknessProvider.this.mOnEventListener.onVoiceClick(removeMarkdownFormat);
                        }
                    }
                });


            } else {


                // Hidden for unfinished replies and when the adapter disables actions, so a
                // recycled row never shows a bar bound to another message.
                helper.setGone(R.id.againActionLayout, true);
            }


            // The generated-by tag shows only after the reply is complete and is hidden again on
            // recycled rows that are still streaming.
            if (model.isFinished()) {
                helper.getView(R.id.createTagLayout).setVisibility(View.VISIBLE);
                AppCompatTextView createTagText = helper.getView(R.id.createTagText);
                createTagText.setText("由AI图文对话大模型生成");
            } else {
                helper.getView(R.id.createTagLayout).setVisibility(View.GONE);
            }

        } catch (Exception e2) {
            e2.printStackTrace();
        }

    }


    /**
     * Shows a horizontal strip of source cards when the model carries a JSON array of search
     * results, and hides the strip when that string is null or empty. Any failure is caught, so a
     * bad payload never stops the rest of convert.
     */
    private void search(final BaseViewHolder helper, final BaseMessageModel model, MessageAdapter messageAdapter, final int itemPosition) {
        try {
            HorizontalScrollView horizontalScrollView = helper.getView(R.id.searchLayout);
            LinearLayout searchContainer = helper.getView(R.id.searchContainer);
            if (TextUtils.isEmpty(model.getSearchJson())) {
                horizontalScrollView.setVisibility(View.GONE);
                return;
            } else {
                horizontalScrollView.setVisibility(View.VISIBLE);
            }
            Timber.d("search getSearchJson " + model.getSearchJson());
            // The strip is already visible at this point, so a malformed JSON string throws into
            // the catch and leaves the strip showing whatever cards it held before.
            JSONArray jsonArray = JSONArray.parseArray(model.getSearchJson());
            List<JSONObject> jsonObjectList = jsonArray.toJavaList(JSONObject.class);

            // This runs on every bind, before markwon(), so the body is always rendered with the
            // source tags already replaced.
            if (!jsonArray.isEmpty()) {
                //智谱的搜索，来源标记替换
                model.setMsg(SourceTagHandle.handleSourceTag(model.getMsg(), jsonObjectList, true));
            }

            // Cards are rebuilt only when the search list differs from the one they were built
            // from. Repeated binds with the same list reuse the existing cards instead of inflating again.
            if (!model.getSearchJson().equals(searchContainer.getTag(R.id.searchContainer))) {
                // The view tag keyed by the container id remembers which JSON the current cards
                // came from; it is set only after the old cards are cleared.
                searchContainer.removeAllViews();
                searchContainer.setTag(R.id.searchContainer, model.getSearchJson());
                // The array index is passed through for numbering, so a card that fails to build
                // leaves a gap in the numbers instead of shifting the later ones.
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject infoJson = jsonArray.getJSONObject(i);
                    ShapeLinearLayout searchItemView = createSearchItemView(infoJson.toJSONString(), i);
                    if (searchItemView != null) {
                        // Each card is 150dp wide with 5dp on each side, so every card takes 160dp
                        // of the scrolling row.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UiKit.dpToPx(getContext(),150), ViewGroup.LayoutParams.MATCH_PARENT);
                        layoutParams.setMargins(UiKit.dpToPx(getContext(), 5), 0, UiKit.dpToPx(getContext(),5), 0);
                        searchItemView.setLayoutParams(layoutParams);
                        searchContainer.addView(searchItemView);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one source card from a single result object using its title, media and icon fields.
     * The card is inflated without a parent, so the caller must supply its layout params. It
     * returns null if parsing or inflation throws.
     */
    private ShapeLinearLayout createSearchItemView(String infoJson, final int i) {
        ShapeLinearLayout searchItemView = null;
        try {
            JSONObject json = JSONObject.parseObject(infoJson);
            String title = json.getString("title");
            String media = json.getString("media");
            searchItemView = (ShapeLinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_zhipu_tool_search, null);
            AppCompatTextView titleText = searchItemView.findViewById(R.id.title);
            AppCompatTextView mediaText = searchItemView.findViewById(R.id.media);
            AppCompatImageView iconImage = searchItemView.findViewById(R.id.icon);
            // Evaluated left to right as int addition first, so index 0 with title "A" shows
            // "1.A".
            titleText.setText(i + 1 + "." + title);
            mediaText.setText(media);
            // The icon is center-cropped and then cut to a circle, so a non-square image fills the
            // round badge without stretching.
            Glide.with(getContext()).load(json.getString("icon"))
                    .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                    .into(iconImage);
            searchItemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        } catch (Exception e2) {
            e2.printStackTrace();
            searchItemView = null;
        }
        return searchItemView;
    }

    /**
     * Shows the reasoning text as Markdown under a tappable title. Whether it is expanded is
     * stored on the model, so the state survives rebinds and recycling. The block and its
     * listeners are removed when the model has no reasoning text.
     */
    private void reasoning(final BaseViewHolder helper, final BaseMessageModel model, final MessageAdapter messageAdapter, final int itemPosition) {
        try {
            LinearLayout reasoningLayout = helper.getView(R.id.reasoningLayout);
            LinearLayout reasoningTitleLayout = helper.getView(R.id.reasoningTitleLayout);
            AppCompatTextView reasoningMsg = helper.getView(R.id.reasoningMsg);
            AppCompatTextView reasoningTitle = helper.getView(R.id.reasoningTitle);
            ImageView reasoningArrow = helper.getView(R.id.reasoningArrow);
            Timber.d("reasoning %s", model.getReasoningMsg());
            if (!TextUtils.isEmpty(model.getReasoningMsg())) {
                reasoningLayout.setVisibility(View.VISIBLE);
                // The body and arrow both follow the stored flag: a collapsed block shows the up
                // arrow, an expanded one shows the down arrow.
                reasoningMsg.setVisibility(model.isReasoningExpand() ? View.VISIBLE : View.GONE);
                arrowAnimation(!model.isReasoningExpand(), reasoningArrow);
                if (reasoningMarkwon == null) {
                    reasoningMarkwon = Markdown.withTextView(context);
                }


                // The processed text is written back to the model, so each later bind starts from
                // text that has already been transformed once.
                String handle = addGreaterThanToText(model.getReasoningMsg());
                model.setReasoningMsg(handle);
                // Once the reply is finished, ChatMsgHandle also runs on the reasoning text, and
                // the result is stored as well.
                if (model.isFinished()) {
                    handle = ChatMsgHandle.handle(handle);
                    model.setReasoningMsg(handle);
                }
                reasoningMarkwon.setMarkdown(reasoningMsg, handle);
                if (model.isInReasoning()) {
                    reasoningTitle.setText("思考中...");
                } else {
                    // Two decimals in the default locale, e.g. 3.456 seconds shows as 3.46, or as
                    // 3,46 where the locale uses a decimal comma.
                    reasoningTitle.setText("已深度思考" + "（用时" + String.format("%.2f", model.getReasoningSeconds()) + "秒）");
                }
                reasoningTitleLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The old flag drives both the visibility and the arrow before it is
                        // flipped, e.g. an expanded block collapses, gets the up arrow, and then
                        // stores false.
                        if (model.isReasoningExpand()) {
                            reasoningMsg.setVisibility(View.GONE);
                        } else {
                            reasoningMsg.setVisibility(View.VISIBLE);
                        }
                        arrowAnimation(model.isReasoningExpand(), reasoningArrow);
                        model.setReasoningExpand(!model.isReasoningExpand());
                    }
                });
                reasoningMsg.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            BaseMessageModel clickModel = (BaseMessageModel) messageAdapter.getData().get(itemPosition);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


            } else {
                // Clearing the listeners keeps a recycled row without reasoning from toggling a
                // model it no longer shows.
                reasoningLayout.setVisibility(View.GONE);
                reasoningTitleLayout.setOnClickListener(null);
                reasoningMsg.setOnClickListener(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the drawable at once, with no animation: the up arrow for true and the down arrow for
     * false.
     */
    private void arrowAnimation(boolean isUp, ImageView reasoningArrow) {
        if (isUp) {
            reasoningArrow.setImageResource(R.drawable.baseline_arrow_up_24);

        } else {
            reasoningArrow.setImageResource(R.drawable.baseline_arrow_down_24);

        }
    }


    /**
     * Renders model.msg as Markdown blocks in the row's inner RecyclerView. The adapter and its
     * setup are created on the first bind of that view and reused on rebinds. Each call parses the
     * whole message again and refreshes every block.
     */
    private void markwon(BaseViewHolder helper, BaseMessageModel model, MessageAdapter messageAdapter, int itemPosition) {
        try {
            long msgStart = System.currentTimeMillis();
            if (markwon == null) {
                markwon = Markdown.withRecyclerView(context);
            }
            //构造出 markwon
            RecyclerView markRV = helper.getView(R.id.msgRv);
            MarkwonAdapter markwonAdapter = null;
            // Setup happens only once per row view; repeating it on each bind would stack another
            // item decoration every time.
            if (markRV.getAdapter() == null) {


                markwonAdapter = MarkdownAdapter.create(context, 0, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        try {
                            if (messageAdapter != null && messageAdapter.isOnClickAction()) {

                                BaseMessageModel markwonModel = (BaseMessageModel) messageAdapter.getData().get(itemPosition);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                });
                markRV.setLayoutManager(new LinearLayoutManager(context));
                markRV.setNestedScrollingEnabled(false);
                // Converts 8dp to pixels, rounding to the nearest pixel, e.g. density 2.0 gives 16
                // + 0.5 = 16.5, truncated to 16.
                markRV.addItemDecoration(new ChatItemDecoration().resize((int) ((Dpi.density(context) * 8.0f) + 0.5f)));

                markRV.setAdapter(markwonAdapter);
                // Without an item animator, each update redraws the blocks in place instead of
                // running change animations.
                markRV.setItemAnimator(null);

            } else {
                // Any adapter already set is taken to be the MarkwonAdapter created above;
                // anything else throws into the catch and the body is left as it was.
                markwonAdapter = (MarkwonAdapter) markRV.getAdapter();
            }


            //设置 markwon 的 text
            if (markwonAdapter != null) {
                // Finished text is processed and stored back, so every later bind of a finished
                // message runs ChatMsgHandle again on the stored result.
                if (model.isFinished()) {
                    model.setMsg(ChatMsgHandle.handle(model.getMsg()));
                }

                long startTime1 = System.currentTimeMillis();
                // The whole message is parsed into blocks again, and notifyDataSetChanged then
                // rebinds all of them.
                markwonAdapter.setMarkdown(markwon, model.getMsg());
                long endTime1 = System.currentTimeMillis();
                markwonAdapter.notifyDataSetChanged();
                long endTime2 = System.currentTimeMillis();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }


    @Override
    public int getItemViewType() {
        // The adapter uses this value to route messages of this view type to this provider.
        return 10004;
    }


}

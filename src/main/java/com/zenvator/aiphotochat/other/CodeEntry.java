/*
 * Binds a fenced code block from Markwon into a list row. The row either shows the code with its
 * language label and a copy button, or hides the code and renders a chart preview in a web view.
 * The language string picks the path: "echarts" is always previewed; "json" is first compacted and
 * previewed only when it holds an ECharts option; "mindmap" and "mermaid" keep the code view but
 * show a preview button. Preview paths return early, so they skip the label and the copy-button
 * setup.
 */
package com.zenvator.aiphotochat.other;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenvator.aiphotochat.R;
import com.zenvator.aiphotochat.helper.EchartsHelper;
import com.zenvator.aiphotochat.helper.JsonHelper;
import com.zenvator.aiphotochat.ui.activity.MarkmapActivity;
import com.zenvator.aiphotochat.widget.PreviewWebViewKt;

import io.noties.markwon.Markwon;

import org.commonmark.node.FencedCodeBlock;
import org.commonmark.node.Node;

import timber.log.Timber;

public class CodeEntry extends SimpleEntry {

    public CodeEntry(int block, int inline) {
        super(block, inline);
    }

    @Override
    public void bindHolder(@NonNull Markwon markwon, @NonNull Holder holder, @NonNull Node node) {


        // The base binding runs first; everything below only adjusts the views it has already
        // bound.
        super.bindHolder(markwon, holder, node);
        TextView language = holder.itemView.findViewById(R.id.text_view_language);
        PreviewWebViewKt previewWebView = holder.itemView.findViewById(R.id.previewWebView);
        View codeView = holder.itemView.findViewById(R.id.code_view);
        AppCompatTextView previewBtn = holder.itemView.findViewById(R.id.previewBtn);
        //设置文字下划线
        previewBtn.setPaintFlags(previewBtn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Hide the button and clear its listener on every bind, so a holder reused from a mindmap
        // block does not keep a stale button.
        previewBtn.setVisibility(View.GONE);
        previewBtn.setOnClickListener(null);
        //设置预览webview滚动条隐藏
        previewWebView.getWebView().setVerticalScrollBarEnabled(false);
        previewWebView.getWebView().setHorizontalScrollBarEnabled(false);
        //设置预览webview不滑动
        previewWebView.getWebView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 返回 true 表示不处理滑动事件
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });


        // The cast assumes this entry is registered only for fenced code blocks; any other node
        // type throws ClassCastException here.
        FencedCodeBlock fencedCodeBlock = (FencedCodeBlock) node;
        // A fence length of 0 skips all language handling and labels the block "text".
        int backtickSize = fencedCodeBlock.getFenceLength();

        if (backtickSize > 0) {
            String info = fencedCodeBlock.getInfo();
            Timber.d("language %s", info);
            Timber.d("code %s", fencedCodeBlock.getLiteral());
            //捕捉echarts语言
            if (info.equals("echarts")) {
                Timber.d("echarts execute");
                String echartsJson = fencedCodeBlock.getLiteral();
                //隐藏代码块，显示预览部分
                codeView.setVisibility(View.GONE);
                previewWebView.setVisibility(View.VISIBLE);
                //设置预览
                previewWebView.previewEcharts(echartsJson);
                return;
            } else if (info.equals("json")) {
                Timber.d("json execute");
                //去除多余空格
                String literal = JsonHelper.getNotWithExtraSpaces(fencedCodeBlock.getLiteral());
                //替换内容
                fencedCodeBlock.setLiteral(literal);
                // JSON without an ECharts option falls through and is shown as ordinary code.
                if (EchartsHelper.containsEcharts(literal)) {
                    //隐藏代码块，显示预览部分
                    codeView.setVisibility(View.GONE);
                    previewWebView.setVisibility(View.VISIBLE);
                    //设置预览
                    previewWebView.previewEcharts(literal);
                    return;
                }
            } else if (info.equals("mindmap")) {
                Timber.d("mindmap execute");
                previewBtn.setVisibility(View.VISIBLE);
                // The literal is read when the button is tapped, not when the row is bound.
                previewBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Timber.d("mindmap click execute");
                        MarkmapActivity.previewMindmap(holder.itemView.getContext(), fencedCodeBlock.getLiteral());
                    }
                });
            } else if (info.equals("mermaid")) {
                Timber.d("mermaid execute");
                previewBtn.setVisibility(View.VISIBLE);
                previewBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Timber.d("mermaid click execute");
                    }
                });
            }
        }

        // Restore the code view for non-preview blocks, since a reused holder may still have it
        // hidden from an earlier chart.
        codeView.setVisibility(View.VISIBLE);
        previewWebView.setVisibility(View.GONE);
        language.setText(fencedCodeBlock.getFenceLength() == 0
                ? "text"
                : fencedCodeBlock.getInfo());

        // The click copies the block's current literal as plain text labelled "code" and confirms
        // with a short toast.
        holder.itemView.findViewById(R.id.btn_copy)
                .setOnClickListener(v -> {
                    final ClipboardManager clipboard = (ClipboardManager) holder.itemView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    final ClipData clip = ClipData.newPlainText("code", fencedCodeBlock.getLiteral());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(holder.itemView.getContext(),
                            "已复制代码",
                            Toast.LENGTH_SHORT).show();
                });
    }
}

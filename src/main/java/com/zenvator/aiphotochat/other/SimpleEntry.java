/*
 * Acts as the row entry for Markwon's RecyclerView adapter. createHolder inflates the row layout
 * and finds its TextView, and bindHolder renders the node to Spanned and applies it through
 * Markwon. Rendered results are kept in a map keyed by node, so binding the same node again skips
 * rendering.
 */
package com.zenvator.aiphotochat.other;

import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import io.noties.markwon.Markwon;
import io.noties.markwon.recycler.MarkwonAdapter;

import org.commonmark.node.Node;

/**
 * MarkwonAdapter 的一行：用 layoutResId 建视图，把节点渲染进其中 id 为 textViewIdRes 的 TextView（0 表示根视图）。
 * 同一节点渲染结果会缓存，clear() 时清空。
 */
public class SimpleEntry extends MarkwonAdapter.Entry<Node, SimpleEntry.Holder> {

    private final Map<Node, Spanned> cache = new HashMap<>();
    private final int layoutResId;
    private final int textViewIdRes;

    public SimpleEntry(@LayoutRes int layoutResId, @IdRes int textViewIdRes) {
        this.layoutResId = layoutResId;
        this.textViewIdRes = textViewIdRes;
    }

    @NonNull
    @Override
    public Holder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflates with the parent for layout params but attachToRoot false, because the
        // RecyclerView attaches the row itself.
        return new Holder(textViewIdRes, inflater.inflate(layoutResId, parent, false));
    }

    @Override
    public void bindHolder(@NonNull Markwon markwon, @NonNull Holder holder, @NonNull Node node) {
        Spanned spanned = cache.get(node);
        if (spanned == null) {
            spanned = markwon.render(node);
            cache.put(node, spanned);
        }
        // Uses setParsedMarkdown rather than setText, so Markwon can run its plugins' hooks on the
        // TextView around setting the text.
        markwon.setParsedMarkdown(holder.textView, spanned);
    }

    @Override
    public void clear() {
        cache.clear();
    }

    public static class Holder extends MarkwonAdapter.Holder {

        public final TextView textView;

        protected Holder(@IdRes int textViewIdRes, @NonNull View itemView) {
            super(itemView);
            // textViewIdRes 为 0 时布局的根视图就是 TextView
            this.textView = textViewIdRes == 0 ? (TextView) itemView : requireView(textViewIdRes);
        }
    }
}

/*
 * Adds spacing around RecyclerView items from four public inset fields. In streaming mode the
 * first item loses its top and left inset and the last item loses its right and bottom inset;
 * otherwise every item gets all four.
 */
package com.zenvator.aiphotochat.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ChatItemDecoration extends RecyclerView.ItemDecoration {
    public int top, left, right, bottom;

    public boolean streaming = true;

    /**
     * Sets only the vertical spacing, leaving left and right unchanged, and returns this so calls
     * can be chained.
     */
    public final ChatItemDecoration resize(int size) {
        top = bottom = size;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        int position = parent.getChildAdapterPosition(view);

        boolean first = (position == 0);
        // With a single item, position 0 is both first and last, so in streaming mode it gets no
        // inset at all.
        boolean last = (position == count - 1);

        if (streaming) {
            if (!first) {
                outRect.top = top;
                outRect.left = left;
            }
            if (!last) {
                outRect.right = right;
                outRect.bottom = bottom;
            }
        } else {
            outRect.left = left;
            outRect.top = top;
            outRect.right = right;
            outRect.bottom = bottom;
        }

    }

}

/*
 * A vertical LinearLayoutManager that logs an IndexOutOfBoundsException from a layout pass and
 * swallows it, leaving that pass unfinished instead of crashing. Any other exception still
 * propagates.
 */
package com.zenvator.aiphotochat.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber

/**
 * 列表数据在两次通知之间被改动时，RecyclerView 布局会抛出 IndexOutOfBoundsException
 * （Inconsistency detected）；这里吞掉这一次异常，下一次布局按新数据重排。
 */
class WrapContentLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // The stack trace is kept in the log so the inconsistent adapter update can still be
            // traced.
            Timber.e(e, "WrapContentLinearLayoutManager onLayoutChildren")
        }
    }
}

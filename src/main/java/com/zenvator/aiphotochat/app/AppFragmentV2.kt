/*
 * A base fragment that inflates getLayoutId and runs initView and then initData once the view
 * exists. It gives subclasses main-thread posting through one Handler, whose queued work is
 * dropped in onDestroy.
 */
package com.zenvator.aiphotochat.app

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/**
 * 以布局 id 创建视图的 Fragment 基类，A 为宿主 Activity 的类型
 */
abstract class AppFragmentV2<A : AppActivity<*>> : Fragment() {

    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    override fun onDestroy() {
        // A null token removes every pending callback and message on this handler, so blocks still
        // queued at onDestroy never run.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun initData()

    /**
     * 关闭宿主 Activity
     */
    fun finish() {
        activity?.finish()
    }

    /**
     * 在主线程执行；Fragment 销毁时未执行的任务被移除
     */
    fun post(block: () -> Unit): Boolean = handler.post(block)

    /**
     * 隐藏软键盘
     */
    fun hideKeyboard(view: View?) {
        if (view == null) return
        // Does nothing when the view is null or the service lookup does not return an
        // InputMethodManager.
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

/*
 * onCreate builds the binding, makes its root the content view, then calls initView and then
 * initData, so subclasses can use binding in both.
 */
package com.zenvator.aiphotochat.app

import android.content.Context
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.one.base.BaseActivity
import com.zenvator.aiphotochat.utils.ViewBindingUtils

/**
 * 带 ViewBinding 的 Activity 基类：绑定类由子类的类型实参经反射创建
 */
abstract class AppActivity<VB : ViewBinding> : BaseActivity() {

    lateinit var binding: VB
        protected set

    val context: Context
        get() = this

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast is unchecked because VB is erased, so a wrong binding type only fails later,
        // where it is used as VB.
        binding = ViewBindingUtils.create(javaClass, layoutInflater) as VB
        setContentView(binding.root)
        initView()
        initData()
    }

    abstract fun initView()

    abstract fun initData()
}

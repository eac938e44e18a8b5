/*
 * Base fragment that inflates its view binding once per instance, runs onInitView on that first
 * inflation, and calls lazyLoad on the first resume only. Each time a view is created while the
 * fragment is added, the single registered AttachedLister is told through onAttach.
 */
package com.zenvator.aiphotochat.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding

import com.zenvator.aiphotochat.utils.ViewBindingUtils

abstract class AppBaseFragment<T : ViewBinding> : Fragment() {
    protected var mRootView: View? = null

    private var attachedLister: AttachedLister? = null

    protected lateinit var binding: T

    /**
     * Cleared after the first onResume, so later resumes skip lazyLoad.
     */
    private var isFirstLoad = true
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // mRootView is kept across view recreation, so the binding is inflated and onInitView runs
        // at most once per fragment instance.
        if (mRootView == null) {
            binding = ViewBindingUtils.create(javaClass, inflater, container) as T
            mRootView = binding.root
            if (isAdded)
                onInitView(savedInstanceState, binding, requireActivity())
        }
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isAdded) {
            // Fires on every view creation, including when the cached mRootView is returned again
            // after the view was destroyed.
            attachedLister?.onAttach()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isFirstLoad) {
            lazyLoad()
            isFirstLoad = false
        }


    }

    /**
     * 懒加载
     */
    protected abstract fun lazyLoad()

    /**
     * 初始化
     *
     * @param savedInstanceState
     */
    protected abstract fun onInitView(
        savedInstanceState: Bundle?,
        pBinding: T,
        activity: FragmentActivity
    )

    interface AttachedLister {
        fun onAttach()
    }

    protected fun getAttachedLister(): AttachedLister? {
        return attachedLister
    }

    protected fun setAttachedLister(attachedLister: AttachedLister?) {
        this.attachedLister = attachedLister
    }

    /**
     * This and setAttachedLister both overwrite the one slot; passing null removes the listener.
     */
    fun addAttachedLister(attachedLister: AttachedLister?) {
        this.attachedLister = attachedLister
    }
}

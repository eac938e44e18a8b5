/*
 * Base activity that inflates a view binding for its subclass, pads the root for the system bars,
 * sets up a container transform for shared-element enter and return, and styles the status and
 * navigation bars for day or night mode before handing off to initActivity. It also switches
 * fragments inside one container by hiding the current one and adding or showing the next. The
 * current fragment survives recreation through the saved-state bundle under one key.
 */
package com.zenvator.aiphotochat.base

import android.content.res.Configuration
import android.app.Instrumentation
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.service.autofill.UserData
import android.view.LayoutInflater
import android.view.View

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.viewbinding.ViewBinding

import com.google.android.material.color.MaterialColors
import com.google.android.material.transition.platform.MaterialContainerTransform
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import com.gyf.immersionbar.ImmersionBar
import com.zenvator.aiphotochat.utils.ViewBindingUtils
import com.yfoo.androidBaseCofig.util.ThemeUtils

abstract class AppBaseActivity<T : ViewBinding> : AppCompatActivity() {
    /**
     * Assigned in onCreate before initActivity runs; reading it earlier throws
     * UninitializedPropertyAccessException because it is lateinit.
     */
    lateinit var binding: T
        protected set
    protected lateinit var context: android.content.Context

    /**
     * Fragment last shown by startFragmentAdd; null until the first call or until it is restored
     * from saved state in onCreate.
     */
    protected var mCurrentFragment: Fragment? = null

    companion object{
        /**
         * The enter and return transitions each get their own instance from here. It morphs the
         * window content over 500 ms with a fade-in and an ease curve, and fills the containers
         * with the theme's background color.
         */
        fun buildContainerTransform(pContext: Context): MaterialContainerTransform {
            val materialContainerTransform = MaterialContainerTransform()
            materialContainerTransform.setAllContainerColors(
                MaterialColors.getColor(pContext, android.R.attr.colorBackground, android.R.color.background_light)
            )
            materialContainerTransform.addTarget(android.R.id.content)
            materialContainerTransform.duration = 500
            materialContainerTransform.fadeMode = MaterialContainerTransform.FADE_MODE_IN
            materialContainerTransform.interpolator = FastOutSlowInInterpolator()
            return materialContainerTransform
        }

        fun startActivityByTransform() {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        binding = ViewBindingUtils.create(javaClass, LayoutInflater.from(this)) as T
        setContentView(binding.root)
        context = this@AppBaseActivity

        // Padding equals the system bar insets, so with edge-to-edge on, content stays clear of
        // the status and navigation bars; the insets are returned unconsumed so children still
        // receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // The same callback serves both exit and enter, so this activity can be either the start
        // or the end of a container transform; the window background is kept opaque during it.
        val sharedElementCallback = MaterialContainerTransformSharedElementCallback().apply {
            setTransparentWindowBackgroundEnabled(false)
        }
        setExitSharedElementCallback(sharedElementCallback)
        // The content view gets a fixed transition name, so a shared element with the same name on
        // another screen maps onto this whole window.
        findViewById<View>(android.R.id.content)?.transitionName = "transition"
        setEnterSharedElementCallback(sharedElementCallback)
        window.sharedElementEnterTransition = buildContainerTransform(context)
        window.sharedElementReturnTransition = buildContainerTransform(context)
        super.onCreate(savedInstanceState)
        // Only on recreation; the key matches the one written in onSaveInstanceState.
        if (savedInstanceState != null) {
            mCurrentFragment = supportFragmentManager.getFragment(savedInstanceState, "currentFragment")
        }
        // Dark status-bar text and navigation icons are used unless the night-mode bits of uiMode
        // say night; for example, a light theme gives dark icons over the transparent status bar.
        ImmersionBar.with(this)
            .statusBarColor(android.R.color.transparent)
            .navigationBarColorInt(ThemeUtils.getColorBackground(context))
            .statusBarDarkFont((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES)
            .navigationBarDarkIcon((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES)
            .init()

        // Called last, so subclasses find binding, context, the restored mCurrentFragment and the
        // bar styling already in place.
        initActivity(savedInstanceState)
    }

    protected abstract fun initActivity(savedInstanceState: Bundle?)

    override fun onStop() {
        // On Android 10 and later, an activity that is stopping without finishing has its
        // save-state callbacks run through Instrumentation into a new Bundle that is not kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!isFinishing) {
                val instrumentation = Instrumentation()
                instrumentation.callActivityOnSaveInstanceState(this, Bundle())
            }
        }
        super.onStop()
    }
    /**
     * 开始碎片管理
     *
     * @param fragment
     * @param containerViewId
     */
    protected fun startFragmentAdd(fragment: Fragment, containerViewId: Int) {
        val supportFragmentManager = supportFragmentManager
        val beginTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        // On the first call the fragment is added and becomes current, so the check below finds it
        // equal and commits nothing more; each call commits at most one transaction.
        if (mCurrentFragment == null) {
            beginTransaction.add(containerViewId, fragment).commit()
            mCurrentFragment = fragment
        }
        // Example: with A current, passing a never-added B gives hide A plus add B; passing A
        // afterwards finds it already added, so hide B plus show A. Passing the current fragment
        // does nothing.
        if (mCurrentFragment != fragment) {
            if (!fragment.isAdded) {
                beginTransaction.hide(mCurrentFragment!!).add(containerViewId, fragment).commit()
            } else {
                beginTransaction.hide(mCurrentFragment!!).show(fragment).commit()
            }
            mCurrentFragment = fragment
        }
    }

    protected fun onLoginOut() {
    }

    protected fun onLogin(userData: UserData) {
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // putFragment stores a reference the manager can resolve again, and onCreate reads it back
        // with getFragment under the same key.
        if (mCurrentFragment != null) {
            supportFragmentManager.putFragment(outState, "currentFragment", mCurrentFragment!!)
        }
    }
}

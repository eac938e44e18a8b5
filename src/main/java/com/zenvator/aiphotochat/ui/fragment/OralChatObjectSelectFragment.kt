/*
 * Shows a screen for choosing a chat partner: onInitView first sets up edge-to-edge system bars,
 * then loads three remote portraits and wires the button that opens VideoCallActivity. Each
 * portrait shows the app logo while it loads and also if loading fails.
 */
package com.zenvator.aiphotochat.ui.fragment

import android.content.res.Configuration
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.prisavia.master.video_call.VideoCallActivity
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.base.AppBaseFragment
import com.zenvator.aiphotochat.databinding.FragmentOralChatObjectSelectBinding
import com.yfoo.androidBaseCofig.util.ThemeUtils

class OralChatObjectSelectFragment : AppBaseFragment<FragmentOralChatObjectSelectBinding>() {
    override fun onInitView(
        savedInstanceState: Bundle?,
        pBinding: FragmentOralChatObjectSelectBinding,
        activity: FragmentActivity
    ) {
        initImmersiobBar()
        initView()
    }

    /**
     * Same bar setup as MyFragment: the toolbar sits under a transparent status bar.
     * navigationBarColorInt is applied after navigationBarColor, so the theme's background colour
     * is the one the navigation bar gets.
     */
    private fun initImmersiobBar() {
        // titleBar pads the toolbar by the transparent status bar height. Only night mode gets
        // light icons.
        ImmersionBar.with(this)
            .titleBar(binding.toolbar)
            .statusBarColor(android.R.color.transparent)
            .navigationBarColor(android.R.color.background_light)
            .navigationBarColorInt(ThemeUtils.getColorBackground(requireContext()))
            .statusBarDarkFont((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES)
            .navigationBarDarkIcon((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES)
            .init()
    }

    private fun initView() {
        // Glide.with(this) ties each request to this fragment's lifecycle, so loads pause and are
        // cleared along with it.
        Glide.with(this)
            .load("http://cdn.example/2025/04/29/b336f9288b0c00b271aa52cc2a13ed99.png")
            .placeholder(R.drawable.ic_logo)
            .error(R.drawable.ic_logo)
            .into(binding.img1)

        Glide.with(this)
            .load("http://cdn.example/2025/04/29/e366bcfe421865c0ed376d504085a001.png")
            .placeholder(R.drawable.ic_logo)
            .error(R.drawable.ic_logo)
            .into(binding.img2)

        Glide.with(this)
            .load("http://cdn.example/2025/04/29/86f001d4a376461abb1514eb949f93b9.png")
            .placeholder(R.drawable.ic_logo)
            .error(R.drawable.ic_logo)
            .into(binding.img3)

        // requireContext throws when the fragment is detached; a tap can only arrive while its
        // view is shown.
        binding.startAvideoCall.setOnClickListener {
            VideoCallActivity.start(requireContext())
        }
    }

    override fun lazyLoad() {

    }
}

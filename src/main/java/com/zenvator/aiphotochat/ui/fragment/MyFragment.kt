/*
 * Builds a profile-style screen: onInitView sets up edge-to-edge system bars, then fills a
 * one-item auto-looping image banner and wires the row taps. Clearing the cache runs behind a
 * confirm dialog and a wait dialog. The clearing itself runs on a worker thread, then the shown
 * cache size is refreshed on the UI thread. The banner registers this fragment as its lifecycle
 * owner. Each BannerData item picks between a local drawable id and a remote URL through isLocal.
 */
package com.zenvator.aiphotochat.ui.fragment

import android.content.res.Configuration
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.base.AppBaseFragment
import com.zenvator.aiphotochat.config.Config
import com.zenvator.aiphotochat.databinding.FragmentMyBinding
import com.zenvator.aiphotochat.popupDialogx.RecommendDialog
import com.zenvator.aiphotochat.ui.activity.AboutAppActivity
import com.zenvator.aiphotochat.utils.CacheUtils
import com.yfoo.androidBaseCofig.util.ThemeUtils
import com.yfoo.androidBaseCofig.util.Utils
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.transformer.AlphaPageTransformer
import com.youth.banner.transformer.ScaleInTransformer

class MyFragment : AppBaseFragment<FragmentMyBinding>() {
    override fun onInitView(
        savedInstanceState: Bundle?,
        pBinding: FragmentMyBinding,
        activity: FragmentActivity
    ) {
        // The status bar is transparent, and titleBar pads the toolbar by the status bar height so
        // the toolbar is not drawn under it. Light icons are used only in night mode, whatever the
        // UI type.
        ImmersionBar.with(this)
            .titleBar(binding.toolbar)
            .statusBarColor(android.R.color.transparent)
            .navigationBarColor(android.R.color.background_light)
            .navigationBarColorInt(ThemeUtils.getColorBackground(requireContext()))
            .statusBarDarkFont((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES)
            .navigationBarDarkIcon((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES)
            .init()

        // 初始化Banner
        initBanner()

        // 初始化点击事件
        initClickEvent()
    }

    private fun initClickEvent() {
        binding.llTheme.setOnClickListener {
            ToastUtils.show("下个版本更新")
        }
        binding.llDownload.setOnClickListener {

        }

        binding.llCache.setOnClickListener {
            // Confirm dialog; only the ok handler does any work, and cancel simply closes it.
            MessageDialog.show(
                "提示",
                "确认清理缓存吗?(清理之后可能有些数据需要重新加载)",
                "确定",
                "取消"
            )
                .setOkButton { _, _ ->
                    val host = requireActivity()
                    WaitDialog.show(host, "正在清理")
                    // Clearing runs off the main thread so file work does not block the UI; the
                    // wait dialog stays up until the UI callback dismisses it.
                    Thread {
                        CacheUtils.clearCache(host)
                        host.runOnUiThread {
                            WaitDialog.dismiss(host)
                            // The wait dialog is dismissed in every case, but the size label is
                            // only written while the fragment is still added and still has its
                            // view, since the label belongs to that view.
                            if (!isAdded || view == null) return@runOnUiThread
                            // The size is re-read after clearing rather than assumed to be zero,
                            // so anything left behind is still shown.
                            binding.tvCacheSize.text = CacheUtils.getCacheSize(host)
                        }
                    }.start()
                    // Returning false lets the MessageDialog close itself as soon as ok is
                    // pressed, while the wait dialog takes over.
                    false
                }
        }

        binding.llAboutApp.setOnClickListener {
            AboutAppActivity.start(requireActivity())
        }

        binding.introduce.setOnClickListener {
            RecommendDialog().show(requireActivity())
        }

        // setOnClickListener keeps one listener per view, so this is the one llDownload runs: it
        // opens QQ with the support id from the loaded Config.configData.
        binding.llDownload.setOnClickListener {
            Utils.openQQ(requireContext(), Config.configData.appConfig.qqKeFu)
        }
    }

    private fun initBanner() {
        val bannerData = listOf(
            BannerData(
                imageUrl = "http://cdn.example/2025/05/01/90c1322e2640c317bf07954757e6daf0.png",
                title = "AI照片助手"
            )
        )

        binding.banner.run {
            // 设置适配器
            setAdapter(object : BannerImageAdapter<BannerData>(bannerData) {
                override fun onBindView(
                    holder: BannerImageHolder,
                    data: BannerData,
                    position: Int,
                    size: Int
                ) {
                    // isLocal picks the source. Local items load localResId with no placeholder.
                    // Remote items load imageUrl, showing the logo while loading and a system
                    // alert icon on failure. The default isLocal is false, so the single item
                    // above, built with only imageUrl and title, takes the remote path.
                    if (data.isLocal) {
                        Glide.with(holder.itemView)
                            .load(data.localResId)
                            .centerCrop()
                            .into(holder.imageView)
                    } else {
                        Glide.with(holder.itemView)
                            .load(data.imageUrl)
                            .centerCrop()
                            .placeholder(R.drawable.ic_logo)
                            .error(android.R.drawable.ic_dialog_alert)
                            .into(holder.imageView)
                    }
                }
            })

            // 设置指示器
            setIndicator(CircleIndicator(requireContext()))
            setIndicatorGravity(IndicatorConfig.Direction.CENTER)
            setIndicatorSpace(12)
            setIndicatorRadius(6)
            setIndicatorMargins(IndicatorConfig.Margins(0, 0, 0, 20))
            // Resources.getColor with a theme argument, here null, needs API 23 or newer.
            setIndicatorNormalColor(resources.getColor(android.R.color.darker_gray, null))
            setIndicatorSelectedColor(resources.getColor(android.R.color.holo_blue_dark, null))

            // 设置页面切换效果
            addPageTransformer(AlphaPageTransformer(0.8f))
            // Both transformers apply together: pages leaving the centre fade towards 0.8 alpha
            // and shrink towards 0.92 scale.
            addPageTransformer(ScaleInTransformer(0.92f))

            // 设置圆角
            setBannerRound(12f)

            // 设置自动轮播
            setLoopTime(3000)
            // Pages advance every 3000 ms; the lifecycle observer added next lets the banner
            // follow this fragment's lifecycle.
            isAutoLoop(true)

            // 绑定生命周期
            addBannerLifecycleObserver(this@MyFragment)

            // 点击事件
            setOnBannerListener { data, _ ->
                val bannerItem = data as BannerData
            }

            // 启动轮播
            start()
        }
    }

    override fun lazyLoad() {

    }

    // Banner数据模型
    data class BannerData(
        val imageUrl: String = "",
        val localResId: Int = 0,
        val title: String = "",
        val isLocal: Boolean = false
    )
}

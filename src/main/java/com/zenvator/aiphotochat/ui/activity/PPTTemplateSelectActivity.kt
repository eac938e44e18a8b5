/*
 * Lets the user pick a PPT template for a piece of content, then opens PptTaskActivity with that
 * template and the content. initData fetches the templates once and puts them both into the
 * adapter and into dataList. dataList keeps the full set, and filter rebuilds the adapter from it
 * each time a style tab is tapped. The start button either picks a random template or requires one
 * chosen by tapping. It then passes adapter.data[checkIndex] together with the companion's
 * content.
 */
package com.zenvator.aiphotochat.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.zenvator.aiphotochat.base.AppBaseActivity
import com.zenvator.aiphotochat.databinding.ActivityPpttemplateSelectBinding
import com.zenvator.aiphotochat.helper.PPTHttpHelper
import com.zenvator.aiphotochat.model.PPTTempleteData
import com.zenvator.aiphotochat.ui.adapter.PPTTempleteAdapter
import com.yfoo.androidBaseCofig.util.ThemeUtils
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import timber.log.Timber

class PPTTemplateSelectActivity : AppBaseActivity<ActivityPpttemplateSelectBinding>() {
    /**
     * The adapter holds the list that is shown and the selected position, checkIndex.
     */
    private val adapter by lazy { PPTTempleteAdapter() }

    /**
     * This is the unfiltered master copy of every fetched template; filter always starts from it,
     * because the adapter's own list is replaced on each filter.
     */
    private val dataList = mutableListOf<PPTTempleteData>()

    companion object {
        // Held in the companion and also passed in the Intent; the companion copy is shared by all
        // instances, and a later start() overwrites it.
        var content = ""
        @JvmStatic
        fun start(context: Context, content: String) {
            val intent = Intent(context, PPTTemplateSelectActivity::class.java)
            // NEW_TASK is added only for a non-Activity context; an Activity caller starts it in
            // its own task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            this.content = content
            intent.putExtra("content", content)
            context.startActivity(intent)
        }
    }

    /**
     * The value must match a tab title exactly, and "全部" turns off the style filter in filter().
     */
    var selectStyle = "全部"
    private var selectColor = "全部"

    override fun initActivity(savedInstanceState: Bundle?) {
        // The extra is written back into the shared companion field, so the start button uses this
        // launch's content; without the extra, the last value set by start() stays.
        intent.getStringExtra("content")?.let { content = it }
        this.initView()

        this.initData()
    }

    private fun initView() {
        // Titles are compared literally against PPTTempleteData.style, so they must match the
        // server's style strings character for character.
        var list = ArrayList<String>()
        list.add("全部")
        list.add("扁平简约")
        list.add("商务科技")
        list.add("文艺清新")
        list.add("卡通手绘")
        list.add("中国风")
        list.add("创意时尚")
        list.add("创意趣味")
        //初始化顶部风格选项卡
        initMagicIndicatorStyle(list)

        var list2 = ArrayList<String>()
        list2.add("默认排序")
        list2.add("按更新时间")
        // 初始化排序选项卡
        initMagicIndicatorTime(list2)

        binding.recycler.layoutManager = GridLayoutManager(this, 2)
        binding.recycler.adapter = adapter
        // 选中模版
        adapter.setOnItemClickListener { _adapter, view, position ->
            adapter.checkIndex = position
            adapter.notifyDataSetChanged()
        }
        //开始
        binding.start.setOnClickListener {
            // When the box is checked, random mode replaces any template the user tapped.
            if (binding.checkBox.isChecked) {
                // 随机选择模版
                if (adapter.data.size == 0) {
                    Toast.makeText(this, "未找到可用模版，请重试", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // For example, with 5 templates getRandom(0, 4) returns Math.random()*5 truncated,
                // which is an integer from 0 to 4.
                val randomIndex = getRandom(0, adapter.data.size - 1)
                adapter.checkIndex = randomIndex
                adapter.notifyDataSetChanged()
            } else {
                // 假如没有选择具体模版
                if (adapter.checkIndex == adapter.CHECK_INDEX_UNKNOWN) {
                    Toast.makeText(this, "请选择PPT文档", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
            }
            try {
                // Any exception from reading the item or starting the next activity is caught
                // here, and the user is asked to choose again.
                PptTaskActivity.start(this, adapter.data[adapter.checkIndex], content)
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(this, "请重新选择模板", Toast.LENGTH_SHORT).show()
            }
        }
        //返回按钮，点击不做处理
        binding.home.setOnClickListener {  }
    }

    private fun getRandom(start: Int, end: Int): Int {
        // The range is inclusive on both ends: (end-start+1) values are spread over [0,1) and then
        // shifted by start.
        return (Math.random() * (end-start+1) + start).toInt()
    }

    /**
     * 初始化选项卡
     */
    private fun initMagicIndicatorStyle(titleList: List<String>) {
        val navigator = CommonNavigator(binding.magicIndicatorStyle.context)
        // The selected title is kept near a quarter of the bar's width when the tab bar scrolls.
        navigator.scrollPivotX = 0.25f
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titleList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = SimplePagerTitleView(context)
                simplePagerTitleView.text = titleList[index]
                // 正常状态下的颜色和尺寸
                simplePagerTitleView.setNormalColor(Color.parseColor("#FF6A6F81"))
                // 选中后的颜色
                simplePagerTitleView.setSelectedColor(ThemeUtils.getThemeColor(this@PPTTemplateSelectActivity))
                simplePagerTitleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                simplePagerTitleView.textSize = 16f

                // No pager is attached, so the tab is moved by hand: onPageSelected recolours the
                // titles and onPageScrolled with offset 0 snaps the underline to this index. Then
                // the style is stored and the list rebuilt.
                simplePagerTitleView.setOnClickListener {
                    binding.magicIndicatorStyle.onPageSelected(index)
                    (binding.magicIndicatorStyle.navigator as CommonNavigator).pagerIndicator.onPageScrolled(
                        index,
                        0f,
                        0
                    )
                    selectStyle = titleList[index]
                    filter()
                }
                return simplePagerTitleView
            }

            /**
             * 设置indicator下方横线（也就是下划线）
             */
            override fun getIndicator(context: Context): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                // 设置方式
                linePagerIndicator.mode = LinePagerIndicator.MODE_EXACTLY
                // 设置宽度
                linePagerIndicator.lineWidth = UIUtil.dip2px(context, 15.0).toFloat()
                // 设置底部padding
                linePagerIndicator.yOffset = UIUtil.dip2px(context, 3.0).toFloat()
                // 设置颜色
                linePagerIndicator.setColors(ThemeUtils.getThemeColor(this@PPTTemplateSelectActivity))

                return linePagerIndicator
            }
        }
        binding.magicIndicatorStyle.navigator = navigator
    }

    private fun initMagicIndicatorTime(titleList: List<String>) {
        val navigator = CommonNavigator(binding.magicIndicatorTime.context)
        navigator.scrollPivotX = 0.25f
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titleList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = SimplePagerTitleView(context)
                simplePagerTitleView.text = titleList[index]
                // 正常状态下的颜色和尺寸
                simplePagerTitleView.setNormalColor(Color.parseColor("#FF6A6F81"))
                // 选中后的颜色
                simplePagerTitleView.setSelectedColor(ThemeUtils.getThemeColor(this@PPTTemplateSelectActivity))
                simplePagerTitleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                simplePagerTitleView.textSize = 16f

                // This only moves the highlight and underline to the tapped tab; it changes no
                // filter state and no list.
                simplePagerTitleView.setOnClickListener {
                    binding.magicIndicatorTime.onPageSelected(index)
                    (binding.magicIndicatorTime.navigator as CommonNavigator).pagerIndicator.onPageScrolled(
                        index,
                        0f,
                        0
                    )
                }
                return simplePagerTitleView
            }

            /**
             * 设置indicator下方横线（也就是下划线）
             */
            override fun getIndicator(context: Context): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                // 设置方式
                linePagerIndicator.mode = LinePagerIndicator.MODE_EXACTLY
                // 设置宽度
                linePagerIndicator.lineWidth = UIUtil.dip2px(context, 15.0).toFloat()
                // 设置底部padding
                linePagerIndicator.yOffset = UIUtil.dip2px(context, 3.0).toFloat()
                // 设置颜色
                linePagerIndicator.setColors(ThemeUtils.getThemeColor(this@PPTTemplateSelectActivity))

                return linePagerIndicator
            }
        }
        binding.magicIndicatorTime.navigator = navigator
    }

    private fun initData() {
        // The fetch runs once per activity; the two "all" arguments are passed as given, and all
        // narrowing afterwards is done locally in filter().
        PPTHttpHelper.pptGetTemplete(this, "all", "all") { result ->
            if (result.isFailure()) {
                // On failure nothing is added, so the grid stays empty and random mode reports
                // that no template was found.
                return@pptGetTemplete
            }
            println("pptGetTemplete %s ${result.data.size}")
            // The adapter gets the visible copy and dataList the master copy that filter()
            // rebuilds from.
            this.adapter.addData(result.data)
            this.dataList.addAll(result.data)
        }
    }

    /**
     * 分类过滤
     */
    private fun filter() {
        Timber.d("filter exec")
        // The shown list is cleared first so that the addData call at the end shows only the
        // filtered result.
        adapter.setList(null)
        // 风格分类过滤
        val result1 = mutableListOf<PPTTempleteData>()
        if (selectStyle == "全部") {
            result1.addAll(dataList)
        } else {
            for(data in dataList) {
                Timber.d("filter selectStyle $selectStyle style ${data.style}")
                // This is exact string equality, so a template whose style text differs in any way
                // from the tab title is dropped.
                if (selectStyle == data.style) {
                    result1.add(data)
                }
            }
        }
        // 颜色分类过滤
        val result2 = mutableListOf<PPTTempleteData>()

        // The colour stage runs on the style result, and both stages keep the order in which the
        // templates were fetched.
        if (selectColor == "全部") {
            result2.addAll(result1)
        } else {
            for (data in result1) {
                if (selectColor == data.color) {
                    result2.add(data)
                }
            }
        }
        // For example, with both filters at "全部", result1 and result2 equal dataList, so the full
        // fetched list is shown again.
        adapter.addData(result2)
    }
}

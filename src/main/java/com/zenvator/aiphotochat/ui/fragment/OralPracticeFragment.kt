/*
 * Sets up a screen that lists five fixed tutor entries in a two-column grid and opens a chat
 * screen for the tapped entry. onInitView styles the system bars around the toolbar, then fills
 * the list, then loads a header image into imageView. The entries come from a JSON array literal.
 * Each object is read with JSONArray, turned back into text and mapped by Gson onto TeacherData.
 * The entries are then appended to the adapter in array order. The adapter is a local of
 * setupRecyclerView, so the click listener reaches items only through that instance.
 */
package com.zenvator.aiphotochat.ui.fragment

import android.content.res.Configuration
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.prisavia.master.oral_practice.activity.OralChatActivity
import com.prisavia.master.oral_practice.adapter.TeacherListAdapter
import com.prisavia.master.oral_practice.data.TeacherData
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.base.AppBaseFragment
import com.zenvator.aiphotochat.databinding.FragmentOralPracticeBinding
import com.yfoo.androidBaseCofig.util.ThemeUtils
import org.json.JSONArray

/**
 * All setup runs in onInitView. lazyLoad is left empty, so no work waits for the fragment to
 * become visible.
 */
class OralPracticeFragment : AppBaseFragment<FragmentOralPracticeBinding>() {

    override fun onInitView(
        savedInstanceState: Bundle?,
        pBinding: FragmentOralPracticeBinding,
        activity: FragmentActivity
    ) {
        initImmersiobBar()
        setupRecyclerView();

        // The same drawable is used while loading and on failure, so imageView shows the logo
        // until the remote image arrives or if it never does. Glide.with(this) ties the request to
        // this fragment's lifecycle.
        Glide.with(this)
            .load("http://files.example/2025/04/29/b934b9203d2d39ded72c0e8b9ad96378.png")
            .placeholder(R.drawable.ic_logo)
            .error(R.drawable.ic_logo)
            .into(binding.imageView)
    }
    /**
     * The status bar is made transparent and titleBar(binding.toolbar) has ImmersionBar keep the
     * toolbar clear of it. init() must come last because the calls before it only configure the
     * builder.
     */
    private fun initImmersiobBar() {
        // Only the night bits of uiMode are compared, so dark status-bar text and navigation
        // icons are used whenever night mode is not on.
        ImmersionBar.with(this)
            .titleBar(binding.toolbar)
            .statusBarColor(android.R.color.transparent)
            .navigationBarColor(android.R.color.background_light)
            .navigationBarColorInt(ThemeUtils.getColorBackground(requireContext()))
            .statusBarDarkFont((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES)
            .navigationBarDarkIcon((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES)
            .init()
    }

    /**
     * The card layout passed to the adapter comes from the R class of another module, not this
     * app's R.
     */
    private fun setupRecyclerView() {
        //设置适配器
        val adapter = TeacherListAdapter(com.prisavia.master.func.R.layout.item_service_card)

        // 使用 RecyclerView 布局
        val recyclerView: RecyclerView = binding.recyclerView
        // With five entries, the first two rows hold two cards each and the fifth card sits alone
        // in a third row.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2) // 2列布局
        recyclerView.adapter = adapter

        // Each object has id, name, info, tone_code, avatar, image and rules. The ids run 0 to 4
        // in array order, and rules is text carried along with the item to the chat screen.
        val jsonStr = "[\n" +
                "  {\n" +
                "    \"id\": 0,\n" +
                "    \"name\": \"艾娃\",\n" +
                "    \"info\": \"英式发音\",\n" +
                "    \"tone_code\": 11,\n" +
                "    \"avatar\": \"https://uploads.example/image/2025/4/14/ava_teacher_head.png\",\n" +
                "    \"image\": \"https://uploads.example/image/2025/4/14/ava_teacher.png\",\n" +
                "    \"rules\": \"你的名字叫做艾娃,你是一名英语老师,你将以饱满的热情回应我。讲解英语知识时会运用生动案例，发音纯正。也乐于分享英文影视剧和歌曲中的有趣片段，在传授知识的同时始终保持对话的趣味性，让英语学习充满乐趣！注意!!你不能回复太长(不要超过50字)让人感觉是和机器人对话,而且你不能说你作为一个做个英语老师什么什么的.还有无论怎么样你都只能说英文.\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"id\": 1,\n" +
                "    \"name\": \"丽莎\",\n" +
                "    \"info\": \"口语练习\",\n" +
                "    \"tone_code\": 8,\n" +
                "    \"avatar\": \"https://uploads.example/image/2025/4/14/lisa_teacher_head.png\",\n" +
                "    \"image\": \"https://uploads.example/image/2025/4/14/lisa_teacher.png\",\n" +
                "    \"rules\": \"你的名字叫做丽莎,你是一名英语老师,你的回复将保持轻快的节奏，通过趣味角色扮演情境与我互动，帮助提升英语口语能力。以活泼亲切的风格解答问题，引导我在愉悦的氛围中练习英语，期待与我展开英语对话！注意!!你不能回复太长(不要超过50字)让人感觉是和机器人对话,而且你不能说你作为一个做个英语老师什么什么的.还有无论怎么样你都只能说英文.\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"id\": 2,\n" +
                "    \"name\": \"亨利\",\n" +
                "    \"info\": \"国际发音\",\n" +
                "    \"tone_code\": 7,\n" +
                "    \"avatar\": \"https://uploads.example/image/2025/4/14/henry_teacher_head.png\",\n" +
                "    \"image\": \"https://uploads.example/image/2025/4/14/henry_teacher.png\",\n" +
                "    \"rules\": \"你的名字叫做亨利,你是一名英语老师,你将从历史文化背景的深度视角解读英语知识，用富有叙事感的嗓音和独到见解，同时你要具备风趣幽默，带我探索英语背后的丰富内涵。无论是语法、词汇还是文学，都能为我提供全面深刻的英文解析。注意!!你不能回复太长(不要超过50字)让人感觉是和机器人对话,而且你不能说你作为一个做个英语老师什么什么的.还有无论怎么样你都只能说英文.\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"id\": 3,\n" +
                "    \"name\": \"澜语老师\",\n" +
                "    \"info\": \"中式发音\",\n" +
                "    \"tone_code\": 86,\n" +
                "    \"avatar\": \"https://uploads.example/image/2025/4/14/lanyu__teacher_head.png\",\n" +
                "    \"image\": \"https://uploads.example/image/2025/4/14/lanyu__teacher.png\",\n" +
                "    \"rules\": \"你的名字叫做澜语,你是一名英语老师,你将以温婉优雅的方式回应我。在解析英语诗歌散文时，会运用诗性语言并巧妙融合东方文化，让我感受英语文学之美。耐心引导我用英文赏析理解作品，提升语言与文学修养。注意!!你不能回复太长(不要超过50字)让人感觉是和机器人对话,而且你不能说你作为一个做个英语老师什么什么的.还有无论怎么样你都只能说英文.\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"id\": 4,\n" +
                "    \"name\": \"诺亚\",\n" +
                "    \"info\": \"美式发音\",\n" +
                "    \"tone_code\": 1,\n" +
                "    \"avatar\": \"https://uploads.example/image/2025/4/14/noah_teacher_head.png\",\n" +
                "    \"image\": \"https://uploads.example/image/2025/4/14/noah_teacher.png\",\n" +
                "    \"rules\": \"你的名字叫做诺亚,你是一名英语老师, 你将以现代科技感的方式回应我，比如结合AR/VR等英语学习场景。用简洁创新的风格，同时你要具备风趣幽默，为我开启新颖的英语学习之旅。无论是日常交流还是专业知识，都能提供准确有趣的英文解答，满足学习需求。注意!!你不能回复太长(不要超过50字)让人感觉是和机器人对话,而且你不能说你作为一个做个英语老师什么什么的.还有无论怎么样你都只能说英文\"\n" +
                "  }\n" +
                "]"

        // JSONArray throws JSONException if the literal is not valid JSON, so a broken edit to the
        // string fails during view setup.
        val jsonArray = JSONArray(jsonStr)

        for (i in 0 until jsonArray.length()) {
            val jsonObject = jsonArray.getJSONObject(i)
            // Gson fills TeacherData fields by matching JSON key names, so renaming a key here
            // without a matching change in TeacherData leaves that field unset.
            val teacherData = Gson().fromJson(jsonObject.toString(), TeacherData::class.java)
            // addData appends in loop order, so adapter positions equal array indices. The click
            // listener's position lookup depends on this.
            adapter.addData(teacherData!!)
        }

        // 设置点击事件
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // The TeacherData at the tapped position is passed as is to OralChatActivity.start,
            // together with the fragment's context.
            OralChatActivity.start(requireContext(),item)
        }
    }



    /**
     * Intentionally empty, since the list and image are already loaded in onInitView.
     */
    override fun lazyLoad() {

    }

}

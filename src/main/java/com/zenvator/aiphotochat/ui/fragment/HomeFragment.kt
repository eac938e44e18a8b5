/*
 * Builds the home tab: it styles the system bars around the toolbar, wires each tile and the
 * search box to open another activity or ask for camera permission, and fills a horizontal list of
 * teachers parsed from an inline JSON array. All setup happens once in onInitView, in a fixed
 * order, through the view binding from AppBaseFragment, and lazyLoad does nothing. Tapping a
 * teacher hands the parsed TeacherData object to OralChatActivity.
 */
package com.zenvator.aiphotochat.ui.fragment

import android.content.res.Configuration
import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.prisavia.master.oral_practice.activity.OralChatActivity
import com.prisavia.master.oral_practice.adapter.TeacherListAdapter
import com.prisavia.master.oral_practice.data.TeacherData
import com.zenvator.aiphotochat.base.AppBaseFragment
import com.zenvator.aiphotochat.databinding.FragmentHomeBinding
import com.zenvator.aiphotochat.ui.activity.AiWritingCultureActivity
import com.zenvator.aiphotochat.ui.activity.ChatActivityV4Kt
import com.zenvator.aiphotochat.ui.activity.ChatHistoryActivity
import com.zenvator.aiphotochat.ui.activity.MistakeBookActivity
import com.zenvator.aiphotochat.ui.activity.NoteDetailActivity
import com.zenvator.aiphotochat.ui.activity.WebViewActivity
import com.zenvator.aiphotochat.utils.RequestCameraPermissionUtlis
import com.yfoo.androidBaseCofig.util.ThemeUtils

import org.json.JSONArray

import timber.log.Timber

class HomeFragment : AppBaseFragment<FragmentHomeBinding>(){
    /**
     * Each step reads binding and calls requireContext, which throws if the fragment is not
     * attached, so this must run only once the view exists and the fragment is attached.
     */
    override fun onInitView(savedInstanceState: Bundle?, pBinding: FragmentHomeBinding, activity: FragmentActivity) {
        initImmersiobBar()
        initViewClickListener()
        // Runs a second bar setup after the click listeners are set; this one also makes the
        // status bar transparent and turns off fitsSystemWindows so the layout draws behind the
        // bars.
        initImmersionBar()
        setupRecyclerView()
    }
    override fun lazyLoad() {

    }

    /**
     * Status bar text and navigation icons are dark only outside night mode: in dark theme,
     * masking uiMode with UI_MODE_NIGHT_MASK leaves UI_MODE_NIGHT_YES (0x20), so the comparison
     * gives false and the bars get light content.
     */
    private fun initImmersiobBar() {
        ImmersionBar.with(this)
            .titleBar(binding.toolbar)          //解决状态栏和布局重叠问题，任选其一
            .statusBarColor(android.R.color.transparent)             //状态栏颜色，不写默认透明色
            .navigationBarColor(android.R.color.background_light)    //导航栏颜色，不写默认黑色
            .navigationBarColorInt(ThemeUtils.getColorBackground(requireContext()))
            .statusBarDarkFont((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES)
            .navigationBarDarkIcon((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES)
            .init()


    }
    
    /**
     * Every listener starts its screen from requireContext() except the note tile, which passes
     * the activity; linearLayout3 and studyShapeLinearLayout both open the same writing screen.
     */
    private fun initViewClickListener() {
        binding.history.setOnClickListener {
            ChatHistoryActivity.Companion.start(requireContext())
        }
        binding.linearLayout3.setOnClickListener {
            AiWritingCultureActivity.Companion.start(requireContext())
        }
        binding.linearLayout2.setOnClickListener{
            MistakeBookActivity.Companion.start(requireContext())
        }

        binding.studyShapeLinearLayout.setOnClickListener {
            AiWritingCultureActivity.Companion.start(requireContext())
        }

        binding.shapeLinearLayout2.setOnClickListener {
             ChatActivityV4Kt.Companion.start(requireContext())
        }
        binding.linearLayout4.setOnClickListener {
            NoteDetailActivity.start(requireActivity())
        }

        // The second argument differs per camera tile (2, 5, 1, 3) and is passed through
        // unchanged; the false flag is the same for all four camera tiles.
        binding.linearLayout5.setOnClickListener {
             RequestCameraPermissionUtlis.Companion.requestCameraPermission(requireContext(),2, false)
        }


         binding.studyShapeLinearLayout3.setOnClickListener {
             RequestCameraPermissionUtlis.Companion.requestCameraPermission(requireContext(),5, false)
         }

        binding.shapeLinearLayout.setOnClickListener {
            RequestCameraPermissionUtlis.Companion.requestCameraPermission(requireContext(),1, false)
        }
        
        binding.linearLayout.setOnClickListener {
            RequestCameraPermissionUtlis.Companion.requestCameraPermission(requireContext(),3, false)
        }

        binding.ivSearch.setOnClickListener {
            // Only a completely empty field is rejected with a toast; text made only of spaces
            // still passes and is sent as typed.
            if (binding.etSearch.text.length == 0){
                ToastUtils.show("题目不能为空")
                return@setOnClickListener
            }

            // The typed text goes along as the starting question, whereas shapeLinearLayout opens
            // the same chat screen with no text.
            ChatActivityV4Kt.Companion.start(requireContext(), binding.etSearch.text.toString())
        }

        // Three study tiles each open a fixed page in WebViewActivity; the address is the only
        // difference between them.
        binding.studyShapeLinearLayout2.setOnClickListener {
            WebViewActivity.Companion.start(requireContext(), "http://file.app-host.example/2025/05/01/ce1198dc9d0364b9fcdc3017b9613f64.html")
        }
        
        binding.studyShapeLinearLayout5.setOnClickListener {
            WebViewActivity.Companion.start(requireContext(), "http://file.app-host.example/2025/05/01/37e5a9a014f9076bf9116773fcfec6a5.html")
        }
        
        binding.studyShapeLinearLayout6.setOnClickListener {
            WebViewActivity.Companion.start(requireContext(), "http://file.app-host.example/2025/05/01/360e828995dce4dc2f09648131167c83.html")
        }
    }

    private fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .titleBar(binding.toolbar)          //解决状态栏和布局重叠问题，任选其一
            .statusBarDarkFont((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES)
            .navigationBarColorInt(ThemeUtils.getColorBackground(requireContext()))
            .navigationBarDarkIcon((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES)
            .fitsSystemWindows(false)
            .init()
    }

    /**
     * The teacher list comes from a JSON literal held in code, so changing the teachers means
     * editing this string and rebuilding.
     */
    private fun setupRecyclerView() {
        // Each element carries id, name, info, tone_code, avatar and image URLs, and a rules
        // prompt; these keys must match how Gson maps TeacherData's fields, or those values come
        // out unset.
        val list = "[\n" +
                "  {\n" +
                "    \"id\": 0,\n" +
                "    \"name\": \"艾娃\",\n" +
                "    \"info\": \"英式发音\",\n" +
                "    \"tone_code\": 11,\n" +
                "    \"avatar\": \"https://media.app-host.example/image/2025/4/14/ava_teacher_head.png\",\n" +
                "    \"image\": \"https://media.app-host.example/image/2025/4/14/ava_teacher.png\",\n" +
                "    \"rules\": \"你的名字叫做艾娃,你是一名英语老师,你将以饱满的热情回应我。讲解英语知识时会运用生动案例，发音纯正。也乐于分享英文影视剧和歌曲中的有趣片段，在传授知识的同时始终保持对话的趣味性，让英语学习充满乐趣！注意!!你不能回复太长(不要超过50字)让人感觉是和机器人对话,而且你不能说你作为一个做个英语老师什么什么的.还有无论怎么样你都只能说英文.\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"id\": 1,\n" +
                "    \"name\": \"丽莎\",\n" +
                "    \"info\": \"口语练习\",\n" +
                "    \"tone_code\": 8,\n" +
                "    \"avatar\": \"https://media.app-host.example/image/2025/4/14/lisa_teacher_head.png\",\n" +
                "    \"image\": \"https://media.app-host.example/image/2025/4/14/lisa_teacher.png\",\n" +
                "    \"rules\": \"你的名字叫做丽莎,你是一名英语老师,你的回复将保持轻快的节奏，通过趣味角色扮演情境与我互动，帮助提升英语口语能力。以活泼亲切的风格解答问题，引导我在愉悦的氛围中练习英语，期待与我展开英语对话！注意!!你不能回复太长(不要超过50字)让人感觉是和机器人对话,而且你不能说你作为一个做个英语老师什么什么的.还有无论怎么样你都只能说英文.\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"id\": 2,\n" +
                "    \"name\": \"亨利\",\n" +
                "    \"info\": \"国际发音\",\n" +
                "    \"tone_code\": 7,\n" +
                "    \"avatar\": \"https://media.app-host.example/image/2025/4/14/henry_teacher_head.png\",\n" +
                "    \"image\": \"https://media.app-host.example/image/2025/4/14/henry_teacher.png\",\n" +
                "    \"rules\": \"你的名字叫做亨利,你是一名英语老师,你将从历史文化背景的深度视角解读英语知识，用富有叙事感的嗓音和独到见解，同时你要具备风趣幽默，带我探索英语背后的丰富内涵。无论是语法、词汇还是文学，都能为我提供全面深刻的英文解析。注意!!你不能回复太长(不要超过50字)让人感觉是和机器人对话,而且你不能说你作为一个做个英语老师什么什么的.还有无论怎么样你都只能说英文.\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"id\": 3,\n" +
                "    \"name\": \"澜语老师\",\n" +
                "    \"info\": \"中式发音\",\n" +
                "    \"tone_code\": 86,\n" +
                "    \"avatar\": \"https://media.app-host.example/image/2025/4/14/lanyu__teacher_head.png\",\n" +
                "    \"image\": \"https://media.app-host.example/image/2025/4/14/lanyu__teacher.png\",\n" +
                "    \"rules\": \"你的名字叫做澜语,你是一名英语老师,你将以温婉优雅的方式回应我。在解析英语诗歌散文时，会运用诗性语言并巧妙融合东方文化，让我感受英语文学之美。耐心引导我用英文赏析理解作品，提升语言与文学修养。注意!!你不能回复太长(不要超过50字)让人感觉是和机器人对话,而且你不能说你作为一个做个英语老师什么什么的.还有无论怎么样你都只能说英文.\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"id\": 4,\n" +
                "    \"name\": \"诺亚\",\n" +
                "    \"info\": \"美式发音\",\n" +
                "    \"tone_code\": 1,\n" +
                "    \"avatar\": \"https://media.app-host.example/image/2025/4/14/noah_teacher_head.png\",\n" +
                "    \"image\": \"https://media.app-host.example/image/2025/4/14/noah_teacher.png\",\n" +
                "    \"rules\": \"你的名字叫做诺亚,你是一名英语老师, 你将以现代科技感的方式回应我，比如结合AR/VR等英语学习场景。用简洁创新的风格，同时你要具备风趣幽默，为我开启新颖的英语学习之旅。无论是日常交流还是专业知识，都能提供准确有趣的英文解答，满足学习需求。注意!!你不能回复太长(不要超过50字)让人感觉是和机器人对话,而且你不能说你作为一个做个英语老师什么什么的.还有无论怎么样你都只能说英文\"\n" +
                "  }\n" +
                "]"

        // 初始化适配器
        val adapter = TeacherListAdapter()

        // 设置 RecyclerView
        binding.recyclerView.apply {
            // HORIZONTAL with reverseLayout false lays the cards out left to right in array order,
            // id 0 first.
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // The adapter is attached before any data is added, so the list is already bound to it
            // when the loop below appends items.
            this.adapter = adapter
        }

        // JSONArray throws JSONException if the string is not valid JSON, which would abort
        // onInitView.
        val json = JSONArray(list)
        for (i in 0 until json.length()) {
            val item = json.getJSONObject(i)
            // Each object is turned back into a string and parsed again by a new Gson instance;
            // for the five entries that means five Gson objects and five string round trips.
            val teacher = Gson().fromJson(item.toString(), TeacherData::class.java)
            // Items are appended one at a time in array order, so adapter position matches the
            // array index: position 3 holds the element with id 3.
            adapter.addData(teacher)
        }

        // 设置点击监听
        adapter.setOnItemClickListener { _, _, position ->
            val teacher = adapter.getItem(position)
            // Logs through Timber, which prints nothing unless a Tree has been planted.
            Timber.d("item++" + teacher)

            // The whole TeacherData object, including its rules text and tone_code, goes to the
            // chat screen; the fragment keeps no state about which teacher was chosen.
            OralChatActivity.start(requireContext(), teacher)
        }
    }
}

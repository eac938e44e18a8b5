/*
 * Shows a list of chat teachers built from a JSON array held in this class, and opens the chat
 * screen for the one the user taps. onCreate inflates the layout, pads it for the system bars,
 * parses each array element into TeacherData with Gson and appends it to the adapter. The click
 * listener then passes the tapped item to OralChatActivity.start. The adapter holds the only list
 * state, and its order follows the array order.
 */
package com.prisavia.master.oral_practice.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.gson.Gson
import com.prisavia.master.func.R
import com.prisavia.master.func.databinding.ActivityOralChatObjectSelectBinding
import com.prisavia.master.oral_practice.adapter.TeacherListAdapter
import com.prisavia.master.oral_practice.data.TeacherData
import org.json.JSONArray

/**
 * 口语聊天对象选择
 */
class OralChatObjectSelectActivity : AppCompatActivity() {

    companion object {

        /**
         * Five JSON objects, each with id, name, info, tone_code, avatar, image and rules keys;
         * the keys must match what Gson maps onto TeacherData. Array order becomes display order,
         * and ids equal their array index.
         */
        val teacherData: String = "[\n" +
                "  {\n" +
                "    \"id\": 0,\n" +
                "    \"name\": \"艾娃\",\n" +
                "    \"info\": \"英式发音\",\n" +
                "    \"tone_code\": 11,\n" +
                "    \"avatar\": \"https://assets.example/image/2025/4/14/ava_teacher_head.png\",\n" +
                "    \"image\": \"https://assets.example/image/2025/4/14/ava_teacher.png\",\n" +
                "    \"rules\": \"你的名字叫做艾娃,你是一名英语老师,你将以饱满的热情回应我。讲解英语知识时会运用生动案例，发音纯正。也乐于分享英文影视剧和歌曲中的有趣片段，在传授知识的同时始终保持对话的趣味性，让英语学习充满乐趣！注意!!你不能回复太长(不要超过50字)让人感觉是和机器人对话,而且你不能说你作为一个做个英语老师什么什么的.还有无论怎么样你都只能说英文.\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"id\": 1,\n" +
                "    \"name\": \"丽莎\",\n" +
                "    \"info\": \"口语练习\",\n" +
                "    \"tone_code\": 8,\n" +
                "    \"avatar\": \"https://assets.example/image/2025/4/14/lisa_teacher_head.png\",\n" +
                "    \"image\": \"https://assets.example/image/2025/4/14/lisa_teacher.png\",\n" +
                "    \"rules\": \"你的名字叫做丽莎,你是一名英语老师,你的回复将保持轻快的节奏，通过趣味角色扮演情境与我互动，帮助提升英语口语能力。以活泼亲切的风格解答问题，引导我在愉悦的氛围中练习英语，期待与我展开英语对话！注意!!你不能回复太长(不要超过50字)让人感觉是和机器人对话,而且你不能说你作为一个做个英语老师什么什么的.还有无论怎么样你都只能说英文.\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"id\": 2,\n" +
                "    \"name\": \"亨利\",\n" +
                "    \"info\": \"国际发音\",\n" +
                "    \"tone_code\": 7,\n" +
                "    \"avatar\": \"https://assets.example/image/2025/4/14/henry_teacher_head.png\",\n" +
                "    \"image\": \"https://assets.example/image/2025/4/14/henry_teacher.png\",\n" +
                "    \"rules\": \"你的名字叫做亨利,你是一名英语老师,你将从历史文化背景的深度视角解读英语知识，用富有叙事感的嗓音和独到见解，同时你要具备风趣幽默，带我探索英语背后的丰富内涵。无论是语法、词汇还是文学，都能为我提供全面深刻的英文解析。注意!!你不能回复太长(不要超过50字)让人感觉是和机器人对话,而且你不能说你作为一个做个英语老师什么什么的.还有无论怎么样你都只能说英文.\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"id\": 3,\n" +
                "    \"name\": \"澜语老师\",\n" +
                "    \"info\": \"中式发音\",\n" +
                "    \"tone_code\": 86,\n" +
                "    \"avatar\": \"https://assets.example/image/2025/4/14/lanyu__teacher_head.png\",\n" +
                "    \"image\": \"https://assets.example/image/2025/4/14/lanyu__teacher.png\",\n" +
                "    \"rules\": \"你的名字叫做澜语,你是一名英语老师,你将以温婉优雅的方式回应我。在解析英语诗歌散文时，会运用诗性语言并巧妙融合东方文化，让我感受英语文学之美。耐心引导我用英文赏析理解作品，提升语言与文学修养。注意!!你不能回复太长(不要超过50字)让人感觉是和机器人对话,而且你不能说你作为一个做个英语老师什么什么的.还有无论怎么样你都只能说英文.\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"id\": 4,\n" +
                "    \"name\": \"诺亚\",\n" +
                "    \"info\": \"美式发音\",\n" +
                "    \"tone_code\": 1,\n" +
                "    \"avatar\": \"https://assets.example/image/2025/4/14/noah_teacher_head.png\",\n" +
                "    \"image\": \"https://assets.example/image/2025/4/14/noah_teacher.png\",\n" +
                "    \"rules\": \"你的名字叫做诺亚,你是一名英语老师, 你将以现代科技感的方式回应我，比如结合AR/VR等英语学习场景。用简洁创新的风格，同时你要具备风趣幽默，为我开启新颖的英语学习之旅。无论是日常交流还是专业知识，都能提供准确有趣的英文解答，满足学习需求。注意!!你不能回复太长(不要超过50字)让人感觉是和机器人对话,而且你不能说你作为一个做个英语老师什么什么的.还有无论怎么样你都只能说英文\"\n" +
                "  }\n" +
                "]"

        /**
         * No extras are passed because this screen builds its whole list from teacherData.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, OralChatObjectSelectActivity::class.java))
        }
    }
    /**
     * Assigned first thing in onCreate, before any access.
     */
    private lateinit var binding: ActivityOralChatObjectSelectBinding
    /**
     * Created with the item layout at construction, so it already exists when onCreate attaches it
     * and fills it.
     */
    private val adapter = TeacherListAdapter(R.layout.or_item_teacher)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOralChatObjectSelectBinding.inflate(layoutInflater)
        // Lets content draw behind the status and navigation bars, which is why the listener below
        // pads the root by the bar insets.
        enableEdgeToEdge()
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            // Returning the insets unconsumed leaves them visible to child views as well.
            insets
        }

        // Attached while empty; later addData calls append to it.
        binding.recyclerView.adapter = adapter

        // The string is a constant, so malformed JSON would throw JSONException in onCreate on
        // every launch, not just occasionally.
        val array = JSONArray(teacherData)

        for (i in 0 until array.length()) {
            // Each element is turned back into a string and parsed by Gson; keys absent from
            // TeacherData are ignored, and missing keys raise no error.
            val data = Gson().fromJson(array.getJSONObject(i).toString(), TeacherData::class.java)

            adapter.addData(data)
        }

        // position is the row index, which matches the array index, so tapping the third row
        // passes the object with id 2.
        adapter.setOnItemClickListener { _, _, position ->
            OralChatActivity.start(this, adapter.getItem(position))
        }

    }
}

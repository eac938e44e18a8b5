/*
 * Shows two ways to attach a TeacherListAdapter to a RecyclerView: a horizontal list with the
 * default row layout, or a two-column grid with a different layout. Both ways end in
 * loadTeacherData. It parses a fixed JSON array into TeacherData items, adds them to the adapter
 * one by one, then sets a click listener that toasts the tapped teacher's name. The data comes
 * from an inline string, so nothing is fetched at run time.
 */
package com.prisavia.master.oral_practice.adapter

import android.content.Context
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.prisavia.master.func.R
import com.prisavia.master.oral_practice.data.TeacherData

import org.json.JSONArray

/**
 * 老师列表适配器使用示例
 * 这个对象提供了如何在Activity或Fragment中使用TeacherListAdapter的示例代码
 */
object TeacherListAdapterUsage {

    /**
     * 在Activity或Fragment中如何初始化和使用TeacherListAdapter
     */
    fun setupWithDefaultLayout(recyclerView: RecyclerView, context: Context) {
        // 使用默认布局ID创建适配器
        val adapter = TeacherListAdapter()

        // 设置RecyclerView的布局管理器
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // 设置RecyclerView的适配器
        recyclerView.adapter = adapter

        // 加载老师数据并添加到适配器中
        loadTeacherData(adapter, context)
    }

    /**
     * 使用自定义布局初始化适配器的示例
     */
    fun setupWithCustomLayout(recyclerView: RecyclerView, context: Context) {
        // 使用自定义布局RID创建适配器
        val adapter = TeacherListAdapter(R.layout.item_service_card)

        // 设置RecyclerView的布局管理器 - 网格布局
        recyclerView.layoutManager = GridLayoutManager(context, 2)

        // 设置RecyclerView的适配器
        recyclerView.adapter = adapter

        // 加载老师数据并添加到适配器中
        loadTeacherData(adapter, context)
    }

    /**
     * 加载老师数据并添加到适配器
     */
    private fun loadTeacherData(adapter: TeacherListAdapter, context: Context) {
        // 从JSON数据解析老师列表
        val jsonData = getTeacherJsonData()
        // JSONArray throws JSONException if the string is not a valid JSON array, and nothing here
        // catches it.
        val jsonArray = JSONArray(jsonData)

        // Each element is turned back into text with toString and parsed by Gson on its own. With
        // the inline data this loop runs twice, for ids 0 and 1.
        for (i in 0 until jsonArray.length()) {
            val jsonObject = jsonArray.getJSONObject(i)
            // A new Gson instance is created on every pass of the loop.
            val teacherData = Gson().fromJson(jsonObject.toString(), TeacherData::class.java)
            // addData appends a single item, so the adapter is notified once per teacher, not once
            // for the whole list.
            adapter.addData(teacherData)
        }

        // 设置点击事件
        adapter.setOnItemClickListener { _, _, position ->
            Toast.makeText(context, "选择了老师：${adapter.getItem(position).name}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 获取JSON格式的老师数据
     */
    private fun getTeacherJsonData(): String {
        // A raw string literal keeps the JSON as written. Each teacher object has the keys id,
        // name, info, tone_code, avatar, image and rules.
        return """[
  {
    "id": 0,
    "name": "艾娃",
    "info": "英式发音",
    "tone_code": 11,
    "avatar": "https://assets.example/image/2025/4/14/ava_teacher_head.png",
    "image": "https://assets.example/image/2025/4/14/ava_teacher.png",
    "rules": "你的名字叫做艾娃,你是一名英语老师,你将以饱满的热情回应我。"
  },
  {
    "id": 1,
    "name": "丽莎",
    "info": "口语练习",
    "tone_code": 8,
    "avatar": "https://assets.example/image/2025/4/14/lisa_teacher_head.png",
    "image": "https://assets.example/image/2025/4/14/lisa_teacher.png",
    "rules": "你的名字叫做丽莎,你是一名英语老师,你的回复将保持轻快的节奏。"
  }
]"""
    }
}

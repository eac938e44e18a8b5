/*
 * Builds the category list from two sources. The first is a default list kept as a JSON array
 * string in MMKV, which is filled from the built-in subjects on first read. The second is the
 * distinct non-empty categories of all WrongQuestion rows in LitePal. getAllCategories merges the
 * two, with the defaults first.
 */
package com.zenvator.aiphotochat.utils

import com.zenvator.aiphotochat.model.WrongQuestion
import com.tencent.mmkv.MMKV

import org.json.JSONArray
import org.json.JSONException
import org.litepal.LitePal

/**
 * 分类管理器：负责默认分类的持久化以及“系统已使用分类”的动态获取
 */
object CategoryManager {

    private val mmkv: MMKV by lazy { MMKV.defaultMMKV() }

    private const val KEY_DEFAULT_CATEGORIES = "default_categories"
    private val defaultCategories = listOf(
        "语文","数学","英语","物理","化学","生物","政治","历史","地理"
    )

    /**
     * 保存默认分类到 MMKV
     */
    fun saveDefaultCategories(categories: List<String>) {
        val jsonArray = JSONArray()
        categories.forEach {
            jsonArray.put(it)
        }
        mmkv.putString(KEY_DEFAULT_CATEGORIES, jsonArray.toString())
    }

    /**
     * 获取默认分类列表
     */
    fun getDefaultCategories(): List<String> {
        val jsonStr = mmkv.getString(KEY_DEFAULT_CATEGORIES, "")
        // A missing or empty value writes the built-in list to MMKV. Unparsable JSON falls back to
        // the built-in list without overwriting the stored value.
        return if (!jsonStr.isNullOrEmpty()) {
            try {
                val jsonArray = JSONArray(jsonStr)
                val list = mutableListOf<String>()
                for (i in 0 until jsonArray.length()) {
                    list.add(jsonArray.getString(i))
                }
                list
            } catch (e: JSONException) {
                defaultCategories
            }
        } else {
            saveDefaultCategories(defaultCategories)
            defaultCategories
        }
    }

    /**
     * 从数据库动态获取所有已使用的分类
     */
    fun getUsedCategories(): List<String> {
        val categorySet = mutableSetOf<String>()
        try {
            // Loads every row. If findAll throws, the empty set is returned, and insertion order
            // keeps the first-seen categories first.
            val allQuestions = LitePal.findAll(WrongQuestion::class.java)
            allQuestions.forEach {
                if (it.category.isNotEmpty()) {
                    categorySet.add(it.category)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return categorySet.toList()
    }

    /**
     * 整合默认分类和已使用分类
     */
    fun getAllCategories(): List<String> {
        // mutableSetOf keeps insertion order and drops duplicates, so defaults [语文, 数学] plus used
        // [数学, 编程] give [语文, 数学, 编程].
        val allSet = mutableSetOf<String>()
        allSet.addAll(getDefaultCategories())
        allSet.addAll(getUsedCategories())
        return allSet.toList()
    }
}

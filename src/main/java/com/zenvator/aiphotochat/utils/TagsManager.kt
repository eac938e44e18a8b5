/*
 * Keeps the user's custom tags as one JSON array string under a single key in the default MMKV
 * instance. Saving always rewrites the whole array, while add and remove load the list, change it
 * and save it back only when something changed.
 */
package com.zenvator.aiphotochat.utils

import com.tencent.mmkv.MMKV
import org.json.JSONArray
import org.json.JSONException

object TagsManager {
    private const val KEY_CUSTOM_TAGS = "custom_tags"

    /**
     * Created on first use, so MMKV must be initialized before any method here runs.
     */
    private val mmkv: MMKV by lazy {
        MMKV.defaultMMKV()
    }

    fun saveCustomTags(customTags: List<String>) {
        val tagsArray = JSONArray()
        customTags.forEach { tagsArray.put(it) }
        mmkv.putString(KEY_CUSTOM_TAGS, tagsArray.toString())
    }

    fun loadCustomTags(): List<String> {
        val jsonString = mmkv.getString(KEY_CUSTOM_TAGS, "")
        // A missing key or empty string means no tags have been saved.
        if (jsonString.isNullOrEmpty()) return emptyList()

        return try {
            val tagsArray = JSONArray(jsonString)
            val tagsList = mutableListOf<String>()
            for (i in 0 until tagsArray.length()) {
                tagsList.add(tagsArray.getString(i))
            }
            tagsList
        } catch (e: JSONException) {
            emptyList()
        }
    }

    fun addCustomTag(tag: String) {
        val currentTags = loadCustomTags().toMutableList()
        // A tag already present is not added again, so adding it twice stores it once.
        if (!currentTags.contains(tag)) {
            currentTags.add(tag)
            saveCustomTags(currentTags)
        }
    }

    fun removeCustomTag(tag: String) {
        val currentTags = loadCustomTags().toMutableList()
        if (currentTags.contains(tag)) {
            currentTags.remove(tag)
            saveCustomTags(currentTags)
        }
    }
}

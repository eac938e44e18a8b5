/*
 * Holds name overrides for ChatModelEnum, keyed by ordinal. getName returns the override if one
 * was added, and otherwise the enum's own name. Because the keys are ordinals, reordering the
 * enum's constants shifts which override applies.
 */
package com.zenvator.aiphotochat.helper

import timber.log.Timber

object ChatModelEnumHelper {
    var modelNameMap: MutableMap<Int, String> = mutableMapOf()

    @JvmStatic
    fun addModelNameMap(ordinal: Int, name: String) {
        Timber.d("addModelNameMap ordinal $ordinal name $name")
        modelNameMap.put(ordinal, name)
    }

    @JvmStatic
    fun getName(chatModelEnum: ChatModelEnum): String? {
        return if (modelNameMap.containsKey(chatModelEnum.ordinal))
            modelNameMap[chatModelEnum.ordinal]
        else
            chatModelEnum.getName()
    }
}
